/*
 * Shows the survey screen and starts loading its data each time the fragment starts. onCreateView
 * inflates the layout and titles the toolbar. onStart shows the loading panel and hands a
 * SurveyLoadTask, built from this fragment and the stored uuid, to a RequestRunnable along with
 * ApiRequests. The back key pops the fragment back stack.
 */
package com.dallavel.nmns.drawer.survey;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.i_2;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.network.RequestRunnable;
import com.dallavel.nmns.view.KeyUpListener;

import surveyhandlers.SurveyLoadTask;

public class SurveyFragment extends Fragment implements KeyUpListener {

    public View view;
    public RecyclerView recyclerView;
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_survey, container, false);
        View navbar = view.findViewById(R.id.toolbar);
        TextView toolbarText = navbar.findViewById(R.id.toolbar_title);
        toolbarText.setText(this.getString(R.string.title_survey));
        navbar.findViewById(R.id.nav_button_frame).setOnClickListener(new i_2(this, 27));

        return view;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back pops the fragment back stack and returns true to consume the key; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The loading panel is made visible before the request starts, and this method does not
        // hide it again.
        final View loadingiconbg = view.findViewById(R.id.loading_panel);
        loadingiconbg.setVisibility(View.VISIBLE);

        // uuid is read from AppDataStore at every start, so a fresh request with the current value
        // is issued each time the fragment becomes visible.
        String uuid = AppDataStore.getInstance().uuid;

        ApiRequests mRequests = ApiRequests.getInstance();
        SurveyLoadTask task = new SurveyLoadTask(this, uuid);
        // the survey list is requested on a background thread
        new Thread(new RequestRunnable(mRequests, context, task, 0)).start();
    }
}
