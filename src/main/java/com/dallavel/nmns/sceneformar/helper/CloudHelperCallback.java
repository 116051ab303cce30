/*
 * Callback contract reporting an operation's progress as an int, its success, or its failure
 * exception.
 */
package com.dallavel.nmns.sceneformar.helper;

public interface CloudHelperCallback {
    public void onProgress(int progress);
    public void onSuccess();
    public void onError(Exception e);
}
