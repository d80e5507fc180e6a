/*
 * Holds six string values of a track file's header, each written by its own setter in any order;
 * any value whose setter is never called stays null.
 */
package seldanor;

// The header of a track file, as SettingsSaxHandler reads it.
public class SettingsData {
  private String source, licenseKey, keyBytes, encodedStrings, text, content;

  public void setSource(String source) { this.source = source; }

  public void setLicenseKey(String licenseKey) { this.licenseKey = licenseKey; }

  public void setKeyBytes(String keyBytes) { this.keyBytes = keyBytes; }

  public void setEncodedStrings(String encodedStrings) { this.encodedStrings = encodedStrings; }

  public void setText(String text) { this.text = text; }

  public void setContent(String content) { this.content = content; }
}
