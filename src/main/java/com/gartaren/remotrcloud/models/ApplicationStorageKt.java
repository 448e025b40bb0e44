package com.gartaren.remotrcloud.models;

/**
 * Store name and keys of the application storage.
 */
public final class ApplicationStorageKt {
    public static final String STORE_NAME = "ApplicationStorage";

    public static final String NTS_TOKEN_KEY = "NTS_token";

    public static final String NTS_SHOW_KEY = "NTS_show";

    public static final String SHOW_OLD_DESIGN = "SHOW_OLD_DESIGN";
}
