/*
 * Renders JTable date cells as left-aligned text: only the short date when the time part counts as
 * midnight, and short date plus time otherwise.
 */
package seldanor;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

class DateCellRenderer extends BaseCellRenderer {

    public DateCellRenderer() {
      setHorizontalAlignment(SwingConstants.LEFT);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                                                   final boolean hasFocus, final int row, final int column) {
      // Focus is passed as false, so a focused cell is drawn like any other.
      super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
      String text;
      // Null shows as empty text. A date counts as midnight when the hour is zero and either
      // Settings.flag is nonzero or minutes and seconds are also zero, so 00:30:00 shows its time
      // unless the flag is set.
      if (value == null) {
        text = "";
      }
      else if (((Date)value).getHours() == 0 &&
          (Settings.flag != 0 || ((Date)value).getMinutes() == 0 &&
          ((Date)value).getSeconds() == 0)) {
        text = dateFormat.format(value);
      }
      else {
        text = dateTimeFormat.format(value);
      }
      setText(text);
      return this;
    }

    /**
     * Each renderer keeps its own DateFormat instances in the default locale's SHORT style.
     */
    private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    private DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

}
