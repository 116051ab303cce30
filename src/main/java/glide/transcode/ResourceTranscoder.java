package glide.transcode;

import app.encode.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting {@link com.bumptech.glide.load.engine.Resource}s containing one type of
 * resource to another.
 */
public interface ResourceTranscoder {
  /**
   * May return the input unchanged, as mode 0 does.
   */
  Resource transcode(Resource toTranscode, Options options);
}
