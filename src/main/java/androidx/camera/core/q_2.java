/*
 * Binds a stored target b to either a capture call or a future resolver. capture always treats b
 * as an ImageCapture, while attachCompleter lets a choose the helper that receives b and the
 * completer.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicReference;

public final class q_2 implements ImageCapture.ImageCaptureRequestProcessor.ImageCaptor, CallbackToFutureAdapter.Resolver {
	public final int a;
	public final Object b;

	public q_2(Object target, int kind) {
		this.a = kind;
		this.b = target;
	}

	@Override
	public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		// Kind 1 needs b to be a ProcessingImageReader, and any other kind treats b as an
		// AtomicReference.
		switch (a) {
			case 1:
				return ProcessingImageReader.a((ProcessingImageReader) b, completer);
			default:
				return VideoCapture.b((AtomicReference) b, completer);
		}
	}

	@Override
	public ListenableFuture capture(ImageCapture.ImageCaptureRequest imageCaptureRequest) {
		return ImageCapture.l((ImageCapture) b, imageCaptureRequest);
	}
}
