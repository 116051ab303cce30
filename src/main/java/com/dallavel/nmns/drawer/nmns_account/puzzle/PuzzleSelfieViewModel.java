/*
 * ViewModel holding a picture bitmap and a text label, both null until assigned.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModel;

public final class PuzzleSelfieViewModel extends ViewModel {

    public Bitmap picture;
    public String label;
}
