/*
 * Holds a parsed track file's version, source and three growing lists of headers, points and
 * sections. Each add overload appends to the list that matches its argument's type, so every list
 * keeps the order in which items arrive.
 */
package seldanor;

import java.util.Vector;

/**
 * What a track file holds: its headers, points and sections (days, routes).
 */
public class Tracks
{
  public String version;
  public String source;
  public Vector<SettingsData> headers = new Vector<SettingsData>();
  public Vector<ElementData> points = new Vector<ElementData>();
  public Vector<ReportSection> sections = new Vector<ReportSection>();

  public void setVersion(String version)
  {
    this.version = version;
  }

  public void setSource(String source)
  {
    this.source = source;
  }

  public void add(SettingsData header)
  {
    headers.add(header);
  }

  public void add(ElementData point)
  {
    points.add(point);
  }

  public void add(ReportSection section)
  {
    sections.add(section);
  }
}
