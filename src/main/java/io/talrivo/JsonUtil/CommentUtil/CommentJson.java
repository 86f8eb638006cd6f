/*
 * Gson model of a comments answer: code, message and the list under key comment, which is null
 * when the key is missing.
 */
package io.talrivo.JsonUtil.CommentUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("comment")
    private List<Comment> comment;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<Comment> getComment()
    {
        return comment;
    }
}
