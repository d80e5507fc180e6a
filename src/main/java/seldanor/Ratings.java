package seldanor;

/**
 * The ratings of the logbook's owner, kept with the logbook.
 */
class Ratings extends TextList {
}
