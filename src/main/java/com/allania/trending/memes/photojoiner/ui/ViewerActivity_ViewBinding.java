/*
 * Finds the viewer screen's toolbar, image and progress bar by id under a root view and stores
 * them in the activity's fields; unbind nulls those fields and throws if called a second time.
 */
package com.allania.trending.memes.photojoiner.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allania.trending.memes.R;

public class ViewerActivity_ViewBinding implements Unbinder {
  private ViewerActivity target;

  @UiThread
  public ViewerActivity_ViewBinding(ViewerActivity target) {
    // Defaults the root to the window's decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewerActivity_ViewBinding(ViewerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'toolbar'", Toolbar.class);
    // Each lookup throws if the id is absent or the view is not the requested type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.image = null;
    target.progress = null;
  }
}
