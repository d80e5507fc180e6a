package seldanor;

/** Marks the constructors meant for MouseEventRelay only. */
final class MouseEventRelayAccess {
	private MouseEventRelayAccess() {
	}
}
