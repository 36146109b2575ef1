/*
 * A clip-art sticker that can be dragged, resized, rotated and deleted, inflated from a layout and
 * showing an image from a URI stored in default shared preferences under "weburl". Touching the
 * body moves it by rewriting its RelativeLayout margins. The scale handle resizes it around its
 * centre, the rotate handle turns it with setRotation, and the delete handle removes it from its
 * parent. All three touch handlers share the layoutParams, offset and start-value fields: each
 * stores its own reference point on ACTION_DOWN and reads it on ACTION_MOVE, so a move is only
 * meaningful after a down on the same control. setFreeze(true) stops every handler from changing
 * the view.
 */
package com.allania.trending.memes.imageedit.clipartlogo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allania.trending.memes.R;

public class ClipArtlogo extends RelativeLayout {

    Context context;
    ImageView imageView,clipArtView;
    ImageButton rotateButton, scaleButton, deleteButton;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Reused by all three handlers with different meanings: drag stores the touch minus the
     * margins, scale stores the raw down point, and rotate stores the down point relative to the
     * pivot with y flipped.
     */
    int offsetX, offsetY;
    /**
     * Size and margins captured on scale ACTION_DOWN; every resize step is computed from these,
     * not from the previous move.
     */
    int startTopMargin, startLeftMargin, originalWidth, originalHeight;
    float startRotation,scale;
    /**
     * Centre of the view in parent coordinates, captured on rotate ACTION_DOWN.
     */
    int pivotX, pivotY;
    RelativeLayout container, parentLayout;
    /**
     * When true, drag and handles change nothing, yet the touch listeners still return true and so
     * consume the events.
     */
    boolean frozen = false;
    int imageIdCounter;
    public LayoutInflater mInflater;
    Bitmap bitmap;
    public interface DoubleTapListener {
        void onDoubleTap();
    }

    public ClipArtlogo(Context context) {
        super(context);
        this.context = context;
        scale=1;

        container = this;

        offsetX = 0;
        offsetY = 0;
        pivotX = 0;
        pivotY = 0;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipartlogo, this, true);
        deleteButton = (ImageButton) findViewById(R.id.del);
        rotateButton = (ImageButton) findViewById(R.id.rotate);
        scaleButton = (ImageButton) findViewById(R.id.sacle);
        imageView = (ImageView) findViewById(R.id.image);
        // Starts as a 250 by 250 pixel box; every later move, resize and rotate edits this params
        // object's margins and size.
        layoutParams = new RelativeLayout.LayoutParams(250, 250);
        container.setLayoutParams(layoutParams);
        clipArtView = (ImageView) findViewById(R.id.clipart);

        String weburl= PreferenceManager.getDefaultSharedPreferences(getContext()).getString("weburl", "no id");

        clipArtView.setImageURI(Uri.parse(weburl));
        // The tag holds the current tint colour and stays 0 until setColor is called.
        clipArtView.setTag(0);

        setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent event) {
                    return false;
                }
            });

            public boolean onTouch(View v, MotionEvent event) {

                // Any touch, frozen or not, shows the handles again after disableAll has hidden
                // them.
                visiball();
                if (!frozen) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();

                            gestureDetector.onTouchEvent(event);
                            container.bringToFront();
                            container.performClick();

                            // Distance from the finger to the view's top-left margin, so the view
                            // keeps the same grab point while dragging.
                            offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            offsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;


                        case MotionEvent.ACTION_MOVE:

                            parentLayout = (RelativeLayout) getParent();

                             // Each axis is checked separately. The view may hang up to two thirds
                             // outside the parent on the left or top, but must keep more than a
                             // third inside on the right or bottom. For example, width 300 in a
                             // 900-wide parent allows leftMargin strictly between -200 and 800,
                             // and a rejected move leaves that axis where it was.
                             if (x - offsetX > -(container.getWidth() * 2 / 3) &&
                                     x - offsetX < parentLayout.getWidth() - container.getWidth() / 3) {
                                 layoutParams.leftMargin = x - offsetX;
                             }

                             if (y - offsetY > -(container.getHeight() * 2 / 3) &&
                                     y - offsetY < parentLayout.getHeight() - container.getHeight() / 3) {
                                 layoutParams.topMargin = y - offsetY;
                             }


                            // Huge negative right and bottom margins stop RelativeLayout from
                            // shrinking the view when its left or top margin pushes it past the
                            // parent's edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            container.setLayoutParams(layoutParams);
                            break;
                        default:
                            break;
                    }
                }

                return true;
            }
        });

        scaleButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                if (!frozen) {
                    int x=(int)event.getRawX();
                    int y=(int)event.getRawY();

                    // Refetched from the container so this handler edits the params currently set
                    // on the view.
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            offsetX = x;
                            offsetY = y;
                            originalWidth = container.getWidth();
                            originalHeight = container.getHeight();
                            int[] location = new int[2];

                            container.getLocationOnScreen(location);

                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:

                            double radians  = Math.atan2(y-offsetY, x-offsetX);
                            float angle = (float) Math.toDegrees(radians);
                            if (angle < 0){
                                angle += 360;
                            }

                            int dx=(x-offsetX);
                            int dy=(y-offsetY);
                            // The finger's displacement since ACTION_DOWN is projected onto the
                            // view's rotated axes: r along its width, h along its height. Width
                            // grows by 2r and the margin moves back by r, which keeps the centre
                            // fixed. With no rotation, dragging 40 px right and 0 down gives r 40
                            // and h 0, so width 250 becomes 330 and leftMargin drops by 40.
                            int r= (int) (Math.sqrt(dx*dx+dy*dy)*Math.cos(Math.toRadians(angle-container.getRotation())));
                            int h= (int) (Math.sqrt(dx*dx+dy*dy)*Math.sin(Math.toRadians(angle-container.getRotation())));
                            int finalWidth = originalWidth + r * 2;
                            int finalHeight = originalHeight + h * 2;

                            // A size of 150 or less is ignored on that axis, so shrinking stops at
                            // the last accepted size above 150.
                            if (finalWidth > 150) {
                                layoutParams.width = finalWidth;
                                layoutParams.leftMargin = startLeftMargin - r;
                            }
                            if (finalHeight > 150) {
                                layoutParams.height = finalHeight;
                                layoutParams.topMargin = startTopMargin - h;
                            }


                            container.setLayoutParams(layoutParams);
                            // Fires the container's long-click listener, if any, after each resize
                            // step; resetImage and setColor do the same.
                            container.performLongClick();
                            break;
                    }

                    return true;
                } else {
                    return frozen;
                }
            }
        });

        rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            public boolean onTouch(View v, MotionEvent event) {
                if (!frozen) {
                    layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                    parentLayout = (RelativeLayout) getParent();
                    // Touch points are converted to the parent's coordinates so they match the
                    // margins used for the pivot.
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    int x = (int) event.getRawX()-location[0];
                    int y = (int) event.getRawY()-location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            container.invalidate();
                            startRotation = container.getRotation();
                            pivotX = layoutParams.leftMargin + (getWidth() / 2);
                            pivotY = layoutParams.topMargin + (getHeight() / 2);
                            offsetX = x - pivotX;
                            // y is flipped so atan2 measures with y pointing up, as with ordinary
                            // maths angles.
                            offsetY = pivotY - y;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int pivotX = ClipArtlogo.this.pivotX;
                            int pivotY = ClipArtlogo.this.pivotY;
                            double startAngle = Math.toDegrees(Math.atan2(offsetY, offsetX));
                            double currentAngle = Math.toDegrees(Math.atan2(pivotY - y, x - pivotX));
                            // Angles rise counter-clockwise while setRotation turns clockwise,
                            // hence start minus current. For example, a down directly right of the
                            // pivot (0 degrees) and a move directly below it (-90 degrees) give
                            // 90, turning the view 90 degrees clockwise from its start. Negative
                            // results are lifted by 360, and the modulo keeps the sum below 360.
                            int rotation = (int) (startAngle - currentAngle);
                            if (rotation < 0) {
                                rotation += 360;
                            }
                            container.setRotation((startRotation+rotation) % 360);

                            break;
                    }

                    return true;
                } else {
                    return frozen;
                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!frozen) {
                    parentLayout = (RelativeLayout) getParent();
                    // The parent's click listener, if any, runs before the sticker is removed from
                    // it.
                    parentLayout.performClick();
                    parentLayout.removeView(container);
                }
            }
        });
    }

    /**
     * Hides the three handles and the image view; the next touch on the body shows them again.
     */
    public void disableAll() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        imageView.setVisibility(INVISIBLE);
    }

    /**
     * Returns the clip-art view loaded from the preference URI, not the view held in the imageView
     * field.
     */
    public ImageView getImageView() {
        return clipArtView;
    }

    public float getOpacity() {
        return clipArtView.getAlpha();
    }

    /**
     * Clears the bitmap field and then fires the long-click listener.
     */
    public void resetImage(){
        bitmap=null;
        container.performLongClick();
    }

    public void setColor(int color){
         clipArtView.getDrawable().setColorFilter(null);
        // Each output colour channel becomes 0.33 times the sum of the pixel's red, green and
        // blue, plus the matching channel of the given colour, and alpha is unchanged. For
        // example, a pixel (90, 60, 30) tinted with (100, 0, 0) becomes about (159, 59, 59).
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[] {
                0.33f,  0.33f,  0.33f, 0.0f,  Color.red(color),
                0.33f,  0.33f,  0.33f, 0.0f,  Color.green(color),
                0.33f,  0.33f,  0.33f, 0.0f,  Color.blue(color),
                0.00f,  0.00f,  0.00f, 1.0f, 0.0f
        });

        clipArtView.getDrawable().setColorFilter(colorFilter);
        // Remembers the applied colour in the view's tag.
        clipArtView.setTag(color);
        container.performLongClick();
    }

    public void setFreeze(boolean freeze) {
        frozen = freeze;
    }

    /**
     * Gives the clip-art view the container's id plus a counter that rises by one on each call, so
     * the first call reuses the container's own id.
     */
    public void setImageId() {
        clipArtView.setId(container.getId() + imageIdCounter);
        imageIdCounter++;
    }

    /**
     * Needs the view attached to a laid-out parent. Places the top-left margin at random within
     * the parent's size minus 400 pixels on each axis, and the margin becomes zero or negative if
     * the parent is under 400 pixels.
     */
    public void setLocation() {
        parentLayout = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();


        layoutParams.topMargin = (int) (Math.random() * (parentLayout.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (parentLayout.getWidth() - 400));

        container.setLayoutParams(layoutParams);
    }

    /**
     * Makes the three handles and the image view visible again, undoing disableAll.
     */
    public void visiball(){
        deleteButton.setVisibility(VISIBLE);
        rotateButton.setVisibility(VISIBLE);
        scaleButton.setVisibility(VISIBLE);
        imageView.setVisibility(VISIBLE);
    }
}
