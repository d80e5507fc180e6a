/*
 * Drives one serial port through the Serialio classes. open configures and opens the port, pulses
 * the DTR and RTS lines, wraps the port in buffered input and output streams and drains stale
 * input. query writes a command ended by a carriage return and collects reply lines until a
 * terminator line, and nextBlock parses lines of hex pairs into a type and bytes. readChar,
 * readLine, readLines and writeByte check two stop flags, the AppLog given to open and the
 * ByteSource given to the constructor, and stop early when either is set. open must run before any
 * read or write, since those use the fields it fills.
 */
package seldanor;

import Serialio.SerInputStream;
import Serialio.SerOutputStream;
import Serialio.SerialPortLocal;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialDevice {
    /**
     * The open port, or null before open and after close; open and close both test it to decide
     * whether a port must be released.
     */
    private SerialPortLocal connect = null;
    private BufferedInputStream bufferedIn = null;
    private SerInputStream serIn = null;
    private SerOutputStream serOut = null;
    /**
     * Set by open and null until then, so every read or write before open fails on it.
     */
    private AppLog cancelCheck;
    private ByteSource byteSource;

    SerialDevice(ByteSource byteSource) {
        this.byteSource = byteSource;
    }

    public void open(String port, final AppLog cancelCheck) throws IOException {
        this.cancelCheck = cancelCheck;
        // Reopening first lowers DTR and closes the previous port; a DTR failure is swallowed so
        // the close still runs.
        if (connect != null) {
            AppLogger.getLogger().info(connect.getDevName() + strings[11]);
            try {
                connect.setDTR(false);
            } catch (Exception e) {
            }
            connect.close();
        }
        connect = PortFactory.createPort();
        connect.setPortName(port);
        connect.setBitRate(11);
        connect.setDataBits(3);
        connect.setParity(0);
        connect.setStopBits(0);
        connect.setHandshake(0);

        AppLogger.getLogger().info(strings[8] + connect.getDevName());

        // A failed open gets one retry: the port is closed, the code waits 2.5 seconds and opens
        // again, and a second failure goes to the caller.
        try {
            connect.open();
            AppLogger.getLogger().info(connect.getDevName() + strings[10]);
        } catch (final Exception ex) {
            AppLogger.getLogger().info(strings[8] + connect.getDevName() + strings[12]);

            AppLogger.getLogger().fine(strings[4] + connect.getDevName());
            try {
                connect.close();
                AppLogger.getLogger().fine(connect.getDevName() + strings[9]);
            } catch (Exception x) {
                AppLogger.getLogger().severe(strings[4] + connect.getDevName() + strings[2]);
            }
            try {
                Thread.sleep(2500);
            } catch (InterruptedException e) {
            }
            connect.open();
            AppLogger.getLogger().info(connect.getDevName() + strings[10]);
        }
        // Port-level timeouts are set before the streams exist; the streams get their own timeouts
        // further down.
        connect.setTimeoutTx(1000);
        connect.setTimeoutRx(1000);

        // The lines are pulsed before any stream is created, so nothing is read during the reset.
        resetLines();

        serIn = new SerInputStream(connect);
        bufferedIn = new BufferedInputStream(serIn);
        serOut = new SerOutputStream(connect);

        serIn.setRcvTimeout(5000);
        serOut.setWriteTimeout(5000);
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }
        // Flush
        boolean canceled = false;
        // Reads and discards one byte every 100 ms while input is pending and no stop is set, so
        // bytes already waiting do not reach the first readLine.
        while (hasAvailable() && !(canceled = cancelCheck.isStopped())) {
            readByte();
            try {
                Thread.sleep(100);
            } catch (final InterruptedException ex) {
                if (canceled) {
                    break;
                }
            }
        }
    }

    /**
     * Holds DTR and RTS low for one second, then high for one second, about two seconds in all.
     */
    void resetLines() throws IOException {
        // Turn off lines to begin
        AppLogger.getLogger().info(strings[13]);
        connect.setDTR(false);
        connect.setRTS(false);
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException ex) {
        }
        connect.setDTR(true);
        connect.setRTS(true);
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException ex) {
        }
    }

    /**
     * Each stream is closed and then set to null even when its close fails; those failures are
     * only logged. A second call finds every field null and returns without action.
     */
    public void close() throws IOException {
        if (bufferedIn != null) {
            try {
                bufferedIn.close();
            } catch (IOException ex) {
                AppLogger.getLogger().severe(strings[5]);
            } finally {
                bufferedIn = null;
            }
        }
        if (serIn != null) {
            try {
                serIn.close();
            } catch (IOException ex) {
                AppLogger.getLogger().severe(strings[3]);
            } finally {
                serIn = null;
            }
        }
        if (serOut != null) {
            try {
                serOut.close();
            } catch (IOException ex) {
                AppLogger.getLogger().severe(strings[7]);
            } finally {
                serOut = null;
            }
        }

        // The streams are released before the port beneath them.
        if (connect == null) {
            return;
        }

        try {
            connect.setDTR(false);
            connect.setRTS(false);
        } catch (Exception e) {
        }

        AppLogger.getLogger().fine(strings[4] + connect.getDevName());
        try {
            connect.close();
            AppLogger.getLogger().fine(connect.getDevName() + strings[6]);
        } catch(IOException ex) {
            AppLogger.getLogger().severe(strings[4] + connect.getDevName() + strings[2]);
            // The port's close failure is rethrown after logging, and the finally block still
            // clears connect, so a later open does not try to close it again.
            throw ex;
        } finally {
            connect = null;
        }
    }

    /**
     * Needs a prior open; before it bufferedIn is null and this throws NullPointerException.
     */
    boolean hasAvailable() throws IOException {
        if (bufferedIn.available() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 at end of stream; a read error is logged and rethrown.
     */
    int readByte() throws IOException {
        try {
            return bufferedIn.read();
        } catch (IOException ex) {
            AppLogger.getLogger().severe(strings[17] + ex);
            throw ex;
        }
    }

    private char readChar() throws IOException {
        boolean canceled = false;
        int in = -1;
        while (in == -1) {
            if ((canceled = cancelCheck.isStopped())) {
                return (char) in;
            }
            if ((canceled = byteSource.isStopped())) {
                return (char) in;
            }
            if (hasAvailable()) {
                in = readByte();
            } else {
                try {
                    Thread.sleep(50);
                } catch (final InterruptedException ex) {
                    if (canceled) {
                        break;
                    }
                }
            }
        }
        return (char) in;
    }

    private String readLine() throws IOException {
        AppLogger.getLogger().finest(strings[15]);
        StringBuffer sb = new StringBuffer();
        boolean canceled = false;
        if ((canceled = cancelCheck.isStopped())) {
            AppLogger.getLogger().fine(strings[16]);
            return null;
        }
        if ((canceled = byteSource.isStopped())) {
            AppLogger.getLogger().fine(strings[16]);
            return null;
        }
        // Returns null only if a stop is set before the first byte; a stop later ends the line
        // with what was read so far.
        int in = readChar();
        // A cancel while reading ends the line with what was read so far
        while (in != '\r') {
            canceled = cancelCheck.isStopped();
            if (!canceled) {
                canceled = byteSource.isStopped();
            }
            if (canceled) {
                break;
            }
            // Characters below space are dropped, so for "OK\r\n" this returns "OK", and the '\n'
            // is discarded at the start of the next line.
            if (in >= ' ') {
                sb.append((char) in);
            }
            in = readChar();
        }
        AppLogger.getLogger().finest(strings[14] + sb);
        return sb.toString();
    }

    private String[] readLines() throws IOException {
        AppLogger.getLogger().finest(strings[20]);
        List<String> lines = new ArrayList<String>();
        String next;

        boolean canceled = false;
        if ((canceled = cancelCheck.isStopped())) {
            AppLogger.getLogger().finest(strings[19]);
            return null;
        }
        if ((canceled = byteSource.isStopped())) {
            AppLogger.getLogger().finest(strings[19]);
            return null;
        }

        // Collects lines until one equals strings[21]. A null from readLine comes only with a stop
        // set, which the next check sees, so null is never added.
        while (!strings[21].equals(next = readLine())) {
            canceled = cancelCheck.isStopped();
            if (!canceled) {
                canceled = byteSource.isStopped();
                if (!canceled) {
                    lines.add(next);
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        AppLogger.getLogger().finer(strings[22] + lines);
        // Returns an empty array when the terminator is the first line, but null when a stop is
        // set before reading.
        return lines.toArray(new String[lines.size()]);
    }

    /**
     * Waits 100 ms before writing and again before reading, then returns the lines up to the
     * terminator.
     */
    public String[] query(String s) throws IOException {
        try {
            Thread.sleep(100);
        } catch (final InterruptedException ex) {
        }
        writeLine(s);
        try {
            Thread.sleep(100);
        } catch (final InterruptedException ex) {
        }
        return readLines();
    }

    /** The bytes of the block last read by nextBlock(). */
    int[] data;

    /**
     * Reads the next block, a line of hex pairs: its type, then its bytes.
     * Returns the type, or -1 at the empty line that ends the blocks.
     */
    int nextBlock() throws IOException {
        String line = readLine();
        if (line == null || line.length() < 2) {
            return -1;
        }
        // For "0A1B2C" (length 6), data gets 6/2-1 = 2 entries, 0x1B = 27 and 0x2C = 44, and the
        // type 0x0A = 10 is returned. An odd trailing character is ignored, and a two-character
        // line gives an empty data array.
        data = new int[line.length() / 2 - 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = Integer.parseInt(line.substring(2 + 2 * i, 4 + 2 * i), 16);
        }
        return Integer.parseInt(line.substring(0, 2), 16);
    }

    /**
     * Takes the text before the first strings[1] separator on each line as a decimal integer and
     * returns them sorted ascending; a non-numeric part throws NumberFormatException.
     */
    public int[] parseIntegers(String[] lines) {
        int[] ints = new int[lines.length];
        for (int i = 0; i < lines.length; i++) {
            String[] parts = lines[i].split(strings[1]);
            ints[i] = Integer.parseInt(parts[0]);
        }
        Arrays.sort(ints);
        return ints;
    }

    /**
     * Returns the trimmed rest of the first line that starts with token, or null if none does.
     */
    public String findValue(String[] lines, String token) {
        for (String line : lines) {
            if (line.startsWith(token)) {
                return line.substring(token.length()).trim();
            }
        }
        return null;
    }

    /**
     * When either stop flag is set the byte is dropped without error; write failures are logged
     * and rethrown.
     */
    private void writeByte(int bite) throws IOException {
        boolean canceled = false;
        if ((canceled = cancelCheck.isStopped())) {
            return;
        }
        canceled = byteSource.isStopped();
        if (canceled) {
            return;
        }
        try {
            serOut.write(bite);
        } catch (IOException ex) {
            AppLogger.getLogger().severe(strings[0] + ex);
            throw ex;
        }
    }

    private void writeBytes(byte[] bites) throws IOException {
        // Each byte is widened to int with its sign, so bytes above 127 arrive as negative values.
        for (int bite : bites) {
            writeByte(bite);
        }
    }

    private void writeString(String s) throws IOException {
        AppLogger.getLogger().finest(strings[18] + s);
        // getBytes() uses the platform default charset.
        writeBytes(s.getBytes());
    }

    /**
     * Commands end with a carriage return only, matching the '\r' that readLine treats as end of
     * line.
     */
    void writeLine(String s) throws IOException {
        writeString(s + '\r');
    }

    // Messages are stored XOR-encoded and decoded once when the class loads
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Runs once at class load, so every instance shares the decoded array.
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    /**
     * The key depends on the index modulo 5, so each run of five characters uses the same five
     * keys in turn. XOR undoes itself, so the same routine both encodes and decodes.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern() makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
