package com.bumptech.glide.load.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.nmns_account.LoginAccountFragment;
import com.dallavel.nmns.drawer.nmns_account.LoginDialogRunnable;
import com.dallavel.nmns.manager.LoginClickListener;
import com.dallavel.nmns.manager.ResponseCallback;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.CommonResponse;
import com.dallavel.nmns.model.user_info.FBLoginVerify;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.multi_navi.CustomguideCheckFragment;
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.internal.Ref;

/**
 * Helper of this app under a library package name. One class for several small jobs, picked by
 * kind:
 * - view bindings: b is the root, c, d and e the views a screen looks up (b(View) is the shared
 *   header: c its title, d its left button, e the image in that button; r() the scene text page);
 * - 1: the phone number metadata source;
 * - 3: listener of a form request that hands the response to its callback;
 * - 4: Volley listener of the record request: the JSON answer parsed into the asked class;
 * - 5: answer of the Google login: the server's account saved, the login screen told;
 * - 6: answer of saving a custom guide: the guide opened on the map from the checked exhibit;
 * - 7: the version file of an AR model folder: a new version drops the models kept before.
 */
public final class d_2 implements Response.Listener, ResponseCallback, CloudHelperCallback, network.ResponseListener {
    public final int kind;
    public Object b;
    public Object c;
    public Object d;
    public Object e;

    public d_2(int kind) {
        this.kind = kind;
    }

    /** Listener of a form request (kind 3): e the request manager, c the callback. */
    public d_2(Object manager, Object callback) {
        this.kind = 3;
        this.e = manager;
        this.c = callback;
    }

    /** Listener kinds 4, 5 and 6: e the first argument, then b, c and d. */
    public d_2(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.e = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
    }

    /** View bindings (b the root, then c, d and e) and kind 7 (context, folder, old version, callback). */
    public d_2(Object first, Object second, Object third, Object fourth, int kind, boolean unused) {
        this.kind = kind;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = fourth;
    }

    /** The shared header: its title, its left button and the image in that button. */
    public static d_2 b(View header) {
        FrameLayout left = header.findViewById(R.id.headerLeft);
        TextView title = header.findViewById(R.id.title);
        View image = left != null && left.getChildCount() > 0 ? left.getChildAt(0) : null;
        return new d_2(header, title, left, image, 0, false);
    }

    /** The page of one oviraptor scene: its root and the scene's text. */
    public static d_2 r(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_oviraptor_scene_text, container, false);
        TextView text = root.findViewById(R.id.oviraptor_scene_text);
        return new d_2(root, null, null, text, 8, false);
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 3:
                ((ResponseCallback) this.c).onSuccess2(response);
                return;
            case 4: {
                Context context = (Context) this.d;
                com.google.gson.internal.d_2.f().d(context);
                Object result = response instanceof String
                        ? new Gson().fromJson((String) response, (Class<?>) this.b)
                        : response;
                ((ResponseCallback) this.c).onSuccess2(result);
                return;
            }
            default:
                onSuccess2(response);
        }
    }

    @Override
    public void onSuccess2(Object result) {
        switch (this.kind) {
            case 5:
                googleLoginAnswered((CommonResponse) result);
                return;
            case 6:
                // e0_2's guide task 3: this, the saved guides, the clicked view, the exhibit, the path;
                // on the main thread, as the clicked view's dialog is gone by now
                new Handler(Looper.getMainLooper()).post(new androidx.camera.core.e0_2(this, result, this.b, this.c, this.d, 3));
                return;
            default:
                ((ResponseCallback) this.c).onSuccess2(result);
        }
    }

    @Override
    public void onError(VolleyError error, boolean canRefreshLogin) {
        switch (this.kind) {
            case 5:
                googleLoginFailed(error);
                return;
            case 6:
                // nothing is opened: the calculate button comes back so the visitor can try again
                new Handler(Looper.getMainLooper()).post(() -> {
                    View root = ((CustomguideCheckFragment) ((app.notification.listeners.ActionClickListener) this.e).fragment).rootView;
                    View button = root.findViewById(R.id.btn_calculate);
                    if (button != null) {
                        button.setVisibility(View.VISIBLE);
                    }
                });
                return;
            default:
                ((ResponseCallback) this.c).onError(error, canRefreshLogin);
        }
    }

    @Override
    public void onProgress(int progress) {
        ((CloudHelperCallback) this.e).onProgress(progress);
    }

    /** The version file has come: with a version other than the one kept, the old models go. */
    @Override
    public void onSuccess() {
        Context context = (Context) this.b;
        File folder = new File(context.getFilesDir().getPath() + "/" + this.c);
        String oldVersion = (String) ((Ref.ObjectRef) this.d).element;
        String newVersion = readText(new File(folder, "version.txt"));
        if (newVersion != null && !newVersion.trim().equals(oldVersion == null ? null : oldVersion.trim())) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getName().equals("version.txt")) {
                        file.delete();
                    }
                }
            }
        }
        CloudHelperCallback callback = (CloudHelperCallback) this.e;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Exception error) {
        CloudHelperCallback callback = (CloudHelperCallback) this.e;
        if (callback != null) {
            callback.onError(error);
        }
    }

    /** As the Facebook login's answer: the server's account kept with the login, or a failure message. */
    private void googleLoginAnswered(CommonResponse response) {
        LoginAccountFragment fragment = (LoginAccountFragment) this.b;
        if ("true".equals(response.getResult())) {
            UserLoginManager loginManager = (UserLoginManager) this.e;
            UserLoginInfo loginInfo = loginManager.getLoginInfo(fragment.fragmentContext);
            FBLoginVerify loginVerify = (FBLoginVerify) com.google.android.gms.internal.mlkit_common.a_2.h(
                    FBLoginVerify.class, new Gson().toJson(response.getData()));
            loginInfo.setId(loginVerify.getuId());
            loginInfo.setSysId(loginVerify.getSysId());
            loginInfo.setUserName(loginVerify.getName());
            loginInfo.setNickName(loginVerify.getNickname());
            loginInfo.setSex(loginVerify.getSex());
            loginInfo.setEmail(loginVerify.getEmail());
            loginInfo.setPhone(loginVerify.getPhone());
            loginInfo.setBirthday(loginVerify.getBirthday());
            loginInfo.setServerLoginToken(loginVerify.getLoginToken());
            loginManager.saveLoginInfo(fragment.fragmentContext, loginInfo);
            ((LoginAccountFragment) this.d).onLoginFinished();
        } else if (fragment.getActivity() != null) {
            com.google.gson.internal.d_2.f().r(fragment.getActivity(),
                    fragment.getActivity().getString(R.string.fb_login_fail_msg, "Google"));
            fragment.getActivity().runOnUiThread(new LoginDialogRunnable(fragment, 5));
        }
    }

    private void googleLoginFailed(VolleyError error) {
        LoginAccountFragment fragment = (LoginAccountFragment) this.b;
        ((UserLoginManager) this.e).logout(fragment.fragmentContext);
        int messageRes = error instanceof TimeoutError ? R.string.fb_login_timeout : R.string.fb_login_fail;
        com.google.gson.internal.d_2.f().u(fragment.getActivity(), messageRes, new LoginClickListener(fragment, 0));
    }

    private static String readText(File file) {
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
