/*
 * Shows a scaled thumbnail of the file selected in a JFileChooser, beside a checkbox that switches
 * the preview on or off. The panel listens for property changes on the chooser. propertyChange
 * stores the newly chosen file and, when the panel is on screen, calls updatePreview, which reads
 * the image, fits it into the label and sets it as the label's icon. The checkbox starts from
 * Settings.isPreviewEnabled, and its item events go to ItemToggleHandler.
 */
package seldanor;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

// File chooser preview panel with an enable checkbox
class ImagePreviewPanel extends JPanel implements PropertyChangeListener {
  private JFileChooser chooser;
  JLabel previewLabel;
  JCheckBox checkBox;
  private File file = null;

    /**
     * Holds the checkbox text, font name, the two BorderLayout positions, the log prefix and the
     * watched chooser property name, each built by the same index-modulo-5 XOR as its literal.
     */
    private static final String[] labels = new String[6];
    static {
        String[] literals = { "", "", "", "", "", "" };
        for (int n = 0; n < literals.length; n++) {
            char[] chars = literals[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 1;
                        break;
                    case 2:
                        key = 72;
                        break;
                    case 3:
                        key = 77;
                        break;
                    default:
                        key = 56;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            labels[n] = new String(chars).intern();
        }
    }

    ImagePreviewPanel(JFileChooser chooser) {
        super();
        this.chooser = chooser;
        // The label has no text, so only the thumbnail icon ever shows in it.
        this.previewLabel = new JLabel((String) null, JLabel.CENTER);
        previewLabel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        previewLabel.setMinimumSize(new Dimension(90, 90));
        previewLabel.setPreferredSize(new Dimension(100, 100));
        checkBox = new JCheckBox(ImagePreviewPanel.labels[3], Settings.isPreviewEnabled());
        checkBox.setFont(new Font(ImagePreviewPanel.labels[5], Font.PLAIN, 11));
        checkBox.setBorder(null);
        checkBox.setBorderPainted(true);
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
        checkBox.setMaximumSize(new Dimension(57, 20));
        checkBox.setMinimumSize(new Dimension(57, 20));
        checkBox.setPreferredSize(new Dimension(57, 20));
        checkBox.addItemListener(new ItemToggleHandler(this));
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.setBorder(new EtchedBorder());
        p.add(previewLabel, ImagePreviewPanel.labels[4]);
        p.add(checkBox, ImagePreviewPanel.labels[2]);
        add(p);
        chooser.addPropertyChangeListener(this);
    }

    void updatePreview() {
        int guard = Preferences2.guard;
        // If Preferences2.guard is nonzero, no file is chosen, or the checkbox is off, the icon is
        // cleared so no stale thumbnail stays visible.
        if (guard != 0 || file == null || !checkBox.isSelected()) {
            previewLabel.setIcon(null);
            return;
        }
        BufferedImage img = null;
        Graphics2D g2d = null;
        BufferedImage scaledImage = null;
        // bw and bh are the label's inner size with the bevel border insets removed, so the
        // thumbnail is drawn inside the border.
        int bw = previewLabel.getWidth() - previewLabel.getInsets().left - previewLabel.getInsets().right;
        int bh = previewLabel.getHeight() - previewLabel.getInsets().top - previewLabel.getInsets().bottom;
        AppLogger.getLogger().finest(ImagePreviewPanel.labels[1] + file);
        try {
            chooser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // ImageIO.read returns null for a format it cannot read, and the getWidth call below
            // then throws; the catch logs that and clears the icon.
            img = ImageIO.read(file);
            int w;
            int h;
            // fit the image into the label, keeping its aspect ratio
            if (img.getWidth() > img.getHeight()) {
                // Landscape images fill the width first. For example, a 300x200 image in a 94x60
                // area gives w=94 and h=62; since 62 > 60, it rescales to w=94*60/62=90 and h=60.
                w = bw;
                h = (int) ((double) bw * img.getHeight() / img.getWidth());
                if (h > bh) {
                    w = w * bh / h;
                    h = bh;
                }
            } else {
                // Portrait and square images fill the height first, and the width is clamped the
                // same way when it overflows.
                h = bh;
                w = (int) ((double) bh * img.getWidth() / img.getHeight());
                if (w > bw) {
                    h = h * bw / w;
                    w = bw;
                }
            }
            scaledImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            g2d = scaledImage.createGraphics();
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            g2d.drawImage(img, 0, 0, w, h, null);
            previewLabel.setIcon(new ImageIcon(scaledImage));
        } catch (Exception e) {
            AppLogger.getLogger().severe(e.toString());
            previewLabel.setIcon(null);
        } finally {
            // Runs on success and on failure alike, so the wait cursor set above is always reset
            // to the chooser's default.
            if (img != null) img.flush();
            if (scaledImage != null) scaledImage.flush();
            if (g2d != null) g2d.dispose();
            chooser.setCursor(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        int guard = Preferences2.guard;
        // With guard zero, only events named labels[0] matter: the new value becomes the current
        // file, and the preview is redrawn only while the panel is showing. With guard nonzero,
        // the file stays unchanged, and a matching event leads updatePreview to clear the icon.
        boolean b = event.getPropertyName().equals(ImagePreviewPanel.labels[0]);
        if (guard == 0) {
            if (!b) {
                return;
            }
            file = (File) event.getNewValue();
            b = isShowing();
        }
        if (b) {
            updatePreview();
        }
    }
}
