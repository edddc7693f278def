/*
 * Reads a text appearance style into fields once, at construction, then applies size, color,
 * shadow, letter spacing and a typeface to a TextPaint. resolveTypeface builds a fallback typeface
 * synchronously from the family name or the family index. applyToPaint puts that fallback on the
 * paint at once, and loadFont may then fetch a font resource asynchronously. The shared
 * fontResolved flag records that a load has finished, failed or was not needed; once it is set,
 * later calls answer from the cached font without fetching again.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import compat.FontRequestCallback;
import compat.ResourcesHelper;
import res.ResourceUtils;
import res.Styleable;
import util.StringUtils;

/**
 * Encapsulates text appearance properties including typeface, size, color, and shadows.
 * 
 * This class parses text appearance attributes from a style resource and provides
 * methods to apply the appearance to paint objects while supporting asynchronous
 * font loading.
 */
public class TextAppearance {

    private static final String TAG = "TextAppearance";

    /**
     * Read from attribute 0 as a pixel dimension, and 0 when unset.
     */
    public float textSize;
    /**
     * Read from attribute 1 with a default of 1. resolveTypeface maps 1 to sans serif, 2 to serif,
     * 3 to monospace, and any other value to the default typeface.
     */
    public final int familyIndex;
    public final int textStyle;
    public final int fontResId;
    public final String fontFamilyName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final float letterSpacing;
    public final boolean hasLetterSpacing;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;

    /**
     * Cached typeface: set by resolveTypeface, and replaced when a fetched font arrives.
     */
    public Typeface font;
    public boolean fontResolved = false;

    public TextAppearance(Context context, int resourceId) {
        TypedArray attributes = context.obtainStyledAttributes(resourceId, Styleable.TEXT_APPEARANCE_ATTRS);
        
        textSize = attributes.getDimension(0, 0.0f);
        textColor = ResourceUtils.getColorStateList(context, attributes, 3);
        ResourceUtils.getColorStateList(context, attributes, 4);
        ResourceUtils.getColorStateList(context, attributes, 5);
        textStyle = attributes.getInt(2, 0);
        familyIndex = attributes.getInt(1, 1);

        // Attribute 12 is used when present, otherwise attribute 10. The resource id and the
        // family name both come from the same index.
        int fontAttr = attributes.hasValue(12) ? 12 : 10;
        fontResId = attributes.getResourceId(fontAttr, 0);
        fontFamilyName = attributes.getString(fontAttr);
        attributes.getBoolean(14, false);
        
        shadowColor = ResourceUtils.getColorStateList(context, attributes, 6);
        shadowDx = attributes.getFloat(7, 0.0f);
        shadowDy = attributes.getFloat(8, 0.0f);
        shadowRadius = attributes.getFloat(9, 0.0f);
        // Recycled before the second obtainStyledAttributes call, so only one array is held at a
        // time.
        attributes.recycle();

        // Letter spacing is read only on API 21 and up. Below that, hasLetterSpacing is false, so
        // applyTypeface never sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray letterSpacingArray = context.obtainStyledAttributes(resourceId, Styleable.LETTER_SPACING_ATTRS);
            hasLetterSpacing = letterSpacingArray.hasValue(0);
            letterSpacing = letterSpacingArray.getFloat(0, 0.0f);
            letterSpacingArray.recycle();
        } else {
            hasLetterSpacing = false;
            letterSpacing = 0.0f;
        }
    }

    /**
     * Loads the font and notifies the callback when ready.
     */
    public void loadFont(Context context, final FontLoadCallback callback) {
        // Resolving first gives the callback a non-null fallback font even when no resource load
        // happens.
        resolveTypeface();

        final int fontId = fontResId;
        // A font resource id of 0 means there is nothing to fetch, so the cached fallback is
        // delivered at once with forced set to true.
        if (fontId == 0) {
            fontResolved = true;
        }

        if (fontResolved) {
            callback.onLoaded(font, true);
            return;
        }

        try {
            FontRequestCallback fontCallback = new FontRequestCallback() {
                @Override
                public void onRequestFailed(int error) {
                    fontResolved = true;
                    callback.onFailed(error);
                }

                @Override
                public void onRequestRetrieved(Typeface typeface) {
                    // The fetched typeface is restyled with textStyle and replaces the cached
                    // fallback before the caller is notified.
                    font = Typeface.create(typeface, textStyle);
                    fontResolved = true;
                    callback.onLoaded(font, false);
                }
            };

            // A restricted context reports failure with code -4 through the same callback instead
            // of loading.
            if (context.isRestricted()) {
                fontCallback.failAsync(-4, null);
            } else {
                ResourcesHelper.loadFont(context, fontId, new TypedValue(), 0, fontCallback, null, false);
            }
        } catch (Resources.NotFoundException ignored) {
            fontResolved = true;
            callback.onFailed(1);
        } catch (Exception e) {
            Log.d(TAG, StringUtils.builder("Error loading font ").append(fontFamilyName).toString(), e);
            fontResolved = true;
            callback.onFailed(-3);
        }
    }

    /**
     * Applies this text appearance to a TextPaint object.
     * The paint will be updated immediately with the resolved typeface if available,
     * and font loading is triggered if needed.
     */
    public void applyToPaint(Context context, TextPaint paint, FontLoadCallback callback) {
        // The fallback typeface is applied before loading starts, so the paint has a usable font
        // while a fetch is pending.
        resolveTypeface();
        applyTypeface(paint, font);
        loadFont(context, new PaintFontCallback(this, paint, callback));

        ColorStateList textColorState = textColor;
        // Opaque black is used when no text color is set.
        paint.setColor(
            textColorState != null
                ? textColorState.getColorForState(paint.drawableState, textColorState.getDefaultColor())
                : Color.BLACK
        );

        float shadowR = shadowRadius;
        float shadowX = shadowDx;
        float shadowY = shadowDy;
        ColorStateList shadowColorState = shadowColor;
        // The shadow color is picked for the paint's drawable state and falls back to the list's
        // default color. With no shadow color the layer is transparent.
        paint.setShadowLayer(
            shadowR,
            shadowX,
            shadowY,
            shadowColorState != null
                ? shadowColorState.getColorForState(paint.drawableState, shadowColorState.getDefaultColor())
                : Color.TRANSPARENT
        );
    }

    public final void resolveTypeface() {
        // The family name is tried first. The index switch below runs only if font is still null
        // after that.
        if (font == null && fontFamilyName != null) {
            font = Typeface.create(fontFamilyName, textStyle);
        }

        if (font == null) {
            Typeface baseTypeface;
            switch (familyIndex) {
                case 1:
                    baseTypeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    baseTypeface = Typeface.SERIF;
                    break;
                case 3:
                    baseTypeface = Typeface.MONOSPACE;
                    break;
                default:
                    baseTypeface = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(baseTypeface, textStyle);
        }
    }

    /**
     * Applies the given typeface to the paint with this text appearance's style and size.
     */
    public void applyTypeface(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);

        // Styles the typeface lacks are emulated with fake bold and skew.
        int syntheticStyle = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) on a typeface whose style is BOLD (1) gives 3 & ~1 =
        // 2. That means no fake bold and a skew of -0.25.
        paint.setFakeBoldText((syntheticStyle & Typeface.BOLD) != 0);
        paint.setTextSkewX((syntheticStyle & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        paint.setTextSize(textSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
