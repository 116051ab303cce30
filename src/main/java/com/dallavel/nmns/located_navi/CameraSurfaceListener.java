/*
 * Passes the camera preview TextureView's surface events to CameraLayerFragment: the first
 * available size sets up the view transform, and later size changes update it. Destruction and
 * per-frame updates need no work here.
 */
package com.dallavel.nmns.located_navi;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class CameraSurfaceListener
        implements TextureView.SurfaceTextureListener {
    public final CameraLayerFragment fragment;

    public CameraSurfaceListener(CameraLayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {


        fragment.configureTransform(width, height);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {


        fragment.updateTransform(width, height);


    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets TextureView release the SurfaceTexture itself, so nothing may draw
        // to the texture after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }


}
