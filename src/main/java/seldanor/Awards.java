package seldanor;

/**
 * The awards of the logbook's owner, kept with the logbook.
 */
class Awards extends TextList {
}
