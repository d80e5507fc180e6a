/*
 * Autocompletes the combo box as text is typed. Each insert matches the whole text against the
 * items, case-insensitively, as a prefix. On a match the text is replaced by the item's converted
 * string. With no match, strict mode restores the selected item's text, and other modes keep what
 * was typed as the item. The model's setSelectedItem and setText are called only through select,
 * under the selecting flag.
 */
package seldanor;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The text of a filtered combo box: what is typed selects the first item that starts with it and
 * completes the text with that item; in strict mode text that matches no item is refused.
 */
class FilteredDocument extends PlainDocument {
	final AutoCompleteModel model;
	final boolean strict;
	final FilterMode mode;
	/**
	 * While set, insertString and remove return at once, so changes that select triggers through
	 * the model do not re-enter matching.
	 */
	private boolean selecting;

	FilteredDocument(AutoCompleteModel model, boolean strict, FilterMode mode) {
		this.model = model;
		this.strict = strict;
		this.mode = mode;
	}

	boolean isFiltering() {
		return strict;
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		if (selecting)
			return;
		super.remove(offs, len);
		// Strict mode only deletes. Otherwise the remaining text becomes the selected item and the
		// caret stays where the deletion began.
		if (!strict) {
			select(getText(0, getLength()), getText(0, getLength()));
			model.getTextComponent().setCaretPosition(offs);
		}
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (selecting)
			return;
		super.insertString(offs, str, a);
		String typed = getText(0, getLength());
		Object item = lookup(typed);
		String text;
		if (item != null) {
			text = mode.convert(item);
			select(item, text);
		} else if (strict) {
			item = model.getSelectedItem();
			text = mode.convert(item);
			// Cancels the length added below, so selectAt gets the original offset: inserting "x"
			// at 3 without a match selects from 3.
			offs -= str.length();
			UIManager.getLookAndFeel().provideErrorFeedback(model.getTextComponent());
		} else {
			text = typed;
			select(typed, typed);
		}
		// Replaces all text through the super methods, which bypass these overrides and the
		// selecting guard.
		setText(text == null ? "" : text);
		// Typing "b" at offset 1 to match "Abcd" gives selectAt(min(2, 4)) = 2, past the typed
		// text.
		model.selectAt(Math.min(offs + str.length(), getLength()));
	}

	private void setText(String text) throws BadLocationException {
		super.remove(0, getLength());
		super.insertString(0, text, null);
	}

	private void select(Object item, String text) {
		selecting = true;
		model.setSelectedItem(item);
		model.setText(text);
		selecting = false;
	}

	private Object lookup(String prefix) {
		// Tries the selected item first, so it stays chosen while it still matches. Items whose
		// conversion is null are skipped.
		Object selected = model.getSelectedItem();
		String s = mode.convert(selected);
		if (s != null && s.regionMatches(true, 0, prefix, 0, prefix.length()))
			return selected;
		for (int i = 0, n = model.getItemCount(); i < n; i++) {
			Object item = model.getItemAt(i);
			s = mode.convert(item);
			if (s != null && s.regionMatches(true, 0, prefix, 0, prefix.length()))
				return item;
		}
		return null;
	}
}
