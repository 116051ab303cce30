/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (WheelPicker library, not served here). The
 * scrolling wheel is not rebuilt: the view shows the selected item as text and each tap selects the
 * next item (wrapping round), telling the listener as a scroll to it would.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends AppCompatTextView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int selectedPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (!data.isEmpty()) {
                selectItem((selectedPosition + 1) % data.size());
            }
        });
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        show();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        if (position >= 0 && position < data.size()) {
            selectedPosition = position;
        }
        show();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects an item as the end of a scroll would, and tells the listener. */
    public void selectItem(int position) {
        selectedPosition = position;
        show();
        if (listener != null) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }

    private void show() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(selectedPosition)));
    }
}
