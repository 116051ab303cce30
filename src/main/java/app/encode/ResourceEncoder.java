/*
 * Defines writing data to a file under the given options and reporting success.
 */
package app.encode;

import java.io.File;

public interface ResourceEncoder {

  boolean encode(Object data, File file, Options options);
}
