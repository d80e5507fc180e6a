/*
 * Styled-text action that applies the combo box's selected item as an HTML class: it puts the name
 * in a FONT tag attribute set, adds that to the HTML kit's input attributes so new typing uses it,
 * and sets it on the current selection.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class StyleClassAction extends StyledEditorKit.StyledTextAction {
	private static final long serialVersionUID = 5611462070099293349L;

	public static boolean     suppressed;
	JComboBox                 comboBox;

	/**
	 * The decoded strings are the action name, the content type passed to
	 * getEditorKitForContentType, and the message key compared against the selection.
	 */
	private static final String[] strings = new String[3];
	static {
		// XOR-decodes the string table
		int step = -1;
		String buffer = "";
		decode: for (;;) {
			int stop;
			char[] data = buffer.toCharArray();
			for (int n = data.length, i = 0; n > i; i++)
				data[i] ^= (i % 5 == 0 ? 21 : (i % 5 == 1 ? 81
					: (i % 5 == 2 ? 95 : (i % 5 == 3 ? 101 : 2))));
			String value = (new String(data)).intern();
			switch (step) {
				default:
					StyleClassAction.strings[0] = value;
					buffer = "";
					stop = 0;
					break;
				case 0:
					StyleClassAction.strings[1] = value;
					buffer = "";
					stop = 1;
					break;
				case 1:
					StyleClassAction.strings[2] = value;
					break decode;
			}
			step = stop;
		}
	}

	public StyleClassAction(JComboBox comboBox) {
		super(strings[0]);

		this.comboBox = comboBox;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Unless the static flag is set, the action stops when disabled, when no editor is found,
		// when nothing is selected, or when the selection equals the localized text for
		// strings[2].
		boolean suppressed = StyleClassAction.suppressed;
		if (!suppressed)
			if (!isEnabled())
				return;

		JEditorPane editor = getEditor(event);
		Object selected = editor;
		if (!suppressed) {
			if (editor == null)
				return;
			selected = comboBox.getSelectedItem();
		}

		String styleName = (String) selected;
		if (!suppressed)
			if (styleName == null)
				return;
		boolean resetUsed = styleName
				.equals(Messages.getString(strings[2]));
		if (!suppressed)
			if (resetUsed)
				return;
		SimpleAttributeSet val = new SimpleAttributeSet();
		val.addAttribute(HTML.Attribute.CLASS, styleName);
		MutableAttributeSet fontAttrs = new SimpleAttributeSet();
		fontAttrs.addAttribute(HTML.Tag.FONT, val);
		HTMLEditorKit kit =
			(HTMLEditorKit) editor.getEditorKitForContentType(strings[1]);
		kit.getInputAttributes().addAttributes(fontAttrs);
		// Whenever the checks above run, resetUsed is false here, so the new attributes merge with
		// the existing ones instead of replacing them.
		setCharacterAttributes(editor, fontAttrs, resetUsed);
	}
}
