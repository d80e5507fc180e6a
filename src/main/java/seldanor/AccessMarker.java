package seldanor;

/** Marks the constructors meant for the owning control only. */
final class AccessMarker {
	private AccessMarker() {
	}
}
