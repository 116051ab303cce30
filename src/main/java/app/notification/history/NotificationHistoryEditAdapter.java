/*
 * Binds a mixed list of notification history records to selectable rows on the history edit
 * screen. onBindViewHolder picks a branch by the record's exact class name. It then fills the
 * unread dot, avatar, title and time, restores the check box from the fragment's checkedMap, and
 * attaches a fresh CheckedChangeListener and CheckToggleClickListener. Selection state therefore
 * lives in the fragment, keyed by record, rather than in the recycled views. All rows share the
 * one layout built in onCreateViewHolder, and the two push kinds pick their title by the device
 * language read when the adapter is built.
 */
package app.notification.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryEditFragment;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;
import com.dallavel.nmns.view.CircleNetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class NotificationHistoryEditAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the checkedMap that holds the selection, the context used for inflating, the string
     * resources, and the static loadImage used by the image-bearing branches.
     */
    public final NotificationHistoryEditFragment fragment;
    /**
     * Read once at construction, so a later change of the device locale shows only in a newly
     * built adapter. The push title switches compare it with the codes en, ja and zh.
     */
    public final String language = Locale.getDefault().getLanguage();
    /**
     * Holds records of several unrelated classes. It is public and not final, so getItemCount and
     * binding use whatever list it holds at the moment of the call.
     */
    public List items;

    public NotificationHistoryEditAdapter(NotificationHistoryEditFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only NotificationEditViewHolder rows.
        NotificationEditViewHolder viewHolder = (NotificationEditViewHolder) holder;
        Object obj = this.items.get(position);
        Exhibit exhibit = null;
        // Matching is by exact runtime class name, so a subclass of a listed type passes every
        // branch. A record of no listed class leaves the recycled row showing whatever it held
        // before.
        if (obj.getClass().getName().equals(BeaconData.class.getName())) {
            BeaconData beaconData = (BeaconData) obj;
            // Only the first push content of the beacon is shown. An empty contents array throws
            // ArrayIndexOutOfBoundsException here.
            BeaconPushContent beaconPushContent = beaconData.getPushContents()[0];
            viewHolder.statusIcon.setVisibility(beaconPushContent.isUnread() ? View.VISIBLE : View.INVISIBLE);
            // The exhibit already loaded in ExhibitListFeedback.exhibitMap is used only when the
            // push type is the empty string and its id is present in the map. Any other type, or
            // an id missing from the map, takes the else branch.
            if (beaconPushContent.getType().equals("") && ExhibitListFeedback.exhibitMap.get(beaconPushContent.getId()) != null) {
                HashMap hashMap = ExhibitListFeedback.exhibitMap;
                if (hashMap.size() == 0) {
                    return;
                }
                exhibit = (Exhibit) hashMap.get(beaconPushContent.getId());
            } else {
                // Builds the exhibit from the content carried by the push itself, also for an
                // exhibit that is not loaded.
                exhibit = new Exhibit();
                exhibit.setTitleZh(beaconPushContent.getTitle_zh());
                exhibit.setTitleEn(beaconPushContent.getTitle_en());
                exhibit.setTitleJp(beaconPushContent.getTitle_jp());
                exhibit.setContentZh(beaconPushContent.getContent_zh());
                exhibit.setContentEn(beaconPushContent.getContent_en());
                exhibit.setContentJp(beaconPushContent.getContent_jp());
                exhibit.setDescZh(beaconPushContent.getDesc());
                exhibit.setDescEn(beaconPushContent.getDesc_en());
                exhibit.setDescJp(beaconPushContent.getDesc_jp());
                exhibit.setImage(beaconPushContent.getImage());
                exhibit.setAudio(beaconPushContent.getAudio());
                exhibit.setAudioEn(beaconPushContent.getAudioEn());
                exhibit.setAudioJp(beaconPushContent.getAudioJp());
                exhibit.setVideo(beaconPushContent.getVideo());
                exhibit.setVideoEn(beaconPushContent.getVideoEn());
                exhibit.setVideoJp(beaconPushContent.getVideoJp());
                exhibit.setTourTime(beaconPushContent.getTour_time());
            }
            // The title comes from whichever exhibit was chosen above: the loaded one or the one
            // built from the push.
            String title = exhibit.getTitle();
            viewHolder.statusIcon.setVisibility(beaconPushContent.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView = viewHolder.avatar;
            // Resets the avatar to the launcher icon before loadImage, so a recycled row starts
            // from the placeholder rather than the previous record's picture.
            circleNetworkImageView.setImageResource(R.drawable.ic_launcher);
            NotificationHistoryEditFragment.loadImage(this.fragment, circleNetworkImageView, exhibit.getImage());
            viewHolder.titleText.setText(title);
            // The beacon's push time is shown as the stored text, with no date formatting. The
            // later branches format a millisecond time instead.
            viewHolder.timeText.setText(beaconPushContent.getGotPushTime());
            beaconPushContent.getGotPushTime();
            CheckBox checkBox = viewHolder.selectBox;
            // A recycled row still holds the previous item's listener, so it is dropped before
            // the box is set.
            checkBox.setOnCheckedChangeListener(null);
            // The state comes from the fragment's checkedMap rather than from the reused view. A
            // record with no entry there shows unchecked.
            if (this.fragment.checkedMap.get(beaconData) != null) {
                checkBox.setChecked(((Boolean) this.fragment.checkedMap.get(beaconData)).booleanValue());
            } else {
                checkBox.setChecked(false);
            }
            // Attached only after setChecked, so restoring the saved state above fires no change
            // callback for this record.
            checkBox.setOnCheckedChangeListener(new CheckedChangeListener(3, this, beaconData));
            // Replaced on every bind, so the row never keeps a click listener built for an earlier
            // record.
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 4));
            return;
        } else if (obj.getClass().getName().equals(GeoFenceTriggerData.class.getName())) {
            GeoFenceTriggerData geoFenceTriggerData = (GeoFenceTriggerData) obj;
            // Geofence records carry their own unread flag, image URL, title and text push time,
            // and they bind the same way as the beacon branch.
            viewHolder.statusIcon.setVisibility(geoFenceTriggerData.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView2 = viewHolder.avatar;
            circleNetworkImageView2.setImageResource(R.drawable.ic_launcher);
            NotificationHistoryEditFragment.loadImage(this.fragment, circleNetworkImageView2, geoFenceTriggerData.getImageUrl());
            String title2 = geoFenceTriggerData.getTitle();
            viewHolder.titleText.setText(title2);
            viewHolder.timeText.setText(geoFenceTriggerData.getGotPushTime());
            geoFenceTriggerData.getGotPushTime();
            CheckBox checkBox2 = viewHolder.selectBox;
            checkBox2.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(geoFenceTriggerData) != null) {
                checkBox2.setChecked(((Boolean) this.fragment.checkedMap.get(geoFenceTriggerData)).booleanValue());
            } else {
                checkBox2.setChecked(false);
            }
            checkBox2.setOnCheckedChangeListener(new CheckedChangeListener(4, this, geoFenceTriggerData));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 5));
            return;
        } else if (obj.getClass().getName().equals(CreateGroupCollectionJsonObject.class.getName())) {
            CreateGroupCollectionJsonObject createGroupCollectionJsonObject = (CreateGroupCollectionJsonObject) obj;
            viewHolder.statusIcon.setVisibility(createGroupCollectionJsonObject.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView3 = viewHolder.avatar;
            // No image URL is loaded for group notices. The launcher icon serves as the picture
            // and also as the default and error image.
            circleNetworkImageView3.setImageResource(R.drawable.ic_launcher);
            circleNetworkImageView3.setDefaultImageResId(R.drawable.ic_launcher);
            circleNetworkImageView3.setErrorImageResId(R.drawable.ic_launcher);
            String string = this.fragment.getString(R.string.group_notice_title);
            // The title is the localized group notice label, a hyphen, then the group name. For
            // example, a label "Notice" and group "A" give "Notice-A".
            viewHolder.titleText.setText(string + "-" + createGroupCollectionJsonObject.getGroupName());
            // A new formatter is made on each bind. It writes year/month/day hour:minute in the
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date = new Date();
            // getCollectionNoticeTime is taken as milliseconds since the epoch, which is the unit
            // Date.setTime expects.
            date.setTime(createGroupCollectionJsonObject.getCollectionNoticeTime());
            viewHolder.timeText.setText(simpleDateFormat.format(date));
            CheckBox checkBox3 = viewHolder.selectBox;
            checkBox3.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(createGroupCollectionJsonObject) != null) {
                checkBox3.setChecked(((Boolean) this.fragment.checkedMap.get(createGroupCollectionJsonObject)).booleanValue());
            } else {
                checkBox3.setChecked(false);
            }
            checkBox3.setOnCheckedChangeListener(new CheckedChangeListener(5, this, createGroupCollectionJsonObject));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 6));
            return;
        } else if (obj.getClass().getName().equals(CustomizeEventJsonObject.class.getName())) {
            CustomizeEventJsonObject customizeEventJsonObject = (CustomizeEventJsonObject) obj;
            viewHolder.statusIcon.setVisibility(customizeEventJsonObject.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView4 = viewHolder.avatar;
            circleNetworkImageView4.setImageResource(R.drawable.ic_launcher);
            circleNetworkImageView4.setDefaultImageResId(R.drawable.ic_launcher);
            circleNetworkImageView4.setErrorImageResId(R.drawable.ic_launcher);
            String string2 = this.fragment.getString(R.string.title_element_customize_event);
            // Custom events build their title the same way as group notices: the customize event
            // label, a hyphen, then the event note.
            viewHolder.titleText.setText(string2 + "-" + customizeEventJsonObject.getCustomizeEventNote());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date2 = new Date();
            // getCustomizeEventTime is read as epoch milliseconds and shown in the same
            // year/month/day hour:minute form.
            date2.setTime(customizeEventJsonObject.getCustomizeEventTime());
            viewHolder.timeText.setText(simpleDateFormat2.format(date2));
            CheckBox checkBox4 = viewHolder.selectBox;
            checkBox4.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(customizeEventJsonObject) != null) {
                checkBox4.setChecked(((Boolean) this.fragment.checkedMap.get(customizeEventJsonObject)).booleanValue());
            } else {
                checkBox4.setChecked(false);
            }
            checkBox4.setOnCheckedChangeListener(new CheckedChangeListener(6, this, customizeEventJsonObject));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 7));
            return;
        } else if (obj.getClass().getName().equals(QuestionnairePushData.class.getName())) {
            QuestionnairePushData questionnairePushData = (QuestionnairePushData) obj;
            viewHolder.statusIcon.setVisibility(questionnairePushData.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView5 = viewHolder.avatar;
            circleNetworkImageView5.setImageResource(R.drawable.ic_launcher);
            circleNetworkImageView5.setDefaultImageResId(R.drawable.ic_launcher);
            circleNetworkImageView5.setErrorImageResId(R.drawable.ic_launcher);
            // Starts from the default title. That title stays when the language is not en, ja or
            // zh, or when the matching localized title is null or empty. For example, language en
            // with an empty English title keeps getTitle().
            String title3 = questionnairePushData.getTitle();
            String str = this.language;
            // Prefers the title in the device language when one is present.
            switch (str) {
                case "en":
                    if (questionnairePushData.getTitleEn() != null && questionnairePushData.getTitleEn().length() > 0) {
                        title3 = questionnairePushData.getTitleEn();
                    }
                    break;
                case "ja":
                    if (questionnairePushData.getTitleJp() != null && questionnairePushData.getTitleJp().length() > 0) {
                        title3 = questionnairePushData.getTitleJp();
                    }
                    break;
                case "zh":
                    if (questionnairePushData.getTitle() != null && questionnairePushData.getTitle().length() > 0) {
                        title3 = questionnairePushData.getTitle();
                    }
                    break;
                default:
                    break;
            }
            viewHolder.titleText.setText(title3);
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date3 = new Date();
            // getPushTime is taken as epoch milliseconds, like the other formatted times.
            date3.setTime(questionnairePushData.getPushTime());
            viewHolder.timeText.setText(simpleDateFormat3.format(date3));
            CheckBox checkBox5 = viewHolder.selectBox;
            checkBox5.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(questionnairePushData) != null) {
                checkBox5.setChecked(((Boolean) this.fragment.checkedMap.get(questionnairePushData)).booleanValue());
            } else {
                checkBox5.setChecked(false);
            }
            checkBox5.setOnCheckedChangeListener(new CheckedChangeListener(7, this, questionnairePushData));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 0));
            return;
        } else if (obj.getClass().getName().equals(GlobalushData.class.getName())) {
            // Global pushes follow the questionnaire branch's rules for the dot, the fixed
            // launcher avatar, the language-picked title and the formatted push time.
            GlobalushData globalushData = (GlobalushData) obj;
            viewHolder.statusIcon.setVisibility(globalushData.isUnread() ? View.VISIBLE : View.INVISIBLE);
            CircleNetworkImageView circleNetworkImageView6 = viewHolder.avatar;
            circleNetworkImageView6.setImageResource(R.drawable.ic_launcher);
            circleNetworkImageView6.setDefaultImageResId(R.drawable.ic_launcher);
            circleNetworkImageView6.setErrorImageResId(R.drawable.ic_launcher);
            // As above, the default title is kept unless the device language's own title is
            // non-empty. For example, language ja with a null Japanese title shows getTitle().
            String title4 = globalushData.getTitle();
            String str2 = this.language;
            // Prefers the title in the device language when one is present.
            switch (str2) {
                case "en":
                    if (globalushData.getTitleEn() != null && globalushData.getTitleEn().length() > 0) {
                        title4 = globalushData.getTitleEn();
                    }
                    break;
                case "ja":
                    if (globalushData.getTitleJp() != null && globalushData.getTitleJp().length() > 0) {
                        title4 = globalushData.getTitleJp();
                    }
                    break;
                case "zh":
                    if (globalushData.getTitle() != null && globalushData.getTitle().length() > 0) {
                        title4 = globalushData.getTitle();
                    }
                    break;
                default:
                    break;
            }
            viewHolder.titleText.setText(title4);
            SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date date4 = new Date();
            date4.setTime(globalushData.getPushTime());
            viewHolder.timeText.setText(simpleDateFormat4.format(date4));
            CheckBox checkBox6 = viewHolder.selectBox;
            checkBox6.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(globalushData) != null) {
                checkBox6.setChecked(((Boolean) this.fragment.checkedMap.get(globalushData)).booleanValue());
            } else {
                checkBox6.setChecked(false);
            }
            checkBox6.setOnCheckedChangeListener(new CheckedChangeListener(0, this, globalushData));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 1));
            return;
        } else if (obj.getClass().getName().equals(SimpleEventData.class.getName())) {
            SimpleEventData simpleEventData = (SimpleEventData) obj;
            ImageView imageView = viewHolder.statusIcon;
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. An unread event shows the dot, while a
            // read one hides it but keeps its space, so the avatar and title do not shift.
            int i = 0;
            if (simpleEventData.isRead) {
                i = 4;
            }
            imageView.setVisibility(i);
            CircleNetworkImageView circleNetworkImageView7 = viewHolder.avatar;
            circleNetworkImageView7.setImageResource(R.drawable.ic_launcher);
            // The image URL comes from the event's public image field and is loaded after the
            // placeholder is set.
            NotificationHistoryEditFragment.loadImage(this.fragment, circleNetworkImageView7, simpleEventData.image);
            String str3 = simpleEventData.title;
            viewHolder.titleText.setText(str3);
            // This formatter is given the default locale explicitly, with the same pattern as the
            // earlier branches.
            SimpleDateFormat simpleDateFormat5 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            Date date5 = new Date();
            // createAt is taken as epoch milliseconds.
            date5.setTime(simpleEventData.createAt);
            viewHolder.timeText.setText(simpleDateFormat5.format(date5));
            CheckBox checkBox7 = viewHolder.selectBox;
            checkBox7.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(simpleEventData) != null) {
                checkBox7.setChecked(((Boolean) this.fragment.checkedMap.get(simpleEventData)).booleanValue());
            } else {
                checkBox7.setChecked(false);
            }
            checkBox7.setOnCheckedChangeListener(new CheckedChangeListener(1, this, simpleEventData));
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 2));
            return;
        } else if (obj.getClass().getName().equals(ActivityData.class.getName())) {
            ActivityData activityData = (ActivityData) obj;
            ImageView imageView2 = viewHolder.statusIcon;
            int i2 = 0;
            // Same dot rule as for simple events, read through isRead(): a read activity hides the
            // dot but keeps its space.
            if (activityData.isRead()) {
                i2 = 4;
            }
            imageView2.setVisibility(i2);
            CircleNetworkImageView circleNetworkImageView8 = viewHolder.avatar;
            circleNetworkImageView8.setImageResource(R.drawable.ic_launcher);
            NotificationHistoryEditFragment.loadImage(this.fragment, circleNetworkImageView8, activityData.getImg_url());
            String title5 = activityData.getTitle();
            viewHolder.titleText.setText(title5);
            SimpleDateFormat simpleDateFormat6 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            Date date6 = new Date();
            // getCreatAt is taken as epoch milliseconds and formatted like the other times.
            date6.setTime(activityData.getCreatAt());
            viewHolder.timeText.setText(simpleDateFormat6.format(date6));
            CheckBox checkBox8 = viewHolder.selectBox;
            checkBox8.setOnCheckedChangeListener(null);
            if (this.fragment.checkedMap.get(activityData) != null) {
                checkBox8.setChecked(((Boolean) this.fragment.checkedMap.get(activityData)).booleanValue());
            } else {
                checkBox8.setChecked(false);
            }
            // As in every branch, the listener is attached after the saved state is restored, so
            // the restore itself triggers nothing.
            checkBox8.setOnCheckedChangeListener(new CheckedChangeListener(2, this, activityData));
            // This is the last branch, so a record that matched nothing above leaves this method
            // having changed nothing.
            viewHolder.itemView.setOnClickListener(new CheckToggleClickListener(viewHolder, 3));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, because every record kind shares this one layout. The row is
        // inflated with no parent and is not attached, since RecyclerView attaches it itself. With
        // a null root, the layout parameters declared on the layout's root are not applied.
        View inflate = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_notification_edit, (ViewGroup) null, false);
        NotificationEditViewHolder viewHolder = new NotificationEditViewHolder(inflate);
        // Each view is looked up once here, so binding reads the holder fields instead of
        // searching the tree. An id missing from the layout would leave its field null and fail on
        // the first bind.
        viewHolder.statusIcon = (ImageView) inflate.findViewById(R.id.n_h_status);
        viewHolder.avatar = (CircleNetworkImageView) inflate.findViewById(R.id.n_h_avator);
        viewHolder.titleText = (TextView) inflate.findViewById(R.id.n_h_title);
        viewHolder.timeText = (TextView) inflate.findViewById(R.id.n_h_time);
        viewHolder.selectBox = (CheckBox) inflate.findViewById(R.id.checkbox);
        return viewHolder;
    }
}
