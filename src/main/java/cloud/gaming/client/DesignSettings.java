/*
 * Reads one boolean from the app's settings preferences on every call, so a changed flag takes
 * effect on the next read. Provider hands out one shared instance.
 */
package cloud.gaming.client;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.models.ApplicationStorageKt;

/**
 * Whether the old design is in use (the SHOW_OLD_DESIGN flag of the settings store, off by default).
 */
public class DesignSettings {

    public boolean getUseOldDesign() {
        return RemotrCloud.instance.appComponent.settingsProvider.get().preferences.getBoolean(ApplicationStorageKt.SHOW_OLD_DESIGN, false);
    }

    public static class Provider {
        private static final DesignSettings INSTANCE = new DesignSettings();

        public static DesignSettings getInstance() {
            return INSTANCE;
        }
    }
}
