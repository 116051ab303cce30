/*
 * Shows the detail page for one exhibit, play or activity, opened from a list item, from an
 * activity record or from a bare id, each put in the argument bundle by one of the three factory
 * methods. onViewCreated turns those arguments into expoId, listItem and activityData, and sets
 * isPast or isStartingSoon from the item's date and time. onStart fills the views directly for
 * special exhibits. Otherwise it takes activity data from the AppDataStore cache or posts an
 * ExpoDataLoader, and refreshDisplay passes the view update to ExpoDetailUpdater on the UI thread.
 * The host must be a MainTabActivity, because background work is posted through its
 * postToMiscThread.
 */
package com.dallavel.nmns.expo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.task.TaskRunner;

import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.ActionClickListener;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_events.DescriptionLongClickListener;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback;
import com.dallavel.nmns.model.calendar_activity.SpecialExhibit;
import com.dallavel.nmns.view.KeyUpListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The view and state fields are public, and the fragment itself is handed to ActionClickListener,
 * TaskRunner, ExpoDataLoader and ExpoDetailUpdater.
 */
public class DetailExpoPageFragment extends Fragment implements KeyUpListener {

    public View rootView; //root view of this class
    public TextView titleView;
    public TextView dateView;
    public TextView placeView;
    public TextView extraView;
    public TextView contentView;
    public MaterialButton primaryButton;
    public MaterialButton secondaryButton;

    public View backView;
    public View reminderView;
    public View actionView;

    public ImageView imageView;

    /**
     * Full display width in pixels, set in onAttach.
     */
    public int screenWidth; //width of screen
    /**
     * Id used for fetching details. onViewCreated takes it from the activity data first, then the
     * list item, then the bare id argument, and it may stay null.
     */
    public String expoId;
    public boolean isReady = false;

    /**
     * When activity data is in the arguments, this is replaced by an item built from that data.
     */
    public ExpoListItem listItem;
    /**
     * Also filled in onStart from the first entry of a cached ActivityFeedback, so a later onStart
     * takes the activity branch.
     */
    public ActivityData activityData; //used when user looks into activity;
    public boolean isPast = false; //indicate the activity/play is already passed now.
    public boolean isStartingSoon = false; //indicate that the activity is about to start within an hour
    /**
     * Create a new instance of DetailExpoPageFragment for the given list item.
     */
    public static DetailExpoPageFragment newInstanceForListItem(ExpoListItem input_item, boolean _enable_notification) {
        // The item travels serialized under a key that onViewCreated reads back word for word,
        // trailing space included, so both strings must stay identical.
        DetailExpoPageFragment fragment = new DetailExpoPageFragment();

        // Supply the list item as an argument.
        Bundle args = new Bundle();
        args.putSerializable("pass ExpolistItem here ", input_item);
        // All three factories store the reminder flag under this same key.
        args.putBoolean("enable the reminder icon", _enable_notification);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Create a new instance of DetailExpoPageFragment for the given activity data.
     */
    public static DetailExpoPageFragment newInstanceForActivity(ActivityData _data, boolean _enable_notification) {
        DetailExpoPageFragment fragment = new DetailExpoPageFragment();

        // Supply the activity data as an argument.
        Bundle args = new Bundle();
        // When this argument is present, onViewCreated prefers it over any list item or id.
        args.putSerializable("today activity data", _data);
        args.putBoolean("enable the reminder icon", _enable_notification);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Create a new instance of DetailExpoPageFragment for the given expo id.
     */
    public static DetailExpoPageFragment newInstanceForExpoId(String strArgs, boolean _enable_notification) {
        DetailExpoPageFragment fragment = new DetailExpoPageFragment();

        // Supply the expo id as an argument.
        Bundle args = new Bundle();

        // Only read when the bundle holds neither activity data nor a list item. A null id makes
        // onStart fetch with the id "0".
        args.putString("expo id for detail page", strArgs);
        args.putBoolean("enable the reminder icon", _enable_notification);

        args.remove("pass ExpolistItem here ");

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Reads the display width in pixels through the host activity's window manager; the host
        // is already set when onAttach runs.
        DisplayMetrics metrics = new DisplayMetrics(); //retrieve the screen width
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
    }//end of onAttach
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the parent is null, the layout root's layout_ attributes are not applied by this
        // call. The fragment manager adds the returned view to the container.
        rootView = inflater.inflate(R.layout.detail_expo_page, null, false);

        titleView = (TextView) rootView.findViewById(R.id.detail_title);
        dateView = (TextView) rootView.findViewById(R.id.detail_date);
        placeView = (TextView) rootView.findViewById(R.id.detail_place);
        extraView = (TextView) rootView.findViewById(R.id.detail_extra);


        imageView = (ImageView) rootView.findViewById(R.id.detail_image);

        contentView = (TextView) rootView.findViewById(R.id.detail_content);
        // This long-click handler is built with 2; the special-exhibit path in onStart replaces it
        // with one built with 3.
        contentView.setOnLongClickListener(new DescriptionLongClickListener(2));
        contentView.setVerticalScrollBarEnabled(false);
        contentView.setBackgroundColor(Color.WHITE);

        primaryButton = (MaterialButton) rootView.findViewById(R.id.detail_primary_button);
        secondaryButton = (MaterialButton) rootView.findViewById(R.id.detail_secondary_button);

        backView = rootView.findViewById(R.id.top_back_button);

        reminderView = rootView.findViewById(R.id.reminder_imgae_button);
        actionView = rootView.findViewById(R.id.action_button);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        TextView toolBarTitleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolBarTitleView.setText(getString(R.string.expo_search_page_detail));

        FrameLayout menu_button = (FrameLayout) toolbar.findViewById(R.id.home_page_button);
        FrameLayout back_button = (FrameLayout) toolbar.findViewById(R.id.back_page_button);

        // One listener instance is shared by all six clickable views registered below, and the two
        // toolbar buttons are also passed to its constructor.
        ActionClickListener clickListener = new ActionClickListener(this,
                5,
                menu_button, back_button);

        menu_button.setOnClickListener(clickListener);
        back_button.setOnClickListener(clickListener);

        primaryButton.setOnClickListener(clickListener);
        secondaryButton.setOnClickListener(clickListener);
        reminderView.setOnClickListener(clickListener);
        actionView.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Without arguments, all three fields stay null. The timing check is then skipped, and
        // onStart fetches with the id "0".
        if(args != null){

            activityData = (ActivityData) args.getSerializable("today activity data");

            listItem = (ExpoListItem) args.getSerializable("pass ExpolistItem here ");

            args.getBoolean("enable the reminder icon", false);

            if (activityData != null) {

                // Activity data wins over any list item in the bundle: the item read above is
                // replaced by one built from the activity.
                expoId = activityData.getId();

                DateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Today's date, as yyyy-MM-dd in the default locale, becomes the item's date. The
                // time argument is empty, so the timing check below throws ParseException and both
                // flags stay false.
                String date10 = f1.format(new Date());

                // Uses the eighteen-argument constructor, so table is null and dataStatus keeps
                // its HAS_DATA default.
                listItem = new ExpoListItem(
                        activityData.getId(),
                        "",
                        getString(R.string.home_page_list_group_button_0),
                        "劇場",
                        activityData.getTitle(),
                        "",
                        date10,
                        activityData.getLocation(),
                        "",
                        "",
                        null,
                        "theme",
                        getString(R.string.my_event_used_category_text_calendar),
                        "",
                        "",
                        "",
                        "",
                        ""
                );

            } else { //activityData == null

                if (listItem != null) {

                    expoId = listItem.getId();

                    listItem.getTime();
                } else {
                    // Last resort: the bare id from newInstanceForExpoId, or null when the bundle
                    // holds none.
                    expoId = args.getString("expo id for detail page", null);
                }
            }
        }

/***** This section of code is mainly used to check whether the play/activity is passed by *******/
        if (listItem != null) {
            listItem.getDate();
            listItem.getTime();

            DateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            try {

                // A null date is replaced on the item itself with today's date. The parse below
                // sees it, and so does any other holder of the same item.
                if (listItem.getDate() == null) { //if all information of date is null, then fetch current day.
                    DateFormat f2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    String date10 = f2.format(new Date());

                    listItem.setDate(date10);
                }

                // Date and time are joined with one space to match the pattern, so "2019-05-02"
                // and "13:30" give "2019-05-02 13:30". An empty or null time makes parse throw.
                Date d1 = f1.parse(listItem.getDate() + " " + listItem.getTime());

                long current = System.currentTimeMillis();
                long startTime = d1.getTime();

                // A start time equal to now falls to the else branch with distance 0, which sets
                // neither flag.
                if (current > startTime) {
                    isPast = true;
                } else {
                    // Negative when the start lies ahead; for example, a start 30 minutes away
                    // gives -1,800,000 ms.
                    long distance = (current - startTime);

                    // 60 × 60 × 1000 = 3,600,000 ms, one hour.
                    long minute = 60 * 60 * 1000;

                    // Continuing the example, |-1,800,000| < 3,600,000, so isStartingSoon becomes
                    // true. A start 90 minutes away leaves it false.
                    if (distance < 0 && Math.abs(distance) < minute) {
                        isStartingSoon = true;
                    }
                }

            } catch (ParseException e) {
                // On a parse failure, both flags keep their false defaults and the page still
                // loads.
                e.printStackTrace();
            }
        }
/*********************************************************************************/
    }

    @Override
    public void onStart() {
        super.onStart();

        // Passed to the ExpoDataLoader posted at the end of this method, whichever branch sets it.
        String fetch_id;

        // Activity data, whether from the arguments or from a cache hit in an earlier onStart, is
        // shown at once without the loading indicator.
        if (activityData != null) {
            fetch_id = activityData.getId();

            refreshDisplay();

        } else {
            fetch_id = expoId;

            if (expoId != null) {

                //if the list item is the unit of "special exhibit"
                if (listItem != null && listItem.getCategory().equals("sp")) {

                    titleView = (TextView) rootView.findViewById(R.id.detail_title);
                    dateView = (TextView) rootView.findViewById(R.id.detail_date);
                    placeView = (TextView) rootView.findViewById(R.id.detail_place);
                    extraView = (TextView) rootView.findViewById(R.id.detail_extra);

                    imageView = (ImageView) rootView.findViewById(R.id.detail_image);

                    contentView = (TextView) rootView.findViewById(R.id.detail_content);
                    // Replaces the long-click handler set in onCreateView with one built with 3.
                    contentView.setOnLongClickListener(new DescriptionLongClickListener(3));
                    contentView.setVerticalScrollBarEnabled(false);
                    contentView.setBackgroundColor(Color.WHITE);

                    // For this category the item's table must hold a SpecialExhibit, or the cast
                    // throws ClassCastException.
                    SpecialExhibit cur_item = (SpecialExhibit) listItem.getTable();

                    titleView.setText(cur_item.getTitle()); //title

                    //build a simple string format for the date
                    String date_string_show;
                    {
                        // The text has the form "<exhibit label>: <begin> ~ <end>", with both
                        // dates shown as the exhibit stores them.
                        date_string_show = getString(R.string.my_event_used_category_text_exhibit) + ": " + cur_item.getBegin_date() + " ~ " + cur_item.getEnd_date();

                        dateView.setText(date_string_show); //date
                    }

                    String image_url = cur_item.getImgUrl();
                    // Bitmaps are cached in AppDataStore keyed by image URL, and a hit skips the
                    // download.
                    Bitmap cur_bitmap = AppDataStore.getInstance().getBitmap(image_url);

                    // Three outcomes. With no cached bitmap and a non-empty URL, a loader is
                    // posted to the misc thread. A null or empty URL hides the image view. A
                    // cached bitmap is applied on the UI thread.
                    if (cur_bitmap == null) { //fetch image online if its bitmap instance is unavailable
                        if (image_url == null) {  //display this list item without an image
                            imageView.setVisibility(View.GONE);
                        } else {
                            if (image_url.length() > 0) {

                                // Posted only while an activity is attached; otherwise the image
                                // is neither loaded nor hidden.
                                TaskRunner imageLoader = new TaskRunner(17, this, image_url);

                                if (getActivity() != null)
                                    ((MainTabActivity) getActivity()).postToMiscThread(imageLoader);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    } else {//use the previous image instance

                        if (getActivity() != null) {
                            // onStart runs on the UI thread, so runOnUiThread runs this update at
                            // once rather than queuing it.
                            TaskRunner imageUpdate = new TaskRunner(18, this, cur_bitmap);

                            getActivity().runOnUiThread(imageUpdate);
                        }
                    }

                    String item_content = cur_item.getContent(); //content

                    if (item_content != null) { //display the text
                        if (item_content.length() > 0) {
                            // Whitespace is trimmed only after the length check, so content made
                            // only of spaces leaves the view visible but blank.
                            contentView.setText(item_content.trim());
                        } else { //hide the empty content
                            contentView.setVisibility(View.GONE);
                        }
                    } else { //hide the empty content
                        contentView.setVisibility(View.GONE);
                    }

                    // Tag and label hold the same string, and the content description adds the
                    // button suffix string to it.
                    primaryButton.setTag(getString(R.string.menu_list_first_sub_item_0));
                    primaryButton.setText(getString(R.string.menu_list_first_sub_item_0));
                    primaryButton.setContentDescription(getString(R.string.menu_list_first_sub_item_0) + getString(R.string.detail_button));

                    primaryButton.setVisibility(View.VISIBLE);

                    String url = cur_item.getUrl();
                    if (url != null) {
                        if (url.length() > 0) {

                            // The tag holds the exhibit URL, and the button is shown only when
                            // that URL is non-empty. Its label is not set here.
                            secondaryButton.setTag(url);
                            secondaryButton.setVisibility(View.VISIBLE);
                        } else
                            secondaryButton.setVisibility(View.GONE);
                    } else
                        secondaryButton.setVisibility(View.GONE);
                } else { //fetch the list item online if its category is activity/play

                    // The loading indicator is shown here; refreshDisplay hides it as the details are shown.
                    View loadingView = rootView.findViewById(R.id.loading_indicator);
                    // Shown before any lookup. On a cache miss, nothing in this method hides it
                    // again.
                    loadingView.setVisibility(View.VISIBLE);

                    AppDataStore dataStore = AppDataStore.getInstance();

                    // The shared feedback map is created on the singleton when first needed, so
                    // the lookup below never runs against null.
                    if (dataStore.activityFeedbackMap == null) {
                        dataStore.activityFeedbackMap = new HashMap<>();
                    }

                    // Feedback is cached per event id, the same id that is passed to the loader.
                    String cur_key = fetch_id;

                    ActivityFeedback cur_feedback;
                    cur_feedback = dataStore.activityFeedbackMap.get(cur_key);

                    if (cur_feedback == null) { //if the cached data doesn't exist

                        // This loader, built with 1, is posted in addition to the one built with 0
                        // at the end of onStart.
                        if (getActivity() != null)
                            ((MainTabActivity) getActivity()).postToMiscThread(new ExpoDataLoader(this, fetch_id, 1)); //fetch list item online
                    } else {
                        {
                            AppDataStore store = AppDataStore.getInstance();

                            if (store.activityFeedbackMap == null) {
                                store.activityFeedbackMap = new HashMap<>();
                            }
                            // Takes index 0 of the cached data array, so a cached entry whose
                            // array is empty throws ArrayIndexOutOfBoundsException.
                            activityData = store.activityFeedbackMap.get(fetch_id).getData()[0]; //fetch the first activity data from the cache
                        }

                        refreshDisplay();
                    }
                }
            } else {
                fetch_id = "0"; //fallback id when no id is given
            }
        }

        // Runs on every start and in every branch, including special exhibits and cache hits, as
        // long as an activity is attached.
        if (getActivity() != null)
            ((MainTabActivity) getActivity()).postToMiscThread(new ExpoDataLoader(this, fetch_id, 0));
    }//end of onStart

    /**
     * The view changes themselves are handed to the UI thread rather than made by the calling
     * thread.
     */
    public void refreshDisplay() { //refresh the detail views on the UI thread
        // Fragment.isVisible is false unless the fragment is added, not hidden, and its view is
        // attached to a window and visible. In that case nothing is updated and the loading
        // indicator keeps its state.
        if (!isVisible()) { //check whether the fragment is visible
            isVisible();
            isDetached();
            return;
        }


        {

            // ExpoDetailUpdater, built with 0, performs the update. Without an attached activity
            // the update is skipped, but the spinner is still hidden.
            if (getActivity() != null)
                getActivity().runOnUiThread(new ExpoDetailUpdater(this, 0));
            // The spinner shown in onStart goes as the details are shown, whichever path brought them.
            View loadingView = rootView.findViewById(R.id.loading_indicator);
            // Both this post and runOnUiThread go to the main thread's queue in order, so the
            // spinner goes only after ExpoDetailUpdater has run.
            loadingView.post(() -> loadingView.setVisibility(View.GONE));
        }
    }//end of refreshDisplay
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { //click the back button will activate this overridden method

        boolean handled = false;
        // Only the back key is consumed; any other key returns false so the caller can handle it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // popBackStack is asynchronous: the pop happens when the fragment manager next
                // runs its pending transactions. getActivity must be non-null here.
                getActivity().getSupportFragmentManager().popBackStack(); //remove this class instance immediately

                handled = true;
                break;
        }
        return handled;
    }//end of onKeyUp

}//end of class
