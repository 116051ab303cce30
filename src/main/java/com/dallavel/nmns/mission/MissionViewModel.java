package com.dallavel.nmns.mission;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.mission.model.NineGridFeedBack;
import com.dallavel.nmns.mission.model.RewardFeedback;
import com.dallavel.nmns.mission.model.SecretRewardFeedback;
import com.dallavel.nmns.network.retrofit.beans.BaseApiParams;
import com.dallavel.nmns.network.retrofit.beans.MissionParams;
import com.dallavel.nmns.network.retrofit.beans.RewardParams;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;
import result.ErrorResult;
import result.SuccessResult;

/**
 * Holds the mission route data, error and progress LiveData so they survive configuration changes.
 */
public final class MissionViewModel extends ViewModel {
    public final app.tasks.ModelDownloader state = new app.tasks.ModelDownloader(18);
    public final MutableLiveData routeData = new MutableLiveData<>();
    public final MutableLiveData errorData = new MutableLiveData<>();
    public final MutableLiveData progressData = new MutableLiveData<>();

    /** The reward lists asked; an answer to one asked before the last is let go, the last one's being newer. */
    private int rewardsAsked;

    public MutableLiveData getRouteData() {
        return routeData;
    }

    public MutableLiveData getErrorData() {
        return errorData;
    }

    public MutableLiveData getProgressData() {
        return progressData;
    }

    /** The nine-grid mission's grid for the user ("-1" a guest), posted to routeData. */
    public void loadNineGridMission(String missionId, String userId) {
        request("https://museum-api.example/api/get_nine_grid", new MissionParams(missionId, userId), NineGridFeedBack.class, routeData, null, 0);
    }

    /** The museum's reward list for the user, posted to progressData; needUpdate only updates the screen (silent). */
    public void loadRewards(String userId, String museumId, boolean needUpdate) {
        request("https://museum-api.example/api/get_mission", new RewardParams("reward", userId, museumId, null), RewardFeedback.class, progressData, needUpdate, ++rewardsAsked);
    }

    /** The secret mission's reward for the user, posted to errorData; needUpdate only updates the screen (silent). */
    public void loadSecretMissionRewards(String userId, String secretMissionId, boolean needUpdate) {
        request("https://museum-api.example/api/get_secret_mission_reward", new MissionParams(secretMissionId, userId), SecretRewardFeedback.class, errorData, needUpdate, 0);
    }

    /**
     * Sends the signed GET; an answer whose result is "true" is posted as a SuccessResult (paired
     * with silent when one is given), anything else as an ErrorResult. The params' own timestamp and
     * mac are left out: sendSignedGet signs the request with its own.
     */
    private void request(String url, BaseApiParams params, Class<?> type, MutableLiveData target, Boolean silent, int asked) {
        HashMap<String, String> query = new HashMap<>(params.map());
        query.remove("timestamp");
        query.remove("mac");
        ApiRequestManager.getTagInstance().sendSignedGet(MuseumDataManager.appContext, 0, url, query, type, 25000, new ResponseCallback() {
            @Override
            public void onSuccess2(Object response) {
                if (asked != 0 && asked != rewardsAsked) {
                    return;
                }
                String result;
                Object data;
                String message;
                if (response instanceof NineGridFeedBack) {
                    NineGridFeedBack feedback = (NineGridFeedBack) response;
                    result = feedback.getResult();
                    data = feedback.getData();
                    message = feedback.getError_message();
                } else if (response instanceof RewardFeedback) {
                    RewardFeedback feedback = (RewardFeedback) response;
                    result = feedback.getResult();
                    data = feedback.getData() == null ? null : Arrays.asList(feedback.getData());
                    message = feedback.getError_message();
                } else {
                    SecretRewardFeedback feedback = (SecretRewardFeedback) response;
                    result = feedback.getResult();
                    data = feedback.getData();
                    message = feedback.getError_message();
                }
                if ("true".equals(result)) {
                    target.postValue(new SuccessResult(silent == null ? data : new Pair<>(silent, data)));
                } else {
                    target.postValue(new ErrorResult(new Exception(message)));
                }
            }

            @Override
            public void onError(VolleyError error, boolean canRefreshLogin) {
                if (asked != 0 && asked != rewardsAsked) {
                    return;
                }
                target.postValue(new ErrorResult(error));
            }
        });
    }
}
