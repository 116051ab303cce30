/*
 * Shows a custom guide's exhibits as numbered rows with a placeholder image, floor name and a
 * title picked by device language. It also starts a background task for any exhibit whose POI is
 * still null. The constructor builds a list of number strings that runs parallel to the exhibit
 * list, and binding reads both lists by position. The exhibit list therefore must not grow after
 * construction. Each row's click goes to an ActionClickListener that carries this adapter and the
 * row's exhibit.
 */
package com.dallavel.nmns.multi_navi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.my_journey.ActionClickListener;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.task.TaskRunner;

public final class CustomguideCheckAdapter extends RecyclerView.Adapter {
    public final CustomguideCheckFragment fragment;
    /**
     * Holds "1" up to the exhibit count, filled once in the constructor. It stays empty when there
     * are no exhibits.
     */
    public final ArrayList numbers = new ArrayList();
    public final List exhibits;

    public CustomguideCheckAdapter(CustomguideCheckFragment fragment, List exhibits) {
        super();
        this.fragment = fragment;
        this.exhibits = exhibits;
        // For three exhibits the loop adds "1", "2", "3" and stops when i equals the size.
        if (exhibits.size() != 0) {
            int i = 1;
            int size = this.exhibits.size();
            if (1 <= size) {
                while (true) {
                    numbers.add(String.valueOf(i));
                    if (i == size) {
                        break;
                    }

                    ++i;
                }
            }

        }
    }

    @Override
    public final int getItemCount() {
        return exhibits.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CustomguideCheckViewHolder holderSpecific = (CustomguideCheckViewHolder) holder;
        List exhibits = this.exhibits;
        GuideExhibit exhibit = (GuideExhibit) exhibits.get(i);
        String number = (String) numbers.get(i);
        holderSpecific.image.setImageResource(R.mipmap.ic_exhibit_placeholder);
        // The visible sequence is 1-based: position 0 shows "1.".
        String index = (i + 1) + ".";
        holderSpecific.index.setText(index);
        String floorName = ((GuideExhibit) exhibits.get(i)).getFloorName();
        TextView holderTextView;
        holderTextView = holderSpecific.floor;
        holderTextView.setText(floorName);
        // The default title is kept unless the language's own title is non-empty. English swaps in
        // the English title and Japanese the Japanese one. Chinese rechecks the default title, so
        // it keeps it, as does every other language.
        String locale = Locale.getDefault().getLanguage();
        String title = exhibit.getTitle();
        int languageIndex;
        switch (locale) {
            case "en":
                languageIndex = 0;
                break;
            case "ja":
                languageIndex = 1;
                break;
            case "zh":
                languageIndex = 2;
                break;
            default:
                languageIndex = -1;
                break;
        }
        switch (languageIndex) {
            case 0:
                if (exhibit.getTitleEn() != null) {
                    if (exhibit.getTitleEn().length() > 0) {
                        title = exhibit.getTitleEn();
                    }
                }
                break;
            case 1:
                if (exhibit.getTitleJp() != null) {
                    if (exhibit.getTitleJp().length() > 0) {
                        title = exhibit.getTitleJp();
                    }
                }
                break;
            case 2:
                if (exhibit.getTitle() != null) {
                    if (exhibit.getTitle().length() > 0) {
                        title = exhibit.getTitle();
                    }
                }
                break;
            default:
                break;
        }

        holderSpecific.title.setText(title);
        //card listener
        ActionClickListener listener;
        // A new listener is made on every bind, so a recycled row always acts on the exhibit it
        // now shows, not an earlier one.
        listener = new ActionClickListener(9, this, exhibit);
        holderSpecific.itemView.setOnClickListener(listener);
        // A TaskRunner carrying code 28, the fragment and the exhibit is posted to
        // MainTabActivity's misc thread. Nothing is posted if the fragment has no activity. Each
        // rebind of a row whose POI is still null posts another task.
        if (exhibit.getPOI() == null) {
            final CustomguideCheckFragment fragment = this.fragment;
            final GuideExhibit preloadExhibit = exhibit;
            TaskRunner task = new TaskRunner(28, fragment, preloadExhibit);
            if (fragment.getActivity() != null) {
                ((MainTabActivity) fragment.getActivity()).postToMiscThread(task);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent and attach set to false means the layout parameters on the
        // row's XML root are not applied.
        View view = LayoutInflater.from(fragment.context).inflate(R.layout.exhibits_list_item_view, null, false);
        CustomguideCheckViewHolder holder;
        holder = new CustomguideCheckViewHolder(view);
        holder.image = (ImageView) view.findViewById(R.id.exhibits_list_item_view_iv_icon);
        holder.title = (TextView) view.findViewById(R.id.exhibits_list_item_view_tv_title);
        holder.index = (TextView) view.findViewById(R.id.exhibits_list_item_view_tv_seq);
        holder.floor = (TextView) view.findViewById(R.id.exhibits_list_item_view_tv_floor);

        return holder;
    }
}
