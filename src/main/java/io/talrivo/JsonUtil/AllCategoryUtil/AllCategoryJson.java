/*
 * Gson model of the category-list answer: code, message and the categories array. A key missing
 * from the JSON leaves its field null.
 */
package io.talrivo.JsonUtil.AllCategoryUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllCategoryJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("categories")
    private List<Category> categories;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<Category> getCategories()
    {
        return categories;
    }
}
