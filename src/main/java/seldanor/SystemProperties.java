package seldanor;

public class SystemProperties {

	// guard flag read at the top of the cipher's methods; false is the normal path
	static boolean b_string_opt = false;
}
