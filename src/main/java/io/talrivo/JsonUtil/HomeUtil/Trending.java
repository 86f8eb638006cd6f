package io.talrivo.JsonUtil.HomeUtil;

import io.talrivo.JsonUtil.CategoryUtil.Wallpaper;

/**
 * A trending wallpaper of the home answer; same fields as a category's wallpaper.
 */
public class Trending extends Wallpaper
{
}
