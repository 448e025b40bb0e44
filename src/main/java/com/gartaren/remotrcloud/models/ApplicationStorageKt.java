package com.gartaren.remotrcloud.models;

import kotlin.Metadata;

/**
 * Store name and keys of the application storage.
 */
@Metadata(d1 = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"NTS_SHOW_KEY",
        "", "NTS_TOKEN_KEY", "SHOW_OLD_DESIGN", "STORE_NAME", "app_productionRelease"}, mv = {1, 1, 15})
public final class ApplicationStorageKt {
    public static final String STORE_NAME = "ApplicationStorage";

    public static final String NTS_TOKEN_KEY = "NTS_token";

    public static final String NTS_SHOW_KEY = "NTS_show";

    public static final String SHOW_OLD_DESIGN = "SHOW_OLD_DESIGN";
}
