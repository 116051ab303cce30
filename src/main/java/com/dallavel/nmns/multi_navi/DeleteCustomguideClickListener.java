/*
 * Handles clicks on the exhibit-deletion screen, with action choosing the behaviour: 0 closes the
 * screen, 1 marks or unmarks every exhibit, 2 opens a delete confirmation dialog, and any other
 * code returns the marked exhibits as the activity result. Action 2 wires the dialog's positive
 * button to a new listener with action 3, so confirming reaches the result branch. Actions 1 and 3
 * read and write the activity's changed flag, deletedExhibits list and countText, which the row
 * checkbox listener for this screen also updates.
 */
package com.dallavel.nmns.multi_navi;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.Iterator;

public final class DeleteCustomguideClickListener implements View.OnClickListener {
    public final DeleteCustomguideActivity activity;
    /**
     * Fixed at construction and picks the branch in onClick; each button gets its own instance
     * with its own code.
     */
    public final int action;

    public DeleteCustomguideClickListener(DeleteCustomguideActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                DeleteCustomguideActivity deleteCustomguideActivity = this.activity;
                // The changed flag records whether everything is currently marked, so repeated
                // presses alternate between marking all and unmarking all. While it is unset,
                // every exhibit is flagged and added to deletedExhibits, and the contains check
                // keeps entries that were already marked one by one from being added twice.
                if (!deleteCustomguideActivity.changed) {
                    ExhibitDeleteAdapter exhibitDeleteAdapter = deleteCustomguideActivity.adapter;
                    DeleteCustomguideActivity deleteCustomguideActivity2 = exhibitDeleteAdapter.activity;
                    deleteCustomguideActivity2.changed = true;
                    Iterator it = exhibitDeleteAdapter.exhibits.iterator();
                    while (it.hasNext()) {
                        GuideExhibit exhibit = (GuideExhibit) it.next();
                        exhibit.setSelectedToDelete(true);
                        if (!deleteCustomguideActivity2.deletedExhibits.contains(exhibit)) {
                            deleteCustomguideActivity2.deletedExhibits.add(exhibit);
                        }
                    }
                    // With every exhibit marked, none are left, so the label reads "0 /20".
                    deleteCustomguideActivity2.countText.setText("0 /20");
                    exhibitDeleteAdapter.notifyDataSetChanged();
                    return;
                }
                ExhibitDeleteAdapter exhibitDeleteAdapter2 = deleteCustomguideActivity.adapter;
                DeleteCustomguideActivity deleteCustomguideActivity3 = exhibitDeleteAdapter2.activity;
                // Undo branch: clear every flag, empty deletedExhibits and show the full list size
                // as remaining, for example 7 exhibits gives "7 /20".
                deleteCustomguideActivity3.changed = false;
                Iterator it2 = exhibitDeleteAdapter2.exhibits.iterator();
                while (it2.hasNext()) {
                    GuideExhibit next = (GuideExhibit) it2.next();
                    next.setSelectedToDelete(false);
                }
                deleteCustomguideActivity3.deletedExhibits.clear();
                deleteCustomguideActivity3.countText.setText(exhibitDeleteAdapter2.exhibits.size() + " /20");
                // Rebinds the rows so each checkbox reflects the flags just changed.
                exhibitDeleteAdapter2.notifyDataSetChanged();
                return;
            case 2:
                DeleteCustomguideActivity deleteCustomguideActivity4 = this.activity;
                deleteCustomguideActivity4.getClass();
                // The dialog is shown before its title and buttons are looked up, because
                // AlertDialog.findViewById finds content views only once the dialog has been
                // created.
                AlertDialog create = new AlertDialog.Builder(deleteCustomguideActivity4).setView(new View(deleteCustomguideActivity4)).create();
                create.show();
                ((TextView) androidx.emoji2.text.flatbuffer.a_2.e(0, androidx.emoji2.text.flatbuffer.a_2.f(create, 131080, 4), create, R.layout.dialog_alert_yes_cancel, R.id.title)).setText(R.string.dictionary_popup_delete_positive_message);
                TextView textView3 = (TextView) create.findViewById(R.id.positive);
                textView3.setText(R.string.dictionary_popup_delete_positive);
                // Confirming builds a listener with action 3, which falls into the default branch
                // and returns the selection.
                textView3.setOnClickListener(new DeleteCustomguideClickListener(deleteCustomguideActivity4, 3));
                TextView textView4 = (TextView) create.findViewById(R.id.negative);
                textView4.setText(R.string.dictionary_save_cancel);
                // Cancel is handled by DialogDismissListener; nothing in this branch touches
                // deletedExhibits, so the selection survives a cancel.
                textView4.setOnClickListener(new DialogDismissListener(create, 11));
                // Screen width and height are read here and passed to the window sizing call after
                // the second show.
                DisplayMetrics displayMetrics = deleteCustomguideActivity4.getResources().getDisplayMetrics();
                int i = displayMetrics.widthPixels;
                int i2 = displayMetrics.heightPixels;
                create.show();
                androidx.emoji2.text.flatbuffer.a_2.v(i2, 5, 5, create.getWindow(), (i * 7) / 7);
                return;
            default:
                // After posting an event on the default EventBus, the marked exhibits go into the
                // activity's own intent under "onActivityResult_arg".
                com.google.android.gms.internal.mlkit_common.a_2.q(883, "", org.greenrobot.eventbus.EventBus.getDefault());
                DeleteCustomguideActivity deleteCustomguideActivity5 = this.activity;
                Intent intent = deleteCustomguideActivity5.getIntent();
                intent.putExtra("onActivityResult_arg", deleteCustomguideActivity5.deletedExhibits);
                // Result code -1 equals Activity.RESULT_OK, which the caller receives with this
                // intent before the screen closes.
                deleteCustomguideActivity5.setResult(-1, intent);
                deleteCustomguideActivity5.finish();
                return;
        }
    }
}
