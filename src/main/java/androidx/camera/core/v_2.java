/*
 * Stateless listener that hands each available image reader straight to ImageCapture.h.
 */
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;

public final class v_2 implements ImageReaderProxy.OnImageAvailableListener {
	@Override
	public final void onImageAvailable(ImageReaderProxy imageReader) {
		ImageCapture.h(imageReader);
	}
}
