/*
 * Shows one public push message. It marks the message read and saves it, fills the toolbar, picks
 * a title and body for the device language, embeds a video when the message names one, and loads
 * up to three images. The message arrives in the arguments bundle set by newInstance. The inflated
 * view is cached in rootView, so later onCreateView calls return it without binding again. The
 * static instance field holds the fragment most recently built by newInstance.
 */
package com.dallavel.nmns.view;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.PushHistoryManager;
import com.dallavel.nmns.model.public_push.GlobalushData;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicPushInfoFragment extends Fragment implements KeyUpListener {

    public View rootView = null;
    public YoutubePlayerView youtubePlayer;
    public static PublicPushInfoFragment instance;
    public static PublicPushInfoFragment newInstance(GlobalushData data) {
        instance = new PublicPushInfoFragment();
        Bundle args = new Bundle();
        // onCreateView reads the message back under this same key, so the two strings must stay in
        // sync.
        args.putSerializable("key_push_data", data);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; once the view exists it is returned at once, and
        // the message is neither re-read nor saved again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.public_push_info_fragment_layout, container, false);
        }
        else {
            return rootView;
        }

        String language = Locale.getDefault().getLanguage();
        // Assumes the fragment was built with newInstance; without those arguments, this line or
        // setUnread throws NullPointerException.
        GlobalushData data = (GlobalushData) getArguments().getSerializable("key_push_data");

        data.setUnread(false);
        PushHistoryManager.getGlobalPushManager().saveGlobalPush(getActivity(), data);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        TextView toolTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolTitle.setText(R.string.pushlog_activity_title);
        FrameLayout universalLayout = (FrameLayout) toolbar.findViewById(R.id.toolbar_back_layout);
        universalLayout.setOnClickListener(new com.google.android.material.internal.i_2(this, 22));

        TextView pushTitle = (TextView) rootView.findViewById(R.id.public_push_info_title);
        String title = data.getTitle();
        // data.getTitle() is the default and is kept for "zh" and any unlisted language; "ja" and
        // "en" switch only when their own title is non-empty. Example: device language "fr" shows
        // getTitle(), and "ja" with an empty getTitleJp() also shows getTitle().
        switch(language) {
            case "zh":
                if(data.getTitle() != null && data.getTitle().length() > 0) {
                    title = data.getTitle();
                }
                break;
            case "ja":
                if(data.getTitleJp() != null && data.getTitleJp().length() > 0) {
                    title = data.getTitleJp();
                }
                break;
            case "en":
                if(data.getTitleEn() != null && data.getTitleEn().length() > 0) {
                    title = data.getTitleEn();
                }
                break;
        }
        pushTitle.setText(title);

        youtubePlayer = (YoutubePlayerView) rootView.findViewById(R.id.public_push_youtube_player);
        String videoKey = data.getVideo();
        if(videoKey != null && videoKey.length() > 0) {

            Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
            Matcher matcher = pattern.matcher(videoKey);
            if (matcher.find()){
                videoKey = matcher.group();
            }else{
                videoKey = "";
            }
            org.altbeacon.beacon.b playerVars = new org.altbeacon.beacon.b();
            playerVars.b = 0;
            youtubePlayer.a(videoKey, playerVars, new YoutubeListener(this));
        }
        else {
            youtubePlayer.setVisibility(View.GONE);
        }
        RelativeLayout push_1_Img_Lyt = (RelativeLayout) rootView.findViewById(R.id.public_push_image_view_1);
        ImageView push_1_img = (ImageView) push_1_Img_Lyt.findViewById(R.id.public_push_info_image_view_1);
        String imgUrl = data.getImage1();
        // Each image slot is loaded with Glide and an ImageLoadCallback that gets the slot's
        // layout, URL, image view and index 0, 1 or 2; a null or empty URL hides the whole slot
        // layout.
        if(imgUrl != null && imgUrl.length() > 0) {

            Glide.with(this).load(imgUrl).listener(new ImageLoadCallback(this, push_1_Img_Lyt,imgUrl, push_1_img,0)).into(push_1_img);
        }
        else {
            push_1_Img_Lyt.setVisibility(View.GONE);
        }

        RelativeLayout push_2_Img_Lyt = (RelativeLayout) rootView.findViewById(R.id.public_push_image_view_2);
        ImageView push_2_img = (ImageView) push_2_Img_Lyt.findViewById(R.id.public_push_info_image_view_2);
        String imgUrl2 = data.getImage2();
        if(imgUrl2 != null && imgUrl2.length() > 0) {
            Glide.with(this).load(imgUrl2).listener(new ImageLoadCallback(this,push_2_Img_Lyt, imgUrl2, push_2_img, 1)).into(push_2_img);
        }else {
            push_2_Img_Lyt.setVisibility(View.GONE);
        }

        RelativeLayout push_3_Img_Lyt = (RelativeLayout) rootView.findViewById(R.id.public_push_image_view_3);
        ImageView push_3_img = (ImageView) push_3_Img_Lyt.findViewById(R.id.public_push_info_image_view_3);
        String imgUrl3 = data.getImage3();
        if(imgUrl3 != null && imgUrl3.length() > 0) {
            Glide.with(this).load(imgUrl3).listener(new ImageLoadCallback(this, push_3_Img_Lyt, imgUrl3, push_3_img, 2)).into(push_3_img);
        }else {
            push_3_Img_Lyt.setVisibility(View.GONE);
        }
        TextView pushBody = (TextView) rootView.findViewById(R.id.public_push_info_body);
        String body = data.getBody();
        // Same language rule as the title: getBody() by default and for "zh", and the Japanese or
        // English body only when non-empty.
        switch(language) {
            case "zh":
                if(data.getBody() != null && data.getBody().length() > 0) {
                    body = data.getBody();
                }
                break;
            case "ja":
                if(data.getBodyJp() != null && data.getBodyJp().length() > 0) {
                    body = data.getBodyJp();
                }
                break;
            case "en":
                if(data.getBodyEn() != null && data.getBodyEn().length() > 0) {
                    body = data.getBodyEn();
                }
                break;
        }
        pushBody.setText(body);

        return rootView;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is consumed; returning false for any other key lets the caller handle
        // it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onDestroy() {
        // The player view is destroyed before super.onDestroy(), and only if the view was created.
        if (youtubePlayer != null)
            youtubePlayer.destroy();

        super.onDestroy();
    }
}
