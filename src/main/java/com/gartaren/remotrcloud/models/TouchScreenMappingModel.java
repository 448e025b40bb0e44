/*
 * Stores how touch gestures map to input: a move mode, mouse buttons for tap, double tap and long
 * press (each kept as its int value), and the dpi and acceleration floats. The field defaults
 * apply when keys are missing, because Gson uses the no-argument constructor.
 */
package com.gartaren.remotrcloud.models;

import client.app.core.input.controls.MouseButton;
import client.core.app.stream.input.TouchMoveMode;

import com.google.gson.annotations.SerializedName;

public class TouchScreenMappingModel {

    /**
     * Stored as the TouchMoveMode int so that Gson writes a number; getMove maps it back.
     */
    @SerializedName("move")
    public int move = TouchMoveMode.MOUSE_DELTA.getValue();

    /**
     * Buttons are kept as MouseButton int values, and the getters return those ints rather than
     * MouseButton constants.
     */
    @SerializedName("tap")
    public int tap = MouseButton.LEFT.getValue();

    @SerializedName("double_tap")
    public int doubleTap = MouseButton.LEFT.getValue();

    @SerializedName("long_press")
    public int longPress = MouseButton.RIGHT.getValue();

    @SerializedName("dpi")
    public float dpi = 480;

    @SerializedName("acceleration")
    public float acceleration = 0;

    /**
     * Compares move by its raw int and the two floats with ==. As a result, a NaN dpi or
     * acceleration never matches, while 0.0f and -0.0f do.
     */
    public boolean equals(TouchScreenMappingModel other) {
        return other != null
            && move == other.move
            && tap == other.getTap()
            && doubleTap == other.getDoubleTap()
            && longPress == other.getLongPress()
            && acceleration == other.getAcceleration()
            && dpi == other.getDpi();
    }

    public TouchScreenMappingModel() {
    }

    public float getAcceleration() {
        return acceleration;
    }

    public int getDoubleTap() {
        return doubleTap;
    }

    public float getDpi() {
        return dpi;
    }

    public int getLongPress() {
        return longPress;
    }

    /**
     * Returns null when move matches no TouchMoveMode value.
     */
    public TouchMoveMode getMove() {
        // Scans every TouchMoveMode in order and returns the first one whose value equals move.
        for (TouchMoveMode mode : TouchMoveMode.values())
            if (mode.getValue() == move) return mode;
        return null;
    }

    public int getTap() {
        return tap;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setDoubleTap(int doubleTap) {
        this.doubleTap = doubleTap;
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public void setLongPress(int longPress) {
        this.longPress = longPress;
    }

    /**
     * Stores move.getValue(), so a null mode throws NullPointerException.
     */
    public void setMove(TouchMoveMode move) {
        this.move = move.getValue();
    }

    public void setTap(int tap) {
        this.tap = tap;
    }
}
