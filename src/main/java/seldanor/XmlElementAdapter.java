/*
 * Implements the XmlHandler callbacks with empty bodies, so a subclass overrides only the ones it
 * needs.
 */
package seldanor;

import org.xml.sax.Attributes;

/**
 * Convenience base class for SAX routines with empty {@link XmlHandler} callbacks.
 */
public class XmlElementAdapter implements XmlHandler
{
    public static int depth;

    @Override
    public void startElement(String name, Attributes atts)
    {
    }

    @Override
    public void setText(String name, String text)
    {
    }

    @Override
    public XmlHandler openChild(String name, Attributes atts)
    {
        // No child handler is made for any element name or attributes; a subclass overrides this
        // to return one.
        return null;
    }

    @Override
    public void endElement(String name, String raw)
    {
    }

    @Override
    public void addChild(String name, XmlHandler child)
    {
    }
}
