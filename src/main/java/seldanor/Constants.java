package seldanor;

/**
 * Values a track file is marked with when it does not say otherwise.
 */
class Constants
{
  static final String defaultVersion = MainFrame2.version;
  static final String defaultSource = MainFrame2.productName;
}
