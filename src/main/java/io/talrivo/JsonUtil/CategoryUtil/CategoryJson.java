/*
 * Gson model of a category's wallpaper answer: code, message and the list under key wallpaper. A
 * missing key makes its getter return null.
 */
package io.talrivo.JsonUtil.CategoryUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("wallpaper")
    private List<Wallpaper> wallpaper;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<Wallpaper> getWallpaper()
    {
        return wallpaper;
    }
}
