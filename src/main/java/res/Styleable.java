/*
 * Attribute id arrays passed to obtainStyledAttributes. The trailing index comments give the
 * position at which each value is read back.
 */
package res;

/**
 * Attribute sets for obtainStyledAttributes, in ascending id order as it needs; TextAppearance reads
 * them by position.
 */
public final class Styleable {
    /**
     * Fifteen text attributes. A value's index in the resulting TypedArray is its position here,
     * so inserting or reordering an entry shifts every later index its readers use.
     */
    public static final int[] TEXT_APPEARANCE_ATTRS = {
            android.R.attr.textSize,            // 0
            android.R.attr.typeface,            // 1
            android.R.attr.textStyle,           // 2
            android.R.attr.textColor,           // 3
            android.R.attr.textColorHint,       // 4
            android.R.attr.textColorLink,       // 5
            android.R.attr.shadowColor,         // 6
            android.R.attr.shadowDx,            // 7
            android.R.attr.shadowDy,            // 8
            android.R.attr.shadowRadius,        // 9
            android.R.attr.fontFamily,          // 10
            android.R.attr.elegantTextHeight,   // 11
            android.R.attr.font,                // 12
            android.R.attr.fontVariationSettings, // 13
            android.R.attr.fallbackLineSpacing  // 14
    };

    /**
     * A single-entry set, so letterSpacing is read at index 0.
     */
    public static final int[] LETTER_SPACING_ATTRS = {android.R.attr.letterSpacing};
}
