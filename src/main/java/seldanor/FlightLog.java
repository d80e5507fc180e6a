package seldanor;

/**
 * A logbook entry as the store holds it.
 */
public class FlightLog extends DataRow {
}
