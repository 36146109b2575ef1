/*
 * Drives the PhotoJoinerHome collage screen under Robolectric with native graphics. It checks
 * which layout fragment opens for a saved selection, and how slots fill, swap, reset and save. It
 * also checks what back and a blocked save folder do. Each test builds the activity through start,
 * which may first store temp PNG paths in SessionManager, so the selection exists before the
 * activity is created. Interactions go through tap, pick and dragAndZoom, and each of these drains
 * the main looper so that posted work has run before the asserts; Glide loads are waited for with
 * awaitDrawables.
 */
package com.allania.trending.memes.photojoiner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.allania.trending.memes.R;
import com.allania.trending.memes.editor.Editor;
import com.allania.trending.memes.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJoinerHomeTest {

    /** Saves the slider's collage selection (null: none) and opens the joiner as the slider does. */
    private static PhotoJoinerHome start(int photos) throws Exception {
        // With photos of 0 nothing is saved here, so the activity starts with no stored selection,
        // and the tests expect the default layout.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        if (photos > 0) {
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < photos; i++) {
                // Each file gets its own colour: red is 0, 40, 80, 120 for i from 0 to 3, with the
                // same green and blue, so a pixel shows which file landed in which slot.
                urls.add(photo(Color.rgb(40 * i, 200, 90)).getAbsolutePath());
            }
            // This must come before buildActivity, because setup() runs create, start and resume
            // in one go, and a selection saved later would miss the first layout.
            session.createArrayList(urls);
        }
        PhotoJoinerHome activity = Robolectric.buildActivity(PhotoJoinerHome.class).setup().get();
        // setup() only queues some work on the paused main looper, such as fragment commits and
        // Glide callbacks, so it is drained here before the activity is handed back.
        idle();
        return activity;
    }

    private static File photo(int color) throws Exception {
        // The bitmap is a small 40x30 image of one colour, so pixel (0,0) of any decoded copy
        // gives that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // createTempFile picks a unique name in the cache dir, so repeated calls in one test never
        // overwrite an earlier photo.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives the round trip exactly; the quality argument
            // 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // This runs every task already due on the main looper; in Robolectric's paused mode,
        // posted work stays queued until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(PhotoJoinerHome activity) {
        // This returns the fragment now in fragment_container, and its class tells which collage
        // layout is on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ImageView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Waits for Glide, which decodes off the main thread and posts the result to it. */
    private static void awaitDrawables(ImageView... views) throws Exception {
        // The loop polls at most 200 times with 25 ms sleeps, about 5 s in all, stopping as soon
        // as every view has a drawable; idle delivers the results Glide has posted meanwhile.
        for (int i = 0; i < 200 && Arrays.stream(views).anyMatch(v -> v.getDrawable() == null); i++) {
            idle();
            Thread.sleep(25);
        }
        // After the wait, a view that is still empty fails the test here, with a clear assert,
        // instead of at a later cast or pixel read.
        for (ImageView v : views) {
            assertNotNull(v.getDrawable());
        }
    }

    /** A short finger tap on the middle of the view, through the window as a user's touch. */
    private static void tap(Activity activity, View target) {
        int[] at = new int[2];
        // Window coordinates are needed because the events go to the decor view and must be routed
        // down to target the way a real touch would.
        target.getLocationInWindow(at);
        // The tap lands on the view's centre: a 100x60 view at (10,200) is touched at (60,230).
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        // Both events share this down time and end 20 ms apart, well inside a tap rather than a
        // long press.
        long time = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Taps the slot and answers the gallery with a new photo, as a plain path: a file:// or
     * content:// one makes Robolectric close a descriptor through reflection the JDK refuses.
     */
    private static void pick(Activity activity, ImageView slot, int color) throws Exception {
        tap(activity, slot);
        // The slot's click must have started an activity for result; its intent is reused below as
        // the request being answered.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals("image/*", request.getType());
        // Answering with the original request lets the shadow match its request code and call the
        // activity's onActivityResult with RESULT_OK and the photo's path.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(photo(color).getAbsolutePath())));
        idle();
    }

    /** One finger drags the photo by (20,30), then a second finger joins and their spacing doubles. */
    private static void dragAndZoom(ImageView photo) {
        // ACTION_POINTER_INDEX_SHIFT is where a pointer index sits in the action, so 1 << it marks
        // pointer index 1, the second finger.
        int second = MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The first finger goes from (10,10) to (30,40), which is the drag: 30-10=20 across and
        // 40-10=30 down.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        // The second finger comes down at (50,40), so the fingers start 20 apart on x with their
        // midpoint at x 40.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << second, 30, 40, 50, 40));
        // The fingers are now at x 20 and 60, 40 apart, twice the 20 from before, so the pinch
        // ratio is 2 and the midpoint stays at x 40.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 40, 60, 40));
        // The second finger lifts before the first, so the single-pointer ACTION_UP below ends the
        // gesture with one pointer, as real input would.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << second, 20, 40, 60, 40));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 40));
        idle();
    }

    /** A slow touch (not a tap) with one pointer per x,y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Four floats give two pointers with ids 0 and 1; an odd trailing value is dropped by the
        // integer division.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The down time is 0 and the event time 500 ms. The two 1s are the x and y precision; meta
        // state, buttons, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 500, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** How much larger than its bitmap the photo is drawn, by its image matrix and its view's scale. */
    private static float drawnScale(ImageView photo) {
        float[] m = new float[9];
        photo.getImageMatrix().getValues(m);
        // Multiplying both factors catches a zoom applied either to the matrix or to the view: a
        // fitted 1.5 that is doubled either way reads 3.0.
        return m[Matrix.MSCALE_X] * photo.getScaleX();
    }

    private static int color(ImageView view) {
        // The cast fails with ClassCastException if the slot holds some other drawable type. Since
        // each photo is one colour, a single pixel is enough.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static File[] collages() {
        // This is the folder the save actions are expected to write into, under the public
        // Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/Collage");
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is absent or is not a directory; that counts here
        // as no collages saved.
        return files == null ? new File[0] : files;
    }

    @Test
    public void opensTheLayoutThatFitsTheSavedSelectionAndLoadsItsPhotos() throws Exception {
        // With nothing saved, the expected default layout is PhotoJoinerFragment4.
        assertTrue(shown(start(0)) instanceof PhotoJoinerFragment4);

        // Three saved photos must select PhotoCollageFragment and load into all three of its
        // slots.
        PhotoJoinerHome three = start(3);
        assertTrue(shown(three) instanceof PhotoCollageFragment);
        awaitDrawables(view(three, R.id.linearLayoutImageOne), view(three, R.id.linearLayoutImageTwo),
                view(three, R.id.linearLayoutImageThree));

        // Four saved photos must select PhotoJoinerFragment, fill its four slots and leave
        // textView1 hidden.
        PhotoJoinerHome four = start(4);
        assertTrue(shown(four) instanceof PhotoJoinerFragment);
        awaitDrawables(view(four, R.id.imageView1), view(four, R.id.imageView2), view(four, R.id.imageView3),
                view(four, R.id.imageView4));
        assertEquals(View.INVISIBLE, four.findViewById(R.id.textView1).getVisibility());
    }

    @Test
    public void anOptionSwitchesLayoutAndMarksItself() throws Exception {
        PhotoJoinerHome activity = start(0);
        // performClick runs the option's listener directly, and idle lets the fragment replacement
        // commit before shown() is read.
        activity.findViewById(R.id.thirdOption).performClick();
        idle();
        assertTrue(shown(activity) instanceof PhotoJoinerFragment2);
        // The chosen option carries a background as its mark, and it loses it once another option
        // is chosen.
        assertNotNull(activity.findViewById(R.id.thirdOption).getBackground());
        activity.findViewById(R.id.fourthOption).performClick();
        idle();
        assertTrue(shown(activity) instanceof PhotoJoinerFragment3);
        assertNull(activity.findViewById(R.id.thirdOption).getBackground());
    }

    @Test
    public void aPickedPhotoFillsTheTappedSlot() throws Exception {
        PhotoJoinerHome activity = start(0);
        ImageView first = view(activity, R.id.firstImage);
        pick(activity, first, Color.BLUE);
        assertNotNull(first.getDrawable());
        // Only the tapped slot fills: the other slot stays empty, and only the tapped slot's
        // placeholder is hidden.
        assertNull(view(activity, R.id.secondImage).getDrawable());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.firstPlaceholder).getVisibility());
    }

    @Test
    public void swapExchangesTheTwoTappedSlots() throws Exception {
        PhotoJoinerHome activity = start(0);
        ImageView first = view(activity, R.id.firstImage);
        ImageView second = view(activity, R.id.secondImage);
        pick(activity, first, Color.BLUE);
        pick(activity, second, Color.RED);

        // In swap mode the first tap marks that slot's frame with a background, and the second tap
        // exchanges the two photos and clears the mark.
        shadowOf(activity).clickMenuItem(R.id.action_swap);
        tap(activity, first);
        assertNotNull(activity.findViewById(R.id.firstFrame).getBackground());
        tap(activity, second);

        // The blue and red picked earlier now read back in reverse order.
        assertEquals(Color.RED, color(first));
        assertEquals(Color.BLUE, color(second));
        assertNull(activity.findViewById(R.id.firstFrame).getBackground());
    }

    @Test
    public void saveWritesTheCollageJpeg() throws Exception {
        PhotoJoinerHome activity = start(0);
        // fourthOption gives the three-slot layout with firstPhoto, secondPhoto and thirdPhoto,
        // and all three are filled before saving.
        activity.findViewById(R.id.fourthOption).performClick();
        idle();
        for (int id : new int[]{R.id.firstPhoto, R.id.secondPhoto, R.id.thirdPhoto}) {
            pick(activity, view(activity, id), Color.BLUE);
        }
        shadowOf(activity).clickMenuItem(R.id.mSave);

        File[] saved = collages();
        assertEquals(1, saved.length);
        // The name must be TTM-Collage-, eight digits, a dash, six digits and .jpg, for example
        // TTM-Collage-12345678-123456.jpg.
        assertTrue(saved[0].getName().matches("TTM-Collage-\\d{8}-\\d{6}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file must really be JPEG data and
        // not just carry the .jpg name.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        // The toast must end with the saved file's name.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getName()));
    }

    @Test
    public void saveWithAnEmptySlotWritesNothing() throws Exception {
        PhotoJoinerHome activity = start(0);
        pick(activity, view(activity, R.id.firstImage), Color.BLUE);
        // Only one of the slots is filled, so this save must refuse: no file is written and an
        // error toast appears.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(0, collages().length);
        assertEquals("Image Selection Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheEditorWithTheSavedCollage() throws Exception {
        PhotoJoinerHome activity = start(3);
        awaitDrawables(view(activity, R.id.linearLayoutImageOne), view(activity, R.id.linearLayoutImageTwo),
                view(activity, R.id.linearLayoutImageThree));
        // The edit item is expected to save the collage first and then start Editor with that
        // file's path under imageJoiner.
        shadowOf(activity).clickMenuItem(R.id.image_joiner_edit);

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
        assertEquals(collages()[0].getAbsolutePath(), editor.getStringExtra("imageJoiner"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        PhotoJoinerHome activity = start(0);
        // Back must open a confirmation dialog without finishing; only the dialog's yes button may
        // finish the activity.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());

        dialog.findViewById(R.id.yesSubmitBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoSavedPhotosFillTheFirstTwoOfFourSlots() throws Exception {
        PhotoJoinerHome activity = start(2);
        // The layout switch must reload the two saved photos into the new slots without any pick.
        activity.findViewById(R.id.fifthOption).performClick();
        idle();
        // slot 1 is imageView3, slot 2 imageView4
        awaitDrawables(view(activity, R.id.imageView3), view(activity, R.id.imageView4));
        assertNull(view(activity, R.id.imageView2).getDrawable());
    }

    @Test
    public void tappingTheMarkedSlotAgainClearsItsHighlight() throws Exception {
        PhotoJoinerHome activity = start(3);
        activity.findViewById(R.id.thirdOption).performClick();
        idle();
        // With thirdOption, imageView2 sits in linearLayout2, and that frame's background is the
        // swap mark.
        ImageView first = view(activity, R.id.imageView2);
        awaitDrawables(first, view(activity, R.id.imageView3), view(activity, R.id.imageView1));

        shadowOf(activity).clickMenuItem(R.id.action_swap);
        tap(activity, first);
        assertNotNull(activity.findViewById(R.id.linearLayout2).getBackground());
        // A second tap on the marked slot only unmarks it, instead of swapping the slot with
        // itself.
        tap(activity, first);
        assertNull(activity.findViewById(R.id.linearLayout2).getBackground());
    }

    @Test
    public void resetUndoesAZoomAndADrag() throws Exception {
        PhotoJoinerHome activity = start(0);
        ImageView first = view(activity, R.id.firstImage);
        pick(activity, first, Color.BLUE);
        pick(activity, view(activity, R.id.secondImage), Color.RED);
        // This is the scale after fitting and before any gesture; the drag and pinch should double
        // it.
        float fitted = drawnScale(first);
        dragAndZoom(first);
        // The 0.01 tolerance absorbs float error in the pinch ratio.
        assertEquals(2 * fitted, drawnScale(first), 0.01f);
        // The view's x must be exactly 20, the drag's x offset; the pinch adds no shift because
        // its midpoint stayed at x 40.
        assertEquals(20f, first.getX(), 0f);

        // Reset must bring back both the fitted scale and the view's position at (0,0).
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        idle();
        assertEquals(fitted, drawnScale(first), 0.001f);
        assertEquals(0f, first.getX(), 0f);
        assertEquals(0f, first.getY(), 0f);
    }

    @Test
    public void resetAfterASwapKeepsThePhotosOnTheCollage() throws Exception {
        PhotoJoinerHome activity = start(2);
        ImageView first = view(activity, R.id.firstImage);
        ImageView second = view(activity, R.id.secondImage);
        awaitDrawables(first, second);
        shadowOf(activity).clickMenuItem(R.id.action_swap);
        tap(activity, first);
        tap(activity, second);
        // The swapped slots may be loading again, so the test waits for both drawables before it
        // resets.
        awaitDrawables(first, second);

        shadowOf(activity).clickMenuItem(R.id.action_reset);
        for (ImageView photo : new ImageView[]{first, second}) {
            assertEquals(0f, photo.getX(), 0f);
            assertEquals(0f, photo.getY(), 0f);
        }
    }

    @Test
    public void editAfterAFailedSaveOpensNoEditor() throws Exception {
        // a file where the Collage folder belongs: the folder can't be made, no collage written
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/Collage");
        // mkdirs creates the parent folders so that createNewFile can put a plain file at the
        // Collage path.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        PhotoJoinerHome three = start(3);
        awaitDrawables(view(three, R.id.linearLayoutImageOne), view(three, R.id.linearLayoutImageTwo),
                view(three, R.id.linearLayoutImageThree));
        // Each edit action saves first, so with the folder blocked it must show Save Error and
        // start no activity.
        shadowOf(three).clickMenuItem(R.id.image_joiner_edit);
        assertNull(shadowOf(three).getNextStartedActivity());
        assertEquals("Save Error", ShadowToast.getTextOfLatestToast());

        // The same must hold for the layout chosen by thirdOption and its action_edit item.
        three.findViewById(R.id.thirdOption).performClick();
        idle();
        awaitDrawables(view(three, R.id.imageView1), view(three, R.id.imageView2), view(three, R.id.imageView3));
        shadowOf(three).clickMenuItem(R.id.action_edit);
        assertNull(shadowOf(three).getNextStartedActivity());

        // The same must hold for the four-photo PhotoJoinerFragment and its action_edit item.
        PhotoJoinerHome four = start(4);
        awaitDrawables(view(four, R.id.imageView1), view(four, R.id.imageView2), view(four, R.id.imageView3),
                view(four, R.id.imageView4));
        shadowOf(four).clickMenuItem(R.id.action_edit);
        assertNull(shadowOf(four).getNextStartedActivity());

        four.findViewById(R.id.fourthOption).performClick();
        idle();
        for (int id : new int[]{R.id.firstPhoto, R.id.secondPhoto, R.id.thirdPhoto}) {
            pick(four, view(four, id), Color.BLUE);
        }
        // This drops anything still queued from the gallery requests of the three picks, so only
        // an editor start could show up below.
        shadowOf(four).clearNextStartedActivities();
        shadowOf(four).clickMenuItem(R.id.mEditor);
        assertNull(shadowOf(four).getNextStartedActivity());
    }
}
