/*
 * Spinner adapter for the POI list's floor picker. It inflates a fresh row for every position
 * instead of reusing convertView, and it fills one text view with that position's item.
 */
package com.dallavel.nmns.located_navi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class PoiFloorAdapter extends ArrayAdapter {
   public final PoiListFragment fragment;
   public final LayoutInflater inflater;
   public final int layoutResId;
   public final List items;

   @Override
   public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      // Each item is cast to CharSequence, so the list must hold only CharSequence values or the
      // cast throws.
      View dropDownView = this.inflater.inflate(2131493014, parent, false);
      ((TextView)dropDownView.findViewById(2131296920)).setText((CharSequence)this.items.get(position));
      return dropDownView;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      convertView = this.inflater.inflate(this.layoutResId, parent, false);
      ((TextView)convertView.findViewById(2131296920)).setText((CharSequence)this.items.get(position));
      TextView textView = convertView.findViewById(2131296920);
      Object[] formatArgs = new Object[]{this.items.get(position)};
      // The closed spinner shows the item run through a format string from the fragment, so it
      // reads differently from the plain text in the drop-down.
      textView.setText((CharSequence)this.fragment.getString(2131886833, formatArgs));
      return convertView;
   }

   public PoiFloorAdapter(PoiListFragment fragment, Context context, ArrayList items) {
      // The same layout id goes to the superclass and to layoutResId; getView inflates the stored
      // one.
      super(context, 2131493015, 0, items);
      this.fragment = fragment;
      this.inflater = LayoutInflater.from(context);
      this.layoutResId = 2131493015;
      this.items = items;
   }
}
