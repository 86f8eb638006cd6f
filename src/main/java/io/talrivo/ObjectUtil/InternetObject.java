package io.talrivo.ObjectUtil;

/**
 * No-internet row: a title and a description, with a try-again action in the adapters.
 */
public class InternetObject
{
    private String title;
    private String description;

    public InternetObject(String title, String description)
    {
        this.title = title;
        this.description = description;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }
}
