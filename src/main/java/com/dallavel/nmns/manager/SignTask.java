/*
 * Carries the codes of one queued task that PendingTaskQueue turns into a SignHomeActivity start.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;

public final class SignTask extends BaseManager {
    public String actsqrId;
    public Activity activity;
    public String signQrCode;
    public String acteId;
}
