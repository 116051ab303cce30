/*
 * Reads four-byte values from the underlying stream in RIFF-style layouts: little-endian and
 * big-endian ints, and a check for a four-character code. Every read goes through a four-byte
 * scratch array kept per thread, so calls on one thread reuse it and calls on different threads
 * never share it. Each successful read consumes exactly four bytes of the stream.
 */
package app.riff;

import android.text.TextUtils;

import java.io.IOException;

import stream.InputReader;

public final class RiffReader extends InputReader {
  public static final ThreadLocal<byte[]> THREAD_BYTES = new ThreadLocal<>();

  public RiffReader(Object info, int type) {
    super(info,type);
  }

  /**
   * The array is created on the first call from each thread, and its contents are overwritten by
   * the next read on that thread.
   */
  public static byte[] getThreadBytes() {
    byte[] bytes = RiffReader.THREAD_BYTES.get();
    if (bytes == null) {
      bytes = new byte[4];
      RiffReader.THREAD_BYTES.set(bytes);
    }
    return bytes;
  }

  public boolean hasFourCc(String fourCc) throws IOException {
    // A null, empty or wrong-length code returns false without reading, so the stream does not
    // move. A valid code always consumes four bytes, whether it matches or not.
    if (TextUtils.isEmpty(fourCc) || fourCc.length() != 4) {
      return false;
    }
    int name = readLittleInt();
    // Byte i of the little-endian int is the i-th byte from the stream, so the code's characters
    // are compared in stream order.
    for (int i = 0; i < 4; i++) {
      int c = (name >> (i * 8)) & 0xFF;
      if (c != fourCc.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  public int readLittleInt() throws IOException {
    int firstUnsignedByte, secondUnsignedByte, thirdUnsignedByte, fourthUnsignedByte;
    byte[] data = RiffReader.getThreadBytes();
    this.read(data, 0, 4);
    firstUnsignedByte = (0xFF & ((int) data[0]));
    secondUnsignedByte = ((int) data[1]) & 0xFF;
    thirdUnsignedByte = (0xFF & ((int) data[2]));
    fourthUnsignedByte = (0xFF & ((int) data[3]));
    // The first byte is the least significant: bytes 01 02 03 04 give 0x04030201.
    return firstUnsignedByte
        | (secondUnsignedByte << 8)
        | (thirdUnsignedByte << 16)
        | (fourthUnsignedByte << 24);
  }

  public int readBigInt() throws IOException {
    byte[] data = RiffReader.getThreadBytes();
    this.read(data, 0, 4);
    int firstUnsignedByte = (0xFF & ((int) data[0]));
    int secondUnsignedByte = ((int) data[1]) & 0xFF;
    int thirdUnsignedByte = (0xFF & ((int) data[2]));
    int mostSignificantByte = (0xFF & ((int) data[3]));
    // Here the first byte is the most significant, whatever the local names say: bytes 01 02 03 04
    // give 0x01020304.
    return mostSignificantByte
        | (thirdUnsignedByte << 8)
        | (secondUnsignedByte << 16)
        | (firstUnsignedByte << 24);
  }
}
