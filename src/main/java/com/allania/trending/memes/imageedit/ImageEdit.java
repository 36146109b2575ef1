/*
 * Runs a meme editor screen with one background image and text and logo layers over it, and saves
 * the result as a JPEG. onCreate picks the background from stored preferences: a local file path,
 * or a URL that GetXMLTask downloads off the main thread. Each press of the add-text button
 * inflates a draggable outlined text layer and re-wires the bottom-sheet sliders, colour pickers
 * and font spinners so they act on the current selection, which selectedChildView holds. Gallery,
 * crop and logo picks come back through onActivityResult. Saving renders the whole editor layout
 * to a timestamped file, notifies the media scanner and opens a preview dialog with open and share
 * actions.
 */
package com.allania.trending.memes.imageedit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allania.trending.memes.R;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.imageedit.Outline.OutlineTextView;
import com.allania.trending.memes.imageedit.clipartlogo.ClipArtlogo;
import yuku.ambilwarna.AmbilWarnaDialog;
import com.allania.trending.memes.imageedit.crop.CropImage;
import com.allania.trending.memes.imageedit.crop.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class ImageEdit extends AppCompatActivity implements View.OnTouchListener, AdapterView.OnItemSelectedListener
{

    /**
     * What toolTipHandler checks for; the colour popup posts it with a 4 second delay so the popup
     * closes by itself.
     */
    private static final int MSG_DISMISS_TOOLTIP = 100;

    /**
     * Builds a 4x5 colour matrix that multiplies R, G and B by contrast and adds brightness to
     * each channel, with alpha left as it is. The filter clamps results to 0..255, so with
     * contrast 1.5 and brightness 1 a channel of 100 becomes 151 and a channel of 200 becomes 255.
     * The result is drawn into a new bitmap and the input is not modified, so callers can keep
     * filtering the same source.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bitmap, float contrast, float brightness) {
        // Row-major matrix; the fifth column is the constant offset added after scaling, and the
        // last row passes alpha through unchanged.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // Same width, height and config as the source, so the filtered copy can replace it in the
        // image view without changing its size.
        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        // The canvas draws straight into ret; drawing the source at 0,0 through the filter paint
        // writes every pixel once.
        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return ret;
    }

    /**
     * Binds the contrast slider to one source bitmap. Every progress change filters that original
     * again rather than the bitmap currently shown, so moving the slider back and forth never
     * piles up filtering. Each call replaces the previous listener, so only the latest source is
     * used. Callers are the gallery pick, the crop result and the URL download.
     */
    public void setContrastSource(final Bitmap btmp) {
        imageContrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to contrast by dividing by 100, with brightness fixed at an offset
                // of 1. With the 0..200 range set below, progress 50 gives contrast 0.5 and turns
                // a channel of 200 into 101, and progress 100 leaves the image at its original
                // contrast.
                mImageView.setImageBitmap(changeBitmapContrastBrightness(btmp, (float) progress / 100f, 1f));
                // imageLoadStage becomes 1 after the first change.
                imageLoadStage = 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The maximum is set before the progress, so 100 sits inside the range as its midpoint.
        // setProgress raises onProgressChanged only when the value actually changes. When it
        // changes, the image is redrawn at contrast 1 from the new source.
        imageContrastSeekBar.setMax(200);
        imageContrastSeekBar.setProgress(100);
    }

    private ImageView imagepreview;
    private int englishspinnerval;
    private int tamilspinnerval;
    /**
     * Null means the first_time preference has not been read yet; isFirstTime fills it once and
     * then returns the cached value.
     */
    private Boolean firstTime = null;
    private boolean isSelected;
    /**
     * The text layer that currently shows the selection frame; the touch handler and the save
     * button clear its frame when it has no solid background colour.
     */
    private OutlineTextView selectedTextView;
    /**
     * File Uri written by cropandsave and passed to the crop activity; it keeps its old value, or
     * stays null, when writing fails.
     */
    private Uri mCropedImage;
    private AdapterView<?> spinnerparent;
    SwitchCompat transparentSwitch;
    EditText messageEditText;
    Button doneButton;
    Button colorPickButton;
    EditText mainEditText;
    Button addTextButton;
    private Button mInsertImageButton;
    private Button mSaveImageButton;
    private ImageView mImageView;
    private String userInputValue = "";
    RelativeLayout editorLayout;
    private String imagePath = "";
    private ImageButton colorbtn;
    private ImageButton strokecolorbtn;
    private ImageButton bgcolorbtn;
    int unusedFlag = 0;
    /**
     * Last outline width taken from bottomSeekBar, in the 0..20 range set in onCreate.
     */
    private int progressbottom = 0;
    /**
     * Last value from the text size slider, applied directly as the text size of the selected
     * layer.
     */
    private int progresssize = 0;
    SeekBar bottomSeekBar;
    SeekBar bottomGapSeekBar;
    SeekBar topGapSeekBar;
    SeekBar textSizeSeekBar;
    SeekBar imageContrastSeekBar;
    TextView localFontTextView;
    ImageButton localFontInfoButton;
    LinearLayout fontListLayout, imageSpacingLayout, textSizeLayout;
    LinearLayout fontListHeaderLayout, imageSpacingHeaderLayout, textSizeHeaderLayout;
    /**
     * Root views of every text layer added so far; the remove button takes roots out of it, and
     * onResume refreshes local fonts only when it is not empty.
     */
    ArrayList<View> childViews;
    int topMargin = 0;
    /**
     * Root of the most recently added text layer; the pinch handler falls back to it when applying
     * the size to selectedChildView throws.
     */
    View lastChildView;
    Button childRemoveButton;
    /**
     * Inner child of a text layer's root (the last child found by the loops), whose childtv is the
     * target of every slider, colour picker, font spinner and the Done button.
     */
    View selectedChildView;
    /**
     * Pinch scale, kept between 0.1 and 1024 by onTouchEvent; the text size it sets is scale + 13.
     */
    float scale = 1;
    float baseTextSize = 13;
    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mConnection;
    TextView toolsTextView;
    TextView strokeTextView;
    TextView imageSpacingTextView;
    TextView topGapTextView;
    TextView bottomGapTextView;
    TextView englishFontTextView;
    TextView tamilFontTextView;
    TextView textSizeTextView;
    TextView imageContrastTextView;
    TextView imageFontTextView;

    private LayoutInflater inflater;
    ImageView textSizeArrow;
    ImageView imageSpacingArrow;
    ImageView fontListArrow;

    /**
     * Initial colour handed to every colour picker and reapplied by the outline slider; only the
     * stroke colour pickers change it.
     */
    int outlineColor = 0xffffff;
    Spinner englishFontSpinner, tamilFontSpinner;
    String fontAssetPath;
    LinearLayout bottomSheetLayout;
    BottomSheetBehavior<LinearLayout> bottomSheet;
    /**
     * Ids for logo views start at 1000 and go up by one for each logo, so each logo added gets a
     * distinct id.
     */
    int nextViewId = 1000;

    ClipArtlogo clipArtLogo;

    /**
     * Request code of the logo image chooser; onActivityResult matches it to add a logo layer.
     */
    private int PICK_IMAGE_REQUEST = 1;
    Button logoButton;
    Button cropButton;

    ProgressDialog loadingDialog;
    PopupWindow toolTipPopup;
    View toolTipView;

    TextView infoTextView;
    List<String> fontPaths;
    List<String> fontNames;
    Spinner localFontSpinner;

    String savedImagePath = "";
    String savedImageName = "";
    /**
     * Counts spinner selection callbacks since the last reset; onItemSelected applies a typeface
     * only once this passes 2.
     */
    int spinnerChangeCount = 0;

    /**
     * Offset from the finger's raw screen position to the dragged layer's position, captured on
     * ACTION_DOWN so the layer does not jump under the finger.
     */
    float touchOffsetX;
    float touchOffsetY;
    /**
     * 0 after ACTION_DOWN and 2 after any ACTION_MOVE; ACTION_UP uses it to tell a drag from a
     * tap.
     */
    int touchMode;

    private String timeStamp;

    int spareCounter=0;
    /**
     * Starts at 0 and is set to 1 by the contrast listener; nothing else shown here reads it.
     */
    int imageLoadStage=0;
    /**
     * Accordion flags for the three tool panels: 0 means collapsed and 1 means expanded, and
     * expanding one panel resets the other two to 0.
     */
    int textSizeExpanded=0,imageSpacingExpanded=0,fontListExpanded=0;

    /**
     * Snapshots the background image view through its drawing cache and writes it as a JPEG at
     * quality 70 to a fixed file in a hidden folder on external storage. The crop button calls
     * this first and hands mCropedImage to the crop activity. Every save overwrites the same file
     * name. Any Throwable, such as missing storage access or a null cache, is logged, and
     * mCropedImage then keeps its previous value.
     */
    private void cropandsave() {
        try{
            mImageView.setDrawingCacheEnabled(true);
            Bitmap rcBitmap = Bitmap.createBitmap(mImageView.getDrawingCache());

            // The cache is turned off again after the copy, so later snapshots render the view
            // afresh.
            mImageView.setDrawingCacheEnabled(false);

            File file = new File(Environment.getExternalStorageDirectory() +
                    "/.ttmCrop/testing.jpg");
            // The folder is created only when the file is missing; if the file already exists its
            // folder must exist too, and the stream below overwrites the file.
            if (!file.exists()) {
                File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() +
                        "/.ttmCrop");
                wallpaperDirectory.mkdirs();
            }

            FileOutputStream out = new FileOutputStream(file);
            // Quality 70 trades some detail for a smaller temporary file; the crop activity reads
            // this file back.
            rcBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();

            // A plain file Uri, which is the form CropImage.activity receives from the crop
            // button.
            mCropedImage = Uri.fromFile(file);
            Log.d("mCropedImage", "mCropedImage " + mCropedImage);

        }catch(Throwable e){
            e.printStackTrace();
            Log.d("mCropedImage", "error " + e.toString());
        }
    }

    private static final int RESULT_LOAD_IMAGE = 20;
    private Uri pickedImage;
    private int topGap;
    private int bottomGap;

    /**
     * Reads the solid colour behind a TextView. It returns the colour only when the background is
     * a ColorDrawable, using getColor from API 11 on and reflection on private fields on older
     * releases. Any other background, no background, or a failed reflection lookup gives 0. The
     * callers treat 0 as no solid colour set, which is when they add or remove the selection
     * frame.
     */
    public static int getBackgroundColor(TextView view) {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return colorDrawable.getColor();
            } else {
                try {
                    Field field = colorDrawable.getClass().getDeclaredField("mState");
                    field.setAccessible(true);
                    Object object = field.get(colorDrawable);
                    field = object.getClass().getDeclaredField("mUseColor");
                    field.setAccessible(true);
                    return field.getInt(object);
                } catch (NoSuchFieldException exception) {
                    exception.printStackTrace();
                } catch (IllegalAccessException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Request code for the storage permission dialog; onRequestPermissionsResult matches it before
     * creating the font folder.
     */
    public static final int MY_PERMISSIONS_REQUEST_STORAGE = 99;

    /**
     * Distance between the first two pointers, in pixels. Each axis difference is truncated to int
     * before squaring: pointers at (0,0) and (30.9,40.9) give dx 30 and dy 40, so the result is
     * 50. It needs at least two pointers, which onTouchEvent checks before calling.
     */
    private static int getDistance(MotionEvent event){
        int dx=(int)(event.getX(0)-event.getX(1));
        int dy=(int)(event.getY(0)-event.getY(1));
        return (int)(Math.sqrt(dx*dx+dy*dy));
    }

    /**
     * Scale and finger distance recorded when the second finger goes down; each pinch step is
     * measured against them, not against the previous step.
     */
    float initialScale;
    int initialDistance;

    /**
     * Handles three request codes in separate if blocks: the gallery pick (RESULT_LOAD_IMAGE), the
     * crop activity (203) and the logo chooser (PICK_IMAGE_REQUEST). The gallery and crop paths
     * replace the background and make it the contrast source. The logo path stores the chosen Uri
     * and adds a logo layer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            // This branch uses data and the cursor without null checks; the path comes from the
            // DATA column of the first row the query returns.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            Log.d("selectedImage", "selectedImage " + selectedImage);
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            mImageView.setImageBitmap(BitmapFactory.decodeFile(picturePath));
            // The gallery image becomes the contrast source, so the slider filters the image now
            // shown. The file is decoded a second time for that.
            setContrastSource(BitmapFactory.decodeFile(picturePath));
        }
        // crop activity request code
        if (requestCode == 203) {

            // The result is parsed before resultCode is checked, so both the success branch and
            // the error toast can use it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image is shown at once from its Uri. Decoding it again into a bitmap
                // only supplies the contrast source, so if decoding throws, the exception is
                // swallowed and the image still stays on screen.
                mImageView.setImageURI(result.getUri());
                try{
                    if(result.getUri()!=null){
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                        Log.d("bitmapsbitmapsbitmaps", "bitmap " + bmp.toString());
                        // The crop result becomes the contrast source.
                        setContrastSource(bmp);
                    }
                }catch(Exception e){

                }
            } else if (resultCode == 204) {
                // Result code 204 carries the crop error, which the toast shows to the user.
                Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
            }
        }
        // Runs only with a real Uri. The decoded bitmap is only logged. The Uri string is saved
        // under "weburl" in the default preferences with a synchronous commit, and only then does
        // addlogo create the logo view.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                Log.d("BitmapBitmapBitmap", String.valueOf(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String webdetails = String.valueOf(filePath);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("weburl", webdetails);
            editor.commit();
            addlogo();

        }

    }

    /**
     * Runs on the thread that built the activity. It only acts on MSG_DISMISS_TOOLTIP and closes
     * the popup only when one exists and is still on screen, so a popup the user already closed is
     * left alone.
     */
    Handler toolTipHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MSG_DISMISS_TOOLTIP)
            {
                if ((toolTipPopup != null) && toolTipPopup.isShowing())
                {
                    toolTipPopup.dismiss();
                }
            }
        }
    };

    /**
     * Returns false so any view this is set on keeps its normal touch handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Pinch-to-resize for the current text layer, handling only events with exactly two pointers.
     * ACTION_POINTER_DOWN records the baseline; later events compute factor = 2^((distance -
     * initialDistance) / 200). With initialScale 1, spreading the fingers 200 px further gives
     * factor 2, scale 2 and text size 15; pinching 200 px closer gives 0.5 and size 13.5. Returns
     * true, so the activity consumes every touch event that reaches it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                initialDistance = getDistance(event);
                initialScale = scale;
            } else {
                float factor = (float) Math.pow(2.0, (getDistance(event) - initialDistance) / 200.0F);
                // The clamp keeps scale within 0.1..1024, so the text size stays between 13.1 and
                // 1037.
                scale = Math.min(1024.0F, Math.max(0.1F, initialScale * factor));
                try {
                    // If selectedChildView is null or has no childtv, the lookup throws and the
                    // catch applies the same size to the most recently added layer instead.
                    OutlineTextView outlineTextView = (OutlineTextView) selectedChildView.findViewById(R.id.childtv);
                    outlineTextView.setTextSize(scale + 13.0F);
                } catch (Exception e) {
                    Log.d("Exception", "Exception " + e.toString());
                    if (lastChildView != null) {
                        ((OutlineTextView) lastChildView.findViewById(R.id.childtv)).setTextSize(scale + 13.0F);
                    }
                }
            }
        }
        return true;
    }

    /**
     * The first back press while the tool sheet is expanded only collapses it. Otherwise the user
     * confirms before the screen closes.
     */
    @Override
    public void onBackPressed()
    {
        if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else{
            android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);

            alertDialog.setTitle("Alert");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

            alertDialog.setMessage("Do You want to go back?");

            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // finish only schedules the close, so the preference removals below still run.
                    // creatememeimage, joinerimage and current_imgurl are the keys onCreate reads
                    // to pick the background, so the next opening starts without them.
                    finish();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ImageEdit.this);
                    // Only the editor's own keys are removed; other stored values stay.
                    prefs.edit().remove("joinerimage").apply();
                    prefs.edit().remove("creatememeimage").apply();
                    prefs.edit().remove("savevalue").apply();
                    prefs.edit().remove("strokecolor").apply();
                    prefs.edit().remove("current_imgurl").apply();

                }
            });

            alertDialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Showing Alert Message
            alertDialog.create().show();
        }

    }

    /**
     * Saves the editor. It first empties the hidden crop folder that cropandsave writes to, then
     * renders the whole editor layout (background plus every text and logo layer) into a
     * timestamped JPEG in the save folder on external storage. On success it shows a toast and the
     * preview dialog. The media scanner is then told about the file in three ways, so gallery apps
     * can list it.
     */
    private void takeScreenshot() {
        File externalFiles = new File(Environment.getExternalStorageDirectory() +
                "/.ttmCrop");
        Log.d("mCropedImage", "deleteimg " + externalFiles);
        // isDirectory is false when the folder does not exist, so nothing is deleted in that case.
        if (externalFiles.isDirectory()) {
            String[] children = externalFiles.list();
            for (int i = 0; i < children.length; i++) {
                new File(externalFiles, children[i]).delete();
            }
        }
        String rootDir = Environment.getExternalStorageDirectory().toString();
        File customFolder = new File(rootDir + "/Tamil Trending Memes");
        customFolder.mkdirs();


        // The pattern gives the date, a dash and the time to the second, so names sort by save
        // time. Two saves within the same second produce the same name, and the older file is
        // deleted first.
        timeStamp = new SimpleDateFormat("yyyyMMdd'-'HHmmss").format(new Date());
        savedImageName = "TTM-" + timeStamp + ".jpg";
        final File file = new File(customFolder, savedImageName);
        if (file.exists())
            file.delete();
        try {
            Bitmap bitmap;
            // Captures what is on screen. The save button has already removed the selection frame
            // and called disableall, so the file records that state.
            editorLayout.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());
            editorLayout.setDrawingCacheEnabled(false);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
            Toast toast = Toast.makeText(getApplicationContext(), "Image saved at /Tamil Trending Memes" + "TTM-" + timeStamp + ".jpg", Toast.LENGTH_LONG);
            toast.show();

            // Set only after the write succeeds; dialogimgpreview and the scan broadcast below
            // read it.
            savedImagePath = customFolder.getAbsolutePath().concat("/").concat(savedImageName);
            dialogimgpreview();
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("mCropedImage", "error " + e.toString());
        }

        // The scan requests sit outside the try, so they are sent even when the write failed.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedImagePath)));

        Uri contentUri = Uri.fromFile(file);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        MediaScannerConnection.scanFile(ImageEdit.this, new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("scannedcomplete", "scaned");
                    }
                });

    }

    /**
     * Reads the first_time flag once per activity instance. On the very first run the stored value
     * is true, so it writes false at once and returns true; every later run returns false. The
     * answer is cached in firstTime, so repeated calls neither read nor write the preference
     * again.
     */
    private boolean isFirstTime()
    {
        if (firstTime == null)
        {
            SharedPreferences mPreferences = this.getSharedPreferences("first_time", Context.MODE_PRIVATE);
            firstTime = mPreferences.getBoolean("firstTime", true);
            if (firstTime) {
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putBoolean("firstTime", false);
                editor.commit();
            }else
                firstTime = false;
        }
        return firstTime;
    }

    /**
     * Adds a new clip-art logo layer at the end of editorLayout, which draws it above all earlier
     * children. It gets the next id from nextViewId. A click on it calls disableall across all
     * logo layers.
     */
    public void addlogo(){
        clipArtLogo = new ClipArtlogo(this);
        editorLayout.addView(clipArtLogo);
        clipArtLogo.setId(nextViewId++);

        clipArtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall();
            }
        });
    }

    /**
     * Walks every child of editorLayout and calls disableAll on each ClipArtlogo; text layers and
     * the background are skipped. The save button calls it before capturing the layout.
     */
    public void disableall(){
        for (int i = 0; i < editorLayout.getChildCount(); i++) {
            View childAt = editorLayout.getChildAt(i);
            if(childAt instanceof ClipArtlogo){
                ((ClipArtlogo) editorLayout.getChildAt(i)).disableAll();
            }
        }
    }

    /**
     * Static, so it holds the last background URL read from preferences for as long as the process
     * lives, across instances of this activity.
     */
    public static String mURL = "";

    @SuppressLint("ClickableViewAccessibility") @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Only requests access; the answer arrives later in onRequestPermissionsResult, so the
        // rest of onCreate runs whether or not access is granted.
        checkStoragePermission();

        bottomSheetLayout = (LinearLayout)findViewById(R.id.bottom_sheet_lay);
        bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);
        // The sheet starts hidden; adding text hides it again, and touching a text layer collapses
        // it into view.
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setHideable(true);

        // These lists are created here because onResume, which runs after onCreate, reads
        // childViews.size().
        fontPaths = new ArrayList<>();
        fontNames = new ArrayList<>();
        childViews = new ArrayList<>();

        mImageView = (ImageView) findViewById(R.id.main_background);
        mInsertImageButton = (Button) findViewById(R.id.insert_image);
        mSaveImageButton = (Button) findViewById(R.id.save_image);
        editorLayout = (RelativeLayout) findViewById(R.id.parentlay);
        bottomSeekBar = (SeekBar) findViewById(R.id.seekbarbottom);
        bottomGapSeekBar = (SeekBar) findViewById(R.id.seekbarbottomgap);
        topGapSeekBar = (SeekBar) findViewById(R.id.seekbartopgap);
        textSizeSeekBar = (SeekBar) findViewById(R.id.seekbartxtsize);
        childRemoveButton = (Button) findViewById(R.id.childrmtv);
        transparentSwitch = (SwitchCompat) findViewById(R.id.switchtransp);
        messageEditText = (EditText) findViewById(R.id.edtxtmessge);
        doneButton = (Button) findViewById(R.id.donebtn);
        colorPickButton = (Button) findViewById(R.id.imgbtncolorpic);

        mainEditText = (EditText) findViewById(R.id.edtxtmain);
        addTextButton = (Button) findViewById(R.id.addtxtbtn);
        cropButton = (Button) findViewById(R.id.croperbtn);
        logoButton = (Button) findViewById(R.id.logobtn);

        infoTextView = (TextView)findViewById(R.id.infotv);
        localFontTextView = (TextView)findViewById(R.id.localfnttv);
        localFontInfoButton = (ImageButton) findViewById(R.id.localfontinfobtn);
        textSizeArrow = (ImageView)findViewById(R.id.arrowimgsize);
        imageSpacingArrow = (ImageView)findViewById(R.id.arrowimgspcng);
        fontListArrow = (ImageView)findViewById(R.id.arrowimgfonts);
        imageContrastTextView= (TextView)findViewById(R.id.imgcontrast);
        imageContrastSeekBar = (SeekBar)findViewById(R.id.seekbarimg);

        fontListLayout = (LinearLayout)findViewById(R.id.fontlistlay);
        imageSpacingLayout = (LinearLayout)findViewById(R.id.imagespacelay);
        textSizeLayout = (LinearLayout)findViewById(R.id.textsizelay);

        textSizeHeaderLayout = (LinearLayout)findViewById(R.id.textsizelayheader);
        imageSpacingHeaderLayout = (LinearLayout)findViewById(R.id.imagespacelayheader);
        fontListHeaderLayout = (LinearLayout)findViewById(R.id.fontlistlayheader);


        messageEditText.setBackground(getResources().getDrawable(R.drawable.edittext_border));
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        mainEditText.setBackground(getResources().getDrawable(R.drawable.edittext_border));
        mainEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        toolsTextView = (TextView)findViewById(R.id.toolstv);
        strokeTextView = (TextView)findViewById(R.id.txtstrketv);
        imageSpacingTextView = (TextView)findViewById(R.id.imgspcngtv);
        textSizeTextView = (TextView)findViewById(R.id.txtsizetv);
        topGapTextView = (TextView)findViewById(R.id.topgaptv);
        bottomGapTextView = (TextView)findViewById(R.id.bottomgaptv);
        englishFontTextView = (TextView)findViewById(R.id.engfnttv);
        tamilFontTextView = (TextView)findViewById(R.id.tamfnttv);
        imageFontTextView = (TextView)findViewById(R.id.imgfoanttv);

        // The three panel titles get the app's custom typeface from AppUtils.
        AppUtils.cusTypeface(ImageEdit.this,textSizeTextView);
        AppUtils.cusTypeface(ImageEdit.this,imageSpacingTextView);
        AppUtils.cusTypeface(ImageEdit.this,imageFontTextView);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Image..");
        loadingDialog.setCancelable(false);

        // All three panels start collapsed, which matches their expanded flags starting at 0.
        AppUtils.collapse(textSizeHeaderLayout);
        AppUtils.collapse(imageSpacingHeaderLayout);
        AppUtils.collapse(fontListHeaderLayout);

        // Accordion toggle: when this panel is collapsed it expands, the other two collapse and
        // their flags reset, and its own flag goes to 1. A second tap collapses only this panel.
        // The other two panel handlers follow the same pattern.
        textSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textSizeExpanded==0){
                    textSizeArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    AppUtils.expand(textSizeHeaderLayout);
                    imageSpacingArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(imageSpacingHeaderLayout);
                    fontListArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(fontListHeaderLayout);
                    imageSpacingExpanded=0;fontListExpanded=0;
                    textSizeExpanded++;
                }else{
                    textSizeArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(textSizeHeaderLayout);
                    textSizeExpanded=0;
                }
            }
        });

        imageSpacingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageSpacingExpanded==0){
                    imageSpacingArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    AppUtils.expand(imageSpacingHeaderLayout);
                    textSizeArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(textSizeHeaderLayout);
                    fontListArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(fontListHeaderLayout);
                    textSizeExpanded=0;fontListExpanded=0;
                    imageSpacingExpanded++;
                }else{
                    imageSpacingArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(imageSpacingHeaderLayout);
                    imageSpacingExpanded=0;
                }
            }
        });

        fontListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fontListExpanded==0){
                    fontListArrow.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                    AppUtils.expand(fontListHeaderLayout);
                    textSizeArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(textSizeHeaderLayout);
                    imageSpacingArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(imageSpacingHeaderLayout);
                    imageSpacingExpanded=0;textSizeExpanded=0;
                    fontListExpanded++;
                }else{
                    fontListArrow.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                    AppUtils.collapse(fontListHeaderLayout);
                    fontListExpanded=0;
                }
            }
        });

        // All three references point to the same default preference file. The background is picked
        // by priority: creatememeimage, then joinerimage, then current_imgurl, with "0" meaning
        // not set. The file branches show the image directly. Only the URL branch downloads
        // through GetXMLTask, which also wires the contrast slider.
        SharedPreferences memeimgpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences joinersimgpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences datapreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String creatememeimage =memeimgpreferences.getString("creatememeimage", "0");
        String joinerimage =joinersimgpreferences.getString("joinerimage", "0");
        String data =datapreferences.getString("current_imgurl","0");
        Log.d("imagefromshared", "creatememeimage " + String.valueOf(creatememeimage));
        Log.d("imagefromshared", "joinerimage " + String.valueOf(joinerimage));
        Log.d("imagefromshared", "data " + String.valueOf(data));
        assert creatememeimage != null;
        assert data != null;
        assert joinerimage != null;
        if (!creatememeimage.equals("0")){
            mImageView.setImageURI(Uri.parse("file://" + creatememeimage));
        } else if (!joinerimage.equals("0")){
            mImageView.setImageURI(Uri.parse("file://" + joinerimage));
        }else{
            if (!data.equals("0")) {
                mURL = data;
                new GetXMLTask().execute(mURL);
            }}
        Log.d("urlssss", String.valueOf(creatememeimage));
        Log.d("urlssss1", String.valueOf(data));

        // Slider ranges: outline width 0..20, image top and bottom gaps 0..500, text size up to
        // 100 with a floor of 20 on API 26 and later, where setMin exists.
        bottomSeekBar.setMax(20);
        topGapSeekBar.setMax(500);
        bottomGapSeekBar.setMax(500);
        textSizeSeekBar.setMax(100);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
            textSizeSeekBar.setMin(20);

        // Opens a chooser for any image type; the answer comes back to onActivityResult under
        // PICK_IMAGE_REQUEST and becomes a logo layer.
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
            }
        });

        // Switches the tool sheet between a see-through style, with white labels and icons, and an
        // opaque style, with black ones. The message box stays black and the save button stays
        // white in both states.
        transparentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    bottomSheetLayout.setBackground(getResources().getDrawable(R.drawable.rounded_dialog_trans));
                    toolsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_white_24dp,0,0,0);
                    infoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_white_24dp,0,0,0);
                    toolsTextView.setTextColor(Color.WHITE);
                    transparentSwitch.setTextColor(Color.WHITE);
                    messageEditText.setTextColor(Color.BLACK);
                    strokeTextView.setTextColor(Color.WHITE);
                    bottomGapTextView.setTextColor(Color.WHITE);
                    mSaveImageButton.setTextColor(Color.WHITE);
                    textSizeTextView.setTextColor(Color.WHITE);
                    imageSpacingTextView.setTextColor(Color.WHITE);
                    englishFontTextView.setTextColor(Color.WHITE);
                    tamilFontTextView.setTextColor(Color.WHITE);
                    imageFontTextView.setTextColor(Color.WHITE);
                    topGapTextView.setTextColor(Color.WHITE);
                    imageContrastTextView.setTextColor(Color.WHITE);
                    localFontTextView.setTextColor(Color.WHITE);
                    localFontInfoButton.setBackground(getResources().getDrawable(R.drawable.ic_info_white_24dp));
                    fontListLayout.setBackgroundResource(R.drawable.editing_bg_box_trans);
                    imageSpacingLayout.setBackgroundResource(R.drawable.editing_bg_box_trans);
                    textSizeLayout.setBackgroundResource(R.drawable.editing_bg_box_trans);
                }
                else{
                    bottomSheetLayout.setBackground(getResources().getDrawable(R.drawable.rounded_dialog));
                    toolsTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_black_24dp,0,0,0);
                    infoTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_black_24dp,0,0,0);
                    localFontInfoButton.setBackground(getResources().getDrawable(R.drawable.ic_info_black_24dp));
                    toolsTextView.setTextColor(Color.BLACK);
                    transparentSwitch.setTextColor(Color.BLACK);
                    messageEditText.setTextColor(Color.BLACK);
                    strokeTextView.setTextColor(Color.BLACK);
                    bottomGapTextView.setTextColor(Color.BLACK);
                    textSizeTextView.setTextColor(Color.BLACK);
                    mSaveImageButton.setTextColor(Color.WHITE);
                    imageSpacingTextView.setTextColor(Color.BLACK);
                    englishFontTextView.setTextColor(Color.BLACK);
                    tamilFontTextView.setTextColor(Color.BLACK);
                    imageFontTextView.setTextColor(Color.BLACK);
                    topGapTextView.setTextColor(Color.BLACK);
                    imageContrastTextView.setTextColor(Color.BLACK);
                    localFontTextView.setTextColor(Color.BLACK);
                }
            }
        });

        // Called for its side effect of clearing the first-run flag; the returned value is not
        // used here.
        isFirstTime();

        infoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infodialog();
            }
        });

        localFontInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infolocalfontdialog();
            }
        });


        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });


        // Adds one text layer per tap. Blank input only shows a toast. Otherwise it hides the
        // sheet, inflates a support_tv layer, fills it with the typed text, and re-wires the gap
        // and outline sliders, the size slider, the colour button, the font spinners and the
        // remove button. Each listener is replaced on every add, so the controls follow whichever
        // layer is selected rather than a fixed one.
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the counter means the selection events raised when the font adapters
                // are attached below are counted from zero for this layer.
                spinnerChangeCount=0;
                if(mainEditText.getText().toString().trim().isEmpty()){
                    Toast.makeText(ImageEdit.this, "Please enter some text", Toast.LENGTH_LONG).show();
                }else{
                    if(bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                            || bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

                    LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflating with the parent gives the layer RelativeLayout params;
                    // attachToRoot is false because the next lines add it at a chosen index.
                    final View sharedChildView = vi.inflate(R.layout.support_tv, editorLayout, false);

                    childViews.add(sharedChildView);
                    // Index 1 puts the new layer right after child 0 and pushes earlier layers up
                    // one place, so the newest text is drawn beneath older texts and beneath
                    // logos, which are appended at the end.
                    editorLayout.addView(sharedChildView,1);

                    final OutlineTextView childTextView = (OutlineTextView) sharedChildView.findViewById(R.id.childtv);
                    final LinearLayout childLayout = (LinearLayout) sharedChildView.findViewById(R.id.childlay);

                    // Both spinners report to this activity's onItemSelected, which tells them
                    // apart by view id.
                    englishFontSpinner = (Spinner)findViewById(R.id.engfntspnr);
                    tamilFontSpinner = (Spinner)findViewById(R.id.tamfntspnr);

                    englishFontSpinner.setOnItemSelectedListener(ImageEdit.this);
                    tamilFontSpinner.setOnItemSelectedListener(ImageEdit.this);

                    // Html.fromHtml decodes markup, but concatenating the Spanned with Strings
                    // keeps only its plain text. So "a &amp; b" becomes " a & b " and any styling
                    // tags are dropped. The padding spaces are trimmed off again when the text is
                    // copied back into messageEditText.
                    childTextView.setText(" "+ Html.fromHtml(mainEditText.getText().toString().trim())+" ");
                    hideKeyboard(ImageEdit.this);
                    mainEditText.setText("");

                    // These two listeners change only the background image's margins, not the
                    // text, so re-registering them on each add behaves the same every time.
                    topGapSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // topGap and bottomGap hold the last gaps. Each listener rebuilds
                            // the params with both values, so moving one slider keeps the other's
                            // margin. The new params carry no layout rules from XML.
                            topGap = progress;
                            RelativeLayout.LayoutParams mrl =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                            mrl.setMargins(0,topGap,0,bottomGap);
                            mImageView.setLayoutParams(mrl);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    bottomGapSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            bottomGap = progress;
                            RelativeLayout.LayoutParams mrl =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                            mrl.setMargins(0,topGap,0,bottomGap);
                            mImageView.setLayoutParams(mrl);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });

                    // The loop leaves selectedChildView on the last child of the new layer's root,
                    // so the new text becomes the target of the sliders and pickers right away.
                    ViewGroup vg = (ViewGroup) sharedChildView;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        selectedChildView = vg.getChildAt(i);
                    }

                    // Drag-and-select for this layer. ACTION_DOWN records the offset between the
                    // view and the raw finger position, and each ACTION_MOVE places the view at
                    // finger plus offset. For a view at x 100 pressed at raw x 300, the offset is
                    // -200, and moving the finger to 350 puts the view at 150. The selection code
                    // below runs after DOWN, after each MOVE, and after an UP that had no move.
                    childLayout.setOnTouchListener(new View.OnTouchListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Any touch on a layer brings the sheet up in its collapsed state, so
                            // the editing controls appear.
                            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            switch (event.getActionMasked()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchOffsetX = v.getX() - event.getRawX();
                                    touchOffsetY = v.getY() - event.getRawY();
                                    touchMode = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    v.setY(event.getRawY() + touchOffsetY);
                                    v.setX(event.getRawX() + touchOffsetX);
                                    touchMode = 2;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // a drag ends without selecting the text
                                    if (touchMode != 0) {
                                        return true;
                                    }
                                    break;
                                // Pointer-down, cancel and other actions are consumed without
                                // changing the selection.
                                default:
                                    return true;
                            }

                            // Points selectedChildView at this layer's inner child. It then clears
                            // the frame from the previously selected text, but only when that text
                            // has no solid background colour, so a colour the user picked is kept.
                            for(int i=0; i<((ViewGroup)sharedChildView).getChildCount(); ++i) {
                                selectedChildView = ((ViewGroup)sharedChildView).getChildAt(i);
                                if(selectedTextView!=null){
                                    if(getBackgroundColor(selectedTextView) ==0){
                                        selectedTextView.setBackgroundResource(0);
                                    }                                }
                            }

                            // The tapped text becomes the selection, and its trimmed text goes
                            // into the message box with the cursor at the end, ready for the Done
                            // button.
                            selectedTextView= (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                            isSelected = true;
                            messageEditText.setText(selectedTextView.getText().toString().trim());
                            messageEditText.setSelection(messageEditText.getText().length());

                            // The frame is drawn only when no solid background colour is set, and
                            // isSelected is cleared again for the next touch.
                            if(isSelected) {
                                if(getBackgroundColor(selectedTextView) ==0) {
                                    selectedTextView.setBackgroundResource(R.drawable.tooltip_frame_dark);
                                }
                                isSelected = false;
                            }
                            else{
                                selectedTextView.setBackgroundResource(0);
                            }

                            return true;
                        }
                    });

                    // Applies the outline width to the selected text and reapplies outlineColor
                    // each time. Progress 5 gives width 5 in the current stroke colour, or in the
                    // initial outlineColor until a stroke colour is picked.
                    bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progresstwo, boolean b) {
                            progressbottom = progresstwo;
                            OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                            outlineTextView.setOutlineWidth(progressbottom);
                            outlineTextView.setOutlineColor(outlineColor);
                            Log.d("progressbottom ", "progressbottom " + outlineColor);
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) { }

                        public void onStopTrackingTouch(SeekBar seekBar) { }

                    });

                    // The slider value becomes the text size directly, so the pinch size (scale +
                    // 13) is replaced once this slider moves.
                    textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progresstwo, boolean b) {
                            progresssize = progresstwo;
                            OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                            outlineTextView.setTextSize(progresssize);
                        }
                        public void onStartTrackingTouch(SeekBar seekBar) { }
                        public void onStopTrackingTouch(SeekBar seekBar) { }
                    });

                    // Opens the text colour tools. Below API 19 they appear in a titled dialog;
                    // otherwise they appear in a popup placed over the tapped button. Both offer
                    // text colour, outline colour and background colour pickers that act on
                    // selectedChildView's text.
                    colorPickButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View anchorView) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                final Dialog dialog = new Dialog(ImageEdit.this);
                                dialog.setContentView(R.layout.tooltiplowervrsn);
                                dialog.setTitle("Text Tools");
                                // These local buttons belong to the dialog and hide the
                                // ImageButton fields of the same names.
                                final Button colorbtn = (Button)dialog.findViewById(R.id.colorbtn);
                                final Button strokecolorbtn = (Button)dialog.findViewById(R.id.strokecolorbtn);
                                final Button bgcolorbtn = (Button)dialog.findViewById(R.id.bgcolorbtn);

                                colorbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d("successsinininin","inininin");
                                        // The colour picker opens on outlineColor with alpha
                                        // editing enabled. Confirming changes only the text
                                        // colour, so outlineColor stays as it was.
                                        AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                            @Override
                                            public void onCancel(AmbilWarnaDialog dialog) {
                                            }
                                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                                OutlineTextView outlineTextView = (OutlineTextView) selectedChildView.findViewById(R.id.childtv);
                                                outlineTextView.setTextColor(color);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });

                                strokecolorbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d("successsinininin","inininin");
                                        AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                            @Override
                                            public void onCancel(AmbilWarnaDialog dialog) {
                                            }
                                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                                OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                                                outlineTextView.setOutlineColor(color);
                                                // Kept so the outline slider and later pickers reuse
                                                // the chosen stroke colour.
                                                outlineColor = color;
                                            }
                                        });
                                        dialog.show();
                                    }
                                });

                                bgcolorbtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.d("successsinininin","inininin");
                                        AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                            @Override
                                            public void onCancel(AmbilWarnaDialog dialog) {
                                            }
                                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                                OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                                                // A solid background colour makes getBackgroundColor
                                                // return non-zero, so the selection frame will no
                                                // longer be drawn or cleared on this text.
                                                outlineTextView.setBackgroundColor(color);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });

                                dialog.show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    //instantiate popup window
                                    toolTipPopup = new PopupWindow(ImageEdit.this);
                                    inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    toolTipView = inflater.inflate(R.layout.tooltip_layout, null);

                                    //display the popup window
                                    if (!((toolTipPopup != null) && toolTipPopup.isShowing())) {
                                        toolTipPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                                        toolTipPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                                        // Outside-touchable with a background drawable lets a tap
                                        // outside the popup close it before the 4 second timer
                                        // does.
                                        toolTipPopup.setOutsideTouchable(true);
                                        toolTipPopup.setTouchable(true);
                                        toolTipPopup.setFocusable(true);
                                        toolTipPopup.setBackgroundDrawable(new BitmapDrawable());
                                        toolTipPopup.setContentView(toolTipView);

                                        // The popup is centred on the button. For a button
                                        // spanning screen x 100..300 and y 500..560, with a
                                        // measured popup width of 120, windowX is 200 - 60 = 140
                                        // and y is 560 - 30 = 530, the button's vertical middle.
                                        int[] location = new int[2];
                                        anchorView.getLocationOnScreen(location);
                                        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
                                        toolTipView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        int toolTipWidth = toolTipView.getMeasuredWidth();
                                        int windowX = anchorRect.centerX() - toolTipWidth / 2;
                                        int y = anchorRect.bottom - anchorRect.height()/2;
                                        toolTipPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, windowX, y);

                                        // The delay is 4 * 1000 = 4 s. When the message arrives,
                                        // the handler dismisses the popup only if it is still
                                        // showing.
                                        toolTipHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, 4 * 1000);
                                    }

                                    // The field buttons are rebound to the new popup view, so the
                                    // listeners below attach to the buttons actually on screen.
                                    colorbtn = (ImageButton)toolTipView.findViewById(R.id.colorbtn);
                                    strokecolorbtn = (ImageButton)toolTipView.findViewById(R.id.strokecolorbtn);
                                    bgcolorbtn = (ImageButton)toolTipView.findViewById(R.id.bgcolorbtn);

                                    colorbtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.d("successsinininin","inininin");
                                            AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                                @Override
                                                public void onCancel(AmbilWarnaDialog dialog) {
                                                }
                                                public void onOk(AmbilWarnaDialog dialog, int color) {
                                                    OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                                                    outlineTextView.setTextColor(color);
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });

                                    strokecolorbtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.d("successsinininin","inininin");
                                            AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                                @Override
                                                public void onCancel(AmbilWarnaDialog dialog) {
                                                }
                                                public void onOk(AmbilWarnaDialog dialog, int color) {
                                                    OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
                                                    outlineTextView.setOutlineColor(color);
                                                    outlineColor = color;
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });

                                    bgcolorbtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.d("successsinininin","inininin");
                                            AmbilWarnaDialog dialog = new AmbilWarnaDialog(ImageEdit.this, outlineColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                                @Override
                                                public void onCancel(AmbilWarnaDialog dialog) {
                                                }
                                                public void onOk(AmbilWarnaDialog dialog, int color) {
                                                    OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);

                                                    outlineTextView.setBackgroundColor(color);
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                    Log.d("testingininini","ininin");
                                }
                            }
                        }
                    });
                    // The order of these 15 names is the position order that onItemSelected and
                    // EngSpinnerAdapter use to pick asset files, positions 0 to 14; adding or
                    // moving a name means changing both switches.
                    List<String> englishfontstory = new ArrayList<String>();
                    englishfontstory.add("OpenSans");
                    englishfontstory.add("Vibur");
                    englishfontstory.add("Oswald");
                    englishfontstory.add("Times New Roman");
                    englishfontstory.add("Mogra");
                    englishfontstory.add("Anton");
                    englishfontstory.add("Lobster");
                    englishfontstory.add("BreeSerif");
                    englishfontstory.add("RussoOne");
                    englishfontstory.add("Troika");
                    englishfontstory.add("GreatVibes");
                    englishfontstory.add("Capture it");
                    englishfontstory.add("Comic-sans");
                    englishfontstory.add("Impact");
                    englishfontstory.add("Patua One");

                    EngSpinnerAdapter engAdapter =new EngSpinnerAdapter(ImageEdit.this,englishfontstory);

                    engAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    englishFontSpinner.setAdapter(engAdapter);
                    englishFontSpinner.setSelection(0);

                    // All nine entries share one label, so the rows differ only by the typeface
                    // TamSpinnerAdapter gives each position 0 to 8.
                    List<String> tamilfontstory = new ArrayList<String>();
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");
                    tamilfontstory.add("தமிழ்");

                    TamSpinnerAdapter tamAdapter =new TamSpinnerAdapter(ImageEdit.this,tamilfontstory);

                    tamAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    tamilFontSpinner.setAdapter(tamAdapter);
                    tamilFontSpinner.setSelection(0);
                    // Rescans the fonts folder for .ttf files on every add. fontPaths and
                    // fontNames are cleared and filled together, so index i in both refers to the
                    // same file; the local spinner shows the names and onItemSelected loads the
                    // path at the same position. When the folder is missing or unreadable,
                    // listFiles gives null and the list stays empty.
                    File file2=new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Tamil Trending Memes/fonts");
                    Log.d("file2file2", "onCreate: file2 " + file2);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Tamil Trending Memes/fonts");

                    File[] files = file.listFiles();
                    // missing folder or no storage access
                    if (files == null) {
                        files = new File[0];
                    }

                    Log.d("Files", "Size: "+ files.length);

                    fontPaths.clear();
                    fontNames.clear();
                    for (int i = 0; i < files.length; i++)
                    {
                        Log.d("FilesFiles", "FileName: " + file+"/"+files[i].getName());

                        // The match is case-sensitive and only .ttf is taken; replace removes
                        // every ".ttf" occurrence in the name, not just the suffix.
                        if(files[i].getName().endsWith(".ttf")){
                            fontPaths.add(file+"/"+files[i].getName());
                            fontNames.add(files[i].getName().replace(".ttf",""));
                        }
                    }

                    localFontSpinner = (Spinner)findViewById(R.id.localfntspnr);
                    // The local font spinner is enabled only when at least one font was found;
                    // otherwise it is disabled and keeps its previous adapter.
                    if(fontNames.size()!=0){
                        // Attaching this adapter raises a third selection event, skipped too.
                        spinnerChangeCount--;
                        localFontSpinner.setOnItemSelectedListener(ImageEdit.this);
                        localFontSpinner.setEnabled(true);
                        LocalfontsSpinnerAdapter localfontAdapter =new LocalfontsSpinnerAdapter(ImageEdit.this,fontNames);
                        localfontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        localFontSpinner.setAdapter(localfontAdapter);
                        localFontSpinner.setSelection(0);
                    }else{
                        Log.d("onCreateonCreate", "onCreate:  No Fonts Found");
                        localFontSpinner.setEnabled(false);
                    }

                    // Replaced on every add, but it acts on the current selection, not necessarily
                    // the layer just added.
                    childRemoveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("tempview", "tempview "+childViews.size());
                            // Removes the selected text (the support_tv root that holds
                            // selectedChildView) from both childViews and the editor, then hides
                            // the sheet. A text already removed is no longer in childViews.
                            View textRoot = (View) selectedChildView.getParent();
                            if (childViews.remove(textRoot)) editorLayout.removeView(textRoot);
                            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    });
                    // Stored for the pinch handler's fallback when selectedChildView cannot be
                    // resized.
                    lastChildView=sharedChildView;
                }
            }
        });

        // Writes the edited message back into the selected text using the same HTML decoding and
        // space padding as the add button, then collapses the sheet and hides the keyboard.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                final String editedtext = messageEditText.getText().toString().trim();
                OutlineTextView outlineTextView = (OutlineTextView) selectedChildView.findViewById(R.id.childtv);
                outlineTextView.setText(" "+ Html.fromHtml(editedtext)+" ");
                hideKeyboard(ImageEdit.this);
            }
        });

        // The gallery result comes back as RESULT_LOAD_IMAGE and replaces the background image.
        mInsertImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickPhoto, RESULT_LOAD_IMAGE);
            }
        });

        // Crop runs in two steps: cropandsave writes the current background to a file, then the
        // crop activity opens on that file with guidelines shown. Its result returns to
        // onActivityResult under 203. If the write failed, mCropedImage is still null or points to
        // an older snapshot.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropandsave();
                Log.d("mCropedImage", "mCropedImage " + String.valueOf(mCropedImage));
                CropImage.activity(mCropedImage).setGuidelines(CropImageView.Guidelines.ON)
                        .start(ImageEdit.this);
            }
        });

        mSaveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before capture, the selection frame is removed when the background reads 0 or
                // equals the one other fixed value checked here. disableall then runs on every
                // logo before takeScreenshot renders the layout.
                if(selectedTextView!=null) {
                    int backgroundColor = getBackgroundColor(selectedTextView);
                    if(backgroundColor ==0 || backgroundColor ==-429825695){
                        selectedTextView.setBackgroundResource(0);
                    }
                }
                disableall();
                takeScreenshot();

            }
        });

        // Keeps a Custom Tabs client while the service is bound; onDestroy unbinds it, and a
        // disconnect clears mClient.
        mConnection = new CustomTabsServiceConnection()
        {
            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                mClient = null;
            }

            @Override
            public void onCustomTabsServiceConnected(ComponentName name
                    , CustomTabsClient client)
            {
                mClient = client;
            }
        };
        CustomTabsClient.bindCustomTabsService(this, "com.android.chrome", mConnection);
    }

    /**
     * Returns true only when read access is already granted, and in that case it also makes sure
     * the Fonts folder exists. Otherwise it asks for access, showing an explanatory dialog first
     * when the system says a reason should be given, and returns false. The grant is handled later
     * in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public boolean checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.d("isgranted", "called");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(this)
                        .setTitle("You need to allow Storage access")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ImageEdit.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_STORAGE);
                            }
                        })
                        .create()
                        .show();

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_STORAGE);
                Log.d("isgranted", "isnotgranted");
            }
            return false;
        } else {
            Log.d("isgranted", "isgranted");
            File file = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes/Fonts");
            if (!file.exists()) {
                file.mkdirs();
            }
            return true;
        }
    }

    /**
     * On a grant the same Fonts folder is created; a denial or an empty result changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE: {
                Log.d("grantResults", "grantResults " + Arrays.toString(grantResults));
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File file = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes/Fonts");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                }
                return;
            }
        }
    }

    /**
     * Refreshes the local font list when the screen returns, picking up fonts added while the app
     * was away. The guard matters because localFontSpinner is first assigned by the add-text
     * button, so before any text exists it is still null.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResumeonResumeon", "onResume: " + childViews.size());
        if (childViews.size() != 0) {
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Tamil Trending Memes/fonts");
            Log.d("file2file2", "onCreate: file2 " + file2);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Tamil Trending Memes/fonts");

            File[] files = file.listFiles();
            // missing folder or no storage access
            if (files == null) {
                files = new File[0];
            }

            Log.d("Files", "Size: " + files.length);

            fontPaths.clear();
            fontNames.clear();
            for (int i = 0; i < files.length; i++) {
                Log.d("FilesFiles", "FileName: " + file + "/" + files[i].getName());

                if (files[i].getName().endsWith(".ttf")) {
                    fontPaths.add(file + "/" + files[i].getName());
                    fontNames.add(files[i].getName().replace(".ttf", ""));
                }
            }

            if (fontNames.size() != 0) {
                // onItemSelected skips the one selection event that attaching the adapter raises.
                spinnerChangeCount = 1;
                localFontSpinner.setOnItemSelectedListener(this);
                localFontSpinner.setEnabled(true);
                LocalfontsSpinnerAdapter localfontAdapter = new LocalfontsSpinnerAdapter(this, fontNames);
                localfontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                localFontSpinner.setAdapter(localfontAdapter);
                localFontSpinner.setSelection(0);
                return;
            }
            Log.d("onCreateonCreate", "onResume:  No Fonts Found");
            localFontSpinner.setEnabled(false);
        }
    }

    //infodialog() for toolip info button
    private void infodialog() {

        // A dialog with no title bar whose close icon is the only control that dismisses it
        // besides back.
        final Dialog dialog = new Dialog(ImageEdit.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.infodialog);
        ImageView infoclsbutton = (ImageView) dialog.findViewById(R.id.infodiaclsbtn);
        infoclsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //local font info dialog
    @SuppressLint("SetTextI18n")
    private void infolocalfontdialog() {

        // Shows the local-font instructions in the custom typeface. From API 24 on, the first
        // point comes from a string resource parsed as HTML; older versions build the text and a
        // link by hand and enable link clicks. Tapping the first point anywhere opens an external
        // font site through a chooser and closes the dialog.
        final Dialog dialog = new Dialog(ImageEdit.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.infolocalfontdialog);
        ImageView infoclsbutton = (ImageView) dialog.findViewById(R.id.infodiaclsbtn);
        TextView pointOneTv = (TextView)dialog.findViewById(R.id.pointonetv);
        TextView pointTwoTv = (TextView)dialog.findViewById(R.id.pointtwotv);
        TextView pointThreeTv = (TextView)dialog.findViewById(R.id.pointthreetv);
        TextView pointnoteTv = (TextView)dialog.findViewById(R.id.pointnotetv);
        AppUtils.cusTypeface(ImageEdit.this,pointOneTv);
        AppUtils.cusTypeface(ImageEdit.this,pointTwoTv);
        AppUtils.cusTypeface(ImageEdit.this,pointThreeTv);
        AppUtils.cusTypeface(ImageEdit.this,pointnoteTv);
        Spanned pointonestrtv = Html.fromHtml(getString(R.string.pointonestrtv));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pointOneTv.setText(pointonestrtv);
        }else{
            pointOneTv.setText("*  Download .ttf file from any font website like\n"+Html.fromHtml("<a href='https://fonts.google.com/'> (Google Fonts) </a>"));
            pointOneTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        pointOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://fonts.google.com";
                Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Google Fonts");
                startActivity(i);
                dialog.dismiss();
            }
        });
        infoclsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("checkcheck", "check "+ spinnerChangeCount);
        // The target text is looked up before the counter check, so a text must already be
        // selected; the add button sets selectedChildView before it attaches the adapters.
        OutlineTextView outlineTextView = (OutlineTextView)selectedChildView.findViewById(R.id.childtv);
        ++spinnerChangeCount;
        // spinnerChangeCount is reset to 0 whenever a text is added (one lower when local fonts
        // are listed) and to 1 when onResume attaches the local fonts, and only callbacks that
        // take it past 2 apply a typeface. This keeps the events raised by attaching the font
        // adapters with setSelection(0) from restyling the text.
        if(spinnerChangeCount>2) {
            switch (parent.getId()) {
                case R.id.engfntspnr:
                    // Each position maps to the asset at the same index as englishfontstory;
                    // position 6, for example, loads the Lobster asset. Position 0 also restyles
                    // the spinner's own row view. The chosen position is then saved under
                    // englishspinnerval.
                    if (position == 0) {
                        fontAssetPath = "fonts/OpenSans-Regular.ttf";
                        Typeface face = Typeface.createFromAsset(getAssets(), fontAssetPath);
                        outlineTextView.setTypeface(face);
                        ((TextView)view.findViewById(android.R.id.text1)).setTypeface(face);
                    }
                    if (position == 1) {
                        fontAssetPath = "fonts/Vibur-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 2) {
                        fontAssetPath = "fonts/Oswald-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 3) {
                        fontAssetPath = "fonts/Times-roman.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 4) {
                        fontAssetPath = "fonts/Mogra-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 5) {
                        fontAssetPath = "fonts/Anton-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 6) {
                        fontAssetPath = "fonts/Lobster-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 7) {
                        fontAssetPath = "fonts/BreeSerif-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 8) {
                        fontAssetPath = "fonts/RussoOne-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 9) {
                        fontAssetPath = "fonts/troika.otf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 10) {
                        fontAssetPath = "fonts/GreatVibes-Regular.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 11) {
                        fontAssetPath = "fonts/Capture it.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 12) {
                        fontAssetPath = "fonts/Comic-sans.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 13) {
                        fontAssetPath = "fonts/Impact.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 14) {
                        fontAssetPath = "fonts/PatuaOne.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }

                    // Read back from the spinner itself; for this spinner it equals position.
                    englishspinnerval = englishFontSpinner.getSelectedItemPosition();
                    SharedPreferences prefsenglish = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editorEnglish = prefsenglish.edit();
                    editorEnglish.putInt("englishspinnerval", englishspinnerval);
                    editorEnglish.apply();
                    break;

                case R.id.tamfntspnr:
                    // Asset numbers do not follow positions: position 0 is Tamil8, and positions 1
                    // to 8 are Tamil2, 3, 5, 6, 7, 9, 10 and 11.
                    if (position == 0) {
                        fontAssetPath = "fonts/Tamil8.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 1) {
                        fontAssetPath = "fonts/Tamil2.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 2) {
                        fontAssetPath = "fonts/Tamil3.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 3) {
                        fontAssetPath = "fonts/Tamil5.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 4) {
                        fontAssetPath = "fonts/Tamil6.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 5) {
                        fontAssetPath = "fonts/Tamil7.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 6) {
                        fontAssetPath = "fonts/Tamil9.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 7) {
                        fontAssetPath = "fonts/Tamil10.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    if (position == 8) {
                        fontAssetPath = "fonts/Tamil11.ttf";
                        outlineTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontAssetPath));
                    }
                    // The Tamil choice is saved under its own key, separate from the English one.
                    tamilspinnerval = tamilFontSpinner.getSelectedItemPosition();
                    SharedPreferences prefstamil = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editorTamil = prefstamil.edit();
                    editorTamil.putInt("tamilspinnerval", tamilspinnerval);
                    editorTamil.apply();
                    break;

                case R.id.localfntspnr:
                    // Loads the font from the path at the same index as the name shown, which
                    // relies on fontPaths and fontNames being filled together.
                    Typeface face = Typeface.createFromFile(fontPaths.get(position));
                    outlineTextView.setTypeface(face);
                    break;
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Spinner adapter that draws each English font name in its own typeface, in both the closed
     * spinner and the drop-down list, using the same position-to-asset mapping as onItemSelected.
     * Each call loads the asset again; nothing is cached.
     */
    class EngSpinnerAdapter<S> extends ArrayAdapter<String> {
        private EngSpinnerAdapter(Context context, int spinner_item, java.util.List objects) {
            super(context, spinner_item, objects);
        }

        /**
         * The public constructor fixes the row layout to the platform's simple spinner item, whose
         * text view is what the overrides cast and restyle.
         */
        EngSpinnerAdapter(Context ctx, List<String> fontrresources) {
            this(ctx,android.R.layout.simple_spinner_item,fontrresources);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            if (position == 0) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 1) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Vibur-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 2) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 3) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Times-roman.ttf");
                view.setTypeface(face);
            }
            if (position == 4) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Mogra-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 5) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 6) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 7) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/BreeSerif-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 8) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 9) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/troika.otf");
                view.setTypeface(face);
            }
            if (position == 10) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 11) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Capture it.ttf");
                view.setTypeface(face);
            }
            if (position == 12) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Comic-sans.ttf");
                view.setTypeface(face);
            }
            if (position == 13) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
                view.setTypeface(face);
            }
            if (position == 14) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/PatuaOne.ttf");
                view.setTypeface(face);
            }
            return view;
        }

        /**
         * The closed spinner uses the same mapping, so the visible selection appears in the font
         * it applies.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            if (position == 0) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 1) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Vibur-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 2) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 3) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Times-roman.ttf");
                view.setTypeface(face);
            }
            if (position == 4) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Mogra-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 5) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Anton-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 6) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Lobster-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 7) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/BreeSerif-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 8) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 9) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/troika.otf");
                view.setTypeface(face);
            }
            if (position == 10) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.ttf");
                view.setTypeface(face);
            }
            if (position == 11) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Capture it.ttf");
                view.setTypeface(face);
            }
            if (position == 12) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Comic-sans.ttf");
                view.setTypeface(face);
            }
            if (position == 13) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
                view.setTypeface(face);
            }
            if (position == 14) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/PatuaOne.ttf");
                view.setTypeface(face);
            }
            return view;
        }
    }

    /**
     * The Tamil counterpart of EngSpinnerAdapter. Since all labels are identical, these typefaces
     * are the only visible difference between rows, and the mapping must match the tamfntspnr case
     * in onItemSelected.
     */
    class TamSpinnerAdapter<S> extends ArrayAdapter<String> {
        private TamSpinnerAdapter(Context context, int spinner_item, java.util.List objects) {
            super(context, spinner_item, objects);
        }

        TamSpinnerAdapter(Context ctx, List<String> fontrresources) {
            this(ctx,android.R.layout.simple_spinner_item,fontrresources);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            Log.d("adappositions", "adappositions " + position);
            if (position == 0) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil8.ttf");
                view.setTypeface(face);
            }
            if (position == 1) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil2.ttf");
                view.setTypeface(face);
            }
            if (position == 2) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil3.ttf");
                view.setTypeface(face);
            }
            if (position == 3) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil5.ttf");
                view.setTypeface(face);
            }
            if (position == 4) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil6.ttf");
                view.setTypeface(face);
            }
            if (position == 5) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil7.ttf");
                view.setTypeface(face);
            }
            if (position == 6) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil9.ttf");
                view.setTypeface(face);
            }
            if (position == 7) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil10.ttf");
                view.setTypeface(face);
            }
            if (position == 8) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil11.ttf");
                view.setTypeface(face);
            }
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            Log.d("adappositions", "adappositions " + position);
            if (position == 0) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil8.ttf");
                view.setTypeface(face);
            }
            if (position == 1) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil2.ttf");
                view.setTypeface(face);
            }
            if (position == 2) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil3.ttf");
                view.setTypeface(face);
            }
            if (position == 3) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil5.ttf");
                view.setTypeface(face);
            }
            if (position == 4) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil6.ttf");
                view.setTypeface(face);
            }
            if (position == 5) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil7.ttf");
                view.setTypeface(face);
            }
            if (position == 6) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil9.ttf");
                view.setTypeface(face);
            }
            if (position == 7) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil10.ttf");
                view.setTypeface(face);
            }
            if (position == 8) {
                Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Tamil11.ttf");
                view.setTypeface(face);
            }
            return view;
        }
    }

    /**
     * Draws each local font name with the typeface loaded from the file at the same index in
     * fontPaths, so fontPaths must stay aligned with the list this adapter was built on.
     */
    class LocalfontsSpinnerAdapter<S> extends ArrayAdapter<String> {
        private LocalfontsSpinnerAdapter(Context context, int spinner_item, java.util.List objects) {
            super(context, spinner_item, objects);
        }

        LocalfontsSpinnerAdapter(Context ctx, List<String> fontrresources)
        {
            this(ctx,android.R.layout.simple_spinner_item,fontrresources);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            Typeface face = Typeface.createFromFile(fontPaths.get(position));
            view.setTypeface(face);

            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView) super.getView(position, convertView, parent);

            Typeface face = Typeface.createFromFile(fontPaths.get(position));
            view.setTypeface(face);

            return view;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the Custom Tabs binding made at the end of onCreate.
        unbindService(mConnection);
        mConnection = null;
    }

    /**
     * Downloads the background from a URL. onPreExecute shows the blocking loading dialog on the
     * UI thread, doInBackground fetches off it, and onPostExecute closes the dialog and shows the
     * result. A null result clears the image and leaves the contrast slider untouched.
     */
    class GetXMLTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap map = null;
            // Only the last URL's bitmap is kept; onCreate passes a single URL.
            for (String url : urls) {
                map = downloadImage(url);
            }
            return map;
        }

        // Sets the Bitmap returned by doInBackground
        @Override
        protected void onPostExecute(Bitmap result) {
            loadingDialog.dismiss();
            mImageView.setImageBitmap(result);
            if (result != null) {
                setContrastSource(result);
            }
        }

        // Creates Bitmap from InputStream and returns it
        private Bitmap downloadImage(String url) {
            // Decodes at full resolution (sample size 1). It returns null when the connection
            // fails, when the server answers with anything but 200 (the stream is then null), or
            // when the data is not an image.
            Bitmap bitmap = null;
            InputStream stream = null;
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 1;

            try {
                stream = getHttpConnection(url);
                bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return bitmap;
        }

        // Makes HttpURLConnection and returns InputStream
        private InputStream getHttpConnection(String urlString)
                throws IOException {
            // A malformed URL or a failure opening the connection throws to downloadImage's catch.
            // Failures inside the try, including a non-HTTP connection failing the cast, are
            // logged and give null. Only a 200 response returns a stream.
            InputStream stream = null;
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();

            try {
                HttpURLConnection httpConnection = (HttpURLConnection) connection;
                httpConnection.setRequestMethod("GET");
                httpConnection.connect();

                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    stream = httpConnection.getInputStream();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return stream;
        }
    }

    public void dialogimgpreview(){
        Log.d("dalogcalled", "calleddialog");
        // Previews the saved file and offers two actions. Open builds the path from the save
        // folder and savedImageName; share uses savedImagePath, which names the same file. Both
        // hand out a content Uri from the app's FileProvider authority with grant flags, so the
        // receiving app can read it.
        final Dialog dialog = new Dialog(ImageEdit.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sharedialog);

        ImageView imgpreview = (ImageView)dialog.findViewById(R.id.previewimageview);
        imgpreview.setImageURI(Uri.parse("file://" + savedImagePath));

        //open image button
        Button download = (Button)dialog.findViewById(R.id.opnimg);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("downloadreor", "downloadr " + "/Tamil Trending Memes/".concat(savedImageName));
                File captureDir = new File(Environment.getExternalStorageDirectory() + "/Tamil Trending Memes/"
                        + savedImageName);
                Uri captureUri = FileProvider.getUriForFile(ImageEdit.this, "com.allania.trending.memes.provider", captureDir);

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(captureUri,"image/*");
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(i);
            }
        });

        //share button
        Button share = (Button)dialog.findViewById(R.id.shreimg);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri imgUri = FileProvider.getUriForFile(ImageEdit.this, "com.allania.trending.memes.provider", new File(savedImagePath));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
        dialog.show();
    }

    /**
     * Hides the soft keyboard for the focused view; with nothing focused, a fresh view stands in
     * so getWindowToken is never called on null.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v == null) {
            v = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
