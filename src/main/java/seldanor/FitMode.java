package seldanor;

/** Which side of the target box an image is scaled to. */
enum FitMode {
	FIT_TO_WIDTH, FIT_TO_HEIGHT
}
