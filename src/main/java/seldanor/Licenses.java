package seldanor;

/**
 * The licences of the logbook's owner, kept with the logbook.
 */
class Licenses extends TextList {
}
