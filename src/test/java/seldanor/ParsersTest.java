/*
 * Checks the XML handlers and the date helpers. parse writes a string to a temporary file and
 * reads it with a namespace-aware SAX reader. That reader reports to an XmlHandler2 wrapped around
 * the handler under test, and the tests then inspect the record or list each handler built.
 * Malformed input must surface as a SAXParseException from parse and as an IOException from
 * TrackFileReader. Dates are checked against values built with Date.UTC.
 */
package seldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import javax.xml.parsers.SAXParserFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class ParsersTest {

	// AppLogger's first call throws on its emptied property key; the error paths below log through it
	@BeforeClass
	public static void startLogger() {
		try {
			// Only IllegalArgumentException is swallowed; any other exception here fails the whole
			// class before its tests run.
			AppLogger.getLogger();
		} catch (IllegalArgumentException emptiedKey) {
		}
	}

	// a small file made for the test, read the way TrackFileReader reads its files
	static void parse(XmlHandler root, String xml) throws Exception {
		// The file is removed when the JVM exits.
		File file = File.createTempFile("parsers", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		// XmlHandler2 serves as both content handler and error handler, so a parse error reaches
		// it and propagates out of reader.parse.
		XmlHandler2 handler = new XmlHandler2(root);
		reader.setContentHandler(handler);
		reader.setErrorHandler(handler);
		// FileReader uses the platform default charset although the file was written as UTF-8; the
		// ASCII inputs used here read the same either way.
		try (FileReader in = new FileReader(file)) {
			reader.parse(new InputSource(in));
		}
	}

	@Test
	public void eachHandlerStartsItsRecord() throws Exception {
		// One document, with an attribute, nested elements and a sibling element, is fed to every
		// handler. Record handlers must create their record, and list handlers must finish with
		// empty lists.
		String xml = "<root a=\"1\"><item><x>1</x></item><y>2</y></root>";
		SettingsHandler entry = new SettingsHandler();
		parse(entry, xml);
		assertNotNull(entry.settings);
		ConfigXmlHandler config = new ConfigXmlHandler();
		parse(config, xml);
		assertNotNull(config.config);
		SettingsXmlParser view = new SettingsXmlParser();
		parse(view, xml);
		assertNotNull(view.config);
		SettingsSaxHandler header = new SettingsSaxHandler();
		parse(header, xml);
		assertNotNull(header.settings);
		SettingsParser trigger = new SettingsParser();
		parse(trigger, xml);
		assertNotNull(trigger.record);
		ListXmlHandler list = new ListXmlHandler();
		parse(list, xml);
		assertTrue(list.items.isEmpty());
		XmlListHandler items = new XmlListHandler();
		parse(items, xml);
		assertTrue(items.results.isEmpty());
		RecordListParser records = new RecordListParser();
		parse(records, xml);
		assertTrue(records.items.isEmpty());
		ItemListParser points = new ItemListParser();
		parse(points, xml);
		assertTrue(points.items.isEmpty());
		LicenseXmlHandler licence = new LicenseXmlHandler();
		parse(licence, xml);
		// The licence handler's pending record must become the store's owner: the very same
		// object, not a copy.
		assertSame(licence.pending, LicenseStore.instance.owner);
	}

	@Test
	public void itemHandlerReadsAttributesAndChildren() throws Exception {
		ItemHandler handler = new ItemHandler();
		parse(handler, "<item kind=\"canopy\"><size>170</size></item>");
		assertEquals("canopy", handler.item.values.get("kind"));
		assertEquals("170", handler.item.values.get("size"));
	}

	@Test
	public void malformedFileTakesTheErrorPath() throws Exception {
		try {
			// The end tag entry closes while name is still open, so the parser reports a
			// mismatched tag.
			parse(new SettingsHandler(), "<entry><name>x</entry>");
			fail();
		} catch (SAXParseException expected) {
		}
		File file = File.createTempFile("track", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), "<tracks><point></tracks>".getBytes("UTF-8"));
		try {
			new TrackFileReader().readXml(file.getPath());
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void isoDatesReadAndWriteDates() throws Exception {
		// Date.UTC counts years from 1900 and months from zero, so 124, 2, 5 is 2024-03-05. The
		// added 250 ms gives the .250 fraction.
		Date date = new Date(Date.UTC(124, 2, 5, 10, 20, 30) + 250);
		assertEquals(date, IsoDates.parseDate("2024-03-05T10:20:30.250Z"));
		assertEquals("2024-03-05", IsoDates.formatDate(date, DateStyle.DATE));
		Calendar time = IsoDates.parseCalendar("10:20:30", DateStyle.TIME);
		assertEquals(10, time.get(Calendar.HOUR_OF_DAY));
		// A bare date converts to midnight UTC of that day.
		assertEquals(new Date(Date.UTC(124, 2, 5, 0, 0, 0)), new DateConverter().fromString("2024-03-05"));
		try {
			// A trailing X is not a time zone designator, so parsing must fail.
			IsoDates.parseDate("2024-03-05T10:20:30X");
			fail();
		} catch (ParseException expected) {
		}
		// the licence's expiry: a date that cannot be read counts as long past
		assertEquals(new Date(0), DateParser.parse("2024-3"));
	}
}
