/*
 * Encrypts and decrypts byte arrays with XTEA under a 16-byte key, which is held as four
 * little-endian ints. With BuildFlags.abortFlag clear, the byte methods cut the input into 8-byte
 * blocks and turn each block into two ints with toIntArray. They then run the block cipher on
 * those ints and write the result back with toByteArray. Block arithmetic runs in longs masked to
 * 32 bits, so every word behaves as unsigned.
 */
package seldanor;

final class XteaCipher2 {

	/**
	 * With abortFlag clear, a key of any length other than 16 throws. A 16-byte key replaces the
	 * zero-filled key array set by the field initializer with four ints.
	 */
	public XteaCipher2(byte[] keyIn) {

		if (BuildFlags.abortFlag)
			return;

		if (keyIn.length != 16) {
			throw new ArrayIndexOutOfBoundsException(strings[2]);
		} else {
			key = toIntArray(keyIn);
		}
	}

	// 16 rounds of XTEA on one 64-bit block
	public int[] encryptBlock(int[] data) {

		boolean abort = BuildFlags.abortFlag;
		// The mask reads each int as unsigned, so -1 becomes 4294967295 rather than a negative
		// long.
		long longData0 = (long) data[0] & 0xFFFFFFFFL;
		long longData1 = (long) data[1] & 0xFFFFFFFFL;
		long sum = 0;
		long delta = 0x9E3779B9L;
		int i = 16;
		int resultLength = 2;

		while (i-- > 0) {
			// Java binds + before & and & before ^, so this evaluates v0 += (((v1 << 4) ^ (v1 >>
			// 5)) + v1) ^ (sum + key[sum & 3]).
			longData0 = longData0 + ((sum + ((long) key[(int) sum & 3] & 0xFFFFFFFFL) & 0xFFFFFFFFL
					^ ((longData1 << 4 & 0xFFFFFFFFL ^ longData1 >> 5 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + longData1 & 0xFFFFFFFFL)
					& 0xFFFFFFFFL) & 0xFFFFFFFFL;
			sum = sum + delta & 0xFFFFFFFFL;
			long mixed = ((longData0 << 4 & 0xFFFFFFFFL ^ longData0 >> 5 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + longData0
					& 0xFFFFFFFFL;
			// The second half-round picks its key word from bits 11 and 12 of the updated sum.
			int keyWord = key[(int) sum >> 11 & 3];

			if (abort) {
				resultLength = keyWord;
				break;
			}

			longData1 = longData1 + ((sum + ((long) keyWord & 0xFFFFFFFFL) & 0xFFFFFFFFL ^ mixed) & 0xFFFFFFFFL)
					& 0xFFFFFFFFL;
		}

		int result[] = new int[resultLength];
		result[0] = (int) longData0;
		result[1] = (int) longData1;
		return result;
	}

	public int[] decryptBlock(int[] data) {
		boolean abort = BuildFlags.abortFlag;
		long longData0 = (long) data[0] & 0xFFFFFFFFL;
		long longData1 = (long) data[1] & 0xFFFFFFFFL;
		int i = 16;
		long delta = 0x9E3779B9L;
		// Starts from the sum that 16 encryption rounds leave and steps it back by delta, undoing
		// the half-rounds in reverse order. The start value is unmasked, but the int casts and the
		// masked subtraction depend only on its low 32 bits.
		long sum = delta * i;
		int resultLength = 2;

		while (i-- > 0) {
			longData1 = longData1 - ((sum + ((long) key[(int) sum >> 11 & 3] & 0xFFFFFFFFL) & 0xFFFFFFFFL
					^ ((longData0 << 4 & 0xFFFFFFFFL ^ longData0 >> 5 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + longData0 & 0xFFFFFFFFL)
					& 0xFFFFFFFFL) & 0xFFFFFFFFL;
			sum = sum - delta & 0xFFFFFFFFL;
			long mixed = ((longData1 << 4 & 0xFFFFFFFFL ^ longData1 >> 5 & 0xFFFFFFFFL) & 0xFFFFFFFFL) + longData1
					& 0xFFFFFFFFL;
			int keyWord = key[(int) sum & 3];

			if (abort) {
				resultLength = keyWord;
				break;
			}

			longData0 = longData0 - ((sum + ((long) keyWord & 0xFFFFFFFFL) & 0xFFFFFFFFL ^ mixed) & 0xFFFFFFFFL)
					& 0xFFFFFFFFL;
		}

		int result[] = new int[resultLength];
		result[0] = (int) longData0;
		result[1] = (int) longData1;
		return result;
	}

	public byte[] encryptBytes(byte[] data) {
		boolean abort = BuildFlags.abortFlag;
		// With abortFlag clear, a length that is not a multiple of 8 throws. An empty array passes
		// and returns an empty array.
		int blockLength = data.length % 8;

		if (!abort) {
			if (blockLength != 0)
				throw new ArrayIndexOutOfBoundsException(strings[0] + data.length);
			blockLength = 8;
		}

		byte[] inBlock = new byte[blockLength];
		byte[] outBlock = new byte[data.length];

		// Each block is encrypted on its own and copied back at the same offset, so the output is
		// exactly as long as the input.
		for (int i = 0; i < data.length; i += 8) {
			for (int j = 0; j < 8; j++) {
				inBlock[j] = data[i + j];

				if (abort) {
					break;
				}
			}

			if (!abort)
				inBlock = toByteArray(encryptBlock(toIntArray(inBlock)));

			for (int j = 0; j < 8; j++) {
				outBlock[i + j] = inBlock[j];

				if (abort) {
					break;
				}
			}

			if (abort) {
				break;
			}
		}

		return outBlock;
	}

	public byte[] decryptBytes(byte[] data) {
		boolean abort = BuildFlags.abortFlag;
		// Uses the same length rule and block loop as encryptBytes, running decryptBlock on each
		// block.
		int blockLength = data.length % 8;

		if (!abort) {
			if (blockLength != 0)
				throw new ArrayIndexOutOfBoundsException(strings[0] + data.length);
			blockLength = 8;
		}

		byte[] inBlock = new byte[blockLength];
		byte[] outBlock = new byte[data.length];

		for (int i = 0; i < data.length; i += 8) {
			for (int j = 0; j < 8; j++) {
				inBlock[j] = data[i + j];

				if (abort)
					break;
			}

			if (!abort)
				inBlock = toByteArray(decryptBlock(toIntArray(inBlock)));

			for (int j = 0; j < 8; j++) {
				outBlock[i + j] = inBlock[j];
				if (abort)
					break;
			}

			if (abort)
				break;
		}

		return outBlock;
	}

	// little-endian: four bytes per int
	public int[] toIntArray(byte[] data) {
		boolean abort = BuildFlags.abortFlag;
		int length = data.length % 4;

		if (!abort) {
			if (length != 0)
				throw new ArrayIndexOutOfBoundsException(strings[1] + data.length);
			length = data.length / 4;
		}

		int[] ints = new int[length];

		for (int i = 0; i < data.length / 4; i++) {
			for (int j = 0; j < 4; j++) {
				// The & 0xFF stops sign extension, and the bytes land in separate bit ranges, so
				// += acts as OR. Example: bytes 0x78 0x56 0x34 0x12 give 0x12345678.
				ints[i] += (data[i * 4 + j] & 0x000000FF) << 8 * j;
				if (abort)
					break;
			}

			if (abort)
				break;
		}

		return ints;
	}

	public byte[] toByteArray(int[] ints) {
		boolean abort = BuildFlags.abortFlag;
		byte[] data = new byte[ints.length * 4];

		for (int i = 0; i < ints.length; i++) {
			for (int j = 0; j < 4; j++) {
				// The byte cast keeps the low 8 bits after each shift, reversing toIntArray:
				// 0x12345678 gives 0x78, 0x56, 0x34, 0x12.
				data[i * 4 + j] = (byte) (ints[i] >> 8 * j);
				if (abort)
					break;
			}

			if (abort)
				break;
		}

		return data;
	}

	int[] key = new int[4];
	private static final String[] strings;

	// decodes the message texts with a five-value XOR key
	static {
		String[] a = new String[3];
		int idx = 0;
		String s = "";
		int state = -1;

		// Fills indexes 0, 1 and 2 in turn as state moves from -1 to 0 to 1. Index 0 starts the
		// block-length error, index 1 the int-conversion error, and index 2 is the key-length
		// error.
		label: while (true) {
			char[] chars = s.toCharArray();
			int pos = 0;

			while (pos < chars.length) {
				int mask;
				switch (pos % 5) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 109;
					break;
				case 2:
					mask = 109;
					break;
				case 3:
					mask = 81;
					break;
				default:
					mask = 32;
					break;
				}
				chars[pos] ^= mask;
				pos++;
			}

			String decoded = new String(chars).intern();
			switch (state) {
			case 0:
				a[idx] = decoded;
				idx = 2;
				s = "";
				state = 1;
				continue label;
			case 1:
				a[idx] = decoded;
				break label;
			default:
				a[idx] = decoded;
				idx = 1;
				s = "";
				state = 0;
				continue label;
			}
		}
		strings = a;
	}
}
