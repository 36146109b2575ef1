/*
 * Holds three public static int identifiers under numbered generic names.
 */
package app.res.dimens;

public abstract class DimenIds {

    public static int dimenOne = 2131165305;
    public static int dimenTwo = 2131165306;
    public static int dimenThree = 2131165307;
}
