/*
 * Gson model of one user record: a numeric id and the profile strings. SharedPrefObject keeps
 * userId as a String and userStatus as a boolean. So id and status differ in type from the values
 * that savePreference stores, and need converting before being set there.
 */
package io.talrivo.JsonUtil.UserUtil;

import com.google.gson.annotations.SerializedName;

public class User
{
    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("phone")
    private String phone;

    @SerializedName("picture")
    private String picture;

    @SerializedName("status")
    private String status;

    public int getId()
    {
        return id;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getEmail()
    {
        return email;
    }

    public String getPassword()
    {
        return password;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getPicture()
    {
        return picture;
    }

    public String getStatus()
    {
        return status;
    }
}
