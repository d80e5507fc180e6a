package seldanor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Shows one image at its own size; without an image it keeps the size it was given. */
class ImagePanel extends JPanel
{
	BufferedImage image;

	void setImage(BufferedImage image)
	{
		this.image = image;
		if (image != null)
		{
			Dimension size = new Dimension(image.getWidth(), image.getHeight());
			setPreferredSize(size);
			setSize(size);
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (image != null)
		{
			g.drawImage(image, 0, 0, this);
		}
	}
}
