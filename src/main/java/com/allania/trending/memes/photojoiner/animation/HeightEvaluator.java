package com.allania.trending.memes.photojoiner.animation;

import android.animation.IntEvaluator;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * IntEvaluator that applies each evaluated value as the height of the given view
 */
public class HeightEvaluator extends IntEvaluator {
	private final View view;

	public HeightEvaluator(View view) {
		this.view = view;
	}

	@NonNull
	@Override
	public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
		// The interpolated value is truncated to int: from 100 to 200 at fraction 0.25 this gives
		// 125.
		int height = super.evaluate(fraction, startValue, endValue);
		ViewGroup.LayoutParams param = view.getLayoutParams();
		param.height = height;
		// The view must already have layout params. Setting them again requests a new layout.
		view.setLayoutParams(param);
		return height;
	}
}
