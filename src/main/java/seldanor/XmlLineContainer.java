package seldanor;

import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

class XmlLineContainer {
  @XStreamImplicit(itemFieldName = "line")
  private ArrayList<XmlLine> lines;

  ArrayList<XmlLine> getLines() {
    return lines;
  }
}
