/*
 * Binds a list holding records of several unrelated classes into rows of one shared layout.
 * onCreateViewHolder inflates the row and caches its five views in a NotificationViewHolder;
 * onBindViewHolder then picks a branch by the item's exact runtime class and fills the unread
 * icon, image, title, body and time, localizing text by the device language captured when the
 * adapter is built. Each branch also installs a fresh click listener carrying the adapter, the
 * item, the holder and an integer unique to that branch. Because holders are recycled across all
 * types, each branch must set every view it relies on.
 */
package app.notification.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.listeners.ActionClickListener;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment;
import com.dallavel.nmns.model.ExhibitListFeedback;
import com.dallavel.nmns.model.beacon.BeaconData;
import com.dallavel.nmns.model.beacon.BeaconPushContent;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.building.POI;
import com.dallavel.nmns.model.calendar_activity.ActivityData;
import com.dallavel.nmns.model.event.CustomizeEventJsonObject;
import com.dallavel.nmns.model.event.SimpleEventData;
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData;
import com.dallavel.nmns.model.group.CreateGroupCollectionJsonObject;
import com.dallavel.nmns.model.public_push.GlobalushData;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;
import com.dallavel.nmns.multi_navi.DispatchClickListener;
import com.dallavel.nmns.ViewClickHandler;
import com.dallavel.nmns.view.CircleNetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * getItemViewType is not overridden, so every row has view type 0 and any holder can be rebound to
 * an item of any class.
 */
public final class NotificationHistoryAdapter extends RecyclerView.Adapter {

  /**
   * Supplies the Context for inflation and the string resources, and is handed to showHint with
   * each image view.
   */
  public final NotificationHistoryFragment fragment;

  /**
   * Kept by reference from the constructor, not copied, so a caller that changes it must notify
   * the adapter; it must not be null, since getItemCount reads its size.
   */
  public List items;

  /**
   * Read once when the adapter is built, so a language change while it lives is not seen. Only
   * "zh", "en" and "ja" are matched; any other code keeps the base field.
   */
  public final String lang = Locale.getDefault().getLanguage();

  public NotificationHistoryAdapter(NotificationHistoryFragment fragment, ArrayList arrayList) {
    this.fragment = fragment;
    this.items = arrayList;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    // The cast holds because onCreateViewHolder only ever creates NotificationViewHolder.
    NotificationViewHolder vh = (NotificationViewHolder) viewHolder;
    final Object obj = items.get(i);
    // Exact class names are compared, so a subclass instance matches no branch; an item of an
    // unlisted class leaves the holder showing whatever it was last bound to.
    if (obj.getClass().getName().equals(BeaconData.class.getName())) {
      BeaconData beaconData = (BeaconData) obj;
      // Only the first push content is shown; the array must hold at least one element or the
      // index throws.
      final BeaconPushContent beaconPushContent = beaconData.getPushContents()[0];
      Exhibit exhibit;
      // The stored exhibit is used only when the content type is exactly "exh" and its id is found
      // in the static exhibit map.
      if (beaconPushContent.getType().equals("exh")
          && ExhibitListFeedback.exhibitMap.get(beaconPushContent.getId()) != null) {
        ExhibitListFeedback.CREATOR.getClass();
        // Reached only when the exhibit is loaded, so the map is not empty here.
        if (ExhibitListFeedback.exhibitMap.size() == 0) {
          return;
        }
        // The condition above ensures this lookup is not null.
        exhibit = (Exhibit) ExhibitListFeedback.exhibitMap.get(beaconPushContent.getId());
      } else {
        // For non-"exh" content, or an exhibit that is not loaded, a throwaway Exhibit is built
        // from the push payload so the same
        // title, image and click handling apply.
        Exhibit exhibit2 = new Exhibit();
        exhibit2.setTitleZh(beaconPushContent.getTitle_zh());
        exhibit2.setTitleEn(beaconPushContent.getTitle_en());
        exhibit2.setTitleJp(beaconPushContent.getTitle_jp());
        exhibit2.setContentZh(beaconPushContent.getContent_zh());
        exhibit2.setContentEn(beaconPushContent.getContent_en());
        exhibit2.setContentJp(beaconPushContent.getContent_jp());
        // The Chinese description comes from getDesc, the only description getter here without a
        // language suffix.
        exhibit2.setDescZh(beaconPushContent.getDesc());
        exhibit2.setDescEn(beaconPushContent.getDesc_en());
        exhibit2.setDescJp(beaconPushContent.getDesc_jp());
        exhibit2.setImage(beaconPushContent.getImage());
        exhibit2.setAudio(beaconPushContent.getAudio());
        exhibit2.setAudioEn(beaconPushContent.getAudioEn());
        exhibit2.setAudioJp(beaconPushContent.getAudioJp());
        exhibit2.setVideo(beaconPushContent.getVideo());
        exhibit2.setVideoEn(beaconPushContent.getVideoEn());
        exhibit2.setVideoJp(beaconPushContent.getVideoJp());
        exhibit2.setTourTime(beaconPushContent.getTour_time());
        exhibit = exhibit2;
      }
      // Resolved once and shared by the row and the click handler, so both use the same text.
      final String title = exhibit.getTitle();
      // INVISIBLE rather than GONE keeps the indicator's space, so titles line up whether or not
      // the item is unread.
      vh.icon.setVisibility(beaconPushContent.isUnread() ? View.VISIBLE : View.INVISIBLE);
      // Resetting to the placeholder first drops a picture left by the previously bound row before
      // the new URL goes to showHint.
      vh.image.setImageResource(R.drawable.nopic);
      NotificationHistoryFragment.showHint(this.fragment, vh.image, exhibit.getImage());
      vh.title.setText(title);
      vh.body.setVisibility(View.GONE);
      vh.time.setText(beaconPushContent.getGotPushTime());
      beaconPushContent.getGotPushTime();
      // A new listener per bind replaces the recycled holder's old one, so a tap always acts on
      // the item now shown.
      vh.itemView.setOnClickListener(
          new ViewClickHandler(this, beaconPushContent, beaconData, exhibit, vh, title, 1));
    } else if (obj.getClass().getName().equals(GeoFenceTriggerData.class.getName())) {
      GeoFenceTriggerData geoFenceTriggerData = (GeoFenceTriggerData) obj;
      vh.icon.setVisibility(geoFenceTriggerData.isUnread() ? View.VISIBLE : View.INVISIBLE);
      vh.image.setImageResource(R.drawable.nopic);
      NotificationHistoryFragment.showHint(this.fragment, vh.image,
          geoFenceTriggerData.getImageUrl());
      String title = geoFenceTriggerData.getTitle();
      vh.title.setText(title);
      vh.body.setVisibility(View.GONE);
      vh.time.setText(geoFenceTriggerData.getGotPushTime());
      geoFenceTriggerData.getGotPushTime();
      vh.itemView.setOnClickListener(new ActionClickListener(this, 7, geoFenceTriggerData, vh));
    } else {
      if (obj.getClass().getName().equals(CreateGroupCollectionJsonObject.class.getName())) {
        CreateGroupCollectionJsonObject newGroupCollectionData =
            (CreateGroupCollectionJsonObject) obj;
        vh.icon.setVisibility(newGroupCollectionData.isUnread() ? View.VISIBLE : View.INVISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        // These branches have no image URL, so the placeholder is also set as the default and
        // error resource.
        vh.image.setDefaultImageResId(R.drawable.nopic);
        vh.image.setErrorImageResId(R.drawable.nopic);
        // Label, hyphen, group name: label "X" and group "A" give "X-A".
        String title2 = this.fragment.getString(R.string.title_notification_history_group_collection)
            + "-" + newGroupCollectionData.getGroupName();
        vh.title.setText(title2);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = new Date();
        // This Date is reused: it holds the notice time here and is reset to the meeting time
        // further down.
        date.setTime(newGroupCollectionData.getCollectionNoticeTime());
        String collectionNoticeTime = simpleDateFormat.format(date);
        vh.time.setText(collectionNoticeTime);
        vh.body.setVisibility(View.VISIBLE);
        String collectionPlace = newGroupCollectionData.getCollectionPlace();
        String content = "";
        if (collectionPlace != null && collectionPlace.length() > 0) {
          POI poi = (POI) com.google.android.gms.internal.mlkit_common.a_2.h(POI.class, collectionPlace);
          // Starts from the base name and switches only when the locale's own field is non-null
          // and non-empty, so lang "ja" with an empty Jp name keeps the base name.
          String poiName = poi.getName();
          switch (this.lang) {
            case "zh":
              if (poi.getName() != null && poi.getName().length() > 0) {
                poiName = poi.getName();
              }
              break;
            case "en":
              if (poi.getNameEn() != null && poi.getNameEn().length() > 0) {
                poiName = poi.getNameEn();
              }
              break;
            case "ja":
              if (poi.getNameJp() != null && poi.getNameJp().length() > 0) {
                poiName = poi.getNameJp();
              }
              break;
            default:
              if (poi.getName() != null && poi.getName().length() > 0) {
                poiName = poi.getName();
              }
              break;
          }
          content = this.fragment.getString(R.string.string_group_user_collection_history)
              + ":" + poiName;
        }
        long collectionTime = newGroupCollectionData.getCollectionTime();
        // Zero or less counts as unset and adds no line. With both parts the body is the place
        // line, "\n", then the time line; with only a time there is no leading newline.
        if (collectionTime > 0) {
          date.setTime(collectionTime);
          if (content.length() > 0) {
            content = content + "\n";
          }
          content = content + (this.fragment.getString(R.string.string_meetup_time)
              + ":" + simpleDateFormat.format(date));
        }
        // When content is empty the body is cleared so no text from a recycled holder remains.
        if (content.length() > 0) {
          vh.body.setText(content);
        } else {
          vh.body.setText("");
        }
        vh.itemView.setOnClickListener(
            new ActionClickListener(this, 8, newGroupCollectionData, vh));
        return;
      }
      if (obj.getClass().getName().equals(CustomizeEventJsonObject.class.getName())) {
        CustomizeEventJsonObject customizeEventJsonObj = (CustomizeEventJsonObject) obj;
        vh.icon.setVisibility(customizeEventJsonObj.isUnread() ? View.VISIBLE : View.INVISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        vh.image.setDefaultImageResId(R.drawable.nopic);
        vh.image.setErrorImageResId(R.drawable.nopic);
        // The localized label, "-", then the event note; the body is hidden for this type.
        String str3 = this.fragment.getString(R.string.title_element_customize_event) + "-"
            + customizeEventJsonObj.getCustomizeEventNote();
        vh.title.setText(str3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date();
        date.setTime(customizeEventJsonObj.getCustomizeEventTime());
        vh.body.setVisibility(View.GONE);
        vh.time.setText(sdf.format(date));
        vh.itemView
            .setOnClickListener(new ActionClickListener(this, 9, customizeEventJsonObj, vh));
        return;
      }
      if (obj.getClass().getName().equals(QuestionnairePushData.class.getName())) {
        QuestionnairePushData questionnaire = (QuestionnairePushData) obj;
        vh.icon.setVisibility(questionnaire.isUnread() ? View.VISIBLE : View.INVISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        vh.image.setDefaultImageResId(R.drawable.nopic);
        vh.image.setErrorImageResId(R.drawable.nopic);
        // Title and body each start from the base field and switch to the En or Jp field only when
        // it is non-null and non-empty, so "en" with an empty English title keeps the base title.
        String title = questionnaire.getTitle();
        switch (this.lang) {
          case "zh":
            if (questionnaire.getTitle() != null && questionnaire.getTitle().length() > 0) {
              title = questionnaire.getTitle();
            }
            break;
          case "en":
            if (questionnaire.getTitleEn() != null && questionnaire.getTitleEn().length() > 0) {
              title = questionnaire.getTitleEn();
            }
            break;
          case "ja":
            if (questionnaire.getTitleJp() != null && questionnaire.getTitleJp().length() > 0) {
              title = questionnaire.getTitleJp();
            }
            break;
          default:
            break;
        }
        vh.title.setText(title);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date();
        date.setTime(questionnaire.getPushTime());
        String content = questionnaire.getBody();
        switch (this.lang) {
          case "zh":
            if (questionnaire.getBody() != null && questionnaire.getBody().length() > 0) {
              content = questionnaire.getBody();
            }
            break;
          case "en":
            if (questionnaire.getBodyEn() != null && questionnaire.getBodyEn().length() > 0) {
              content = questionnaire.getBodyEn();
            }
            break;
          case "ja":
            if (questionnaire.getBodyJp() != null && questionnaire.getBodyJp().length() > 0) {
              content = questionnaire.getBodyJp();
            }
            break;
          default:
            break;
        }
        vh.body.setText(content);
        vh.body.setVisibility(View.VISIBLE);
        vh.time.setText(simpleDateFormat.format(date));
        // The formatter and the Date are passed along with the item; this listener class is shared
        // with the GlobalushData branch, which passes 3 instead of 2.
        vh.itemView.setOnClickListener(
            new DispatchClickListener(this, questionnaire, vh, simpleDateFormat, date, 2));
        return;
      }
      if (obj.getClass().getName().equals(GlobalushData.class.getName())) {
        GlobalushData globalushData = (GlobalushData) obj;
        vh.icon.setVisibility(globalushData.isUnread() ? View.VISIBLE : View.INVISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        vh.image.setDefaultImageResId(R.drawable.nopic);
        vh.image.setErrorImageResId(R.drawable.nopic);
        // Same rule as the questionnaire branch, applied to title and body separately, so a row
        // can pair a localized title with a base body.
        String title = globalushData.getTitle();
        switch (this.lang) {
          case "zh":
            if (globalushData.getTitle() != null && globalushData.getTitle().length() > 0) {
              title = globalushData.getTitle();
            }
            break;
          case "en":
            if (globalushData.getTitleEn() != null && globalushData.getTitleEn().length() > 0) {
              title = globalushData.getTitleEn();
            }
            break;
          case "ja":
            if (globalushData.getTitleJp() != null && globalushData.getTitleJp().length() > 0) {
              title = globalushData.getTitleJp();
            }
            break;
          default:
            break;
        }
        vh.title.setText(title);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date();
        date.setTime(globalushData.getPushTime());
        String content = globalushData.getBody();
        switch (this.lang) {
          case "zh":
            if (globalushData.getBody() != null && globalushData.getBody().length() > 0) {
              content = globalushData.getBody();
            }
            break;
          case "en":
            if (globalushData.getBodyEn() != null && globalushData.getBodyEn().length() > 0) {
              content = globalushData.getBodyEn();
            }
            break;
          case "ja":
            if (globalushData.getBodyJp() != null && globalushData.getBodyJp().length() > 0) {
              content = globalushData.getBodyJp();
            }
            break;
          default:
            break;
        }
        vh.body.setText(content);
        vh.body.setVisibility(View.VISIBLE);
        vh.time.setText(simpleDateFormat.format(date));
        vh.itemView.setOnClickListener(
            new DispatchClickListener(this, globalushData, vh, simpleDateFormat, date, 3));
        return;
      }
      if (obj.getClass().getName().equals(SimpleEventData.class.getName())) {
        SimpleEventData simpleEventData = (SimpleEventData) obj;
        // This type exposes a read flag rather than an unread one, so the test is inverted to show
        // the indicator for unread items.
        vh.icon.setVisibility(simpleEventData.isRead ? View.INVISIBLE : View.VISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        // Unlike the other branches after the geofence one, this type carries an image URL, so
        // showHint is called.
        NotificationHistoryFragment.showHint(this.fragment, vh.image, simpleEventData.image);
        String title = simpleEventData.title;
        vh.title.setText(title);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date();
        date.setTime(simpleEventData.createAt);
        // Body visibility is set here because holders are reused across item types.
        vh.body.setText(simpleEventData.desc);
        vh.body.setVisibility(View.VISIBLE);
        vh.time.setText(simpleDateFormat.format(date));
        vh.itemView
            .setOnClickListener(new ActionClickListener(this, 10, simpleEventData, vh));
        return;
      }
      if (obj.getClass().getName().equals(ActivityData.class.getName())) {
        final ActivityData activityData = (ActivityData) obj;
        vh.icon.setVisibility(activityData.isRead() ? View.INVISIBLE : View.VISIBLE);
        vh.image.setImageResource(R.drawable.nopic);
        NotificationHistoryFragment.showHint(this.fragment, vh.image, activityData.getImg_url());
        final String title = activityData.getTitle();
        vh.title.setText(title);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        Date date = new Date();
        date.setTime(activityData.getCreatAt());
        // Overwrites the title just set, so the row shows this fixed text and the activity's own
        // title appears only in the body.
        vh.title.setText("劇場公告");
        String str2 = activityData.getTitle();
        vh.body.setText(str2);
        vh.body.setVisibility(View.VISIBLE);
        vh.time.setText(simpleDateFormat.format(date));
        vh.itemView
            .setOnClickListener(new ActionClickListener(this, 11, activityData, vh));
      }
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Inflating with the parent keeps the item root's layout params, so its own width and
    // height attributes apply.
    View inflate = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_notification, viewGroup, false);
    // The holder's fields are filled once here, so each bind only updates views and never searches
    // the layout again.
    NotificationViewHolder vh = new NotificationViewHolder(inflate);
    vh.icon = inflate.findViewById(R.id.img_notification_icon);
    // The cast requires the layout's img_notification view to be a CircleNetworkImageView; any
    // other type throws when the holder is created.
    vh.image =
        (CircleNetworkImageView) inflate.findViewById(R.id.img_notification);
    vh.title = inflate.findViewById(R.id.txt_notification_title);
    vh.body = inflate.findViewById(R.id.txt_notification_body);
    vh.time = inflate.findViewById(R.id.txt_notification_time);
    return vh;
  }
}
