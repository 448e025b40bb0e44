/*
 * Runs edit mode for a game's touch controls in two setups. The play screen passes an
 * InputController and switches edit mode on and off; the stand-alone screen passes none and stays
 * in edit mode until done asks its callback to go back. initialize builds the editor strip as a
 * list of MenuItem actions that add widgets to the container. Layouts move as JSON through Gson:
 * loadLayout fetches from the API, caching a good reply locally and falling back to that cache,
 * and leaving edit mode calls saveLayout when the serialized layout differs from savedLayout. The
 * callbacks of both requests run on the main thread.
 */
package cloud.gaming.client.input;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.core.api.ApiService;
import client.app.core.input.controls.LabeledKey;
import client.app.core.input.controls.MouseButton;
import client.app.core.input.widgets.Lockable;
import client.core.app.stream.input.XinputButton;
import cloud.client.core.settings.SettingsStore;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.input.types.DPadType;
import com.gartaren.remotrcloud.models.ResponseStatus;
import com.gartaren.remotrcloud.models.TouchLayoutResponseModel;
import com.gartaren.remotrcloud.models.WidgetModel;
import com.gartaren.remotrcloud.repositories.GamesRepository;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.vortex.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Edit mode of a game's on-screen controls: a strip of items adds buttons, pads and sticks,
 * widgets are dragged (or dropped on the delete view), and the layout is loaded from and saved to
 * the backend (games/{id}/touch-layout), with a local copy under TOUCH_LAYOUT_<gameId> for when the
 * backend cannot be reached. On the play screen edit mode is entered and left with setEditing; the
 * stand-alone editor screen is always in it.
 */
public class TouchLayoutEditor {

    public interface EditModeListener {
        void onEditModeChanged(boolean editing);
    }

    public interface Callback {
        void onBackRequested();
    }

    public static final String TAG = "TouchLayoutEditor";
    /**
     * Prefix of the preferences key; the game id completes it, so each game keeps its own local
     * copy of its layout.
     */
    public static final String LAYOUT_KEY_PREFIX = "TOUCH_LAYOUT_";

    public final String gameId;
    public final TouchLayoutContainer container;
    public final InputController inputController;
    public final HorizontalListView editorMenu;
    public final CustomKeyboard keyboard;
    public final FrameLayout editorBackground;
    public final GamesRepository repository;
    public final ApiService api;
    public final SharedPreferences preferences;
    public final Gson gson = new Gson();

    /**
     * Told after each real switch of edit mode, once the views have been updated.
     */
    public EditModeListener editModeListener;
    public boolean editing;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Used only by the stand-alone editor when done is chosen; may be null.
     */
    public Callback callback;
    /** The layout as last loaded or saved, as JSON. */
    public String savedLayout = "[]";

    /** The play screen's editor: controls stay hidden until showTouchControls. */
    public TouchLayoutEditor(String gameId, TouchLayoutContainer container, InputController inputController,
                             HorizontalListView editorMenu, CustomKeyboard keyboard, FrameLayout editorBackground,
                             GamesRepository repository, ApiService api) {
        // Preferences come from a new SettingsStore on the container's context, whereas the
        // stand-alone editor is handed its store.
        this(gameId, container, inputController, editorMenu, keyboard, editorBackground, repository, api,
                new SettingsStore(container.getContext()).preferences);
        container.setVisibility(View.GONE);
        // initialize and loadLayout run at once here, so the play screen does not need to call
        // them.
        initialize();
        loadLayout();
    }

    /** The stand-alone editor screen's editor; it calls initialize and loadLayout itself. */
    public TouchLayoutEditor(String gameId, TouchLayoutContainer container, HorizontalListView editorMenu,
                             CustomKeyboard keyboard, FrameLayout editorBackground, GamesRepository repository,
                             SettingsStore settings) {
        // The missing InputController marks the stand-alone editor: initialize then enters edit
        // mode, and done asks the callback to go back.
        this(gameId, container, null, editorMenu, keyboard, editorBackground, repository, repository.api,
                settings.preferences);
    }

    private TouchLayoutEditor(String gameId, TouchLayoutContainer container, InputController inputController,
                              HorizontalListView editorMenu, CustomKeyboard keyboard, FrameLayout editorBackground,
                              GamesRepository repository, ApiService api, SharedPreferences preferences) {
        this.gameId = gameId;
        this.container = container;
        this.inputController = inputController;
        this.editorMenu = editorMenu;
        this.keyboard = keyboard;
        this.editorBackground = editorBackground;
        this.repository = repository;
        this.api = api;
        this.preferences = preferences;
    }

    /** One entry of the editor strip. */
    public static final class MenuItem {
        public final int labelResId;
        public final Runnable action;

        MenuItem(int labelResId, Runnable action) {
            this.labelResId = labelResId;
            this.action = action;
        }
    }

    /**
     * Rebuilt by initialize; the strip's adapter holds this same list.
     */
    public final List<MenuItem> menuItems = new ArrayList<>();

    /** Fills the editor strip; the stand-alone editor enters edit mode here. */
    public void initialize() {
        // Cleared first, so calling initialize again does not duplicate the strip's entries.
        menuItems.clear();
        menuItems.add(new MenuItem(R.string.touch_editor_add_key, this::addKeyboardKey));
        addButtonItem(R.string.label_xinput_a, XinputButton.XINPUT_A.value);
        addButtonItem(R.string.label_xinput_b, XinputButton.XINPUT_B.value);
        addButtonItem(R.string.label_xinput_x, XinputButton.XINPUT_X.value);
        addButtonItem(R.string.label_xinput_y, XinputButton.XINPUT_Y.value);
        addButtonItem(R.string.label_mouse_left_button, MouseButton.LEFT.value);
        addButtonItem(R.string.label_mouse_right_button, MouseButton.RIGHT.value);
        addDpadItem(R.string.touch_editor_dpad_arrows, DPadType.ARROWS);
        addDpadItem(R.string.touch_editor_dpad_wasd, DPadType.WASD);
        addDpadItem(R.string.touch_editor_dpad_xinput_buttons, DPadType.XINPUT_BUTTONS);
        addDpadItem(R.string.touch_editor_dpad_xinput_dpad, DPadType.XINPUT_DPAD);
        addDpadItem(R.string.touch_editor_dpad_mouse, DPadType.MOUSE);
        addStickItem(R.string.analog_left_stick, XinputButton.XINPUT_LEFT_THUMB.value);
        addStickItem(R.string.analog_right_stick, XinputButton.XINPUT_RIGHT_THUMB.value);
        // The mouse stick uses 0 as its LabeledKey code.
        addStickItem(R.string.analog_mouse, 0);
        menuItems.add(new MenuItem(R.string.touch_editor_done, this::done));

        if (editorMenu != null) {
            // The resource id 0 goes unused because getView is overridden.
            editorMenu.setAdapter(new ArrayAdapter<MenuItem>(editorMenu.getContext(), 0, menuItems) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    // Builds a new TextView for every row without reusing convertView, and
                    // converts 12 dp of padding to pixels for the current display.
                    TextView text = new TextView(getContext());
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                            getContext().getResources().getDisplayMetrics());
                    text.setPadding(padding, padding, padding, padding);
                    text.setGravity(Gravity.CENTER);
                    text.setTextColor(Color.WHITE);
                    text.setText(getItem(position).labelResId);
                    return text;
                }
            });
            // A click runs the item's action, so the strip shows items in the order they were
            // added above.
            editorMenu.setOnItemClickListener((position, item) -> ((MenuItem) item).action.run());
        }
        if (inputController == null) {
            // The stand-alone editor starts editing straight away; the play screen enters edit
            // mode only through setEditing.
            setEditing(true);
        }
    }

    private void addButtonItem(int labelResId, int keyCode) {
        // The button text is the label string, read at click time; the key code is the
        // XinputButton or MouseButton value, and the modifiers are 0.
        menuItems.add(new MenuItem(labelResId, () ->
                container.addButton(container.getContext().getString(labelResId), keyCode, 0)));
    }

    private void addDpadItem(int labelResId, DPadType type) {
        menuItems.add(new MenuItem(labelResId, () -> container.addDpadWidget(type)));
    }

    private void addStickItem(int labelResId, int keyCode) {
        menuItems.add(new MenuItem(labelResId, () -> container.addLabeledWidget(new LabeledKey(keyCode, labelResId))));
    }

    /** The next key of the on-screen keyboard becomes a button (its close key adds nothing). */
    private void addKeyboardKey() {
        if (keyboard == null) {
            return;
        }
        // The listener hides the keyboard before anything else, so even the close key leaves it
        // hidden; the keyboard is shown only after the listener is registered.
        keyboard.getSingleKey((key, primaryCode, metaState) -> {
            keyboard.hide();
            if (primaryCode != CustomKeyboard.CLOSE_CODE) {
                container.addButton(key, primaryCode, metaState);
            }
        });
        keyboard.show();
    }

    private void done() {
        // The stand-alone editor neither leaves edit mode nor saves here; it only asks to go back.
        if (inputController == null) {
            if (callback != null) {
                callback.onBackRequested();
            }
        } else {
            // On the play screen, leaving edit mode also saves a changed layout.
            setEditing(false);
        }
    }

    /**
     * Entering unlocks the widgets for dragging, shows the editor strip and background and keeps
     * touches off the video; leaving locks them again and saves a changed layout.
     */
    public void setEditing(boolean editing) {
        // Asking for the current mode returns early, so the listener and saves fire only on a real
        // change.
        if (this.editing == editing) {
            return;
        }
        // Assigned before showTouchControls, so that call sees editing and does not lock the
        // widgets.
        this.editing = editing;
        int visibility = editing ? View.VISIBLE : View.GONE;
        if (editorBackground != null) {
            editorBackground.setVisibility(visibility);
        }
        if (editorMenu != null) {
            editorMenu.setVisibility(visibility);
        }
        if (editing) {
            showTouchControls();
            container.locked = false;
            // Only children implementing Lockable can be unlocked; other children are left as they
            // are.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof Lockable) {
                    ((Lockable) container.getChildAt(i)).unlock();
                }
            }
        } else {
            // Widgets are locked before the layout is compared and saved.
            container.lockAll();
            if (keyboard != null && keyboard.isVisible()) {
                keyboard.hide();
            }
            // An unchanged layout costs no request; a change since the last load or save is
            // written locally and uploaded.
            if (hasUnsavedChanges()) {
                saveLayout();
            }
        }
        // Only the play screen has a video view to lock or unlock; the stand-alone editor skips
        // this step.
        if (inputController != null && inputController.videoView != null) {
            if (editing) {
                inputController.videoView.unlock();
            } else {
                inputController.videoView.lock();
            }
        }
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editing);
        }
    }

    /** Shows the container and every widget in it, locked (unless editing). */
    public void showTouchControls() {
        // Locks only outside edit mode; setEditing(true) calls this after setting editing, so the
        // widgets it is about to unlock are not locked first.
        if (!editing) {
            container.lockAll();
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child is made visible before the container itself.
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }
        container.setVisibility(View.VISIBLE);
    }

    public void loadLayout() {
        // The request runs on the io scheduler and reports on the main thread; its subscription is
        // added to disposables.
        disposables.add(api.getTouchLayout(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    String layout = response.getTouchLayoutSerialized();
                    // A successful reply with a layout replaces the local copy and is applied; any
                    // other status, or a missing layout, falls back to the local copy.
                    if (response.getStatus() == ResponseStatus.SUCCESS && layout != null) {
                        preferences.edit().putString(LAYOUT_KEY_PREFIX + gameId, layout).apply();
                        applyLayout(layout);
                    } else {
                        applyStoredLayout();
                    }
                }, error -> {
                    // A failed request is only logged, and then the local copy is tried.
                    Log.w(TAG, "Touch layout not loaded: " + error);
                    applyStoredLayout();
                }));
    }

    private void applyStoredLayout() {
        // With no local copy, the container keeps whatever it already holds and savedLayout stays
        // unchanged.
        String stored = preferences.getString(LAYOUT_KEY_PREFIX + gameId, null);
        if (stored != null) {
            applyLayout(stored);
        }
    }

    private void applyLayout(String json) {
        container.setTouchLayout(gson.fromJson(json, WidgetModel[].class));
        // savedLayout is the container's own re-serialization, not the input JSON, so
        // hasUnsavedChanges compares two strings from the same serializer and returns false right
        // after loading.
        savedLayout = currentLayout();
    }

    private String currentLayout() {
        return gson.toJson(container.getTouchLayout());
    }

    public boolean hasUnsavedChanges() {
        // A plain string comparison, so moving a widget away and back to the same values counts as
        // unchanged.
        return !currentLayout().equals(savedLayout);
    }

    public void saveLayout() {
        final String layout = currentLayout();
        // savedLayout and the local copy are updated before the upload, so a failed upload is only
        // logged: the layout no longer counts as unsaved, and the next successful load replaces
        // the local copy.
        savedLayout = layout;
        preferences.edit().putString(LAYOUT_KEY_PREFIX + gameId, layout).apply();
        TouchLayoutResponseModel body = new TouchLayoutResponseModel();
        body.touchLayout = layout;
        disposables.add(api.saveTouchLayout(gameId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The status arrives here as a string and is parsed with
                    // ResponseStatus.fromString before the check.
                    if (ResponseStatus.fromString(response.getStatus()) != ResponseStatus.SUCCESS) {
                        Log.w(TAG, "Touch layout not saved: " + response.getStatus());
                    }
                }, error -> Log.w(TAG, "Touch layout not saved: " + error)));
    }
}
