/*
 * Holds two public static int identifiers under numbered generic names.
 */
package app.res.dimens;

public abstract class IdIds {

    public static int idOne = 2131296777;
    public static int idTwo = 2131296778;
}
