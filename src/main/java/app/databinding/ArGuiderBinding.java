/*
 * Abstract binding for a layout with one clickable view. It holds the data and click-listener
 * variables and the button view, and subclasses supply both setters and the binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallavel.nmns.model.ArGuiderData;

public abstract class ArGuiderBinding extends ViewDataBinding {
  // variables
  public ArGuiderData data;
  public View.OnClickListener clickListener;

  // views
  public final View button;

  public ArGuiderBinding(Object _bindingComponent, View _root, View button) {
    super(_bindingComponent, _root, 0);
    this.button = button;
  }

  // variable setters
  public abstract void setData(ArGuiderData data);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
