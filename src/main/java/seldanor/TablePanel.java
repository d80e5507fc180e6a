/*
 * Builds a panel holding a sortable three-column table in a scroll pane without a horizontal bar,
 * starting with eleven rows of empty cells in a ColumnTypedTableModel. The headers of the first
 * and last columns are assembled from decoded labels, with the suffix chosen by
 * Settings.isAlternateMode unless SettingsPanel.skipChecks is set. All label, font and layout
 * texts come from the static strings table, which the static initializer fills when the class
 * loads.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class TablePanel extends JPanel
{
    private JScrollPane scrollPane;
    /**
     * Public, so other classes reach the model and columns through this field.
     */
    public JTable table;
    private static final String[] strings;
    
    public TablePanel() {
        initialize();
    }
    
    private void initialize() {
        final boolean skipChecks = SettingsPanel.skipChecks;
        this.scrollPane = new JScrollPane();
        this.table = new JTable();
        this.setLayout(new BorderLayout());
        // With no horizontal bar, the columns share the viewport width instead of scrolling
        // sideways.
        this.scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Clicking a header sorts the rows through an automatically created row sorter.
        this.table.setAutoCreateRowSorter(true);
        // Style 0 is Font.PLAIN, at 12 points.
        this.table.setFont(new Font(TablePanel.strings[8], 0, 12));
        // Eleven rows of three null cells form the starting content; the model also receives this
        // panel.
        this.table.setModel(new ColumnTypedTableModel(this, new Object[][] { { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null } }, new String[] { TablePanel.strings[7], TablePanel.strings[2], TablePanel.strings[5] }));
        // Stretches the table over the whole viewport even with few rows, so the empty area is
        // table background.
        this.table.setFillsViewportHeight(true);
        this.table.setRowSelectionAllowed(false);
        // Columns can be neither resized nor dragged into a new order, so indexes 0 and 2 below
        // always name the same columns.
        this.table.getTableHeader().setResizingAllowed(false);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.putClientProperty(TablePanel.strings[9], Boolean.TRUE);
        final TableColumn firstColumn = this.table.getColumnModel().getColumn(0);
        StringBuilder firstHeader = new StringBuilder();
        String firstText = TablePanel.strings[4];
        // Unless checks are skipped, the header is strings[4] followed by strings[3], or by
        // nothing in alternate mode; with skipChecks set it is strings[4] alone.
        if (!skipChecks) {
            firstHeader = firstHeader.append(firstText);
            firstText = (Settings.isAlternateMode() ? "" : TablePanel.strings[3]);
        }
        firstColumn.setHeaderValue(firstHeader.append(firstText).append("").toString());
        final TableColumn lastColumn = this.table.getColumnModel().getColumn(2);
        StringBuilder lastHeader = new StringBuilder();
        String lastText = TablePanel.strings[10];
        // Same pattern: strings[10] plus strings[0], or plus strings[1] in alternate mode;
        // strings[10] alone when checks are skipped.
        if (!skipChecks) {
            lastHeader = lastHeader.append(lastText);
            lastText = TablePanel.strings[0];
            if (Settings.isAlternateMode()) {
                lastText = TablePanel.strings[1];
            }
        }
        lastColumn.setHeaderValue(lastHeader.append(lastText).append("").toString());
        this.scrollPane.setViewportView(this.table);
        // strings[6] is the BorderLayout constraint for the scroll pane.
        this.add(this.scrollPane, TablePanel.strings[6]);
    }
    
    static {
        // Eleven slots, one per encoded entry and covering every index used above.
        final String[] array = new String[11];
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        for (int index = 0; index < encoded.length; ++index) {
            final char[] chars = encoded[index].toCharArray();
            int counter = 0;
            // each character is XORed with a key cycling over five values
            while (counter < chars.length) {
                int offset;
                switch (counter % 5) {
                    case 0: {
                        offset = 7;
                        break;
                    }
                    case 1: {
                        offset = 21;
                        break;
                    }
                    case 2: {
                        offset = 61;
                        break;
                    }
                    case 3: {
                        offset = 84;
                        break;
                    }
                    default: {
                        offset = 50;
                        break;
                    }
                }
                // XOR with a key cycling by position mod 5; the same XOR applied twice restores
                // the input.
                chars[counter] = (char)(chars[counter] ^ offset);
                ++counter;
            }
            // Interned so equal decoded texts share one instance.
            array[index] = new String(chars).intern();
        }
        strings = array;
    }
}
