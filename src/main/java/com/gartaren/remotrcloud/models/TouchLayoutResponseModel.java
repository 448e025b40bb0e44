/*
 * Wraps a touch-layout reply whose layout arrives as a JSON string, which is parsed on first use
 * into an array of WidgetModel and cached.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TouchLayoutResponseModel {

    @SerializedName("touch_layout")
    public String touchLayout;

    @SerializedName("reason")
    public String reason;

    @SerializedName("status")
    public String status;

    @SerializedName("error")
    public String error;

    /**
     * transient keeps this cache out of Gson's reading and writing.
     */
    public transient WidgetModel[] widgetModels = null;

    public TouchLayoutResponseModel() {
    }

    public ResponseStatus getStatus() {
        return ResponseStatus.fromString(status);
    }

    public WidgetModel[] getTouchLayout() {
        // A null touchLayout leaves the cache null, so each call parses again.
        if (widgetModels == null)
            widgetModels = new Gson().fromJson(touchLayout, WidgetModel[].class);
        return widgetModels;
    }

    public String getTouchLayoutSerialized() {
        return touchLayout;
    }
}
