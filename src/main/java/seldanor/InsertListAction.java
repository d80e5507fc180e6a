package seldanor;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/**
 * An action that is used to insert {@html OL} or {@html UL} tags into a text
 * document. Selected text is split into lines, each of which is wrapped in list
 * item tags.
 */
public class InsertListAction extends HTMLEditorKit.InsertHTMLTextAction {

	private static final long serialVersionUID = 972500364067149448L;

	/** The {@link EditorDocument} instance to operate on. */
	protected EditorDocument editor;

	/** The {@html OL} or {@html UL} tag type. */
	private HTML.Tag listTag;
	
	/** A helper to handle HTML lists. */
	private HtmlListEditor listHelper;
	
	/** Creates a new {@link InsertListAction} with the given {@link EditorDocument} as editor and 
	 * a text identifier and {@html OL} or {@html UL} {@link HTML.Tag}.
	 * @param editor the {@link EditorDocument} to operate on
	 * @param text a text identifier for this action 
	 * @param tag one of {@link HTML.Tag#OL} or {@link HTML.Tag#UL} 
	 */
	public InsertListAction(EditorDocument editor, String text, HTML.Tag tag) {
		super(text, "", tag, HTML.Tag.LI);
		boolean base = EditorFlags.locked;
		this.editor = editor;
		this.listTag = tag;
		this.listHelper = new HtmlListEditor(editor);
		if (Config.flipFlags) {
			EditorFlags.locked = !base;
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
				JEditorPane editorPane = editor.textPane();
				String selected = editorPane.getSelectedText();
				if (selected != null && selected.length() >= 1) {
					String tagString;
					if (listTag == HTML.Tag.OL) {
						tagString = strings[14];
					}
					else {
						tagString = strings[4];
					}
					HTMLDocument document = (HTMLDocument) editorPane.getDocument();
					int selectionStart = editorPane.getSelectionStart();
					int selectionEnd = editorPane.getSelectionEnd();
			        String textToWrap = document.getText(selectionStart, selectionEnd - selectionStart);
			        
			        StringBuilder tagStringBuffer = new StringBuilder();
			        
			        String delim = textToWrap.indexOf("\r") > -1 ? "\r" : "\n";

			        StringTokenizer tokens = new StringTokenizer(textToWrap, delim);
			        tagStringBuffer.append(""+ tagString + "" );
			        while(tokens.hasMoreTokens()) {
			            tagStringBuffer.append(strings[15]);
			            tagStringBuffer.append(tokens.nextToken());
			            tagStringBuffer.append(strings[12]);
			        }
			        
			        tagStringBuffer.append(strings[6] + tagString + strings[11]);

			        document.remove(selectionStart, selectionEnd - selectionStart);
			        getHTMLEditorKit(editorPane).insertHTML(document, selectionStart, tagStringBuffer.toString(), 1, 1, null);
				}
				else {
					int position = editor.caretPosition();
					editor.setCaretPosition(position);
					if (!strings[7].equals(event.getActionCommand())) {
						HTML.Tag enclosingTag = listHelper.findEnclosingTag(new HTML.Tag[] { HTML.Tag.OL, HTML.Tag.UL });
						if (enclosingTag != null) {
							OptionDialog2
									.create(editor.getParentComponent(),
											Messages.getString(strings[16]), true,
											Messages.getString(strings[0]));
							return;
						}
					}

					String tagString;
					if (listTag == HTML.Tag.OL) {
						tagString = strings[14];
					}
					else {
						tagString = strings[4];
					}
					StringBuilder tagStringBuffer = new StringBuilder();
					if (this.listHelper.isInsideTag(listTag)) {
						tagStringBuffer.append(strings[2]);
						getHTMLEditorKit(editorPane).insertHTML(editor.document(), position,
								tagStringBuffer.toString(), 0, 0, HTML.Tag.LI);
					}
					else {
						tagStringBuffer.append(tagString + strings[1] + tagString
								+ strings[11]);
						getHTMLEditorKit(editorPane).insertHTML(editor.document(), position,
								tagStringBuffer.toString(), 0, 0, listTag);
					}
					editor.refresh();
				}
			
		} catch (IOException e) {
			editor.reportError(strings[8], e);
		} catch (BadLocationException e) {
			System.err.println(strings[10] + editor.document().getLength());
			System.err.println(strings[5] + editor.textPane().getDocument().getLength());
			System.err.println(strings[13] + editor.textPane().getText().length());
			System.err.println(strings[3] + e.offsetRequested());
			editor.reportError(strings[9], e);
		}
	}
	private static final String strings[];
	
	static {
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String as[] = new String[17];
		for (int i = 0; i < encoded.length; i++) {
			char ac[] = encoded[i].toCharArray();
			// each character is decoded while any remain
			int j = 0;
			while (j < ac.length) {
				int key;
				switch (j % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 8;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 57;
					break;
				}
				ac[j] = (char) (ac[j] ^ key);
				j++;
			}
			as[i] = (new String(ac)).intern();
		}
		strings = as;
	}

}
