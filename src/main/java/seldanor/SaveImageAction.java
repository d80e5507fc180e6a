/*
 * Saves the owning CanvasFrame's image to a file chosen in a save dialog. The dialog offers a
 * single extension filter. It proposes the chart title, or strings[0] when there is no title,
 * followed by the suffix strings[1]. After approval, that suffix is appended unless the name
 * already contains it. The directory and name then go to saveImage at the frame's current width
 * and height. When SettingsPanel.skipChecks is set, no dialog is shown, and the file goes to the
 * chooser's current directory under the proposed name.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

class SaveImageAction implements ActionListener {

    final CanvasFrame owner;

    SaveImageAction(CanvasFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean skipChecks = SettingsPanel.skipChecks;
        
        JFileChooser fc = new JFileChooser();

        fc.setAcceptAllFileFilterUsed(false);
        fc.setFileFilter(new ExtensionFileFilter(strings[2], new String[]{strings[3]}));
        // The title is read twice, so a chart with a title gives its text and one without a title
        // gives the fallback; the same suffix is tested against the chosen name below.
        String fullDefaultFileName = (
            (CanvasFrame.getChart(owner).getTitle() != null) ? CanvasFrame.getChart(owner).getTitle().getText() : strings[0]
        ) + strings[1];
        fc.setSelectedFile(new File(fullDefaultFileName));

        // Cancelling or closing the dialog ends the action without writing anything.
        if (!skipChecks) if (fc.showSaveDialog(MainFrame2.getInstance()) != JFileChooser.APPROVE_OPTION) return;

        String filename = fc.getSelectedFile().getName();
        String dirName;
        if (skipChecks) {
            dirName = fc.getCurrentDirectory() + File.separator;
        } else if (filename.toLowerCase().contains(strings[1])) {
            dirName = fc.getSelectedFile().getParent() + File.separator;
        } else {
            filename += strings[1];
            dirName = fc.getSelectedFile().getParent() + File.separator;
        }
        String fullFileName = dirName + filename;
        
        try {
            owner.saveImage(fullFileName, owner.getWidth(), owner.getHeight());
        } catch (IOException e) {
            AppLogger.getLogger().severe(e.getMessage());
        }
    }

    private static final String[] strings;

    static {
        String[] s = new String[4];
        s[0] = decode("");
        s[1] = decode("");
        s[2] = decode("");
        s[3] = decode("");
        strings = s;
    }

    // XOR-decodes an embedded string
    private static String decode(String encoded) {
        char[] data = encoded.toCharArray();
        int index = 0;
        while (index < data.length) {
            int key;
            // The key cycles every five characters; for example, position 6 uses the key for 6 % 5
            // = 1.
            switch (index % 5) {
                case 0: key = 7; break;
                case 1: key = 8; break;
                case 2: key = 71; break;
                case 3: key = 16; break;
                default: key = 99; break;
            }
            data[index] ^= key;
            index++;
        }
        return new String(data).intern();
    }
}
