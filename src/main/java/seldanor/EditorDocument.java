/*
 * Shows an HTML text pane whose edits reach an UndoManager through UndoEditForwarder. Two
 * UndoRedoAction objects undo or redo through that manager, then enable and rename themselves from
 * it. refreshDocument writes the pane's document as HTML, with WrappingHtmlWriter, into a separate
 * source text area. It runs once at construction and after each undo or redo, so the area holds
 * the HTML as of the last refresh. Write failures are logged at SEVERE through AppLogger, not
 * thrown.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.StringWriter;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

/** The HTML editor: a text pane over a PatchedHtmlDocument, its HTML source in a text area, undo and redo. */
class EditorDocument extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JTextPane textPane = new JTextPane();
    private final JTextArea sourceArea = new JTextArea();
    private final boolean lineBreak;

    final UndoManager undoManager = new UndoManager();
    final UndoRedoAction undoAction = new UndoRedoAction(this, false);
    final UndoRedoAction redoAction = new UndoRedoAction(this, true);

    EditorDocument(String content, boolean lineBreak, boolean editable) {
        super(new BorderLayout());
        this.lineBreak = lineBreak;
        // The kit is set before the text, so setText parses the content into the kit's document.
        // document() casts that document to PatchedHtmlDocument and depends on the kit's type.
        textPane.setEditorKit(new CustomHtmlEditorKit());
        textPane.setEditable(editable);
        if (content != null) {
            textPane.setText(content);
        }
        // The undo listener is added only after setText, so loading the initial content is never
        // an undoable edit.
        textPane.getDocument().addUndoableEditListener(new UndoEditForwarder(this));
        // With the manager still empty, both actions start disabled, under the manager's default
        // presentation names.
        undoAction.update();
        redoAction.update();
        refreshDocument();
    }

    int caretPosition() {
        return textPane.getCaretPosition();
    }

    void setCaretPosition(int position) {
        textPane.setCaretPosition(position);
    }

    JTextPane textPane() {
        return textPane;
    }

    JTextArea textArea() {
        return sourceArea;
    }

    PatchedHtmlDocument document() {
        return (PatchedHtmlDocument) textPane.getDocument();
    }

    Window getParentComponent() {
        return SwingUtilities.getWindowAncestor(this);
    }

    /** Writes the document as HTML into the source area. */
    void refreshDocument() {
        try {
            StringWriter out = new StringWriter();
            // Writes the whole document, from offset 0 to its length, with the lineBreak flag
            // chosen at construction.
            new WrappingHtmlWriter(out, document(), 0, document().getLength(), lineBreak).write();
            sourceArea.setText(out.toString());
        } catch (Exception e) {
            // On failure the source area keeps its previous text; the exception is only logged.
            reportError(e.toString(), e);
        }
    }

    void refresh() {
        refreshDocument();
        textPane.repaint();
    }

    void reportError(String message, Exception e) {
        AppLogger.getLogger().log(Level.SEVERE, message, e);
    }

    /** Undoes or redoes the last edit the undo manager holds. */
    static class UndoRedoAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        final EditorDocument owner;
        final boolean redo;

        UndoRedoAction(EditorDocument owner, boolean redo) {
            this.owner = owner;
            this.redo = redo;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // undo and redo throw CannotUndoException or CannotRedoException when the manager has
            // nothing to undo or redo; update disables the action in that state.
            if (redo) {
                owner.undoManager.redo();
            } else {
                owner.undoManager.undo();
            }
            // Both actions are updated after either runs, since an undo makes a redo possible and
            // a redo makes an undo possible.
            owner.undoAction.update();
            owner.redoAction.update();
            owner.refreshDocument();
        }

        void update() {
            setEnabled(redo ? owner.undoManager.canRedo() : owner.undoManager.canUndo());
            putValue(NAME, redo ? owner.undoManager.getRedoPresentationName() : owner.undoManager.getUndoPresentationName());
        }
    }
}
