/*
 * Decrypts data with the XTEA block cipher, using a 16-byte key and a configurable round count.
 * The constructor packs the key bytes into four big-endian words. decrypt splits the input bytes
 * into word pairs, and blocksToBytes runs each pair through decryptBlock and writes the plain
 * bytes back in the same order. toHex and toString show the stored key bytes as uppercase hex.
 */
package seldanor;

import java.util.Arrays;

public class XteaCipher {
    
    static {        
        // Index 0 prefixes the key-length error message and index 1 separates the class name from
        // the hex in toString.
        STRINGS = new String[]{decode(""), decode("")};
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Number of XTEA rounds; decryption needs the same count used to encrypt the data, for example
     * 32.
     */
    private int rounds;
    /**
     * Four key words; decryptBlock picks one of them with an index masked by & 3.
     */
    private int[] keyWords;
    private byte[] data;

    public XteaCipher(byte[] keyBlock, int rounds) {
        boolean mask = SystemProperties.b_string_opt;
        this.rounds = rounds;
        this.keyWords = new int[4];
        int keyLength = keyBlock.length;
        if (!mask) {
            // A key of any length other than 16 bytes is rejected, and the key contents are
            // appended to the exception message.
            if (keyLength != 16) {
                throw new ArrayIndexOutOfBoundsException(STRINGS[0] + Arrays.toString(keyBlock));
            }
            keyLength = 0;
        }
        int key = keyLength;
        int index = 0;
        while (index < keyBlock.length) {
            // The first byte needs no mask because shifting it left by 24 pushes its sign bits
            // out; the other three are masked with 0xff so negative bytes don't set high bits. For
            // example, bytes 01 02 03 04 give 0x01020304.
            this.keyWords[key] = keyBlock[index] << 24 | (keyBlock[index + 1] & 0xff) << 16 | (keyBlock[index + 2] & 0xff) << 8 | keyBlock[index + 3] & 0xff;
            index += 4;
            ++key;
            if (mask) {
                return;
            }
        }
        this.data = keyBlock;
    }

    @Override
    public String toString() {
        return this.getClass().getName() + STRINGS[1] + this.toHex(this.data);
    }

    public int[] decryptBlock(int[] words) {
        boolean mask = SystemProperties.b_string_opt;
        int v0 = words[0];
        int v1 = words[1];
        int iterations = this.rounds;
        // This is 0x9E3779B9, the XTEA delta, as a signed int. sum starts at delta times rounds,
        // wrapping modulo 2^32, so 32 rounds give 0xC6EF3720, and each round steps it back by one
        // delta until it reaches 0.
        int DELTA = -1640531527;
        int sum = DELTA * this.rounds;
        int next;
        while (true) {
            if (iterations-- > 0) {
                // Each round undoes encryption in reverse order: v1 is restored first, using the
                // current sum and the key word picked by bits 11 and 12 of sum; then sum is
                // lowered and v0 is restored with key word sum & 3.
                v1 -= (v0 << 4 ^ v0 >>> 5) + (v0 ^ sum) + this.keyWords[sum >>> 11 & 3];
                sum -= DELTA;
                next = v0 - ((v1 << 4 ^ v1 >>> 5) + (v1 ^ sum) + this.keyWords[sum & 3]);
                if (mask) {
                    break;
                }
                v0 = next;
                continue;
            }
            // On a normal exit the result is sized as a two-word array.
            next = 2;
            break;
        }
        int[] decrypted = new int[next];
        decrypted[0] = v0;
        decrypted[1] = v1;
        return decrypted;
    }

    public byte[] decrypt(byte[] byteBlock) {
        boolean mask = SystemProperties.b_string_opt;
        // The input length should be a multiple of 8; each 8-byte chunk becomes a big-endian word
        // pair, so 16 bytes give four words, that is, two blocks.
        int[] wordBlock = new int[byteBlock.length / 4];
        int i = 0;
        int j = 0;
        while (i < wordBlock.length) {
            wordBlock[i] = byteBlock[j] << 24 | (byteBlock[j + 1] & 0xff) << 16 | (byteBlock[j + 2] & 0xff) << 8 | byteBlock[j + 3] & 0xff;
            wordBlock[i + 1] = byteBlock[j + 4] << 24 | (byteBlock[j + 5] & 0xff) << 16 | (byteBlock[j + 6] & 0xff) << 8 | byteBlock[j + 7] & 0xff;
            i += 2;
            j += 8;
            if (mask) {
                break;
            }
        }
        return this.blocksToBytes(wordBlock);
    }

    /**
     * Each word pair is decrypted and split back into 8 big-endian bytes, so the output length is
     * four times the word count.
     */
    public byte[] blocksToBytes(int[] wordBlock) {
        boolean mask = SystemProperties.b_string_opt;
        byte[] byteBlock = new byte[wordBlock.length * 4];
        int[] dataBlock = new int[2];
        int i = 0;
        int j = 0;
        while (i < wordBlock.length) {
            dataBlock[0] = wordBlock[i];
            dataBlock[1] = wordBlock[i + 1];
            // decryptBlock returns a new array, so dataBlock is reassigned on each pass.
            dataBlock = this.decryptBlock(dataBlock);
            byteBlock[j] = (byte)(dataBlock[0] >>> 24);
            byteBlock[j + 1] = (byte)(dataBlock[0] >>> 16);
            byteBlock[j + 2] = (byte)(dataBlock[0] >>> 8);
            byteBlock[j + 3] = (byte)dataBlock[0];
            byteBlock[j + 4] = (byte)(dataBlock[1] >>> 24);
            byteBlock[j + 5] = (byte)(dataBlock[1] >>> 16);
            byteBlock[j + 6] = (byte)(dataBlock[1] >>> 8);
            if (mask) {
                return byteBlock;
            }
            byteBlock[j + 7] = (byte)dataBlock[1];
            i += 2;
            j += 8;
        }
        return byteBlock;
    }

    public String toHex(byte[] byteBlock) {
        boolean mask = SystemProperties.b_string_opt;
        StringBuilder hex = new StringBuilder();
        int i = 0;
        while (i < byteBlock.length) {
            // The high nibble comes first, and & 0xF removes sign extension, so byte 0xFF gives
            // "FF" and 0x3A gives "3A".
            hex.append(HEX_DIGITS[byteBlock[i] >> 4 & 0xF]);
            hex.append(HEX_DIGITS[byteBlock[i] & 0xF]);
            if (mask) break;
            ++i;
        }
        return hex.toString();
    }

    /**
     * Uppercase digits, indexed by nibble value 0 to 15.
     */
    protected static final char[] HEX_DIGITS;
    private static final String[] STRINGS;

    static {
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }
}
