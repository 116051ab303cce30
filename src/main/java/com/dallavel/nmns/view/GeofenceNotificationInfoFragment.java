package com.dallavel.nmns.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;

/**
 * The message of a geofence that the visitor entered (argument "lbs_data_key"): its title, its
 * text and its picture, which is hidden when the message has none.
 */
public class GeofenceNotificationInfoFragment extends Fragment {
    /** The screen last made, so that adding and showing it in one transaction use the same one. */
    public static GeofenceNotificationInfoFragment instance;
    public View rootView;
    public GeoFenceTriggerData data;

    /** The screen of this message: the one last made when it shows the same message, else a new one. */
    public static GeofenceNotificationInfoFragment obtain(FragmentManager manager, GeoFenceTriggerData data) {
        if (instance == null || instance.data != data) {
            instance = new GeofenceNotificationInfoFragment();
            instance.data = data;
            Bundle args = new Bundle();
            args.putSerializable("lbs_data_key", data);
            instance.setArguments(args);
        }
        return instance;
    }

    public static GeofenceNotificationInfoFragment newInstance(FragmentManager manager, GeoFenceTriggerData data) {
        return obtain(manager, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView != null) {
            return this.rootView;
        }
        if (this.data == null && getArguments() != null) {
            this.data = (GeoFenceTriggerData) getArguments().getSerializable("lbs_data_key");
        }
        this.rootView = inflater.inflate(R.layout.geofence_notification_info_fragment, container, false);
        this.rootView.findViewById(R.id.toolbar_back_layout).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        if (this.data != null) {
            ((TextView) this.rootView.findViewById(R.id.toolbar_title)).setText(this.data.getTitle());
            ((TextView) this.rootView.findViewById(R.id.beacon_push_info_fragment_view_tv_info_detail)).setText(this.data.getDesc());
            String imageUrl = this.data.getImageUrl();
            if (imageUrl != null && imageUrl.length() > 0) {
                Glide.with(this).load(imageUrl).into((ImageView) this.rootView.findViewById(R.id.beacon_push_info_fragment_view_niv_icon));
            } else {
                this.rootView.findViewById(R.id.fl_add_media).setVisibility(View.GONE);
            }
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        this.rootView = null;
    }
}
