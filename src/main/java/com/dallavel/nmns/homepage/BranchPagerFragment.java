/*
 * Shows up to four hall titles and opens a detail screen for a tapped hall. Hall data comes from
 * AppDataStore when the view is built, or from a sticky EventBus message with code 88. The bus
 * registration is made in onCreate and removed in onDestroy, so the sticky message can arrive
 * before any view exists. bindHallTitles fills the four title views by c_id and picks each title
 * by device language. onClick finds the hall whose default title equals a BUILDINGNAME value and
 * passes it to BranchInfoActivity as a serializable extra, and an error panel is shown when the
 * store has no hall data.
 */
package com.dallavel.nmns.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.DataCacheManager.BUILDINGNAME;
import com.dallavel.nmns.model.EventMessage;

import app.group.listeners.DismissClickListener;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BranchPagerFragment extends Fragment implements View.OnClickListener {
    public EventBus eventBus;
    public TextView hall1Title = null;
    public TextView hall2Title = null;
    public TextView hall3Title = null;
    public TextView hall4Title = null;
    /**
     * Null until data is loaded, and onClick does nothing while it is null; onCreateView and
     * bindHallTitles both refill it from AppDataStore.
     */
    public HallInfo[] hallInfos = null;
    /**
     * Null until onCreateView runs; onEvent checks it to know whether the title views exist yet.
     */
    public View rootView = null;

    /**
     * Hides the error panel and rewrites the title views from the array AppDataStore holds at call
     * time. A c_id of "1" to "4" picks one of the four views; any other c_id still computes a
     * title but sets no text.
     */
    public final void bindHallTitles() {
        String lang = Locale.getDefault().getLanguage();
        rootView.findViewById(R.id.linear_error_msg).setVisibility(View.GONE);
        hallInfos = AppDataStore.getInstance().hallInfos;
        for (HallInfo hallInfo : hallInfos){
            TextView textView = null;
            switch (hallInfo.getCId()){
                case "1":
                    textView = hall1Title;
                    break;
                case "2":
                    textView = hall2Title;
                    break;
                case "3":
                    textView = hall3Title;
                    break;
                case "4":
                    textView = hall4Title;
                    break;
            }

            String title = hallInfo.getTitle();
            // Each language takes the first non-empty title in a chain: "en" tries English, then
            // default, then Japanese; "zh" tries default, then Japanese; "ja" tries only Japanese.
            // If no step matches, title keeps the getTitle value. Example: language "en" with an
            // empty English title and default "Hall A" gives "Hall A", and any other language also
            // gives the default.
            switch (lang){
                case "en":
                    if(hallInfo.getTitleEn() != null && hallInfo.getTitleEn().length() > 0){
                        title = hallInfo.getTitleEn();
                        break;
                    }
                    // no English title: fall back to the default one
                case "zh":
                    if(hallInfo.getTitle() != null && hallInfo.getTitle().length() > 0){
                        title = hallInfo.getTitle();
                        break;
                    }
                    // no default title: fall back to the Japanese one
                case "ja":
                    if(hallInfo.getTitleJp() != null && hallInfo.getTitleJp().length() > 0){
                        title = hallInfo.getTitleJp();
                    }
                    break;
            }

            if(textView != null) {
                textView.setText(title);
            }
        }
    }
    /**
     * Falls back to the default bus when none was set; registering delivers any pending sticky
     * message to onEvent right away.
     */
    private void setEventBus(){
        if(eventBus == null){
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }
    @Override
    public void onClick(View view){
        if(hallInfos == null){
            return;
        }
        Intent intent;
        // Each case scans every entry and starts one BranchInfoActivity for each entry whose
        // default title equals that view's BUILDINGNAME value, so matching goes by title, not by
        // c_id.
        switch (view.getId()){
            case R.id.hall_nmns:
                for (HallInfo hallInfo : hallInfos){
                    if(hallInfo != null){
                        if(hallInfo.getTitle().equals(BUILDINGNAME.NMNS.toString())){
                            intent = new Intent(getActivity(), BranchInfoActivity.class);
                            intent.putExtra("hallInfo", hallInfo);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.hall_9121:
                for (HallInfo hallInfo : hallInfos){
                    if(hallInfo != null){
                        if(hallInfo.getTitle().equals(BUILDINGNAME.NINE21.toString())){
                            intent = new Intent(getActivity(), BranchInfoActivity.class);
                            intent.putExtra("hallInfo", hallInfo);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.hall_fhk:
                for (HallInfo hallInfo : hallInfos){
                    if(hallInfo != null){
                        if(hallInfo.getTitle().equals(BUILDINGNAME.FHK.toString())){
                            intent = new Intent(getActivity(), BranchInfoActivity.class);
                            intent.putExtra("hallInfo", hallInfo);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.hall_cfpp:
                for (HallInfo hallInfo : hallInfos){
                    if(hallInfo != null){
                        if(hallInfo.getTitle().equals(BUILDINGNAME.CFPP.toString())){
                            intent = new Intent(getActivity(), BranchInfoActivity.class);
                            intent.putExtra("hallInfo", hallInfo);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Registering here makes the subscription span the whole fragment lifetime, paired with
        // the unregister in onDestroy.
        setEventBus();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_branch_pager, container, false);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.text_toolbar_title);
        title.setText(getString(R.string.info_branch));
        FrameLayout dismiss = toolbar.findViewById(R.id.frm_dismiss);
        dismiss.setOnClickListener(new DismissClickListener(this, 5));
        hall1Title = rootView.findViewById(R.id.text_hall1_title);
        hall2Title = rootView.findViewById(R.id.text_hall2_title);
        hall3Title = rootView.findViewById(R.id.text_hall3_title);
        hall4Title = rootView.findViewById(R.id.text_hall4_title);

        rootView.findViewById(R.id.hall_nmns).setOnClickListener(this);
        rootView.findViewById(R.id.hall_9121).setOnClickListener(this);
        rootView.findViewById(R.id.hall_fhk).setOnClickListener(this);
        rootView.findViewById(R.id.hall_cfpp).setOnClickListener(this);

        // The store's array decides between the error panel and the titles; a null array leaves
        // the title views as inflated.
        hallInfos = AppDataStore.getInstance().hallInfos;
        if(hallInfos == null){
            rootView.findViewById(R.id.linear_error_msg).setVisibility(View.VISIBLE);
        }
        else{
            bindHallTitles();
        }

        return rootView;
    }
    @Override
    public void onDestroy(){
        if(eventBus != null){
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
    /**
     * Sticky on the main thread: the latest sticky message arrives at registration, and views are
     * touched only on the main thread. Only code 88 is handled, with its payload cast to InfoData;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage message){

        switch (message.code){
            case 88 :
                InfoData infoData = (InfoData)message.payload;
                hallInfos = infoData.getHall_info();
                String address = hallInfos[0].getAddress();
                // Before onCreateView there is no view yet; onCreateView binds the titles itself.
                if(rootView != null){
                    bindHallTitles();
                }
                break;
        }
    }
}
