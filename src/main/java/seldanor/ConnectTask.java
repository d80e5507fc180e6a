package seldanor;

import javax.swing.SwingWorker;

// Asks the update server in the background.
class ConnectTask extends SwingWorker<Boolean, Void> {

	final String product, version, encodedCommunity, encodedAgent;
	final int major, minor, patch, build;

	ConnectTask(String product, String version, int major, int minor, int patch, int build, String encodedCommunity, String encodedAgent) {
		this.product = product;
		this.version = version;
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.build = build;
		this.encodedCommunity = encodedCommunity;
		this.encodedAgent = encodedAgent;
	}

	@Override
	protected Boolean doInBackground() {
		return LicenseChecker.checkRemoteQuietly(product, version, major, minor, patch, build, encodedCommunity, encodedAgent);
	}

	// the check is over: the main window is no longer busy
	@Override
	protected void done() {
		if (MainFrame2.getInstance() != null)
			MainFrame2.getInstance().setBusy(false);
	}
}
