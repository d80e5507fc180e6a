/*
 * Runs a serial-port session that picks a follow-up session from a stored setting, opens and
 * configures the port, and does a framed handshake before handing control to that follow-up. A
 * static initializer fills a twenty-entry string table used for keys, dialog text and log lines.
 * prepare either shows a port dialog or stops the console. nextStep then waits for DSR, drains
 * stale input, repeats a command until the device answers past its prompt, and calls the
 * follow-up's nextStep. The reader and writer are static, so the follow-up's helper calls use the
 * streams this nextStep opened.
 */
package seldanor;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialPortLocal;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class SerialPortSession extends BuildFlags {
    String title;
    /**
     * Follow-up session chosen in nextStep; its nextStep runs while this session's port is still
     * open.
     */
    private SerialPortSession activeLink;
    protected Date connectedSince;
    /**
     * Shared by every instance; null until nextStep opens the port and closed in its finally
     * block, so the helper methods below work only while a nextStep call is in progress.
     */
    protected static InputStreamReader portReader;
    protected static OutputStreamWriter portWriter;
    /**
     * nextStep reads this from the follow-up session, not from this one; it stays 0 unless
     * something assigns it.
     */
    protected int baudRate = 0;
    String language;
    private static final String[] messages;
    static {
        // Builds the table with a small state machine: each pass transforms the current string,
        // stores it in the current slot, then sets the next slot, a new source string and the next
        // state, so slots fill in order from 0 to 19.
        final String[] messages_ = new String[20];

        String s = "";
        int slot = 0;

        int state = -1;
      decode:
        while (true) {
            int current = state;

            char[] sChars = s.toCharArray();
            int length = sChars.length;
            int pos = 0;

            // a string of one char is transformed before the length is checked
            boolean transformFirst = length == 1;
            while (transformFirst || pos < length) {
                // Each character is XORed with one of five fixed values chosen by its position
                // modulo 5, so positions 0, 5 and 10 share a value, as do 1, 6 and 11.
                sChars[pos] ^=
                        switch (pos % 5) {
                            case 0 -> 0x03;
                            case 1 -> 0x38;
                            case 2 -> 0x32;
                            case 3 -> 0x30;
                            default -> 0x25;
                        };

                pos++;
                transformFirst = false;
            }

            String sTmp = new String(sChars).intern();

            // Starting state -1 falls to the default branch and fills slot 0; state n from 0 to 17
            // then fills slot n+1 and moves to state n+1.
            switch (current) {
                case 0 -> { messages_[slot] = sTmp; slot = 2; s = ""; state = 1; continue decode; }

                case 1 -> { messages_[slot] = sTmp; slot = 3; s = ""; state = 2; continue decode; }

                case 2 -> { messages_[slot] = sTmp; slot = 4; s = ""; state = 3; continue decode; }

                case 3 -> { messages_[slot] = sTmp; slot = 5; s = ""; state = 4; continue decode; }

                case 4 -> { messages_[slot] = sTmp; slot = 6; s = ""; state = 5; continue decode; }

                case 5 -> { messages_[slot] = sTmp; slot = 7; s = ""; state = 6; continue decode; }

                case 6 -> { messages_[slot] = sTmp; slot = 8; s = ""; state = 7; continue decode; }

                case 7 -> { messages_[slot] = sTmp; slot = 9; s = ""; state = 8; continue decode; }

                case 8 -> { messages_[slot] = sTmp; slot = 10; s = ""; state = 9; continue decode; }

                case 9 -> { messages_[slot] = sTmp; slot = 11; s = ""; state = 10; continue decode; }

                case 10 -> { messages_[slot] = sTmp; slot = 12; s = ""; state = 11; continue decode; }

                case 11 -> { messages_[slot] = sTmp; slot = 13; s = ""; state = 12; continue decode; }

                case 12 -> { messages_[slot] = sTmp; slot = 14; s = ""; state = 13; continue decode; }

                case 13 -> { messages_[slot] = sTmp; slot = 15; s = ""; state = 14; continue decode; }

                case 14 -> { messages_[slot] = sTmp; slot = 16; s = ""; state = 15; continue decode; }

                case 15 -> { messages_[slot] = sTmp; slot = 17; s = ""; state = 16; continue decode; }

                case 16 -> { messages_[slot] = sTmp; slot = 18; s = ""; state = 17; continue decode; }

                case 17 -> { messages_[slot] = sTmp; slot = 19; s = ""; state = 18; continue decode; }

                // The only way out of the decode loop, after slot 19 is filled.
                case 18 -> { messages_[slot] = sTmp; break decode; }

                default -> { messages_[slot] = sTmp; slot = 1; s = ""; state = 0; continue decode; }
            }
        }

        messages = messages_;

        portReader = null;
        portWriter = null;
    }

    /**
     * key is set to the same table entry that nextStep passes to Settings.getValue and to the
     * logger's throwing call.
     */
    public SerialPortSession() {
        key = messages[17];

        options = new String[] {
            messages[18]
        };

        offersFile = true;
        optionSupported = false;
    }

    /**
     * When not aborted, opens the PortDialog if settings are configured or the user picks OK in
     * the warning; Cancel, closing the dialog or abortFlag stops the console instead.
     */
    @Override protected void prepare() {
        if (!abortFlag) {
            if (Settings.isConfigured() || JOptionPane.showConfirmDialog(
                MainFrame2.getInstance(),
                messages[3],
                messages[2],
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE
            ) == JOptionPane.OK_OPTION) {
                new PortDialog(parentFrame, console, this).setVisible(true);
                return;
            }
        }

        console.stop();
    }

    /**
     * Returns this when the console stops before the handshake completes, or the follow-up session
     * after its own nextStep has run; exceptions are logged and rethrown, and the finally block
     * closes the streams and port in every case.
     */
    @Override
    SerialPortSession nextStep() throws Exception {
        AppLogger.getLogger().info(
                messages[7] + key + messages[14] + currentPath);

        boolean matched = Settings.getValue(messages[17]).equals(messages[5]);

        if (!abortFlag && matched) {
            activeLink = new PrimaryMode();
        } else {
            // With abortFlag set the exception below is always thrown, whatever the setting;
            // otherwise only an exact match to entry 8 selects StatusSyncTask.
            if (!abortFlag) matched = Settings.getValue(messages[17]).equals(messages[8]);
            if (matched) activeLink = new StatusSyncTask();
            if (!matched || abortFlag) {
                AppLogger.getLogger().severe(messages[11] + Settings.getValue(messages[17]));
                throw new UnsupportedOperationException(messages[11] + Settings.getValue(messages[17]));
            }
        }

        // Declared outside the try so the finally block can close it even when opening or
        // configuring fails.
        SerialPortLocal port = null;

        try {
            port = PortFactory.createPort();
            port.setPortName(currentPath);
            port.setBitRate(activeLink.baudRate);

            //  Configure the connection settings.
            port.setDataBits(3);    // 8 databits
            port.setStopBits(0);    // 1 stopbit
            port.setParity(0);    // no parity
            port.setHandshake(0);    // no flow control

            port.open();

            port.setTimeoutRx(0);
            port.setDTR(true);
            port.setRTS(true);

            portReader = new InputStreamReader(new SerInputStream(port));
            portWriter = new OutputStreamWriter(new SerOutputStream(port));

            console.log(messages[9], Level.FINE);

            // pendingKnown says whether the wait loop already fixed pending's value; when false,
            // pending is replaced below by whether the reader has data waiting.
            boolean pending = false;
            boolean pendingKnown;

            // wait until the device raises DSR or the console is stopped
            while (true) {
                // Polls every 100 ms; DSR high or a stopped console ends the wait with the buffer
                // still to check, while abortFlag ends it with the stop state just read.
                if (port.sigDSR()) {
                    pendingKnown = false;
                    break;
                }
                pending = console.isStopped();
                if (abortFlag) {
                    pendingKnown = true;
                    break;
                }
                if (pending) {
                    pendingKnown = false;
                    break;
                }

                try { Thread.sleep(100); } catch (InterruptedException ex) {}
            }

            if (!pendingKnown) pending = portReader.ready();

            // Drains stale bytes one at a time so the next reply read belongs to the command sent
            // below; a stop during the wait returns this before any command is sent.
            if (abortFlag) {
                if (pending) portReader.read();
            } else {
                // discard whatever is left in the input buffer
                while (pending) {
                    portReader.read();
                    pending = portReader.ready();
                }
                if (console.isStopped()) return this;
            }

            console.log(messages[6], Level.FINE);

            // Resends about once a second. Example: if a prompt arrives and is consumed with
            // nothing after it, ready is false and the loop resends; if more bytes follow the
            // prompt, the handshake counts as done.
            while (true) {
                sendCommand(messages[16]);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {}

                boolean ready = portReader.ready();

                if (!abortFlag) {
                    if (ready) waitForPrompt();
                    ready = portReader.ready();
                    if (!ready && !console.isStopped()) continue;
                    ready = console.isStopped();
                }
                // Here ready holds the stop state, so a stopped console returns this without
                // marking the console connected.
                if (ready) return this;

                // The follow-up runs before this method's finally block, so it uses the still-open
                // port and shared streams; its return value is discarded.
                console.setConnected(true);
                // progress to next step
                activeLink.nextStep();

                return activeLink;
            }
        } catch (Exception ex) {
            AppLogger.getLogger().severe(
                messages[4] + ex);
            AppLogger.getLogger().throwing(
                messages[17], messages[12], ex);
            throw ex;
        } finally {
            // Each close is tried alone with its failure ignored, so a failing reader close still
            // lets the writer and port close; each condition is true exactly when the reference is
            // non-null.
            try {
                if ((! abortFlag & null != portReader) || portReader != null)
            portReader.close();
            } catch(Exception e) {}
            try {
                if ((! abortFlag & null != portWriter) || portWriter != null)
            portWriter.close();
            } catch(Exception e) {}
            try {
                if ((! abortFlag & port != null) || port != null)
            port.close();
            } catch(Exception e) {}

            // Logging depends on abortFlag and the stop state read after closing; an unstopped,
            // unaborted exit dumps toString only when FINEST is enabled.
            boolean stopped = console.isStopped();

            if (abortFlag) {
                if (stopped) {
                    AppLogger.getLogger().finest(messages[10] + this);
                    AppLogger.getLogger().info(messages[13]);
                }
            } else if (!stopped) {
                AppLogger.getLogger().info(messages[15]);
                if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                    AppLogger.getLogger().finest(messages[10] + this);
                }
            } else {
                AppLogger.getLogger().info(messages[13]);
            }
        }
    }

    /**
     * Frames a command as its characters, two checksum digits and '>'. The checksum is the char
     * sum of all characters, wrapping at 65536, and only its low byte is sent. With abortFlag set
     * and a non-empty command it returns before writing anything.
     */
    protected final void sendCommand(String command) throws IOException {
        String out = "";
        char check = 0;

        int index = 0;

        while (index < command.length()) {
            out += command.charAt(index);

            // Example: for "AB" the sum is 65 + 66 = 131, so the values passed to toHexDigit are 8
            // and 3.
            check += command.charAt(index);

            index++;
            if (abortFlag) return;
        }

        // append the checksum nibbles, high nibble first, then the terminator
        out += MathUtil.toHexDigit((check >> 4) & 0xf);
        out += MathUtil.toHexDigit(check & 0xf);
        out += '>';
        portWriter.write(out);
        portWriter.flush();
    }

    /**
     * Discards incoming characters up to and including the next '>', polling every 10 ms; it
     * returns without reading once the console is stopped or abortFlag is set.
     */
    protected final void waitForPrompt() throws IOException {
        char prompt = ' ';

        while (prompt != '>') {
            boolean stopped = console.isStopped();

            if (abortFlag) {
                // with the flag set the port is probed once and nothing is read
                if (stopped) portReader.ready();
                else console.isStopped();
                return;
            }
            if (stopped) return;

            while (!portReader.ready() && !console.isStopped()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {}
            }
            // These continues send control back to the stop checks at the loop top instead of
            // reading.
            if (!portReader.ready()) continue;
            if (console.isStopped()) continue;

            prompt = (char) portReader.read();
        }
    }

    /**
     * Reads one reply through its '>' and returns null after logging when the console stops or
     * abortFlag is set; with waitForPrompt true, an earlier prompt is skipped first.
     */
    protected final String readResponse(boolean waitForPrompt) throws IOException {
        if (abortFlag) ;
        else if (waitForPrompt) waitForPrompt();

        char data = ' ';

        String message = "";
        int checksum = 0;
        boolean stopped;

        while (true) {
            if (data == '>') {
                stopped = console.isStopped();
                break;
            }

            stopped = console.isStopped();
            if (abortFlag) break;
            if (stopped) {
                stopped = console.isStopped();
                break;
            }

            while (!portReader.ready() && !console.isStopped()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {}
            }
            if (!portReader.ready()) continue;
            if (console.isStopped()) continue;

            data = (char) portReader.read();

            message += data;
            checksum += data;
        }

        if (!stopped) {
            // Drops the leading character and the two checksum digits with the terminator.
            // Example: "xDATA5C>" of length 8 becomes substring(1, 5), which is "DATA".
            message = message.substring(1, message.length() - 3);
            if (!abortFlag) return message;
        }

        AppLogger.getLogger().info(messages[19]);

        return null;
    }

    @Override
    public String toString() {
        // A null connectedSince appears as the text null.
        return messages[1] + connectedSince + messages[0] + super.toString();
    }

}
