/*
 * Holds twenty-one public static int identifiers named stringOne through stringTwentyOne. The
 * values rise in name order but are not consecutive: stringThree to stringFour jumps by 10,
 * stringSix to stringSeven by 2, stringThirteen to stringFourteen by 25, and stringTwenty to
 * stringTwentyOne by 47. So a value cannot be worked out from a name's position in the list.
 */
package app.res.dimens;

public abstract class StringIds {

    public static int stringOne = 2131886348;
    public static int stringTwo = 2131886349;
    public static int stringThree = 2131886350;
    public static int stringFour = 2131886360;
    public static int stringFive = 2131886361;
    public static int stringSix = 2131886362;
    public static int stringSeven = 2131886364;
    public static int stringEight = 2131886365;
    public static int stringNine = 2131886366;
    public static int stringTen = 2131886367;
    public static int stringEleven = 2131886368;
    public static int stringTwelve = 2131886369;
    public static int stringThirteen = 2131886370;
    public static int stringFourteen = 2131886395;
    public static int stringFifteen = 2131886396;
    public static int stringSixteen = 2131886397;
    public static int stringSeventeen = 2131886398;
    public static int stringEighteen = 2131886399;
    public static int stringNineteen = 2131886400;
    public static int stringTwenty = 2131886401;
    public static int stringTwentyOne = 2131886448;
}
