/*
 * Wraps one reusable ByteBuffer. reset prepares it, and the put helpers write ints with an
 * explicit byte order. As a KeyUpdater it also digests Integer option values. The buffer starts
 * null, so reset must run before any other call.
 */
package app.riff;

import app.encode.KeyUpdater;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class BufferWriter implements KeyUpdater  {
  public ByteBuffer buffer;
  @Override
  public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    // A value that is not an Integer throws ClassCastException. A null value skips both the key
    // and the value, so that option adds nothing to the digest.
    Integer intValue = (Integer) value;
    if (intValue != null) {
      messageDigest.update(keyBytes);
      // The lock keeps another thread from rewriting the bytes between putInt and array(), since
      // both share this one buffer.
      synchronized (buffer) {
        buffer.position(0);
        // After reset the order is big-endian, so 1 is digested as 00 00 00 01. array() returns
        // the whole backing array, and only its first four bytes are used.
        messageDigest.update(buffer.putInt(intValue).array(), 0, 4);
      }
    }
  }

  public short getShort(int position) {
    // This is an absolute read and does not move the position. With limit 10, position 8 gives a
    // short, while position 9 leaves one byte and returns -1.
    return buffer.limit() - position >= 2 ? buffer.getShort(position) : (short) -1;
  }

  public void put(byte data) {
    buffer.put(data);
  }

  /**
   * An existing buffer is kept when it is large enough: with capacity 16, reset(8) reuses it,
   * while reset(32) allocates a new one.
   */
  public void reset(int minCapacity) {
    if (buffer == null || minCapacity > buffer.capacity()) {
      buffer = ByteBuffer.allocate(minCapacity);
      buffer.order(ByteOrder.LITTLE_ENDIAN);
    }
    // Position goes to 0 and limit to capacity, and whichever branch ran, the order ends up
    // big-endian.
    buffer.clear();
    buffer.order(ByteOrder.BIG_ENDIAN);
  }
  /**
   * The bytes are written by hand, so the buffer's order setting has no effect: 0x01020304 becomes
   * 04 03 02 01.
   */
  public void putIntLittle(int value) {
    put((byte) (value & 0xFF));
    put((byte) ((value >> 8) & 0xFF));
    put((byte) ((value >> 16) & 0xFF));
    put((byte) ((value >> 24) & 0xFF));
  }
  /**
   * 0x01020304 becomes 01 02 03 04. As with any ByteBuffer put, too little room throws
   * BufferOverflowException.
   */
  public void putIntBig(int value) {
    put((byte) ((value >> 24) & 0xFF));
    put((byte) ((value >> 16) & 0xFF));
    put((byte) ((value >> 8) & 0xFF));
    put((byte) (value & 0xFF));
  }
}
