package com.gartaren.remotrcloud.redesign.splash;

import com.gartaren.remotrcloud.models.AppVersion;
import com.gartaren.remotrcloud.models.AppVersionModel;

import e.v.c.i_2;

import io.reactivex.functions.n_2;

/* Maps an AppVersionModel to a triple of required version, latest version and key. */
public final class AppVersionMapper<T, R> implements n_2<T, R> {
    public static final AppVersionMapper INSTANCE = new AppVersionMapper();

    @Override
    public Object apply(Object obj) {
        AppVersionModel appVersionModel = (AppVersionModel) obj;
        // A null model is rejected; throw null raises a NullPointerException.
        if (appVersionModel == null) {
            i_2.a("it");
            throw null;
        }
        // Order is required, latest, then key; the key passes through unwrapped.
        return new e.n_2(new AppVersion(appVersionModel.getRequiredVersion()), new AppVersion(appVersionModel.getLatestVersion()), appVersionModel.getKey());
    }
}
