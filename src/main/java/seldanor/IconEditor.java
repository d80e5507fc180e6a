package seldanor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * A signature: the signer's name and the strokes drawn on a 160 x 80 pad.
 */
public class IconEditor {
	static final int WIDTH = 160;
	static final int HEIGHT = 80;

	private String firstName = "";
	private String lastName = "";
	/** strokes, each a list of x,y pairs in pad coordinates */
	private ArrayList<ArrayList<Point>> strokes = new ArrayList<>();
	private transient ArrayList<Point> current;

	void setFirstName(String name) {
		firstName = name;
	}

	void setLastName(String name) {
		lastName = name;
	}

	/** The signer's name, last name first. */
	String getText() {
		if (firstName == null || firstName.isEmpty())
			return lastName == null ? "" : lastName;
		return lastName + ", " + firstName;
	}

	String getDescription() {
		return getText();
	}

	/** The drawn signature as a PNG, or null when nothing is drawn. */
	byte[] getData() {
		if (getSource() == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(renderZoom(1), "png", out);
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}

	/** The strokes, or null while the pad is empty. */
	ArrayList<ArrayList<Point>> getSource() {
		return strokes.isEmpty() ? null : strokes;
	}

	/** A blank pad. */
	BufferedImage getBaseImage() {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.dispose();
		return image;
	}

	/** Starts a new stroke. */
	void clear() {
		current = new ArrayList<>();
		strokes.add(current);
	}

	/** Takes back the last stroke. */
	void reset() {
		if (!strokes.isEmpty())
			strokes.remove(strokes.size() - 1);
		current = null;
	}

	/** Adds a point, given in a view zoomed by the factor, to the current stroke. */
	void applyAt(Point p, int zoom) {
		if (current == null)
			clear();
		current.add(new Point(p.x / zoom, p.y / zoom));
	}

	BufferedImage renderPreview(int zoom) {
		return renderZoom(zoom);
	}

	/** The pad with its strokes, drawn at the zoom factor. */
	BufferedImage renderZoom(int zoom) {
		BufferedImage image = new BufferedImage(WIDTH * zoom, HEIGHT * zoom, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.BLACK);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setStroke(new BasicStroke(1.5f * zoom, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (ArrayList<Point> stroke : strokes) {
			for (int i = 0; i < stroke.size(); i++) {
				Point a = stroke.get(i == 0 ? 0 : i - 1);
				Point b = stroke.get(i);
				g.drawLine(a.x * zoom, a.y * zoom, b.x * zoom, b.y * zoom);
			}
		}
		g.dispose();
		return image;
	}
}
