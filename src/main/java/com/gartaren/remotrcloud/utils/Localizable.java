/*
 * Holds a string resource id, with or without format arguments, and makes the text only when
 * resolve gets a Context, so the text follows that Context's configuration.
 */
package com.gartaren.remotrcloud.utils;

import android.content.Context;

import java.util.List;

/** A text resource resolved later, when a Context is at hand. */
public abstract class Localizable {

    public abstract java.lang.String resolve(Context context);

    /**
     * Because this class is named String, it hides java.lang.String in this file, which is why
     * resolve spells out the full name.
     */
    public static final class String extends Localizable {
        public final int resId;

        public String(int resId) {
            this.resId = resId;
        }

        @Override
        public java.lang.String resolve(Context context) {
            return context.getString(resId);
        }
    }

    public static final class StringWithArgs extends Localizable {
        public final int resId;
        public final List<?> args;

        public StringWithArgs(int resId, List<?> args) {
            this.resId = resId;
            this.args = args;
        }

        @Override
        public java.lang.String resolve(Context context) {
            // The arguments fill the placeholders in list order.
            return context.getString(resId, args.toArray());
        }
    }
}
