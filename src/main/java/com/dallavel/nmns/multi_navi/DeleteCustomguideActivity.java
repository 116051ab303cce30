/*
 * Opens the delete page. The museum data manager's event list fills both the counter and the list
 * adapter. The back, select-all and delete views each get the same listener class, told apart by
 * kinds 0, 1 and 2.
 */
package com.dallavel.nmns.multi_navi;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.MuseumDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete page of the custom guide as an activity: the chosen exhibits with checkboxes; the marked
 * ones go back to the caller as the result.
 */
public class DeleteCustomguideActivity extends AppCompatActivity {

    public ExhibitDeleteAdapter adapter;
    /**
     * Start values: changed is false and the deleted list is empty.
     */
    public boolean changed = false;
    public TextView countText;
    public final ArrayList deletedExhibits = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_delete_customguide);
        // The counter and the adapter both read this one list.
        List exhibits = MuseumDataManager.getInstance().eventList;
        findViewById(R.id.only_back_action_bar_fl_home).setOnClickListener(new DeleteCustomguideClickListener(this, 0));
        findViewById(R.id.delete_list_select_all_fragment_view_fl).setOnClickListener(new DeleteCustomguideClickListener(this, 1));
        findViewById(R.id.delete_frament_delete_tv).setOnClickListener(new DeleteCustomguideClickListener(this, 2));
        countText = findViewById(R.id.count_tv);
        // The count is shown against 20, so a list of 7 reads "7 /20".
        countText.setText(exhibits.size() + " /20");
        RecyclerView recyclerView = findViewById(R.id.delete_fragment_view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExhibitDeleteAdapter(this, exhibits);
        recyclerView.setAdapter(adapter);
    }
}
