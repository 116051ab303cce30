/*
 * Tests how PuzzleStatusCallback, in post-log mode, turns a Retrofit reply or a failed call into
 * the value it leaves in a LiveData. Each test feeds a callback directly, drains the main looper,
 * then reads the LiveData's current value.
 */
package com.dallavel.nmns.drawer.nmns_account.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.dallavel.nmns.network.retrofit.beans.NMNSResponse;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dallavel.nmns.host.AppTestRunner;

import retrofit2.Call;
import retrofit2.Response;

/** The reply to a puzzle log post, as the puzzle list turns it into its message. */
@RunWith(AppTestRunner.class)
public class PuzzleStatusCallbackTest {

    /**
     * A Call proxy whose every method returns null, so the callback can be handed a Call without a
     * real request behind it.
     */
    @SuppressWarnings("unchecked")
    private static final Call<Object> CALL = (Call<Object>) Proxy.newProxyInstance(
            Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, method, args) -> null);

    /**
     * Idling the main looper first runs any tasks still queued there, so a value posted to the
     * LiveData is in place before getValue reads it.
     */
    private static Object reply(PuzzleStatusCallback callback, MutableLiveData<Object> liveData) {
        shadowOf(Looper.getMainLooper()).idle();
        return liveData.getValue();
    }

    @Test
    public void aTrueResultIsASuccessAndAnyOtherCarriesTheServersMessage() {
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        PuzzleStatusCallback callback = new PuzzleStatusCallback(liveData, PuzzleStatusCallback.MODE_POST_LOG);

        // With result "true" the expected value is the fixed "SUCCESS", not any message text.
        callback.onResponse(CALL, Response.success(new NMNSResponse<Object>("true", null, null)));
        assertEquals("SUCCESS", reply(callback, liveData));

        // The same callback and LiveData are reused, so this reply replaces the earlier "SUCCESS"
        // value.
        callback.onResponse(CALL, Response.success(new NMNSResponse<Object>("false", "puzzle log already exists", null)));
        assertEquals("puzzle log already exists", reply(callback, liveData));
    }

    @Test
    public void aFailedCallIsAFail() {
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        PuzzleStatusCallback callback = new PuzzleStatusCallback(liveData, PuzzleStatusCallback.MODE_POST_LOG);

        callback.onFailure(CALL, new IOException("offline"));
        assertEquals("FAIL", reply(callback, liveData));
    }
}
