/*
 * Checks the font picker's three tabs under Robolectric. pick() starts the activity, selects a
 * tab, taps one row of that tab's list and returns the result intent, after asserting that the
 * activity finishes with result code 123. The test then reads the extras each tab sends back.
 * Before the third tab it places a font file on shared storage so that tab's list has a row to
 * tap.
 */
package com.allania.trending.memes.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.editor.font.FontActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    /** Opens FontActivity as the editor does, taps a row of one tab and returns the result. */
    private static Intent pick(int tab, int list, int row) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FontActivity.class);
        FontActivity activity = Robolectric.buildActivity(FontActivity.class, start).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Runs the tab-change work posted to the main looper, so the chosen list is filled and
        // laid out before its children are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(list);
        View child = rows.getChildAt(row);
        // Five pixels in from the row's top-left corner keeps both touch events inside that row.
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap for the list's touch
        // handling.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(activity.isFinishing());
        assertEquals(123, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void eachTabReturnsItsPick() throws Exception {
        Intent system = pick(0, R.id.rv1, 0);
        assertEquals("1", system.getStringExtra("from"));
        assertEquals("OpenSans", system.getStringExtra("fontName"));

        Intent tamil = pick(1, R.id.rv3, 3);
        assertEquals("2", tamil.getStringExtra("from"));
        assertEquals(3, tamil.getIntExtra("position", -1));

        // The third tab needs a font file to list. An asset font is copied into a fonts folder
        // under the public Pictures directory, and its full path is what comes back as fontName.
        File fonts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/fonts");
        fonts.mkdirs();
        File mine = new File(fonts, "Mine.ttf");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fonts/Impact.ttf");
             FileOutputStream out = new FileOutputStream(mine)) {
            in.transferTo(out);
        }
        Intent file = pick(2, R.id.rv2, 0);
        assertEquals("3", file.getStringExtra("from"));
        assertEquals(mine.getPath(), file.getStringExtra("fontName"));
    }
}
