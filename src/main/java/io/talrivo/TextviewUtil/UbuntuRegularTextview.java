/*
 * A text view that sets the regular Ubuntu typeface from Font on itself in each of its three
 * constructors, so it gets that font whether built in code or inflated from a layout, styled or
 * not.
 */
package io.talrivo.TextviewUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import io.talrivo.FontUtil.Font;

public class UbuntuRegularTextview extends AppCompatTextView
{
    public UbuntuRegularTextview(Context context)
    {
        super(context);
        setFont(context);
    }

    public UbuntuRegularTextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFont(context);
    }

    public UbuntuRegularTextview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    private void setFont(Context context)
    {
        Typeface typeface = Font.ubuntu_regular_font(context);
        setTypeface(typeface);
    }
}
