/*
 * Robolectric tests of the Editor screen, opened on a blank 200 by 100 PNG passed under
 * "imageJoiner" with the first-run tour switched off. They add text layers and run each text tool
 * on them, and drive the colour picker through its seek bars. They also check that canvas taps and
 * delete act on the selected layer. Share, crop and download are checked to write a JPEG under
 * Pictures/Tamil Trending Memes, or to start nothing when that folder cannot be created. The rest
 * cover a picked logo carried into the next Editor, the first-run tour and the confirmation on
 * back. answer taps a tool that starts another screen for a result and can feed a reply straight
 * back.
 */
package com.allania.trending.memes.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.allania.trending.memes.R;
import com.allania.trending.memes.editor.crop.CropImageActivity;
import com.allania.trending.memes.editor.crop.CropImageLauncher;
import com.allania.trending.memes.editor.font.FontActivity;
import com.getkeepsafe.taptargetview.TapTargetView;

import handle.ResizeHandleView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * A fresh Editor for each test, built in startEditorOnAJoinedImage.
     */
    private Editor editor;

    @Before
    public void startEditorOnAJoinedImage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, before the activity reads the flag, so the tour does not cover
        // the screen.
        context.getSharedPreferences("first_time_Editor", Context.MODE_PRIVATE).edit()
                .putBoolean("firstTimeEditor", false).commit();
        Intent intent = new Intent(context, Editor.class).putExtra("imageJoiner", png("joined", 200, 100).getAbsolutePath());
        editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
    }

    private static File png(String name, int width, int height) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A new ARGB_8888 bitmap is all transparent; PNG ignores the quality value.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** Taps a tool that opens another screen and answers it as the user's pick would. */
    private Intent answer(int tool, int resultCode, Intent result) {
        editor.findViewById(tool).performClick();
        // The tool must have started a screen for a result, or request is null and the next line
        // throws.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        if (result != null) {
            // receiveResult matches the request to its original call and delivers onActivityResult
            // to the editor.
            shadowOf(editor).receiveResult(request.intent, resultCode, result);
        }
        return request.intent;
    }

    private TextViewOutline addText(String text) {
        ((EditText) editor.findViewById(R.id.text_input)).setText(text);
        editor.findViewById(R.id.add_text_button).performClick();
        // findViewById returns the first match in a depth-first walk, so with several layers this
        // gives the first one added.
        return (TextViewOutline) editor.findViewById(R.id.meme_container).findViewById(R.id.text_outline);
    }

    private static List<SeekBar> seekBars(View view, List<SeekBar> found) {
        // A depth-first walk, so the seek bars come back in layout order.
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                seekBars(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Opens a colour tool and picks opaque red in the picker. */
    private void pickRed(int tool) {
        editor.findViewById(tool).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first four seek bars in the picker are taken to be alpha, red, green and blue, in
        // that order.
        List<SeekBar> channels = seekBars(dialog.getWindow().getDecorView(), new ArrayList<>());
        // 255, 255, 0, 0 as A, R, G, B makes 0xFFFF0000.
        int[] argb = {255, 255, 0, 0};
        for (int i = 0; i < 4; i++) {
            channels.get(i).setProgress(argb[i]);
        }
        // Only the positive button applies the picked colour.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addsATextLayerAndEditsItWithEveryTextTool() {
        TextViewOutline text = addText("Vanakkam");
        // The layer wraps the typed text in one space on each side.
        assertEquals(" Vanakkam ", text.getText().toString());

        editor.findViewById(R.id.edit_text_button).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Nandri");
        edit.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" Nandri ", text.getText().toString());

        // The font comes back from FontActivity; the first built-in font counts too.
        Typeface before = text.getTypeface();
        // Answered with result code 123 and the font's position, source and name; position 0 must
        // still change the typeface.
        Intent result = new Intent().putExtra("position", 0).putExtra("from", "1").putExtra("fontName", "OpenSans");
        Intent request = answer(R.id.font_button, 123, result);
        assertEquals(FontActivity.class.getName(), request.getComponent().getClassName());
        assertNotSame(before, text.getTypeface());

        ((SeekBar) editor.findViewById(R.id.text_size_seek_bar)).setProgress(40);
        // A progress of 40 sets a size of 40 sp, converted to pixels with the screen's density,
        // within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40,
                editor.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

        // Outline in red around the white text.
        pickRed(R.id.outline_color_button);
        ((SeekBar) editor.findViewById(R.id.outline_seek_bar)).setProgress(6);
        shadowOf(Looper.getMainLooper()).idle();
        // Native graphics mode makes the draw produce real pixels to count.
        Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(drawn));
        int red = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Counts pixels that are exactly opaque red; the white text adds none, so any that
                // are found come from the outline.
                red += drawn.getPixel(x, y) == 0xFFFF0000 ? 1 : 0;
            }
        }
        assertTrue(red > 0);

        pickRed(R.id.text_color_button);
        assertEquals(0xFFFF0000, text.getCurrentTextColor());

        pickRed(R.id.background_color_button);
        assertEquals(0xFFFF0000, Editor.getBackgroundColor(text));
    }

    @Test
    public void canvasTapsKeepTheSelectionAndDeleteRemovesTheLayer() {
        ViewGroup container = editor.findViewById(R.id.meme_container);
        // Child count before any layer, used to show that two adds and one delete leave one layer.
        int children = container.getChildCount();
        addText("one");
        addText("two");
        // With no panel open a tap clears the highlight; the text tools still have a layer to act on.
        container.performClick();
        ((SeekBar) editor.findViewById(R.id.rotation_seek_bar)).setProgress(90);
        // Delete removes "two", the last layer added, which stayed selected through the tap and
        // the rotation change.
        editor.findViewById(R.id.delete_text_button).performClick();
        assertEquals(children + 1, container.getChildCount());
        assertEquals(" one ", ((TextViewOutline) container.findViewById(R.id.text_outline)).getText().toString());
    }

    @Test
    public void shareSendsTheSavedMemeAsAContentUri() {
        addText("Share");
        // Share starts a chooser; the real share Intent sits inside it under EXTRA_INTENT.
        Intent chooser = answer(R.id.share_button, 0, null);
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(".jpg"));
    }

    @Test
    public void aMemeThatCannotBeWrittenIsNeitherSharedNorCropped() throws Exception {
        // A file stands where the app's picture folder goes, so no write under it succeeds.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates Pictures if needed so the plain file can be made inside it.
        pictures.mkdirs();
        assertTrue(new File(pictures, "Tamil Trending Memes").createNewFile());
        editor.findViewById(R.id.share_button).performClick();
        // With the write failed, neither share nor crop may start another screen.
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        editor.findViewById(R.id.crop_button).performClick();
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropShowsTheCutOfTheShownImage() throws Exception {
        ImageView meme = editor.findViewById(R.id.meme_image);
        Drawable before = meme.getDrawable();
        // Crop is answered with no result here; its request Intent starts the crop screen below.
        Intent request = answer(R.id.crop_button, 0, null);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        crop.findViewById(R.id.crop_done).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        // The crop screen's own result code and data go back to the editor as its reply.
        shadowOf(editor).receiveResult(request, shadowOf(crop).getResultCode(), result);

        assertNotSame(before, meme.getDrawable());
        Bitmap cut = BitmapFactory.decodeStream(new FileInputStream(CropImageLauncher.getResult(result).getUri().getPath()));
        // The saved cut is smaller in both width and height than the image view.
        assertTrue(cut.getWidth() < meme.getWidth() && cut.getHeight() < meme.getHeight());
    }

    @Test
    public void aPickedLogoIsOverlaidAndKeptForTheNextMeme() throws Exception {
        addText("Logo");
        // A 40 by 20 PNG is picked with RESULT_OK as a file URI.
        answer(R.id.pick_logo_button, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("logo", 40, 20))));
        ViewGroup container = editor.findViewById(R.id.meme_container);
        // The logo is added as the last child of the meme, inside a resize handle.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof ResizeHandleView);

        Editor next = Robolectric.buildActivity(Editor.class, new Intent(editor, Editor.class)).setup().get();
        // A new Editor shows the logo as added without a new pick, so the choice outlasts the
        // screen.
        assertEquals(next.getString(R.string.logo_added), ((TextView) next.findViewById(R.id.logo_status_text)).getText().toString());
    }

    @Test
    public void theTourShowsOnTheFirstRunOnly() {
        SharedPreferences firstRun = editor.getSharedPreferences("first_time_Editor", Context.MODE_PRIVATE);
        // Turns the first-run flag back on for the next screen only.
        firstRun.edit().putBoolean("firstTimeEditor", true).commit();
        Editor first = Robolectric.buildActivity(Editor.class, new Intent(editor, Editor.class)).setup().get();
        ViewGroup decor = (ViewGroup) first.getWindow().getDecorView();
        // The tour view is added as the top child of the window's decor view.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        // Showing the tour clears the flag, so later screens skip it.
        assertFalse(firstRun.getBoolean("firstTimeEditor", true));
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back only opens a confirmation; the screen keeps running until its confirm button is
        // pressed.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void emptyTextAddsNoLayer() {
        ViewGroup container = editor.findViewById(R.id.meme_container);
        int children = container.getChildCount();
        addText("");
        // Empty input gives this toast and adds nothing.
        assertEquals("Write something...", ShadowToast.getTextOfLatestToast());
        assertEquals(children, container.getChildCount());
    }

    @Test
    public void downloadSavesAJpegUnderPictures() throws Exception {
        addText("Meme");
        // The download tap writes the file synchronously, so it can be listed right after the
        // click.
        editor.findViewById(R.id.download_animation).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes").listFiles((dir, name) -> name.startsWith("TTM-") && name.endsWith(".jpg"));
        // Only files named TTM-*.jpg count, and there must be exactly one.
        assertEquals(1, saved.length);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(2, in.read(head));
        }
        // 0xFF 0xD8 is the start-of-image marker every JPEG file begins with.
        assertTrue(head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
    }
}
