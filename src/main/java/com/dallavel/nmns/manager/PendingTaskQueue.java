/*
 * Keeps a static first-in first-out queue of deferred tasks and drains it with processQueue, which
 * takes the head, acts on it by type and calls itself until the queue is empty. A SignTask opens
 * SignHomeActivity, a PuzzleTask opens PuzzleListActivity, and an AccountDataHolder asks its
 * account for a login token. As a ResponseCallback it also stores a QR code answer in
 * AppDataStore.
 */
package com.dallavel.nmns.manager;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleListActivity;
import com.dallavel.nmns.drawer.nmns_account.sign.SignHomeActivity;
import com.dallavel.nmns.model.UserQRCodeFeedback;

import java.util.LinkedList;

public final class PendingTaskQueue implements ResponseCallback {
    /**
     * May stay null; processQueue treats null like an empty queue.
     */
    public static LinkedList<BaseManager> taskQueue;
    public static PendingTaskQueue sInstance;

    public static void processQueue() {
        BaseManager task = null;
        if (taskQueue != null) {
            task = taskQueue.poll();
        }
        if (task != null) {
            if (task instanceof SignTask) {
                SignTask signTask = (SignTask) task;
                Activity activity = signTask.activity;
                // A finishing or missing activity means the task is dropped, not put back.
                if (activity != null && !activity.isFinishing()) {
                    String signQrCode = signTask.signQrCode;
                    String actsqrId = signTask.actsqrId;
                    // Either of the two codes is enough; acteId is passed even when null.
                    if (actsqrId != null || signQrCode != null) {
                        Intent intent = new Intent(activity, SignHomeActivity.class);
                        intent.putExtra("key_actsqr_id", actsqrId);
                        intent.putExtra("key_acte_sign_qr", signQrCode);
                        intent.putExtra("key_acte_id", signTask.acteId);
                        activity.startActivity(intent);
                    }
                }
            } else if (task instanceof AccountDataHolder) {
                AccountDataHolder holder = (AccountDataHolder) task;
                holder.account.fetchLoginToken();
            } else if (task instanceof PuzzleTask) {
                PuzzleTask puzzleTask = (PuzzleTask) task;
                Activity activity = puzzleTask.activity;
                if (activity != null && !activity.isFinishing()) {
                    String puzzleId = puzzleTask.puzzleId;
                    if (puzzleId != null) {
                        Intent intent = new Intent(activity, PuzzleListActivity.class);
                        intent.putExtra("key_pzl_id", puzzleId);
                        intent.putExtra("key_pz_id", puzzleTask.puzzleRecordId);
                        intent.putExtra("key_spend_time", puzzleTask.spendTime);
                        activity.startActivity(intent);
                    }
                }
            }
            // Recursion goes one level per queued task and stops when poll returns null; tasks of
            // any other type are removed without effect.
            processQueue();
        }
    }

    @Override
    public void onSuccess2(Object result) {
        UserQRCodeFeedback feedback = (UserQRCodeFeedback) result;
        AppDataStore.getInstance().qrCodeFeedback = feedback;
    }

    /**
     * Errors are ignored, so any earlier feedback stays in AppDataStore.
     */
    @Override
    public void onError(VolleyError error, boolean isNetworkError) {
    }
}
