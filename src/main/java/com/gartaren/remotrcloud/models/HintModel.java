/*
 * Gson-mapped hint holding one text field, read from the JSON key text.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class HintModel {

    @SerializedName("text")
    public String text;

    public String getText() {
        return text;
    }
}
