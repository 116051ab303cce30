/*
 * Turns a layout resource and its inflated root view into a data binding object. A static table
 * maps each supported layout id to a local index. getDataBinder checks the root view's tag for
 * that index and then either calls a binding constructor or builds the binding here from the views
 * that BindingAccess.mapBindings collects. Tag-to-id and variable-name lookups go to the
 * LayoutIdMap and BindingVariableNames tables, and collectDependencies names one more mapper for
 * the framework to consult.
 */
package com.dallavel.nmns;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.BindingAccess;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArGuiderBindingImpl;
import app.databinding.ArGuiderItemBindingImpl;
import app.databinding.CardStrokeBindingImpl;
import app.databinding.ExhibitBinding;
import app.databinding.ExpandableListBindingImpl;
import app.databinding.MuseumCardBindingImpl;
import app.databinding.PlayerControlsBinding;
import app.databinding.QrCodeFeedbackBinding;
import app.databinding.QrCodeFeedbackBindingImpl;
import app.databinding.QrCodeFragment2Binding;
import app.databinding.ThemeGuideBindingImpl;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are the local indexes used by the switch below; a
   * layout missing here is not handled by this mapper.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    layoutIds.put(R.layout.ar_guide_list_fragment, 1);
    layoutIds.put(R.layout.ar_guider_selector_item, 2);
    layoutIds.put(R.layout.ar_guider_simple_selector_item, 3);
    layoutIds.put(R.layout.ar_pattern_selector_item, 4);
    layoutIds.put(R.layout.customize_theme_guide_fragment, 5);
    layoutIds.put(R.layout.exhibits_list_item_view, 6);
    layoutIds.put(R.layout.fragment_reward_collect, 7);
    layoutIds.put(R.layout.member_cards_fragment, 8);
    layoutIds.put(R.layout.qr_code_fragment, 9);
    layoutIds.put(R.layout.qr_code_fragment2, 10);
    layoutIds.put(R.layout.qr_code_item, 11);
    layoutIds.put(R.layout.fragment_simple_ar_recycler_item, 12);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so unknown layouts skip the switch and end
    // with null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // The tag is what tells the layout apart, so a tagless root view cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the exact tag "layout/<name>_0" and throws
          // IllegalArgumentException for any other tag.
          if ("layout/ar_guide_list_fragment_0".equals(tag)) {
            // Cases 1, 3, 4 and 9 to 12 pass the view and component straight to a binding
            // constructor, with no view mapping done in this method.
            return new ExpandableListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for ar_guide_list_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/ar_guider_selector_item_0".equals(tag)) {
            // Binding built in place: map the views, reset dirty flags and clear tags of bound views
            Object[] bindings = BindingAccess.mapBindings(component, view, 4, null,
                ArGuiderItemBindingImpl.sViewsWithIds);
            // mapBindings was asked for 4 slots. Slot 0 is the root layout and slots 1 to 3 are
            // read by fixed index, so these indexes must match the order in which mapBindings
            // fills the array.
            RecyclerView recyclerView = (RecyclerView) bindings[3];
            TextView textView = (TextView) bindings[1];
            View itemView = (View) bindings[2];
            ArGuiderItemBindingImpl binding = new ArGuiderItemBindingImpl(component, view, recyclerView,
                textView, itemView);
            // -1L sets every bit, marking all bound fields dirty so the first rebind writes each
            // one.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The tags on the root and bound views were only needed for mapBindings to find those
            // views. Clearing them leaves no binding tags behind.
            binding.titleText.setTag(null);
            binding.divider.setTag(null);
            // Links the binding to its root view so later lookups from that view return this same
            // binding.
            BindingAccess.setRootTag(binding, view);
            // Comes after the flags, tags and root link are set, so the scheduled full rebind runs
            // on a fully prepared binding.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for ar_guider_selector_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/ar_guider_simple_selector_item_0".equals(tag)) {
            return new ArGuiderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for ar_guider_simple_selector_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/ar_pattern_selector_item_0".equals(tag)) {
            return new CardStrokeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for ar_pattern_selector_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/customize_theme_guide_fragment_0".equals(tag)) {
            // Same in-place pattern as case 2, with 9 slots. Each cast also checks that a slot
            // holds the expected view type and throws ClassCastException otherwise.
            Object[] bindings = BindingAccess.mapBindings(component, view, 9, null,
                ThemeGuideBindingImpl.sViewsWithIds);
            AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
            Barrier barrier = (Barrier) bindings[8];
            RecyclerView recyclerView = (RecyclerView) bindings[5];
            RelativeLayout relativeLayout = (RelativeLayout) bindings[7];
            NetworkImageView imageView = (NetworkImageView) bindings[4];
            TextView textView = (TextView) bindings[1];
            MaterialButton button = (MaterialButton) bindings[6];
            Toolbar toolbar = (Toolbar) bindings[3];
            ThemeGuideBindingImpl binding = new ThemeGuideBindingImpl(component, view, recyclerView,
                relativeLayout, imageView, textView, button, toolbar);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.descriptionText.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for customize_theme_guide_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/exhibits_list_item_view_0".equals(tag)) {
            // 7 slots. The three text views and the root layout have their tags cleared before the
            // root tag is set.
            Object[] bindings = BindingAccess.mapBindings(component, view, 7, null,
                ExhibitBinding.sViewsWithIds);
            ImageView firstImage = (ImageView) bindings[5];
            ImageView secondImage = (ImageView) bindings[4];
            TextView firstText = (TextView) bindings[3];
            TextView secondText = (TextView) bindings[1];
            TextView thirdText = (TextView) bindings[2];
            View itemView = (View) bindings[6];
            ExhibitBinding binding = new ExhibitBinding(component, view, firstImage, secondImage, firstText,
                secondText, thirdText, itemView);
            binding.mDirtyFlags = -1L;
            binding.floorText.setTag(null);
            binding.numberText.setTag(null);
            binding.titleText.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for exhibits_list_item_view is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_reward_collect_0".equals(tag)) {
            // 16 slots, the most of any layout built in this method.
            Object[] bindings = BindingAccess.mapBindings(component, view, 16, null,
                PlayerControlsBinding.sViewsWithIds);
            Barrier firstBarrier = (Barrier) bindings[14];
            Barrier secondBarrier = (Barrier) bindings[15];
            MaterialButton firstButton = (MaterialButton) bindings[12];
            MaterialButton secondButton = (MaterialButton) bindings[11];
            TextView firstText = (TextView) bindings[4];
            TextView secondText = (TextView) bindings[3];
            MaterialButton thirdButton = (MaterialButton) bindings[10];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LinearLayout linearLayout = (LinearLayout) bindings[2];
            View firstView = (View) bindings[5];
            // Slot 1 holds an included layout's root view. When it is present, d_2.b wraps it and
            // the result goes to the constructor; otherwise null is passed.
            Object included = bindings[1];
            com.bumptech.glide.load.engine.d_2 includedBinding = included != null
                ? com.bumptech.glide.load.engine.d_2.b((View) included) : null;
            RelativeLayout relativeLayout = (RelativeLayout) bindings[13];
            ImageView imageView = (ImageView) bindings[6];
            TextView thirdText = (TextView) bindings[8];
            TextView fourthText = (TextView) bindings[9];
            View secondView = (View) bindings[7];
            PlayerControlsBinding binding = new PlayerControlsBinding(component, view, firstButton, secondButton,
                firstText, secondText, thirdButton, rootLayout, firstView, includedBinding, relativeLayout,
                imageView, secondView);
            binding.mDirtyFlags = -1L;
            binding.controlsLayout.setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_reward_collect is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/member_cards_fragment_0".equals(tag)) {
            // 3 slots: the root in slot 0, an included layout's view in slot 1 and the list in
            // slot 2.
            Object[] bindings = BindingAccess.mapBindings(component, view, 3, null,
                QrCodeFeedbackBinding.sViewsWithIds);
            RecyclerView recyclerView = (RecyclerView) bindings[2];
            Object included = bindings[1];
            com.bumptech.glide.load.engine.d_2 includedBinding = included != null
                ? com.bumptech.glide.load.engine.d_2.b((View) included) : null;
            QrCodeFeedbackBinding binding = new QrCodeFeedbackBinding(component, view, recyclerView,
                includedBinding);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            BindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for member_cards_fragment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/qr_code_fragment_0".equals(tag)) {
            return new MuseumCardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for qr_code_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/qr_code_fragment2_0".equals(tag)) {
            return new QrCodeFragment2Binding(view, component);
          }
          throw new IllegalArgumentException("The tag for qr_code_fragment2 is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/qr_code_item_0".equals(tag)) {
            return new QrCodeFeedbackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for qr_code_item is invalid. Received: " + tag);
        }
        case  12: {
          // The AR scan's pattern row has the AR guide's pattern row's card and highlight (variable 11).
          if ("layout/fragment_simple_ar_recycler_item_0".equals(tag)) {
            return new CardStrokeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_ar_recycler_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the table; every known index either returns a binding
    // or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload is for layouts bound from several root views; a null or empty array yields
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; every other
      // path returns null, so this mapper builds no binding from several roots.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag cannot be looked up, so it returns 0, the same value used for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag);
    // Unboxes the Integer that was found; 0 means no layout matched.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Looks up the name for a binding variable id and returns it as found, with no fallback value.
    String tmpVal = (String) BindingVariableNames.variableNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single dependency is the data binding library's base-adapters mapper; the list's
    // capacity of 1 matches this one entry.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
