/*
 * Abstract binding for a card layout: holds the nullable Boolean highlighted variable plus the
 * overlay and thumbnail views, and leaves the stroke logic to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class CardStrokeBinding extends ViewDataBinding {
  // variables
  public Boolean highlighted;

  // views
  public final View overlay;
  public final ImageView thumbnail;

  public CardStrokeBinding(Object _bindingComponent, View _root, View overlay, ImageView thumbnail) {
    super(_bindingComponent, _root, 0);
    this.overlay = overlay;
    this.thumbnail = thumbnail;
  }
}
