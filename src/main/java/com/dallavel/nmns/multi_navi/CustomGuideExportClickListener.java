/*
 * Handles the export button on the custom guide check screen. It joins the ids of the fragment's
 * checked exhibits into one comma-separated string, then builds and shows an email input dialog.
 * It hands the ids, the input field, its layout and the dialog to a DispatchClickListener in mode
 * 0 on the dialog's button, which checks the address and sends the export. The click is also
 * logged as a user event.
 */
package com.dallavel.nmns.multi_navi;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.guide.GuideExhibit;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

import java.util.List;

    public final class CustomGuideExportClickListener implements View.OnClickListener {

        public final CustomguideCheckFragment fragment;


        public CustomGuideExportClickListener(CustomguideCheckFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // Ids are joined in list order, with a comma only between entries, so ids 3, 7 and 9
            // give "3,7,9". With no checked exhibits the string stays empty and is still passed
            // on.
            StringBuilder exhibitIds = new StringBuilder();

            for(GuideExhibit checkedExhibit : (List<GuideExhibit>) fragment.checkedExhibits) {
                if(exhibitIds.length() != 0) {
                    exhibitIds.append(",");
                }
                exhibitIds.append(checkedExhibit.getId());
            }

            AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(fragment.context), new View(fragment.getActivity()));

            TextInputLayout inputLayout = (TextInputLayout) androidx.emoji2.text.flatbuffer.a_2.e(0,
                    androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, R.layout.dialog_custom_guide_export, R.id.input_layout);
            final TextInputEditText inputEditText = (TextInputEditText) dialog.findViewById(R.id.txt_input_text);
            MaterialButton closeBtn = (MaterialButton) dialog.findViewById(R.id.btn_exit);

            // The dialog button does more than close. Mode 0 of DispatchClickListener reads the
            // email and checks it, and only a valid address dismisses the dialog and submits
            // exhibitIds.
            closeBtn.setOnClickListener(new DispatchClickListener(this, inputEditText, inputLayout, dialog, exhibitIds, 0));

            dialog.show();

            UserBehaviorLogger.reportEvent(4, 5, "customguide_export", "\u53c3\u89c0\u5c0e\u89bd/\u81ea\u8a02\u5c0e\u89bd", "\u532f\u51fa\u81ea\u8a02\u884c\u7a0b", null, "\u53c3\u89c0\u4e2d");

        }
    }
