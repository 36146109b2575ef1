/*
 * Resolves badge attributes once, when a BadgeState is built, and serves them through
 * package-private getters. Each value in the private state comes from the incoming saved state
 * when it holds one, otherwise from the badge style's typed array, otherwise from a fixed default.
 * The incoming saved state is kept as attributes so that setAlpha can write back to it, while
 * state holds the resolved values the getters read. SavedState moves these values through a
 * Parcel, writing and reading its fields in one fixed order.
 */
package badge;

import app.resources.DefaultRes;
import app.resources.DimenRes;
import app.resources.IntegerRes;
import app.resources.ResourceRes;
import app.resources.StyleableIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

import com.google.android.material.drawable.f_2;
import com.google.android.material.internal.z_2;

import styling.ColorResources;
import styling.TextStyle;

import java.util.Locale;

/**
 * Resolved attributes of a badge, read from its theme style or taken from a saved state.
 */
public final class BadgeState {

    /**
     * These float fields are read straight from the typed array and are not part of SavedState, so
     * they are read from the theme again each time a BadgeState is built. badgeRadius and
     * maxBadgeSize hold -1 when the style lacks the attribute.
     */
    final float badgeRadius;
    final float horizontalOffset;
    final float verticalOffset;
    final float horizontalOffsetWithText;
    final float verticalOffsetWithText;
    final float maxBadgeSize;
    final int smallBadgeSize;
    final int largeBadgeSize;
    /**
     * Holds the resolved values that every getter reads. The constructor builds it from scratch,
     * and it is never handed out.
     */
    private final SavedState state;
    /**
     * Set from the style, or 1 when the style sets none. It is not stored in SavedState, so it is
     * not carried through a Parcel.
     */
    int badgeMode;
    /**
     * Either the caller's saved state or a new one made for a null argument. setAlpha updates it
     * together with state, so it keeps the latest alpha.
     */
    @NonNull
    private final SavedState attributes;

    /**
     * Each attribute uses the saved value first, then the style's typed array, then a default. A
     * null boxed field, NOT_SET, or 0 for some ints marks a value as not saved. Example:
     * savedState.number is NOT_SET and the style gives 5, so the number is 5; with no style value
     * it becomes -1.
     */
    BadgeState(
            @NonNull Context context,
            @StyleRes int badgeResId,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes,
            @Nullable SavedState savedState) {
        // A null saved state is treated like one where nothing was saved.
        if (savedState == null) {
            savedState = new SavedState();
        }

        // A nonzero badgeResId replaces the saved style resource before the typed array is
        // obtained, so the new style drives every theme lookup below.
        if (badgeResId != 0) {
            savedState.styleResId = badgeResId;
        }

        // The typed array is recycled only after the last attribute read. The locale, resolved
        // afterwards, does not touch it.
        TypedArray themeAttributes =
                obtainTypedArray(context, savedState.styleResId, defStyleAttr, defStyleRes);
        Resources res = context.getResources();

        maxBadgeSize = themeAttributes.getDimensionPixelSize(StyleableIds.K, -1);
        // The small and large sizes come from dimension resources alone; the badge style cannot
        // change them.
        smallBadgeSize = context.getResources().getDimensionPixelSize(DimenRes.U);
        largeBadgeSize = context.getResources().getDimensionPixelSize(DimenRes.W);
        badgeRadius = themeAttributes.getDimensionPixelSize(StyleableIds.U, -1);

        // The offsets with and without text share one fallback dimension per axis, so they are
        // equal unless the style sets one of them.
        horizontalOffset =
                themeAttributes.getDimension(StyleableIds.S, res.getDimension(DimenRes.q));
        verticalOffset = themeAttributes.getDimension(StyleableIds.X, res.getDimension(DimenRes.r));

        horizontalOffsetWithText =
                themeAttributes.getDimension(StyleableIds.J, res.getDimension(DimenRes.q));

        verticalOffsetWithText =
                themeAttributes.getDimension(StyleableIds.T, res.getDimension(DimenRes.r));

        badgeMode = themeAttributes.getInt(StyleableIds.e0, 1);

        // A new SavedState already starts alpha at 255, so this fallback applies only when the
        // saved alpha is exactly NOT_SET.
        state = new SavedState();
        state.alpha = savedState.alpha == SavedState.NOT_SET ? 255 : savedState.alpha;
        // -1 means no number. NOT_SET in the saved state means the number was never saved, so the
        // theme is consulted instead.
        if (savedState.number != SavedState.NOT_SET) {
            state.number = savedState.number;
        } else {
            if (themeAttributes.hasValue(StyleableIds.d0)) {
                state.number = themeAttributes.getInt(StyleableIds.d0, 0);
            } else {
                state.number = -1;
            }
        }
        // When neither source has text, state.text stays null and hasText returns false.
        if (savedState.text != null) {
            state.text = savedState.text;
        } else {
            if (themeAttributes.hasValue(StyleableIds.N)) {
                state.text = themeAttributes.getString(StyleableIds.N);
            }
        }
        state.contentDescription = savedState.contentDescription;
        state.contentDescriptionPlural = savedState.contentDescriptionPlural == null
                ? context.getString(ResourceRes.j)
                : savedState.contentDescriptionPlural;
        // A saved 0 counts as unsaved for contentType and textAppearanceRes, so it is replaced by
        // the fixed default.
        state.contentType = savedState.contentType == 0
                ? IntegerRes.a
                : savedState.contentType;
        state.textAppearanceRes = savedState.textAppearanceRes == 0
                ? ResourceRes.o
                : savedState.textAppearanceRes;
        // Only an explicit false turns auto-visibility off; null and true both give true.
        state.autoVisible = savedState.autoVisible == null || savedState.autoVisible;
        // The theme's default here is also NOT_SET, so an inset missing from both sources stays
        // -2, and getHorizontalInset or getVerticalInset returns -2.
        state.horizontalInset = savedState.horizontalInset == SavedState.NOT_SET
                ? themeAttributes.getInt(StyleableIds.b0, SavedState.NOT_SET)
                : savedState.horizontalInset;
        state.verticalInset = savedState.verticalInset == SavedState.NOT_SET
                ? themeAttributes.getInt(StyleableIds.c0, SavedState.NOT_SET)
                : savedState.verticalInset;
        // Primary and tertiary fall back to the same default style, while secondary and quaternary
        // fall back to 0.
        state.primaryStyleRes = savedState.primaryStyleRes == null
                ? themeAttributes.getResourceId(StyleableIds.L, DefaultRes.b)
                : savedState.primaryStyleRes;
        state.secondaryStyleRes = savedState.secondaryStyleRes == null
                ? themeAttributes.getResourceId(StyleableIds.M, 0)
                : savedState.secondaryStyleRes;
        state.tertiaryStyleRes = savedState.tertiaryStyleRes == null
                ? themeAttributes.getResourceId(StyleableIds.V, DefaultRes.b)
                : savedState.tertiaryStyleRes;
        state.quaternaryStyleRes = savedState.quaternaryStyleRes == null
                ? themeAttributes.getResourceId(StyleableIds.W, 0)
                : savedState.quaternaryStyleRes;
        state.badgeBackgroundColor = savedState.badgeBackgroundColor == null
                ? readColor(context, themeAttributes, StyleableIds.H)
                : savedState.badgeBackgroundColor;
        // badgeResId must be resolved before badgeTextColor, because the last fallback for the
        // text color reads the text style at this resource.
        state.badgeResId = savedState.badgeResId == null
                ? themeAttributes.getResourceId(StyleableIds.O, DefaultRes.e)
                : savedState.badgeResId;
        // Example: with no saved color and no color attribute in the style, the color is the
        // default color of the text style at state.badgeResId.
        state.badgeTextColor = savedState.badgeTextColor != null
                ? savedState.badgeTextColor
                : (themeAttributes.hasValue(StyleableIds.P)
                        ? readColor(context, themeAttributes, StyleableIds.P)
                        : new TextStyle(context, state.badgeResId).getTextColor().getDefaultColor());
        state.gravity = savedState.gravity == null
                // Gravity.TOP | Gravity.END
                ? themeAttributes.getInt(StyleableIds.I, 8388661)
                : savedState.gravity;

        // Width and height are pixel sizes. A saved 0 is kept, since only null falls through to
        // the theme.
        state.badgeWidth = savedState.badgeWidth == null
                ? themeAttributes.getDimensionPixelSize(
                        StyleableIds.R,
                        res.getDimensionPixelSize(DimenRes.V))
                : savedState.badgeWidth;
        state.badgeHeight = savedState.badgeHeight == null
                ? themeAttributes.getDimensionPixelSize(
                StyleableIds.Q, res.getDimensionPixelSize(DimenRes.s))
                : savedState.badgeHeight;

        // getDimensionPixelOffset truncates to an int. Offsets the style does not set are 0.
        state.horizontalOffsetValue = savedState.horizontalOffsetValue == null
                ? themeAttributes.getDimensionPixelOffset(StyleableIds.Y, 0)
                : savedState.horizontalOffsetValue;
        state.verticalOffsetValue = savedState.verticalOffsetValue == null
                ? themeAttributes.getDimensionPixelOffset(StyleableIds.f0, 0)
                : savedState.verticalOffsetValue;
        // The with-text offsets default to the plain offsets resolved just above, so these lines
        // must stay after them. Example: the style sets the horizontal offset to 4px and no
        // with-text offset, giving 4 for both.
        state.horizontalOffsetWithTextValue = savedState.horizontalOffsetWithTextValue == null
                ? themeAttributes.getDimensionPixelOffset(
                        StyleableIds.Z, state.horizontalOffsetValue)
                : savedState.horizontalOffsetWithTextValue;
        state.verticalOffsetWithTextValue = savedState.verticalOffsetWithTextValue == null
                ? themeAttributes.getDimensionPixelOffset(
                        StyleableIds.g0, state.verticalOffsetValue)
                : savedState.verticalOffsetWithTextValue;
        state.badgeMargin = savedState.badgeMargin == null
                ? themeAttributes.getDimensionPixelOffset(StyleableIds.a0, 0)
                : savedState.badgeMargin;
        // Padding is never read from the theme; unsaved padding is 0.
        state.horizontalPadding = savedState.horizontalPadding == null
                ? 0
                : savedState.horizontalPadding;
        state.verticalPadding = savedState.verticalPadding == null
                ? 0
                : savedState.verticalPadding;
        // Visibility is false when neither the saved state nor the style sets it.
        state.visible = savedState.visible == null
                ? themeAttributes.getBoolean(StyleableIds.G, false)
                : savedState.visible;

        themeAttributes.recycle();

        // The locale comes from the saved state when present. Otherwise it is the default format
        // locale on API 24 and later, or the plain default locale on older versions.
        state.locale =
                savedState.locale == null
                        ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Locale.getDefault(Locale.Category.FORMAT)
                        : Locale.getDefault())
                        : savedState.locale;

        // The caller's object is stored by reference, so later setAlpha calls change it for
        // whoever else holds it.
        this.attributes = savedState;
    }

    /**
     * Reads the attribute as a color state list and returns only its default color, so colors for
     * other view states are not kept.
     */
    private static int readColor(
            Context context, TypedArray baseAttributes, @StyleableRes int index) {
        return ColorResources.colorStateList(context, baseAttributes, index).getDefaultColor();
    }

    /**
     * With a nonzero badgeResId, the style attribute of the attribute set returned for that
     * resource becomes the style. If no resource is given, or that style is 0, defStyleRes is
     * used. Example: badgeResId 0 gives a null attribute set with style equal to defStyleRes.
     */
    private TypedArray obtainTypedArray(
            @NonNull Context context,
            @StyleRes int badgeResId,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        AttributeSet attributeSet = null;
        int style = 0;
        if (badgeResId != 0) {
            attributeSet = f_2.i(context, badgeResId, "badge");
            style = attributeSet.getStyleAttribute();
        }

        if (style == 0) {
            style = defStyleRes;
        }

        return z_2.i(
                context,
                attributeSet,
                StyleableIds.F,
                defStyleAttr,
                style);
    }

    /**
     * Returns the int pixel value from state, not the float verticalOffsetWithText field read from
     * the theme.
     */
    int getVerticalOffsetWithText() {
        return state.verticalOffsetWithTextValue;
    }

    int getVerticalOffset() {
        return state.verticalOffsetValue;
    }

    /**
     * state.number is -1 when neither the saved state nor the style gave a number, so 0 still
     * counts as a number.
     */
    boolean hasNumber() {
        return state.number != -1;
    }

    boolean hasText() {
        return state.text != null;
    }

    boolean isVisible() {
        return state.visible;
    }

    boolean isAutoVisible() {
        return state.autoVisible;
    }

    /**
     * Writes to both the resolved state and the kept saved state so that the two agree on alpha.
     */
    void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        attributes.alpha = alpha;
        state.alpha = alpha;
    }

    int getHorizontalPadding() {
        return state.horizontalPadding;
    }

    int getVerticalPadding() {
        return state.verticalPadding;
    }

    @IntRange(from = 0, to = 255)
    int getAlpha() {
        return state.alpha;
    }

    int getBadgeBackgroundColor() {
        return state.badgeBackgroundColor;
    }

    int getGravity() {
        return state.gravity;
    }

    int getBadgeWidth() {
        return state.badgeWidth;
    }

    @StyleRes
    int getSecondaryStyleRes() {
        return state.secondaryStyleRes;
    }

    @StyleRes
    int getPrimaryStyleRes() {
        return state.primaryStyleRes;
    }

    int getBadgeTextColor() {
        return state.badgeTextColor;
    }

    int getBadgeHeight() {
        return state.badgeHeight;
    }

    @StyleRes
    int getQuaternaryStyleRes() {
        return state.quaternaryStyleRes;
    }

    @StyleRes
    int getTertiaryStyleRes() {
        return state.tertiaryStyleRes;
    }

    int getTextAppearanceRes() {
        return state.textAppearanceRes;
    }

    /**
     * May be null; only the saved state supplies it, and the theme is never read for it.
     */
    CharSequence getContentDescription() {
        return state.contentDescription;
    }

    /**
     * Falls back to a string resource, so it has a value even when nothing was saved.
     */
    CharSequence getContentDescriptionPlural() {
        return state.contentDescriptionPlural;
    }

    int getContentType() {
        return state.contentType;
    }

    int getHorizontalOffsetWithTextValue() {
        return state.horizontalOffsetWithTextValue;
    }

    int getHorizontalOffsetValue() {
        return state.horizontalOffsetValue;
    }

    int getBadgeMargin() {
        return state.badgeMargin;
    }

    int getHorizontalInset() {
        return state.horizontalInset;
    }

    int getVerticalInset() {
        return state.verticalInset;
    }

    int getNumber() {
        return state.number;
    }

    Locale getLocale() {
        return state.locale;
    }

    String getText() {
        return state.text;
    }

    int getBadgeResId() {
        return state.badgeResId;
    }

    /**
     * Class for saving and restoring the state of a badge.
     */
    public static final class SavedState implements Parcelable {
        /**
         * The Parcelable machinery uses this to rebuild instances through the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
        /**
         * Marker for int fields that were never saved. It differs from -1, which number uses to
         * mean no number.
         */
        private static final int NOT_SET = -2;
        /**
         * The number displayed by the badge.
         */
        private int number = NOT_SET;

        /**
         * Written as plain strings, so any styling spans in these texts are lost across a Parcel.
         */
        private CharSequence contentDescription;
        private CharSequence contentDescriptionPlural;
        /**
         * 0 means unsaved, and BadgeState substitutes its default; textAppearanceRes follows the
         * same rule.
         */
        private int contentType;

        /**
         * The badge text displayed by the badge.
         */
        private String text;

        /**
         * The background color of the badge.
         */
        private Integer badgeBackgroundColor;

        /**
         * Style resource whose text color is the default badge text color.
         */
        @StyleRes
        private Integer badgeResId;

        /**
         * The badge text color.
         */
        private Integer badgeTextColor;

        /**
         * 0 means no style resource. BadgeState overwrites it with a nonzero badgeResId and uses
         * it to build the typed array.
         */
        @StyleRes
        private int styleResId;

        /** Alpha value from [0-255]. */
        @IntRange(from = 0, to = 255)
        private int alpha = 255;

        @StyleRes
        private Integer primaryStyleRes;

        @StyleRes private Integer secondaryStyleRes;

        @StyleRes private Integer tertiaryStyleRes;

        @StyleRes private Integer quaternaryStyleRes;

        private int textAppearanceRes;

        /**
         * The gravity of the badge.
         */
        private Integer gravity;

        /**
         * The width of the badge.
         */
        private Integer badgeWidth;

        /**
         * The height of the badge.
         */
        private Integer badgeHeight;

        /**
         * The horizontal offset of the badge in pixels.
         */
        private Integer horizontalOffsetValue;

        /**
         * The vertical offset of the badge in pixels.
         */
        private Integer verticalOffsetValue;

        /**
         * The horizontal offset of the badge with text in pixels.
         */
        private Integer horizontalOffsetWithTextValue;

        /**
         * The vertical offset of the badge with text in pixels.
         */
        private Integer verticalOffsetWithTextValue;

        /**
         * 水平填充
         */
        private Integer horizontalPadding;
        /**
         * 垂直填充
         */
        private Integer verticalPadding;
        /**
         * 边距
         */
        private Integer badgeMargin;

        /**
         * Boxed so that null can mean unsaved, although the no-argument constructor starts it at
         * true.
         */
        private Boolean autoVisible;

        /**
         * A plain int that uses NOT_SET as its unsaved marker instead of null.
         */
        private int horizontalInset;

        private int verticalInset;

        /**
         * The locale of the badge.
         */
        private Locale locale;

        /** Visibility of the badge. */
        private Boolean visible;

        /**
         * Insets start at NOT_SET and boxed fields start at null, so BadgeState reads them from
         * the theme.
         */
        public SavedState() {
            autoVisible = true;
            horizontalInset = NOT_SET;
            verticalInset = NOT_SET;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The field order here must match the Parcel constructor exactly, because Parcel values
         * are read back by position. Boxed fields go through writeSerializable so that a null
         * survives the round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(styleResId);
            dest.writeSerializable(badgeBackgroundColor);
            dest.writeSerializable(badgeTextColor);
            dest.writeSerializable(badgeResId);
            dest.writeSerializable(primaryStyleRes);
            dest.writeSerializable(secondaryStyleRes);
            dest.writeSerializable(tertiaryStyleRes);
            dest.writeSerializable(quaternaryStyleRes);
            dest.writeInt(alpha);
            dest.writeString(text);
            dest.writeInt(number);
            dest.writeInt(horizontalInset);
            dest.writeInt(verticalInset);
            dest.writeString(contentDescription != null ? contentDescription.toString() : null);
            dest.writeString(
                    contentDescriptionPlural != null ? contentDescriptionPlural.toString() : null);
            dest.writeInt(contentType);
            dest.writeSerializable(gravity);
            dest.writeSerializable(badgeWidth);
            dest.writeSerializable(badgeHeight);
            dest.writeSerializable(horizontalOffsetValue);
            dest.writeSerializable(verticalOffsetValue);
            dest.writeSerializable(horizontalOffsetWithTextValue);
            dest.writeSerializable(verticalOffsetWithTextValue);
            dest.writeSerializable(badgeMargin);
            dest.writeSerializable(horizontalPadding);// 水平填充
            dest.writeSerializable(verticalPadding);// 垂直填充
            dest.writeSerializable(autoVisible);
            dest.writeSerializable(locale);
            dest.writeSerializable(visible);
        }

        /**
         * Reads in the same order writeToParcel wrote. A new field must be added at the same place
         * in both methods.
         */
        SavedState(Parcel in) {
            styleResId = in.readInt();
            badgeBackgroundColor = (Integer) in.readSerializable();
            badgeTextColor = (Integer) in.readSerializable();
            badgeResId = (Integer) in.readSerializable();
            primaryStyleRes = (Integer) in.readSerializable();
            secondaryStyleRes = (Integer) in.readSerializable();
            tertiaryStyleRes = (Integer) in.readSerializable();
            quaternaryStyleRes = (Integer) in.readSerializable();
            alpha = in.readInt();
            text = in.readString();
            number = in.readInt();
            horizontalInset = in.readInt();
            verticalInset = in.readInt();
            contentDescription = in.readString();
            contentDescriptionPlural = in.readString();
            contentType = in.readInt();
            gravity = (Integer) in.readSerializable();
            badgeWidth = (Integer) in.readSerializable();
            badgeHeight = (Integer) in.readSerializable();
            horizontalOffsetValue = (Integer) in.readSerializable();
            verticalOffsetValue = (Integer) in.readSerializable();
            horizontalOffsetWithTextValue = (Integer) in.readSerializable();
            verticalOffsetWithTextValue = (Integer) in.readSerializable();
            badgeMargin = (Integer) in.readSerializable();
            horizontalPadding = (Integer) in.readSerializable();// 水平填充
            verticalPadding = (Integer) in.readSerializable();// 垂直填充
            autoVisible = (Boolean) in.readSerializable();
            locale = (Locale) in.readSerializable();
            visible = (Boolean) in.readSerializable();
        }
    }
}
