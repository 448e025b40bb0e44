/*
 * Converts an AppVersionModel into a Triple of required version, latest version and key, usable as
 * an RxJava map Function.
 */
package com.gartaren.remotrcloud.redesign.splash;

import com.gartaren.remotrcloud.models.AppVersion;
import com.gartaren.remotrcloud.models.AppVersionModel;

import io.reactivex.functions.Function;
import kotlin.Triple;

/* Maps an AppVersionModel to a triple of required version, latest version and key. */
public final class AppVersionMapper implements Function<AppVersionModel, Triple<AppVersion, AppVersion, String>> {
    /**
     * The mapper holds no state, so this one instance can serve every caller.
     */
    public static final AppVersionMapper INSTANCE = new AppVersionMapper();

    @Override
    public Triple<AppVersion, AppVersion, String> apply(AppVersionModel appVersionModel) throws Exception {
        if (appVersionModel == null) {
            // Throwing null raises a NullPointerException, so a null model fails the mapping.
            throw null;
        }
        // Callers read the Triple by position: first is required, second is latest, third is the
        // unchanged key.
        return new Triple<>(new AppVersion(appVersionModel.getRequiredVersion()), new AppVersion(appVersionModel.getLatestVersion()), appVersionModel.getKey());
    }
}
