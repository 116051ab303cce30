/*
 * Stand-in for com.github.florent37.singledateandtimepicker.widget.WheelPicker (not served here):
 * the wheel base view whose scroll step the app runs itself (multi_navi.MultiTaskRunnable, case
 * 26). It keeps the state that step reads and writes: handler a, scroller c, adapter l, item
 * height A, scroll offset R_2, first index D, selected index E and the touch flag h0; i() records
 * the item scrolled under the centre and j() the item the wheel settled on.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public static class WheelAdapter {
        public final List items = new ArrayList();

        public Object getItem(int position) {
            return items.get(position);
        }
    }

    public final Handler a = new Handler(Looper.getMainLooper());
    public final Scroller c;
    public WheelAdapter l;
    public int A;
    public int R_2;
    public int D;
    public int E;
    public boolean h0;
    public int currentPosition;
    public Object currentItem;
    public Object selectedItem;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = new Scroller(context);
    }

    /** The item now under the centre while scrolling. */
    public void i(int position, Object item) {
        currentPosition = position;
        currentItem = item;
    }

    /** The item the wheel settled on. */
    public void j(int position, Object item) {
        E = position;
        selectedItem = item;
    }
}
