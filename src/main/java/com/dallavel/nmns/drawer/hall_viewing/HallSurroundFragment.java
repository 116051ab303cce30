/*
 * Shows feedback for the halls around the current hall. onStart looks up the current hall key in
 * MuseumDataManager.placeholderMap. If nothing is stored for that key, it shows a loading view and
 * starts an ExhibitTask thread with a FeedbackCallback built from this fragment and the key. If a
 * value is stored, it casts it to ExhhallFeedback and passes it to the UI thread. The view is
 * inflated again on every onCreateView, and getActivity() is checked for null before each use.
 */
package com.dallavel.nmns.drawer.hall_viewing;

import com.dallavel.nmns.R;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.trusted.d_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch.ClickDispatcher;
import app.dispatch.FeedbackCallback;
import app.dispatch.ItemClickListener;

import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.model.guide.ExhhallFeedback;
import com.dallavel.nmns.network.ExhibitTask;
import com.dallavel.nmns.network.ApiRequests;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.HashMap;

public class HallSurroundFragment
  extends Fragment
  implements KeyUpListener
{
  public boolean loading = false;
  public String[] surroundHalls;
  public String[] surroundIds;
  public View rootView;
  public final ItemClickListener refreshListener = new ItemClickListener(this, 0);

  @Override
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    if (getActivity() != null)
      getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A new view is inflated on each call; passing the parent with attach false gives it layout
    // parameters without adding it to the parent.
    this.rootView = paramLayoutInflater.inflate(R.layout.fragment_hall_surround, paramViewGroup, false);
    Toolbar localToolbar = (Toolbar)this.rootView.findViewById(R.id.hint_action_bar);
    ((TextView)localToolbar.findViewById(R.id.hint_action_bar_tv_title)).setText(R.string.hall_surround_title);
    ((FrameLayout)localToolbar.findViewById(R.id.only_back_action_bar_fl_home)).setOnClickListener(new ClickDispatcher(this, 0));
    return this.rootView;
  }

  @Override
  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      // The event is consumed even when the fragment has no activity, so a back press after
      // detaching does nothing more.
      if (getActivity() != null)
        getActivity().getSupportFragmentManager().popBackStack();
      return true;
    }
    return false;
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    MuseumDataManager localMuseumDataManager = MuseumDataManager.getInstance();
    // The map is created lazily on the shared singleton so the lookup below cannot fail on a null
    // map.
    if (localMuseumDataManager.placeholderMap == null)
      localMuseumDataManager.placeholderMap = new HashMap();
    if (localMuseumDataManager.placeholderMap.get(localMuseumDataManager.currentKey) == null)
    {
      // no cached feedback for this hall yet: show progress and load it
      this.rootView.findViewById(R.id.hall_surround_loading).setVisibility(0);
      String str = MuseumDataManager.getInstance().currentKey;
      ApiRequests localApiRequests = ApiRequests.getInstance();
      FragmentActivity localFragmentActivity = getActivity();
      FeedbackCallback localFeedbackCallback = new FeedbackCallback(this, str);
      // The request runs on a new thread, and the callback gets the same key that was used for the
      // request.
      new Thread(new ExhibitTask(localApiRequests, str, localFragmentActivity, localFeedbackCallback, 0)).start();
    }
    else
    {
      MuseumDataManager localMuseumDataManager1 = MuseumDataManager.getInstance();
      if (localMuseumDataManager1.placeholderMap == null)
        localMuseumDataManager1.placeholderMap = new HashMap();
      ExhhallFeedback localExhhallFeedback = (ExhhallFeedback)localMuseumDataManager1.placeholderMap.get(localMuseumDataManager1.currentKey);
      // onStart runs on the main thread, and runOnUiThread runs the action at once when called
      // from the UI thread, so cached feedback is applied right away.
      if (getActivity() != null)
        getActivity().runOnUiThread(new d_2(16, this, localExhhallFeedback));
    }
  }
}
