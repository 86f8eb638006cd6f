/*
 * Gson model of the favourites answer: code, message and a list of Favourite, each with the
 * wallpaper fields plus article_id.
 */
package io.talrivo.JsonUtil.FavouritesUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavouritesJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("favourites")
    private List<Favourite> favourites;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<Favourite> getFavourites()
    {
        return favourites;
    }
}
