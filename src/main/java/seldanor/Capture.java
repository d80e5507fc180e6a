package seldanor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * An image kept with a logbook entry: its file in the media directory and a title.
 */
public class Capture {
	@XStreamAsAttribute
	private String fileName;
	@XStreamAsAttribute
	private String title;
	private transient BufferedImage image;

	public Capture(String fileName, String title) {
		this.fileName = fileName;
		this.title = title;
	}

	public String getFileName() {
		return fileName;
	}

	public String getTitle() {
		return title;
	}

	/** The image, read from the media directory on first use; null when unreadable. */
	public BufferedImage getImage() {
		if (image == null && fileName != null) {
			try {
				image = ImageIO.read(new File(Settings.getMediaPath() + fileName));
			} catch (IOException e) {
				AppLogger.getLogger().warning(e.toString());
			}
		}
		return image;
	}
}
