/*
 * Tests of the program's ciphers and URL codec. A file is enciphered here with XTEA under a fixed
 * 16-byte key and read back through DecryptingFileInputStream. XteaCipher2 is checked for a round
 * trip, a wrong key and a partial block, and UrlCodec for encoding and decoding.
 */
package seldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CipherTest {

	static final byte[] KEY = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

	// the inverse of XteaCipher.decryptBlock (32 cycles, big-endian words), to make an enciphered file
	static int[] encipher(int v0, int v1, int[] k) {
		// Standard XTEA encryption of one 64-bit block held as two ints: 0x9E3779B9 is the XTEA
		// delta, the key word is chosen by the low two bits of sum before it advances and by bits
		// 11 and 12 after, and int overflow wraps as the cipher requires.
		int delta = 0x9E3779B9, sum = 0;
		for (int i = 0; i < 32; i++) {
			v0 += (v1 << 4 ^ v1 >>> 5) + (v1 ^ sum) + k[sum & 3];
			sum += delta;
			v1 += (v0 << 4 ^ v0 >>> 5) + (v0 ^ sum) + k[sum >>> 11 & 3];
		}
		return new int[] { v0, v1 };
	}

	// writes the plain text enciphered block by block (its length a multiple of 8) to a new file
	static File encipheredFile(byte[] plain) throws Exception {
		ByteBuffer key = ByteBuffer.wrap(KEY);
		// The 16 key bytes become four big-endian ints, which is the order ByteBuffer reads by
		// default.
		int[] k = { key.getInt(), key.getInt(), key.getInt(), key.getInt() };
		ByteBuffer in = ByteBuffer.wrap(plain), out = ByteBuffer.allocate(plain.length);
		while (in.hasRemaining()) {
			// Each pass reads two ints, 8 bytes, so a plain text whose length is not a multiple of
			// 8 ends in a BufferUnderflowException.
			int[] c = encipher(in.getInt(), in.getInt(), k);
			out.putInt(c[0]).putInt(c[1]);
		}
		File file = File.createTempFile("cipher", ".bin");
		file.deleteOnExit();
		try (FileOutputStream fo = new FileOutputStream(file)) {
			fo.write(out.array());
		}
		return file;
	}

	static String readBack(File file) throws Exception {
		// A single read into 80 bytes covers the 64- and 40-byte files of these tests; a negative
		// count, which is the end of an empty file, becomes null.
		byte[] read = new byte[80];
		int n;
		try (DecryptingFileInputStream din = new DecryptingFileInputStream(file.getPath(), KEY)) {
			n = din.read(read);
		}
		return n < 0 ? null : new String(read, 0, n, StandardCharsets.US_ASCII);
	}

	@Test
	public void encipheredFileIsReadBack() throws Exception {
		// the stream reads whole blocks of 32 bytes
		String plain = "Logbook entry 42: exit 4000 m, open 1100 m, canopy 7 min, ok....";
		assertEquals(plain, readBack(encipheredFile(plain.getBytes(StandardCharsets.US_ASCII))));
	}

	@Test
	public void encipheredFileOfPartBlockOrEmptyIsReadBackWhole() throws Exception {
		// 40 bytes: one whole block of 32 and a last one of 8
		String plain = "Logbook entry 43: exit 3000 m, ok.......";
		assertEquals(plain, readBack(encipheredFile(plain.getBytes(StandardCharsets.US_ASCII))));
		assertEquals(null, readBack(encipheredFile(new byte[0])));
	}

	@Test
	public void xtea2RoundTripAndWrongKey() {
		XteaCipher2 cipher = new XteaCipher2(KEY);
		byte[] plain = "sixteen bytes!!!".getBytes(StandardCharsets.US_ASCII);
		byte[] enc = cipher.encryptBytes(plain);
		assertFalse(java.util.Arrays.equals(plain, enc));
		assertArrayEquals(plain, cipher.decryptBytes(enc));
		byte[] other = KEY.clone();
		other[0] = 1;
		// Changing only the first key byte is enough to make the decryption differ from the plain
		// text.
		assertFalse(java.util.Arrays.equals(plain, new XteaCipher2(other).decryptBytes(enc)));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void xtea2RefusesPartialBlocks() {
		new XteaCipher2(KEY).encryptBytes(new byte[12]);
	}

	@Test
	public void urlCodecEncodesAndDecodes() throws Exception {
		String text = "a b&c/\u00e9";
		String enc = UrlCodec.encode(text, "UTF-8");
		// The space becomes +, the & and / are percent-encoded, and é becomes its two UTF-8 bytes
		// C3 A9; the extra true argument writes the space as %20 instead.
		assertEquals("a+b%26c%2F%C3%A9", enc);
		assertEquals("a%20b", UrlCodec.encode("a b", "UTF-8", true));
		assertEquals(text, UrlCodec.decode(enc, "UTF-8"));
	}
}
