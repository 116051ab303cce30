/*
 * Declares how an image's type is read from either a stream or a buffer, and how its orientation
 * is read from a stream using a pooled byte array.
 */
package app.encode;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface HeaderParser {
  ImageType getType(InputStream is)  throws IOException;
  ImageType getType(ByteBuffer byteBuffer) throws IOException;
  int getOrientation(InputStream is, ArrayPool byteArrayPool)
      throws IOException;
}
