package io.talrivo.JsonUtil.HomeUtil;

import io.talrivo.JsonUtil.CategoryUtil.Wallpaper;

/**
 * A premium wallpaper of the home answer; same fields as a category's wallpaper.
 */
public class Premium extends Wallpaper
{
}
