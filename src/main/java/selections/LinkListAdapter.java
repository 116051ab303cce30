/*
 * Shows an array of link entries as list rows, each with a title, description, optional image and
 * action button. onCreateViewHolder inflates a row once and caches its child views in a
 * LinkViewHolder. onBindViewHolder then fills those views for one position: it picks text by the
 * device language and posts image work to the host activity's background thread. The array is kept
 * exactly as passed in, so its length is the item count.
 */
package selections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.drawer.selections.SelectionsAppFragment;
import com.dallavel.nmns.model.selections.LinkData;
import com.dallavel.nmns.multi_navi.DeferredTask;

import java.util.Locale;

public final class LinkListAdapter extends RecyclerView.Adapter {
    public final SelectionsAppFragment fragment;
    public final LinkData[] links;

    public LinkListAdapter(SelectionsAppFragment selectionsAppFragment, LinkData[] linkDataArr) {
        this.fragment = selectionsAppFragment;
        this.links = linkDataArr;
    }

    @Override
    public final int getItemCount() {
        return this.links.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LinkViewHolder linkViewHolder = (LinkViewHolder) viewHolder;
        LinkData linkData = this.links[i];
        // Localized texts replace the default ones only when present
        String title = linkData.getTitle();
        // getLanguage() gives a lowercase code such as "en" or "ja". For any language other than
        // the three cases, the default title and description are kept.
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "en":
                if (linkData.getTitleEn() != null && linkData.getTitleEn().length() > 0) {
                    title = linkData.getTitleEn();
                }
                break;
            case "ja":
                // Example: on a Japanese device where getTitleJp() returns "", the length check
                // fails and the row shows getTitle().
                if (linkData.getTitleJp() != null && linkData.getTitleJp().length() > 0) {
                    title = linkData.getTitleJp();
                }
                break;
            case "zh":
                if (linkData.getTitle() != null && linkData.getTitle().length() > 0) {
                    title = linkData.getTitle();
                }
                break;
            default:
                break;
        }
        linkViewHolder.titleView.setText(title);
        String desc = linkData.getDesc();
        switch (language) {
            case "en":
                if (linkData.getDescEn() != null && linkData.getDescEn().length() > 0) {
                    desc = linkData.getDescEn();
                }
                break;
            case "ja":
                if (linkData.getDescJp() != null && linkData.getDescJp().length() > 0) {
                    desc = linkData.getDescJp();
                }
                break;
            case "zh":
                if (linkData.getDesc() != null && linkData.getDesc().length() > 0) {
                    desc = linkData.getDesc();
                }
                break;
            default:
                break;
        }
        linkViewHolder.descriptionView.setText(desc);
        String image = linkData.getImage();
        // An empty image string hides the image view with GONE, which also frees its space. Both
        // branches set visibility because a recycled holder may still show the state of an earlier
        // row.
        if (image.equals("")) {
            linkViewHolder.imageView.setVisibility(View.GONE);
        } else {
            linkViewHolder.imageView.setVisibility(View.VISIBLE);
            // The progress bar is made visible before the work is queued, and the posted task gets
            // both the image string and this holder.
            linkViewHolder.progressBar.setVisibility(View.VISIBLE);
            if (this.fragment.getActivity() != null) {
                ((MainTabActivity) this.fragment.getActivity()).postToMiscThread(new DeferredTask(this, 15, image, linkViewHolder));
            }
        }
        // A new listener is set on every bind so the button acts on this position's link even
        // after the holder is reused. This adapter is passed in, and LinkClickListener expects the
        // handler's target to be a LinkListAdapter.
        linkViewHolder.actionButton.setOnClickListener(new ActionClickListener(23, this, linkData));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With the list as parent, the layout_ attributes on the XML root are applied.
        View inflate = LayoutInflater.from(this.fragment.context).inflate(R.layout.selectionpicturerefresh, viewGroup, false);
        LinkViewHolder linkViewHolder = new LinkViewHolder(inflate);
        // Child views are looked up once per holder here, so each bind reuses the cached
        // references.
        linkViewHolder.actionButton = (Button) inflate.findViewById(R.id.actionbutton);
        linkViewHolder.titleView = (TextView) inflate.findViewById(R.id.title);
        linkViewHolder.descriptionView = (TextView) inflate.findViewById(R.id.description);
        linkViewHolder.imageView = (ImageView) inflate.findViewById(R.id.actiongif);
        linkViewHolder.progressBar = (ProgressBar) inflate.findViewById(R.id.actiongif_progress);
        return linkViewHolder;
    }
}
