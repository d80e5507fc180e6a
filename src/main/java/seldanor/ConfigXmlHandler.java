/*
 * Builds a ConfigData from one XML element and its subelements, for use by an
 * XmlElementAdapter-driven parser. startElement creates a fresh ConfigData, openChild hands one
 * named subelement to a shared ListXmlHandler, and addChild copies that handler's items back.
 * endElement matches each finished element name against a table of names decoded once at class
 * load and stores the text in the matching field.
 */
package seldanor;

import java.text.ParseException;
import java.util.Date;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;

public class ConfigXmlHandler extends XmlElementAdapter
{
    /**
     * Replaced on every startElement, so fields filled by endElement belong to the current element
     * only.
     */
    ConfigData config;

    /**
     * One instance is reused for every matching child, which lets addChild recognise it by
     * identity.
     */
    protected ListXmlHandler childHandler = new ListXmlHandler();

    @Override
    public void startElement(String name, Attributes attr)
    {
        config = new ConfigData();
    }

    @Override
    public XmlHandler openChild(String name, Attributes attr)
    {
        if (name.equals(STRINGS[0]))
            return childHandler;
        // Returning null leaves any other child element without a dedicated handler.
        return null;
    }

    @Override
    public void addChild(String name, XmlHandler child)
    {
        // Other child handlers are ignored, so only the list child sets items.
        if (child == childHandler)
            config.items = childHandler.items;
    }

    @Override
    public void endElement(String name, String value)
    {
        // Names that match no entry are silently dropped; numeric fields throw
        // NumberFormatException on non-numeric text.
        if (name.equals(STRINGS[3]))
            config.id = Integer.parseInt(value);
        else if (name.equals(STRINGS[14]))
            config.date = new Date(Integer.parseInt(value.substring(0, 4)) - 1900,
                    Integer.parseInt(value.substring(5, 7)) - 1,
                    Integer.parseInt(value.substring(8, 10)));
        else if (name.equals(STRINGS[13]))
            config.title = value;
        else if (name.equals(STRINGS[5]))
            config.description = value;
        else if (name.equals(STRINGS[4]))
            config.comment = value;
        else if (name.equals(STRINGS[7]))
            config.count = Integer.parseInt(value);
        else if (name.equals(STRINGS[11]))
            config.limit = Integer.parseInt(value);
        else if (name.equals(STRINGS[15]))
            config.enabled = value.equals(STRINGS[10]);
        else if (name.equals(STRINGS[9]))
            config.level = Integer.parseInt(value);
        else if (name.equals(STRINGS[8]))
            config.empty = value.equals("");
        else if (name.equals(STRINGS[6]))
            config.reference = value;
        else if (name.equals(STRINGS[2]))
        {
            config.encodedData = value;
            // Keeps both the raw text and its Base64-decoded bytes.
            config.data = DatatypeConverter.parseBase64Binary(value);
        } else if (name.equals(STRINGS[1]))
            config.extra = value;
        else if (name.equals(STRINGS[12]))
            try
            {
                // A parse failure leaves timestamp at its previous value.
                config.timestamp = IsoDates.parseDate(value);
            } catch (ParseException ex)
            {
                //silently ignore errors on this value
            }
    }

    private static final String[] STRINGS;

    /**
     * Fills STRINGS before any handler method can read it.
     */
    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
            STRINGS[n] = decode(encoded[n]);
    }

    // XOR-decodes an obfuscated literal with a repeating five-value key
    private static String decode(String s)
    {
        char[] arr = s.toCharArray();
        for (int i = 0; i < arr.length; i++)
        {
            int k;
            switch (i % 5)
            {
                case 0:
                    k = 127;
                    break;
                case 1:
                    k = 70;
                    break;
                case 2:
                    k = 74;
                    break;
                case 3:
                    k = 63;
                    break;
                default:
                    k = 113;
                    break;
            }
            // Each character is XORed with the key chosen by its index modulo 5, so index 6 uses
            // the same key as index 1.
            arr[i] = (char) (arr[i] ^ k);
        }
        // Interning makes equal decoded names share one pooled instance.
        return new String(arr).intern();
    }
}
