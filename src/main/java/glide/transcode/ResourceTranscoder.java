package glide.transcode;

import app.encode.Options;

import com.bumptech.glide.load.engine.i0;

/**
 * An interface for converting {@link com.bumptech.glide.load.engine.i0}s containing one type of
 * resource to another.
 */
public interface ResourceTranscoder {
  /**
   * May return the input unchanged, as mode 0 does.
   */
  i0 transcode(i0 toTranscode, Options options);
}
