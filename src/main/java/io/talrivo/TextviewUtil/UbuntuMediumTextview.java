/*
 * A text view that sets the medium Ubuntu typeface from Font on itself in each of its three
 * constructors, so it gets that font whether built in code or inflated from a layout.
 */
package io.talrivo.TextviewUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import io.talrivo.FontUtil.Font;

public class UbuntuMediumTextview extends AppCompatTextView
{
    public UbuntuMediumTextview(Context context)
    {
        super(context);
        setFont(context);
    }

    public UbuntuMediumTextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFont(context);
    }

    public UbuntuMediumTextview(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setFont(context);
    }

    private void setFont(Context context)
    {
        Typeface typeface = Font.ubuntu_medium_font(context);
        setTypeface(typeface);
    }
}
