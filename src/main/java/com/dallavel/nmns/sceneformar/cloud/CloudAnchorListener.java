package com.dallavel.nmns.sceneformar.cloud;

/**
 * Callback that receives a {@link CloudAnchor}.
 */
public interface CloudAnchorListener {

    /**
     * Receives the resolved anchor wrapper once resolution completes.
     */
    public void onAnchorResolved(CloudAnchor anchor);
}
