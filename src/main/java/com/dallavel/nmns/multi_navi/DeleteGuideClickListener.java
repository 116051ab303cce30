/*
 * Handles the delete screen's buttons, picked by action: 0 goes back, 1 toggles marking every
 * listed exhibit for deletion, and any other value opens a yes/cancel dialog. The select-all
 * toggle keeps each exhibit's flag, the fragment's deletedExhibits list and the count text in
 * step, then rebinds the whole list.
 */
package com.dallavel.nmns.multi_navi;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.emoji2.text.flatbuffer.a_2;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;

public final class DeleteGuideClickListener implements View.OnClickListener {

    public final int action;
    public final DeleteCustomguideFragment fragment;

    public DeleteGuideClickListener(DeleteCustomguideFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        switch(action){

// 백 버튼
            case 0:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;

// 모두선택
            case 1:
                // isAllSelected decides the direction, so pressing again after select-all clears
                // everything.
                if (!this.fragment.isAllSelected) {
                    DeleteExhibitAdapter adapter = this.fragment.adapter;
                    DeleteCustomguideFragment targetFragment = adapter.fragment;
                    targetFragment.isAllSelected = true;

                    for (GuideExhibit exhibit : (List<GuideExhibit>) adapter.exhibits) {
                        exhibit.setSelectedToDelete(true);
                        ArrayList arrayList = targetFragment.deletedExhibits;
                        // The contains check keeps an exhibit from being added twice when it is
                        // already in the delete list.
                        if (!arrayList.contains(exhibit)) {
                            arrayList.add(exhibit);
                        }
                    }

                    targetFragment.countText.setText("0 / 10");
                    DeleteCustomguideFragment.onSelectionNotEmpty(targetFragment);
                    // Rebinding every row makes each check box show its new flag. The bind code
                    // detaches the old listener before setChecked, so the rebind does not fire any
                    // per-row handlers.
                    adapter.notifyDataSetChanged();
                } else {
                    DeleteExhibitAdapter adapter = this.fragment.adapter;
                    DeleteCustomguideFragment targetFragment = adapter.fragment;
                    targetFragment.isAllSelected = false;

                    List exhibits = adapter.exhibits;
                    for (GuideExhibit exhibit : (List<GuideExhibit>) exhibits) {
                        exhibit.setSelectedToDelete(false);
                    }

                    targetFragment.deletedExhibits.clear();
                    // The counter shows the list size over 10, so four exhibits read "4 / 10".
                    targetFragment.countText.setText(exhibits.size() + " / " + 10);
                    DeleteCustomguideFragment.onSelectionEmpty(targetFragment);
                    adapter.notifyDataSetChanged();
                }

                break;

// 삭제 다이얼로그
            default:
                Fragment target = this.fragment;
                AlertDialog dialog = a_2.g(new AlertDialog.Builder(target.getContext()), new View(target.getContext()));

                ((TextView) a_2.e(0, a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_alert_yes_cancel, R.id.rec_dialog_title)).setText(R.string.edit_event_leave_message);
                // The view with id rw_collect_copy_btn becomes the confirm button. Its click goes
                // to ActionClickListener with code 11, the fragment and the dialog.
                TextView confirmView = (TextView) dialog.findViewById(R.id.rw_collect_copy_btn);
                confirmView.setText(R.string.helpers_app_ok);
                confirmView.setOnClickListener(new ActionClickListener(11, target, dialog));

// 다이얼로그 취소
                TextView cancelView = (TextView) dialog.findViewById(R.id.rw_collect_ok_btn);
                // The rw_collect_ok_btn view becomes the cancel button, and its click goes to
                // DialogDismissListener with the dialog and code 12.
                cancelView.setText(R.string.helpers_app_cancel);
                cancelView.setOnClickListener(new DialogDismissListener(dialog, 12));

                // Screen width and height are read here and passed, together with the dialog's
                // window, to the call made right after show().
                DisplayMetrics metrics = target.getResources().getDisplayMetrics();
                int px = metrics.widthPixels;
                int height = metrics.heightPixels;
                dialog.show();
                a_2.v(height, 5, 5, dialog.getWindow(), px * 7 / 7);
        }
    }
}
