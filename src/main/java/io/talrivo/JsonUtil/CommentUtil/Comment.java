package io.talrivo.JsonUtil.CommentUtil;

import com.google.gson.annotations.SerializedName;

public class Comment
{
    @SerializedName("id")
    private String id;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("article_id")
    private String articleId;

    @SerializedName("comment")
    private String comment;

    @SerializedName("date")
    private String date;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("picture")
    private String picture;

    public String getId()
    {
        return id;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getArticleId()
    {
        return articleId;
    }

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

    public String getPicture()
    {
        return picture;
    }
}
