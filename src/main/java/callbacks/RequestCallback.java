package callbacks;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.expo.AlarmActivity;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.model.calendar_activity.SetPushContentFeedback;
import com.google.gson.internal.DialogHelper;

/**
 * The answer to setting an exhibition reminder from the alarm screen (kind 13): an accepted
 * reminder is confirmed, a refused one reported, and a failed request shows its error.
 */
public final class RequestCallback implements ResponseCallback {
    public final AlarmActivity activity;
    public final int kind;

    public RequestCallback(AlarmActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess2(Object result) {
        String answer = ((SetPushContentFeedback) result).getResult();
        if ("true".equalsIgnoreCase(answer)) {
            DialogHelper.showAlert(activity, R.string.customize_push_setting, R.string.customize_push_setting_ok);
        } else if ("false".equalsIgnoreCase(answer)) {
            DialogHelper.showAlert(activity, R.string.data_remind, R.string.customize_push_failure);
        }
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        DialogHelper.showAlertWithText(activity, R.string.alarm_setting_error, error == null ? null : error.getMessage());
    }
}
