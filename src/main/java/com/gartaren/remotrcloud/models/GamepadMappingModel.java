/*
 * Holds a gamepad button mapping as one int per control, read from and written to JSON by Gson.
 * Face buttons, start and back use their field names as JSON keys. The shoulders, thumbs, sticks,
 * triggers and d-pad use snake_case keys. The typed equals compares all eighteen ints through the
 * other model's getters, so two mappings match only when every control carries the same number.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class GamepadMappingModel {

    public int a;

    public int b;

    public int x;

    public int y;

    /**
     * Snake_case keys such as left_shoulder map to camelCase fields. Renaming a field keeps its
     * JSON key only because of this annotation.
     */
    @SerializedName("left_shoulder")
    public int leftShoulder;

    @SerializedName("right_shoulder")
    public int rightShoulder;

    @SerializedName("left_thumb")
    public int leftThumb;

    @SerializedName("right_thumb")
    public int rightThumb;

    @SerializedName("left_stick")
    public int leftStick;

    @SerializedName("right_stick")
    public int rightStick;

    @SerializedName("left_trigger")
    public int leftTrigger;

    @SerializedName("right_trigger")
    public int rightTrigger;

    public int start;

    public int back;

    @SerializedName("dpad_down")
    public int dpadDown;

    @SerializedName("dpad_left")
    public int dpadLeft;

    @SerializedName("dpad_right")
    public int dpadRight;

    @SerializedName("dpad_up")
    public int dpadUp;

    /**
     * The parameter type is GamepadMappingModel, so this overloads equals rather than overriding
     * equals(Object), and it is chosen only when the argument's static type is this class. A null
     * argument gives false. Otherwise each of the eighteen fields must be equal.
     */
    public boolean equals(GamepadMappingModel other) {
        return other != null
            && a == other.getA()
            && b == other.getB()
            && x == other.getX()
            && y == other.getY()
            && leftShoulder == other.getLeftShoulder()
            && rightShoulder == other.getRightShoulder()
            && leftThumb == other.getLeftThumb()
            && rightThumb == other.getRightThumb()
            && leftStick == other.getLeftStick()
            && rightStick == other.getRightStick()
            && leftTrigger == other.getLeftTrigger()
            && rightTrigger == other.getRightTrigger()
            && start == other.getStart()
            && back == other.getBack()
            && dpadDown == other.getDpadDown()
            && dpadLeft == other.getDpadLeft()
            && dpadRight == other.getDpadRight()
            && dpadUp == other.getDpadUp();
    }

    /**
     * equals reads the other model only through these getters, so each getter must keep returning
     * its own field for the comparisons to line up.
     */
    public int getA() {
        return a;
    }

    public int getB() {
        return b;
    }

    public int getBack() {
        return back;
    }

    public int getDpadDown() {
        return dpadDown;
    }

    public int getDpadLeft() {
        return dpadLeft;
    }

    public int getDpadRight() {
        return dpadRight;
    }

    public int getDpadUp() {
        return dpadUp;
    }

    public int getLeftShoulder() {
        return leftShoulder;
    }

    public int getLeftStick() {
        return leftStick;
    }

    public int getLeftThumb() {
        return leftThumb;
    }

    public int getLeftTrigger() {
        return leftTrigger;
    }

    public int getRightShoulder() {
        return rightShoulder;
    }

    public int getRightStick() {
        return rightStick;
    }

    public int getRightThumb() {
        return rightThumb;
    }

    public int getRightTrigger() {
        return rightTrigger;
    }

    public int getStart() {
        return start;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Setters store any int without checks. A field that is never set keeps the Java default 0,
     * which takes part in equals like any other value.
     */
    public void setA(int a) {
        this.a = a;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public void setDpadDown(int dpadDown) {
        this.dpadDown = dpadDown;
    }

    public void setDpadLeft(int dpadLeft) {
        this.dpadLeft = dpadLeft;
    }

    public void setDpadRight(int dpadRight) {
        this.dpadRight = dpadRight;
    }

    public void setDpadUp(int dpadUp) {
        this.dpadUp = dpadUp;
    }

    public void setLeftShoulder(int leftShoulder) {
        this.leftShoulder = leftShoulder;
    }

    public void setLeftStick(int leftStick) {
        this.leftStick = leftStick;
    }

    public void setLeftThumb(int leftThumb) {
        this.leftThumb = leftThumb;
    }

    public void setLeftTrigger(int leftTrigger) {
        this.leftTrigger = leftTrigger;
    }

    public void setRightShoulder(int rightShoulder) {
        this.rightShoulder = rightShoulder;
    }

    public void setRightStick(int rightStick) {
        this.rightStick = rightStick;
    }

    public void setRightThumb(int rightThumb) {
        this.rightThumb = rightThumb;
    }

    public void setRightTrigger(int rightTrigger) {
        this.rightTrigger = rightTrigger;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
