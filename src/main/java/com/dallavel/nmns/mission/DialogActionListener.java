/*
 * Handles a click on a dialog button for the mission fragment and always dismisses the dialog
 * afterward. Every mode runs the same decision. A completed mission sets exitRequested and, when
 * tracking is on, passes 63 and the fragment's eventBus to a_2.q. Otherwise the current grid
 * cell's description decides the outcome: either its content is opened, or 62 is passed to a_2.q
 * and describeAvailable is cleared.
 */
package com.dallavel.nmns.mission;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogActionListener implements View.OnClickListener {
    /**
     * The values 0, 1 and any other value all lead to the same steps.
     */
    public final int mode;
    public final MissionNavigationFragmentTest fragment;
    /**
     * Stored as a Dialog even though the constructor takes an AlertDialog; only dismiss() is
     * called on it.
     */
    public final Dialog dialog;

    public DialogActionListener(MissionNavigationFragmentTest fragment, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                MissionNavigationFragmentTest f = this.fragment;
                // exitRequested is set even when trackEnabled is false; only the a_2.q call
                // depends on tracking.
                if (f.completed) {
                    f.exitRequested = true;
                    if (f.trackEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", f.eventBus);
                    }
                } else if (f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe() == null || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().length() <= 0 || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("N/A") || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("<br><br>")) {
                    // The description counts as missing when it is null, empty, exactly "N/A" or
                    // exactly "<br><br>". For example, "<br>" or a single space still counts as
                    // present and opens the content.
                    com.google.android.gms.internal.mlkit_common.a_2.q(62, "", f.eventBus);
                    f.describeAvailable = false;
                } else {
                    // showNineGridContent is static and takes the fragment explicitly, together
                    // with the cell to show.
                    MissionNavigationFragmentTest.showNineGridContent(f, f.nineGridData.getNine_grid()[f.gridIndex]);
                }

                // Dismissal happens on every path, after the fragment state has been updated.
                this.dialog.dismiss();
                return;
            }
            case 1: {
                MissionNavigationFragmentTest f = this.fragment;
                if (f.completed) {
                    f.exitRequested = true;
                    if (f.trackEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", f.eventBus);
                    }
                } else if (f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe() == null || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().length() <= 0 || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("N/A") || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("<br><br>")) {
                    com.google.android.gms.internal.mlkit_common.a_2.q(62, "", f.eventBus);
                    f.describeAvailable = false;
                } else {
                    MissionNavigationFragmentTest.showNineGridContent(f, f.nineGridData.getNine_grid()[f.gridIndex]);
                }

                this.dialog.dismiss();
                return;
            }
            default: {
                MissionNavigationFragmentTest f = this.fragment;
                if (f.completed) {
                    f.exitRequested = true;
                    if (f.trackEnabled) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(63, "", f.eventBus);
                    }
                } else {
                    f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe();
                    if (f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe() == null || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().length() <= 0 || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("N/A") || f.nineGridData.getNine_grid()[f.gridIndex].getP_Describe().equals("<br><br>")) {
                        com.google.android.gms.internal.mlkit_common.a_2.q(62, "", f.eventBus);
                        f.describeAvailable = false;
                    } else {
                        MissionNavigationFragmentTest.showNineGridContent(f, f.nineGridData.getNine_grid()[f.gridIndex]);
                    }
                }

                this.dialog.dismiss();
            }
        }
    }
}
