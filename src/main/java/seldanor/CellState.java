package seldanor;

/** State shared by the table cell editors. */
class CellState {
	static int mode = 0;
}
