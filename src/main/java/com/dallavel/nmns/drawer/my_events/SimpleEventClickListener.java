/*
 * Handles clicks on the event detail screen, with behaviour fixed at construction by action. EXIST
 * pops the fragment back stack. Any other value builds a confirmation dialog whose confirm and
 * cancel buttons share one DialogActionClickListener.
 */
package com.dallavel.nmns.drawer.my_events;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.tool.DeviceTools;

public final class SimpleEventClickListener implements View.OnClickListener {
    public static final int EXIST = 0;
    public static final int CLAIM = 1;
    /**
     * Only EXIST is checked, so every other value, not just CLAIM, opens the dialog.
     */
    public final int action;
    public final SimpleEventFragment fragment;

    public SimpleEventClickListener(SimpleEventFragment fragment, int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case EXIST: {
                // Pops the top back stack entry, returning to the screen below it.
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            default: {
                //兌換確認對話窗
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
                AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(builder, new View(this.fragment.getContext()));
                TextView titleView = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0,
                        androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.fragment_connection_wifi, androidx.media.R.id.title);
                TextView description = dialog.findViewById(com.dallavel.nmns.R.id.content);
                TextView fileConfirm = dialog.findViewById(R.id.placesDialog_confirmButton);
                TextView fileCancel = dialog.findViewById(R.id.cancelPlacesAreaRegister);
                titleView.setText(R.string.openLive_Dialog_title);
                description.setText(R.string.openLive_Dialog_Description);
                // Both buttons share this listener, which is given the fragment, the dialog, both
                // button views and mode 0.
                DialogActionClickListener listener = new DialogActionClickListener(this.fragment, dialog, fileConfirm, fileCancel, 0);
                fileConfirm.setText("\u514c\u63db");
                DeviceTools.getInstance();
                // The confirm text is recoloured with the toolbar blue so it stands apart from
                // cancel.
                fileConfirm.setTextColor(ContextCompat.getColor(this.fragment.getContext(), R.color.toobarBlueColor));
                fileConfirm.setOnClickListener(listener);
                fileCancel.setOnClickListener(listener);
                //設定對話窗大小比例(百分比)長度與寬度的比值
                Resources resources = this.fragment.getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                dialog.show();
                // The window is sized after show() using the full screen width, since width * 7 /
                // 7 equals width.
                androidx.emoji2.text.flatbuffer.a_2.v(screenHeight, 5, 5, dialog.getWindow(), screenWidth * 7 / 7);
                break;
            }
        }
    }
}
