// Placeholder until cloud/gaming/client/input/TouchLayoutEditor.java (the "input" developer's) joins the build; delete it then.
package cloud.gaming.client.input;

import android.view.View;
import android.widget.FrameLayout;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;

import app.common.core.api.ApiService;
import io.reactivex.disposables.CompositeDisposable;

public class TouchLayoutEditor {
    public EditModeListener editModeListener;
    public boolean editing;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final TouchLayoutContainer container;

    public TouchLayoutEditor(String gameId, TouchLayoutContainer container, InputController inputController, HorizontalListView menu,
            CustomKeyboard keyboard, FrameLayout editorBackground, GamesRepository repository, ApiService api) {
        this.container = container;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void showTouchControls() {
        container.setVisibility(View.VISIBLE);
    }

    public interface EditModeListener {
        void onEditModeChanged(boolean editing);
    }
}
