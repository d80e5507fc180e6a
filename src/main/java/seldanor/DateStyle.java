package seldanor;

// What part of an ISO 8601 value IsoDates writes or reads.
public enum DateStyle {
    DATE, TIME, DATE_TIME
}
