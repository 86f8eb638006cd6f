/*
 * A plain bag of values passed between screens and Management, with setters that return this.
 * Nothing ties the save flags to the values. A value set without its group flag is not written,
 * and a flag set without values writes nulls and false.
 */
package io.talrivo.ObjectUtil;

/**
 * Preference values, read by Management.getPreference or written by savePreference. The flags
 * saveRemember (remember-me fields), userData (profile) and saveUserLogin (login flag) say which
 * groups savePreference writes. email and pass are stored under the same keys for both groups.
 */
public class SharedPrefObject
{
    /**
     * Read only by savePreference. getPreference never sets it, so an object from getPreference
     * that is saved back writes nothing until the flags are set again.
     */
    private boolean saveRemember;
    private boolean remember;
    /**
     * Shared by the remember-me and profile groups. getPreference fills it from the same EMAIL key
     * in either case.
     */
    private String email;
    private String pass;
    /**
     * Write flag for the profile group; getPreference does not set it.
     */
    private boolean userData;
    /**
     * Kept as a String and stored with putString, so a numeric User id has to be turned into text
     * before it is set here.
     */
    private String userId;
    private String firstName;
    private String lastName;
    private String phone;
    private String picture;
    /**
     * Stored as a boolean under STATUS. It is false both when never stored and when the profile
     * group was not read.
     */
    private boolean userStatus;
    /**
     * Write flag for the login group. Reading that flag is asked for instead through
     * PrefObject.setUserLogin.
     */
    private boolean saveUserLogin;
    /**
     * The login value itself, written under IS_LOGIN only when saveUserLogin is true.
     */
    private boolean userLogin;

    public boolean isSaveRemember()
    {
        return saveRemember;
    }

    public SharedPrefObject setSaveRemember(boolean saveRemember)
    {
        this.saveRemember = saveRemember;
        return this;
    }

    public boolean isRemember()
    {
        return remember;
    }

    public SharedPrefObject setRemember(boolean remember)
    {
        this.remember = remember;
        return this;
    }

    public String getEmail()
    {
        return email;
    }

    public SharedPrefObject setEmail(String email)
    {
        this.email = email;
        return this;
    }

    public String getPass()
    {
        return pass;
    }

    public SharedPrefObject setPass(String pass)
    {
        this.pass = pass;
        return this;
    }

    public boolean isUserData()
    {
        return userData;
    }

    public SharedPrefObject setUserData(boolean userData)
    {
        this.userData = userData;
        return this;
    }

    public String getUserId()
    {
        return userId;
    }

    public SharedPrefObject setUserId(String userId)
    {
        this.userId = userId;
        return this;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public SharedPrefObject setFirstName(String firstName)
    {
        this.firstName = firstName;
        return this;
    }

    public String getLastName()
    {
        return lastName;
    }

    public SharedPrefObject setLastName(String lastName)
    {
        this.lastName = lastName;
        return this;
    }

    public String getPhone()
    {
        return phone;
    }

    public SharedPrefObject setPhone(String phone)
    {
        this.phone = phone;
        return this;
    }

    public String getPicture()
    {
        return picture;
    }

    public SharedPrefObject setPicture(String picture)
    {
        this.picture = picture;
        return this;
    }

    public boolean isUserStatus()
    {
        return userStatus;
    }

    public SharedPrefObject setUserStatus(boolean userStatus)
    {
        this.userStatus = userStatus;
        return this;
    }

    public boolean isSaveUserLogin()
    {
        return saveUserLogin;
    }

    public SharedPrefObject setSaveUserLogin(boolean saveUserLogin)
    {
        this.saveUserLogin = saveUserLogin;
        return this;
    }

    public boolean isUserLogin()
    {
        return userLogin;
    }

    public SharedPrefObject setUserLogin(boolean userLogin)
    {
        this.userLogin = userLogin;
        return this;
    }
}
