/*
 * Swing timer that, while running, moves the pie's start angle one degree every 100 ms and listens
 * to itself.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jfree.chart.plot.PiePlot;

/** Animation of pie rotation. */

class PieRotationTimer extends Timer implements ActionListener {

	private PiePlot plot;
	private int angle = 0;

	PieRotationTimer(PiePlot plot) {
		super(100, null);
		this.plot = plot;
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		plot.setStartAngle(angle++);
		// Keeps the angle within 0 to 359: after 359 it wraps back to 0.
		angle = angle % 360;
	}
}
