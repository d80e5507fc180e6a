/*
 * Callbacks for one XML element: openChild supplies a handler for a nested element, and addChild
 * hands that handler back when the element is done.
 */
package seldanor;

import org.xml.sax.Attributes;

public interface XmlHandler
{
public void startElement(String tag, Attributes attributes);
public void setText(String tag, String s);
public XmlHandler openChild(String tag, Attributes attributes);
public void endElement(String tag, String text);
public void addChild(String tag, XmlHandler handler);
}
