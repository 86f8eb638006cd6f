package io.talrivo.ObjectUtil;

import android.graphics.Bitmap;

/**
 * Input of Utility.base64Converter: which way to convert, and the picture to encode.
 */
public class Base64Object
{
    private boolean isEncode;
    private boolean isDecode;
    private Bitmap bitmap;

    public Base64Object(boolean isEncode, boolean isDecode, Bitmap bitmap)
    {
        this.isEncode = isEncode;
        this.isDecode = isDecode;
        this.bitmap = bitmap;
    }

    public boolean isEncode()
    {
        return isEncode;
    }

    public boolean isDecode()
    {
        return isDecode;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }
}
