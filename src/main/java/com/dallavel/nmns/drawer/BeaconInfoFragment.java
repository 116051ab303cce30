/*
 * Shows a beacon scan information screen whose toolbar back button and a second button both get a
 * FragmentClickListener, with indices 0 and 1. The root view is inflated only once and reused
 * whenever the fragment's view is created again. While the fragment is resumed, a TaskRunner is
 * posted to a Handler on the main thread, and onPause clears that Handler. The two static lists
 * belong to the class, so every instance shares them.
 */
package com.dallavel.nmns.drawer;

import com.dallavel.nmns.R;

import app.task.TaskRunner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.view.KeyUpListener;

import java.util.ArrayList;

public class BeaconInfoFragment
  extends Fragment
  implements KeyUpListener
{
  /**
   * These lists are static, so they outlive any single fragment and are shared by every instance;
   * as raw ArrayLists they do not check element types.
   */
  public static final ArrayList beaconList = new ArrayList();
  public static final ArrayList scanResultList = new ArrayList();
  public View rootView;
  public boolean enabled = true;
  private Handler handler;

  @Override
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflating only when the view is null keeps the same view and listeners when the fragment
    // returns from the back stack; passing a null parent means the inflated view is not attached
    // here.
    if (this.rootView == null)
    {
      this.rootView = paramLayoutInflater.inflate(R.layout.beacon_info_fragment, null, false);
      View localView = (Toolbar)this.rootView.findViewById(R.id.emergency_fragment_view_action_bar);
      ((TextView)localView.findViewById(R.id.hint_action_bar_tv_title)).setText("Beacon OnTime Scan Info");
      ((FrameLayout)localView.findViewById(R.id.only_back_action_bar_fl_home)).setOnClickListener(new FragmentClickListener(this, 0));
      this.rootView.findViewById(R.id.button2).setOnClickListener(new FragmentClickListener(this, 1));
    }
    return this.rootView;
  }

  @Override
  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KeyEvent.KEYCODE_BACK: it pops the back stack and consumes the event, and any
    // other key returns false so the caller can handle it.
    if (paramInt == 4)
    {
      getActivity().getSupportFragmentManager().popBackStack();
      return true;
    }
    return false;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // the runnable gets its own handler so it can post itself again
    final Handler t = new Handler();
    this.handler = t;
    // A new Handler is created on each resume; the previous chain is removed in onPause.
    t.post(new TaskRunner(0, this, t));
  }

  @Override
  public final void onPause()
  {
    // The null check covers a pause with no matching resume; removeCallbacksAndMessages(null)
    // drops every pending callback and message on this Handler, and clearing the field stops a
    // later pause from touching it again.
    if (this.handler != null)
    {
      this.handler.removeCallbacksAndMessages(null);
      this.handler = null;
    }
    super.onPause();
  }
}
