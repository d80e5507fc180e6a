package seldanor;

/** Grid used when a position is snapped. */
class GridSettings {
	static int gridSize = 10;

	static int getGridSize() {
		return gridSize;
	}
}
