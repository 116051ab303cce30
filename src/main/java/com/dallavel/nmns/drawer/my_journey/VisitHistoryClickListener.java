package com.dallavel.nmns.drawer.my_journey;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DialogActionClickListener;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryPagerIndex;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

/**
 * Click listener that control whole fragment
 */
public final class VisitHistoryClickListener implements View.OnClickListener {
    // Variables
    public final VisitHistoryFragment fragment;

    // Actions
    public final int action;

    // Constructor
    public VisitHistoryClickListener(VisitHistoryFragment fragment, int action) {
        // Action 0 pops the back stack; any other value handles the edit overlay and action
        // button.
        this.action = action;
        this.fragment = fragment;
    }

    // Callback when view clicked
    @Override
    public void onClick(View view) {
        // Switch action
        switch (this.action) {
            // The edit overlay and the action button both route here and are told apart by view
            // id.
            default:
                // Check if edit button clicked
                if (view.getId() == this.fragment.overlay.getId()) {
                    // Reverse check state
                    this.fragment.checked = !this.fragment.checked;

                    // Check if close edit mode
                    if (!this.fragment.checked) {
                        // Check if select list is initialized
                        if (this.fragment.selectedItems != null) {
                            // Leaving edit mode drops both the exhibit and the guide selections.
                            this.fragment.selectedItems.clear();
                        }

                        // Check if select list is initialized
                        if (this.fragment.items != null) {
                            // items holds the single guide selection set by the guide date
                            // listener.
                            this.fragment.items.clear();
                        }
                    }

                    // Set new title
                    this.fragment.titleView.setText(this.fragment.checked ? R.string.select_trip : R.string.edit);

                    // Show action button only in edit mode
                    this.fragment.actionButton.setVisibility(this.fragment.checked ? View.VISIBLE : View.GONE);

                    // Set new subtitle
                    this.fragment.subtitleView.setText(this.fragment.checked ? R.string.cancel : R.string.history_edit_message);

                    // Post message to change check state
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(51, this.fragment.checked));
                } else if (view.getId() == this.fragment.actionButton.getId()) {
                    // Check which tab is current
                    if (this.fragment.viewPager.getCurrentItem() == VisitHistoryPagerIndex.GUIDE.getIndex()) {
                        // Require at least one selected guide
                        if (this.fragment.items == null || this.fragment.items.isEmpty()) {
                            // show message for validation failure
                            com.google.gson.internal.d_2.f().l(
                                    this.fragment.getActivity(),
                                    R.string.warning,
                                    "\u8acb\u81f3\u5c11\u9078\u64c7\u4e00\u500b\u884c\u7a0b");
                            // Stops before the dialog when no guide is selected.
                            return;
                        }

                        // Mark selection as guide
                        this.fragment.loading = false;

                        // Save title value
                        this.fragment.cachedValue = ((VisitHistoryShowingData) this.fragment.items.get(0)).getTitle();
                    } else {
                        // Require at least one selected exhibit
                        if (this.fragment.selectedItems == null || this.fragment.selectedItems.isEmpty()) {
                            // show message for validation failure
                            com.google.gson.internal.d_2.f().l(
                                    this.fragment.getActivity(),
                                    R.string.warning,
                                    "\u8acb\u81f3\u5c11\u9078\u64c7\u4e00\u500b\u5c55\u54c1");
                            // Stops before the dialog when no exhibit is selected.
                            return;
                        }

                        // Mark selection as exhibit
                        this.fragment.loading = true;

                        // Save title value
                        this.fragment.cachedValue = ((VisitHistoryShowingData) this.fragment.selectedItems.get(0)).getTitle();
                    }

                    // Build input dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
                    // Get dialog
                    AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(builder, new View(this.fragment.getActivity()));

                    // Inflate input layout
                    TextInputLayout inputLayout = (TextInputLayout) androidx.emoji2.text.flatbuffer.a_2.e(
                            0,
                            androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4),
                            dialog,
                            R.layout.layout_input,
                            R.id.layout_layout_input_input_layout
                    );
                    // Mode 0 of the watcher clears any error once the user edits the name.
                    TextInputEditText editText = dialog.findViewById(R.id.editText_popup_input_input);
                    editText.addTextChangedListener(new InputValidationWatcher(this.fragment, inputLayout, 0));
                    ((MaterialButton) dialog.findViewById(R.id.button_layout_input_save)).setOnClickListener(
                            new DialogActionClickListener(this.fragment, editText, inputLayout, dialog, 1)
                    );
                    // The dialog shows only after at least one item passed the check above.
                    dialog.show();
                }
                break;
            case 0:
                // Go back
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
