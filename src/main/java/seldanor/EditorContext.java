/*
 * Builds the rows around the HTML editor of EditorDocument: a title label, a tool bar and an info
 * label, stacked top to bottom by createHeaderPanel, plus an Edit menu bar. The constructor passes
 * the content and the line-break and editable flags to EditorDocument and stores the header and
 * footer texts. It then puts the text pane, in a scroll pane, in the centre of the panel. The
 * owner window is kept apart: setOwnerFrame sets it and getOwner returns it.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

/** The editor as MainFrame3 shows it: title, tool and info rows, a menu bar, and the owner window. */
class EditorContext extends EditorDocument {
    private static final long serialVersionUID = 1L;

    private final String headerText;
    private final String footerText;
    private Window owner;

    EditorContext(String documentPath, String styleSheet, String content, StyledDocument source, URL styleUrl,
        boolean toolBar, boolean lineBreak, boolean editable, boolean search, String footerText, String headerText,
        boolean showLinks, boolean showImages, boolean debug, boolean multiBar, String toolBarKeys) {
        super(content, lineBreak, editable);
        this.headerText = headerText;
        this.footerText = footerText;
        // The scroll pane goes in the centre of the BorderLayout that EditorDocument's constructor
        // set up.
        add(new JScrollPane(textPane()), BorderLayout.CENTER);
    }

    void setOwnerFrame(Window owner) {
        this.owner = owner;
    }

    Window getOwner() {
        return owner;
    }

    String getDefaultFamily() {
        return textPane().getFont().getFamily();
    }

    String getPageUrl() {
        URL page = textPane().getPage();
        // A pane with no page URL gives null here instead of a string.
        return page == null ? null : page.toString();
    }

    Component createTitleRow(boolean show) {
        return new JLabel(headerText);
    }

    Component createToolRow(boolean show) {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(undoAction);
        bar.add(redoAction);
        bar.addSeparator();
        bar.add(new InsertListAction(this, HTML.Tag.UL.toString(), HTML.Tag.UL));
        bar.add(new InsertListAction(this, HTML.Tag.OL.toString(), HTML.Tag.OL));
        JComboBox<String> styles = new JComboBox<String>();
        Enumeration<?> names = document().getStyleSheet().getStyleNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement().toString();
            // Only style sheet rules whose names begin with a dot, which are CSS class selectors,
            // are offered, without the dot: a rule named .note is listed as note.
            if (name.startsWith(".")) {
                styles.addItem(name.substring(1));
            }
        }
        // The action is set after the items are added. When addItem fills the empty box, it
        // selects the first item, and that selection then does not run the action.
        styles.setAction(new StyleClassAction(styles));
        bar.add(styles);
        // The font family control starts from the family of the text pane's current font.
        bar.add(new FontFamilyAction(this, getDefaultFamily()));
        return bar;
    }

    Component createInfoRow(boolean show) {
        return new JLabel(footerText);
    }

    Component createHeaderPanel(boolean show) {
        JPanel header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
        header.add(createTitleRow(show));
        header.add(createToolRow(show));
        header.add(createInfoRow(show));
        return header;
    }

    JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu edit = new JMenu("Edit");
        // The menu reuses the tool bar's undo and redo action objects, so the enabled state and
        // names that update sets show the same in both places.
        edit.add(undoAction);
        edit.add(redoAction);
        edit.addSeparator();
        edit.add(new InsertListAction(this, HTML.Tag.UL.toString(), HTML.Tag.UL));
        edit.add(new InsertListAction(this, HTML.Tag.OL.toString(), HTML.Tag.OL));
        edit.add(new FontFamilyAction(this, getDefaultFamily()));
        bar.add(edit);
        return bar;
    }
}
