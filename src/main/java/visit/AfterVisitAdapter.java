/*
 * Shows a list of VisitItem entries as rows inflated from one layout, setting each row's title
 * text and icon image. A click on an icon goes to a DispatchClickListener built with code 6, this
 * adapter and that row's item.
 */
package visit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.visit_bmf.AfterVisitFragment;

import app.group.listeners.DispatchClickListener;

import java.util.ArrayList;
import java.util.List;

public final class AfterVisitAdapter extends RecyclerView.Adapter {

  public final List<VisitItem> items;
  public final AfterVisitFragment fragment;

  /**
   * The list is held by reference, so the row count follows later changes to the caller's list.
   */
  public AfterVisitAdapter(AfterVisitFragment f, ArrayList<VisitItem> items) {
    this.fragment = f;
    this.items = items;
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int index) {
    // setHolder
    AfterVisitHolder vh = (AfterVisitHolder) holder;
    VisitItem item = items.get(index);
    vh.titleView.setText(item.title);
    vh.iconView.setImageResource(item.iconResId);
    // Each bind sets a fresh listener, so a recycled holder's icon carries the item it shows now.
    vh.iconView.setOnClickListener(new DispatchClickListener(6, this, item));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The same layout id and view ids are used by the other two visit adapters.
    View view = LayoutInflater.from(parent.getContext()).inflate(2131493310, parent, false);
    final AfterVisitHolder vh = new AfterVisitHolder(view);
    vh.titleView = view.findViewById(R.id.title);
    vh.iconView = view.findViewById(2131298150);
    return vh;
  }

}
