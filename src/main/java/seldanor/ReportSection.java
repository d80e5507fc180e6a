/*
 * Collects a report section's title, subtitle, note and rows of data points, and renders them as
 * one string with each row preceded by a row label and each point on its own line.
 */
package seldanor;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one section of a report: title, subtitle, note and rows of
 * data points.
 */
public class ReportSection {
	
	/**
	 * Each inner vector is one row, and rows keep the order in which addRow added them.
	 */
	public Vector<Vector<ElementData>> rows = new Vector<Vector<ElementData>>();

	public String title;
	
	public String subtitle;
	
	public String note;

	void addRow(Vector<ElementData> row) {
		rows.add(row);
	}
	
	public String toString() {
		// A null title, subtitle or note appears as "null" through string concatenation.
		String out=(labels[2] + this.title
				+labels[1] + this.subtitle
				+labels[0] + this.note);
		Iterator<Vector<ElementData>> rowIterator
			=this.rows.iterator();
		while (rowIterator.hasNext()) {
			Vector<ElementData> aRow=rowIterator.next();
			Iterator<ElementData> dataIterator
				=aRow.iterator();
			// For example, two rows of three points and one point give the row label twice and
			// four newline-prefixed points.
			out+=labels[3];
			while (dataIterator.hasNext()) {
				ElementData aPoint=dataIterator.next();
				out+=("\n"+aPoint);
			}
		}
		return out;
	}
	
	private static final String[] labels;
	
	static {
		// Builds four labels when the class loads: each pass XORs the pending characters with a
		// key that cycles over five positions, interns the result and stores it in the next slot;
		// passes run as default, 0, 1, 2, and the last pass sets done.
		String[] ss = new String[4];
		int n = 0;
		String s = "";
		int r = -1;
		boolean done = false;
		do { //repeat
			int t = r;
			char[] cs = s.toCharArray();
			int len = cs.length;
			int m = 0;
			boolean repeat = len > 0;
			while (repeat) {
				char c = cs[m];
				char x;
				switch (m%5) {
				case 1: x = 41; break;
				case 2: x = 78; break;
				case 3: x = 103; break;
				case 0: x = 103; break;
				default: x = 18; break;
				}
				cs[m] = (char)(c^x);
				repeat = ++m<len;
			}
			String label = new String(cs).intern();
			switch (t) {
			case 0: ss[n++] = label; s = ""; r = 1; break;
			case 1: ss[n++] = label; s = ""; r = 2; break;
			case 2: ss[n++] = label; done = true; break;
			default: ss[n++] = label; s = ""; r = 0; break;
			}
		} while (!done);
		labels = ss;
	}
}
