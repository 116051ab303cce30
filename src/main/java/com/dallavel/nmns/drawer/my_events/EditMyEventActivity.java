/*
 * Shows an event's title and stored reserve time for editing and lets the user pick another time,
 * keeping the choice in reserveDate. The event comes as a serializable extra under arg_key_event;
 * without it the title and time views keep their layout values and reserveDate stays null. The
 * toolbar edit button and the later and cancel buttons each get an EditEventClickListener built
 * with this activity and the codes 0, 1 and 2.
 */
package com.dallavel.nmns.drawer.my_events;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.event.EventNotificationSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditMyEventActivity extends BaseActivity {

    private final SimpleDateFormat datetimeFormatStartAt = new SimpleDateFormat("yyyy / MM / dd EE HH:mm");
    /**
     * DateFormat.parse reads from the start of the text and need not consume all of it, so a
     * stored time with trailing characters after the minutes can still parse.
     */
    public final transient SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public EventNotificationSetting eventSetting;
    /**
     * Null until a stored reserve time parses or the picker reports a date.
     */
    public Date reserveDate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_my_event);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            eventSetting = (EventNotificationSetting) extras.getSerializable("arg_key_event");
        }

        Toolbar toolbar = findViewById(R.id.fragment_container_toolbar);
        TextView title = toolbar.findViewById(R.id.fragment_toolbar_text_view);
        title.setText(R.string.edit_my_event_title);
        ((FrameLayout) toolbar.findViewById(R.id.toolbar_btn_edit)).setOnClickListener(new EditEventClickListener(this,0));

        TextView eventName = findViewById(R.id.edit_my_events_event_name);
        TextView reserve = findViewById(R.id.edit_my_events_scheduled_time);

        if (eventSetting != null) {
            eventName.setText(eventSetting.getTitle());
            // This local shadows the field, hence this.reserveDate below; the stored text is shown
            // as is, not reformatted.
            String reserveDate = eventSetting.getReserveDateTime();
            reserve.setText(reserveDate);
            try {
                this.reserveDate = dateTimeFormat.parse(reserveDate);
            } catch (ParseException e) {
                // the reserve date stays unset
            }
        }

        SingleDateAndTimePicker late = findViewById(R.id.edit_my_event_later_date);
        late.setIsAmPm(false);
        late.setDayFormatter(new SimpleDateFormat("yyyy/MM/dd E"));
        late.setTodayText(getString(R.string.date_picker_today));
        late.setStepMinutes(1);
        // Each picked time replaces reserveDate and is shown in the spaced yyyy / MM / dd EE HH:mm
        // form, unlike the raw stored text shown at first.
        late.setListener(d -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy / MM / dd EE HH:mm");
            // A copy, so that the picker's own Date stays as picked; the picked minute is kept and
            // only the seconds are cleared.
            Date defaultDate = new Date(d.getTime());
            defaultDate.setSeconds(0);

            reserveDate = defaultDate;
            reserve.setText(sdf.format(defaultDate));
        });

        ((Button)(findViewById(R.id.btn_edit_my_events_later))).setOnClickListener(new EditEventClickListener(this,1));
        ((Button)(findViewById(R.id.btn_edit_my_events_cancel))).setOnClickListener(new EditEventClickListener(this,2));
    }
}
