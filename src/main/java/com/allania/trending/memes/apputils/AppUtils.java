package com.allania.trending.memes.apputils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.utils.JavaUtils;

/**
 * The old screens' utility class.
 */
public class AppUtils {

    private static final long ANIMATION_MS = 300;

    /** The store page of a package: this prefix and the package name. */
    public static final String Google_Play_Link = "https://play.google.com/store/apps/details?id=";

    /** The installed versionName. */
    public static String Versionnum(Context context) {
        return com.allania.trending.memes.utils.AppUtils.INSTANCE.versionNo(context);
    }

    /** Offers the update (UpdateCheckerDialog) when the server's version is not the installed one. */
    public static void Updatechecker(Context context, String serverVersion, String updateType) {
        if (serverVersion != null && !serverVersion.equals(Versionnum(context))) {
            UpdateCheckerDialog(context, updateType);
        }
    }

    /** The update dialog: "Later" closes it, "Update" opens the app's store page. */
    public static void UpdateCheckerDialog(final Context context, String updateType) {
        final Dialog dialog = new Dialog(context, R.style.My_Dialog);
        dialog.setContentView(R.layout.updatelayout);
        Button later = dialog.findViewById(R.id.latertv_update);
        later.setVisibility(View.VISIBLE);
        later.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.playstoretv_update).setOnClickListener(v -> {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Google_Play_Link + context.getPackageName())));
            dialog.dismiss();
        });
        dialog.show();
    }

    /** The old screens make one on create; nothing is kept. */
    public AppUtils(Context context) {
    }

    /** A spinner on a see-through window, shown while a request runs. */
    public static class TransparentProgressDialog extends Dialog {
        public TransparentProgressDialog(Context context) {
            super(context);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCancelable(false);
            setContentView(new ProgressBar(context));
        }
    }

    /** Tells, on a see-through window, that the server can't be reached. */
    public static class TransparentServerdownDialog extends Dialog {
        public TransparentServerdownDialog(Context context) {
            super(context);
            getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transprntdialogbg)));
            TextView message = new TextView(context);
            message.setText(R.string.server_down);
            message.setTextColor(context.getResources().getColor(R.color.white));
            message.setGravity(Gravity.CENTER);
            message.setPadding(48, 48, 48, 48);
            setContentView(message);
        }
    }

    /** Sets the app's PatuaOne typeface on the view (the same helper as JavaUtils.cusTypeface). */
    public static TextView cusTypeface(Context context, TextView view) {
        return JavaUtils.cusTypeface(context, view);
    }

    /** True when a network is connected (the same check as the app's utils.AppUtils). */
    public static boolean isNetworkStatusAvialable(Context context) {
        return com.allania.trending.memes.utils.AppUtils.INSTANCE.isNetworkStatusAvailable(context);
    }

    /** Shows the view and grows its height from 0 to its natural height. */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = heightAnimator(v, 0, v.getMeasuredHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        animator.start();
    }

    /** Shrinks the view's height to 0, then hides it. */
    public static void collapse(final View v) {
        ValueAnimator animator = heightAnimator(v, v.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.start();
    }

    private static ValueAnimator heightAnimator(final View v, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        return animator;
    }
}
