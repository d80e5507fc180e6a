package seldanor;

/** Lays the dialog out again once its lists are filled. */
class PackRunnable implements Runnable {
	final PortDialog owner;

	PackRunnable(PortDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pack();
	}
}
