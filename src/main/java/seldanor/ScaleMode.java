/*
 * Pairs each scaling quality with the Java2D interpolation hint a renderer applies.
 */
package seldanor;

import java.awt.RenderingHints;

/** Quality of image scaling. */
enum ScaleMode {
	SPEED(RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR), QUALITY(RenderingHints.VALUE_INTERPOLATION_BICUBIC);

	final Object hint;

	ScaleMode(Object hint) {
		this.hint = hint;
	}
}
