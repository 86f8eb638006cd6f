package io.talrivo.JsonUtil.HomeUtil;

import com.google.gson.annotations.SerializedName;

public class Premium
{
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("wallpaper")
    private String wallpaper;

    @SerializedName("category_type")
    private String categoryType;

    @SerializedName("comments")
    private int comments;

    @SerializedName("tagline")
    private String tagline;

    @SerializedName("tags")
    private String tags;

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getWallpaper()
    {
        return wallpaper;
    }

    public String getCategoryType()
    {
        return categoryType;
    }

    public int getComments()
    {
        return comments;
    }

    public String getTagline()
    {
        return tagline;
    }

    public String getTags()
    {
        return tags;
    }
}
