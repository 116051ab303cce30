/*
 * Shows at most six exhibits from a fixed array in a RecyclerView. Each row is inflated from
 * exhibit_list_item and its views are kept in an ExhibitItemHolder. Binding loads the exhibit
 * image through ApiRequestManager, sets the title, and builds a subtitle from the floor name and
 * the hall title in the device language. When that title is empty, it falls back to other
 * languages. Tapping a row hands the exhibit to a DispatchClickListener.
 */
package app.museum.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.dallavel.nmns.R;
import com.dallavel.nmns.homepage.ExhibitPagerFragment;
import com.dallavel.nmns.manager.ApiRequestManager;
import com.dallavel.nmns.model.building.Exhibit;

import app.group.listeners.DispatchClickListener;

import java.util.Locale;

public final class ExhibitListAdapter extends RecyclerView.Adapter {
    public final ExhibitPagerFragment fragment;
    public final Exhibit[] items;

    public ExhibitListAdapter(ExhibitPagerFragment exhibitPagerFragment, Exhibit[] exhibitArr) {
        this.fragment = exhibitPagerFragment;
        this.items = exhibitArr;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Caps the list at six rows: an array of ten shows only its first six entries, and an
        // array of four shows all four. The array must not be null.
        if (this.items.length > 6) {
            return 6;
        }
        return this.items.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ExhibitItemHolder exhibitItemHolder = (ExhibitItemHolder) viewHolder;
        Exhibit exhibit = this.items[i];
        ApiRequestManager.getInstance().loadImage(this.fragment.getActivity(), exhibitItemHolder.image, exhibit.getImage());
        exhibitItemHolder.title.setText(exhibit.getTitle());
        // The default locale's language picks the first hall title to try; ehTitleZh starts as the
        // Chinese title, so a language matching no case keeps it.
        String language = Locale.getDefault().getLanguage();
        String ehTitleZh = exhibit.getEhTitleZh();
        language.getClass();
        // An empty hall title falls through to the next language's title.
        switch (language) {
            // Trace for "en" with an empty English title: no break is reached, so control falls
            // into "zh" and uses the Chinese title; if that is empty too, it tries Japanese, then
            // "twt", then "hak".
            case "en":
                if (exhibit.getEhTitleEn() != null && exhibit.getEhTitleEn().length() > 0) {
                    ehTitleZh = exhibit.getEhTitleEn();
                    break;
                }
            case "zh":
                if (exhibit.getEhTitleZh() != null && exhibit.getEhTitleZh().length() > 0) {
                    ehTitleZh = exhibit.getEhTitleZh();
                    break;
                }
            case "ja":
                if (exhibit.getEhTitleJp() != null && exhibit.getEhTitleJp().length() > 0) {
                    ehTitleZh = exhibit.getEhTitleJp();
                    break;
                }
            case "twt":
                if (exhibit.getEh_title_twt() != null && exhibit.getEh_title_twt().length() > 0) {
                    ehTitleZh = exhibit.getEh_title_twt();
                    break;
                }
            // End of the chain: if the "hak" title is empty too, ehTitleZh keeps the Chinese title
            // it started with, which may itself be null or empty.
            case "hak":
                if (exhibit.getEh_title_hak() != null && exhibit.getEh_title_hak().length() > 0) {
                    ehTitleZh = exhibit.getEh_title_hak();
                }
                break;
            default:
                break;
        }
        // String concatenation renders a null hall title as the text "null" after the slash.
        exhibitItemHolder.subtitle.setText(exhibit.getFloor_name() + " / " + ehTitleZh);
        exhibitItemHolder.itemView.setOnClickListener(new DispatchClickListener(4, this, exhibit));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exhibit_list_item, viewGroup, false);
        ExhibitItemHolder exhibitItemHolder = new ExhibitItemHolder(inflate);
        exhibitItemHolder.title = (TextView) inflate.findViewById(R.id.text1);
        exhibitItemHolder.subtitle = (TextView) inflate.findViewById(R.id.poi_list_item_view_tv_floor);
        exhibitItemHolder.image = (NetworkImageView) inflate.findViewById(R.id.image);
        return exhibitItemHolder;
    }
}
