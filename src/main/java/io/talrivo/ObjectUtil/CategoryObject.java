/*
 * Parcelable holder for one requestType string, so it can travel in a Bundle and be rebuilt
 * through CREATOR.
 */
package io.talrivo.ObjectUtil;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fragment argument naming what a tab asks for: HOME, or a category title.
 */
public class CategoryObject implements Parcelable
{
    private String requestType;

    public CategoryObject()
    {
    }

    /**
     * Reads the one string in the order writeToParcel wrote it. Any new field must be written and
     * read in the same order in both places, or values shift.
     */
    protected CategoryObject(Parcel in)
    {
        requestType = in.readString();
    }

    public String getRequestType()
    {
        return requestType;
    }

    /**
     * Returns this, so creation and setting fit in one chained expression.
     */
    public CategoryObject setRequestType(String requestType)
    {
        this.requestType = requestType;
        return this;
    }

    @Override
    public int describeContents()
    {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(requestType);
    }

    public static final Creator<CategoryObject> CREATOR = new Creator<CategoryObject>()
    {
        @Override
        public CategoryObject createFromParcel(Parcel source)
        {
            return new CategoryObject(source);
        }

        @Override
        public CategoryObject[] newArray(int size)
        {
            return new CategoryObject[size];
        }
    };
}
