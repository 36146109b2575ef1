/*
 * Binds the spacing dialog's two seek bars, their two labels and two LineView widgets from the
 * inflated layout into the dialog's fields, then clears them on unbind. Binding happens once, in
 * the constructor. Unbind may follow at most once, because it drops the held dialog reference and
 * a second call throws.
 */
package com.allania.trending.memes.photojoiner.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allania.trending.memes.R;
import com.allania.trending.memes.photojoiner.views.LineView;

public class ImageSpacingDialog_ViewBinding implements Unbinder {
	private ImageSpacingDialog target;

	@UiThread
	public ImageSpacingDialog_ViewBinding(ImageSpacingDialog target, View source) {
		this.target = target;

		// The layout ids carry a spacing prefix that the field names lack, so renaming an id in
		// the layout means updating it here as well as in the dialog.
		target.horizontalSeek = Utils.findRequiredViewAsType(source,
				R.id.spacingHorizontalSeek, "field 'horizontalSeek'", SeekBar.class);
		target.horizontalLabel = Utils.findRequiredViewAsType(source,
				R.id.spacingHorizontalLabel, "field 'horizontalLabel'", TextView.class);
		target.verticalSeek = Utils.findRequiredViewAsType(source,
				R.id.spacingVerticalSeek, "field 'verticalSeek'", SeekBar.class);
		target.verticalLabel = Utils.findRequiredViewAsType(source,
				R.id.spacingVerticalLabel, "field 'verticalLabel'", TextView.class);
		target.verticalLine = Utils.findRequiredViewAsType(source, R.id.verticalLine,
				"field 'verticalLine'", LineView.class);
		target.horizontalLine = Utils.findRequiredViewAsType(source, R.id.horizontalLine,
				"field 'horizontalLine'", LineView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageSpacingDialog target = this
				.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference before nulling the fields makes any later unbind fail fast.
		this.target = null;

		target.horizontalSeek = null;
		target.horizontalLabel = null;
		target.verticalSeek = null;
		target.verticalLabel = null;
		target.verticalLine = null;
		target.horizontalLine = null;
	}
}
