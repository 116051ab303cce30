/*
 * Async step that passes the captured ImageCapture and its TakePictureState, plus the previous
 * stage's value, to an ImageCapture helper. Kind 0 expects a CameraCaptureResult input and any
 * other kind expects Void.
 */
package androidx.camera.core;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.google.common.util.concurrent.ListenableFuture;

public final class u_2 implements AsyncFunction {
	public final int a;
	public final ImageCapture b;
	public final ImageCapture.TakePictureState c;

	public u_2(ImageCapture capture, ImageCapture.TakePictureState state, int kind) {
		this.a = kind;
		this.b = capture;
		this.c = state;
	}

	@Override
	public final ListenableFuture apply(Object input) {
		switch (a) {
			case 0:
				ImageCapture.TakePictureState takePictureState = this.c;
				CameraCaptureResult captureResult = (CameraCaptureResult) input;
				return ImageCapture.b(b, takePictureState, captureResult);
			default:
				ImageCapture.TakePictureState currentState = this.c;
				// A Void input can only be null; it is cast and passed on only so the call matches
				// the helper's parameters.
				Void ignored = (Void) input;
				return ImageCapture.i(b, currentState, ignored);
		}
	}
}
