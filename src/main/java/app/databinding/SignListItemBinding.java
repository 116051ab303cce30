/*
 * Inflates or wraps one certificate-list row and keeps typed references to its root and fifteen
 * child views. These are three text views, then four groups of a LinearLayout, an icon and a
 * label. inflate creates the row and passes it to bind, which looks up each child by id, throws on
 * the first absent one, and passes the casts to the constructor in a fixed order. All fields are
 * final and set once, so a binding stays tied to the views it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dallavel.nmns.R;

/**
 * One row of the certificate list: the activity's title, date and time, and four buttons
 * (certificate download, ability chart, attainment chart, contact), each an icon with a label.
 */
public final class SignListItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView actTitle;
    public final TextView startDate;
    public final TextView time;
    public final LinearLayout downloadButton;
    public final ImageView downloadIcon;
    public final TextView downloadText;
    public final LinearLayout abilityButton;
    public final ImageView abilityIcon;
    public final TextView abilityText;
    public final LinearLayout attainmentButton;
    public final ImageView attainmentIcon;
    public final TextView attainmentText;
    public final LinearLayout contactButton;
    public final ImageView contactIcon;
    public final TextView contactText;

    /**
     * No checks are made on the arguments; only the bind path ensures that none is null.
     */
    public SignListItemBinding(ConstraintLayout rootLayout, TextView actTitle, TextView startDate, TextView time,
                               LinearLayout downloadButton, ImageView downloadIcon, TextView downloadText,
                               LinearLayout abilityButton, ImageView abilityIcon, TextView abilityText,
                               LinearLayout attainmentButton, ImageView attainmentIcon, TextView attainmentText,
                               LinearLayout contactButton, ImageView contactIcon, TextView contactText) {
        this.rootLayout = rootLayout;
        this.actTitle = actTitle;
        this.startDate = startDate;
        this.time = time;
        this.downloadButton = downloadButton;
        this.downloadIcon = downloadIcon;
        this.downloadText = downloadText;
        this.abilityButton = abilityButton;
        this.abilityIcon = abilityIcon;
        this.abilityText = abilityText;
        this.attainmentButton = attainmentButton;
        this.attainmentIcon = attainmentIcon;
        this.attainmentText = attainmentText;
        this.contactButton = contactButton;
        this.contactIcon = contactIcon;
        this.contactText = contactText;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static SignListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the row itself rather than parent, while
        // parent still supplies its layout parameters. A null parent with attachToParent true
        // throws in addView.
        View rootView = inflater.inflate(R.layout.sign_list_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Throws NullPointerException naming the first view the layout lacks.
     */
    public static SignListItemBinding bind(View rootView) {
        // After the first three, the ids come in triples, each a button, its icon and its label.
        // Position decides the cast: index 9 (attainment_button) goes to attainmentButton as a
        // LinearLayout.
        int[] ids = {R.id.act_title, R.id.start_date, R.id.time,
                R.id.download_button, R.id.download_icon, R.id.download_text,
                R.id.ability_button, R.id.ability_icon, R.id.ability_text,
                R.id.attainment_button, R.id.attainment_icon, R.id.attainment_text,
                R.id.contact_button, R.id.contact_icon, R.id.contact_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Only the first missing id is reported, in the package:id/name form that
                // getResourceName returns.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // rootView must be a ConstraintLayout and each child must be the type its position
        // implies, or a ClassCastException is thrown here.
        return new SignListItemBinding((ConstraintLayout) rootView, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (LinearLayout) views[3], (ImageView) views[4], (TextView) views[5],
                (LinearLayout) views[6], (ImageView) views[7], (TextView) views[8],
                (LinearLayout) views[9], (ImageView) views[10], (TextView) views[11],
                (LinearLayout) views[12], (ImageView) views[13], (TextView) views[14]);
    }
}
