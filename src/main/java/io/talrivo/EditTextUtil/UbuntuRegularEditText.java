/*
 * An AppCompatEditText that sets its typeface from Font.ubuntu_regular_font. Each of the three
 * constructors calls the superclass first and then setFont, so the font applies whether the view
 * is built in code or inflated from XML.
 */
package io.talrivo.EditTextUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import io.talrivo.FontUtil.Font;

public class UbuntuRegularEditText extends AppCompatEditText
{
    public UbuntuRegularEditText(Context context)
    {
        super(context);
        setFont(context);
    }

    public UbuntuRegularEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFont(context);
    }

    public UbuntuRegularEditText(Context context, AttributeSet attrs, int defStyleAttr)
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
