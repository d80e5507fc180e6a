package seldanor;

public class Utils {

	// set when the second report file has been written
	static volatile boolean ready = false;
}
