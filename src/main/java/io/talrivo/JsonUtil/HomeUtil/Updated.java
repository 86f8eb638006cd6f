/*
 * Gson model of the updated object in the home answer: version, description and status, all kept
 * as the strings sent.
 */
package io.talrivo.JsonUtil.HomeUtil;

import com.google.gson.annotations.SerializedName;

public class Updated
{
    @SerializedName("version")
    private String version;

    @SerializedName("description")
    private String description;

    @SerializedName("status")
    private String status;

    public String getVersion()
    {
        return version;
    }

    public String getDescription()
    {
        return description;
    }

    public String getStatus()
    {
        return status;
    }
}
