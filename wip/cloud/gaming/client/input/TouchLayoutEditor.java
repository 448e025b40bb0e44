// Placeholder until src/main/java/cloud/gaming/client/input/TouchLayoutEditor.java (input) joins the build; delete it then.
package cloud.gaming.client.input;

import android.widget.FrameLayout;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;

import cloud.client.core.settings.SettingsStore;

public class TouchLayoutEditor {

    public interface Callback {
        void onBackRequested();
    }

    public Callback callback;

    public TouchLayoutEditor(String gameId, TouchLayoutContainer container, HorizontalListView menu, CustomKeyboard keyboard,
                             FrameLayout editorBackground, GamesRepository repository, SettingsStore settings) {
    }

    public void initialize() {
    }

    public void loadLayout() {
    }

    public boolean hasUnsavedChanges() {
        return false;
    }

    public void saveLayout() {
    }
}
