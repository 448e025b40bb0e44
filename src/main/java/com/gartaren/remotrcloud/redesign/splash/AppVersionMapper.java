package com.gartaren.remotrcloud.redesign.splash;

import com.gartaren.remotrcloud.models.AppVersion;
import com.gartaren.remotrcloud.models.AppVersionModel;

import io.reactivex.functions.Function;

/* Maps an AppVersionModel to a triple of required version, latest version and key. */
public final class AppVersionMapper<T, R> implements Function<T, R> {
    public static final AppVersionMapper INSTANCE = new AppVersionMapper();

    @Override
    public Object apply(Object obj) throws Exception {
        AppVersionModel appVersionModel = (AppVersionModel) obj;
        // A null model is rejected; throw null raises a NullPointerException.
        if (appVersionModel == null) {
            throw null;
        }
        // Order is required, latest, then key; the key passes through unwrapped.
        return new kotlin.Triple<>(new AppVersion(appVersionModel.getRequiredVersion()), new AppVersion(appVersionModel.getLatestVersion()), appVersionModel.getKey());
    }
}
