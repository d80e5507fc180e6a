package seldanor;

/** Something known by a name. */
public abstract class AbstractNamed {
	protected String name;

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
