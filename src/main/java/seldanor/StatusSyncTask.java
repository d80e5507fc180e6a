/*
 * Talks to a device over a serial session, one command and one blocking reply at a time, and turns
 * the replies into IncomingRecord entries. nextStep drives the whole exchange: it clears stale
 * input, asks for label and version, may set the device clock, and reads the device time and a
 * summary. It then requests records one by one until a reply starts with '?'. Record names seen
 * along the way are gathered in seenNames and become the input label arrays. After that the
 * options dialog, or its stored choices, takes over.
 */
package seldanor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class StatusSyncTask extends SerialPortSession
{

/**
 * Distinct trimmed record names in first-seen order; a record's typeIndex is its position in this
 * list.
 */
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
// Threshold for ids treated as already known; it is -1 when the table is empty, so no id of zero
// or more counts as known.
int knownRecords;
if (ServiceLocator.getInstance().getRowCount() == 0)
{
	knownRecords = -1;
}
else
{
	knownRecords = ServiceLocator.getInstance().count();
}

// When set, records whose id is at or below knownRecords are only counted and not stored.
boolean onlyNewRecords = Settings.getValue(strings[1]).equals(strings[17]);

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
	// Stopping is checked after each reply, so a cancelled session returns with its fields filled
	// only up to that point; every path returns this.
	if (console.isStopped()) return this;

	sendCommand(strings[18]);
	String versionResponse = readResponse(true);
	if (console.isStopped()) return this;

	// Two decoded bytes form a 16-bit number, high byte first: bytes 1 and 2 give 1*256+2 = 258.
	description = "" + (MathUtil.decodeByte(versionResponse.charAt(0), versionResponse.charAt(1)) * 256
	               + MathUtil.decodeByte(versionResponse.charAt(2), versionResponse.charAt(3)));

	console.log(strings[13] + label + strings[7] + description + strings[6]);
	AppLogger.getLogger().info(strings[5] + label + strings[7] + description);

	if (Settings.readFlag(strings[1]))
	{
		Date nowDate = new Date();
		console.status(strings[20]);
		AppLogger.getLogger().fine(strings[3] + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(nowDate));
		// The clock string is day, month, two-digit year, hour and minute, two digits each;
		// getYear counts from 1900, so 124 % 100 gives 24.
		sendCommand(strings[14] + MathUtil.twoDigits(nowDate.getDate()) + MathUtil.twoDigits(nowDate.getMonth() + 1) + MathUtil.twoDigits(nowDate.getYear()%100) + MathUtil.twoDigits(nowDate.getHours()) + MathUtil.twoDigits(nowDate.getMinutes()));
		readResponse(true);
	}
	if (console.isStopped()) return this;

	console.log(strings[23], Level.FINE);
	sendCommand(strings[24]);
	String timeResponse = readResponse(true);
	if (console.isStopped()) return this;

	// The device sends a two-digit year, and Date counts years from 1900, so adding 100 puts it in
	// the 2000s; Date months start at zero, hence the minus one.
	Date deviceTime = new Date(
		MathUtil.decodeByte(timeResponse.charAt(4), timeResponse.charAt(5)) + 100,
		MathUtil.decodeByte(timeResponse.charAt(2), timeResponse.charAt(3)) - 1,
		MathUtil.decodeByte(timeResponse.charAt(0), timeResponse.charAt(1)),
		MathUtil.decodeByte(timeResponse.charAt(6), timeResponse.charAt(7)),
		MathUtil.decodeByte(timeResponse.charAt(8), timeResponse.charAt(9))
		);
	connectedSince = deviceTime;
	console.setIndeterminate(true);
	console.log(strings[15], Level.FINE);

	sendCommand(strings[22]);
	String statusResponse = readResponse(true);
	if (console.isStopped()) return this;

	// A duration in seconds is split into hours, minutes and seconds: 3725 gives 1, 2 and 5.
	int totalSeconds = MathUtil.decodeWord(statusResponse.charAt(8), statusResponse.charAt(9), statusResponse.charAt(10), statusResponse.charAt(11));
	columns = totalSeconds / 3600;
	startPos = (totalSeconds / 60) % 60;
	endPos = totalSeconds % 60;
	// The record total from the summary becomes the progress maximum, and each loop pass below
	// adds one to the progress.
	lines = MathUtil.decodeWord(statusResponse.charAt(16), statusResponse.charAt(17), statusResponse.charAt(18), statusResponse.charAt(19));
	console.setIndeterminate(false);
	console.setMaximum(lines);
	console.setProgress(0);

	console.log(strings[10], Level.FINE);
	sendCommand(strings[2]);

	String recordResponse = readResponse(true);
	if (console.isStopped()) return this;

	// a response starting with '?' ends the record list
	while (!console.isStopped() && recordResponse.charAt(0) != '?')
	{
		IncomingRecord incomingRecord = new IncomingRecord();
		incomingRecord.id = MathUtil.decodeWord(recordResponse.charAt(0),
			recordResponse.charAt(1), recordResponse.charAt(2),
			recordResponse.charAt(3));
		console.setProgress(console.getProgress() + 1);
		console.log(strings[11] + incomingRecord.id, Level.FINE);
		if (onlyNewRecords && incomingRecord.id <= knownRecords)
		{
			// already known record: only counted, not stored
			ReplayStats.skippedRecords++;
		}
		else
		{
			incomingRecord.width  = MathUtil.decodeWord(
				recordResponse.charAt(4), recordResponse.charAt(5),
				recordResponse.charAt(6), recordResponse.charAt(7));
			incomingRecord.height = MathUtil.decodeWord(
				recordResponse.charAt(8), recordResponse.charAt(9),
				recordResponse.charAt(10), recordResponse.charAt(11));

			String name = "";
			// Each of the eight name characters takes two reply chars, starting at index 12, so
			// the name spans chars 12 to 27.
			for (int i = 0; i < 8; ++i)
			{
				name += Character.valueOf(MathUtil.decodeByte(recordResponse.charAt(12 + 2 * i),
					recordResponse.charAt(13 + 2 * i)));
			}
			if (!seenNames.contains(name.trim()))
			{
				seenNames.add(name.trim());
			}
			incomingRecord.typeIndex = seenNames.indexOf(name.trim());
			// Date fields are bit-packed, so each byte is shifted right before use and the hour
			// keeps only six bits; the year gets +100 and the month -1 as for the device time.
			incomingRecord.timestamp = new Date(
					MathUtil.decodeByte(recordResponse.charAt(28), recordResponse.charAt(29)) + 100,
					(MathUtil.decodeByte(recordResponse.charAt(30), recordResponse.charAt(31)) >> 3) - 1,
					(MathUtil.decodeByte(recordResponse.charAt(32), recordResponse.charAt(33)) >> 2),
					(MathUtil.decodeByte(recordResponse.charAt(38), recordResponse.charAt(39)) >> 1) & 0x3f,
					(MathUtil.decodeByte(recordResponse.charAt(40), recordResponse.charAt(41)) >> 1));
			// Bytes at 32, 38 and 40 are shared: their upper bits give day, hour and minute above,
			// and their lower bits feed depth, errorCount and retryCount.
			incomingRecord.depth = (MathUtil.decodeByte(recordResponse.charAt(32), recordResponse.charAt(33)) * 256 + MathUtil.decodeByte(recordResponse.charAt(34), recordResponse.charAt(35)) >> 1) & 0x1ff;
			// Without parentheses, + binds before >>, so this is (high*256+low) >> 7, which keeps
			// the top nine bits of the 16-bit value.
			incomingRecord.errorCount = MathUtil.decodeByte(recordResponse.charAt(36), recordResponse.charAt(37)) * 256 + MathUtil.decodeByte(recordResponse.charAt(38), recordResponse.charAt(39)) >> 7;
			// Here & binds after +, so the whole 16-bit value is masked down to its low nine bits.
			incomingRecord.retryCount = MathUtil.decodeByte(recordResponse.charAt(40), recordResponse.charAt(41)) * 256 + MathUtil.decodeByte(recordResponse.charAt(42), recordResponse.charAt(43)) & 0x1ff;
			entries.add(incomingRecord);
		}

		// Asks for the next record; its reply either starts with '?' and ends the loop, or holds
		// another record.
		sendCommand(strings[16]);

		recordResponse = readResponse(true);
		if (console.isStopped()) return this;
	}
	if (console.isStopped()) return this;

	// Per-label arrays are sized to the number of distinct names, while the file path and value
	// arrays hold a single slot.
	inputLabels = seenNames.toArray(new String [0]);
	inputIndexes = new int[inputLabels.length];
	inputFlags = new boolean[inputLabels.length];
	dialogTitles = new String[inputLabels.length];
	errorMessages = new String[inputLabels.length];
	inputFilePaths = new String[1];
	inputValues = new String[1];

	AppLogger.getLogger().info(strings[8]);

	// When no record was stored, no dialog and no tip follow.
	if (entries.size() <= 0) return this;

	// If settings are configured, the user sees the options dialog; otherwise its choices are
	// stored without showing it.
	if (Settings.isConfigured())
	{
		new OptionsDialog(MainFrame2.getInstance(), console, this).setVisible(true);
		return this;
	}
	(new OptionsDialog(MainFrame2.getInstance(), console, this)).storeChoices(true);
	// A tip appears only when the tip index is a multiple of three, and the index is then set to
	// 1, so both 0 and 3 become 1.
	if (Settings.getTipIndex() % 3 != 0) return this;
	Settings.setTipIndex((Settings.getTipIndex() % 3) + 1);
	// Queued on the Swing event thread, so the tip dialog opens after this method returns.
	SwingUtilities.invokeLater(new TipDialogRunnable(this));
	return this;
}
catch (Exception e)
{
// The failure is logged, then rethrown so the caller still sees it.
AppLogger.getLogger().severe(strings[21] + e);
AppLogger.getLogger().throwing(strings[19], strings[9], e);
throw e;
}
}

}
