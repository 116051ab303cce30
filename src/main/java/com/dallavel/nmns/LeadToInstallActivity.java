/*
 * Shows the activity_instruction layout and nothing more; the activity keeps no state and handles
 * no input.
 */
package com.dallavel.nmns;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class LeadToInstallActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
    }
}
