/*
 * Provides a text sticker that can be dragged, resized and rotated: a RelativeLayout that inflates
 * R.layout.clipart, adds an OutlineTextView showing a bold title read from default
 * SharedPreferences, and wires touch handlers on itself and on its rotate, scale, delete and
 * colors buttons. Dragging, scaling and rotating all write into the shared layoutParams field and
 * into the touchOffset and pivot fields. Each handler's ACTION_DOWN seeds those fields, and its
 * following ACTION_MOVE events read them, so a move depends on the down event having reached the
 * same handler first. The colors button opens a dialog whose text editor, color buttons, font and
 * size spinners and outline seek bar restyle outlineText live and save choices to default
 * SharedPreferences under savevalue, sizespinnervalue, seekbarvalue and strokecolor. The frozen
 * flag, set through setFreeze, blocks dragging, scaling, rotating and deleting, though touching
 * the sticker still shows its handles.
 */
package com.allania.trending.memes.clipart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.colorpicker.ColorPickerDialog;
import com.allania.trending.memes.imageedit.Outline.OutlineTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnItemSelectedListener so that one instance can listen to both dialog spinners.
 * onItemSelected tells them apart by comparing parent.getId() with R.id.spinner and
 * R.id.sizespinner.
 */
public class ClipArt extends RelativeLayout implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Top and left margins captured on the scale button's ACTION_DOWN, together with
     * startLeftMargin. Each scale ACTION_MOVE offsets from these starting values rather than from
     * the current margins, so growth stays centred on where the box was when the gesture began.
     */
    int startTopMargin;
    /**
     * Assigned each time the colors dialog is built, so it always points at the spinner in the
     * most recent dialog; onItemSelected reads its selected position.
     */
    Spinner fontSpinner;

    Spinner sizeSpinner;

    public LayoutInflater mInflater;
    int startLeftMargin;
    /**
     * LayoutParams shared by the three gesture handlers. The constructor creates it at 420 by 160
     * px, the drag handler edits its margins in place, and the scale and rotate handlers reassign
     * it from container.getLayoutParams() on every event.
     */
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Preview text inside the colors dialog, reassigned whenever that dialog opens. The text
     * watcher and a text-color pick both mirror their changes into it.
     */
    private TextView mColorView;
    RelativeLayout textContainer;
    RelativeLayout parentLayout;
    /**
     * Always this view: it is set once in the constructor and never reassigned. It lets the
     * anonymous listeners refer to the sticker without writing ClipArt.this.
     */
    RelativeLayout container;
    /**
     * TextView from the inflated layout. getImageView, getOpacity and setImageId act on it, while
     * the styling controls act on outlineText instead.
     */
    TextView clipArtText;
    /**
     * Text view created at runtime and added into textContainer. Every styling control in the
     * colors dialog (text, text color, background, outline, font and size) acts on this view.
     */
    OutlineTextView outlineText;
    ImageButton deleteButton;
    ImageButton rotateButton;
    ImageButton scaleButton;
    ImageView imageView;
    ImageButton colorsButton;
    EditText textEditor;
    Bitmap image;
    int fontIndex;
    int sizeIndex;
    SeekBar outlineSeekBar;
    Context context;
    /**
     * Added to container's id by setImageId to produce an id for clipArtText. It starts at 0 and
     * grows by one on each call.
     */
    int idCounter;
    /**
     * Its meaning, like touchOffsetY's, depends on which handler last saw ACTION_DOWN. The drag
     * handler stores raw pointer minus margin, the scale handler stores the raw pointer position,
     * and the rotate handler stores the pointer offset from the pivot with Y counted upward.
     */
    int touchOffsetX;
    int touchOffsetY;
    /**
     * Size of the box at the start of a scale gesture, together with initialHeight. Each move
     * computes the new size from these values, not from the size set by the previous move event.
     */
    int initialWidth;
    int initialHeight;
    /**
     * View rotation when a rotate gesture starts. Each move sets the rotation to this value plus
     * the whole angle swept since the start, so the total is computed afresh on every move instead
     * of by adding small increments.
     */
    float startRotation;
    /**
     * Centre of the box in parent coordinates at the start of a rotate gesture, together with
     * pivotY. Both angles in the rotate handler are measured around this point.
     */
    int pivotX;
    int pivotY;
    /**
     * When true, dragging, scaling, rotating, the delete button and the empty-text removal all do
     * nothing. It is changed only through setFreeze.
     */
    boolean frozen = false;
    float scale = 1;
    /**
     * Last outline color picked. The picker stores it under strokecolor, and the seek bar handler
     * uses it as the default when reading that key back.
     */
    int strokeColor;

    /**
     * Initial sticker text, read from the title key in the constructor, with no id as the fallback
     * when the key is absent. The code only reads this key and never writes edits back to it.
     */
    String title = "";

    public interface DoubleTapListener{
        void onDoubleTap();
    }

    /**
     * Latest outline seek bar progress, from 0 to 50. It is persisted as seekbarvalue only when
     * the textedit button closes the dialog.
     */
    int outlineWidth =0;
    /**
     * Asset path of the font last chosen in the font spinner; onItemSelected assigns it and then
     * loads the typeface from that path.
     */
    String fontPath;
    /**
     * Selects what the next color pick styles: 1 means text color, 2 means background, and any
     * other value means the outline. Each dialog button sets it on the same click that opens the
     * picker, and the picker's callback reads it when a color is chosen.
     */
    int colorTarget =0;

    /**
     * Builds the whole sticker: it inflates the layout into this view, hides the handles, sizes
     * itself to 420 by 160 px, and creates outlineText with the saved title in bold. It then
     * installs the listeners. disableAll needs the five handle views, so it runs only after the
     * findViewById calls that fetch them.
     */
    @SuppressLint("WrongConstant")
    public ClipArt(Context context) {
        super(context);
        this.context = context;
        container = this;
        touchOffsetX = 0;
        touchOffsetY = 0;
        pivotX = 0;
        pivotY = 0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view; the
        // findViewById calls below search this view for them.
        mInflater.inflate(R.layout.clipart, this, true);
        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        imageView = (ImageView) findViewById(R.id.image);
        colorsButton = (ImageButton) findViewById(R.id.colors);
        textContainer = (RelativeLayout) findViewById(R.id.rl);

        // Handles start hidden. Touching the sticker body shows them again through visiball.
        disableAll();

        clipArtText = (TextView) findViewById(R.id.clipart);

        layoutParams = new RelativeLayout.LayoutParams(420, 160);
        container.setLayoutParams(layoutParams);

        title = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("title","no id");

        outlineText = new OutlineTextView(getContext());
        // Padding together with the 40 by 20 margins set below insets the text inside
        // textContainer.
        outlineText.setPadding(20, 8, 20, 8);
        outlineText.setTextSize(20);
        outlineText.setTextColor(Color.WHITE);

        SpannableString ss1=  new SpannableString(title);
        // Bold span across the whole text. The editor listeners repeat the same pattern whenever
        // they replace the text, so typed text also shows in bold.
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), 0);

        outlineText.setText(ss1);

        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(40,20,40,20);
        outlineText.setLayoutParams(layoutParams1);
        textContainer.addView(outlineText);

        outlineText.setTag(0);

        // Builds a fresh dialog on every click, so fontSpinner, sizeSpinner, textEditor,
        // outlineSeekBar and mColorView are reassigned each time and point at the newest dialog's
        // views.
        colorsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom);
                mColorView = (TextView) dialog.findViewById(R.id.result_color);
                // The preview and the editor start from outlineText's current text, so reopening
                // the dialog shows earlier edits instead of the original title.
                SpannableString ss2=  new SpannableString(outlineText.getText());
                ss2.setSpan(new StyleSpan(Typeface.BOLD), 0, ss2.length(), 0);
                mColorView.setText(ss2);

                Button clickButton1 = (Button) dialog.findViewById(R.id.color);
                clickButton1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // All three color buttons open the same picker. Only the colorTarget value
                        // each one sets decides what the chosen color styles.
                        showColorPickerDialogDemo();
                        colorTarget = 1;

                    }
                });

                Button clickButton2 = (Button) dialog.findViewById(R.id.bgcolor);
                clickButton2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showColorPickerDialogDemo();
                        colorTarget = 2;
                    }
                });

                Button clickButton3 = (Button) dialog.findViewById(R.id.outline);
                clickButton3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        showColorPickerDialogDemo();
                        colorTarget =3;

                    }
                });

                textEditor = (EditText) dialog.findViewById(R.id.editText);
                textEditor.setText(ss2.toString());

                // Both onTextChanged and afterTextChanged copy the editor's text into the preview
                // and into outlineText in bold, so each keystroke applies the same result twice.
                textEditor.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable arg0) {

                        SpannableString ss1=  new SpannableString(textEditor.getText().toString());
                        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), 0);

                        mColorView.setText(ss1);
                        outlineText.setText(ss1);

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        SpannableString ss1=  new SpannableString(textEditor.getText().toString());
                        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), 0);
                        mColorView.setText(ss1);
                        outlineText.setText(ss1);

                    }
                });

                // Both spinners send selections to this class's onItemSelected, which
                // distinguishes them by view id.
                fontSpinner = (Spinner) dialog.findViewById(R.id.spinner);
                sizeSpinner = (Spinner) dialog.findViewById(R.id.sizespinner);
                fontSpinner.setOnItemSelectedListener(ClipArt.this);
                sizeSpinner.setOnItemSelectedListener(ClipArt.this);
                // Order matters here. onItemSelected, getView and getDropDownView all map
                // positions 0 to 21 of this list to font assets by index, so inserting or
                // reordering entries without changing all three would pair names with the wrong
                // fonts.
                List<String> languages = new ArrayList<>();
                languages.add("OpenSans");
                languages.add("Vibur");
                languages.add("Oswald");
                languages.add("Times New Roman");
                languages.add("Mogra");
                languages.add("Anton");
                languages.add("Lobster");
                languages.add("BreeSerif");
                languages.add("RussoOne");
                languages.add("Troika");
                languages.add("GreatVibes");
                languages.add("Capture it");
                languages.add("Comic-sans");
                languages.add("Impact");

                languages.add("தமிழ்-1");
                languages.add("தமிழ்-2");
                languages.add("தமிழ்-3");
                languages.add("தமிழ்-4");
                languages.add("தமிழ்-5");
                languages.add("தமிழ்-6");
                languages.add("தமிழ்-7");
                languages.add("தமிழ்-8");

                // MySpinnerAdapter draws each entry in the font it stands for.
                MySpinnerAdapter<Object> customAdapter = new MySpinnerAdapter<>(getContext(), languages);
                customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fontSpinner.setAdapter(customAdapter); // Set the custom adapter to the spinner

                // Restores the font position saved as savevalue, falling back to fontIndex when
                // nothing is saved. The selection can trigger onItemSelected, which reapplies that
                // font to outlineText.
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                int lastSelected = pref.getInt("savevalue", fontIndex);
                fontSpinner.setSelection(lastSelected);

                // Entry i is 10 + 5*i, giving 19 entries from 10 to 100. onItemSelected applies
                // the same mapping (for example, position 4 gives size 30), so the two must stay
                // in step.
                List<String> sizeList = new ArrayList<>();
                sizeList.add("10");
                sizeList.add("15");
                sizeList.add("20");
                sizeList.add("25");
                sizeList.add("30");
                sizeList.add("35");
                sizeList.add("40");
                sizeList.add("45");
                sizeList.add("50");
                sizeList.add("55");
                sizeList.add("60");
                sizeList.add("65");
                sizeList.add("70");
                sizeList.add("75");
                sizeList.add("80");
                sizeList.add("85");
                sizeList.add("90");
                sizeList.add("95");
                sizeList.add("100");

                ArrayAdapter<String> sizeAdapter = new ArrayAdapter<>(getContext(),R.layout.spinner_layout, sizeList);
                sizeAdapter.setDropDownViewResource(R.layout.spinner_layout);
                sizeSpinner.setAdapter(sizeAdapter); // Set the custom adapter to the spinner

                // Same restore pattern as the font spinner, using the key sizespinnervalue with
                // sizeIndex as the default.
                SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getContext());
                int lastsizeselected = pref1.getInt("sizespinnervalue", sizeIndex);
                sizeSpinner.setSelection(lastsizeselected);

                outlineSeekBar = (SeekBar) dialog.findViewById(R.id.seekBar1);
                // Progress runs from 0 to 50 and is passed unchanged to outlineText as the outline
                // width.
                outlineSeekBar.setMax(50);
                SharedPreferences pref2 = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Starts from the width saved when the dialog was last closed through the textedit
                // button, or 0 if none was saved. The listener is attached only after this call.
                outlineSeekBar.setProgress(pref2.getInt("seekbarvalue", 0));
                outlineSeekBar
                        .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }


                            // Reads the outline color from strokecolor on every change, defaulting
                            // to strokeColor. The outline therefore keeps the last picked color
                            // even in a newly built dialog.
                            @Override
                            public void onProgressChanged(SeekBar seekBar,
                                                          int progress, boolean fromUser) {

                                SharedPreferences pref3 = PreferenceManager.getDefaultSharedPreferences(getContext());
                                int strokeColorValue = pref3.getInt("strokecolor", strokeColor);

                                // Kept in a field so that the textedit button can persist the
                                // final width when it closes the dialog.
                                outlineWidth = progress;
                                outlineText.setOutlineWidth(progress);
                                outlineText.setOutlineColor(strokeColorValue);
                            }
                        });


                // Applies the typed text to outlineText as a plain string without the bold span.
                // It then removes the sticker if that text is empty and not frozen, saves the
                // outline width, and closes the dialog.
                Button clickButton7 = (Button) dialog.findViewById(R.id.textedit);
                clickButton7.setOnClickListener(new OnClickListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View arg0) {
                        outlineText.setText(textEditor.getText().toString());

                        // Empty text removes the sticker the same way the delete button does: the
                        // parent is clicked first, and then this view is removed from it.
                        if (Objects.equals(textEditor.getText().toString(), "")) {
                            if (!frozen) {
                                parentLayout = (RelativeLayout) getParent();
                                parentLayout.performClick();
                                parentLayout.removeView(container);
                            }

                        }

                        SharedPreferences pref4 = PreferenceManager.getDefaultSharedPreferences(getContext());
                        SharedPreferences.Editor editor = pref4.edit();
                        editor.putInt("seekbarvalue", outlineWidth);
                        // commit writes synchronously. seekbarvalue is saved only here, so closing
                        // the dialog any other way leaves the stored width unchanged even though
                        // outlineText shows the new width.
                        editor.commit();

                        dialog.dismiss();
                    }

                });

                dialog.show();
            }

        });

        // Touching the sticker body drags it. ACTION_DOWN records the pointer's offset from the
        // current margins, and ACTION_MOVE sets the margins to the pointer position minus that
        // offset, within limits. The handler returns true even when frozen, so it keeps receiving
        // the rest of each gesture.
        setOnTouchListener(new OnTouchListener() {

            // Detector that is fed only ACTION_DOWN events. Its double-tap callback does nothing
            // and returns false.
            final GestureDetector gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    return false;
                }

            });

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                // Runs before the frozen check, so the handles appear even on a frozen sticker.
                visiball();

                if (!frozen) {
                    // Masking removes the pointer index bits from the action code. Only DOWN and
                    // MOVE are handled; every other action leaves the layout unchanged.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            gesture.onTouchEvent(event);
                            // bringToFront raises this sticker above its siblings, so the one
                            // being dragged draws on top.
                            container.bringToFront();
                            container.performClick();
                            // Offset of the touch from the margin origin. For example, a touch at
                            // raw x 500 on a box with leftMargin 300 stores 200, so later moves
                            // keep that same point of the box under the finger.
                            touchOffsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            touchOffsetY = (int) (event.getRawY() - layoutParams.topMargin);

                            break;

                        case MotionEvent.ACTION_MOVE:

                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();

                            parentLayout = (RelativeLayout) getParent();

                            // These limits keep at least a third of the box inside the parent.
                            // With a 300 px wide box in a 1080 px wide parent, the new left margin
                            // must lie strictly between -200 and 980; otherwise that axis keeps
                            // its old value while the other axis can still move.
                            if ((x_cord - touchOffsetX > -(container.getWidth() * 2 / 3))
                                    && x_cord - touchOffsetX < parentLayout.getWidth() - (container.getWidth() / 3)) {
                                layoutParams.leftMargin = x_cord - touchOffsetX;
                            }
                            if (y_cord - touchOffsetY > -(container.getHeight() * 2 / 3)
                                    && y_cord - touchOffsetY < parentLayout.getHeight() - (container.getHeight() / 3)) {
                                layoutParams.topMargin = y_cord - touchOffsetY;
                            }

                            // Large negative right and bottom margins keep those margins from
                            // limiting the box's size as it nears the parent's right or bottom
                            // edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;

                            container.setLayoutParams(layoutParams);

                            break;
                    }
                }
                return true;
            }
        });

        // Dragging the scale handle resizes the box about its centre. The pointer's displacement
        // since ACTION_DOWN is projected onto the box's rotated axes; each axis grows by twice the
        // projection while its margin moves back by one projection. Both return paths yield true,
        // because the second is reached only when frozen is true.
        scaleButton.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!frozen) {
                    int curX = (int) event.getRawX();
                    int curY = (int) event.getRawY();
                    // Re-read on every event so that edits apply to the params the view currently
                    // holds.
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            touchOffsetX = curX;
                            touchOffsetY = curY;
                            initialWidth = container.getWidth();
                            initialHeight = container.getHeight();
                            int[] location = new int[2];
                            container.getLocationOnScreen(location);
                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Angle of the displacement in screen degrees, moved from the range
                            // -180..180 into 0..360. Subtracting the view's rotation below turns
                            // it into an angle in the box's own frame.
                            float rotation = (float) Math.toDegrees(Math.atan2(curY - touchOffsetY, curX
                                    - touchOffsetX));
                            if (rotation < 0) {
                                rotation = rotation + 360;
                            }
                            int x = curX - touchOffsetX;
                            int y = curY - touchOffsetY;
                            // For example, with the box unrotated and the pointer moved 30 px
                            // right and 40 px down, the distance is 50 and the angle about 53.13
                            // degrees. w is then about 30 and h about 40 (the int casts truncate),
                            // so width grows by about 60 and leftMargin drops by about 30, keeping
                            // the centre fixed.
                            int w = (int) (Math.sqrt((x * x) + (y * y)) * Math.cos(Math.toRadians((rotation - container
                                    .getRotation()))));
                            int h = (int) (Math.sqrt((x * x) + (y * y)) * Math.sin(Math.toRadians((rotation - container
                                    .getRotation()))));
                            int changedwidth = initialWidth + 2 * w;
                            int changedheight = initialHeight + 2 * h;

                            // Each axis changes only while its new size exceeds 150 px, so the box
                            // cannot shrink to 150 px or below on that axis; the other axis can
                            // still change independently.
                            if (changedwidth > 150) {
                                layoutParams.width = changedwidth;
                                layoutParams.leftMargin = startLeftMargin - w;
                            }
                            if (changedheight > 150) {
                                layoutParams.height = changedheight;
                                layoutParams.topMargin = startTopMargin - h;

                            }
                            container.setLayoutParams(layoutParams);

                            // Fires on every scale move, so a long-click listener on this view, if
                            // one is set, is notified at each resize step.
                            container.performLongClick();
                            break;
                    }
                    return true;
                }

                return frozen;
            }

        });

        // Dragging the rotate handle turns the box around its centre by the angle the pointer has
        // swept around that centre since ACTION_DOWN. Both return paths yield true, as in the
        // scale handler.
        rotateButton.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!frozen) {
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    // The pointer is converted into the parent's coordinates so it can be compared
                    // with the margins, which are relative to the parent.
                    parentLayout = (RelativeLayout) getParent();
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    int xCur = (int) event.getRawX() - location[0];
                    int yCur = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            startRotation = container.getRotation();
                            // The pivot is the box's centre in parent coordinates: the margins
                            // plus half the view's width and height.
                            pivotX = layoutParams.leftMargin + (getWidth() / 2);
                            pivotY = layoutParams.topMargin + (getHeight() / 2);
                            touchOffsetX = xCur - pivotX;
                            // Y differences are taken as pivot minus pointer, so upward counts as
                            // positive, as atan2 expects for a counter-clockwise angle.
                            touchOffsetY = pivotY - yCur;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // ang1 is the start angle and ang2 the current one, both
                            // counter-clockwise with up positive, so ang1 minus ang2 is the
                            // clockwise sweep, matching setRotation's clockwise direction. For
                            // example, starting straight right of the centre (0 degrees) with the
                            // pointer now straight below it (-90 degrees) gives rotnAngle 90, a
                            // quarter turn clockwise.
                            double ang1 = Math.toDegrees(Math.atan2(touchOffsetY, touchOffsetX));
                            double ang2 = Math.toDegrees(Math.atan2(pivotY - yCur, xCur - pivotX));
                            int rotnAngle = (int) (ang1 - ang2);
                            // A negative sweep such as -30 becomes 330, which is the same
                            // direction expressed as a positive angle.
                            if (rotnAngle < 0) {
                                rotnAngle = rotnAngle + 360;
                            }
                            container.setRotation(((startRotation + rotnAngle) % 360));
                            break;
                    }
                    return true;
                }

                return frozen;
            }
        });

        // Clicks the parent before removing this view from it; the whole step is skipped while
        // frozen.
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!frozen) {
                    parentLayout = (RelativeLayout) getParent();
                    parentLayout.performClick();
                    parentLayout.removeView(container);
                }
            }
        });

    }

    /**
     * Opens a picker that starts at white. The callback reads colorTarget when a color is chosen,
     * so whichever color button was pressed last decides what the color styles.
     */
    private void showColorPickerDialogDemo() {
        new ColorPickerDialog(getContext(), 0xffffffff,
                new ColorPickerDialog.OnColorSelectedListener() {

                    @Override
                    public void onColorSelected(int color) {
                        if (colorTarget == 1) {
                            outlineText.setTextColor(color);
                            mColorView.setTextColor(color);
                        } else if (colorTarget == 2) {
                            outlineText.setBackgroundColor(color);
                        }
                        else {
                            // An outline pick also forces outlineText's outline width to 1,
                            // without changing outlineWidth or the seek bar, and saves the color
                            // under strokecolor so the seek bar handler and later dialogs reuse
                            // it.
                            strokeColor= color;
                            outlineText.setOutlineWidth(1);
                            outlineText.setOutlineColor(color);
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putInt("strokecolor", strokeColor);
                            editor.commit();
                        }
                    }
                }).show();
    }

    /**
     * Spinner adapter that shows each font name in the font it selects, by position 0 to 21. Each
     * call loads a fresh Typeface from assets for the requested position.
     */
    static class MySpinnerAdapter<S> extends ArrayAdapter<String> {

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/NotoSans-Regular.ttf");

        private MySpinnerAdapter(Context context, int resource, List<String> items) {
            super(context, resource, items );
        }

        /**
         * Uses the platform's simple_spinner_item layout for the closed spinner view and passes
         * the raw list through to ArrayAdapter.
         */
        MySpinnerAdapter(Context context, List items) {
            this(context, android.R.layout.simple_spinner_item, items);
        }

        /**
         * Styles each dropdown row with the font at the same index in the font list. The checks
         * are independent, so at most one matches, and positions outside 0 to 21 keep the row's
         * default typeface.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView walk =  (TextView) super.getDropDownView(position, convertView, parent);

            if(position==0) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==1) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Vibur-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==2) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Oswald-Regular.ttf");
                walk.setTypeface(typeface);

            }
            if(position==3) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Times-roman.ttf");
                walk.setTypeface(typeface);
            }
            if(position==4) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Mogra-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==5) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Anton-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==6) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Lobster-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==7) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/BreeSerif-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==8) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/RussoOne-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==9) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/troika.otf");
                walk.setTypeface(typeface);
            }
            if(position==10) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/GreatVibes-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==11) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Capture it.ttf");
                walk.setTypeface(typeface);
            }
            if(position==12) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Comic-sans.ttf");
                walk.setTypeface(typeface);
            }
            if(position==13) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Impact.ttf");
                walk.setTypeface(typeface);
            }

            if(position==14) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil.ttf");
                walk.setTypeface(typeface);
            }
            if(position==15) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil2.ttf");
                walk.setTypeface(typeface);
            }
            if(position==16) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil3.ttf");
                walk.setTypeface(typeface);
            }
            if(position==17) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil4.ttf");
                walk.setTypeface(typeface);
            }
            if(position==18) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil5.ttf");
                walk.setTypeface(typeface);
            }
            if(position==19) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil6.ttf");
                walk.setTypeface(typeface);
            }
            if(position==20) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil7.ttf");
                walk.setTypeface(typeface);
            }
            if(position==21) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil8.ttf");
                walk.setTypeface(typeface);
            }


            return walk;
        }

        /**
         * Same position-to-font mapping as getDropDownView, applied to the closed spinner's
         * selected item; keep both in step with onItemSelected.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView walk =  (TextView) super.getView(position, convertView, parent);

            if(position==0) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/OpenSans-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==1) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Vibur-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==2) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Oswald-Regular.ttf");
                walk.setTypeface(typeface);

            }
            if(position==3) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Times-roman.ttf");
                walk.setTypeface(typeface);
            }
            if(position==4) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Mogra-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==5) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Anton-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==6) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Lobster-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==7) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/BreeSerif-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==8) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/RussoOne-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==9) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/troika.otf");
                walk.setTypeface(typeface);
            }
            if(position==10) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/GreatVibes-Regular.ttf");
                walk.setTypeface(typeface);
            }
            if(position==11) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Capture it.ttf");
                walk.setTypeface(typeface);
            }
            if(position==12) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Comic-sans.ttf");
                walk.setTypeface(typeface);
            }
            if(position==13) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Impact.ttf");
                walk.setTypeface(typeface);
            }

            if(position==14) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil.ttf");
                walk.setTypeface(typeface);
            }
            if(position==15) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil2.ttf");
                walk.setTypeface(typeface);
            }
            if(position==16) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil3.ttf");
                walk.setTypeface(typeface);
            }
            if(position==17) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil4.ttf");
                walk.setTypeface(typeface);
            }
            if(position==18) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil5.ttf");
                walk.setTypeface(typeface);
            }
            if(position==19) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil6.ttf");
                walk.setTypeface(typeface);
            }
            if(position==20) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil7.ttf");
                walk.setTypeface(typeface);
            }
            if(position==21) {
                Typeface typeface =Typeface.createFromAsset(getContext().getAssets(),"fonts/Tamil8.ttf");
                walk.setTypeface(typeface);
            }
            return walk;
        }
    }

    /**
     * Handles both dialog spinners. For the font spinner it maps the position to an asset path,
     * applies that typeface to outlineText and saves the position as savevalue. For the size
     * spinner it sets outlineText's size to 10 + 5*position and saves sizespinnervalue. Each save
     * commits synchronously.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


       if ( parent.getId() == R.id.spinner) {
            if (position == 0) {
                fontPath = ("fonts/OpenSans-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
                // Only position 0 also restyles the selected row view here; the adapter's getView
                // applies fonts to the rows for every position.
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTypeface(typeface);
            }
            if (position == 1) {
                fontPath = ("fonts/Vibur-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 2) {
                fontPath = ("fonts/Oswald-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 3) {
                fontPath = ("fonts/Times-roman.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 4) {
                fontPath = ("fonts/Mogra-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 5) {
                fontPath = ("fonts/Anton-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 6) {
                fontPath = ("fonts/Lobster-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 7) {
                fontPath = ("fonts/BreeSerif-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 8) {
                fontPath = ("fonts/RussoOne-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 9) {
                fontPath = ("fonts/troika.otf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 10) {
                fontPath = ("fonts/GreatVibes-Regular.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 11) {
                fontPath = ("fonts/Capture it.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 12) {
                fontPath = ("fonts/Comic-sans.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 13) {
                fontPath = ("fonts/Impact.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }

            if (position == 14) {
                fontPath = ("fonts/Tamil.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 15) {
                fontPath = ("fonts/Tamil2.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 16) {
                fontPath = ("fonts/Tamil3.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 17) {
                fontPath = ("fonts/Tamil4.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 18) {
                fontPath = ("fonts/Tamil5.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 19) {
                fontPath = ("fonts/Tamil6.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 20) {
                fontPath = ("fonts/Tamil7.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }
            if (position == 21) {
                fontPath = ("fonts/Tamil8.ttf");
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
                outlineText.setTypeface(typeface);
            }

            // The saved value is read back from fontSpinner's own selected position, so the next
            // dialog reopens on this font.
            fontIndex = fontSpinner.getSelectedItemPosition();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putInt("savevalue", fontIndex);
            editor.commit();

        }

        // A separate check rather than an else branch; a view id that matches neither spinner
        // changes nothing.
        if (parent.getId() == R.id.sizespinner) {
            if (position == 0) {
                // TextView.setTextSize takes these numbers in scaled pixels (sp).
                outlineText.setTextSize(10);
            }
            if (position == 1) {
                outlineText.setTextSize(15);
            }
            if (position == 2) {
                outlineText.setTextSize(20);
            }
            if (position == 3) {
                outlineText.setTextSize(25);
            }
            if (position == 4) {
                outlineText.setTextSize(30);
            }
            if (position == 5) {
                outlineText.setTextSize(35);
            }
            if (position == 6) {
                outlineText.setTextSize(40);
            }
            if (position == 7) {
                outlineText.setTextSize(45);
            }
            if (position == 8) {
                outlineText.setTextSize(50);
            }
            if (position == 9) {
                outlineText.setTextSize(55);
            }
            if (position == 10) {
                outlineText.setTextSize(60);
            }
            if (position == 11) {
                outlineText.setTextSize(65);
            }
            if (position == 12) {
                outlineText.setTextSize(70);
            }
            if (position == 13) {
                outlineText.setTextSize(75);
            }
            if (position == 14) {
                outlineText.setTextSize(80);
            }
            if (position == 15) {
                outlineText.setTextSize(85);
            }
            if (position == 16) {
                outlineText.setTextSize(90);
            }
            if (position == 17) {
                outlineText.setTextSize(95);
            }
            if (position == 18) {
                outlineText.setTextSize(100);
            }


            // Saved so the next dialog's size spinner starts at this position.
            sizeIndex = sizeSpinner.getSelectedItemPosition();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            editor.putInt("sizespinnervalue", sizeIndex);
            editor.commit();

        }




    }


    /**
     * Required by OnItemSelectedListener. outlineText keeps its last font and size.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Required by OnItemClickListener; it takes no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    /**
     * Hides the five handle views with INVISIBLE, so they keep their layout space; visiball
     * reverses it.
     */
    public void disableAll() {
        deleteButton.setVisibility(View.INVISIBLE);
        rotateButton.setVisibility(View.INVISIBLE);
        scaleButton.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.INVISIBLE);
        colorsButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns clipArtText, the TextView from the inflated layout, not the outlineText that the
     * dialog edits.
     */
    public TextView getImageView() {
        return clipArtText;
    }

    /**
     * Alpha of clipArtText, from 0 to 1; outlineText's alpha is not consulted.
     */
    public float getOpacity() {
        return clipArtText.getAlpha();
    }

    /**
     * Clears the image field and then fires this view's long click, the same event each scale move
     * fires.
     */
    public void resetImage() {
        image = null;
        container.performLongClick();
    }

    /**
     * Takes effect on the next touch event, so a gesture already in progress stops responding from
     * then on.
     */
    public void setFreeze(boolean freez) {
        frozen = freez;
    }

    /**
     * Each call gives clipArtText the next id: container id + 0 first, then + 1, and so on. For
     * example, a container id of 100 yields 100, 101 and 102 over three calls.
     */
    public void setImageId() {
        clipArtText.setId(container.getId() + idCounter);
        idCounter++;
    }

    /**
     * Places the box at random margins within the parent's height and width minus 400 px; for
     * example, a 1080 px wide parent gives a leftMargin from 0 to 679. The parent must be a
     * RelativeLayout. If it is smaller than 400 px, or has not been laid out, the factor is
     * negative and so is the margin.
     */
    public void setLocation() {

        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        rlp.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        rlp.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));
        container.setLayoutParams(rlp);

    }

    /**
     * Makes the five handles visible; the touch handler calls it on every touch of the sticker
     * body.
     */
    public void visiball() {
        deleteButton.setVisibility(View.VISIBLE);
        rotateButton.setVisibility(View.VISIBLE);
        scaleButton.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        colorsButton.setVisibility(View.VISIBLE);
    }

}
