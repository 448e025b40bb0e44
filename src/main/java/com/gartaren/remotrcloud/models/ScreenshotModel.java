/*
 * Gson-mapped screenshot pair: the full image URL and a thumbnail URL, read from url and
 * thumb_url.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class ScreenshotModel {

    @SerializedName("url")
    public String url;

    @SerializedName("thumb_url")
    public String thumbUrl;

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
