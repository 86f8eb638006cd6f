/*
 * Gson model of the home answer: code and message, three item lists and one updated object, which
 * is not a list. Premium and Trending items carry Wallpaper's fields. Feature items carry only id,
 * title and cover_image. A key missing from the JSON leaves its field null.
 */
package io.talrivo.JsonUtil.HomeUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("feature")
    private List<Feature> feature;

    @SerializedName("premium")
    private List<Premium> premium;

    @SerializedName("trending")
    private List<Trending> trending;

    @SerializedName("updated")
    private Updated updated;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<Feature> getFeature()
    {
        return feature;
    }

    public List<Premium> getPremium()
    {
        return premium;
    }

    public List<Trending> getTrending()
    {
        return trending;
    }

    public Updated getUpdated()
    {
        return updated;
    }
}
