package seldanor;

/** Maps names to ids and back. */
interface IdMapping {
	void register(String name, int id);

	String nameOf(int id);

	int idOf(String name);
}
