/*
 * Drawer home page that shows four venue images. onAttach records the screen's pixel size before
 * the view exists. onCreateView posts a task with this fragment and the four ImageViews to
 * MainTabActivity's misc thread, and gives all four images one shared DispatchClickListener.
 * onStart hides the loading view once MuseumDataManager holds infoData.
 */
package com.dallavel.nmns.drawer.home;

import com.dallavel.nmns.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.multi_navi.DispatchClickListener;
import com.dallavel.nmns.view.KeyUpListener;

public class HomeFragment
  extends Fragment
  implements KeyUpListener
{
  /**
   * There are four bitmap slots, one per image view, and the array and gridSpan (2) are fixed in
   * the constructor.
   */
  public final Bitmap[] bitmaps;
  public final int gridSpan;
  public int screenHeight;
  public int screenWidth;
  public View rootView;

  public HomeFragment()
  {
    this.bitmaps = new Bitmap[4];
    this.gridSpan = 2;
  }

  @Override
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    // These values are in pixels, taken from the default display at attach time, so they are ready
    // before onCreateView runs.
    this.screenHeight = localDisplayMetrics.heightPixels;
    this.screenWidth = localDisplayMetrics.widthPixels;
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.rootView = paramLayoutInflater.inflate(R.layout.fragment_drawer_home, null, false);
    ImageView localImageView1 = (ImageView)this.rootView.findViewById(R.id.tnmns_view);
    ImageView localImageView2 = (ImageView)this.rootView.findViewById(R.id.nine21_view);
    ImageView localImageView3 = (ImageView)this.rootView.findViewById(R.id.cfpp_view);
    ImageView localImageView4 = (ImageView)this.rootView.findViewById(R.id.fhk_view);
    // The cast requires the host to be a MainTabActivity, and the delay of 0 means the task is
    // queued with no wait; when there is no activity, nothing is posted.
    if (getActivity() != null)
      ((MainTabActivity)getActivity()).postToMiscThreadDelayed(new androidx.camera.core.e0_2(this, localImageView1, localImageView2, localImageView3, localImageView4, 8), 0);
    // One listener instance serves all four images and holds references to all of them.
    DispatchClickListener localDispatchClickListener = new DispatchClickListener(this, localImageView1, localImageView2, localImageView3, localImageView4, 1);
    localImageView1.setOnClickListener(localDispatchClickListener);
    localImageView2.setOnClickListener(localDispatchClickListener);
    localImageView3.setOnClickListener(localDispatchClickListener);
    localImageView4.setOnClickListener(localDispatchClickListener);
    return this.rootView;
  }

  @Override
  public final void onDetach()
  {
    System.gc();
    super.onDetach();
  }

  @Override
  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      getActivity().getSupportFragmentManager().popBackStack();
      return true;
    }
    return false;
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // rootView is set in onCreateView, which runs before onStart. Visibility 8 is View.GONE; while
    // infoData is null, the loading view keeps whatever visibility it already has.
    if (MuseumDataManager.getInstance().infoData != null)
      this.rootView.findViewById(R.id.main_page_loading).setVisibility(8);
  }
}
