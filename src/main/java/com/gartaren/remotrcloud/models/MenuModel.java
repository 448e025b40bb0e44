/*
 * Immutable menu entry holding an id, a group id, a title and an icon resource, all fixed by the
 * constructor and exposed through getters. The title is a CharSequence, so styled text is kept as
 * given.
 */
package com.gartaren.remotrcloud.models;

/**
 * One item of a menu resource, as read by MenuParser.
 */
public class MenuModel {

    public final int id;

    public final int groupId;

    public final CharSequence title;

    public final int iconResId;

    public MenuModel(int id, int groupId, CharSequence title, int iconResId) {
        this.id = id;
        this.groupId = groupId;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public int getGroupId() {
        return groupId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
