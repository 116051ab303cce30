/*
 * Adapts a list of Google Places autocomplete predictions for a dropdown. The count and items come
 * from the predictions list instead of the ArrayAdapter's own storage. Each row shows primary and
 * secondary text with the matched parts in bold. Filtering is delegated to
 * PlaceAutocompleteFilter, which receives this adapter.
 */
package com.dallavel.nmns.located_navi;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

public final class PlaceAutocompleteAdapter
        extends ArrayAdapter
        implements Filterable {
    public static final StyleSpan BOLD_STYLE = new StyleSpan(Typeface.BOLD);

    /**
     * Holds AutocompletePrediction objects; it must be set before the adapter is asked for its
     * count, because getCount reads it directly.
     */
    public ArrayList predictions;
    public GoogleApiClient apiClient;
    public LatLngBounds bounds;
    public AutocompleteFilter autocompleteFilter;

    public PlaceAutocompleteAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }


    @Override
    public Filter getFilter() {
        return new PlaceAutocompleteFilter(this);
    }


    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Object getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout must contain text1 and text2 views for the two lines.
        View row = super.getView(position, convertView, parent);

        AutocompletePrediction item = (AutocompletePrediction) predictions.get(position);
        TextView textView1 = row.findViewById(android.R.id.text1);
        TextView textView2 = row.findViewById(android.R.id.text2);

        textView1.setText(item.getPrimaryText(BOLD_STYLE));
        textView2.setText(item.getSecondaryText(BOLD_STYLE));

        return row;
    }


}
