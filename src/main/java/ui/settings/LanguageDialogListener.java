/*
 * Handles two buttons of the language dialog built in UserSettingClickListener, passing the choice
 * between them through the fragment's language field. Mode 0 serves the single-choice list and
 * only records the tapped language; mode 1 serves the confirm button, builds a message naming the
 * recorded language, passes it with a ClickDispatcher to d_2.f().o, and closes the list dialog.
 */
package ui.settings;

import android.content.DialogInterface;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.drawer.setting.UserSettingFragment;

import app.dispatch.ClickDispatcher;

public final class LanguageDialogListener
implements DialogInterface.OnClickListener {
    public final int mode;
    public final UserSettingClickListener listener;

    public LanguageDialogListener(UserSettingClickListener userSettingClickListener, int n) {
        this.mode = n;
        this.listener = userSettingClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Starts at 3 so that twt, whose case just breaks, keeps index 3.
        int languageIndex = 3;
        UserSettingClickListener listener = this.listener;
        switch (this.mode) {
            case 0: {
                UserSettingFragment fragment = listener.fragment;
                // Position 0 maps to zh, 1 to twt, 2 to en, 3 to ja; any other position leaves the
                // language as it was.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            if (which == 3) {
                                fragment.language = "ja";
                            }
                        } else {
                            fragment.language = "en";
                        }
                    } else {
                        fragment.language = "twt";
                    }
                } else {
                    fragment.language = "zh";
                }
                return;
            }
            default: {
                UserSettingFragment fragment = listener.fragment;
                // This default inserts the same name string used for zh and is kept when the
                // language matches no case, giving index -1.
                String message = fragment.getString(2131886740, fragment.getString(2131886741));
                String language = fragment.language;
                switch (language) {
                    case "en":
                        languageIndex = 0;
                        break;
                    case "ja":
                        languageIndex = 1;
                        break;
                    case "zh":
                        languageIndex = 2;
                        break;
                    case "twt":
                        break;
                    default:
                        languageIndex = -1;
                        break;
                }
                // These indexes differ from the list positions: ja gives 1, so the message wraps
                // string 2131886738 in the format 2131886740.
                switch (languageIndex) {
                    case 0:
                        message = fragment.getString(2131886740, fragment.getString(2131886735));
                        break;
                    case 1:
                        message = fragment.getString(2131886740, fragment.getString(2131886738));
                        break;
                    case 2:
                        message = fragment.getString(2131886740, fragment.getString(2131886741));
                        break;
                    case 3:
                        message = fragment.getString(2131886740, fragment.getString(2131886743));
                        break;
                    default:
                        break;
                }
                d_2.f().o(fragment.requireActivity(), fragment.getString(2131886734), message, new ClickDispatcher(listener, 26));
                // Dismissing after the follow-up call closes the language list itself.
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
