/*
 * Shows the groups that have at least one admin member, and keeps that list current from two
 * sources. On start it reads the cached location response in AppDataStore; afterwards it follows
 * EventBus events that replace the list, remove one group or close the page. Each source ends in
 * updateGroupList, which filters the list and switches between the intro image and the
 * RecyclerView. The adapter is created on the first non-empty update and is only given new data
 * after that. The fragment registers with EventBus in onCreate and unregisters in onDestroy, so
 * events arrive for the whole fragment lifetime and not just while it is visible.
 */
package com.dallavel.nmns.group_location;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiTypeCallback;

import app.group.listeners.NoticeValueListener;
import app.group.listeners.GroupListAdapter;
import app.group.listeners.GroupMainClickListener;
import app.group.listeners.SearchFocusListener;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.google.android.material.appbar.m_2;
import com.google.android.material.button.MaterialButton;
import com.google.gson.internal.DialogHelper;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.EventMessage;
import com.dallavel.nmns.model.SendUserLocationResponse;
import com.dallavel.nmns.model.group.GroupData;
import com.dallavel.nmns.model.group.GroupInfo;
import com.dallavel.nmns.model.group.GroupMember;
import com.dallavel.nmns.view.KeyUpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 그룹 페이스
 */
public class GroupMainFragment extends Fragment implements KeyUpListener {

    /**
     * Kept from the first onCreateView, when rootView is built.
     */
    public LayoutInflater layoutInflater;
    /**
     * Inflated once and reused on later onCreateView calls, so views and click listeners survive a
     * return from the back stack.
     */
    public View rootView;
    public EventBus eventBus;
    
    public Context context;

    /**
     * Creating the fragment here matters because onCreateView reads "arg_key_open_from" from the
     * arguments; without the Bundle, getArguments() returns null there.
     */
    public static GroupMainFragment newInstance() {
        GroupMainFragment fragment = new GroupMainFragment();
        Bundle args = new Bundle();
        args.putInt("arg_key_open_from", 21);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Set in onCreateView, and set up with a layout manager and a divider the first time
     * updateGroupList runs with a non-empty list.
     */
    public RecyclerView recyclerView;
    public GroupListAdapter adapter;
    /**
     * Raw list of GroupData that is replaced by the event payload or the cached response, then
     * narrowed in place by updateGroupList.
     */
    public List groups;
    public ImageView introImage;

    public int openFrom; 
    public String language;
    public NumberPicker numberPicker;

    /**
     * Runs on the main thread, from onStart or from main-thread events, and needs rootView,
     * introImage and recyclerView, which are all set in onCreateView.
     */
    public final void updateGroupList() {
    	
        rootView.findViewById(R.id.group_main_loading).setVisibility(View.GONE);
        
        //만일 권한이 없는 그룹이면 추가를 거르자
        List temp = new ArrayList<>();
        // Keeps a group as soon as any one member has the role "admin", so each group is added at
        // most once. Every role must be non-null, or equals() throws.
        for (GroupData data : (List<GroupData>) groups) {
            if (data.getGroupMembers() != null && data.getGroupMembers().length > 0) {
                GroupMember[] members = data.getGroupMembers();
                for (GroupMember member : members) {
                    if (member.getRole().equals("admin")) {
                        temp.add(data);
                        break;
                    }
                }
            }
        }
        // From here on the field holds the filtered list, so the back-key and delete handlers see
        // only admin groups.
        groups = temp;
        
        // With an empty list it returns before touching the adapter, so an existing adapter keeps
        // its old rows behind the hidden RecyclerView.
        if (groups.size() == 0) {
            introImage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        } else if (groups.size() > 0) {
            introImage.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


        // The saved current group is handed to the adapter as the selected row in both the create
        // and the update branch.
        GroupInfo currentGroup = (GroupInfo) MultiTypeCallback.getInstance().getCurrentGroup(getActivity());
        // Layout manager, divider and adapter are attached only on this first pass, so later
        // updates don't stack extra dividers.
        if (adapter == null) {
            FragmentActivity activity = getActivity();
            List groupList = groups;
            SearchFocusListener focusListener = new SearchFocusListener(this, 1);

            GroupListAdapter groupListAdapter = new GroupListAdapter();
            groupListAdapter.activity = activity;
            ArrayList adminGroups = new ArrayList<>();
            // groups was filtered above, so this pass keeps every element; it gives the adapter a
            // separate ArrayList from the field.
            for (GroupData data : (List<GroupData>) groupList) {
                if (data.getGroupMembers() != null && data.getGroupMembers().length > 0) {
                    GroupMember[] members = data.getGroupMembers();
                    for (GroupMember member : members) {
                        if (member.getRole().equals("admin")) {
                            adminGroups.add(data);
                            break;
                        }
                    }
                }
            }
            groupListAdapter.groups = adminGroups;
            groupListAdapter.selectedGroup = currentGroup;
            groupListAdapter.focusListener = focusListener;
            adapter = groupListAdapter;

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.color.group_list_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
        } else {
            // Later updates pass the filtered list and the current group to the existing adapter
            // instead of rebuilding the RecyclerView.
            adapter.setGroups(groups, currentGroup);
        }

        DialogHelper.getInstance();
    }

    /**
     * Builds a dialog with a title and a message. The title view comes from the helper call, while
     * the message and tv_left views are looked up in the dialog by id.
     */
    public final void showInfoDialog(String title, String content) {
        AlertDialog dialog = androidx.emoji2.text.flatbuffer.a_2.g(new AlertDialog.Builder(getActivity()), new View(getActivity()));
        TextView textViewTitle = (TextView) androidx.emoji2.text.flatbuffer.a_2.e(0, androidx.emoji2.text.flatbuffer.a_2.f(dialog, 131080, 4), dialog, com.dallavel.nmns.R.layout.list_item_actionbar, com.dallavel.nmns.R.id.tv_title);
        TextView textView = (TextView) dialog.findViewById(com.dallavel.nmns.R.id.txt_message);
        textViewTitle.setText(title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(content);

        TextView tvLeft = (TextView) dialog.findViewById(com.dallavel.nmns.R.id.tv_left);
        // Clicking the left text view hands the dialog to DialogDismissListener.
        tvLeft.setOnClickListener(new DialogDismissListener(dialog, 21));

        Resources resources = getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int devicePercentageHeight = displaymetrics.heightPixels;
        // Multiplying by 7 and dividing by 7 gives the width itself; on a screen 1080 pixels wide
        // the value is 1080.
        int height = width * 7 / 7;
        // The sizing call below runs only after show(), and it receives the screen height and the
        // computed height.
        dialog.show();
        androidx.emoji2.text.flatbuffer.a_2.v(devicePercentageHeight, 5, 5, dialog.getWindow(), height);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Event 받기위해서
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            this.layoutInflater = inflater;
            // Always 21 when the fragment comes from newInstance.
            openFrom = getArguments().getInt("arg_key_open_from");
            rootView = inflater.inflate(R.layout.fragment_main_group, container, false);

            final TextView textViewCircleRadius = rootView.findViewById(R.id.description);
            introImage = rootView.findViewById(R.id.intro_img);

            // Only the language code is compared; "ko" and any unlisted language keep the image
            // set in the layout.
            String language = Locale.getDefault().getLanguage();
            switch (language) {
                case "ko":
                default:
                    break;
                case "zh":
                case "twt":
                    introImage.setImageResource(R.drawable.grouplocation_intro_zh);
                    break;
                case "en":
                    introImage.setImageResource(R.drawable.grouplocation_intro_en);
                    break;
                case "ja":
                    introImage.setImageResource(R.drawable.grouplocation_intro_ja);
                    break;
            }


            MaterialButton makeGroupBtn = rootView.findViewById(R.id.btn_make_group);
            // Each GroupMainClickListener gets this fragment and a number, 0 to 5, that picks
            // which of its actions a click runs.
            makeGroupBtn.setOnClickListener(new GroupMainClickListener(this, 0));

            MaterialButton joinBtn = rootView.findViewById(R.id.btn_join_group);
            joinBtn.setOnClickListener(new GroupMainClickListener(this, 1));


            View group_list_area = rootView.findViewById(R.id.group_list_area);
            group_list_area.setOnClickListener(new GroupMainClickListener(this, 2));

            recyclerView = rootView.findViewById(R.id.recycler_view);

            View groupmap_btn = rootView.findViewById(R.id.groupmap_btn);
            groupmap_btn.setOnClickListener(new GroupMainClickListener(this, 3));

            FrameLayout ma_btn = rootView.findViewById(R.id.ma_btn);
            ma_btn.setOnClickListener(new GroupMainClickListener(this, 4));

            FrameLayout mypage_btn = rootView.findViewById(R.id.mypage_btn);
            mypage_btn.setOnClickListener(new GroupMainClickListener(this, 5));
        }
        return rootView;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The find-friends call with false is made only when the list has loaded and is empty.
            // The back stack is popped in every case, and returning true consumes the key.
            if (groups != null && groups.size() == 0) {
                if (getActivity() != null) {
                    ((MainTabActivity) getActivity()).findFriends(false);
                }
            }
            getActivity().getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // Location responses reach this page only while it shows, as the members page's (resume puts it in).
            ((MainTabActivity) getActivity()).tabCache.remove(getClass().getSimpleName());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    // EventBus 받기
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.code) {

            // Replaces the whole list with the event payload and refreshes the views through
            // updateGroupList.
            case 25: //뭔가 변동이 생겼을 때
                // The payload must be a List of GroupData; it replaces the field before the
                // current-group check below.
                groups = (List<GroupData>) eventMessage.payload;
                GroupInfo currentGroup = (GroupInfo) MultiTypeCallback.getInstance().getCurrentGroup(getActivity());
                // When there is no saved current group and the new list has exactly one group,
                // that group's first GroupInfo is saved as current. The adapter then receives it
                // as the selection on a later update, because currentGroup was read before the
                // save.
                if (currentGroup == null && groups.size() == 1) {
                    MultiTypeCallback.getInstance().putJsonPreference(getActivity(), ((GroupData) groups.get(0)).getGroupInfos()[0], "key_preferences_current_group");
                }
                updateGroupList();
                break;
            case 30:
                GroupData deletedGroup = (GroupData) eventMessage.payload;
                // Finds the first group whose first GroupInfo key equals the deleted group's key;
                // both groups need at least one GroupInfo.
                for (GroupData data : (List<GroupData>) groups) {
                    String key_from_list = data.getGroupInfos()[0].getKey();
                    String key_from_delete = deletedGroup.getGroupInfos()[0].getKey();
                    if (key_from_list.equals(key_from_delete)) {
                        // The loop breaks right after remove(), because iterating on after
                        // removing from the list would throw ConcurrentModificationException.
                        groups.remove(data);
                        break;
                    }
                }
                updateGroupList();
                break;

            case 69:

                // 그룹 지도가 열려 있으면 함께 닫는다
                Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
                // If the GroupMap page is on top, the first immediate pop closes it, so the second
                // pop acts on the entry below it.
                if (currentFragment != null && currentFragment.getClass().getSimpleName().equals("GroupMap")) {

                    androidx.fragment.app.FragmentManager fm = getFragmentManager();
                    fm.popBackStackImmediate();
                }

                // Being immediate, this pop takes effect before the handler returns. For a stack
                // ending in this page and then GroupMap, the two pops remove both.
                getFragmentManager().popBackStackImmediate();

                break;
        }
    }

    @Override
    public final void onStart() {

        super.onStart();
        // The preference defaults to true, so while the key is absent every start simulates a tap
        // on the group list area, running listener action 2.
        boolean showMainIntroFindFriend = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("key_show_intro_find_friend", true);
        if (showMainIntroFindFriend) {
            rootView.findViewById(com.dallavel.nmns.R.id.group_list_area).callOnClick();
        }
        NoticeValueListener resumeAction = new NoticeValueListener(this, 0);
        SendUserLocationResponse sendUserLocationResponse = AppDataStore.getInstance().sendUserLocationResponse;
        // The cached response is used only when its result text is exactly "true"; its data then
        // replaces the list and goes through the same single-group rule as event 25.
        if (sendUserLocationResponse != null && sendUserLocationResponse.getResult().equals("true")) {
            groups = sendUserLocationResponse.getData();
            GroupInfo currentGroupInfo = (GroupInfo) MultiTypeCallback.getInstance().getCurrentGroup(getActivity());
            if (currentGroupInfo == null && groups.size() == 1) {
                MultiTypeCallback.getInstance().putJsonPreference(getActivity(), ((GroupData) groups.get(0)).getGroupInfos()[0], "key_preferences_current_group");
            }

            updateGroupList();
        }

        if (getActivity() != null) {
            // 여기서 일단 호출한다.
            Activity activity = (MainTabActivity) getActivity();
            // The cached data is shown first; then the location send and the friend search are
            // started through the activity, and any newer lists arrive as events.
            activity.runOnUiThread(new m_2(activity, 2, getClass(), resumeAction));
            ((MainTabActivity) getActivity()).sendUserLocation(true);
            ((MainTabActivity) getActivity()).findFriends(true);
        }
    }
}
