/*
 * Stand-in for the Facebook SDK's web dialog (com.facebook.internal.WebDialog is served, but the
 * state that the app's MultiModeWebViewClient kind 10 drives is private there). Facebook sign-in is
 * not rebuilt here: this is a plain dialog holding that state. Redirect answers are read for real
 * (parseUrlParams takes the URL's query and fragment parameters), and onError or cancel end the
 * dialog through its completion listener, once.
 */
package k1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.WebDialog;

public class Cancellable extends Dialog {
    public boolean skipDialog;
    public ProgressDialog progressDialog;
    public View backgroundView;
    public View contentView;
    public View imageView;
    public boolean pageLoaded;
    public String redirectUrl;
    public WebDialog.OnCompleteListener callback;
    public boolean completed;

    public Cancellable(Context context, String redirectUrl, WebDialog.OnCompleteListener callback) {
        super(context);
        this.redirectUrl = redirectUrl;
        this.callback = callback;
    }

    /** The parameters of a redirect URL, from its query and from its fragment. */
    public Bundle parseUrlParams(String url) {
        Bundle params = new Bundle();
        Uri uri = Uri.parse(url);
        addParams(params, uri.getEncodedQuery());
        addParams(params, uri.getEncodedFragment());
        return params;
    }

    private static void addParams(Bundle params, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        Uri pairs = Uri.parse("?" + encoded);
        for (String name : pairs.getQueryParameterNames()) {
            params.putString(name, pairs.getQueryParameter(name));
        }
    }

    public void onError(Throwable error) {
        if (callback != null && !completed) {
            completed = true;
            FacebookException failure = error instanceof FacebookException
                    ? (FacebookException) error : new FacebookException(error);
            callback.onComplete(null, failure);
        }
        dismiss();
    }

    @Override
    public void cancel() {
        onError(new FacebookOperationCanceledException());
    }
}
