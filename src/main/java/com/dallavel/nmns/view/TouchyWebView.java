/*
 * Web view that keeps touch gestures for itself instead of letting a scrolling parent take them.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView {
    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Repeated on every event because a parent clears this request when a new gesture begins.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
