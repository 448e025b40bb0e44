/*
 * Mutable, Gson-mapped description of one touch control: its type text, position, scale, key code
 * with modifier, and label, each with a getter and setter. The no-argument constructor lets Gson
 * or code create an empty widget and fill it field by field.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * One on-screen control of a touch layout. x and y are fractions of the container, size is the
 * widget's scale.
 */
public class WidgetModel {

    @SerializedName("type")
    public String type;

    @SerializedName("x")
    public double x;

    @SerializedName("y")
    public double y;

    /**
     * A float, while x and y are doubles; getSize and setSize keep that type.
     */
    @SerializedName("size")
    public float size;

    @SerializedName("key_code")
    public int keyCode;

    @SerializedName("key_modifier")
    public int keyModifier;

    @SerializedName("label")
    public String label;

    /**
     * Leaves the numbers at zero and the strings null until they are set or filled by Gson.
     */
    public WidgetModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyModifier() {
        return keyModifier;
    }

    public void setKeyModifier(int keyModifier) {
        this.keyModifier = keyModifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
