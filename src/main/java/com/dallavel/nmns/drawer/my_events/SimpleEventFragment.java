/*
 * Shows one SimpleEventData taken from the fragment arguments under "data": its title in a
 * toolbar, its HTML description in a WebView, and two buttons. The view tree is inflated and bound
 * once and kept in rootView, so later onCreateView calls return it unchanged. The close button and
 * the back key both pop the back stack. The secondary button opens the claim dialog through
 * SimpleEventClickListener.
 */
package com.dallavel.nmns.drawer.my_events;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.view.KeyUpListener;

import org.greenrobot.eventbus.EventBus;

public class SimpleEventFragment extends Fragment implements KeyUpListener {
    public View rootView = null;
    public EventBus cache = null;
    public SimpleEventData event = null;
    public WebView descriptionView = null;
    public MaterialButton secondaryButton = null;
    public MaterialButton primaryButton = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //取得螢幕的大小
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.cache == null) {
            this.cache = EventBus.getDefault();
        }
        // The event must be read here, before onCreateView dereferences it. A missing "data"
        // argument leaves it null, and onCreateView then throws.
        this.event = this.getArguments().getParcelable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and bound only on the first call; later calls return the cached tree as it is.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_map_nav_action, container, false);
            Toolbar toolbar = this.rootView.findViewById(R.id.EventToolBar);
            ((TextView) toolbar.findViewById(R.id.ToolBarTitle)).setText(this.event.title);
            FrameLayout closeButton = toolbar.findViewById(R.id.ExitButton);
            closeButton.setOnClickListener(new SimpleEventClickListener(this, SimpleEventClickListener.EXIST));
            //元件事件與設定
            this.descriptionView = this.rootView.findViewById(R.id.DescriptionView);
            this.descriptionView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.primary));
            //按鈕
            this.secondaryButton = this.rootView.findViewById(R.id.NotnowButton);
            this.primaryButton = this.rootView.findViewById(R.id.EnterButton);
            new com.google.gson.Gson().toJson(this.event);
            // Only the exact string "Y" hides the secondary button and shows the primary one. Any
            // other value keeps the layout's visibility, and a null enabled throws.
            if (this.event.enabled.equals("Y")) {
                this.secondaryButton.setVisibility(View.GONE);
                this.primaryButton.setVisibility(View.VISIBLE);
            }
            //詳細資訊的顯示敘述
            String rawHtml = "<html><body style='color:#757575;font-size:18sp;text-align:justify;padding:0px 8px'>" + event.desc + "</body></html>";
            this.descriptionView.loadDataWithBaseURL("", rawHtml, "text/html", "UTF-8", "");
            // Long clicks and their haptic feedback are switched off, and a
            // DescriptionLongClickListener in mode 0 handles any long click the view still
            // receives.
            this.descriptionView.setLongClickable(false);
            this.descriptionView.setHapticFeedbackEnabled(false);
            this.descriptionView.setOnLongClickListener(new DescriptionLongClickListener(0));
            //事件
            this.secondaryButton.setOnClickListener(new SimpleEventClickListener(this, SimpleEventClickListener.CLAIM));
        }
        return rootView;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //Android的返回鍵
            case KeyEvent.KEYCODE_BACK: {
                // Back pops this fragment and returns true, so the key counts as handled.
                getActivity().getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }
}
