package seldanor;

/**
 * The current session: its id and the number of entries handled in it.
 */
public class Session {
	int id;
	int count;
}
