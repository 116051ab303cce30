package com.dallavel.nmns.sceneformar.helper;

/**
 * Listener of a model download and load; the same callbacks as {@link CloudHelperCallback}, so a
 * listener can be handed to FileDownloadHelper.
 */
public interface ModelLoadListener extends CloudHelperCallback {
}
