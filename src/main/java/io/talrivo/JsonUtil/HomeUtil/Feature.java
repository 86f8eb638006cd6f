/*
 * Gson model of one featured item in the home answer: id, title and the cover_image value, all
 * strings.
 */
package io.talrivo.JsonUtil.HomeUtil;

import com.google.gson.annotations.SerializedName;

public class Feature
{
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("cover_image")
    private String coverImage;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getCoverImage()
    {
        return coverImage;
    }
}
