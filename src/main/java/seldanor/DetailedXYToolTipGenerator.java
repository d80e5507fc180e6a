/*
 * Builds chart tooltips for XY data items: a label picked by showLabels, the formatted y value, a
 * separator and the formatted x value. The label and separator texts come from a three-entry
 * string table that the static block fills once, when the class loads.
 */
package seldanor;

import java.text.NumberFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

class DetailedXYToolTipGenerator extends StandardXYToolTipGenerator {
	final boolean showLabels;
		final NumberFormat yFormat;
		final NumberFormat xFormat;
		final ActionPanel owner;
		/**
		 * Index 0 or 1 is the leading label, and index 2 comes before the x value.
		 */
		private static final String[] strings;

		// Decodes the XOR-masked string table at class load
		static {
			String[] table = new String[3];
			String[] target = table;
			int slot = 0;
			String encoded = "";
			int step = -1;
			// Each pass of this loop produces one entry: step starts at -1, so the default branch
			// fills slot 0 and sets step 0, case 0 fills slot 1, and case 1 fills slot 2 and
			// publishes the table.
			decode: while (true) {
				int current = step;
				char[] chars = encoded.toCharArray();
				int length = chars.length;
				int pos = 0;
				int remaining = length;
				char[] buffer = chars;
				int ready;
				if (length == 1) {
					ready = 0;
				} else {
					ready = 1;
				}
				while (true) {
					if (ready == 0) {
						char[] work = buffer;
						int index = pos;
						while (true) {
							char ch = work[index];
							int key;
							// The key cycles through five values by character position, so
							// position 7 uses the case 2 key.
							switch (pos % 5) {
								case 0:
									key = 4;
									break;
								case 1:
									key = 78;
									break;
								case 2:
									key = 33;
									break;
								case 3:
									key = 21;
									break;
								default:
									key = 82;
									break;
							}
							work[index] = (char) (ch ^ key);
							pos++;
							if ((remaining = remaining) != 0) {
								break;
							}
							work = buffer;
							index = remaining;
						}
						ready = 1;
						continue;
					}
					// Once pos reaches the text length, the characters are joined and interned;
					// until then each pass transforms one more character.
					if ((remaining = remaining) <= pos) {
						String decoded = new String(buffer).intern();
						int end = remaining;
						switch (current) {
							case 0:
								target[slot] = decoded;
								target = table;
								slot = 2;
								encoded = "";
								step = 1;
								continue decode;
							case 1:
								target[slot] = decoded;
								strings = table;
								break decode;
							default:
								target[slot] = decoded;
								target = table;
								slot = 1;
								encoded = "";
								step = 0;
								continue decode;
						}
					}
					ready = 0;
				}
			}
		}
		
		DetailedXYToolTipGenerator(ActionPanel owner, boolean showLabels, NumberFormat yFormat, NumberFormat xFormat) {
			this.owner=owner;
			this.showLabels=showLabels;
			this.yFormat=yFormat;
			this.xFormat=xFormat;
		}
	
		/* (non-Javadoc)
		 * @see org.jfree.chart.labels.StandardXYToolTipGenerator#generateToolTip(org.jfree.data.xy.XYDataset, int, int)
		 */
		@Override
		public String generateToolTip(final XYDataset dataset, final int series, final int item) {
			// The y value comes before the x value; with showLabels false the text is strings[1],
			// the yFormat output, strings[2], then the xFormat output.
			return new StringBuilder().append(showLabels? strings[0]: strings[1]).append(yFormat.format(dataset.getYValue(series, item))).append(SettingsPanel.can?"":"").append(strings[2]).append(xFormat.format(dataset.getXValue(series, item))).append("").toString(); //$NON-NLS-1$
		}
	}
