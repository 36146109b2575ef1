/*
 * Finds the main screen's views by id under a root view, stores them in the activity's fields, and
 * sends clicks on the affix button, expand button and horizontal-stacking setting to the
 * activity's handlers. unbind reverses this, clearing each field and listener, and works only once
 * per binding.
 */
package com.allania.trending.memes.photojoiner.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.allania.trending.memes.R;

public class Photo_Joiner_MainActivity_ViewBinding implements Unbinder {
  private Photo_Joiner_MainActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other two View fields below serve the
   * same purpose.
   */
  private View affixButtonView;

  private View expandButtonView;

  private View settingStackHorizontallyView;

  @UiThread
  public Photo_Joiner_MainActivity_ViewBinding(Photo_Joiner_MainActivity target) {
    // The window's decor view is the root, so every id below is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Photo_Joiner_MainActivity_ViewBinding(final Photo_Joiner_MainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing under source or the view has another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", DragSelectRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.affixButton, "field 'affixButton' and method 'onClickAffixButton'");
    target.affixButton = Utils.castView(view, R.id.affixButton, "field 'affixButton'", Button.class);
    affixButtonView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAffixButton(p0);
      }
    });
    target.settingsFrame = Utils.findRequiredViewAsType(source, R.id.settingsFrame, "field 'settingsFrame'", ViewGroup.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.stackHorizontallyLabel = Utils.findRequiredViewAsType(source, R.id.stackHorizontallyLabel, "field 'stackHorizontallyLabel'", TextView.class);
    target.stackHorizontallyCheck = Utils.findRequiredViewAsType(source, R.id.stackHorizontallySwitch, "field 'stackHorizontallyCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.expandButton, "method 'onClickExpandButton'");
    expandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to ImageView and throws, naming this method, if the
        // view is of another type.
        target.onClickExpandButton(Utils.castParam(p0, "doClick", 0, "onClickExpandButton", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.settingStackHorizontally, "method 'onClickSetting'");
    settingStackHorizontallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Photo_Joiner_MainActivity target = this.target;
    // Clearing target before the field resets makes a second unbind fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.toolbar = null;
    target.affixButton = null;
    target.settingsFrame = null;
    target.empty = null;
    target.stackHorizontallyLabel = null;
    target.stackHorizontallyCheck = null;

    // Removing the listeners detaches the anonymous classes, which hold the activity, from the
    // views.
    affixButtonView.setOnClickListener(null);
    affixButtonView = null;
    expandButtonView.setOnClickListener(null);
    expandButtonView = null;
    settingStackHorizontallyView.setOnClickListener(null);
    settingStackHorizontallyView = null;
  }
}
