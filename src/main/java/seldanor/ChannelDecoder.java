/*
 * Decodes a byte buffer of little-endian 16-bit words into a series of value/time pairs and feeds
 * each one through accept. Four header words give a time offset, the channel number, a starting
 * time and a starting value. The words after them are records keyed by their top four bits, which
 * either adjust the running value and time or set them outright. Parsing stops at an opcode 15
 * word or at the buffer's end. Every point read back through getPoints is then shifted back by the
 * offset, and any point earlier than -30 is dropped.
 */
package seldanor;

import java.util.logging.Level;

public class ChannelDecoder extends ChannelState {
    /**
     * Running value and time, updated by each record in the constructor and passed to accept after
     * every change.
     */
    private transient double gain;
    private transient int delay;
    /**
     * Starts at negative infinity, so the first finite value always differs from it and is passed
     * on.
     */
    private transient double lastValue = Double.NEGATIVE_INFINITY;


    @Override
	public void accept(double value, double time) {
        if (value != lastValue) {
            super.accept(value, time);
            lastValue = value;
        } else {
            AppLogger.getLogger().finer(strings[9] + time + strings[10] + value + "");
        }
    }


    ChannelDecoder(byte[] buffer) {
        // An odd length throws at once. Buffers shorter than eight bytes fail later on the header
        // reads.
        if (buffer.length % 2 != 0) {
            throw new ArrayIndexOutOfBoundsException(strings[8]);
        }
        int[] data = new int[buffer.length / 2];
        for (int i = 0; i < data.length; ++i) {
            // Masking with 0xFF stops sign extension, so bytes 0x34, 0x12 give the word 0x1234,
            // always in the range 0 to 65535.
            int a = 0xFF & buffer[i * 2];
            int b = 0xFF & buffer[i * 2 + 1];
            data[i] = (a) | (b << 8);
        }

        // All ones in word 0 means a fixed offset of 60; otherwise the word is quartered, so 240
        // gives 60.0.
        if ((data[0] & 0xFFFF) == 65535) {
            timeOffset = 60;
        } else {
            timeOffset = data[0] / 4.0;
        }
        channel = data[1];

        // Trace output goes to standard output, and only when the build flag is set and FINEST is
        // loggable.
        if (BuildFlags.traceEnabled) {
            if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                System.out.format(strings[0], channel, timeOffset, data[0]);
            }
        }

        gain = (data[3]&0xFFFF) / 4.0;
        delay = data[2];
        accept(gain, delay);
        if (BuildFlags.traceEnabled) {
            if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                System.out.format(strings[1], gain, delay, 2, data[2], 3, data[3]);
            }
        }
        int i = 4;
        while (i < data.length) {
            // the high nibble of each word selects the record type
            int opcode = (data[i] & 0xF000) >> 12;

            switch (opcode) {
                // Opcodes 0 to 7 keep the word at or below 0x7FFF, so the value delta is never
                // negative (0 to 31.75). Since the time subtracts the signed low byte, word 0x04FE
                // adds 1.0 to the value and 2 to the time.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    // one-word record: signed byte deltas for the value (high byte) and the time (low byte)
                    accept(gain += (byte) (data[i] >> 8) / 4.0, delay -= (byte) data[i]);
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[7], opcode, gain, delay, i, data[i]);
                        }
                    }
                    ++i;
                    break;
                case 8:
                    // one-word record that is only traced
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[5], opcode, data[i] & 0xFF, i, data[i]);
                        }
                    }
                    ++i;
                    break;
                case 10:
                    // Two-word record: the value comes from the next word, quartered, and the time
                    // is the low 12 bits doubled. With 0xA064 followed by 0x0028, the time is 200
                    // and the value 10.0. A two-word record in the last word throws.
                    accept(gain = (data[i + 1] & 0xFFFF) / 4.0, delay = (data[i] & 0xFFF) * 2);
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[4], opcode, gain, delay, i, data[i], i + 1, data[i + 1]);
                        }
                    }
                    i += 2;
                    break;
                case 11:
                    // Same layout as opcode 10, but the time is scaled by four.
                    accept(gain = (data[i + 1] & 0xFFFF) / 4.0, delay = (data[i] & 0xFFF) * 4);
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[4], opcode, gain, delay, i, data[i], i + 1, data[i + 1]);
                        }
                    }
                    i += 2;
                    break;
                case 12:
                    // Setting every bit above the low 12 makes the time negative: 0xC010 gives
                    // -4080, and the range is -4096 to -1.
                    accept(gain = (data[i + 1] & 0xFFFF) / 4.0, delay = data[i] | 0xFFFFF000);
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[4], opcode, gain, delay, i, data[i], i + 1, data[i + 1]);
                        }
                    }
                    i += 2;
                    break;
                case 15:
                    // end of the records
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[6], opcode, i, data[i]);
                        }
                    }
                    // Moving i past the end ends the loop, so any words after this one are
                    // ignored.
                    i = data.length;
                    break;
                default:
                    // Opcodes 9, 13 and 14 take the low 12 bits as the time unscaled, giving 0 to
                    // 4095.
                    accept(gain = (data[i + 1] & 0xFFFF) / 4.0, delay = data[i] & 0xFFF);
                    if (BuildFlags.traceEnabled) {
                        if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
                            System.out.format(strings[4], opcode, gain, delay, i, data[i], i + 1, data[i + 1]);
                        }
                    }
                    i += 2;
                    break;
            }
        }

        for (i = 0; i < getPoints().size(); ++i) {
            ElementData rec = getPoints().get(i);
            // Changes each point's time in place.
            rec.time -= timeOffset;
        }

        // Walking backward keeps remove from shifting indexes not yet visited. A time of exactly
        // -30 is kept.
        for (i = getPoints().size() - 1; i >= 0; --i) {
            ElementData r = getPoints().get(i);
            Double t = r.time;
            if (t < -30)
                getPoints().remove(i);
        }
        AppLogger.getLogger().fine(String.format(strings[3] + getPoints().size()+strings[2]));

    }


    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            char[] array = encoded[index].toCharArray();
            // Each character is XORed with a key that cycles over five positions, so position 7
            // uses 121 (7 mod 5 is 2). The results are interned.
            for (int keyIndex = 0; keyIndex < array.length; ++keyIndex) {
                array[keyIndex] ^= (keyIndex % 5 == 0 ? 19 : keyIndex % 5 == 1 ? 18 : keyIndex % 5 == 2 ? 121 : keyIndex % 5 == 3 ? 41 : 40);
            }
            decoded[index] = new String(array).intern();
        }
        strings = decoded;
    }

}
