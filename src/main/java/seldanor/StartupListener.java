package seldanor;

/** Told when the start-up has finished, with the argument given on the command line. */
interface StartupListener {
	void startupPerformed(String argument);
}
