/*
 * Hosts RewardCollectFragment in a FrameLayout built in code and passes the launch intent's extras
 * straight through as the fragment's arguments. It copies a few reward fields from the extras and
 * keeps references to two of the fragment's views. collectReward shows the fragment's container
 * and then hands the request to the fragment, while showMessage opens a dialog whose two buttons
 * share one listener.
 */
package com.dallavel.nmns.mission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;

/**
 * The reward screen as an activity: the intent extras are the RewardCollectFragment arguments
 * (M_ID, RW_NAME, RW_FIN, ap_id, RW_REMAINING...), and the fragment shown inside collects.
 */
public class RewardCollectActivity extends AppCompatActivity {
    /**
     * Copied from the extras once in onCreate; a missing key leaves the field null.
     */
    public String missionId;
    public String rewardKey;
    public String rewardTag;
    public String countText;
    public boolean alreadyCollected;
    /**
     * loadingView and progressView both refer to the fragment's loading_spinner view, and
     * dimOverlay refers to its container_mission_rw view.
     */
    public View loadingView;
    public View progressView;
    public View dimOverlay;
    public RewardCollectFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.container);
        setContentView(root);
        // With no extras an empty Bundle is used, so the reads below give null or false instead of
        // throwing.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        missionId = extras.getString("M_ID");
        rewardKey = extras.getString("ap_id");
        rewardTag = extras.getString("RW_NAME");
        countText = extras.getString("RW_REMAINING");
        alreadyCollected = "Done".equals(extras.getString("RW_FIN"));
        fragment = RewardCollectFragment.newInstance(extras);
        // commitNow runs the transaction at once, so the fragment is attached before the lines
        // below read its views.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        loadingView = fragment.getLoadingView();
        progressView = loadingView;
        dimOverlay = fragment.getContainer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read again after super.onStart(), because the fragment's views may not exist yet when
        // onCreate reads them, and the fields could otherwise stay null.
        loadingView = fragment.getLoadingView();
        progressView = loadingView;
        dimOverlay = fragment.getContainer();
    }

    /** Shows the message with a confirm button that collects. */
    public void showMessage(int messageRes) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_complete, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        TextView content = dialogView.findViewById(R.id.content);
        content.setText(messageRes);
        TextView ok = dialogView.findViewById(R.id.btn_ok);
        TextView cancel = dialogView.findViewById(R.id.btn_cancel);
        // The confirm and cancel buttons share this one listener of kind 4, which is given the
        // dialog and both buttons.
        DialogActionClickListener listener = new DialogActionClickListener(this, dialog, ok, cancel, 4);
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        dialog.show();
    }

    public void collectReward() {
        if (dimOverlay != null) {
            dimOverlay.setVisibility(View.VISIBLE);
        }
        fragment.collectReward();
    }
}
