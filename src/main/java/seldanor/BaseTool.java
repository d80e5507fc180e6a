package seldanor;

/** A tool that talks to a device; ConnectionDialog chooses its device, port and mode. */
abstract class BaseTool {
	protected String name;
	/** The chosen device type's label. */
	String mode = "";
	static String portName;
	static boolean portNone;
	static String modeName;
}
