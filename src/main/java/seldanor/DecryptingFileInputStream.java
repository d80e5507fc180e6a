package seldanor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DecryptingFileInputStream extends FileInputStream {
  byte[] readBuffer = new byte[32];

  private XteaCipher cipher;

  private byte[] blockBuffer = new byte[32];

  private int blockPos = 0;

  private int blockLength = 0;

  public DecryptingFileInputStream(String path, byte[] key)
      throws FileNotFoundException {
    this(path, key, 32);
  }

  public DecryptingFileInputStream(String path, byte[] key, int bufferSize)
      throws FileNotFoundException {
    super(path);
    cipher = new XteaCipher(key, bufferSize);
  }

  @Override
  public int read() throws IOException {
    // Load and decrypt the next block when none is loaded or the current one is used up;
    // only the bytes read from the file count.
    if (blockPos == blockLength) {
      // At end of file the superclass returns -1, which is clamped to 0, so the positions stay
      // equal and -1 is returned; for example, a 20-byte read serves positions 0 to 19 and then
      // reloads.
      blockLength = Math.max(super.read(readBuffer), 0);
      blockBuffer = cipher.decrypt(readBuffer);
      blockPos = 0;
    }
    return blockPos < blockLength ? (blockBuffer[blockPos++] & 255) : -1;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(byte[] buf, int ofs, int len) throws IOException {
    int i = 0;
    if (available() <= 0) {
      return (-1);
    }
    while (i < len) {
      if (available() <= 0) {
        break;
      }
      // Bytes come through read(), which reloads blocks as needed.
      buf[ofs + i++] = (byte) read();
    }
    return i;
  }

  @Override
  public int available() throws IOException {
    return (super.available() + blockLength - blockPos);
  }
}
