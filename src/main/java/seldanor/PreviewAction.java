package seldanor;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

class PreviewAction extends AbstractAction {

	public PreviewAction(MainFrame frame, String title, ImageIcon icon,
			String desc, int mnemonic, boolean en, KeyStroke stroke) {
		super(title);

		owner = frame;
		setEnabled(en);

		putValue(strings[6], icon);
		putValue(strings[5], new ImageIcon(icon.getImage().getScaledInstance(
				icon.getIconWidth() / 2, icon.getIconHeight() / 2,
				Image.SCALE_SMOOTH)));
		putValue(strings[4], desc);
		putValue(strings[3], mnemonic);
		putValue(strings[2], title);
		putValue(strings[7], stroke);
	}

	final MainFrame owner;

	@Override
	public void actionPerformed(ActionEvent event) {
		String cmd = event.getActionCommand();
		if (cmd.equals(strings[1])) {
			new FileChooserDialog(owner).setVisible(true);

			MainFrame2.getInstance().setDocumentOpen(AppState.getInstance().document != null);

			AppState.getInstance().setActive(AppState.getInstance().document != null);

			// Title falls back to prefix + file name when the document has no title
			owner.showImage((AppState.getInstance().document != null) ? AppState.getInstance().document.getImage()
					: null, (AppState.getInstance().document == null) ? null
					: (AppState.getInstance().document.getTitle() != null
							&& !AppState.getInstance().document.getTitle().isEmpty())
							? AppState.getInstance().document.getTitle()
							: StringsUi.titlePrefix() + AppState.getInstance().document.getFileName());
		} else if (cmd.equals(strings[0])) {
			AppState.getInstance().document = null;

			AppState.getInstance().refresh();

			MainFrame2.getInstance().setDocumentOpen(false);

			AppState.getInstance().setActive(false);

			owner.showImage((AppState.getInstance().document != null) ? AppState.getInstance().document.getImage()
					: null, (AppState.getInstance().document == null) ? null
					: (AppState.getInstance().document.getTitle() != null
							&& !AppState.getInstance().document.getTitle().isEmpty())
							? AppState.getInstance().document.getTitle()
							: StringsUi.titlePrefix() + AppState.getInstance().document.getFileName());
		}

	}

	// Decodes the obfuscated string table.
	private static final String[] strings=strInit();
	private static String[] strInit(){String[] table=new String[8];
	char[] c;int n=-1,i,l;outer:do{n++;c="".toCharArray();l=c.length;i=0;do{if(i==l){table[n]=new String(c).intern();if(n>=(table.length-1))break outer;continue outer;}
	c[i]=(char)(c[i]^"H\u0007\u0013\u0015\u0019".charAt(i%5));i++;}while(l!=0);}while(true);return table;}
}
