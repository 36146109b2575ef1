package resources;

import com.allania.trending.memes.R;

/**
 * Menu ids the app's code reads. The fields are not final, like the other id holders.
 */
public abstract class MenuRes {

    public static int photoJoinerMenu = R.menu.photo_joiner_menu;
}
