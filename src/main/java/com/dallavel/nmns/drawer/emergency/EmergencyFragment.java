/*
 * Shows emergency phone shortcuts and links to nearby facilities. Each of the three call rows
 * picks a number, opens a confirmation dialog through showCallDialog and logs a quick-call event
 * with UserBehaviorLogger. The number is the current hall's telephone, a default for each
 * building, or the fixed 119 or 110. Six facility labels each get a global-layout observer and a
 * CallbackRegistry click listener with indices 1 to 6, and index 0 goes to the toolbar's back
 * button. The static startLoading takes the fragment as an argument and needs a current or
 * previous user location.
 */
package com.dallavel.nmns.drawer.emergency;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.a_2;
import androidx.fragment.app.Fragment;
import com.dallavel.nmns.R;

import app.notification.listeners.ActionClickListener;
import listeners.CallbackRegistry;
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;
import listeners.LiveDataObserver;

import com.dallavel.nmns.homepage.HallInfo;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.manager.MuseumDataManager;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;
import com.dallavel.nmns.view.KeyUpListener;

public class EmergencyFragment
  extends Fragment
  implements View.OnClickListener, KeyUpListener
{
  /**
   * These three call rows are set once in onCreateView, and each uses this fragment as its click
   * listener, so onClick tells them apart by view id.
   */
  public RelativeLayout call110Layout;
  public RelativeLayout call119Layout;
  public RelativeLayout hallCallLayout;
  public View rootView;

  // Without a known location only a hint is shown; otherwise loading runs in the background.
  public static void startLoading(EmergencyFragment paramEmergencyFragment, int paramInt)
  {
    // Either location is enough to continue; if both are null, only a short toast (duration 0 is
    // Toast.LENGTH_SHORT) is shown and no thread starts.
    if (MuseumDataManager.getInstance().userLocation == null && MuseumDataManager.getInstance().previousUserLocation == null)
    {
      Toast.makeText(paramEmergencyFragment.getContext(), paramEmergencyFragment.getString(R.string.location_not_found), 0).show();
    }
    else
    {
      // Visibility 0 is View.VISIBLE, so the loading view appears before the background thread
      // starts; rootView must already be inflated, so this can only be called after onCreateView.
      paramEmergencyFragment.rootView.findViewById(R.id.emergency_loading).setVisibility(0);
      new Thread(new a_2(paramInt, 2, paramEmergencyFragment)).start();
    }
  }

  /**
   * The listener stays registered on the view's tree observer and receives both this fragment and
   * the view.
   */
  public final void observeLayout(View paramView)
  {
    paramView.getViewTreeObserver().addOnGlobalLayoutListener(new LiveDataObserver(this, paramView));
  }

  /**
   * paramString1 is the number handed to the OK button's ActionClickListener, and paramString2 is
   * the text shown as the dialog title.
   */
  public final void showCallDialog(String paramString1, String paramString2)
  {
    AlertDialog localDialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(getActivity()), new View(getActivity()));
    ((TextView)androidx.emoji2.text.flatbuffer.a_2.e(0, androidx.emoji2.text.flatbuffer.a_2.f(localDialog, 131080, 4), localDialog, R.layout.dialog_emergency_call, R.id.title)).setText(paramString2);
    ((TextView)localDialog.findViewById(R.id.cancel)).setOnClickListener(new DialogDismissListener(localDialog, 0));
    ((TextView)localDialog.findViewById(R.id.ok)).setOnClickListener(new ActionClickListener(this, 0, localDialog, paramString1));
    // The screen size is read before show() and passed in after it. For example, a 1080 x 2340
    // display gives i = 1080, so the width argument is 1080 * 7 / 7 = 1080 and the height is 2340.
    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
    int i = localDisplayMetrics.widthPixels;
    int j = localDisplayMetrics.heightPixels;
    localDialog.show();
    androidx.emoji2.text.flatbuffer.a_2.v(j, 5, 5, localDialog.getWindow(), i * 7 / 7);
  }

  @Override
  public final void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
      case R.id.nmns_phone_rl:
      {
        // This default remains in use when hallInfos exists but no hall's CId matches currentKey,
        // or when buildingName matches none of the four enum names.
        String str1 = getString(R.string.phone_service_default);
        HallInfo[] arrayOfHallInfo = MuseumDataManager.getInstance().hallInfos;
        // When a hall list exists, the first hall whose CId equals currentKey supplies the number,
        // and the building-name fallback below runs only when the list itself is null.
        if (arrayOfHallInfo != null)
        {
          String str2 = MuseumDataManager.getInstance().currentKey;
          for (HallInfo localHallInfo : arrayOfHallInfo)
          {
            if (localHallInfo.getCId().equals(str2))
            {
              str1 = localHallInfo.getTel();
              break;
            }
          }
        }
        else
        {
          String str3 = MuseumDataManager.getInstance().buildingName;
          if (str3.equals(DataCacheManager.BUILDINGNAME.NMNS.toString()))
            str1 = getString(R.string.phone_service_default);
          else if (str3.equals(DataCacheManager.BUILDINGNAME.NINE21.toString()))
            str1 = getString(R.string.phone_service_nine21);
          else if (str3.equals(DataCacheManager.BUILDINGNAME.CFPP.toString()))
            str1 = getString(R.string.phone_service_cfpp);
          else if (str3.equals(DataCacheManager.BUILDINGNAME.FHK.toString()))
            str1 = getString(R.string.phone_service_fhk);
        }
        showCallDialog(str1, getString(R.string.emergency_service_desk));
        // The event name and labels are fixed literals passed unchanged, so each call row reports
        // its own event name.
        UserBehaviorLogger.reportEvent(0, 0, "quick_call_report", "快速導引", "撥打通報專線", null, "參觀中");
        return;
      }
      case R.id.oon_phone_rl:
        // The 119 and 110 rows skip all hall and building lookups and always dial a fixed number.
        showCallDialog("119", getString(R.string.emergency_fire_ambulance));
        UserBehaviorLogger.reportEvent(0, 0, "quick_call_119", "快速導引", "撥打119", null, "參觀中");
        return;
      case R.id.ooz_phone_rl:
        showCallDialog("110", getString(R.string.emergency_police));
        UserBehaviorLogger.reportEvent(0, 0, "quick_call_110", "快速導引", "撥打110", null, "參觀中");
        return;
      default:
        return;
    }
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    if (this.rootView == null)
    {
      // Inflation happens only on the first call, so the rows and labels are found and wired once
      // and then reused with the same view.
      this.rootView = paramLayoutInflater.inflate(R.layout.fragment_emergency, null, false);
      Toolbar localToolbar = (Toolbar)this.rootView.findViewById(R.id.emergency_fragment_view_action_bar);
      ((TextView)localToolbar.findViewById(R.id.hint_action_bar_tv_title)).setText(getString(R.string.emergency_title));
      ((FrameLayout)localToolbar.findViewById(R.id.only_back_action_bar_fl_home)).setOnClickListener(new CallbackRegistry(this, 0));
      this.hallCallLayout = ((RelativeLayout)this.rootView.findViewById(R.id.nmns_phone_rl));
      this.call119Layout = ((RelativeLayout)this.rootView.findViewById(R.id.oon_phone_rl));
      this.call110Layout = ((RelativeLayout)this.rootView.findViewById(R.id.ooz_phone_rl));
      this.hallCallLayout.setOnClickListener(this);
      this.call119Layout.setOnClickListener(this);
      this.call110Layout.setOnClickListener(this);
      // Each facility label goes through the same two steps, a layout observer and then a
      // CallbackRegistry whose index (1 to 6) picks the action inside that listener.
      View localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_breastfeeding_room);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 1));
      localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_info_desk);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 2));
      localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_emergency_exit);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 3));
      localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_fire_extinguisher);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 4));
      localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_toilet);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 5));
      localView = this.rootView.findViewById(R.id.emergency_fragment_view_tv_infirmary);
      observeLayout(localView);
      localView.setOnClickListener(new CallbackRegistry(this, 6));
    }
    return this.rootView;
  }

  @Override
  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KeyEvent.KEYCODE_BACK: it pops the back stack and returns true, and every
    // other key is left unhandled.
    if (paramInt == 4)
    {
      getActivity().getSupportFragmentManager().popBackStack();
      return true;
    }
    return false;
  }
}
