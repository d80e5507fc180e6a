/*
 * Lets a component drag out one selected row as text and accept a dropped file to open. Export
 * checks the row count of SQLModel and the selection in RowState, then wraps the first selected
 * entry's toRow text in a StringSelection. Import takes the first file of a dropped file list. It
 * checks the file's extension against Settings.getExtensions and then asks SQLModel.checkReady. If
 * both pass, it hands the file's absolute path to SQLModel.openFile. Any exception during import
 * is logged and reported in an error dialog.
 */
package seldanor;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

public class FileDropHandler extends TransferHandler {
    private static final String[] strings;

    public FileDropHandler() {
    }

    @Override
    public int getSourceActions(JComponent component) {
        // With mode zero, an empty model or more than one selected row allows no drag, and a
        // single selected row allows COPY_OR_MOVE. With a nonzero mode, the raw row count is
        // returned as the action mask.
        boolean guarded = Settings.mode != 0;
        int count;
        if (!guarded) {
            count = SQLModel.getModel().getRowCount();
            if (!guarded) {
                if (count != 0) {
                    count = RowState.selectedRows.length;
                    if (!guarded) {
                        if (count > 1) {
                            return NONE;
                        }

                        return COPY_OR_MOVE;
                    }
                } else {
                    // An empty model yields 0, which is the same value as NONE.
                    count = 0;
                }
            }
        } else {
            count = SQLModel.getModel().getRowCount();
        }

        return count;
    }

    @Override
    protected Transferable createTransferable(JComponent component) {
        int count = SQLModel.getModel().getRowCount();
        // With mode zero, an empty model exports nothing. Otherwise the selection size decides,
        // and more than one selected row also exports nothing.
        if (Settings.mode == 0) {
            if (count == 0) {
                return null;
            }
            count = RowState.selectedRows.length;
        }

        if (count > 1) {
            return null;
        }

        // Only the first selected entry is exported, as the text from its toRow.
        return new StringSelection(RowState.selectedEntries[0].toRow());
    }

    @Override
    public boolean canImport(JComponent component, DataFlavor[] flavors) {
        boolean guarded = Settings.mode != 0;
        // A drop is accepted only if one of the offered flavors is a Java file list. With a
        // nonzero mode the loop stops at once and the drop is refused.
        for (DataFlavor flavor : flavors) {
            if (guarded) {
                break;
            }
            if (flavor.isFlavorJavaFileListType()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean importData(JComponent component, Transferable transferable) {
        boolean guarded = Settings.mode != 0;
        if (!guarded) {
            if (!transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                return false;
            }
        }

        File file = null;
        try {
            if (!guarded) {
                // The wait cursor stays on until the finally block resets it, which happens on
                // every exit path, including return and exception.
                component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
            // Only the first file of the dropped list is used; any others are ignored.
            file = (File) ((List) transferable.getTransferData(DataFlavor.javaFileListFlavor)).get(0);
            AppLogger.getLogger().fine(FileDropHandler.strings[5] + file);
            // The extension is the lower-cased text after the last dot, so "Data.DB" gives "db". A
            // name with no dot gives the whole lower-cased name, because lastIndexOf returns -1
            // and substring then starts at 0.
            boolean accepted = Arrays.asList(Settings.getExtensions()).contains(file.getName().toLowerCase().substring(file.getName().lastIndexOf('.') + 1));
            if (!guarded) {
                if (!accepted) {
                    // An unlisted extension triggers the look-and-feel's error feedback, and the
                    // drop is rejected.
                    UIManager.getLookAndFeel().provideErrorFeedback(component);
                    return false;
                }

                // Even after the extension passes, checkReady(false) can still refuse the drop.
                accepted = SQLModel.getModel().checkReady(false);
            }

            if (!accepted) {
                return false;
            }

            SQLModel model = SQLModel.getModel();
            model.openFile(file.getAbsolutePath(), false);
            return true;
        } catch (Exception e) {
            AppLogger.getLogger().severe(FileDropHandler.strings[2] + e);
            AppLogger.getLogger().throwing(FileDropHandler.strings[6], FileDropHandler.strings[4], e);
            JOptionPane.showMessageDialog(MainFrame2.getInstance(), FileDropHandler.strings[1] + (file != null ? file.getAbsolutePath() : "") + FileDropHandler.strings[3], FileDropHandler.strings[0], JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            component.setCursor(null);
        }
    }

    static {
        // Decodes the string table used by this class.
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] table = new String[encoded.length];
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int key;
                // The XOR key cycles through five values by position, so the characters at
                // positions 0, 5 and 10 all share the key 40.
                switch (pos % 5) {
                    case 0:
                        key = 40;
                        break;
                    case 1:
                        key = 38;
                        break;
                    case 2:
                        key = 89;
                        break;
                    case 3:
                        key = 43;
                        break;
                    default:
                        key = 9;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            }
            table[slot] = new String(chars).intern();
        }
        strings = table;
    }
}
