/*
 * Extends the file encoder with a choice of encode strategy based on the options.
 */
package app.encode;

import com.bumptech.glide.load.EncodeStrategy;

public interface StrategyEncoder extends ResourceEncoder {

  EncodeStrategy getEncodeStrategy(Options options);
}
