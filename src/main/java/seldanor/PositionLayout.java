package seldanor;

import org.netbeans.lib.awtextra.AbsoluteLayout;

/** Absolute layout for panels laid out with {@link Range} constraints. */
class PositionLayout extends AbsoluteLayout {
}
