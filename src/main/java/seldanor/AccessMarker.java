package seldanor;

/** Marks the constructors meant for their owning class only (DropDownButton, MouseEventRelay). */
final class AccessMarker {
	private AccessMarker() {
	}
}
