/*
 * Static helpers that apply the bundled PatuaOne font to a TextView and show a short, centred
 * toast with a tinted background and a styled message text.
 */
package com.allania.trending.memes.utils;

import res.ColorRes;
import res.StyleRes2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class JavaUtils {

    public static TextView cusTypeface(Context context, TextView view) {
        // Loads the font from assets again on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/PatuaOne.ttf");
        view.setTypeface(typeface);
        return view;
    }

    public static Toast showToastJava(Context mContext, String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0); // Center
        View toastView = toast.getView();
        // Context.getColor exists only from API 23, so older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toastView.getBackground().setColorFilter(mContext.getColor(ColorRes.toastBackground), PorterDuff.Mode.SRC_IN);
        }else{
            toastView.getBackground().setColorFilter(mContext.getResources().getColor(ColorRes.toastBackground), PorterDuff.Mode.SRC_IN);
        }
        // android.R.id.message is the text view inside the platform's default toast layout.
        TextView toastMessage = (TextView) toastView.findViewById(android.R.id.message);
        // setTextAppearance(int) exists only from API 23, so older versions keep the default text
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toastMessage.setTextAppearance(StyleRes2.toastText);
        }
        toast.show();

        return toast;
    }
}
