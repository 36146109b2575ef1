/*
 * Drives the image editor activity under Robolectric. Before each test a grey 200×100 PNG is
 * served from a loopback HTTP server. start() stores that template's URL in default preferences,
 * starts the activity and waits until the template shows as the background. Tests then press the
 * editor's buttons and check saved JPEG files, text styling, local fonts, logo scaling, gallery
 * import and preference cleanup. Shared helpers idle the main looper, touch the colour-picker
 * views and search drawn pixels, and a one-row content provider answers like the media store.
 */
package com.allania.trending.memes.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.allania.trending.memes.R;
import com.allania.trending.memes.imageedit.Outline.OutlineTextView;
import com.allania.trending.memes.imageedit.clipartlogo.ClipArtlogo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    /**
     * A fresh server on a free loopback port serves the template for each test and is stopped
     * after it.
     */
    private HttpServer server;
    private SharedPreferences prefs;
    /**
     * Kept so a test can drive lifecycle steps such as pause and resume after start() has built
     * the activity.
     */
    private ActivityController<ImageEdit> controller;

    @Before
    public void serveTemplate() throws Exception {
        byte[] png = png(200, 100, Color.GRAY);
        // Port 0 lets the system pick a free port, which start() reads back for the URL; backlog 0
        // takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/template.png", exchange -> {
            // Giving the length up front sends a body of fixed Content-Length rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts ImageEdit as the slideshow dialogs' "New Setup" does and waits for the template. */
    private ImageEdit start() {
        // commit() rather than apply() writes synchronously, so the URL is stored before setup()
        // starts the activity.
        prefs.edit().putString("current_imgurl",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/template.png").commit();
        controller = Robolectric.buildActivity(ImageEdit.class).setup();
        ImageEdit activity = controller.get();
        // The template arrives over HTTP, so the test polls until a drawable sits on the
        // background view.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.main_background)).getDrawable() != null);
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesTheEditedTemplateAsJpeg() throws Exception {
        ImageEdit activity = start();
        ViewGroup editor = activity.findViewById(R.id.parentlay);

        activity.findViewById(R.id.save_image).performClick();

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("TTM-\\d{8}-\\d{6}\\.jpg"));
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds JPEG data and not just a
        // .jpg name.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The saved image must be as wide in pixels as the editor layout, which ties it to what
        // the editor view shows.
        assertEquals(editor.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedMimeTypes().contains("image/jpeg"));

        // Saving leaves a dialog open. Its share button starts a chooser whose wrapped intent
        // sends the picture as a content Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.shreimg).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsStylesAndRemovesAText() {
        ImageEdit activity = start();
        ViewGroup editor = activity.findViewById(R.id.parentlay);
        ((TextView) activity.findViewById(R.id.edtxtmain)).setText("Vanakkam");
        activity.findViewById(R.id.addtxtbtn).performClick();
        idle();
        // Adding pads the entered text with one space on each side.
        OutlineTextView text = editor.findViewById(R.id.childtv);
        assertEquals(" Vanakkam ", text.getText().toString());

        Typeface before = text.getTypeface();
        ((Spinner) activity.findViewById(R.id.engfntspnr)).setSelection(13);
        idle();
        Typeface english = text.getTypeface();
        assertNotSame(before, english);
        Spinner tamil = activity.findViewById(R.id.tamfntspnr);
        tamil.setSelection(tamil.getCount() - 1);
        idle();
        assertNotSame(english, text.getTypeface());

        ((SeekBar) activity.findViewById(R.id.seekbartxtsize)).setProgress(40);
        // Progress maps one to one onto the text size in pixels: 40 gives 40.
        assertEquals(40f, text.getTextSize(), 0.01f);

        // The colour button opens a tooltip holding the text-colour and outline-colour buttons.
        // Each of these opens the picker dialog that pickOpaqueColour drives.
        activity.findViewById(R.id.imgbtncolorpic).performClick();
        activity.toolTipView.findViewById(R.id.colorbtn).performClick();
        pickOpaqueColour(1 / 3f);  // blue text
        activity.toolTipView.findViewById(R.id.strokecolorbtn).performClick();
        pickOpaqueColour(0);  // red outline
        ((SeekBar) activity.findViewById(R.id.seekbarbottom)).setProgress(6);
        assertEquals(Color.BLUE, text.getCurrentTextColor());
        // The text is drawn to its own bitmap and searched for exact ARGB values, so only fully
        // opaque red outline pixels and blue fill pixels count.
        Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(drawn));
        assertTrue(contains(drawn, Color.RED));
        assertTrue(contains(drawn, Color.BLUE));

        // Advancing the main looper's clock by five seconds lets delayed work run; the tooltip is
        // expected to be closed afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.toolTipPopup.isShowing());

        View remove = activity.findViewById(R.id.childrmtv);
        // After both clicks the editor holds one child again, and no text view is left.
        remove.performClick();
        remove.performClick();
        assertEquals(1, editor.getChildCount());
        assertEquals(null, editor.findViewById(R.id.childtv));
    }

    @Test
    public void listingLocalFontsKeepsTheFontOfTheText() throws Exception {
        ImageEdit activity = start();
        // Two asset fonts are copied into the local fonts folder before any text is added, so the
        // local font list has entries to choose from.
        File fonts = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes/fonts");
        fonts.mkdirs();
        for (String font : new String[]{"Lobster", "Mogra"}) {
            try (InputStream in = activity.getAssets().open("fonts/" + font + "-Regular.ttf")) {
                Files.copy(in, new File(fonts, font + ".ttf").toPath());
            }
        }
        ((TextView) activity.findViewById(R.id.edtxtmain)).setText("Vanakkam");
        activity.findViewById(R.id.addtxtbtn).performClick();
        idle();
        OutlineTextView text = activity.findViewById(R.id.parentlay).findViewById(R.id.childtv);
        Typeface added = text.getTypeface();
        // Without native graphics, Robolectric's shadow typeface records a family name. If no file
        // of that name is in the folder, the new text did not take a local font.
        assertFalse(new File(fonts, shadowOf(added).getFontDescription().getFamilyName()).exists());

        // A local font the user picks is applied and stays after a resume.
        ((Spinner) activity.findViewById(R.id.localfntspnr)).setSelection(1);
        idle();
        Typeface picked = text.getTypeface();
        assertNotSame(added, picked);
        // Pausing and resuming must keep the very same Typeface instance, so resuming must not
        // reapply any other font.
        controller.pause().resume();
        idle();
        assertSame(picked, text.getTypeface());
    }

    @Test
    public void addsALogoChosenThroughThePickerAndHidesItsHandlesOnSave() {
        ImageEdit activity = start();
        activity.findViewById(R.id.logobtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The picker is started as a chooser that wraps ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // a resource Uri: Robolectric on JDK 17 can't close the descriptor ImageView opens for file:/content:
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .setData(Uri.parse("android.resource://com.allania.trending.memes/drawable/clipartlogo_rotate")));

        ViewGroup editor = activity.findViewById(R.id.parentlay);
        // The new logo is the editor's last child and carries id 1000.
        ClipArtlogo logo = (ClipArtlogo) editor.getChildAt(editor.getChildCount() - 1);
        assertEquals(1000, logo.getId());
        assertNotNull(logo.getImageView().getDrawable());

        // A drag of (30, 40) on the scale handle of a logo turned 60 degrees: along its own axes
        // that is 49.6 px of width and -5.98 px of height, each grown on both sides.
        idle();
        // The idle just above lays the logo out, so its width and height are real sizes.
        int width = logo.getWidth();
        int height = logo.getHeight();
        logo.setRotation(60);
        View scale = logo.findViewById(R.id.sacle);
        // Both events go straight to the handle, 30 px right and 40 px down from one to the other.
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 140, 0));
        // The expected 98 and -10 match each axis delta cut toward zero, 49 and -5, then doubled
        // for both sides.
        assertEquals(width + 98, logo.getLayoutParams().width);
        assertEquals(height - 10, logo.getLayoutParams().height);

        // Saving hides the logo's handles, checked here on its delete control.
        activity.findViewById(R.id.save_image).performClick();
        assertEquals(View.INVISIBLE, logo.findViewById(R.id.del).getVisibility());
    }

    @Test
    public void contrastFiltersTheLatestGalleryImage() throws Exception {
        ImageEdit activity = start();
        SeekBar contrast = activity.findViewById(R.id.seekbarimg);
        // The contrast bar is moved before any gallery image exists and moved again after one is
        // chosen.
        contrast.setProgress(50);
        // The provider returns this static path on every query, so it is set before the provider
        // is registered under the authority gallery.
        Gallery.path = file("gallery.png", png(50, 80, Color.GREEN)).getPath();
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        activity.findViewById(R.id.insert_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The pick request targets the media store's external images; the result below answers it
        // with a Uri of the registered provider.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        contrast.setProgress(150);

        // The background is now the 50×80 gallery image, not the 200×100 template, and the
        // contrast change kept that size.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.main_background)).getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void backThenYesRemovesOnlyTheEditorsOwnKeys() {
        ImageEdit activity = start();
        // A key that is not one of the editor's own is stored, to check that leaving the editor
        // keeps it.
        prefs.edit().putString("weburl", "content://logo").commit();

        // Back opens a confirmation. Only after its positive button does the editor finish, with
        // current_imgurl gone and weburl still stored.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertFalse(prefs.contains("current_imgurl"));
        assertEquals("content://logo", prefs.getString("weburl", null));
    }

    /** Picks hue (0 = red, 1/3 = blue) at full saturation, brightness and opacity, then OK. */
    private static void pickOpaqueColour(float hueFraction) {
        // Idling first lets the picker dialog open and lay out, so the measured sizes used below
        // are not zero.
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(hue, 0, hue.getMeasuredHeight() * hueFraction);
        // The top-right corner of the saturation-brightness square gives full saturation and
        // brightness.
        touch(square, square.getMeasuredWidth(), 0);
        // Touching the top of the alpha strip sets full opacity before OK is pressed.
        touch(picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_alphaCheckered), 0, 0);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point, both with event time 0, make a tap for the picker's
        // views.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean contains(Bitmap bitmap, int colour) {
        // Returns at the first exact match; with no match, every pixel is checked before returning
        // false.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] png(int width, int height, int colour) {
        // PNG is lossless, so the quality argument 100 is ignored and every pixel keeps the exact
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // An existing cache file with the same name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // The limit is ten seconds of wall-clock time. Each round idles the main looper so work
        // posted from other threads runs, then yields so those threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
    }

    /** The gallery: one image whose file path is in the DATA column, as MediaStore answers. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test sets it before Robolectric creates the provider; every query returns
         * it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column with one row, whatever the Uri, projection, selection or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The provider is read-only: insert gives null, and delete and update change no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
