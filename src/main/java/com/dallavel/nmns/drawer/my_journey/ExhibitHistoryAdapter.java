package com.dallavel.nmns.drawer.my_journey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the exhibit history list, mixing date header rows and exhibit rows chosen by each
 * item's showing data type.
 */
public final class ExhibitHistoryAdapter extends RecyclerView.Adapter {
    // Define Variables
    public final ExhibitHistoryFragment fragment;
    /**
     * Items picked in edit mode; bind checks membership with contains, so equality of the data
     * objects decides which rows show as checked.
     */
    public final ArrayList<VisitHistoryShowingData> selectedItems = new ArrayList<>();
    public List<VisitHistoryShowingData> items;
    public boolean editMode = false;

    // Constructor
    public ExhibitHistoryAdapter(ExhibitHistoryFragment fragment, List<VisitHistoryShowingData> items) {
        this.fragment = fragment;
        this.items = items;
    }

    // Get item count
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Get view type from the item's data type
    @Override
    public final int getItemViewType(int position) {
        // View type is the enum ordinal, so reordering the showing data type enum changes which
        // holder each row gets.
        return this.items.get(position).getShowingDataType().ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get target item
        VisitHistoryShowingData item = this.items.get(position);
        // Get view type
        int type = getItemViewType(position);

        // Choose correct view depend on view type
        if (type == VisitHistoryShowingData.VisitHistoryShowingDataType.DATE.ordinal()) {
            // Cast holder to row holder
            RowViewHolder dateHolder = (RowViewHolder) holder;

            // Set title text
            dateHolder.titleView.setText(item.getTitle());

            // Set visibility of check icon
            int visibility = View.INVISIBLE;

            // Check if edit mode
            if (editMode) {
                visibility = View.VISIBLE;
            }
            // INVISIBLE rather than GONE keeps the select area's space, so header layout does not
            // shift when edit mode toggles.
            dateHolder.container.setVisibility(visibility);

            // Set check image resource
            int resource = R.drawable.nmns_member_button_icon_check_blue;
            // Check select list contain item
            if (!selectedItems.contains(item)) {
                // Rows not in the selection get the grey add icon; selected rows keep the blue
                // check.
                resource = R.drawable.nmns_member_button_icon_add_grey;
            }
            dateHolder.iconView.setImageResource(resource);

            // Set click listener for selection
            dateHolder.container.setOnClickListener(new ExhibitItemClickListener(this, item));
        } else {
            // Cast holder to item holders
            CircleIconViewHolder itemHolder = (CircleIconViewHolder) holder;

            // Set default image resource for avatar
            itemHolder.avatar.setDefaultImageResId(R.mipmap.ic_exhibit_placeholder);

            // Falls back to the default title when no language-specific title is present or the
            // locale is not matched.
            String title = item.getTitle();

            // Get region language name
            String region = Locale.getDefault().getLanguage();

            // Choose language depend on language tag
            switch (region) {
                case "zh":
                    // For "zh" the default title is kept, so this branch changes nothing; it only
                    // makes the fallback explicit.
                    if (item.getTitle() != null && item.getTitle().length() > 0) {
                        title = item.getTitle();
                    }
                    break;
                case "ja":
                    // A null or empty Japanese title leaves the default title in place.
                    if (item.getTitleJp() != null && item.getTitleJp().length() > 0) {
                        title = item.getTitleJp();
                    }
                    break;
                case "en":
                    // A null or empty English title leaves the default title in place.
                    if (item.getTitleEn() != null && item.getTitleEn().length() > 0) {
                        title = item.getTitleEn();
                    }
                    break;
                default:
                    break;
            }

            // Set title to title field
            itemHolder.nameView.setText(title);

            // Set click listener for opening details
            holder.itemView.setOnClickListener(new VisitDetailClickListener(this, item));
        }
    }

    // Inflate row view to view holder
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Choose correct view holder for provided view
        if (viewType == VisitHistoryShowingData.VisitHistoryShowingDataType.DATE.ordinal()) {
            // Get date item view
            View item = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_recycle_view_date_visit_history, parent, false);

            // Define view holder
            RowViewHolder holder = new RowViewHolder(item);

            // Set title text to holder
            holder.titleView = item.findViewById(R.id.text_item_recycler_view_date);
            // The date header layout is shared with the guide adapter, so these ids must exist in
            // that layout for both lists.
            holder.container = item.findViewById(R.id.layout_item_recycler_view_visit_history_select_list);
            holder.iconView = item.findViewById(R.id.image_item_recycler_view_select_list_check);

            return holder;
        } else {
            // Get Item view
            View item = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_recycle_view_container, null);

            // Create view holder and get references
            CircleIconViewHolder holder = new CircleIconViewHolder(item);
            // This item layout is inflated with a null parent, so its root layout parameters come
            // from the recycler view rather than the layout file.
            holder.avatar = item.findViewById(R.id.image_item_recycler_view_container_avatar);
            holder.nameView = item.findViewById(R.id.text_item_recycler_view_container_name);

            // Return holder
            return holder;
        }
    }
}
