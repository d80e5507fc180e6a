package seldanor;

// The program's edition; none of the variants is set in the normal build.
public class Environment {

	static boolean primaryVariant = false;
	static boolean secondaryVariant = false;
	static boolean tertiaryVariant = false;
}
