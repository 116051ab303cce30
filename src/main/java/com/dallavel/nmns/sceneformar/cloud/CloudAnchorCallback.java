package com.dallavel.nmns.sceneformar.cloud;

import com.google.ar.core.Anchor;

/**
 * Implemented by code that waits on a hosted or resolved cloud anchor.
 */
public interface CloudAnchorCallback {

    /**
     * Called when the cloud anchor task of the {@link Anchor} is no longer pending.
     * */
    public void onCloudAnchorStateChanged(final Anchor anchor);
}
