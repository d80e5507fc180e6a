package seldanor;

import java.awt.Window;

/** Asks for one line of text in a TextInputDialog; the result is null when cancelled. */
class InputDialog {
    private final TextInputDialog dialog;

    private InputDialog(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    static InputDialog ask(Window owner, String title, boolean modal, String prompt, String defaultValue) {
        return new InputDialog(TextInputDialog.show(owner, title, modal, defaultValue));
    }

    String getResult() {
        return dialog.getText();
    }
}
