package seldanor;

// The licence settings could not be read.
public class SettingsException extends Exception {
}
