/*
 * Gson model of one entry in the categories array: id, title and image, all kept as the strings
 * received.
 */
package io.talrivo.JsonUtil.AllCategoryUtil;

import com.google.gson.annotations.SerializedName;

public class Category
{
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getImage()
    {
        return image;
    }
}
