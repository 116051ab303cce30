package com.alrirex.android.sdk._internal;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

/**
 * A buffered byte source that reads from a channel, with helpers for integers, UTF-8 text and
 * peeking.
 */
public interface ByteSource extends ResourceSource, ReadableByteChannel {
   boolean exhausted();
   /**
    * Throws EOFException when fewer than byteCount bytes can be made available.
    */
   void require(long byteCount) throws EOFException;

   Buffer buffer();

   byte readByte();
   short readShort();
   /**
    * The Le variants read little-endian; the others read big-endian.
    */
   short readShortLe();
   int readInt();
   int readIntLe();
   long readLong();

   byte[] readByteArray();
   byte[] readByteArray(long byteCount) throws EOFException;
   String readUtf8(long byteCount);

   String readUtf8Line();

   long indexOf(byte b);

   BufferSegment peek(long byteCount);

   void skip(long byteCount);
}
