/*
 * Shows the user's push events. The screen opens with a circular reveal from the touch point
 * passed in its arguments, and on the back key it builds a shrinking reveal and pops itself off
 * the back stack. onCreateView inflates the layout and calls loadPushEvents, which shows the
 * loading view and posts the login token and device id. The reply is parsed as an
 * EventNotificationSetting array and handed to a MultiTypeCallback tagged 7. onActivityResult
 * empties eventContainer and loads again. The screen size captured in onAttach feeds both
 * animations, so onAttach must run before onStart and onKeyUp.
 */
package com.dallavel.nmns.drawer.my_events;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.manager.UserLoginManager;
import com.dallavel.nmns.model.user_info.UserLoginInfo;
import com.dallavel.nmns.network.ApiRequests;

import java.util.HashMap;

import app.dispatch.MultiTypeCallback;
import org.greenrobot.eventbus.EventBus;
import com.dallavel.nmns.model.event.EventNotificationSetting;

public class MyEventFragment extends Fragment implements com.dallavel.nmns.view.KeyUpListener {
    public Context context = null;
    /**
     * These are set in onAttach from the default display's metrics; both reveal animations read
     * them.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Holds the default EventBus from onCreate. onDestroy only drops this reference.
     */
    public EventBus eventCache = null;
    public View rootView = null;
    public LinearLayout eventContainer = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        //取得螢幕的大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.eventCache == null) {
            this.eventCache = EventBus.getDefault();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_my_event, null, false);
        //畫面已顯示時重新載入列表
        Fragment fragment = (MyEventFragment) getFragmentManager().findFragmentByTag("MyEventFragment");
        if (fragment != null && fragment.isVisible()) {
            this.loadPushEvents();
        }
        //Toobar設定
        Toolbar toolbar = rootView.findViewById(R.id.SharedToolBar);
        ((TextView) toolbar.findViewById(R.id.ToolBarTitle)).setText(R.string.myEvent_title);
        FrameLayout exitButton = toolbar.findViewById(R.id.ExitButton);
        // The shared toolbar stays hidden on this screen.
        toolbar.setVisibility(View.GONE);
        //專屬物件與事件設定
        this.eventContainer = this.rootView.findViewById(R.id.EventContainer);
        // rootView is assigned above this call because loadPushEvents finds LoadingView through
        // it.
        this.loadPushEvents();
        return this.rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //清除舊的列表後重新載入
        if (this.eventContainer.getChildCount() > 0) {
            this.eventContainer.removeAllViews();
        }
        this.loadPushEvents();
    }

    @Override
    public void onDestroy() {
        if (this.eventCache != null) {
            this.eventCache = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //Android的返回鍵
            case KeyEvent.KEYCODE_BACK: {
                //圓形動畫的範圍大小計算
                Point endPoint = new Point(this.screenWidth / 2, this.screenHeight);
                Point startPoint = new Point(0, 0);
                double endRadius = com.google.android.gms.internal.mlkit_common.a_2.a(endPoint, startPoint);
                //產生圓形縮小的動畫
                Animator animator = ViewAnimationUtils.createCircularReveal(this.rootView,
                        this.screenWidth / 2, this.screenHeight, (float) endRadius, 0);
                animator.setDuration(getResources().getInteger(R.integer.bottom_bar_close_duration));
                animator.setInterpolator(new FastOutSlowInInterpolator());
                // The closing animator gets listener mode 1, while the opening fade uses mode 0.
                animator.addListener(new MyEventAnimatorListener(this, 1));
                this.rootView.findViewById(R.id.BlockView).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.BlockView).setAlpha(1.0f);
                // Returns true so the caller treats the back key as handled after this fragment is
                // popped.
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        //產生圓形放大的動畫
        String pointString = this.getArguments().getString("TOUCH_POINT", null);
        if (pointString != null) {
            // TOUCH_POINT is an "x,y" string of floats cut down to ints: for example,
            // "540.7,1200.2" gives 540 and 1200. A string with no comma throws
            // ArrayIndexOutOfBoundsException.
            int x = (int) Float.parseFloat(pointString.split(",")[0]);
            int y = (int) Float.parseFloat(pointString.split(",")[1]);
            //圓形動畫的範圍大小計算
            Point servicePoint = new Point(0, 0);
            Point touchPoint = new Point(x, y);
            double endRadius = com.google.android.gms.internal.mlkit_common.a_2.a(servicePoint, touchPoint);
            Point footerPoint = new Point(0, this.screenHeight);
            double footerRadius = com.google.android.gms.internal.mlkit_common.a_2.a(footerPoint, touchPoint);
            //取得最大的半徑
            endRadius = endRadius >= footerRadius ? endRadius : footerRadius;
            Point contestPoint = new Point(this.screenWidth, 0);
            double contextRadius = com.google.android.gms.internal.mlkit_common.a_2.a(contestPoint, touchPoint);
            endRadius = endRadius >= contextRadius ? endRadius : contextRadius;
            Point corePoint = new Point(this.screenWidth, this.screenHeight);
            double coreRadius = com.google.android.gms.internal.mlkit_common.a_2.a(corePoint, touchPoint);
            endRadius = endRadius >= coreRadius ? endRadius : coreRadius;
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(this.rootView, x, y,
                    0.0f, (float) endRadius);
            revealAnimator.setDuration(getResources().getInteger(R.integer.bottom_bar_open_duration));
            revealAnimator.setInterpolator(new FastOutSlowInInterpolator());
            this.rootView.findViewById(R.id.BlockView).setVisibility(View.GONE);
            //背景物件由不透明進行淡出動畫
            this.rootView.findViewById(R.id.BlockView).setAlpha(1.0f);
            // BlockView's alpha is animated from opaque to transparent over the same duration as
            // the reveal. Both animations start together.
            ObjectAnimator back = ObjectAnimator.ofFloat(
                    this.rootView.findViewById(R.id.BlockView),
                    "alpha", 1.0f, 0.0f);
            back.setDuration(getResources().getInteger(R.integer.bottom_bar_open_duration));
            back.addListener(new MyEventAnimatorListener(this, 0));
            // The reveal and the fade are started together.
            revealAnimator.start();
            back.start();
            //移除Bundle內的作用鍵，確保再次進入畫面時不會有動畫的效果
            this.getArguments().remove("TOUCH_POINT");
        }
    }
    /**
     * Only shows LoadingView and sends the request. Nothing in this method hides the view or fills
     * eventContainer.
     */
    public final void loadPushEvents() {
        //列出訊息列表的狀態視窗
        this.rootView.findViewById(R.id.LoadingView).setVisibility(View.VISIBLE);
        //透過伺服器詢問可使用的推播訊息
        ApiRequests.getInstance();
        UserLoginInfo loginInfo = UserLoginManager.getInstance().getLoginInfo(this.getActivity());
        // When no login info is stored, the token is an empty string and the request is still
        // sent.
        String loginToken = loginInfo == null
                ?
                ""
                :
                loginInfo.getServerLoginToken();
        // The callback keeps a reference to this fragment along with the tag 7.
        MultiTypeCallback callback = new MultiTypeCallback(this, 7);
        HashMap map = new HashMap<>();
        map.put("login_token", loginToken);
        map.put("device_id", ApiRequestManager.getTagInstance().getDeviceId());
        ApiRequestManager.getTagInstance().sendJsonRequest(this.context,
                "https://api.guide-service.example/api/get_user_push_event", map, EventNotificationSetting[].class, callback);
    }
}
