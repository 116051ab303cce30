/*
 * Holds the preferences and checkbox given at construction and, when its dialog is dismissed,
 * writes one boolean under a fixed key: true unless the box is ticked.
 */
package app.notification.history;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

/**
 * DialogInterface.OnDismissListener to save the user's "don't show again" state
 */
public final class HistoryIntroDismissListener implements DialogInterface.OnDismissListener {
  public final SharedPreferences preferences;
  public final CheckBox checkBox;

  public HistoryIntroDismissListener(SharedPreferences preferences, CheckBox checkBox) {
    this.preferences = preferences;
    this.checkBox = checkBox;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // apply() saves asynchronously, so the dismissal does not wait for the disk write.
    preferences.edit().putBoolean("key_show_intro_history_center", !checkBox.isChecked()).apply();
  }
}
