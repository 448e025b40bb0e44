/*
 * Mutable row model for a gamepad mapping list: an id and a group id, an icon resource, a display
 * name and the assigned text, each with a plain getter and setter. It has no JSON mapping
 * annotations.
 */
package com.gartaren.remotrcloud.models;

/**
 * One row of the mapping screens: a control and the text of what it is assigned to.
 */
public class GamepadButtonModel {

    public int id;

    public int groupId;

    public int iconResId;

    public String name;

    /**
     * Free text; it stays null until setAssignedTo is called.
     */
    public String assignedTo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }
}
