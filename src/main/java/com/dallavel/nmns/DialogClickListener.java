/*
 * Handles a dialog button press, with the type choosing the action. Type 0 asks MainTabActivity to
 * request Bluetooth permission; any other type closes the dialog and pops the back stack of the
 * activity hosting a MissionNavigationFragmentTest.
 */
package com.dallavel.nmns;

import android.content.DialogInterface;

import com.dallavel.nmns.mission.MissionNavigationFragmentTest;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                ((MainTabActivity) this.target).requestBluetoothPermission();
                return;
            default:
                dialogInterface.dismiss();
                MissionNavigationFragmentTest missionNavigationFragmentTest = (MissionNavigationFragmentTest) this.target;
                // The target must still be attached to its activity here, because requireActivity
                // throws when it is not.
                missionNavigationFragmentTest.requireActivity().getSupportFragmentManager().popBackStack();
                return;
        }
    }
}
