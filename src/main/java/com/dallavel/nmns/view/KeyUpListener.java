package com.dallavel.nmns.view;

import android.view.KeyEvent;

/**
 * Lets a component take key-up events; the return value says whether the event was consumed.
 */
public interface KeyUpListener {
    boolean onKeyUp(int keyCode, KeyEvent event);
}
