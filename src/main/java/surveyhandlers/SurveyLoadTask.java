package surveyhandlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.survey.SurveyFragment;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.view.DelayedAction;

/**
 * The survey list's answer for the survey page (the visitor's uuid is kept with it): on the UI
 * thread the loading panel goes away and the surveys are shown (DelayedAction kind 11, which also
 * shows the empty text when there are none); a failed request shows the empty text.
 */
public final class SurveyLoadTask implements ResponseCallback {
    public final SurveyFragment fragment;
    public final String uuid;

    public SurveyLoadTask(SurveyFragment fragment, String uuid) {
        this.fragment = fragment;
        this.uuid = uuid;
    }

    @Override
    public void onSuccess2(Object result) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.view.findViewById(R.id.loading_panel).setVisibility(View.GONE);
            new DelayedAction(11, fragment, result).run();
        });
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.view.findViewById(R.id.loading_panel).setVisibility(View.GONE);
            fragment.view.findViewById(2131297584).setVisibility(View.VISIBLE);
        });
    }
}
