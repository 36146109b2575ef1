/*
 * Holds one public static int identifier under a generic name.
 */
package app.res.dimens;

public abstract class LayoutIds {

    public static int layoutOne = 2131493015;
}
