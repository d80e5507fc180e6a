package seldanor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class StatusSyncTask extends SerialPortSession
{

private ArrayList<String> seenNames = new ArrayList<String>();

private static final String[] strings;

static {
String[] encoded = new String[] {
	"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
};
strings = new String[encoded.length];
for (int index = 0; index < encoded.length; index++)
{
	char[] chars = encoded[index].toCharArray();
	int i = 0;
	// strings are stored XOR-masked with a repeating five-value key
	while (i < chars.length)
	{
		int key;
		switch (i % 5)
		{
			case 0:
				key = 33;
				break;
			case 1:
				key = 81;
				break;
			case 2:
				key = 68;
				break;
			case 3:
				key = 123;
				break;
			default:
				key = 44;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	}
	strings[index] = new String(chars).intern();
}
}

protected StatusSyncTask()
{
super();
key = strings[1];
name = strings[0];
baudRate = 8;
}

@Override
protected StatusSyncTask nextStep() throws Exception
{
int projectedIncomingRecordCount;
if (ServiceLocator.getInstance().getRowCount() == 0)
{
	projectedIncomingRecordCount = -1;
}
else
{
	projectedIncomingRecordCount = ServiceLocator.getInstance().count();
}

boolean isEmulationMode = Settings.read(strings[1]).equals(strings[17]);

try
{
	// discard any pending input before the first command
	while (portReader.ready())
	{
		portReader.read();
	}
	console.log(strings[4], Level.FINE);
	sendCommand(strings[12]);
	label = readResponse(true);
	if (console.isStopped()) return this;

	sendCommand(strings[18]);
	String theGetAPIVersionResponse2 = readResponse(true);
	if (console.isStopped()) return this;

	description = "" + (MathUtil.pair(theGetAPIVersionResponse2.charAt(0), theGetAPIVersionResponse2.charAt(1)) * 256
	               + MathUtil.pair(theGetAPIVersionResponse2.charAt(2), theGetAPIVersionResponse2.charAt(3)));

	console.log(strings[13] + label + strings[7] + description + strings[6]);
	AppLogger.getLogger().info(strings[5] + label + strings[7] + description);

	if (Settings.readFlag(strings[1]))
	{
		Date nowDate = new Date();
		console.status(strings[20]);
		AppLogger.getLogger().fine(strings[3] + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(nowDate));
		sendCommand(strings[14] + MathUtil.twoDigits(nowDate.getDate()) + MathUtil.twoDigits(nowDate.getMonth() + 1) + MathUtil.twoDigits(nowDate.getYear()%100) + MathUtil.twoDigits(nowDate.getHours()) + MathUtil.twoDigits(nowDate.getMinutes()));
		readResponse(true);
	}
	if (console.isStopped()) return this;

	console.log(strings[23], Level.FINE);
	sendCommand(strings[24]);
	String theGetTimeResponse4 = readResponse(true);
	if (console.isStopped()) return this;

	Date deviceTime = new Date(
		MathUtil.pair(theGetTimeResponse4.charAt(4), theGetTimeResponse4.charAt(5)) + 100,
		MathUtil.pair(theGetTimeResponse4.charAt(2), theGetTimeResponse4.charAt(3)) - 1,
		MathUtil.pair(theGetTimeResponse4.charAt(0), theGetTimeResponse4.charAt(1)),
		MathUtil.pair(theGetTimeResponse4.charAt(6), theGetTimeResponse4.charAt(7)),
		MathUtil.pair(theGetTimeResponse4.charAt(8), theGetTimeResponse4.charAt(9))
		);
	connectedSince = deviceTime;
	console.setIndeterminate(true);
	console.log(strings[15], Level.FINE);

	sendCommand(strings[22]);
	String theGetStatusResponse5 = readResponse(true);
	if (console.isStopped()) return this;

	int storedIncomingRecordCount = MathUtil.quad(theGetStatusResponse5.charAt(8), theGetStatusResponse5.charAt(9), theGetStatusResponse5.charAt(10), theGetStatusResponse5.charAt(11));
	columns = storedIncomingRecordCount / 3600;
	startPos = (storedIncomingRecordCount / 60) % 60;
	endPos = storedIncomingRecordCount % 60;
	lines = MathUtil.quad(theGetStatusResponse5.charAt(16), theGetStatusResponse5.charAt(17), theGetStatusResponse5.charAt(18), theGetStatusResponse5.charAt(19));
	console.setIndeterminate(false);
	console.setMaximum(lines);
	console.setProgress(0);

	console.log(strings[10], Level.FINE);
	sendCommand(strings[2]);

	String theRequestIncomingRecordsListResponse6 = readResponse(true);
	if (console.isStopped()) return this;

	// a response starting with '?' ends the record list
	while (!console.isStopped() && theRequestIncomingRecordsListResponse6.charAt(0) != '?')
	{
		IncomingRecord incomingRecord = new IncomingRecord();
		incomingRecord.id = MathUtil.quad(theRequestIncomingRecordsListResponse6.charAt(0),
			theRequestIncomingRecordsListResponse6.charAt(1), theRequestIncomingRecordsListResponse6.charAt(2),
			theRequestIncomingRecordsListResponse6.charAt(3));
		console.setProgress(console.getProgress() + 1);
		console.log(strings[11] + incomingRecord.id, Level.FINE);
		if (isEmulationMode && incomingRecord.id <= projectedIncomingRecordCount)
		{
			// already known record: only counted, not stored
			ReplayStats.skippedRecords++;
		}
		else
		{
			incomingRecord.width  = MathUtil.quad(
				theRequestIncomingRecordsListResponse6.charAt(4), theRequestIncomingRecordsListResponse6.charAt(5),
				theRequestIncomingRecordsListResponse6.charAt(6), theRequestIncomingRecordsListResponse6.charAt(7));
			incomingRecord.height = MathUtil.quad(
				theRequestIncomingRecordsListResponse6.charAt(8), theRequestIncomingRecordsListResponse6.charAt(9),
				theRequestIncomingRecordsListResponse6.charAt(10), theRequestIncomingRecordsListResponse6.charAt(11));

			String name = "";
			for (int i = 0; i < 8; ++i)
			{
				name += Character.valueOf(MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(12 + 2 * i),
					theRequestIncomingRecordsListResponse6.charAt(13 + 2 * i)));
			}
			boolean contains = seenNames.contains(name.trim());
			if (!contains)
			{
				seenNames.add(name.trim());
			}
			incomingRecord.typeIndex = seenNames.indexOf(name.trim());
			incomingRecord.timestamp = new Date(
					MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(28), theRequestIncomingRecordsListResponse6.charAt(29)) + 100,
					(MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(30), theRequestIncomingRecordsListResponse6.charAt(31)) >> 3) - 1,
					(MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(32), theRequestIncomingRecordsListResponse6.charAt(33)) >> 2),
					(MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(38), theRequestIncomingRecordsListResponse6.charAt(39)) >> 1) & 0x3f,
					(MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(40), theRequestIncomingRecordsListResponse6.charAt(41)) >> 1));
			incomingRecord.depth = (MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(32), theRequestIncomingRecordsListResponse6.charAt(33)) * 256 + MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(34), theRequestIncomingRecordsListResponse6.charAt(35)) >> 1) & 0x1ff;
			incomingRecord.errorCount = MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(36), theRequestIncomingRecordsListResponse6.charAt(37)) * 256 + MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(38), theRequestIncomingRecordsListResponse6.charAt(39)) >> 7;
			incomingRecord.retryCount = MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(40), theRequestIncomingRecordsListResponse6.charAt(41)) * 256 + MathUtil.pair(theRequestIncomingRecordsListResponse6.charAt(42), theRequestIncomingRecordsListResponse6.charAt(43)) & 0x1ff;
			entries.add(incomingRecord);
		}

		sendCommand(strings[16]);

		theRequestIncomingRecordsListResponse6 = readResponse(true);
		if (console.isStopped()) return this;
	}
	if (console.isStopped()) return this;

	inputLabels = seenNames.toArray(new String [0]);
	inputIndexes = new int[inputLabels.length];
	inputFlags = new boolean[inputLabels.length];
	dialogTitles = new String[inputLabels.length];
	errorMessages = new String[inputLabels.length];
	inputFilePaths = new String[1];
	inputValues = new String[1];

	AppLogger.getLogger().info(strings[8]);

	if (entries.size() <= 0) return this;

	boolean askDefaultModeAndDefaults = Settings.isReady();
	if (askDefaultModeAndDefaults)
	{
		new OptionsDialog(MainFrame2.frame(), console, this).setVisible(true);
		return this;
	}
	(new OptionsDialog(MainFrame2.frame(), console, this)).clearSettings(true);
	if (Settings.getMode() % 3 != 0) return this;
	Settings.store((Settings.getMode() % 3) + 1);
	SwingUtilities.invokeLater(new TipDialogRunnable(this));
	return this;
}
catch (Exception e)
{
AppLogger.getLogger().severe(strings[21] + e);
AppLogger.getLogger().throwing(strings[19], strings[9], e);
throw e;
}
}

}
