package com.dallavel.nmns.drawer.nmns_account.sign;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One dismiss listener serves two QR code screens, chosen by kind: dismissing the error dialog
 * leaves the screen.
 */
public final class QrCodeDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final AppCompatActivity activity;
    public QrCodeDismissListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Kind 0 expects an SASignActQRCodeActivity; any other kind expects a
        // SignUserQRCodeActivity, so a mismatched activity throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((SASignActQRCodeActivity) this.activity).onBackPressed();
                return;
            default:
                ((SignUserQRCodeActivity) this.activity).onBackPressed();
                return;
        }
    }
}
