/*
 * Defers delivering an int code, a message and a cause to an owner held in e. Kind 0 casts e to
 * ImageCapture.ImageCaptureRequest, and any other kind casts it to
 * VideoCapture.VideoSavedListenerWrapper.
 */
package androidx.camera.core;

public final class x_2 implements Runnable {
	public final int a;
	public final Object e;
	public final int b;
	public final String c;
	public final Throwable d;

	/**
	 * The selector comes last among the constructor arguments but is stored in a, and the owner
	 * comes first but is stored in e.
	 */
	public x_2(Object owner, int code, String message, Throwable cause, int kind) {
		this.a = kind;
		this.e = owner;
		this.b = code;
		this.c = message;
		this.d = cause;
	}

	@Override
	public final void run() {
		switch (a) {
			case 0:
				String message = this.c;
				Throwable cause = this.d;
				ImageCapture.ImageCaptureRequest.b((ImageCapture.ImageCaptureRequest) e, b, message, cause);
				return;
			default:
				String errorMessage = this.c;
				Throwable errorCause = this.d;
				VideoCapture.VideoSavedListenerWrapper.b((VideoCapture.VideoSavedListenerWrapper) e, b, errorMessage, errorCause);
				return;
		}
	}
}
