/*
 * The layout is built in code: a preview strip, an optional row of swatches from recentColors,
 * then four SeekBars kept in channels as alpha, red, green, blue. setColor pushes a colour into
 * the bars and the preview, while getColor reads the bars back. Each bar change repaints the
 * preview from getColor. The OnColorPickerListener constructor wraps its listener as a
 * ColorPickerListener, and OK, cancel and dismiss are routed to that listener.
 */
package com.allania.trending.memes.editor.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.List;

/**
 * Picks an ARGB colour: a preview, the recent colours as swatches (a tap takes one), and one
 * slider per channel (alpha only when supportsAlpha). OK reports the colour to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface ColorPickerListener {
        void onColorSelected(ColorPickerDialog dialog, int color);

        /** Cancel button, back key or a tap outside. */
        default void onCancel(ColorPickerDialog dialog) {
        }

        /** The dialog closed, whichever way. */
        default void onDismiss(ColorPickerDialog dialog) {
        }
    }

    public interface OnColorPickerListener {
        void onOk(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    /**
     * Progress tints by index, lined up with channels: grey for alpha, then red, green, blue.
     */
    private static final int[] CHANNEL_TINTS = {Color.GRAY, Color.RED, Color.GREEN, Color.BLUE};

    /** Alpha, red, green and blue, 0..255 each. */
    private final SeekBar[] channels = new SeekBar[4];
    private final View preview;

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, List<?> recentColors,
                             OnColorPickerListener listener) {
        // The wrapper forwards only OK and cancel; onDismiss keeps its empty default.
        this(context, color, supportsAlpha, recentColors, new ColorPickerListener() {
            @Override
            public void onColorSelected(ColorPickerDialog dialog, int selected) {
                listener.onOk(dialog, selected);
            }

            @Override
            public void onCancel(ColorPickerDialog dialog) {
                listener.onCancel(dialog);
            }
        });
    }

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, List<?> recentColors,
                             ColorPickerListener listener) {
        super(context);
        // unit is 16 dp in pixels: at density 2 it is 32, giving a 96 px preview, 64 px swatches
        // and 8 and 16 px swatch margins.
        int unit = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(unit, unit, unit, 0);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * unit));
        if (recentColors != null && !recentColors.isEmpty()) {
            LinearLayout swatches = new LinearLayout(context);
            for (Object recent : recentColors) {
                // Each entry is parsed from its string form, so Integers and numeric strings both
                // work; opaque colours are negative ints, such as "-16777216" for opaque black. A
                // non-numeric entry throws NumberFormatException.
                int recentColor = Integer.parseInt(String.valueOf(recent));
                View swatch = new View(context);
                swatch.setBackgroundColor(recentColor);
                swatch.setOnClickListener(v -> setColor(recentColor));
                // Width 0 with weight 1 shares the row equally among all swatches.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 2 * unit, 1);
                params.setMargins(unit / 4, unit / 2, unit / 4, 0);
                swatches.addView(swatch, params);
            }
            layout.addView(swatches);
        }
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgressTintList(ColorStateList.valueOf(CHANNEL_TINTS[i]));
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // The alpha bar is still created and read by getColor when hidden; without
            // supportsAlpha its value comes only from setColor.
            if (i > 0 || supportsAlpha) {
                layout.addView(channels[i]);
            }
        }
        // ORing with 0xFF000000 forces alpha to 255, so 0x80FF0000 becomes opaque red 0xFFFF0000
        // and the hidden alpha bar sits at 255.
        setColor(supportsAlpha ? color : color | 0xFF000000);
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> listener.onColorSelected(this, getColor()));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> listener.onCancel(this));
        // The back key or an outside tap reaches onCancel here, while the Cancel button calls it
        // directly; every close, OK included, then reaches onDismiss.
        setOnCancelListener(dialog -> listener.onCancel(this));
        setOnDismissListener(dialog -> listener.onDismiss(this));
    }

    private void setColor(int color) {
        // Each setProgress may fire its bar's listener and repaint the preview from partly updated
        // bars; the last line leaves the preview at the full colour.
        channels[0].setProgress(Color.alpha(color));
        channels[1].setProgress(Color.red(color));
        channels[2].setProgress(Color.green(color));
        channels[3].setProgress(Color.blue(color));
        preview.setBackgroundColor(color);
    }

    private int getColor() {
        // Packs the four 0..255 bar values into one ARGB int, in alpha, red, green, blue order.
        return Color.argb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress(),
                channels[3].getProgress());
    }
}
