/*
 * Gson model of a user answer: code, message and the user records, which arrive as a JSON array
 * under key user.
 */
package io.talrivo.JsonUtil.UserUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserJson
{
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("user")
    private List<User> user;

    public String getCode()
    {
        return code;
    }

    public String getMessage()
    {
        return message;
    }

    public List<User> getUser()
    {
        return user;
    }
}
