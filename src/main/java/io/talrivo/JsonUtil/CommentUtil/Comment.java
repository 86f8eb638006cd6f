/*
 * Gson model of one comment: its text, its date kept as the server's string without parsing, and
 * the author's first and last name.
 */
package io.talrivo.JsonUtil.CommentUtil;

import com.google.gson.annotations.SerializedName;

public class Comment
{
    @SerializedName("comment")
    private String comment;

    @SerializedName("date")
    private String date;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getComment()
    {
        return comment;
    }

    public String getDate()
    {
        return date;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }
}
