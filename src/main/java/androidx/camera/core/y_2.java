/*
 * Routes an image-available callback to one of three owners: kind 0 a MetadataImageReader, 1 a
 * ProcessingSurface, and any other kind a completer given to ImageCapture.e.
 */
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class y_2 implements ImageReaderProxy.OnImageAvailableListener {
	public final int a;
	/**
	 * b must have the type its kind expects, or the cast in onImageAvailable throws
	 * ClassCastException.
	 */
	public final Object b;

	public y_2(Object owner, int kind) {
		this.a = kind;
		this.b = owner;
	}

	@Override
	public final void onImageAvailable(ImageReaderProxy imageReader) {
		switch (a) {
			case 0:
				MetadataImageReader.b((MetadataImageReader) b, imageReader);
				return;
			case 1:
				ProcessingSurface.d((ProcessingSurface) b, imageReader);
				return;
			default:
				ImageCapture.e((CallbackToFutureAdapter.Completer) b, imageReader);
				return;
		}
	}
}
