/*
 * Holds, as static ints set when the class is first loaded, the view and menu item ids that app
 * code reads through this class. Most fields have the same name as their R.id field.
 */
package resources;

import com.allania.trending.memes.R;

/**
 * View ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class IdRes {

    public static int adView = R.id.adView;
    public static int bottomAppBar = R.id.bottomAppBar;
    public static int collageButton = R.id.collageButton;
    public static int collageLayout = R.id.collageLayout;
    public static int downloadFab = R.id.downloadFab;
    public static int dummyView = R.id.dummyView;
    public static int editButton = R.id.editButton;
    public static int favoriteToggle = R.id.favoriteToggle;
    public static int noSubmitBtn = R.id.noSubmitBtn;
    public static int selectedCount = R.id.selectedCount;
    public static int shareButton = R.id.shareButton;
    public static int sliderImage = R.id.sliderImage;
    public static int successTv = R.id.successTv;
    public static int viewPager = R.id.viewPager;
    public static int yesSubmitBtn = R.id.yesSubmitBtn;
    /**
     * The action fields take camel-case names for R ids written with underscores, and
     * actionBackgroundColor holds action_color. Renaming any of these ids makes this class fail to
     * compile.
     */
    public static int actionSave = R.id.action_save;
    public static int actionSwap = R.id.action_swap;
    public static int actionReset = R.id.action_reset;
    public static int actionEdit = R.id.action_edit;
    public static int actionBackgroundColor = R.id.action_color;
}
