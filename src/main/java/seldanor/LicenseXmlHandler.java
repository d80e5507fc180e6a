/*
 * Reads two integers from XML elements into an IntPair and publishes it to
 * LicenseStore.instance.owner. Each startElement replaces pending with a fresh pair. endElement
 * fills first or second when the element name matches one of the two tag constants, and setText
 * stores whichever pair is pending.
 */
package seldanor;

import org.xml.sax.Attributes;

public class LicenseXmlHandler extends XmlElementAdapter
{
    IntPair pending;

    private static final String FIRST_TAG = unmask("");
    private static final String SECOND_TAG = unmask("");

    //strings are stored XOR-masked with a five-step cycle
    private static String unmask(final String masked)
    {
        final char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0: k = 38; break;
                case 1: k = 85; break;
                case 2: k = 77; break;
                case 3: k = 122; break;
                default: k = 62; break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    @Override
    public void startElement(final String uri, final Attributes attributes)
    {
        pending = new IntPair();
    }

    @Override
    public void endElement(final String uri, final String value)
    {
        if(uri.equals(FIRST_TAG))
        {
            // parseInt throws NumberFormatException on non-numeric text; pending is null until
            // startElement has run.
            pending.first = Integer.parseInt(value);
        }
        else if(uri.equals(SECOND_TAG))
        {
            pending.second = Integer.parseInt(value);
        }
    }

    @Override
    public void setText(final String uri, final String source)
    {
        // Stores the reference itself; a later startElement swaps in a new pair rather than
        // changing this one.
        LicenseStore.instance.owner=pending;
    }
}
