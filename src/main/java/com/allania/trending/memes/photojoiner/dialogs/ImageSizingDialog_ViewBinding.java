/*
 * Wires the sizing dialog's eight widgets from an inflated view hierarchy into the dialog's
 * fields, and later releases them. The constructor runs on the UI thread once the layout exists,
 * and unbind then clears the same fields. Unbind may be called only once, since it drops the held
 * dialog reference and throws on a second call.
 */
package com.allania.trending.memes.photojoiner.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allania.trending.memes.R;

public class ImageSizingDialog_ViewBinding implements Unbinder {
	private ImageSizingDialog target;

	@UiThread
	public ImageSizingDialog_ViewBinding(ImageSizingDialog target, View source) {
		this.target = target;

		// Each lookup searches source by id and fails if the view is absent or not of the
		// requested class; the quoted string names the field in that failure message.
		target.inputWidth = Utils
				.findRequiredViewAsType(source, R.id.inputWidth, "field 'inputWidth'", TextView.class);
		target.inputHeight = Utils
				.findRequiredViewAsType(source, R.id.inputHeight, "field 'inputHeight'", TextView.class);
		target.inputScaleSeek = Utils
				.findRequiredViewAsType(source, R.id.inputScaleSeek, "field 'inputScaleSeek'", SeekBar.class);
		target.inputScaleLabel = Utils
				.findRequiredViewAsType(source, R.id.inputScaleLabel, "field 'inputScaleLabel'", TextView.class);
		target.formatSpinner = Utils
				.findRequiredViewAsType(source, R.id.formatSpinner, "field 'formatSpinner'", Spinner.class);
		target.qualityTitle = Utils
				.findRequiredViewAsType(source, R.id.qualityTitle, "field 'qualityTitle'", TextView.class);
		target.qualitySeeker = Utils
				.findRequiredViewAsType(source, R.id.qualitySeeker, "field 'qualitySeeker'", SeekBar.class);
		target.qualityLabel = Utils
				.findRequiredViewAsType(source, R.id.qualityLabel, "field 'qualityLabel'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageSizingDialog target = this.target;
		// A null target means unbind already ran, so repeated calls are rejected instead of
		// silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.inputWidth = null;
		target.inputHeight = null;
		target.inputScaleSeek = null;
		target.inputScaleLabel = null;
		target.formatSpinner = null;
		target.qualityTitle = null;
		target.qualitySeeker = null;
		target.qualityLabel = null;
	}
}
