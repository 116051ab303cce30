/*
 * Abstract data binding for an exhibit row. It holds the row's views and two bound variables,
 * mExhibit and mPosition, while subclasses such as ExhibitBinding decide how setting them marks
 * the views for rebinding. The constructor passes 0 local observable fields to ViewDataBinding, so
 * no observable is watched.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dallavel.nmns.model.building.Exhibit;

public abstract class BaseExhibitBinding extends ViewDataBinding {
    public Exhibit mExhibit;

    public Integer mPosition;

    public final ImageView thumbImage;

    public final ImageView iconImage;

    public final TextView floorText;

    public final TextView numberText;

    public final TextView titleText;

    public final View dividerView;

    public BaseExhibitBinding(Object bindingComponent, View root, ImageView thumbImage, ImageView iconImage,
            TextView floorText, TextView numberText, TextView titleText, View dividerView) {
        super(bindingComponent, root, 0);
        this.thumbImage = thumbImage;
        this.iconImage = iconImage;
        this.floorText = floorText;
        this.numberText = numberText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    /**
     * Returns the last value passed to setExhibit, or null before any call; mPosition has no
     * getter here and is read through the field.
     */
    public Exhibit getExhibit() {
        return mExhibit;
    }

    public abstract void setExhibit(Exhibit exhibit);

    public abstract void setPosition(Integer position);
}
