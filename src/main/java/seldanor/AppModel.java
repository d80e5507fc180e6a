package seldanor;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;
import com.thoughtworks.xstream.io.xml.DomReader;

/**
 * The store as written to its file in seven sections (through
 * {@link SaveWorker}) and read back: the owner's profile, the entries, the
 * setting records, the settings entries, the configuration, the session and the
 * save summary.
 */
public class AppModel {
	static final AppModel instance = new AppModel();

	/** records read back from a store file, by key */
	final Map<String, Object> entries = new HashMap<>();
	final Map<String, Object> settingsMap = new HashMap<>();
	/** leaves the last-save information in the settings alone */
	boolean skipSettingsUpdate;

	private Writer writer;
	/** the last save started */
	SaveWorker saver;
	private AppLog progressPanel;
	private int savedCount;
	private Session session = new Session();
	private final XStream xstream = createXStream();

	private static XStream createXStream() {
		XStream x = new XStream();
		x.allowTypesByWildcard(new String[] { "seldanor.**" });
		x.registerConverter(new AbstractSingleValueConverter() {
			// calendars (entries' time stamps, equipment dates) as ISO date and time with their zone
			@Override
			public boolean canConvert(Class type) {
				return type != null && Calendar.class.isAssignableFrom(type);
			}

			@Override
			public String toString(Object calendar) {
				Calendar c = (Calendar) calendar;
				return ZonedDateTime.ofInstant(c.toInstant(), c.getTimeZone().toZoneId()).toString();
			}

			@Override
			public Object fromString(String text) {
				return GregorianCalendar.from(ZonedDateTime.parse(text));
			}
		}, XStream.PRIORITY_VERY_HIGH);
		x.autodetectAnnotations(true);
		x.processAnnotations(new Class[] { FlightLog.class, DataRow.class, Settings3.class, EquipmentRegister.class, Equipment.class,
				ExpiryRecord.class, Capture.class, IconEditor.class, Description.class, FallRate.class, NamedOffset.class, Wind.class });
		x.alias("entry", FlightLog.class);
		x.alias("profile", Settings3.class);
		x.alias("setting", SettingRecord.class);
		x.alias("settings", EntryData.class);
		x.alias("config", AppConfig.class);
		x.alias("session", Session.class);
		return x;
	}

	static AppLog getProgressPanel(AppModel model) {
		return model.progressPanel;
	}

	static Writer getWriter(AppModel model) {
		return model.writer;
	}

	static void setWriter(AppModel model, Writer writer) {
		model.writer = writer;
	}

	/** The store file: the one opened, else the one the settings name, else logbook.xml in the home directory. */
	static File getFile() {
		File file = SQLModel.getModel().getFile();
		if (file == null) {
			file = Settings.getFileName() != null && Settings.getFileDir() != null ? new File(Settings.getFileDir(), Settings.getFileName())
					: new File(System.getProperty("user.home"), "logbook.xml");
			SQLModel.getModel().setFile(file);
		}
		return file;
	}

	static String getSaveDirectory(AppModel model) {
		String dir = getFile().getAbsoluteFile().getParent();
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}

	static String getSaveFileName(AppModel model) {
		return getFile().getName();
	}

	static int getSavedCount(AppModel model) {
		return model.savedCount;
	}

	/** What the settings keep of the last save. */
	static String getSaveInfo(AppModel model) {
		return getFile().getAbsolutePath() + " (" + model.savedCount + ")";
	}

	private void write(Object section) throws IOException {
		xstream.toXML(section, writer);
		writer.write("\n");
	}

	/** the owner's profile and reference lists */
	static void writeFirstSection(AppModel model) throws IOException {
		model.write(Settings3.getInstance());
	}

	/** the entries */
	static void writeSecondSection(AppModel model) throws IOException {
		List<FlightLog> rows = new ArrayList<>(ServiceLocator.getModel().getRows());
		ChoiceSource.current = 0;
		ChoiceSource.total = Math.max(1, rows.size());
		model.writer.write("<entries>\n");
		for (FlightLog row : rows) {
			if (model.progressPanel != null && model.progressPanel.isCancelled())
				break;
			model.write(row);
			model.savedCount++;
		}
		model.writer.write("</entries>\n");
	}

	/** the setting records */
	static void writeThirdSection(AppModel model) throws IOException {
		for (Object record : model.entries.values())
			if (record instanceof SettingRecord)
				model.write(record);
	}

	/** the settings entries */
	static void writeFourthSection(AppModel model) throws IOException {
		for (Object record : model.settingsMap.values())
			model.write(record);
	}

	/** the configuration */
	static void writeFifthSection(AppModel model) throws IOException {
		model.write(AppConfig.getInstance());
	}

	/** the session */
	static void writeSixthSection(AppModel model) throws IOException {
		model.session.count = model.savedCount;
		model.write(model.session);
	}

	/** the end of the store: nothing follows the session */
	static void writeSeventhSection(AppModel model) throws IOException {
		model.writer.flush();
	}

	/** Saves the store to its file in the background. */
	void write() {
		progressPanel = new AppLog(MainFrame2.productName);
		savedCount = 0;
		(saver = new SaveWorker(this)).execute();
	}

	/**
	 * Reads the store file: the sections written by XStream are read by
	 * XStream, the setting records by the program's SAX handlers.
	 *
	 * @param reload read again though the entries are there
	 */
	void read(AppLog log, boolean silent, boolean reload) throws Exception {
		SQLModel model = SQLModel.getModel();
		if (!reload && model.getRowCount() > 0)
			return;
		File file = getFile();
		if (log != null)
			log.log(file.getAbsolutePath(), Level.INFO);
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
		if (text.trim().isEmpty())
			throw new IOException(file.getAbsolutePath());
		Element store = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<store>" + text + "</store>"))).getDocumentElement();
		List<FlightLog> read = new ArrayList<>();
		boolean records = false;
		ServiceLocator.counter = 0;
		for (Node node = store.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			Element section = (Element) node;
			if (section.getTagName().equals("entries")) {
				for (Node child = section.getFirstChild(); child != null; child = child.getNextSibling())
					if (child instanceof Element)
						read.add((FlightLog) xstream.unmarshal(new DomReader((Element) child)));
			} else if (section.getTagName().equals("setting") || section.getTagName().equals("settings")) {
				records = true;
			} else {
				Object object = xstream.unmarshal(new DomReader(section));
				if (object instanceof Session)
					session = (Session) object;
			}
		}
		if (records) {
			// the setting records go through the program's own SAX handlers, by local name
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			for (XmlHandler handler : new XmlHandler[] { new ConfigHandler(), new ConfigHandler2(), new ConfigParseHandler(), new StateElementHandler() })
				factory.newSAXParser().parse(new InputSource(new StringReader("<store>" + text + "</store>")), new XmlHandler2(handler));
		}
		synchronized (model.rows) {
			model.rows.clear();
			model.rows.addAll(read);
		}
		if (log != null)
			log.log(read.size() + "", Level.INFO);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				model.refresh();
				ColumnTablePanel.getInstance().configureTable();
				RowState.getInstance().selectLastRow();
				ChangeNotifier.getInstance().firePropertyChange(model, "selection", Integer.valueOf(0));
			}
		});
		AppContext.getInstance().setPending(false);
	}
}
