/*
 * Reads a raw dump, either from a local file or from a serial port that is reset by toggling RTS,
 * into a fixed-size character buffer and turns it into log entries. nextStep waits for the first
 * printable character and fills the buffer until it is full, a file runs dry, or the console is
 * stopped. It then calls parseRecords, which decodes character pairs into a value array, reads a
 * header line and layout fields, builds a SizeRecord for each used slot and attaches ChannelRecord
 * sample blocks by id. The header, recordCount and seenNames fields filled on the way feed
 * toString and the input arrays set up for the options dialog.
 */
package seldanor;

import Serialio.SerInputStream;
import Serialio.SerialPortLocal;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The Class ReadTask represents the entire task of reading the log data from
 * a file on the local file system or from a serial port, asking for options,
 * parsing the data and storing it in log entries.
 */
public class ReadTask extends BuildFlags {

    /** The Constant nameTable. */
    static final String[] nameTable = { decode(""), "", "", decode(""),
            decode(""), decode(""), decode(""), "", "", decode(""),
            decode(""), decode("") };

    /** The masked message texts. */
    private static final String[] MESSAGES = { decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode("") };

    /**
     * The seen names.
     */
    private ArrayList<String> seenNames = new ArrayList<String>();

    /** The header. */
    String header = "";

    /** The record count. */
    int recordCount;

    /** The firmware version. */
    int versionMajor, versionMinor;

    /** The buffer. */
    final char[] buffer = new char[32958];

    /**
     * Reverses the XOR masking of a stored text.
     * 
     * @param text
     *            the masked text
     * @return the plain text
     */
    private static String decode(String text) {
        // Each character is XORed with one of five masks chosen by its position modulo 5, so
        // positions 0, 5, 10 use 80, positions 1, 6, 11 use 99, and so on. Applying the same masks
        // twice gives back the input.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 80;
                break;
            case 1:
                mask = 99;
                break;
            case 2:
                mask = 31;
                break;
            case 3:
                mask = 54;
                break;
            default:
                mask = 73;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // The result is interned, so equal decoded texts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Instantiates a new read task.
     */
    ReadTask() {
        // name and key get the same decoded text, and the single option entry is the only choice
        // offered for this task.
        name = key = MESSAGES[17];
        options = new String[] { MESSAGES[22] };
        offersFile = false;
        optionSupported = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see seldanor.BuildFlags#prepare()
     */
    @Override
    protected void prepare() {
        // The confirmation dialog appears only when Settings is not configured, because of the
        // short-circuit test. Any answer but OK stops the console so nextStep reads nothing.
        // Otherwise, whether configured or confirmed, the settings dialog is opened.
        if (!Settings.isConfigured()
                && JOptionPane.showConfirmDialog(
                        MainFrame2.getInstance(),
                        MESSAGES[4], MESSAGES[3],
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
            console.stop();
        } else
            new SettingsDialog2(parentFrame, console, this).setVisible(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see seldanor.BuildFlags#nextStep()
     */
    @Override
    ReadTask nextStep() throws Exception {
        // Both handles start as null so the finally block can close whichever one was opened, even
        // when opening fails partway.
        SerialPortLocal serPort = null;
        InputStreamReader in = null;

        AppLogger.getLogger()
                .info(MESSAGES[16]
                        + name
                        + MESSAGES[13]
                        + currentPath);

        try {
            if (fromFile) {

                in = new InputStreamReader(new FileInputStream(currentPath));

            } else {

                // Line settings are applied before open, and the receive timeout only after the
                // port is open.
                serPort = PortFactory.createPort();
                serPort.setPortName(currentPath);
                serPort.setBitRate(8);
                serPort.setDataBits(3);
                serPort.setStopBits(0);
                serPort.setParity(0);
                serPort.setHandshake(0);
                serPort.open();
                serPort.setTimeoutRx(0);

                // RTS is dropped for half a second and then raised, with another half-second pause
                // before the reader is created. An interrupt only shortens a pause.
                serPort.setRTS(false);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                serPort.setRTS(true);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }

                in = new InputStreamReader(new SerInputStream(serPort));
            }

            console.log(MESSAGES[14], Level.FINE);
            // wait for the first printable character
            int total = 0;
            // Characters below 32 that come before the first printable one are discarded. The
            // first printable character is kept at buffer[0]. For a file, an empty ready() ends
            // the wait at once; for a port the loop polls every 50 ms until data arrives or the
            // console stops.
            while (!console.isStopped()) {
                if (in.ready()) {
                    char newChar = (char) in.read();
                    if (newChar >= 32) {
                        buffer[total++] = newChar;
                        break;
                    }
                } else if (fromFile) {
                    break;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // eof here reflects only whether the console was stopped, not whether the input has
            // ended.
            boolean eof = console.isStopped();
            if (!eof) {
                console.log(MESSAGES[19], Level.FINE);
                console.setIndeterminate(false);
                // Progress counts characters against the full buffer length of 32958.
                console.setMaximum(buffer.length);
                console.setProgress(0);
            }

            // read the rest of the stream into the buffer
            while (total < buffer.length && !console.isStopped()) {
                if (in.ready()) {
                    // read may deliver fewer characters than requested, so total advances by the
                    // count actually returned and the next read continues at that offset.
                    total += in.read(buffer, total,
                            buffer.length - total);
                    console.setProgress(total);
                } else if (fromFile) {
                    break;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
            }

            eof = console.isStopped();
            if (!eof) {
                // parseRecords fills entries and seenNames. The input arrays below are sized from
                // seenNames, so each distinct type name gets one slot, while file path and value
                // get one slot each.
                parseRecords(buffer);

                inputLabels = seenNames.toArray(new String[0]);
                inputIndexes = new int[inputLabels.length];
                inputFlags = new boolean[inputLabels.length];
                dialogTitles = new String[inputLabels.length];
                errorMessages = new String[inputLabels.length];
                inputFilePaths = new String[1];
                inputValues = new String[1];
                AppLogger
                        .getLogger()
                        .info(MESSAGES[11]);

                // Dialogs are involved only when at least one entry was parsed. When Settings is
                // configured the options dialog is shown; otherwise storeChoices(true) is called
                // on a dialog that is never made visible.
                if (entries.size() > 0) {
                    if (Settings.isConfigured())
                        new OptionsDialog(MainFrame2.getInstance(), console, this)
                                .setVisible(true);
                    else {
                        new OptionsDialog(MainFrame2.getInstance(), console, this)
                                .storeChoices(true);
                        // total is reused to hold the tip index modulo 3. Only when that is 0 is
                        // the index set to 1 and the tip scheduled on the event thread. For
                        // example, an index of 3 gives 0, so it becomes 1 and the tip shows, while
                        // an index of 4 gives 1 and nothing happens.
                        total = Settings.getTipIndex() % 3;
                        if (total == 0) {
                            total = Settings.getTipIndex() % 3 + 1;
                            Settings.setTipIndex(total);
                            // show tip dialog
                            SwingUtilities.invokeLater(new ShowTipRunnable(this));
                        }
                    }
                }
            } else {
                AppLogger
                        .getLogger()
                        .info(MESSAGES[18]);
            }
        } catch (Exception ex) {
            // Failures are logged together with the exception and rethrown unchanged, so the
            // caller gets the original exception after the finally block has run.
            AppLogger
                    .getLogger()
                    .severe(MESSAGES[15]
                            + ex);
            AppLogger.getLogger().throwing(
                    MESSAGES[17],
                    MESSAGES[12], ex);
            throw ex;
        } finally {
            // Each close is guarded on its own, so a failure closing the reader does not prevent
            // closing the port.
            try {
                if (in != null)
                    in.close();
            } catch (Exception ex) {
            }
            try {
                if (serPort != null)
                    serPort.close();
            } catch (Exception ex) {
            }
        }

        return this;
    }

    /**
     * Parses the records.
     * 
     * @param buffer
     *            the buffer
     */
    private void parseRecords(char[] buffer) {
        // Records are indexed by id so that channel blocks can later find their owning record. The
        // capacity matches the 200 record slots.
        HashMap<Integer, SizeRecord> sizeRecords = new HashMap<Integer, SizeRecord>(200);
        int position = 0;

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // highestNumber is -1 when the locator has no rows, so with onlyNewRecords every id, which
        // is never negative, passes the filter.
        int highestNumber = serviceLocator.getRowCount() == 0 ? -1 : ServiceLocator.getInstance().getLimit();
        int record, recordId;

        // onlyNewRecords is true only when the stored option for this task's name equals one fixed
        // message text.
        boolean onlyNewRecords = Settings.getOption(name).equals(MESSAGES[10]);

        console.log(MESSAGES[9], Level.FINE);
        // go through the header
        while (buffer[position] < 32)
            position++;
        while (buffer[position] != '\r')
            header += buffer[position++];
        // Skips the carriage return that ended the header and the one character after it.
        position += 2;

        // length
        record = MathUtil.decodeWord(buffer[position], buffer[position + 1],
                buffer[position + 2], buffer[position + 3]);

        // skip the length field
        position += 6;

        // copy record
        char[] record2 = new char[record];

        console.setMaximum(163);
        console.setProgress(0);
        for (int l = 0; l < 163; l++) {
            console.setProgress(l);

            for (int i = 0; i < 100; i++) {
                record2[(l * 100) + i] = MathUtil.decodeByte(buffer[position],
                        buffer[position + 1]);
                position += 2;
            }

            position += 2;
        }

        // record2[165] is split into hundreds and the remainder, and label joins the two with no
        // separator. A value of 205 gives major 2, minor 5 and label "25".
        versionMajor = record2[165] / 100;
        versionMinor = record2[165] % 100;
        label = versionMajor + "" + versionMinor;

        // After the first term the + operators join strings, so fields 13 to 18 are appended as
        // digits rather than added. The first term with 20 and 5 gives 2000 + 5 - 1998 = 7.
        description = (record2[11] * 100 + record2[12] - 1998) + ""
                + (int) record2[13] + (int) record2[14] + "" + (int) record2[15]
                + "" + (int) record2[16] + "" + (int) record2[17] + ""
                + (int) record2[18] + ""
                + (int) (record2[164] * 255 + record2[165]);

        // Two-value fields here weight the first value by 255: 1 and 10 give 265.
        lines = record2[230] * 255 + record2[231];
        columns = record2[232];
        startPos = record2[233];
        endPos = record2[234];

        console.setMaximum(200);
        console.setProgress(0);
        int recordType;
        // Record slots are 30 values each, starting at 300, so slot 199 ends at 6299, just before
        // the channel area. A first value of 255 marks a slot as unused.
        for (int i = 0; i < 200; i++) {
            console.setProgress(i);

            recordType = record2[300 + (30 * i)];

            if (recordType == 255)
                continue;

            SizeRecord sizeRecord = new SizeRecord();
            // The id comes from the slot's first two values: 0 and 7 give 7, and 1 and 2 give 257.
            sizeRecord.id = (record2[300 + (30 * i) + 0] * 255 + record2[300
                    + (30 * i) + 1]);

            // skip records up to the limit if required by options
            if (onlyNewRecords && sizeRecord.id <= highestNumber) {
                // Skipped records are added to the shared MenuSupport.hiddenCount, which is not
                // reset here.
                MenuSupport.hiddenCount++;
                continue;
            }

            // Offsets 2 to 5 hold two sizes, each passed through MathUtil.convertSize and
            // truncated to int.
            sizeRecord.firstSize = (int) MathUtil.convertSize(record2[300 + (30 * i)
                    + 2]
                    * 255 + record2[300 + (30 * i) + 3]);
            sizeRecord.secondSize = (int) MathUtil.convertSize(record2[300
                    + (30 * i) + 4]
                    * 255 + record2[300 + (30 * i) + 5]);
            sizeRecord.count = (record2[300 + (30 * i) + 6]
                    * 255 + record2[300 + (30 * i) + 7]);
            sizeRecord.typeIndex = record2[300 + (30 * i) + 8];

            // typeIndex first holds the raw index into nameTable's 12 entries and is then replaced
            // by that name's position in seenNames, so types are numbered in order of first
            // appearance. If the first records have raw types 4 and then 1, they get 0 and 1, and
            // a later raw 4 gets 0 again. A raw value of 12 or more throws
            // ArrayIndexOutOfBoundsException, which nextStep logs and rethrows.
            if (!seenNames.contains(nameTable[sizeRecord.typeIndex]))
                seenNames.add(nameTable[sizeRecord.typeIndex]);
            sizeRecord.typeIndex = seenNames.indexOf(nameTable[sizeRecord.typeIndex]);

            // Offsets 9, 10 and 11 to 12 give day, month and year. The year is reduced by 1900 and
            // the month by 1, as the Date(int, int, int) constructor expects, so day 15 and month
            // 3 give March 15.
            sizeRecord.date = new Date((record2[300 + (30 * i) + 11]
                    * 255 + record2[300 + (30 * i) + 12] - 1900),
                    (record2[300 + (30 * i) + 10] - 1),
                    record2[300 + (30 * i) + 9]);
            // The eight values at offsets 13 to 28 are pairs passed through MathUtil.convertValue
            // and truncated to int. Offset 29 is not read.
            sizeRecord.firstValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 13]
                    * 255 + record2[300 + (30 * i) + 14]);
            sizeRecord.secondValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 15]
                    * 255 + record2[300 + (30 * i) + 16]);
            sizeRecord.thirdValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 17]
                    * 255 + record2[300 + (30 * i) + 18]);
            sizeRecord.fourthValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 19]
                    * 255 + record2[300 + (30 * i) + 20]);
            sizeRecord.fifthValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 21]
                    * 255 + record2[300 + (30 * i) + 22]);
            sizeRecord.sixthValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 23]
                    * 255 + record2[300 + (30 * i) + 24]);
            sizeRecord.seventhValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 25]
                    * 255 + record2[300 + (30 * i) + 26]);
            sizeRecord.eighthValue = (int) MathUtil.convertValue(record2[300 + (30 * i)
                    + 27]
                    * 255 + record2[300 + (30 * i) + 28]);
            // Only records that were not skipped reach entries and the id map. A repeated id
            // replaces the earlier map entry, while both records stay in entries.
            entries.add(sizeRecord);
            sizeRecords.put(sizeRecord.id, sizeRecord);
        }

        // recordCount is the size of entries after the slots are added, and toString reports it.
        this.recordCount = entries.size();

        console.setMaximum(10);
        console.setProgress(0);
        // Channel blocks are 1000 values each, starting at 6300, so block c covers 6300+1000c to
        // 7299+1000c. A block is used only when its first value is not 255 and its id matches a
        // record kept above.
        for (int channel = 0; channel < 10; channel++) {
            console.setProgress(channel);

            recordType = record2[6300 + (1000 * channel)];
            if (recordType == 255)
                continue;

            recordId = (record2[6300 + (1000 * channel) + 0] * 255 + record2[6300
                    + (1000 * channel) + 1]);
            if (sizeRecords.get(recordId) == null)
                continue;

            ChannelRecord channelRecord = new ChannelRecord();
            channelRecord.id = (record2[6300 + (1000 * channel) + 0] * 255 + record2[6300
                    + (1000 * channel) + 1]);

            // skip records up to the limit if required by options
            if (onlyNewRecords && channelRecord.id <= highestNumber)
                continue;

            // interval is the field at offsets 2 to 3 times 10: 0 and 30 give 300.
            channelRecord.interval = ((record2[6300 + (1000 * channel) + 2]
                    * 255 +
                    record2[6300 + (1000 * channel) + 3]) * 10);
            // The sample count is the field at offsets 998 to 999, halved, minus 5: a field of 210
            // gives 105 - 5 = 100. A field under 10 gives a negative capacity, which Vector
            // rejects with IllegalArgumentException.
            channelRecord.samples = new Vector<Integer>(
                    ((record2[6300 + (1000 * channel) + 998] * 255
                    + record2[6300 + (1000 * channel) + 999]) / 2) - 5);
            // The loop runs to the initial capacity, which stays fixed while the size grows up to
            // it, so exactly that many samples are read.
            for (int k = 0; k < channelRecord.samples.capacity(); k++) {
                // Sample k is read from the pair at 6310+1000c+2k, ten values after the block
                // start. A first value above 250 or a second value of 255 is logged as severe, but
                // the sample is still kept.
                channelRecord.samples.add(Integer
                        .valueOf(record2[6310 + (1000 * channel) + (k * 2)]
                                * 255 + record2[6310 + (1000 * channel) + (k * 2) + 1]));
                if (record2[6310 + (1000 * channel) + (k * 2)] > 250
                        || record2[6310 + (1000 * channel) + (k * 2) + 1] == 255) {
                    AppLogger.getLogger().severe(channelRecord.id + MESSAGES[7] + (int) record2[6310 + (1000 * channel) + (k * 2)] + MESSAGES[6] + (int) record2[6310 + (1000 * channel) + (k * 2) + 1]);
                }
            }
            // calculate runs only after all samples are in. The finished channel is then attached
            // to the record that has the same id.
            channelRecord.calculate();
            sizeRecords.get(channelRecord.id).channel = channelRecord;
        }

        AppLogger.getLogger().fine(MESSAGES[8]);

        // The isLoggable check avoids building the full toString text unless FINEST is enabled.
        if (AppLogger.getLogger().isLoggable(Level.FINEST))
            AppLogger.getLogger().finest(MESSAGES[5] + this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see seldanor.BuildFlags#createFileFilter()
     */
    @Override
    ExtensionFileFilter createFileFilter() {
        // The file chooser filter accepts a single extension.
        return new ExtensionFileFilter(MESSAGES[21],
                new String[] { MESSAGES[20] });
    }

    /*
     * (non-Javadoc)
     * 
     * @see seldanor.BuildFlags#isMultiSelect()
     */
    @Override
    boolean isMultiSelect() {
        // Only one input file can be chosen.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The header and record count are placed ahead of the base class text.
        return MESSAGES[0]
                + header
                + MESSAGES[2]
                + recordCount
                + MESSAGES[1]
                + super.toString();
    }
}
