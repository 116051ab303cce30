/*
 * Click handler whose action is fixed by an integer selector given at construction. Each click
 * calls a_2.q with an integer, an empty string and the default EventBus. Selectors 0, 1, 2, 4, 6
 * and 10 pass 24, selectors 3, 5 and 8 pass 41, and selector 9 passes 69. Selector 7 and any other
 * value do nothing.
 */
package com.dallavel.nmns.located_navi;

import android.view.View;

import com.google.android.gms.internal.mlkit_common.a_2;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor and read on every click, so one instance always performs the
     * same action.
     */
    public final int clickType;

    public ButtonClickListener(int i) {
        this.clickType = i;
    }

    private final void onPrimaryAction(View view) {
    }

    private final void onSecondaryAction(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cases differ only in the first argument to a_2.q. The break in cases 7 and 8 ends
        // the method just as return does, because nothing follows the switch.
        switch (this.clickType) {
            case 0:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 1:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 2:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 3:
                a_2.q(41, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 4:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 5:
                a_2.q(41, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 6:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 7:
                break;
            case 8:
                a_2.q(41, "", org.greenrobot.eventbus.EventBus.getDefault());
                break;
            case 9:
                a_2.q(69, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            case 10:
                a_2.q(24, "", org.greenrobot.eventbus.EventBus.getDefault());
                return;
            default:
                return;
        }
    }
}
