package resources;

import com.allania.trending.memes.R;

/**
 * Layout ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class LayoutRes {

    public static int activityImageSlider = R.layout.activity_image_slider;
    public static int confirmDialog = R.layout.confirm_dialog;
    public static int imageSliderItem = R.layout.image_slider_item;
    public static int exitDialog = R.layout.alert_dialog;
}
