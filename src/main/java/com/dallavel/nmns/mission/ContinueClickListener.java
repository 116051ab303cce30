/*
 * Dialog button handler whose result depends on mode. In mode 0 it closes the dialog, builds an
 * intent for one of two AR activities from type, and starts it through the fragment's arLauncher.
 * In any other mode it passes type and the external-storage write permission to the permission
 * manager's positiveRationaleResult. The constructor takes type before mode.
 */
package com.dallavel.nmns.mission;

import android.content.DialogInterface;
import android.content.Intent;

import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity;
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity;

import com.evvivo.architect.ArchitectView;

public final class ContinueClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final int type;
    /**
     * The type of owner depends on mode: a MissionNavigationFragmentTest for mode 0; other modes
     * reach the AR SDK's shared permission manager instead. A mismatch fails the cast.
     */
    public final Object owner;

    public ContinueClickListener(int type, int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.dismiss();
                // Type 1 opens UnderSeaARActivity; every other type, including 0, opens
                // OviraptorARActivity, with the fragment's activity as the context.
                Intent intent = this.type != 1 ? new Intent(((MissionNavigationFragmentTest) this.owner).getActivity(), OviraptorARActivity.class) : new Intent(((MissionNavigationFragmentTest) this.owner).getActivity(), UnderSeaARActivity.class);
                MissionNavigationFragmentTest missionNavigationFragmentTest = (MissionNavigationFragmentTest) this.owner;
                // The intent goes through the fragment's arLauncher rather than a direct
                // startActivity call, so any result returns to that launcher.
                missionNavigationFragmentTest.arLauncher.launch(intent);
                // The flag is cleared only after the launch call, so the fragment stops treating
                // the AR dialog as shown.
                missionNavigationFragmentTest.arDialogShowing = false;
                return;
            default:
                // Here type is reused as the first argument of positiveRationaleResult, not as an
                // AR scene selector.
                ArchitectView.getPermissionManager().positiveRationaleResult(this.type, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
                return;
        }
    }
}
