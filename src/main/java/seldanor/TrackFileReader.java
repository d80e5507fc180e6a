/*
 * Loads track points from four kinds of file into one Tracks collection held in a field: fixed
 * 20-byte binary records, delimited text with two header lines, delimited float lines, or XML. The
 * binary and line readers build ReportSection objects that hold a Vector of ElementData points,
 * and add them to that collection. readXml instead passes SAX events to an XmlHandler2 that wraps
 * this object. Its openChild picks a child handler for each tag, and addChild copies each finished
 * child's result into the collection. The readers add to and return the shared field, so calling
 * several of them on one object accumulates their sections.
 */
package seldanor;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class TrackFileReader
  extends XmlElementAdapter
{

  private XmlHandler2 contentHandler;
  private XMLReader xmlReader;
  /**
   * Shared result for every reader. The constructor sets default version and source, which the
   * attributes of an XML root element replace in startElement.
   */
  private Tracks tracks = new Tracks();
  // Public Constructors

  public TrackFileReader()
  {
    tracks.setVersion(Constants.defaultVersion);
    tracks.setSource(Constants.defaultSource);
  }

  // Public Methods

  public Tracks readBinary(String filepath)
    throws IOException
  {
    FileInputStream fis = null;
    ReportSection rs = null;
    Vector v = null;

    // head takes the 9-byte file header, which is read and otherwise ignored. r takes one 20-byte
    // record.
    byte[] head = new byte[9];
    byte[] r = new byte[20];

    try
    {
      File file = new File(filepath);
      fis = new FileInputStream(file);
      // Date from the most recent header record. Data records that come before any header are
      // rejected below because rs is still null.
      int year=0, month=0, day=0;

      // A header shorter than 9 bytes aborts the read with an IOException.
      if (fis.read(head) != 9) throw new IOException(strings[7]);

      while (true)
      {
        int count = fis.read(r);
        // A short record, or -1 at end of file, prints the count and ends the loop, so a trailing
        // partial record is dropped.
        if (count != 20) { System.out.println(strings[9] + count); break; }
        // a set high bit in the first byte marks a day header record
        boolean isHeader = (r[0] & 0x80) != 0;
        if (isHeader)
        {
          // Example: a first byte of 0x98 gives 0x98 & 0x7f = 24, so the year is 2024.
          year = 2000 + (r[0] & 0x7f);
          month = r[1];
          day = r[2];
          rs = new ReportSection();
          tracks.add(rs);
          rs.title = file.getName() + strings[10] + year + "" + month + "" + day;
          v = new Vector();
          rs.addRow(v);
        }
        else
        {
          // Time fields are taken from the record as signed bytes.
          int hr = r[0];
          int min = r[1];
          int sec = r[2];
          // Latitude comes from bytes 3 to 6, longitude from bytes 7 to 10, and heading from bytes
          // 13 and 14. Bytes 11, 12 and 15 to 19 are never read.
          double lat = parseCoordinate(r, 3);
          double lon = parseCoordinate(r, 7);
          int hdg = readUnsignedShort(r, 13);
          if (rs == null) throw new IOException(strings[8]);
          if (v == null) throw new IOException(strings[8]);
          // The Date constructor takes the year as an offset from 1900 and a zero-based month. The
          // heading goes in the position where readText passes altitude.
          ElementData dp = ElementData.createWithDate(strings[0], lat, lon, hdg, new Date(year-1900, month-1, day, hr, min, sec));
          v.add(dp);
          System.out.println(dp);
        }
        if (count != 20) break;
      }
    }
    catch (EOFException eof)
    {}
    finally
    {
      try { if (fis != null) fis.close(); } 
      catch (IOException ioe) {}
    }
    return tracks;
  }

  public Tracks readText(String filepath)
    throws IOException
  {
    // With no limit enabled, the infinite bound lets every point pass the ps < limit test.
    double limit = Double.POSITIVE_INFINITY;

    Vector v = new Vector();

    if (Preferences.isLimitEnabled())
    {
      limit = Preferences.getLimit();
    }

    LineNumberReader lnr = null;

    ReportSection rs = new ReportSection();

    try
    {
      lnr = new LineNumberReader(new FileReader(filepath));

      // The first two lines are discarded as headers.
      String s = lnr.readLine(); s = lnr.readLine();

      while (true)
      {
        s = lnr.readLine();
        // End of file surfaces as an EOFException, which is caught below, and then the collected
        // points are stored.
        if (s == null) throw new EOFException();
        String[] t = s.split(""); 
        // Lines with fewer than 12 fields are logged and skipped, and so are lines with an empty
        // field 0 to 6 or 9. Fields 7, 8, 10 and 11 are never read.
        if (t.length < 12) {
          AppLogger.getLogger().info(strings[1] + s + "");
        } else if ((t[0].isEmpty()) || (t[1].isEmpty()) || (t[2].isEmpty()) || (t[3].isEmpty()) || (t[4].isEmpty()) || (t[5].isEmpty()) || (t[6].isEmpty()) || (t[9].isEmpty()))
        {
          AppLogger.getLogger().info(strings[2] + s + "");
        }
        else
        {
          Date date = IsoDates.parseDate(t[0]);
          // The section title comes from the date of the first accepted line only.
          if (rs.title == null)
          {
            rs.title = (1900 + date.getYear() + "" + (date.getMonth() + 1) + "" + date.getDate() + " " + date.getHours() + "" + date.getMinutes() + "" + date.getSeconds());
          }
          double lat = Double.parseDouble(t[1]);
          double lon = Double.parseDouble(t[2]);
          double alt = Double.parseDouble(t[3]);
          double gs = Double.parseDouble(t[4]);
          double ti = Double.parseDouble(t[5]);
          double ps = Double.parseDouble(t[9]);
          // Column 9 is compared against the preference limit, and points at or above it are
          // dropped.
          if (ps < limit)
          {
            ElementData dp = ElementData.createWithDate(strings[0], lat, lon, alt, date);
            // only points whose values are all zero are skipped
            if ((dp.la != 0.0D) || (dp.lo != 0.0D) || (dp.amount != 0.0D) || (dp.time != 0.0D))
            {
              v.add(dp);
            }
          }
        }
      }
    } catch (EOFException eof) {
    } catch (ParseException pe) {
      // A date that cannot be parsed stops reading at that line, but points already collected are
      // still kept.
      AppLogger.getLogger().severe(pe.getMessage());
    }
    finally
    {
      try { if (lnr != null) lnr.close();
      } catch (IOException ioe) {}
    }
    // An empty vector is not added as a row, but the section is added to tracks either way.
    if (!v.isEmpty()) rs.addRow(v);
    tracks.add(rs);

    return tracks;
  }

  /**
   * Reads from the first line with no header skip and no limit. Each line needs four fields:
   * latitude, longitude and amount as floats, then a long timestamp.
   */
  public Tracks readFloatLines(String filepath)
    throws IOException
  {
    Vector v = new Vector();

    LineNumberReader lnr = null;

    ReportSection rs = new ReportSection();

    try
    {
      lnr = new LineNumberReader(new FileReader(filepath));
      
      while (true)
      {
        String s = lnr.readLine();
        if (s == null) throw new EOFException();
        String[] t = s.split("");
        if (t.length < 4) {
          AppLogger.getLogger().info(strings[1] + s + "");
        } else if ((t[0].isEmpty()) || (t[1].isEmpty()) || (t[2].isEmpty()) || (t[3].isEmpty()))
        {
          AppLogger.getLogger().info(strings[2] + s + "");
        }
        else
        {
          ElementData dp = ElementData.createWithTimestamp(strings[0], Float.parseFloat(t[0]), Float.parseFloat(t[1]), Float.parseFloat(t[2]), Long.parseLong(t[3]));
          // only points whose values are all zero are skipped
          if ((dp.la != 0.0D) || (dp.lo != 0.0D) || (dp.amount != 0.0D) || (dp.time != 0.0D))
          {
            v.add(dp);
          }
        }
      }
    } catch (EOFException eof) {
    }
    finally
    {
      try { if (lnr != null) lnr.close();
      } catch (IOException ioe) {}
    }
    if (!v.isEmpty()) rs.addRow(v);
    tracks.add(rs);

    return tracks;
  }

  public Tracks readXml(String filepath)
    throws IOException
  {
    try
    {
      // A new handler is made for each call and wraps this object, so SAX callbacks reach
      // openChild, addChild and startElement.
      contentHandler = new XmlHandler2(this);

      xmlReader = XMLReaderFactory.createXMLReader();
      // external entities are not resolved
      xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      xmlReader.setContentHandler(contentHandler);
      xmlReader.setErrorHandler(contentHandler);

      BufferedReader bufReader = new BufferedReader(new FileReader(filepath));
      InputSource inputSource = new InputSource(bufReader);
      xmlReader.parse(inputSource);
    }
    catch (SAXException e)
    {
      // On a parse error the shared result and parser fields are cleared before the exception is
      // rethrown as an IOException.
      tracks = null;
      contentHandler = null;
      xmlReader = null;
      throw new IOException(e.getMessage());
    }
    catch (FileNotFoundException efnf)
    {
      throw new IOException(efnf.getMessage());
    }
    catch (IOException ex)
    {
      throw new IOException(ex.getMessage());
    }

    return tracks;
  }

  // Protected Fields

  protected SettingsSaxHandler headerHandler = new SettingsSaxHandler();
  protected XmlTagHandler trackHandler = new XmlTagHandler();
  protected XmlTagHandler waypointHandler = new XmlTagHandler();
  protected RouteParser routeHandler = new RouteParser();

  // XmlElementAdapter Overrides

  @Override
  public XmlHandler openChild(String tagName, Attributes tagAttributes)
  {
    // The child handler is chosen by tag name from the string table. Unknown tags get null.
    if (tagName.equals(strings[4])) {
      return headerHandler;
    }
    if (tagName.equals(strings[6])) {
      return trackHandler;
    }
    if (tagName.equals(strings[3])) {
      return waypointHandler;
    }
    if (tagName.equals(strings[5])) {
      return routeHandler;
    }
    return null;
  }

  @Override
  public void addChild(String tagName, XmlHandler child)
  {
    // Matching is by identity against the handler fields. One handler object serves every element
    // of its kind, so each result is copied into tracks here as that child is added.
    if (child == headerHandler) { tracks.add(headerHandler.settings); return; }
    if (child == trackHandler) { tracks.add(trackHandler.entry); return; }
    if (child == waypointHandler) { tracks.add(waypointHandler.entry); return; }
    if (child == routeHandler) {
      tracks.add(routeHandler.result);
    }
  }

  @Override
  public void startElement(String elementUri, Attributes elementAttrs)
  {
    // Both values are read with an empty namespace URI. SAX returns null for an attribute that is
    // absent.
    tracks.setSource(elementAttrs.getValue("", strings[12]));
    tracks.setVersion(elementAttrs.getValue("", strings[11]));
  }

  // Private Methods

  // degrees, then minutes with the sign in the high bit, then hundredths and ten-thousandths of a minute
  private double parseCoordinate(byte[] buffer, int offset)
  {
    int degrees = buffer[(offset + 0)] & 0xFF;
    int minutes = buffer[(offset + 1)] & 0xFF;
    int hundredths = buffer[(offset + 2)] & 0xFF;
    int tenThousandths = buffer[(offset + 3)] & 0xFF;

    // Example: bytes 10, 0x85, 30, 0 give minutes 5 + 0.30 = 5.30, and the sign bit makes the
    // result -(10 + 5.30/60), about -10.0883. The float constants add small rounding.
    double minutesValue = (minutes & 0x7F) + 0.01F * hundredths + 1.0E-004F * tenThousandths;
    if ((minutes & 0x80) != 0) { return -(degrees + minutesValue / 60.0); }

    return degrees + minutesValue / 60.0;
  }

  private int readUnsignedShort(byte[] data, int offset)
  {
    // Big-endian. Example: bytes 0x01, 0x2C give 256 + 44 = 300.
    return (data[offset] & 0xFF) * 256 + (data[(offset + 1)] & 0xFF);
  }
  
  private static final String[] strings;
  static {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
    String[] as = new String[13];

    // Each entry is decoded in place and then interned. Callers rely on the fixed index of each
    // string.
    for (int i1 = 0; i1 < as.length; i1++)
    {
      char[] cha = encoded[i1].toCharArray();
      int i = 0;
      char key;
      // each character is XOR-ed with a repeating five-character key
      while (i < cha.length)
      {
        switch (i % 5)
        {
        case 0:
          key = '\004';
          break;
        case 1:
          key = 'G';
          break;
        case 2:
          key = 'N';
          break;
        case 3:
          key = '-';
          break;
        default:
          key = 'Y';
        }

        cha[i] = ((char)(cha[i] ^ key));
        i++;
      }
      as[i1] = new String(cha).intern();
    }
    // The table is assigned once, and every lookup in the class goes by index into it.
    strings = as;
  }
}
