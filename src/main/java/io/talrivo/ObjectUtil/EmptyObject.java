/*
 * Empty-state row built through chained setters that return this. An unset title or tagline stays
 * null.
 */
package io.talrivo.ObjectUtil;

/**
 * Empty-state row. icon is a drawable resource id, 0 when none is set.
 */
public class EmptyObject
{
    private String title;
    private String tagline;
    private int icon;

    public String getTitle()
    {
        return title;
    }

    /**
     * Returns this, so title, tagline and icon can be set in one expression.
     */
    public EmptyObject setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public String getTagline()
    {
        return tagline;
    }

    public EmptyObject setTagline(String tagline)
    {
        this.tagline = tagline;
        return this;
    }

    public int getIcon()
    {
        return icon;
    }

    public EmptyObject setIcon(int icon)
    {
        this.icon = icon;
        return this;
    }
}
