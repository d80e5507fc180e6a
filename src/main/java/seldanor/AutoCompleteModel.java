package seldanor;

import javax.swing.text.JTextComponent;

/**
 * Abstract model for a list of items with a selected item and an attached
 * text component.
 */
public abstract class AutoCompleteModel {

    private String text;

    public abstract Object getSelectedItem();

    public abstract void setSelectedItem(Object item);

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public abstract int getItemCount();

    public abstract Object getItemAt(int index);

    /** Returns whether the selected item is one of the items, compared by identity. */
    public boolean containsItem() {
        Object selectedItem = this.getSelectedItem();
        int count = this.getItemCount();

        for (int i = 0; i < count; i++) {
            if (this.getItemAt(i) == selectedItem) {
                return true;
            }
        }

        return false;
    }

    public abstract JTextComponent getTextComponent();

    public void selectAll() {
        this.selectAt(0);
    }

    /** Places the caret at the end of the text and selects back to {@code offset}. */
    public void selectAt(int offset) {
        this.getTextComponent().setCaretPosition(this.getTextComponent().getText().length());
        this.getTextComponent().moveCaretPosition(offset);
    }
}
