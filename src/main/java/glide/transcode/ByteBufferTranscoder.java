/*
 * Converts a Glide Resource according to mode. Mode 0, which the shared IDENTITY instance uses,
 * returns the input untouched. Any other mode reaches through the resource's AnimatedDinoContainer
 * to its model's source data, gets those bytes as a byte array and returns the array wrapped in a
 * w_2.
 */
package glide.transcode;

import animation.AnimatedDinoContainer;
import animation.AnimatedDinoModel;
import app.encode.Options;
import buffers.ByteBufferHelper;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.w_2;
import com.squareup.picasso.r_2;

import java.nio.ByteBuffer;

public final class ByteBufferTranscoder implements ResourceTranscoder {

	public ByteBufferTranscoder(int mode) {
		this.mode = mode;
	}

	public final int mode;

	public static final ByteBufferTranscoder IDENTITY = new ByteBufferTranscoder(0);

	@Override
	public Resource transcode(Resource toTranscode, Options options) {
		switch (mode) {
			case 0: return toTranscode;
			default: {
				final ByteBuffer buffer = ((AnimatedDinoModel) ((AnimatedDinoContainer) toTranscode.get()).state.model).source.data.asReadOnlyBuffer();
				int bufferSize = ByteBufferHelper.bufferSize;
				final r_2 safeArray;
				if (!buffer.isReadOnly() && buffer.hasArray()) {
					safeArray = new r_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
				} else {
					safeArray = null;
				}
				byte[] data;
				// the backing array is only reused when it holds exactly the buffer's bytes
				if (safeArray != null && safeArray.b == 0 && safeArray.c == ((byte[]) safeArray.d).length) {
					data = buffer.array();
				} else {
					// Reads from a separate read-only view, so setting its position to 0 and
					// reading limit bytes does not move the position of the buffer it came from.
					final ByteBuffer byteBuffer = buffer.asReadOnlyBuffer();
					data = new byte[byteBuffer.limit()];
					byteBuffer.position(0);
					byteBuffer.get(data);
				}
				return new w_2(data);
			}
		}
	}
}
