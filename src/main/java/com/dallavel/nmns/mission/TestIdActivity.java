/*
 * The activity lists the ids "1" to "30" and sends item clicks to an ItemClickListener of kind 3.
 * It registers on the default EventBus in onCreate and unregisters in onDestroy. The empty
 * @Subscribe method is what lets registration succeed, because EventBus rejects a class without
 * one.
 */
package com.dallavel.nmns.mission;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.dispatch.ItemClickListener;
import com.dallavel.nmns.R;
import com.dallavel.nmns.model.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestIdActivity extends AppCompatActivity {
    /**
     * The array has a fixed size of 30. The loop stores i + 1 at index i, so list position 0 shows
     * "1" and position 29 shows "30".
     */
    public final String[] uids = new String[30];
    public EventBus eventBus;
    /**
     * The listener is created when the activity is constructed, before onCreate, and it keeps this
     * activity as its owner.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener(TestIdActivity.this, 3);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_id);

        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        eventBus.register(this);

        for (int i = 0; i < uids.length; i++) {
            uids[i] = String.valueOf(i + 1);
        }

        ListView listView = findViewById(R.id.item_list);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, uids);
        listView.setAdapter(adapter);

        // The same listener instance handles every item in the list.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        // 此畫面不處理任何事件
    }

    @Override
    public void onDestroy() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }
}
