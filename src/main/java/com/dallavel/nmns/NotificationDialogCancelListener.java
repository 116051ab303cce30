/*
 * When the dialog is cancelled, sets the static redirectToMain flag of NotificationDialogActivity
 * to true; nothing here resets it.
 */
package com.dallavel.nmns;

import android.content.DialogInterface;

public final class NotificationDialogCancelListener implements DialogInterface.OnCancelListener
{
	public NotificationDialogCancelListener()
	{
	}

	@Override
	public final void onCancel( DialogInterface dialog )
	{
		NotificationDialogActivity.redirectToMain = true;
	}
}
