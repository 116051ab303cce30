/*
 * Abstract binding for a theme guide screen. It holds four variables (a view model, a title, a
 * ThemeGuide and an item list) and six views (list, header, cover image, description text, action
 * button and toolbar) as final fields. Only themeGuide has an abstract setter, which the subclass
 * uses to bind the description; the other variables are plain public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.button.MaterialButton;
import com.dallavel.nmns.model.guide.ThemeGuide;
import com.dallavel.nmns.multi_navi.CustomizeThemeGuideViewModel;

import java.util.ArrayList;

public abstract class ThemeGuideBinding extends ViewDataBinding {
  // variables
  public CustomizeThemeGuideViewModel viewModel;
  public String guideTitle;
  // Read through getThemeGuide, so that Kotlin's themeGuide = guide goes through the setter and binds the description.
  protected ThemeGuide themeGuide;
  /**
   * Raw ArrayList, stored as given with no check on its elements.
   */
  public ArrayList items;

  // views
  public final RecyclerView list;
  public final RelativeLayout header;
  public final NetworkImageView coverImage;
  public final TextView descriptionText;
  public final MaterialButton actionButton;
  public final Toolbar toolbar;

  public ThemeGuideBinding(Object _bindingComponent, View _root, RecyclerView list, RelativeLayout header,
      NetworkImageView coverImage, TextView descriptionText, MaterialButton actionButton, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.list = list;
    this.header = header;
    this.coverImage = coverImage;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  // variable setters
  public abstract void setThemeGuide(ThemeGuide themeGuide);

  /**
   * Returns the last value stored in themeGuide, which is null until a subclass sets it.
   */
  public ThemeGuide getThemeGuide() {
    return themeGuide;
  }
}
