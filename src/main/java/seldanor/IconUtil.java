package seldanor;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icon and image helpers: faded icons for disabled buttons, scaled thumbnails.
 */
class IconUtil {
	private IconUtil() {
	}

	/** The icon painted with the given opacity, for a disabled control. */
	static Icon disabledIcon(Icon icon, float alpha) {
		if (icon == null)
			return null;
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(image);
	}

	static Icon disabled(Icon icon, float alpha) {
		return disabledIcon(icon, alpha);
	}

	static Icon createDisabledIcon(Icon icon, float alpha) {
		return disabledIcon(icon, alpha);
	}

	/** The image scaled to fit the width or the height of the box, keeping its proportions. */
	static BufferedImage scale(BufferedImage image, int width, int height, ScaleMode scaleMode, FitMode fitMode) {
		double factor = fitMode == FitMode.FIT_TO_HEIGHT ? (double) height / image.getHeight() : (double) width / image.getWidth();
		int w = Math.max(1, (int) Math.round(image.getWidth() * factor));
		int h = Math.max(1, (int) Math.round(image.getHeight() * factor));
		BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = scaled.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, scaleMode.hint);
		g.drawImage(image, 0, 0, w, h, null);
		g.dispose();
		return scaled;
	}
}
