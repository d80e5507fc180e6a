/*
 * Pairs a component with its bounds and an active flag; DEFAULT is one shared DefaultPlaceable
 * instance.
 */
package seldanor;

import java.awt.Component;
import java.awt.Rectangle;

interface ComponentBounds
{
	public static final ComponentBounds DEFAULT = new DefaultPlaceable();

	boolean isActive();

	Component getComponent();

	Rectangle getBounds();
}
