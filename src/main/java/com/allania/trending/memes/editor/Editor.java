package com.allania.trending.memes.editor;

import res.ColorRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import res.StyleRes;
import res.StyleRes2;

import handle.ResizeHandleView;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.allania.trending.memes.editor.colorpicker.ColorPickerDialog;
import com.allania.trending.memes.editor.colorpicker.ColorStore;
import com.allania.trending.memes.editor.crop.CropImageLauncher;
import com.allania.trending.memes.editor.crop.CropImageView;
import com.allania.trending.memes.editor.font.FontActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * State lives in plain fields that the click, seek bar, activity result, Glide and ad callbacks
 * all read and write, so the order in which those callbacks fire decides which text, image or ad
 * each action works on.
 */
public class Editor extends AppCompatActivity {

    /**
     * Path of the last JPEG saveMeme wrote. It is assigned only after the write succeeds, so it
     * stays empty until the first save, and shareMeme receives it only when saveMeme returned
     * true.
     */
    String savedImagePath = "";
    /**
     * File Uri of the snapshot saveCroppedImage wrote last. cropImage hands it to the crop
     * launcher, and it keeps its older value when a snapshot fails.
     */
    private Uri croppedImageUri;
    /**
     * Shared by saveMeme and saveCroppedImage, so it holds the name from whichever of them ran
     * last, with either the TTM- or the TTM-Crop- prefix.
     */
    String savedFileName = "";
    /**
     * Passed as the starting color to all three color pickers. Nothing in this class reassigns it,
     * so every picker opens on opaque white whatever was chosen before.
     */
    int textColor = 0xFFFFFFFF;
    /**
     * Last outline color picked. The outline seek bar reapplies it with every size change, so
     * moving the bar keeps the chosen color on the selected text instead of the view's own
     * default.
     */
    int outlineColor = 0xFFFFFFFF;
    /**
     * Last background color picked, 0 until the first pick. The overlay and canvas tap handlers
     * put it back on selectedTextView when that view's background reads as a non-zero color.
     */
    int backgroundColor;
    /**
     * Source of ids for resize handles. addHandle takes the current value and then increments it,
     * so the first handle gets 1000, the next 1001, and so on for the life of the activity.
     */
    int nextViewId = 1000;
    /**
     * Set in onTextDrag and, from selectedView, by the font result. The export cleanup reads it.
     */
    TextViewOutline selectedTextView;
    /**
     * The layer child that every text tool searches for text_outline. addText, onTextDrag and the
     * tap handlers move it, and the tools look it up at the moment they run rather than holding
     * their own view.
     */
    View selectedView;
    /**
     * The most recent handle from addHandle. Earlier handles stay in memeContainer, which is why
     * hideAllHandles scans the container's children instead of using this field.
     */
    ResizeHandleView activeHandle;
    TextView textSizeValue;
    /**
     * The latest layer from addText, used only as a non-null test meaning at least one caption was
     * added. Deleting a layer does not reset it.
     */
    View lastAddedView;
    TextView outlineSizeValue;

    /**
     * Top and bottom image margins in pixels. Both are fields because each margin seek bar
     * rebuilds memeImage's layout params from the two values together.
     */
    int topMargin = 0;
    int bottomMargin = 0;

    /**
     * Inflated caption layers in the order they were added. deleteSelectedText removes the layer
     * it deletes, and the tap handlers walk the list to restore text backgrounds.
     */
    ArrayList textLayers;

    private ConstraintLayout mainToolsPanel;
    private ConstraintLayout textSizePanel;
    ConstraintLayout imagePanel;
    ConstraintLayout colorPickerPanel;
    ImageView pickImageButton;
    ImageView pickLogoButton;
    ImageView deleteTextButton;
    ImageView tutorialButton;
    ImageView alignButton;
    ImageView editTextButton;
    ImageView cropButton;
    ImageView scaleButton;
    ImageView colorPickerButton;
    ImageView textColorButton;
    ImageView backgroundColorButton;
    ImageView outlineColorButton;
    private ImageView alignLeftButton;
    private ImageView alignCenterButton;
    private ImageView alignRightButton;
    private ImageView uppercaseButton;
    private ImageView lowercaseButton;
    private ImageView fontButton;
    ImageView textSizeButton;
    ImageView logoPanelButton;
    ImageView shareButton;
    ImageView logoImage;
    TextView logoStatusText;
    LottieAnimationView downloadAnimation;
    RelativeLayout memeContainer;
    private SwitchCompat mainPanelSwitch;
    SwitchCompat textPanelSwitch;
    SwitchCompat colorPanelSwitch;
    ConstraintLayout colorPanel;
    private ConstraintLayout overlayLayout;
    ConstraintLayout rootLayout;
    LinearLayout backgroundLayout;
    SwitchCompat backgroundSwitch;
    AppCompatSeekBar textOutlineSeekBar;
    private AppCompatSeekBar textSizeSeekBar;
    private AppCompatSeekBar rotationSeekBar;
    AppCompatSeekBar brightnessSeekBar;
    AppCompatSeekBar topMarginSeekBar;
    AppCompatSeekBar bottomMarginSeekBar;
    TextView rotationValue;
    EditText textInput;
    Button addTextButton;
    /**
     * 0 until the brightness listener first fires, then 1 for good. Every picked or cropped image
     * rebinds the slider either way.
     */
    int cropStage = 0;
    /**
     * Offset between the dragged view's position and the raw touch point, recorded on ACTION_DOWN
     * in onTextDrag and added back on every move.
     */
    float dragOffsetX;
    float dragOffsetY;
    /**
     * Gesture state for onTextDrag: 0 after a down, 2 once any move arrives. ACTION_UP reads it to
     * tell a tap, which selects the text, from a drag, which does not.
     */
    int dragState;
    /**
     * Request codes for the two gallery choosers. onActivityResult matches them to decide whether
     * a returned image becomes the logo or the base image.
     */
    private int pickLogoRequestCode = 1;
    private int pickImageRequestCode = 100;
    /**
     * Progress dialog shown only when an imageSlider URL is passed in. The Glide listener in
     * loadImageFromUrl dismisses it on success and on failure alike.
     */
    private ProgressDialog loadingDialog;
    /**
     * Recent colors stored as strings of their int values and saved to colorStore after each pick.
     * addText appends the stored list into it each time it runs.
     */
    List colorHistory;
    List reversedColorHistory;
    List extraItems;
    /**
     * Persists the recent colors under COLORS_KEY and the logo as base64 under LOGO_KEY. It is
     * built first in onCreate because the logo restore there and every color picker read it.
     */
    private ColorStore colorStore;
    /**
     * null until a load succeeds, after a load fails, and once the onAdShowedFullScreenContent or onAdFailedToShowFullScreenContent override clears it.
     * onCreate is the only place that loads one, so once cleared it stays null for the rest of
     * this activity. Every user checks for null and then does its action directly.
     */
    private InterstitialAd interstitialAd;

    /**
     * Each step is shown from the previous listener's onTargetClick override, so the tour order is the
     * nesting order: scale, crop, share, pick image, download, edit text, align, font, text size,
     * color picker, logo, delete. overlayLayout is made visible here and set invisible only in the
     * innermost onTargetClick. onTargetDismissed in every step only logs. Every target view must already be
     * bound.
     */
    public void showTutorial() {
        Typeface customFont = Typeface.createFromAsset(getResources().getAssets(), "fonts/PatuaOne.ttf");
        overlayLayout.setVisibility(View.VISIBLE);
        TapTargetView.showFor(Editor.this,
                TapTarget.forView(scaleButton, "Image Scale", "* Change Image Size")
                        .drawShadow(true)
                        .transparentTarget(true)
                        .textTypeface(customFont)
                        .textColor(StyleRes.tap_target)
                        .outerCircleColor(ColorRes.tap_target_circle)
                        .cancelable(false),

                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView target) {
                        super.onTargetClick(target);
                        TapTargetView.showFor(Editor.this, TapTarget.forView(cropButton, "Image Crop", "* Cropping the image")
                                        .drawShadow(true)
                                        .transparentTarget(true)
                                        .textTypeface(customFont)
                                        .outerCircleColor(ColorRes.tap_target_circle)
                                        .textColor(StyleRes.tap_target)
                                        .cancelable(false),

                                new TapTargetView.Listener() {
                                    @Override
                                    public void onTargetClick(TapTargetView target) {
                                        super.onTargetClick(target);
                                        TapTargetView.showFor(Editor.this, TapTarget.forView(shareButton, "Share", "* Share your meme to the world")
                                                        .drawShadow(true)
                                                        .transparentTarget(true)
                                                        .textTypeface(customFont)
                                                        .outerCircleColor(ColorRes.tap_target_circle)
                                                        .textColor(StyleRes.tap_target)
                                                        .cancelable(false),

                                                new TapTargetView.Listener() {
                                                    @Override
                                                    public void onTargetClick(TapTargetView target) {
                                                        super.onTargetClick(target);
                                                        TapTargetView.showFor(Editor.this, TapTarget.forView(pickImageButton, "Image Picker", "* Pick Image From Gallery")
                                                                        .drawShadow(true)
                                                                        .transparentTarget(true)
                                                                        .textTypeface(customFont)
                                                                        .outerCircleColor(ColorRes.tap_target_circle)
                                                                        .textColor(StyleRes.tap_target)
                                                                        .cancelable(false),

                                                                new TapTargetView.Listener() {
                                                                    @Override
                                                                    public void onTargetClick(TapTargetView target) {
                                                                        super.onTargetClick(target);
                                                                        TapTargetView.showFor(Editor.this,
                                                                                TapTarget.forView(downloadAnimation,
                                                                                                "Download Meme", "* Download Created Meme To Local Storage")
                                                                                        .drawShadow(true)
                                                                                        .transparentTarget(true)
                                                                                        .textTypeface(customFont)
                                                                                        .outerCircleColor(ColorRes.tap_target_circle)
                                                                                        .textColor(StyleRes.tap_target)
                                                                                        .cancelable(false),

                                                                                new TapTargetView.Listener() {
                                                                                    @Override
                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                        super.onTargetClick(target);
                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                TapTarget.forView(editTextButton,
                                                                                                                "Editor", "* Edit The Added Text")
                                                                                                        .drawShadow(true)
                                                                                                        .transparentTarget(true)
                                                                                                        .textTypeface(customFont)
                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                        .cancelable(false),

                                                                                                new TapTargetView.Listener() {
                                                                                                    @Override
                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                        super.onTargetClick(target);
                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                TapTarget.forView(alignButton,
                                                                                                                                "Align", "* Center, Right, Left Align Text")
                                                                                                                        .drawShadow(true)
                                                                                                                        .transparentTarget(true)
                                                                                                                        .textTypeface(customFont)
                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                        .cancelable(false),

                                                                                                                new TapTargetView.Listener() {
                                                                                                                    @Override
                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                        super.onTargetClick(target);
                                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                                TapTarget.forView(fontButton,
                                                                                                                                                "Font",
                                                                                                                                                "* Select Font From List\n" +
                                                                                                                                                        "* Use Custom Font From Local Storage")
                                                                                                                                        .drawShadow(true)
                                                                                                                                        .transparentTarget(true)
                                                                                                                                        .textTypeface(customFont)
                                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                                        .cancelable(false),

                                                                                                                                new TapTargetView.Listener() {
                                                                                                                                    @Override
                                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                                        super.onTargetClick(target);
                                                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                                                TapTarget.forView(textSizeButton,
                                                                                                                                                                "Text Size",
                                                                                                                                                                "* Change Font Size\n" +
                                                                                                                                                                        "* Tilt Text 360°")
                                                                                                                                                        .drawShadow(true)
                                                                                                                                                        .transparentTarget(true)
                                                                                                                                                        .textTypeface(customFont)
                                                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                                                        .cancelable(false),

                                                                                                                                                new TapTargetView.Listener() {
                                                                                                                                                    @Override
                                                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                                                        super.onTargetClick(target);
                                                                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                                                                TapTarget.forView(colorPickerButton,
                                                                                                                                                                                "Color Picker",
                                                                                                                                                                                "* Change Font Color\n" +
                                                                                                                                                                                        "* Recently Used Colors To Quick Pickup")
                                                                                                                                                                        .drawShadow(true)
                                                                                                                                                                        .transparentTarget(true)
                                                                                                                                                                        .textTypeface(customFont)
                                                                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                                                                        .cancelable(false),

                                                                                                                                                                new TapTargetView.Listener() {
                                                                                                                                                                    @Override
                                                                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                                                                        super.onTargetClick(target);
                                                                                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                                                                                TapTarget.forView(logoPanelButton,
                                                                                                                                                                                                "Add Logo",
                                                                                                                                                                                                "* Add Logo Into Meme\n" +
                                                                                                                                                                                                        "* Image Spacing Top And Bottom\n" +
                                                                                                                                                                                                        "* Image Contrast")
                                                                                                                                                                                        .drawShadow(true)
                                                                                                                                                                                        .transparentTarget(true)
                                                                                                                                                                                        .textTypeface(customFont)
                                                                                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                                                                                        .cancelable(false),

                                                                                                                                                                                new TapTargetView.Listener() {
                                                                                                                                                                                    @Override
                                                                                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                                                                                        super.onTargetClick(target);
                                                                                                                                                                                        TapTargetView.showFor(Editor.this,
                                                                                                                                                                                                TapTarget.forView(deleteTextButton,
                                                                                                                                                                                                                "Delete Text", "* Delete Selected Text")
                                                                                                                                                                                                        .drawShadow(true)
                                                                                                                                                                                                        .transparentTarget(true)
                                                                                                                                                                                                        .textTypeface(customFont)
                                                                                                                                                                                                        .textColor(StyleRes.tap_target)
                                                                                                                                                                                                        .cancelable(false),

                                                                                                                                                                                                new TapTargetView.Listener() {
                                                                                                                                                                                                    @Override
                                                                                                                                                                                                    public void onTargetClick(TapTargetView target) {
                                                                                                                                                                                                        super.onTargetClick(target);
                                                                                                                                                                                                        overlayLayout.setVisibility(View.INVISIBLE);
                                                                                                                                                                                                    }

                                                                                                                                                                                                    @Override
                                                                                                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                                                                                                    }
                                                                                                                                                                                                });


                                                                                                                                                                                    }

                                                                                                                                                                                    @Override
                                                                                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                                                                                    }
                                                                                                                                                                                });


                                                                                                                                                                    }

                                                                                                                                                                    @Override
                                                                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                                                                    }
                                                                                                                                                                });


                                                                                                                                                    }

                                                                                                                                                    @Override
                                                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                    }

                                                                                                                                    @Override
                                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                                    }
                                                                                                                                });
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                                    }
                                                                                                                });
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                                    }
                                                                                                });
                                                                                    }

                                                                                    @Override
                                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                                    }
                                                                                });
                                                                    }

                                                                    @Override
                                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                                        Log.d("TapTargetViewSample", "You dismissed me :(");
                                    }
                                });
                    }

                    @Override
                    public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                        Log.d("TapTargetViewSample", "You dismissed me :(");
                    }
                });
    }


    /**
     * Back never finishes the activity directly; it opens the exit dialog, and finishing happens
     * only through onExitConfirm.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Binds every view, starts the ad load, loads an image passed in the intent, restores a saved
     * logo and wires the buttons that work before any caption exists. The text tool listeners are
     * left for addText. The view lookups must come before anything that touches a view, including
     * showTutorialIfFirstTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_editor);
        // Created before anything else reads it; the logo restore near the end of this method
        // depends on it.
        colorStore = new ColorStore(Editor.this);
        // Initializes the ads SDK before either branch below requests an interstitial.
        MobileAds.initialize(this);
        // A value from 1 to 10 picks the ad variant: an even value such as 4 gives adVariant 0, an
        // odd value such as 7 gives 1. Both branches load the same interstitial; only adVariant
        // differs, and only onExitConfirm reads it.
        int randomNumber = new Random().nextInt(10) + 1;
        Log.d("randomValue", "randomValue " + randomNumber);
        if (randomNumber % 2 == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load completes later through the callback, so a share, download or exit tapped
            // before then finds interstitialAd null and runs without an ad.
            InterstitialAd.load(this, getString(StringRes.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            Log.i("EditorPageAD", "Error " + adError.getMessage());
                            // Leaves the field null, so every ad-gated action runs directly for
                            // the rest of this activity.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // From here the next share, download or variant-1 exit shows this ad,
                            // once.
                            interstitialAd = ad;
                            Log.i("EditorPageAD", "onAdLoaded");
                        }
                    });
            // With variant 0, confirming exit never shows the ad; share and download still do.
            adVariant = 0;
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(StringRes.interstitial_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Handle the error
                            Log.i("EditorPageAD", "Error " + adError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i("EditorPageAD", "onAdLoaded");
                        }
                    });
            // With variant 1, confirming exit shows the ad first when one has loaded.
            adVariant = 1;
        }

        // Id's

        memeContainer = findViewById(IdRes.meme_container);

        // Every view used later is looked up here, before any listener is set, the tutorial runs
        // or the stored logo is restored.
        memeImage = findViewById(IdRes.meme_image);
        previewImage = findViewById(IdRes.preview_image);
        downloadAnimation = findViewById(IdRes.download_animation);
        alignButton = findViewById(IdRes.align_button);
        mainToolsPanel = findViewById(IdRes.main_tools_panel);
        alignLeftButton = findViewById(IdRes.align_left_button);
        alignCenterButton = findViewById(IdRes.align_center_button);
        uppercaseButton = findViewById(IdRes.uppercase_button);
        lowercaseButton = findViewById(IdRes.lowercase_button);
        alignRightButton = findViewById(IdRes.align_right_button);
        mainPanelSwitch = findViewById(IdRes.main_panel_switch);
        overlayLayout = findViewById(IdRes.overlay_layout);
        fontButton = findViewById(IdRes.font_button);
        textSizeSeekBar = findViewById(IdRes.text_size_seek_bar);
        textSizeValue = findViewById(IdRes.text_size_value);
        rotationSeekBar = findViewById(IdRes.rotation_seek_bar);
        rotationValue = findViewById(IdRes.rotation_value);
        textSizePanel = findViewById(IdRes.text_size_panel);
        textSizeButton = findViewById(IdRes.text_size_button);
        textPanelSwitch = findViewById(IdRes.text_panel_switch);
        colorPickerButton = findViewById(IdRes.color_picker_button);
        colorPanelSwitch = findViewById(IdRes.color_panel_switch);
        colorPanel = findViewById(IdRes.color_panel);
        textColorButton = findViewById(IdRes.text_color_button);
        backgroundColorButton = findViewById(IdRes.background_color_button);
        outlineColorButton = findViewById(IdRes.outline_color_button);
        cropButton = findViewById(IdRes.crop_button);
        colorPickerPanel = findViewById(IdRes.color_picker_panel);
        textOutlineSeekBar = findViewById(IdRes.outline_seek_bar);
        outlineSizeValue = findViewById(IdRes.outline_size_value);
        deleteTextButton = findViewById(IdRes.delete_text_button);
        pickLogoButton = findViewById(IdRes.pick_logo_button);
        logoImage = findViewById(IdRes.logo_image);
        backgroundSwitch = findViewById(IdRes.background_switch);
        imagePanel = findViewById(IdRes.image_panel);
        topMarginSeekBar = findViewById(IdRes.top_margin_seek_bar);
        bottomMarginSeekBar = findViewById(IdRes.bottom_margin_seek_bar);
        logoPanelButton = findViewById(IdRes.logo_panel_button);
        backgroundLayout = findViewById(IdRes.background_layout);
        pickImageButton = findViewById(IdRes.pick_image_button);
        brightnessSeekBar = findViewById(IdRes.brightness_seek_bar);
        textInput = findViewById(IdRes.text_input);
        addTextButton = findViewById(IdRes.add_text_button);
        editTextButton = findViewById(IdRes.edit_text_button);
        rootLayout = findViewById(IdRes.root_layout);
        tutorialButton = findViewById(IdRes.tutorial_button);
        logoStatusText = findViewById(IdRes.logo_status_text);
        Toolbar myToolbar = findViewById(IdRes.toolbar);
        scaleButton = findViewById(IdRes.scale_button);
        shareButton = findViewById(IdRes.share_button);
        // Starts as not added; the stored-logo restore below replaces it when a logo was saved in
        // an earlier session.
        logoStatusText.setText("" + getString(StringRes.logo_not_added));

        // The overlay starts visible. showTutorialIfFirstTime hides it when no tour runs, and the
        // tour hides it after its last step.
        overlayLayout.setVisibility(View.VISIBLE);
        // The toolbar's navigation icon, like the back key, only opens the exit dialog.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavigationClick(v);

            }
        });
        // The lists are created here, before addText or a color pick can append to them.
        textLayers = new ArrayList();
        loadingDialog = new ProgressDialog(Editor.this);
        // Declare the ArrayList for storing the color codes
        colorHistory = new ArrayList<>();
        reversedColorHistory = new ArrayList<>();

        extraItems = new ArrayList<>();
        // Two ways to receive an image: imageSlider is a URL loaded through Glide, imageJoiner a
        // Uri string decoded directly into memeImage. Either extra can be absent, in which case
        // its branch is skipped.
        imageSliderUrl = getIntent().getStringExtra("imageSlider");
        imageJoinerUrl = getIntent().getStringExtra("imageJoiner");
        if (imageSliderUrl != null) {
            // The user can cancel the dialog; otherwise loadImageFromUrl dismisses it when Glide
            // reports either outcome.
            loadingDialog.setMessage("Please Wait...");
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            loadImageFromUrl(imageSliderUrl);
        }

        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImageScale(v);
            }
        });

        // Check if imageJoinerUrl is not null
        Log.d("imageJoiner", "imageJoiner " + imageJoinerUrl);
        if (imageJoinerUrl != null) {
            // setImageURI decodes the image before returning, so the drawable can be checked right
            // after; a drawable that is not a BitmapDrawable leaves the contrast slider without a
            // listener.
            memeImage.setImageURI(Uri.parse(imageJoinerUrl));
            // The contrast slider works on the base image too.
            if (memeImage.getDrawable() instanceof BitmapDrawable) {
                setupBrightnessSlider(((BitmapDrawable) memeImage.getDrawable()).getBitmap());
            }
        }
        // Check and Change Download Animation Not Clicked
        downloadAnimation.setAnimation("lottie/download.json");
        downloadAnimation.setProgress(105f);
        downloadAnimation.setSpeed(2f);
        downloadAnimation.playAnimation();
        // The align button toggles the main tools panel; see toggleMainPanel for how the panels
        // exclude each other.
        alignButton.setOnClickListener(this::toggleMainPanel);
        // Runs after the lookups above because the tour points at those views and changes
        // overlayLayout.
        showTutorialIfFirstTime();

        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTutorialClick(view);
            }
        });
        // The text size, color and logo buttons each toggle their own panel; opening one closes
        // the others, so at most one tool panel is open at a time.
        textSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTextSizePanel(v);
            }
        });

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleColorPanel(v);
            }
        });

        logoPanelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImagePanel(v);
            }
        });

        // Each switch swaps its own panel between the plain and the checked background drawable.
        mainPanelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMainPanelBackground(v);
            }
        });
        textPanelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTextPanelBackground(v);
            }
        });
        colorPanelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateColorPanelBackground(v);
            }
        });
        backgroundSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBackgroundColor(v);
            }
        });

        // Taps on the root and on the meme container share the same two-stage behavior: the first
        // tap closes any open panel, the next one clears the selection and the handles.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOverlayTap(v);
            }
        });
        memeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCanvasTap(v);
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage(v);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(v);
            }
        });

        /*Loading Last Update Logo*/
        if (colorStore.getAll().get(ColorStore.LOGO_KEY) != null) {
            // Restores a logo saved in an earlier session; an empty stored string skips the whole
            // restore.
            String imageBase64;
            Bitmap imageBitmap;
            if (!Objects.requireNonNull((String) colorStore.getAll().get(ColorStore.LOGO_KEY)).isEmpty()) {
                imageBase64 = (String) colorStore.getAll().get(ColorStore.LOGO_KEY);
                // The stored base64 decodes back to the PNG bytes that the logo pick in
                // onActivityResult encoded and saved.
                byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
                imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream baosWeburl = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baosWeburl);
                if (!Objects.requireNonNull((String) colorStore.getAll().get(ColorStore.LOGO_KEY)).isEmpty()
                        || colorStore.getAll().get(ColorStore.LOGO_KEY) != null) {
                    // Shows the stored logo as the thumbnail and marks it added. No handle is
                    // added here; one appears only when the thumbnail is tapped after a caption
                    // exists or a new logo is picked.
                    logoImage.setImageBitmap(imageBitmap);
                    //Save to Shared Preferences
                    SharedPreferences myPreferenceWeburl = PreferenceManager.getDefaultSharedPreferences(Editor.this);
                    SharedPreferences.Editor myEditorWeburl = myPreferenceWeburl.edit();
                    myEditorWeburl.putString("weburl", (String) colorStore.getAll().get(ColorStore.LOGO_KEY));  // The variable to save
                    myEditorWeburl.apply();   // applies changes
                    logoStatusText.setText("" + getString(StringRes.logo_added));
                }
            }
        }

        // Gallery pick for the base image; the chosen picture replaces memeImage in
        // onActivityResult.
        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(v);
            }
        });
        downloadAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick(v);
            }
        });
        //Add Text To Image
        addTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText(v);
            }
        });
    }

    private void onNavigationClick(View v) {
        showExitDialog();
    }

    /**
     * Flips memeImage between FIT_CENTER and FIT_XY. Any other scale type is left as it is, so the
     * button does nothing until one of these two is active.
     */
    private void toggleImageScale(View v) {
        if (memeImage.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            memeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (memeImage.getScaleType() == ImageView.ScaleType.FIT_XY) {
            memeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Applies the switch state to both the image panel and its background layout: the checked
     * drawable when on, the plain one when off.
     */
    private void updateBackgroundColor(View v) {
        if (backgroundSwitch.isChecked()) {
            imagePanel.setBackground(getResources().getDrawable(DrawableRes.panel_background_checked));
            backgroundLayout.setBackground(getResources().getDrawable(DrawableRes.panel_background_checked));
        } else {
            imagePanel.setBackground(getResources().getDrawable(DrawableRes.panel_background));
            backgroundLayout.setBackground(getResources().getDrawable(DrawableRes.panel_background));
        }
    }

    /**
     * With any panel open, a tap only closes the panels. With none open it deselects: text
     * backgrounds are restored, handles are hidden and the overlay is hidden.
     */
    private void onOverlayTap(View v) {
        // isShown is true only when the view and all of its ancestors are visible.
        if (mainToolsPanel.isShown() || textSizePanel.isShown() || colorPanel.isShown() || imagePanel.isShown()) {
            mainToolsPanel.setVisibility(View.GONE);
            textSizePanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            imagePanel.setVisibility(View.GONE);
        } else {
            if (lastAddedView != null) {
                ViewGroup layer;
                Log.d("hideView", "Size " + textLayers);
                // Each pass points selectedView at a layer's last child, so after the loop it is
                // the last child of the last layer in textLayers; with layers A then B, the tools
                // then act on B. The background test runs on the same selectedTextView on every
                // pass.
                for (int i = 0; i < textLayers.size(); i++) {
                    layer = (ViewGroup) textLayers.get(i);
                    selectedView = layer.getChildAt(layer.getChildCount() - 1);
                    if (selectedTextView != null) {
                        // A 0 here means no picked color, for example the selection highlight
                        // drawable or no background, so the background is removed; a non-zero
                        // color is replaced with backgroundColor, the most recent background pick.
                        if (getBackgroundColor(selectedTextView) == 0) {
                            selectedTextView.setBackgroundResource(0);
                        } else {
                            selectedTextView.setBackgroundColor(backgroundColor);
                        }
                    }
                }
            }

            // Remove the existing resizing handle if present
            hideAllHandles();
            // Hiding the overlay ends the selected state that onTextDrag showed it for.
            overlayLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Same two-stage logic as onOverlayTap, run for taps that land on memeContainer itself.
     */
    private void onCanvasTap(View v) {
        if (mainToolsPanel.isShown() || textSizePanel.isShown() || colorPanel.isShown() || imagePanel.isShown()) {
            mainToolsPanel.setVisibility(View.GONE);
            textSizePanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            imagePanel.setVisibility(View.GONE);
        } else {
            if (lastAddedView != null) {
                ViewGroup layer;
                Log.d("hideView", "Size " + textLayers);
                for (int i = 0; i < textLayers.size(); i++) {
                    layer = (ViewGroup) textLayers.get(i);
                    selectedView = layer.getChildAt(layer.getChildCount() - 1);
                    if (selectedTextView != null) {
                        if (getBackgroundColor(selectedTextView) == 0) {
                            selectedTextView.setBackgroundResource(0);
                        } else {
                            selectedTextView.setBackgroundColor(backgroundColor);
                        }
                    }
                }
            }

            // Remove the existing resizing handle if present
            hideAllHandles();
            overlayLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Crop works on a file: the visible image is first saved as a JPEG snapshot, then that file
     * opens in the crop screen, whose result comes back through onActivityResult. Without a
     * drawable nothing is saved and a toast is shown instead.
     */
    private void cropImage(View v) {
        if (memeImage.getDrawable() != null) {
            // A failed snapshot has already shown its toast; stopping here keeps the crop screen
            // from opening on the previous snapshot or on a null Uri.
            if (!saveCroppedImage()) {
                return;
            }
            // Guidelines are drawn on the crop frame, and start uses this activity, so the result
            // is delivered to its onActivityResult.
            CropImageLauncher.fromUri(croppedImageUri)
                    .setGuidelines(CropImageView.CropGuidelines.ON)
                    .start(Editor.this);
        } else {
            Toast.makeText(Editor.this, "Image Selection Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the selection highlight and the handles, saves the container and shares the saved
     * file, either at once or after the interstitial closes.
     */
    private void onShareClick(View v) {
        // With an ad loaded, save and share run only from onAdDismissedFullScreenContent, which the failure override
        // also calls after clearing the ad.
        if (interstitialAd != null) {
            // The callback is set on the same ad object right after show; its overrides run the
            // save and share.
            interstitialAd.show(Editor.this);
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when the ad is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // The highlight is removed before capture because saveMeme draws the
                            // container exactly as it looks. A background whose int color is 0 or
                            // the one other listed value is removed as well; any other picked
                            // color stays in the saved image.
                            if (selectedTextView != null) {
                                if (getBackgroundColor(selectedTextView) == 0 || getBackgroundColor(selectedTextView) == -429825695) {
                                    selectedTextView.setBackgroundResource(0);
                                }
                            }

                            // Remove the existing resizing handle if present
                            hideAllHandles();
                            // Sharing follows only a successful save, since savedImagePath would
                            // otherwise be empty or point at an earlier file.
                            if (saveMeme()) {
                                shareMeme(savedImagePath);
                            }

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when the ad failed to show full screen content
                            Log.d("TAG", "The ad failed to show.");
                            interstitialAd = null;
                            // Reuses the dismissed path, so a failed ad still saves and shares.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown; the reference is cleared so it is not shown a second time.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            // Same steps as the ad-dismissed path, run immediately because no ad is loaded.
            if (selectedTextView != null) {
                if (getBackgroundColor(selectedTextView) == 0 || getBackgroundColor(selectedTextView) == -429825695) {
                    selectedTextView.setBackgroundResource(0);
                }
            }

            // Remove the existing resizing handle if present
            hideAllHandles();
            if (saveMeme()) {
                shareMeme(savedImagePath);
            }
        }
    }

    /**
     * Opens a chooser for any image type with ACTION_GET_CONTENT; the picked Uri comes back under
     * pickImageRequestCode and replaces the base image.
     */
    private void pickImage(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickImageRequestCode);
    }

    private void onDownloadClick(View v) {
        // Same flow as onShareClick without the share step. With an ad loaded, the save runs only
        // from onAdDismissedFullScreenContent.
        if (interstitialAd != null) {
            interstitialAd.show(Editor.this);
            interstitialAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when the ad is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // The download animation replays as feedback before the save runs.
                            downloadAnimation.playAnimation();
                            Log.d("textViewChild", "textViewChild " + selectedTextView);
                            if (selectedTextView != null) {
                                if (getBackgroundColor(selectedTextView) == 0 || getBackgroundColor(selectedTextView) == -429825695) {
                                    selectedTextView.setBackgroundResource(0);
                                }
                            }
                            // Remove the existing resizing handle if present
                            hideAllHandles();
                            // The result is ignored here; saveMeme has already shown a success or
                            // failure toast.
                            saveMeme();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when the ad failed to show full screen content
                            Log.d("TAG", "The ad failed to show.");
                            interstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown; the reference is cleared so it is not shown a second time.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            downloadAnimation.playAnimation();
            Log.d("textViewChild", "textViewChild " + selectedTextView);
            if (selectedTextView != null) {
                if (getBackgroundColor(selectedTextView) == 0 || getBackgroundColor(selectedTextView) == -429825695) {
                    selectedTextView.setBackgroundResource(0);
                }
            }
            // Remove the existing resizing handle if present
            hideAllHandles();
            saveMeme();
        }
    }

    /**
     * Positions use raw screen coordinates, so the grab offset still holds while the view moves
     * under the finger. Example: view x 50 and finger raw x 200 give dragOffsetX -150, and a
     * finger at 260 then puts the view at 110. layer is the layer ViewGroup passed from addText.
     */
    private boolean onTextDrag(View layer, View draggedView, MotionEvent event) {

        // getActionMasked strips the pointer index, so a second finger's down or up arrives as a
        // pointer action and falls to the default branch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragOffsetX = draggedView.getX() - event.getRawX();
                dragOffsetY = draggedView.getY() - event.getRawY();
                // Every gesture counts as a tap until a move event arrives.
                dragState = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw coordinates plus the stored offset keep the grab point under the finger. The
                // dragged view is the caption's background container inside the full-size layer,
                // so only that container moves, not the layer.
                draggedView.setY(event.getRawY() + dragOffsetY);
                draggedView.setX(event.getRawX() + dragOffsetX);
                dragState = 2;
                break;

            case MotionEvent.ACTION_UP:
                // A finished drag returns here without reselecting, so moving a caption never
                // changes which text the tools act on; only a down followed by an up with no move
                // event falls through to the selection code.
                if (dragState != 0) {
                    return true;
                }
                break;
            // Cancel and pointer actions are consumed without changing anything.
            default:
                return true;
        }
        // The overlay is shown while a text is selected; the tap handlers hide it again.
        overlayLayout.setVisibility(View.VISIBLE);
        // Hide Background All Text View
        // Leaves selectedView at the layer's last child, and the text_outline lookup below
        // searches only under that child. The background check inside uses the text view selected
        // before this touch.
        for (int i = 0; i < ((ViewGroup) layer).getChildCount(); i++) {

            selectedView = ((ViewGroup) layer).getChildAt(i);
            if (selectedTextView != null) {
                if (getBackgroundColor(selectedTextView) == 0) {
                    selectedTextView.setBackgroundResource(0);
                }
            }
        }

        // Set text view borderless background
        selectedTextView = selectedView.findViewById(IdRes.text_outline);
        // The highlight drawable is applied only when the text has no picked color, so a colored
        // background stays visible while the text is selected.
        if (getBackgroundColor(selectedTextView) == 0) {
            selectedTextView.setBackgroundResource(DrawableRes.selected_text_background);
        }

        // Remove the existing resizing handle if present
        hideAllHandles();

        // Returning true claims the whole gesture, which the drag needs in order to keep receiving
        // moves after the down.
        return true;
    }

    /**
     * Writes the dialog text back onto the selected text with the same handling as addText: HTML
     * is flattened to its plain characters and one space is added on each side, so typing hi
     * stores " hi ".
     */
    private void applyTextEdit(EditText editText, DialogInterface dialogInterface, int whichButton) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        editText.getText().toString().trim();
        tv.setText(" " + Html.fromHtml(editText.getText().toString()) + " ");
        hideKeyboard(Editor.this);
    }

    /**
     * Cancel closes the dialog and leaves the text as it was.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * If this panel is shown it is closed; otherwise the other three are hidden and this one is
     * shown, so at most one tool panel is visible at a time.
     */
    private void toggleMainPanel(View v) {
        if (mainToolsPanel.isShown()) {
            mainToolsPanel.setVisibility(View.GONE);
        } else {
            if (textSizePanel.isShown()) {
                textSizePanel.setVisibility(View.GONE);
            }
            if (colorPanel.isShown()) {
                colorPanel.setVisibility(View.GONE);
            }
            if (imagePanel.isShown()) {
                imagePanel.setVisibility(View.GONE);
            }
            mainToolsPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edits the selected text in a dialog; Done writes it back through applyTextEdit and Cancel
     * discards the change.
     */
    private void showEditDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(LayoutRes.dialog_edit_text, null);
        builder.setView(dialogView);
        EditText editText = dialogView.findViewById(IdRes.edit_text);
        TextView tv = selectedView.findViewById(IdRes.text_outline);
        // Prefilled with the trimmed text, so the padding spaces are not shown: " hi " appears as
        // hi, the cursor goes to position 2, and Done pads it back to " hi ".
        editText.setText(tv.getText().toString().trim());
        editText.setSelection(tv.getText().toString().trim().length());
        // Title and message are set to empty strings; the inflated view carries the edit field.
        builder.setTitle("");
        builder.setMessage("");
        // Set the positive button
        builder.setPositiveButton("Done", (dialog, whichButton) -> {
            applyTextEdit(editText, dialog, whichButton);
        });
        // Set the negative button
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dismissDialog(dialog, which);
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Alignment is set through the gravity of the selected text_outline view; START and END follow
     * the layout direction, so in a right-to-left locale START aligns right.
     */
    private void alignLeft(View v) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        tv.setGravity(Gravity.START);
    }

    private void alignCenter(View v) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        tv.setGravity(Gravity.CENTER);
    }

    // Method to change text alignment to right
    private void alignRight(View v) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        tv.setGravity(Gravity.END);
    }

    // Method to change text case
    private void applyAllCaps(View v) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        // setAllCaps changes only how the text is displayed, so getText still returns the typed
        // case, which is what the edit dialog shows.
        tv.setAllCaps(true);
    }

    // Method to change text case
    private void removeAllCaps(View v) {
        TextViewOutline tv = selectedView.findViewById(IdRes.text_outline);
        // Turns the display transform off again, showing the text in the case it was typed.
        tv.setAllCaps(false);
    }

    // Method to change font
    private int fontRequestCode = 123;
    /**
     * The chosen font is applied in onActivityResult to the text of selectedView, like the other
     * text tools.
     */
    private void openFontPicker(View v) {
        // The chosen font comes back to onActivityResult under fontRequestCode, described by its
        // position, from and fontName extras.
        Intent intent = new Intent(this, FontActivity.class);
        startActivityForResult(intent, fontRequestCode);
    }

    private void openTextColorPicker(View v) {
        // The text and background pickers hide colorPickerPanel; only the outline picker shows it.
        colorPickerPanel.setVisibility(View.GONE);
        // Opens on textColor with the stored recent colors passed in; the pick is applied when the
        // listener reports it.
        new ColorPickerDialog(this,
                textColor, // default color
                true,
                colorStore.getList(ColorStore.COLORS_KEY),
                new ColorPickerDialog.ColorPickerListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int color) {
                        // Handle the selected color
                        if (colorHistory.size() >= 5) {
                            int oldestColorIndex = colorHistory.size() - 1;
                            colorHistory.remove(oldestColorIndex);
                            colorHistory.add(0, String.valueOf(color));
                        } else {
                            colorHistory.add(String.valueOf(color));
                        }
                        // Add the stored color codes to the ArrayList
                        colorStore.saveColors(colorHistory);
                        for (int i = 0; i < colorStore.getList(ColorStore.COLORS_KEY).size(); i++) {
                            reversedColorHistory.add(String.valueOf(colorStore.getList(ColorStore.COLORS_KEY).get(i)));
                        }
                        Collections.reverse(reversedColorHistory);
                        // The color goes on whichever text is selected when the pick is confirmed,
                        // not the one selected when the dialog opened.
                        TextViewOutline textView = selectedView.findViewById(IdRes.text_outline);
                        textView.setTextColor(color);
                    }

                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                        // Cancel only logs; the text keeps its color and the history is unchanged.
                        Log.d("SessionColorCode", "code out " + colorStore.getList(ColorStore.COLORS_KEY));

                    }
                }).show();
    }

    /**
     * Same history handling as the text picker; the pick becomes a plain color background on the
     * selected text.
     */
    private void openBackgroundColorPicker(View v) {
        colorPickerPanel.setVisibility(View.GONE);
        new ColorPickerDialog(this,
                textColor, // default color
                true,
                colorStore.getList(ColorStore.COLORS_KEY),
                new ColorPickerDialog.ColorPickerListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int color) {
                        // Handle the selected color
                        if (colorHistory.size() >= 5) {
                            int oldestColorIndex = colorHistory.size() - 1;
                            colorHistory.remove(oldestColorIndex);
                            colorHistory.add(0, String.valueOf(color));
                        } else {
                            colorHistory.add(String.valueOf(color));
                        }
                        // Add the stored color codes to the ArrayList
                        colorStore.saveColors(colorHistory);
                        for (int i = 0; i < colorStore.getList(ColorStore.COLORS_KEY).size(); i++) {
                            reversedColorHistory.add(String.valueOf(colorStore.getList(ColorStore.COLORS_KEY).get(i)));
                        }
                        Collections.reverse(reversedColorHistory);
                        TextViewOutline textView = selectedView.findViewById(IdRes.text_outline);
                        // A color background makes getBackgroundColor non-zero, so onTextDrag no
                        // longer swaps in the selection highlight for this text.
                        textView.setBackgroundColor(color);
                        // Kept so the tap handlers can reapply this color after they clear text
                        // backgrounds.
                        backgroundColor = color;
                    }

                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                        Log.d("SessionColorCode", "code out " + colorStore.getList(ColorStore.COLORS_KEY));
                    }
                }).show();
    }

    private void openOutlineColorPicker(View v) {
        // Unlike the other two pickers this shows colorPickerPanel; cancel hides it again, while a
        // confirmed pick leaves it shown.
        colorPickerPanel.setVisibility(View.VISIBLE);
        new ColorPickerDialog(this,
                textColor, // default color
                true,
                colorStore.getList(ColorStore.COLORS_KEY),
                new ColorPickerDialog.ColorPickerListener() {
                    @Override
                    public void onColorSelected(ColorPickerDialog dialog, int color) {
                        // Handle the selected color
                        if (colorHistory.size() >= 5) {
                            int oldestColorIndex = colorHistory.size() - 1;
                            colorHistory.remove(oldestColorIndex);
                            colorHistory.add(0, String.valueOf(color));
                        } else {
                            colorHistory.add(String.valueOf(color));
                        }
                        // Add the stored color codes to the ArrayList
                        colorStore.saveColors(colorHistory);
                        for (int i = 0; i < colorStore.getList(ColorStore.COLORS_KEY).size(); i++) {
                            reversedColorHistory.add(String.valueOf(colorStore.getList(ColorStore.COLORS_KEY).get(i)));
                        }
                        Collections.reverse(reversedColorHistory);
                        TextViewOutline textView = selectedView.findViewById(IdRes.text_outline);
                        // Stored before applying so the outline seek bar reuses this color on its
                        // next change.
                        outlineColor = color;
                        textView.setOutlineColor(outlineColor);
                    }

                    @Override
                    public void onCancel(ColorPickerDialog dialog) {
                        Log.d("SessionColorCode", "code out " + colorStore.getList(ColorStore.COLORS_KEY));
                        colorPickerPanel.setVisibility(View.GONE);
                    }
                }).show();
    }

    private void onTutorialClick(View view) {
        showTutorial();
    }

    /**
     * Removes the whole layer holding selectedView from both textLayers and memeContainer, then
     * hides the overlay and closes any open panel.
     */
    private void deleteSelectedText(View v) {
        Log.d("tempview", "tempview " + textLayers.size());
        // selectedView is a direct child of a layer, as set by addText, onTextDrag and the tap
        // handlers, so its parent is the layer itself.
        ViewGroup parent = (ViewGroup) selectedView.getParent();
        textLayers.remove(parent);
        memeContainer.removeView(parent);
        overlayLayout.setVisibility(View.INVISIBLE);
        if (mainToolsPanel.isShown() || textSizePanel.isShown() || colorPanel.isShown() || imagePanel.isShown()) {
            mainToolsPanel.setVisibility(View.GONE);
            textSizePanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            imagePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Same chooser as pickImage; the result arrives under pickLogoRequestCode and becomes the
     * logo.
     */
    private void pickLogo(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), pickLogoRequestCode);
    }

    /**
     * Bound to the logo thumbnail in addText: each tap decodes the stored logo, shows it, copies
     * it to weburl and adds another resize handle, so three taps leave three handles in
     * memeContainer.
     */
    private void loadLogoFromStore(View view) {
        Bitmap imageBitmap;
        // With no stored logo a tap does nothing.
        if (colorStore.getAll().get(ColorStore.LOGO_KEY) != null) {
            byte[] decodedString = Base64.decode((String) colorStore.getAll().get(ColorStore.LOGO_KEY), Base64.DEFAULT);
            imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ByteArrayOutputStream baosWeburl = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, baosWeburl);
            if (!Objects.requireNonNull((String) colorStore.getAll().get(ColorStore.LOGO_KEY)).isEmpty()
                    || colorStore.getAll().get(ColorStore.LOGO_KEY) != null) {
                logoImage.setImageBitmap(imageBitmap);
                logoStatusText.setText("" + getString(StringRes.logo_added));
                //Save to Shared Preferences
                SharedPreferences myPreferenceWeburl = PreferenceManager.getDefaultSharedPreferences(Editor.this);
                SharedPreferences.Editor myEditorWeburl = myPreferenceWeburl.edit();
                myEditorWeburl.putString("weburl", (String) colorStore.getAll().get(ColorStore.LOGO_KEY));  // The variable to save
                myEditorWeburl.apply();   // applies changes

                // Each call adds a separate handle; earlier ones stay in the container.
                addHandle();
                // Closes the image panel once the handle is placed.
                imagePanel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 0 or 1, chosen at random in onCreate; only onExitConfirm reads it, and only 1 shows the ad
     * on exit.
     */
    int adVariant = 0;

    /**
     * Creates a caption layer from the input and, on every call, rebinds all the text tool buttons
     * and seek bars. They read selectedView when used, so rebinding changes nothing for earlier
     * layers and the tools follow whichever text is selected. Empty input only shows a toast.
     */
    private void addText(View v) {
        // Tested before trimming, so input made only of spaces still creates a layer.
        if (!textInput.getText().toString().isEmpty()) {
            Log.d("childTvchildTv", "childTv Clicked");
            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout_* attributes on the layer's root are ignored.
            // addView gives it the container's full size, so its text can be dragged anywhere.
            ViewGroup layer = (ViewGroup) inflater.inflate(LayoutRes.item_text_layer, null);
            // Tracked for the tap handlers and for deletion.
            textLayers.add(layer);
            // Index 1 puts each new layer right after the container's first child and ahead of
            // earlier layers. Example: adding A then B gives [first, B, A], and since later
            // children draw on top, A is drawn over B. Inflated without a parent, the layer gets
            // full-size params here.
            memeContainer.addView(layer, 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            lastAddedView = layer;
            Log.d("childTvchildTv", "childTv Clicked");
            TextViewOutline childTv;
            // Both lookups are scoped to this layer, so they find this caption's views even though
            // every layer uses the same ids.
            childTv = layer.findViewById(IdRes.text_outline);
            LinearLayout childBg = layer.findViewById(IdRes.text_background);
            textInput.getText().toString().trim();
            // Html.fromHtml turns tags and entities into styled text, but concatenation keeps only
            // its characters. So "a &amp; b" becomes " a & b ", and "<b>x</b>" becomes " x " with
            // no bold. One space pads each side.
            childTv.setText(" " + Html.fromHtml(textInput.getText().toString()) + " ");
            // The keyboard is closed and the input cleared, ready for the next caption.
            hideKeyboard(Editor.this);
            textInput.setText("");

            // Set custom font
            String typefacePath = "fonts/BreeSerif.ttf".replace(" ", "");
            Typeface typeface = Typeface.createFromAsset(Editor.this.getResources().getAssets(), typefacePath);
            childTv.setTypeface(typeface);


            // Select the last child of the new text layer
            for (int i = 0; i < layer.getChildCount(); i++) {
                selectedView = layer.getChildAt(i);

            }
            // The touch target is the background container and the lambda captures this layer, so
            // each caption's taps select within its own layer.
            childBg.setOnTouchListener((view, event) -> onTextDrag(layer, view, event));
            // Method references resolve selectedView at click time, not this layer, so the same
            // binding serves every caption.
            editTextButton.setOnClickListener(this::showEditDialog);
            alignLeftButton.setOnClickListener(this::alignLeft);
            alignCenterButton.setOnClickListener(this::alignCenter);
            alignRightButton.setOnClickListener(this::alignRight);
            uppercaseButton.setOnClickListener(this::applyAllCaps);
            lowercaseButton.setOnClickListener(this::removeAllCaps);
            // Set select font click listener
            fontButton.setOnClickListener(this::openFontPicker);
            // Progress goes straight to setTextSize, which reads it as sp, so 24 sets 24sp. The
            // slider is not synced to the selected text, so its position says nothing about that
            // text's size until it is moved.
            textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textSizeValue.setText(String.valueOf(progress));
                    TextViewOutline textView = selectedView.findViewById(IdRes.text_outline);
                    textView.setTextSize(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // Progress is applied as degrees to the text_outline view only, so its background
            // container does not rotate with it; 90 turns the text a quarter turn clockwise.
            rotationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    rotationValue.setText(progress + "°");
                    TextViewOutline textView = selectedView.findViewById(IdRes.text_outline);
                    textView.setRotation(progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });

            // Load the stored color codes
            if (colorStore.getList(ColorStore.COLORS_KEY) != null) {
                for (int i = 0; i < colorStore.getList(ColorStore.COLORS_KEY).size(); i++) {
                    colorHistory.add(String.valueOf(colorStore.getList(ColorStore.COLORS_KEY).get(i)));
                }
                Collections.reverse(reversedColorHistory);
            }

            textColorButton.setOnClickListener(this::openTextColorPicker);
            backgroundColorButton.setOnClickListener(this::openBackgroundColorPicker);
            outlineColorButton.setOnClickListener(this::openOutlineColorPicker);

            // Sets the outline width from progress and reapplies outlineColor along with it.
            textOutlineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    outlineSizeValue.setText(String.valueOf(progress));
                    TextViewOutline outlineTextView = selectedView.findViewById(IdRes.text_outline);
                    outlineTextView.setOutlineSize(progress);
                    outlineTextView.setOutlineColor(outlineColor);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Delete, logo pick and logo-thumbnail taps are also bound only here, so they do
            // nothing before the first caption.
            deleteTextButton.setOnClickListener(this::deleteSelectedText);
            pickLogoButton.setOnClickListener(this::pickLogo);
            logoImage.setOnClickListener(this::loadLogoFromStore);

            // Builds new params on each change: full width, wrapped height and both margins in
            // pixels. Example: top 40 with bottom 10 sets margins (0, 40, 0, 10).
            topMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    topMargin = progress;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, topMargin, 0, bottomMargin);
                    memeImage.setLayoutParams(layoutParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            bottomMarginSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same rebuild as the top slider, using the new bottom value and the stored
                    // top one.
                    bottomMargin = progress;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, topMargin, 0, bottomMargin);
                    memeImage.setLayoutParams(layoutParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // Resets the contrast slider to 100 of 200. If it was elsewhere and a bitmap is bound,
            // the change redraws the image at contrast 1.0, so adding a caption undoes an earlier
            // contrast change.
            brightnessSeekBar.setMax(200);
            brightnessSeekBar.setProgress(100);

        } else {
            // Nothing is created and no listeners are bound.
            Toast.makeText(Editor.this, "Write something...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same exclusive toggle as toggleMainPanel, for textSizePanel.
     */
    private void toggleTextSizePanel(View v) {

        if (textSizePanel.isShown()) {
            textSizePanel.setVisibility(View.GONE);
        } else {
            if (mainToolsPanel.isShown()) {
                mainToolsPanel.setVisibility(View.GONE);
            }
            if (colorPanel.isShown()) {
                colorPanel.setVisibility(View.GONE);
            }
            if (imagePanel.isShown()) {
                imagePanel.setVisibility(View.GONE);
            }
            textSizePanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleColorPanel(View v) {
        if (colorPanel.isShown()) {
            colorPanel.setVisibility(View.GONE);
        } else {
            if (mainToolsPanel.isShown()) {
                mainToolsPanel.setVisibility(View.GONE);
            }
            if (textSizePanel.isShown()) {
                textSizePanel.setVisibility(View.GONE);
            }
            if (imagePanel.isShown()) {
                imagePanel.setVisibility(View.GONE);
            }
            colorPanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleImagePanel(View v) {
        if (imagePanel.isShown()) {
            imagePanel.setVisibility(View.GONE);
        } else {
            if (mainToolsPanel.isShown()) {
                mainToolsPanel.setVisibility(View.GONE);
            }
            if (textSizePanel.isShown()) {
                textSizePanel.setVisibility(View.GONE);
            }
            if (colorPanel.isShown()) {
                colorPanel.setVisibility(View.GONE);
            }
            imagePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each panel switch chooses between the checked and the plain drawable for its own panel.
     */
    private void updateMainPanelBackground(View v) {
        if (mainPanelSwitch.isChecked()) {
            mainToolsPanel.setBackground(getResources().getDrawable(DrawableRes.panel_background_checked));
        } else {
            mainToolsPanel.setBackground(getResources().getDrawable(DrawableRes.panel_background));
        }
    }

    private void updateTextPanelBackground(View v) {
        if (textPanelSwitch.isChecked()) {
            textSizePanel.setBackground(getResources().getDrawable(DrawableRes.panel_background_checked));
        } else {
            textSizePanel.setBackground(getResources().getDrawable(DrawableRes.panel_background));
        }
    }

    private void updateColorPanelBackground(View v) {
        if (colorPanelSwitch.isChecked()) {
            colorPanel.setBackground(getResources().getDrawable(DrawableRes.panel_background_checked));
        } else {
            colorPanel.setBackground(getResources().getDrawable(DrawableRes.panel_background));
        }
    }

    /**
     * Results are matched by request code in separate if blocks: font, logo, base image and crop.
     * The logo and image branches need RESULT_OK and a data Uri; the font branch checks only that
     * data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stays empty unless the logo bitmap is read and encoded.
        String logoBase64 = "";
        // Handled whenever data carries a "from" extra, whatever the resultCode; the back key's
        // result has none and is ignored. "from" picks the source: "1" is a bundled font
        // by name, with .otf only for "Troika"; "2" is a bundled Tamil font by position, so 3
        // loads fonts/Tamil3.ttf; "3" means fontName holds a file path.
        if (requestCode == fontRequestCode && data != null) {
            // An absent position extra reads as 0.
            int position = data.getIntExtra("position", 0);
            String fontSource = data.getStringExtra("from");
            String fontName = data.getStringExtra("fontName");
            // Handle the font information based on the position, from, and fontName
            if (fontSource != null) {
                Log.d("onActivityResult", "onActivityResult: " + position);
                // The font goes to the text under selectedView, and selectedTextView is repointed
                // to that same view.
                selectedTextView = selectedView.findViewById(IdRes.text_outline);
                Log.d("from", "onActivityResult: " + fontSource);
                Log.d("fontName", "onActivityResult: " + fontName);
                String typefacePath;
                switch (fontSource) {
                    case "1":
                        // The replace binds only to the ".ttf" literal, so spaces in fontName are
                        // kept: Some Font maps to fonts/Some Font.ttf.
                        typefacePath = "fonts/" + fontName + ".ttf".replace(" ", "");
                        if (fontName.equals("Troika")) {
                            typefacePath = "fonts/" + fontName + ".otf".replace(" ", "");
                        }
                        Typeface typeface1 = Typeface.createFromAsset(getResources().getAssets(), typefacePath);
                        selectedTextView.setTypeface(typeface1);
                        break;
                    case "2":

                        typefacePath = "fonts/Tamil" + position + ".ttf".replace(" ", "");
                        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), typefacePath);
                        selectedTextView.setTypeface(typeface);
                        break;
                    case "3":
                        // Custom Font
                        Typeface customFontTypeface = Typeface.createFromFile(fontName);
                        selectedTextView.setTypeface(customFontTypeface);
                        break;

                }

            }
        }
        if (requestCode == pickLogoRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    // Decodes the full image; if reading throws, the encode, save and display
                    // below are skipped.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    Log.d("BitmapBitmapBitmap", String.valueOf(bitmap));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument has no effect; the bytes are then
                    // base64-encoded for storage as a string.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    logoBase64 = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);
                    // Save the logo to the store
                    colorStore.saveLogo(logoBase64);
                    logoImage.setImageBitmap(bitmap);
                    logoStatusText.setText("" + getString(StringRes.logo_added));
                    imagePanel.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even if reading the bitmap threw. In that case logoBase64 is still "",
                // "weburl" is overwritten with it, and addHandle still runs.
                SharedPreferences myPreference = PreferenceManager.getDefaultSharedPreferences(Editor.this);
                SharedPreferences.Editor myEditor = myPreference.edit();
                myEditor.putString("weburl", logoBase64);  // The variable to save
                myEditor.apply();   // applies changes

                // Each logo result that reaches here adds one more handle to memeContainer.
                addHandle();
            }
        }

        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    // The picked bitmap replaces the base image at its current scale type and
                    // margins.
                    memeImage.setImageBitmap(bitmap);
                    // A newly picked bitmap becomes the slider's source.
                    setupBrightnessSlider(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // This branch reads its data as a crop result through CropImageLauncher: OK loads the
        // cropped Uri, 204 shows the failure toast, and any other result code is ignored.
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImageLauncher.getResult(data);
            if (resultCode == RESULT_OK) {
                // The image is shown from the Uri first; the slider then gets a separately decoded
                // bitmap of the same file.
                memeImage.setImageURI(result.getUri());
                try {
                    if (result.getUri() != null) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                result.getUri());
                        // Mirror of the pick path: the cropped bitmap is bound to the slider. The
                        // catch below swallows read errors, leaving the slider bound as before.
                        setupBrightnessSlider(bitmap);
                    }

                } catch (Exception e) {

                }
            } else if (resultCode == 204) {
                Toast.makeText
                        (this, "Cropping failed: ", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Callback for the last scan request in saveMeme; it only logs.
     */
    private static void onMediaScanned(String path, Uri uri) {
        Log.d("scannedcomplete", "scaned");
    }

    /**
     * The name has one-second resolution: "TTM-" plus yyyyMMdd-HHmmss. Two saves within the same
     * second get the same name, and the earlier file is deleted first, so the later capture
     * replaces it. Returns false, after a toast, when the file could not be written.
     */
    private boolean saveMeme() {
        // Saves under a fixed folder in the public Pictures directory; if the folder cannot be
        // made, opening the stream below throws and the method returns false.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Tamil Trending Memes");
        myDir.mkdirs();
        /// Download in JPG Format
        Date date = new Date();
        // Names come out as TTM-yyyyMMdd-HHmmss.jpg in the device's local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
        String currentDateAndTime = format.format(date);
        savedFileName = "TTM-" + currentDateAndTime + ".jpg";
        File memeFile = new File(myDir, savedFileName);
        if (memeFile.exists()) {
            memeFile.delete();
        }
        try {
            // The drawing cache captures memeContainer as currently drawn, which is why callers
            // clear the highlight and hide handles first; the cache is turned off again right
            // after the copy.
            memeContainer.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(memeContainer.getDrawingCache());
            memeContainer.setDrawingCacheEnabled(false);
            FileOutputStream outputStream = new FileOutputStream(memeFile);
            // The image, captions and handles are flattened into one JPEG at quality 70.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(Editor.this, "Image saved at /Tamil Trending Memes/TTM-" + currentDateAndTime + ".jpg", Toast.LENGTH_SHORT).show();
            // Set only after the write succeeds; after a failed write nothing is scanned or shared.
            savedImagePath = myDir.getAbsolutePath() + "/" + savedFileName;

        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("mCropedImage", "error " + e.toString());
            Toast.makeText(Editor.this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Asks the media scanner to index the file through both scanFile and broadcasts so it
        // shows up in gallery apps; only the last scan reports back.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{memeFile.getPath()}, new String[]{"image/jpeg"}, null);
        sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedImagePath)));
        Uri contentUri = Uri.fromFile(memeFile);
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        MediaScannerConnection.scanFile(this, new String[]{memeFile.getAbsolutePath()}, null,
                (path, uri) -> onMediaScanned(path, uri));
        return true;
    }

    /**
     * Each color channel becomes channel times contrast plus brightness on the 0 to 255 scale,
     * clamped; alpha is copied. Example: contrast 1.5 with brightness 1 turns 100 into 151 and 200
     * into 255.
     */
    public static Bitmap applyContrastBrightness(Bitmap src, float contrast, float brightness) {
        // Create a ColorMatrix with contrast and brightness adjustments
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0
        });

        // Create a new Bitmap to draw on
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        // The new bitmap has the source's size and config and src is drawn into it, so repeated
        // calls all start from src rather than from an earlier result.
        Canvas canvas = new Canvas(result);

        // Apply the ColorMatrix to the Paint
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);

        // Draw the source Bitmap on the Canvas with the Paint
        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }

    /**
     * Replaces the contrast slider's listener with one bound to this bitmap, then resets the
     * slider. Every redraw filters that bound bitmap, so contrast never compounds: progress 50
     * gives 0.5, 100 gives 1.0 and 200 gives 2.0.
     */
    public void setupBrightnessSlider(Bitmap bitmap) {
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update the contrast of the image
                memeImage.setImageBitmap(applyContrastBrightness(bitmap, (float) progress / 100, 1.0f));
                cropStage = 1;
                Log.d("progressprogress", "progress " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Max is set before progress so 100 is within range; if the slider was not already at 100,
        // the new listener fires at once and shows the bitmap at contrast 1.0.
        brightnessSeekBar.setMax(200);
        brightnessSeekBar.setProgress(100);
    }

    /**
     * Captures memeImage as drawn, so the file carries the current scale type and contrast rather
     * than the loaded bitmap's pixels. Each crop round re-encodes the image as JPEG at quality 70,
     * so quality drops across repeated crops. This also overwrites savedFileName, which saveMeme
     * uses too. If anything throws, croppedImageUri keeps its previous value and this returns
     * false after a toast.
     */
    private boolean saveCroppedImage() {
        try {
            // Only memeImage is captured, not the caption layers or logo handles, so cropping
            // never bakes captions into the base image.
            memeImage.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(memeImage.getDrawingCache());
            memeImage.setDrawingCacheEnabled(false);
            /// Download in JPG Format
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
            String currentDateAndTime = format.format(date);
            // Crop snapshots use a TTM-Crop- prefix in a Crop subfolder, apart from saved memes.
            savedFileName = "TTM-Crop-" + currentDateAndTime + ".jpg";
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Tamil Trending Memes/Crop/" + savedFileName);
            // The folder is created only when the target file is absent, which for a new
            // timestamped name is the usual case.
            if (!file.exists()) {
                File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Tamil Trending Memes/Crop/");
                myDir.mkdirs();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();
            // Set only after the write completes, so cropImage launches on a file that exists.
            croppedImageUri = Uri.fromFile(file);
            Log.d("mCropedImage", "mCropedImage " + croppedImageUri);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("mCropedImage", "error " + e.toString());
            // The caller sees false and does not open the crop screen.
            Toast.makeText(Editor.this, "Cropping failed", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shows the custom exit dialog; confirm goes to onExitConfirm, which may show the ad before
     * finishing, and cancel only dismisses it. The back key also dismisses it.
     */
    private void showExitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(LayoutRes.dialog_exit, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, StyleRes2.exit_dialog);
        builder.setTitle(null);
        builder.setView(dialogView);
        // Allow the dialog to be cancelled
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();

        MaterialButton btnConfirm = dialogView.findViewById(IdRes.confirm_button);
        MaterialButton btnCancel = dialogView.findViewById(IdRes.cancel_button);

        btnConfirm.setOnClickListener(v -> onExitConfirm(dialog, v));

        btnCancel.setOnClickListener(v -> dismissIfShowing(dialog, v));

        dialog.show();
    }

    /**
     * Returns the color only for a ColorDrawable background; no background, the selection
     * highlight or any other drawable gives 0, as does a fully transparent color. Callers read 0
     * as no picked color.
     */
    public static int getBackgroundColor(TextView textView) {
        Drawable background = textView.getBackground();
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return 0;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Both listener overrides dismiss loadingDialog, so it closes on either outcome. Only the
     * onLoadFailed override shows a toast.
     */
    private void loadImageFromUrl(String imageUrl) {
        // Load image using Glide
        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hide progress dialog when image loading failed
                        loadingDialog.dismiss();
                        Toast.makeText(Editor.this, "Failed to load...", Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide go on with its normal failure handling after
                        // the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Hide progress dialog when image is loaded
                        loadingDialog.dismiss();
                        // Only bitmap-backed results bind the contrast slider; an animated GIF,
                        // for example, arrives as another drawable type and leaves the slider as
                        // it was.
                        if (resource instanceof BitmapDrawable) {
                            setupBrightnessSlider(((BitmapDrawable) resource).getBitmap());
                        }
                        // Returning false lets Glide still set the drawable into memeImage after
                        // this listener.
                        return false;
                    }
                })
                .into(memeImage);  // Set image to ImageView
    }

    // Boolean variable to store the state
    private Boolean firstTimeShown = null;

    /**
     * Reads the first-run flag once per activity and caches it: on the first run it writes false
     * back and starts the tour, otherwise it hides the overlay.
     */
    private boolean showTutorialIfFirstTime() {
        if (firstTimeShown == null) {
            // Retrieve the boolean value from SharedPreferences
            SharedPreferences preferences = getSharedPreferences("first_time_Editor", MODE_PRIVATE);
            // An absent key reads as true, so a fresh install sees the tour once.
            firstTimeShown = preferences.getBoolean("firstTimeEditor", true);

            if (firstTimeShown) {
                // Edit the boolean value in SharedPreferences
                SharedPreferences.Editor editor = preferences.edit();
                // Saved before the tour starts, so leaving partway through still counts as shown.
                editor.putBoolean("firstTimeEditor", false);
                editor.apply();

                // Show the setup section
                showTutorial();
            } else {
                firstTimeShown = false;
                // Do not show the setup section
                overlayLayout.setVisibility(View.INVISIBLE);
            }
        }
        return firstTimeShown;
    }


    // Store Images URL
    String imageSliderUrl = "";
    String imageJoinerUrl = "";
    ImageView previewImage;
    ImageView memeImage;

    /**
     * Appends a new ResizeHandleView to memeContainer, so it is the last child and draws over the
     * image and every caption layer; tapping it hides all handles.
     */
    public void addHandle() {
        activeHandle = new ResizeHandleView(Editor.this);
        memeContainer.addView(activeHandle);
        // Ids rise from 1000 with each handle, so no two handles share one.
        activeHandle.setId(nextViewId++);

        // Set listener to hide handles on click
        activeHandle.setOnClickListener(this::onHandleTap);
    }

    /**
     * Tapping any handle hides every handle, not just the tapped one.
     */
    private void onHandleTap(View v) {
        hideAllHandles();
    }

    /**
     * Walks every child of memeContainer and calls hide on each ResizeHandleView; the handles stay
     * in the container, so later adds stack more of them.
     */
    public void hideAllHandles() {
        for (int i = 0; i < memeContainer.getChildCount(); i++) {
            if (memeContainer.getChildAt(i) instanceof ResizeHandleView) {
                ((ResizeHandleView) memeContainer.getChildAt(i)).hide();
            }
        }
    }

    // Interstitial ad Click Action
    private void onExitConfirm(AlertDialog dialog, View v) {
        // Only adVariant 1 goes through interstitialAd. In every branch, finish() runs only while
        // the dialog is still showing. With an ad loaded, finishing waits for onAdDismissedFullScreenContent, which
        // the failure override also calls after clearing the ad.
        if (adVariant == 1) {
            if (interstitialAd != null) {
                interstitialAd.show(Editor.this);
                interstitialAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when the ad is dismissed.
                                if (dialog != null && dialog.isShowing()) {
                                    // The dialog is dismissed before finish so it closes along
                                    // with the screen.
                                    dialog.dismiss();
                                    finish();
                                }

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when the ad failed to show full screen content
                                Log.d("TAG", "The ad failed to show.");
                                interstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown; the reference is cleared so it is not shown a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        } else {
            // Variant 0 finishes right away whether or not an ad is loaded.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                finish();
            }
        }
    }

    /**
     * Cancel button: closes the dialog and keeps the editor open.
     */
    private static void dismissIfShowing(AlertDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Intent.setType clears any data set earlier, so the Uri reaches the chooser only as
     * EXTRA_STREAM. The argument is the file path set by saveMeme, shared as a content Uri of the
     * app's FileProvider. No branch of onActivityResult handles 0x66 (102).
     */
    public void shareMeme(String imagePath) {
        // Create a new Intent to share the image
        final int REQUEST_CODE_SHARE_IMAGE = 0x66;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The authority is the package name plus .fileprovider, which has to match the provider
        // declared for this app; getUriForFile throws IllegalArgumentException for a path outside
        // that provider's configured roots.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imagePath));
        shareIntent.setData(uri);
        shareIntent.setType("image/jpg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Start the activity to share the image
        startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), REQUEST_CODE_SHARE_IMAGE);

    }

}
