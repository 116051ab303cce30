/*
 * Serves three callback roles, and which constructor built an instance decides which method's
 * casts succeed. The typed constructor puts the PreviewView$1 in b, the observer in a and the
 * camera in c, which fits onSurfaceNotInUse. attachCompleter reads b as CameraInfo and c as List,
 * and onTransformationInfoUpdate reads b as CameraInternal and c as SurfaceRequest, so both need
 * the untyped constructor.
 */
package androidx.camera.view;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class c_2 implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener, PreviewViewImplementation.OnSurfaceNotInUseListener {
	public final Object b;
	public final Object a;
	public final Object c;

	public c_2(PreviewView$1 previewCallback, PreviewStreamStateObserver previewStreamStateObserver, CameraInternal cameraInternal) {
		this.b = previewCallback;
		this.a = previewStreamStateObserver;
		this.c = cameraInternal;
	}

	@Override
	public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
		CameraInfo cameraInfo = (CameraInfo) this.b;
		List list = (List) c;
		return PreviewStreamStateObserver.a((PreviewStreamStateObserver) a, cameraInfo, list, completer);
	}

	@Override
	public void onSurfaceNotInUse() {
		PreviewStreamStateObserver observer = (PreviewStreamStateObserver) this.a;
		CameraInternal cameraInternal = (CameraInternal) c;
		PreviewView$1.b((PreviewView$1) b, observer, cameraInternal);
	}

	@Override
	public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
		CameraInternal cameraInternal = (CameraInternal) this.b;
		SurfaceRequest surfaceRequest = (SurfaceRequest) c;
		PreviewView$1.c((PreviewView$1) a, cameraInternal, surfaceRequest, transformationInfo);
	}

	/**
	 * Unlike the typed constructor, this one stores its arguments in a, b and c in order.
	 */
	public c_2(Object target, Object firstArg, Object secondArg) {
		this.a = target;
		this.b = firstArg;
		this.c = secondArg;
	}
}
