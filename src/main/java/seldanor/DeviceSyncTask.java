/*
 * Reads a sequence of typed data blocks from a device and turns header, record, channel and sample
 * blocks into ReadingRecord entries and ChannelState histories. Afterwards it closes the device
 * and either shows or stores options before a dialog is launched. syncDevice drives the flow: it
 * may set the device clock, sends a command line, waits, then calls readRecord for each block
 * until that returns false. readRecord shares state through recordsById, uniqueNames, entries and
 * the static currentChannel, which ties sample blocks to the latest channel block. Message texts
 * and channel names are decoded once at class load.
 */
package seldanor;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

public class DeviceSyncTask extends DeviceTask {
  /**
   * Indexed by the raw channel byte of a record block, so that byte must lie in 0 to 15.
   */
  private static final String[] channelNames;
  /**
   * Distinct channel names in first-seen order; each record's channel is rewritten to an index
   * here, and the list later becomes inputLabels.
   */
  private ArrayList<String> uniqueNames = new ArrayList<String>();
  /**
   * Keyed by 1-based record id so that channel blocks can attach their state to the matching
   * record.
   */
  private final HashMap<Integer, ReadingRecord> recordsById =
          new HashMap<Integer, ReadingRecord>(256);
  /**
   * Channel whose sample blocks are being read; reset to null before each read pass.
   */
  private static ChannelState currentChannel;

  private static final String[] messages;

  static {
    String[] messageTexts = {
        "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", ""
    };
    // Each text is decoded in place before the array is published.
    for (int index = 0; index < messageTexts.length; index++) {
      messageTexts[index] = decode(messageTexts[index]);
    }
    messages = messageTexts;

    String[] nameTexts = {
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", ""
    };
    for (int index = 0; index < nameTexts.length; index++) {
      nameTexts[index] = decode(nameTexts[index]);
    }
    channelNames = nameTexts;
    currentChannel = null;
  }

  /**
   * XORs each character with a key that cycles every five positions (87, 125, 16, 17, 25); index 7
   * uses 7 % 5 = 2, so key 16. Applying it twice restores the input.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    int length = chars.length;
    int index = 0;
    // a text of one character is transformed before the length is checked
    if (length == 1) {
      chars[index] = (char) (chars[index] ^ decodeKey(index));
      index++;
    }
    while (index < length) {
      chars[index] = (char) (chars[index] ^ decodeKey(index));
      index++;
    }
    // Interning lets equal decoded texts share one instance.
    return new String(chars).intern();
  }

  private static int decodeKey(int index) {
    switch (index % 5) {
      case 0:
        return 87;
      case 1:
        return 125;
      case 2:
        return 16;
      case 3:
        return 17;
      default:
        return 25;
    }
  }

  protected DeviceSyncTask() {
    this.key = messages[9];
    this.name = messages[8];
  }

  /**
   * A true replay first sets the device clock. When abortFlag is set, reading is skipped,
   * inputValues gets length 1 for replay or 0 otherwise, and the entry count becomes the tip
   * index.
   */
  @Override
  protected void syncDevice(boolean replay) throws Exception {
    boolean abort = BuildFlags.abortFlag;
    int valueCount = replay ? 1 : 0;

    if (!abort) {
      if (replay && !fromFile && !console.isStopped()) {
        syncClock(new Date());
      }

      // Reading from a file, or after a stop, skips the command and the 2.5 s pause.
      if (!fromFile && !console.isStopped()) {
        device.writeLine(messages[17]);
        try {
          Thread.sleep(2500);
        } catch (InterruptedException ex) {
        }
      }

      if (!console.isStopped()) {
        console.log(messages[16], Level.FINE);
        console.setIndeterminate(false);
        currentChannel = null;
        // The loop ends on block type -1 or 3; an unknown block type makes readRecord throw.
        while (readRecord(device.nextBlock())) {
          // every call reads one block from the device
        }
      }

      // A cancelled run closes the device and returns without any dialog.
      if (console.isStopped()) {
        device.close();
        return;
      }
      // Reverses the order in which record blocks arrived.
      Collections.reverse(entries);
      inputLabels = uniqueNames.toArray(new String[0]);
      // Per-input arrays are sized to the number of distinct channel names.
      inputIndexes = new int[inputLabels.length];
      inputFlags = new boolean[inputLabels.length];
      dialogTitles = new String[inputLabels.length];
      errorMessages = new String[inputLabels.length];
      inputFilePaths = new String[1];
      valueCount = 1;
    }
    inputValues = new String[valueCount];

    // A close failure is only logged, so the collected entries are still processed.
    try {
      device.close();
    }
    catch (Exception e)
    {
      AppLogger.getLogger().severe(messages[15]+e);
      AppLogger.getLogger().throwing(messages[8], messages[14], e);
    }

    int index = entries.size();
    if (!abort) {
      if (index <= 0)
        return;
      // When settings are configured, the options dialog is shown and nothing else happens here.
      if (Settings.isConfigured()) {
        new OptionsDialog(MainFrame2.getInstance(), console, this).setVisible(true);
        return;
      }
      // Otherwise the dialog's choices are stored without showing it, and only a tip index
      // divisible by 3 goes on; that index then becomes 0 + 1 = 1, as with tip index 6.
      new OptionsDialog(MainFrame2.getInstance(), console, this).storeChoices(true);
      if (Settings.getTipIndex() % 3 != 0)
        return;
      index = Settings.getTipIndex() % 3 + 1;
    }

    Settings.setTipIndex(index);

    // The dialog is started later on the Swing event thread.
    SwingUtilities.invokeLater(new DialogLauncher(this));
  }

  /**
   * Returns true to read another block and false to stop; unknown types are logged and then throw
   * IOException, as does every call while abortFlag is set.
   */
  private boolean readRecord(int blockType) throws IOException {
    boolean abort = BuildFlags.abortFlag;
    if (!abort) {
      switch (blockType) {
        case -1: {
          return false;
        }
        case 1: {
          // Two-byte values are little-endian: bytes 0x34, 0x12 give 52 + 18 * 256 = 4660.
          entryCount = device.data[0] + device.data[1] * 256;
          deviceKind = device.data[2];
          headerValue = device.data[3] + device.data[4] * 256;
          // Four little-endian bytes hold total seconds, split into hours, minutes and seconds;
          // 3725 gives 1, 2 and 5.
          totalSeconds = ((device.data[7] + device.data[8] * 256) * 256 + device.data[6])
                  * 256 + device.data[5];
          columns = totalSeconds / 3600;
          startPos = totalSeconds / 60 % 60;
          endPos = totalSeconds % 60;
          // One is added so the limit compares directly with 1-based record ids.
          recordCount = device.data[9] + device.data[10] * 256 + 1;
          console.setMaximum(entryCount);
          console.log(messages[1], Level.FINE);
          return true;
        }
        case 2: {
          ReadingRecord rec = new ReadingRecord();
          rec.id = device.data[0] + device.data[1] * 256 + 1;
          // The deprecated Date constructor takes years since 1900 and a zero-based month, hence
          // +100 for a year byte counted from 2000 and -1 for the month.
          rec.timestamp = new Date(device.data[6] + 100, device.data[5] - 1,
                  device.data[4], device.data[3], device.data[2]);
          rec.channel = device.data[7];
          if (!uniqueNames.contains(channelNames[rec.channel])) {
            uniqueNames.add(channelNames[rec.channel]);
          }
          // Replaces the raw channel byte with the name's position in uniqueNames.
          rec.channel = uniqueNames.indexOf(channelNames[rec.channel]);
          rec.code = device.data[8];
          rec.data1 = device.data[9];
          rec.data2 = device.data[10];
          rec.data3 = device.data[11];
          rec.data4 = device.data[12];
          rec.start = device.data[13] + device.data[14] * 256;
          rec.end = device.data[15] + device.data[16] * 256;
          // High nibble plus one is the slot count and the low nibble is the step type; 0x21 gives
          // 3 slots and step type 1.
          rec.slots = (device.data[17] >> 4) + 1;
          rec.stepType = device.data[17] & 0xf;
          rec.sub = device.data[18];
          // Single-slot records with step type 1 or 4 are remapped to type 0 with sub code 17 or
          // 20; type 1 also moves the time to midnight.
          if (rec.slots == 1) {
            if (rec.stepType == 1) {
              rec.stepType = 0;
              rec.sub = 17;
              rec.timestamp.setHours(0);
              rec.timestamp.setMinutes(0);
            }
            else if (rec.stepType == 4) {
              rec.stepType = 0;
              rec.sub = 20;
            }
          }
          rec.extra = device.data[19];
          rec.length = device.data[20] + device.data[21] * 256;
          // A zero length yields count 0 instead of dividing by zero.
          rec.count = rec.length == 0 ? 0 : (rec.start - rec.end) / rec.length;
          // Records are kept when all are wanted or the id exceeds maxId, and the id is within the
          // header's recordCount; others only raise MenuSupport.count.
          if (!onlyNewRecords || rec.id > maxId) {
            if (rec.id <= recordCount) {
              recordsById.put(rec.id, rec);
              entries.add(rec);
            } else {
              MenuSupport.count++;
            }
          } else {
            MenuSupport.count++;
          }
          console.setProgress(console.getProgress() + 1);
          return true;
        }
        case 3: {
          // Finishes the last channel and sets its record's endOffset to the last history time
          // minus the record length, rounded.
          if (currentChannel != null && recordsById.get(currentChannel.channelId) != null) {
            currentChannel.finish();
            recordsById.get(currentChannel.channelId).endOffset = (int) Math.round(
                    currentChannel.history[currentChannel.history.length - 1].time.doubleValue()
                    - recordsById.get(currentChannel.channelId).length);
          }
          // Drops the newest entry when its id is higher than the previous one but its timestamp
          // is earlier.
          boolean outOfOrder = entries.size() >= 2 &&
                  entries.get(entries.size() - 1).id > entries.get(entries.size() - 2).id &&
                  entries.get(entries.size() - 1).timestamp.before(
                          entries.get(entries.size() - 2).timestamp);
          if (outOfOrder) {
            AppLogger.getLogger().fine(messages[3] +
                    entries.get(entries.size() - 1));
            entries.remove(entries.size() - 1);
          }
          return false;
        }
        case 4: {
          // Status codes 3 to 7 pass silently; others are logged with byte 1, and reading goes on
          // either way.
          switch (device.data[0]) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
              return true;
            default:
              AppLogger.getLogger().severe(messages[2] + device.data[1] + "");
              return true;
          }
        }
        case 5: {
          // Progress restarts at 0 of 100 for each channel.
          console.setMaximum(100);
          console.setProgress(0);
          // The previous channel is closed out exactly as in block type 3 before a new one starts.
          if (currentChannel != null && recordsById.get(currentChannel.channelId) != null) {
            currentChannel.finish();
            recordsById.get(currentChannel.channelId).endOffset = (int) Math.round(
                    currentChannel.history[currentChannel.history.length - 1].time.doubleValue()
                    - recordsById.get(currentChannel.channelId).length);
          }
          currentChannel = new ChannelState();
          // An id with no matching record is logged, but the channel still becomes current and
          // receives samples.
          currentChannel.channelId = device.data[0] + device.data[1] * 256 + 1;
          ReadingRecord record = recordsById.get(currentChannel.channelId);
          if (record != null) {
            record.channelState = currentChannel;
          } else {
            AppLogger.getLogger().severe(messages[7]
                    + currentChannel.channelId +
                    messages[0]);
          }
          // The 16-bit offset is read as two's complement: 65535 becomes -1.
          currentChannel.offset = device.data[2] + device.data[3] * 256;
          if (currentChannel.offset > 32767.0) {
            currentChannel.offset -= 65536.0;
          }
          // Scale is in quarter units: 400 gives 100.0.
          currentChannel.scale = (device.data[6] + device.data[7] * 256) / 4.0;
          console.log(messages[6] + currentChannel.channelId, Level.FINE);
          return true;
        }
        case 6: {
          int count = device.data[0] + device.data[1] * 256;
          // Samples are in quarter units minus the channel scale; 400 with scale 100.0 gives 0.0,
          // and the count is signed like the offset.
          double value = (device.data[2] + device.data[3] * 256) / 4.0;
          value -= currentChannel.scale;
          if (count > 32767) {
            count -= 65536;
          }
          currentChannel.addSample(value, count);
          console.setProgress(console.getProgress() + 1);
          return true;
        }
        case 7: {
          // These blocks only advance progress.
          console.setProgress(console.getProgress() + 1);
          return true;
        }
        default: {
          AppLogger.getLogger().severe(messages[4]
                  + blockType + "");
          break;
        }
      }
    }
    throw new IOException(messages[5] + blockType + "");
  }

  private void syncClock(Date date) throws IOException {
    boolean abort = BuildFlags.abortFlag;
    // Sends the time as HHMMSS, a four-digit year, month and day, then a check value, and
    // afterwards drains whatever the device replies.
    console.status(messages[12]);
    AppLogger.getLogger().fine(messages[13]
            + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date));
    device.writeLine(messages[11]
            + MathUtil.twoDigits(date.getHours())
            + MathUtil.twoDigits(date.getMinutes())
            + MathUtil.twoDigits(date.getSeconds())
            + MathUtil.fourDigits(date.getYear() + 1900)
            + MathUtil.twoDigits(date.getMonth() + 1)
            + MathUtil.twoDigits(date.getDate())
            + MathUtil.twoDigits((166 + date.getHours() + date.getMinutes() + date.getSeconds()
            + (date.getYear() + 1900) / 256 + (date.getYear() + 1900) % 256
            + (date.getMonth() + 1) + date.getDate()) % 256));
    try {
      Thread.sleep(2500);
    } catch (InterruptedException ex) {
    }

    // poll the device until it reports or the user cancels
    boolean cancelled = false;
    boolean checkDevice = true;
    // Polls every 100 ms until data arrives or the user stops; abortFlag leaves without checking
    // the device.
    while (!device.hasAvailable()) {
      cancelled = console.isStopped();
      if (abort) {
        checkDevice = false;
        break;
      }
      if (cancelled) {
        break;
      }
      try {
        Thread.sleep(100);
      } catch (InterruptedException ex) {}
    }

    // Reads and discards one byte every 100 ms until nothing is left, unless aborted or stopped.
    boolean busy = checkDevice ? device.hasAvailable() : cancelled;
    while (busy && !abort && !console.isStopped()) {
      device.readByte();
      try {
        Thread.sleep(100);
      } catch (InterruptedException ex) {}
      busy = device.hasAvailable();
    }
    console.log(messages[10], Level.FINE);
  }

}
