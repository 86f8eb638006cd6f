/*
 * Returns shared Typefaces from the app's assets. Each font is read on its first call and kept in
 * a static field, so later calls skip the asset load and ignore the context they are given.
 */
package io.talrivo.FontUtil;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Fonts from assets/fonts, loaded once and then shared.
 */
public class Font
{
    private static Typeface ubuntuRegular;
    private static Typeface ubuntuMedium;

    public static Typeface ubuntu_regular_font(Context context)
    {
        if (ubuntuRegular == null)
            ubuntuRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Regular.ttf");
        return ubuntuRegular;
    }

    public static Typeface ubuntu_medium_font(Context context)
    {
        if (ubuntuMedium == null)
            ubuntuMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Ubuntu-Medium.ttf");
        return ubuntuMedium;
    }
}
