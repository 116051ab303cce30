/*
 * Holds two checkers, two longs and a payload until CallbackToFutureAdapter supplies a completer,
 * then passes all six together in one call to CaptureCallbackChecker.a.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class w_2 implements CallbackToFutureAdapter.Resolver {
	public final ImageCapture.CaptureCallbackChecker a;
	public final ImageCapture.CaptureCallbackChecker.CaptureResultChecker b;
	public final long c;
	public final long d;
	public final Object e;

	/**
	 * Both longs go into c and then d and are passed on in that order; because they share a type,
	 * swapping them at a call site would still compile.
	 */
	public w_2(ImageCapture.CaptureCallbackChecker checker, ImageCapture.CaptureCallbackChecker.CaptureResultChecker resultChecker, long startTime, long timeout, Object payload) {
		this.a = checker;
		this.b = resultChecker;
		this.c = startTime;
		this.d = timeout;
		this.e = payload;
	}

	@Override
	public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		ImageCapture.CaptureCallbackChecker captureCallbackChecker = this.a;
		long timeout = this.d;
		Object payload = this.e;
		return ImageCapture.CaptureCallbackChecker.a(captureCallbackChecker, b, completer, c, timeout, payload);
	}
}
