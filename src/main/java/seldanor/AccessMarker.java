package seldanor;

/** Marks the constructors meant for their owning class only (ButtonOwner, MouseEventRelay). */
final class AccessMarker {
	private AccessMarker() {
	}
}
