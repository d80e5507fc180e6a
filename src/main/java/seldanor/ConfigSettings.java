package seldanor;

// One view entry of the data file, as SettingsXmlParser reads it.
public class ConfigSettings {
  String name;
  String value;
  String text;
  boolean empty;
}
