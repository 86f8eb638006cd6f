package io.talrivo.JsonUtil.FavouritesUtil;

import com.google.gson.annotations.SerializedName;

import io.talrivo.JsonUtil.CategoryUtil.Wallpaper;

/**
 * A favourite: the wallpaper's fields, where id is the favourite's own id and article_id the
 * wallpaper's.
 */
public class Favourite extends Wallpaper
{
    @SerializedName("article_id")
    private String articleId;

    public String getArticleId()
    {
        return articleId;
    }
}
