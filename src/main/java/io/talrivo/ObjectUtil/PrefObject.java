package io.talrivo.ObjectUtil;

/**
 * Says which groups of stored preferences Management.getPreference reads: the remember-me fields,
 * the user's profile, and the login flag. Groups not asked for stay at their defaults.
 */
public class PrefObject
{
    private boolean isSaveRemember;
    private boolean isUserData;
    private boolean isUserLogin;

    public PrefObject()
    {
    }

    public PrefObject(boolean isUserData)
    {
        this.isUserData = isUserData;
    }

    public PrefObject(boolean isUserData, boolean isUserLogin)
    {
        this.isUserData = isUserData;
        this.isUserLogin = isUserLogin;
    }

    public boolean isSaveRemember()
    {
        return isSaveRemember;
    }

    public PrefObject setSaveRemember(boolean saveRemember)
    {
        isSaveRemember = saveRemember;
        return this;
    }

    public boolean isUserData()
    {
        return isUserData;
    }

    public PrefObject setUserData(boolean userData)
    {
        isUserData = userData;
        return this;
    }

    public boolean isUserLogin()
    {
        return isUserLogin;
    }

    public PrefObject setUserLogin(boolean userLogin)
    {
        isUserLogin = userLogin;
        return this;
    }
}
