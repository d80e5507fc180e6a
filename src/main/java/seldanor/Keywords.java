package seldanor;

/**
 * Words that mark a jump type (tandem, AFF, solo) or a malfunction as such,
 * kept with the logbook.
 */
class Keywords {
	String tandem = "Tandem";
	String aff = "AFF";
	String solo = "Solo";
	String malfunction = "Cutaway";

	@Override
	public String toString() {
		return tandem + ", " + aff + ", " + solo + ", " + malfunction;
	}
}
