/*
 * Submits an exhibit group exchange for the current user to an HTTP service built with Retrofit
 * over OkHttp. It publishes progress and outcome through resultData: first a loading state, then
 * whatever LiveDataCallback posts.
 */
package com.dallavel.nmns.drawer.qrcode_scan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.internal.mlkit_common.a_2;
import com.dallavel.nmns.drawer.nmns_account.LiveDataCallback;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.retrofit.beans.ExhGroupParams;

import java.util.concurrent.TimeUnit;

import render.AvatarRenderer;

import okhttp3.OkHttpClient;

import results.LoadingState;

import api.ActivityService;

import timeout.TimeoutConfig;

public final class ExhGroupViewModel extends ViewModel {
    public final AvatarRenderer helper;
    public final MutableLiveData<Object> resultData;

    public ExhGroupViewModel() {
        this.helper = new AvatarRenderer(17);
        this.resultData = new MutableLiveData<>();
    }

    public final void submitExchange(Integer groupId) {
        // postValue can be called from any thread, so observers see the loading state before the
        // request starts.
        this.resultData.postValue(LoadingState.LOADING);

        // The user id stays -1 when no current key is stored or the key is not a valid integer.
        // The parse exception is swallowed.
        int userId = -1;
        try {
            String userIdString = AppDataStore.getInstance().currentKey;
            if (userIdString != null) {
                userId = Integer.parseInt(userIdString);
            }
        } catch (Exception exc) {
        }

        Integer boxedUserId = userId;
        Integer boxedGroupId = groupId;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connect, read and write share one timeout, converted to milliseconds.
        builder.connectTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS);
        builder.readTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS);
        builder.writeTimeout(TimeoutConfig.timeoutMillis(unit), TimeUnit.MILLISECONDS);
        // The request is enqueued asynchronously. The result LiveData and code 5 go to
        // LiveDataCallback, so this method returns before any response arrives.
        MutableLiveData result = this.resultData;
        ((ActivityService) a_2.i(a_2.n("https://api.guide.example/", builder.build()), ActivityService.class, "create(...)"))
                .submitExhGroup(new ExhGroupParams(boxedUserId, boxedGroupId).map())
                .enqueue(new LiveDataCallback(result, 5));
    }
}
