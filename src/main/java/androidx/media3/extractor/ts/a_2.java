package androidx.media3.extractor.ts;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Small listeners whose outcome the screens do not act on, chosen by kind. Kind 23 is the sign
 * calendar's page transformer, which fades a month page as it slides away. The failure listeners
 * (24 and 25 a barcode scan of one camera frame, 28 and 29 a cloud anchor read) and the error
 * listener (26, the api list request) log what failed; the completion listeners (22 a topic
 * unsubscription, 27 the Google sign-out) log a task that did not succeed.
 */
public final class a_2 implements ViewPager.PageTransformer, OnFailureListener, OnCompleteListener<Void>, Response.ErrorListener {
    private static final String TAG = "Listener";

    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Fully shown at 0, faded out at one page width either side.
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha((float) Math.sqrt(1f - distance));
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w(TAG, "kind " + kind + " failed", e);
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            Log.w(TAG, "kind " + kind + " did not succeed", task.getException());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(TAG, "kind " + kind + " request failed", error);
    }
}
