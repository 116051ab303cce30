package com.dallavel.nmns.drawer.my_journey;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.user_info.visit_history.VisitHistoryShowingData;
import com.dallavel.nmns.model.user_info.visit_history.VisitType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Recycler view adapter for the guide history list
 */
public final class GuideHistoryAdapter extends RecyclerView.Adapter {
    // Define Variables
    public final ArrayList<VisitHistoryShowingData> selectedItems = new ArrayList<>();
    /**
     * Owning fragment, used for context, strings and the selection listener.
     */
    public final GuideHistoryFragment fragment;
    public List<VisitHistoryShowingData> items;
    public boolean editMode = false;

    // Constructor
    public GuideHistoryAdapter(GuideHistoryFragment fragment, List<VisitHistoryShowingData> items) {
        this.fragment = fragment;
        this.items = items;
    }

    // Get item count
    @SuppressWarnings("WeakerAccess")
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // Get view type from the item's data type
    @Override
    public final int getItemViewType(int position) {
        // View type is the enum ordinal, so enum order must stay in step with onCreateViewHolder.
        return this.items.get(position).getShowingDataType().ordinal();
    }

    // Update item for define view
    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get target item
        VisitHistoryShowingData item = this.items.get(position);
        // Get view type
        int type = getItemViewType(position);

        // Choose correct view depend on view type
        if (type == VisitHistoryShowingData.VisitHistoryShowingDataType.DATE.ordinal()) {
            // Cast holder to row holder
            DateHeaderViewHolder dateHolder = (DateHeaderViewHolder) holder;

            // Set title text
            dateHolder.titleText.setText(item.getTitle());

            // Set visibility of check icon
            int visibility = View.INVISIBLE;

            // Check if edit mode
            if (this.editMode) {
                visibility = View.VISIBLE;
            }
            // INVISIBLE keeps the select area's space so headers do not shift when edit mode
            // toggles.
            dateHolder.selectContainer.setVisibility(visibility);

            // Set check image resource
            int resource = R.drawable.nmns_member_button_icon_check_blue;
            // Check select list contain item
            if (!this.selectedItems.contains(item)) {
                resource = R.drawable.nmns_member_button_icon_add_grey;
            }
            dateHolder.checkIcon.setImageResource(resource);

            // Set click listener for selection
            dateHolder.selectContainer.setOnClickListener(new GuideDateClickListener(this, item));
        } else {
            // Cast holder to item holders
            GuideItemViewHolder itemHolder = (GuideItemViewHolder) holder;

            // Get language tag
            String language = Locale.getDefault().getLanguage();

            // Falls back to the default title when no matching language title is present.
            String title = item.getTitle();

            // Choose language depend on language tag
            switch (language) {
                case "zh":
                    // Take default title
                    if (item.getTitle() != null && item.getTitle().length() > 0) {
                        title = item.getTitle();
                    }
                    break;
                case "ja":
                    // Take japanese title
                    if (item.getTitleJp() != null && item.getTitleJp().length() > 0) {
                        title = item.getTitleJp();
                    }
                    break;
                case "en":
                    // Take english title
                    if (item.getTitleEn() != null && item.getTitleEn().length() > 0) {
                        title = item.getTitleEn();
                    }
                    break;
                default:
                    break;
            }

            // Initialize empty title string
            String columnData = "";

            // Check type
            if (item.getType().getName().equals(VisitType.THEME_GUIDE.getName())) {
                // Create theme guide string
                columnData = this.fragment.getString(R.string.visit_guide_history_theme_title) + "\uFF1A" + title;
            } else if (item.getType().getName().equals(VisitType.TIME_GUIDE.getName())) {
                // Create time guide string
                columnData = this.fragment.getString(R.string.visit_guide_history_time_title);
                // Time guide titles hold minutes; non-numeric or empty titles show the label
                // alone.
                if (title != null && !title.isEmpty() && TextUtils.isDigitsOnly(title)) {
                    // Convert minutes to hours and minutes
                    int raw = Integer.parseInt(title);
                    // For example 135 minutes gives 2 hours and 15 minutes.
                    int hour = raw / 60;
                    int minute = raw % 60;
                    // Create time guide string
                    columnData = columnData + "\uFF1A" + hour + this.fragment.getString(R.string.unit_hour) + " " + minute + this.fragment.getString(R.string.unit_minute);
                }
            } else if (item.getType().getName().equals(VisitType.CUSTOMIZE_GUIDE.getName())) {
                // Create custom guide string
                columnData = this.fragment.getString(R.string.visit_guide_history_customize_title) + ":" + title;
            }

            // Set title field
            itemHolder.titleText.setText(columnData);

            // Check type
            if (item.getType().equals(VisitType.THEME_GUIDE)) {
                // Set icons visibility
                itemHolder.placeholderIcon.setVisibility(View.GONE);
                // Both visibilities are set on every bind because recycled holders keep the
                // previous row's state.
                itemHolder.icon.setVisibility(View.VISIBLE);

                // Load image to network image view
                ApiRequestManager.getTagInstance().loadImageWithPlaceholder(
                        this.fragment.context,
                        itemHolder.icon,
                        item.getIconUrl(),
                        R.mipmap.ic_exhibit_placeholder
                );
            } else {
                // Set icons visibility
                itemHolder.placeholderIcon.setVisibility(View.VISIBLE);
                // Hidden here so a recycled theme row's image does not remain visible.
                itemHolder.icon.setVisibility(View.GONE);
            }

            // Set click listener for opening details
            holder.itemView.setOnClickListener(new GuideDetailClickListener(this, item));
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
            DateHeaderViewHolder holder = new DateHeaderViewHolder(item);

            // Set title text to holder
            holder.titleText = item.findViewById(R.id.text_item_recycler_view_date);
            // Ids shared with the exhibit adapter's date header layout.
            holder.selectContainer = item.findViewById(R.id.layout_item_recycler_view_visit_history_select_list);
            holder.checkIcon = item.findViewById(R.id.image_item_recycler_view_select_list_check);

            return holder;
        } else {
            // Get Item view
            View item = LayoutInflater.from(this.fragment.context).inflate(R.layout.item_recycler_view_guide, parent, false);

            // Create view holder and get references
            GuideItemViewHolder holder = new GuideItemViewHolder(item);
            // Both icons are bound because bind toggles between them by guide type.
            holder.icon = item.findViewById(R.id.image_item_recycler_view_guide_icon);
            holder.placeholderIcon = item.findViewById(R.id.image_item_recycler_view_holder);
            holder.titleText = item.findViewById(R.id.text_item_recycler_view_guide_title);

            // Return holder
            return holder;
        }
    }

}
