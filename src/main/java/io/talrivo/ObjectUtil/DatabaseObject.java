/*
 * Carries one database action through chained setters that each return this. Fields left unset
 * stay null.
 */
package io.talrivo.ObjectUtil;

import io.talrivo.ConstantUtil.Constant;

/**
 * One database action for QueryFactory: the operation, plus the row values it needs (id for
 * DELETE; name, category and link for INSERT).
 */
public class DatabaseObject
{
    /**
     * QueryFactory reads this to choose the template. Management also compares it with RETRIEVE to
     * decide between reading rows and running a change.
     */
    private Constant.DB_OPERATION db_operation;
    /**
     * Only DELETE uses this. It is kept as a String and placed into the query by QueryFactory, not
     * parsed here.
     */
    private String id;
    /**
     * Name, category and link are used only by INSERT, which fills the three value slots of the
     * template.
     */
    private String name;
    private String category;
    private String link;

    public Constant.DB_OPERATION getDb_operation()
    {
        return db_operation;
    }

    public DatabaseObject setDb_operation(Constant.DB_OPERATION db_operation)
    {
        this.db_operation = db_operation;
        return this;
    }

    public String getId()
    {
        return id;
    }

    public DatabaseObject setId(String id)
    {
        this.id = id;
        return this;
    }

    public String getName()
    {
        return name;
    }

    public DatabaseObject setName(String name)
    {
        this.name = name;
        return this;
    }

    public String getCategory()
    {
        return category;
    }

    public DatabaseObject setCategory(String category)
    {
        this.category = category;
        return this;
    }

    public String getLink()
    {
        return link;
    }

    public DatabaseObject setLink(String link)
    {
        this.link = link;
        return this;
    }
}
