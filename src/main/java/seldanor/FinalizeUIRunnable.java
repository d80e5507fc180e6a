package seldanor;

/** Gives the focus back to the main window once the settings panel is restored. */
class FinalizeUIRunnable implements Runnable {
	final RestoreWindowRunnable owner;

	FinalizeUIRunnable(RestoreWindowRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.validate();
		owner.owner.repaint();
	}
}
