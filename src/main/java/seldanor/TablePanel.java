package seldanor;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class TablePanel extends JPanel
{
    private JScrollPane scrollPane;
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
        this.scrollPane.setHorizontalScrollBarPolicy(31);
        this.table.setAutoCreateRowSorter(true);
        this.table.setFont(new Font(TablePanel.strings[8], 0, 12));
        this.table.setModel(new ColumnTypedTableModel(this, new Object[][] { { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null }, { null, null, null } }, new String[] { TablePanel.strings[7], TablePanel.strings[2], TablePanel.strings[5] }));
        this.table.setFillsViewportHeight(true);
        this.table.setRowSelectionAllowed(false);
        this.table.getTableHeader().setResizingAllowed(false);
        this.table.getTableHeader().setReorderingAllowed(false);
        this.table.putClientProperty(TablePanel.strings[9], Boolean.TRUE);
        final TableColumn column = this.table.getColumnModel().getColumn(0);
        StringBuilder append = new StringBuilder();
        String s = TablePanel.strings[4];
        if (!skipChecks) {
            append = append.append(s);
            s = (Settings.isAlternateMode() ? "" : TablePanel.strings[3]);
        }
        column.setHeaderValue(append.append(s).append("").toString());
        final TableColumn column2 = this.table.getColumnModel().getColumn(2);
        StringBuilder append2 = new StringBuilder();
        String s2 = TablePanel.strings[10];
        if (!skipChecks) {
            append2 = append2.append(s2);
            s2 = TablePanel.strings[0];
            if (Settings.isAlternateMode()) {
                s2 = TablePanel.strings[1];
            }
        }
        column2.setHeaderValue(append2.append(s2).append("").toString());
        this.scrollPane.setViewportView(this.table);
        this.add(this.scrollPane, TablePanel.strings[6]);
    }
    
    static {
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
                chars[counter] = (char)(chars[counter] ^ offset);
                ++counter;
            }
            array[index] = new String(chars).intern();
        }
        strings = array;
    }
}
