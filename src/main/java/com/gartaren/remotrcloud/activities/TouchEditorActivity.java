/*
 * Screen for arranging a game's on-screen touch controls. onCreate binds the views, reads the game
 * id, name and background URL from the intent, and hands the container, menu, keyboard and
 * repository to a TouchLayoutEditor. That editor does the layout work, while the container is
 * given an input delegate that drops every event, so touches only move controls. Back presses,
 * whether from the system or from the editor's callback, ask whether to save when the editor
 * reports unsaved changes. The background image is loaded either from the URL given or from the
 * game record, and that request is disposed in onDestroy.
 */
package com.gartaren.remotrcloud.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import client.app.core.input.controls.MouseButton;
import client.app.core.input.controls.MouseMove;
import client.app.core.input.controls.MouseWheel;
import cloud.gaming.client.input.TouchLayoutEditor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.input.types.Thumbstick;
import com.gartaren.remotrcloud.input.types.Trigger;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TouchEditorActivity extends BaseActivity implements TouchLayoutEditor.Callback {

    @BindView(R.id.keyboardView) public CustomKeyboard keyboardView;
    @BindView(R.id.editor_background) public FrameLayout editorBackground;
    @BindView(R.id.editor_menu) public HorizontalListView editorMenu;
    @BindView(R.id.interface_container) public TouchLayoutContainer touchLayoutContainer;
    @BindView(R.id.background) public ImageView background;
    @BindView(R.id.delete_button) public ImageView deleteButton;
    @BindView(R.id.editingModeLabel) public TextView title;

    public TouchLayoutEditor editorController;

    public String gameId;
    public String backgroundUrl;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public Unbinder unbinder;

    /**
     * Every method has an empty body, so key, mouse, thumbstick, trigger and gamepad events raised
     * by the touch controls during editing go nowhere.
     */
    public static class EmptyInputDelegate implements InputDelegate {
        @Override
        public void onKeyDown(int keyCode, int keyModifiers) {

        }

        @Override
        public void onKeyUp(int keyCode, int keyModifiers) {

        }

        @Override
        public void onMouseWheel(MouseWheel mouseWheel) {

        }

        @Override
        public void onMouseMoved(MouseMove mouseMove, float deltaX, float deltaY) {

        }

        @Override
        public void onThumbstickMoved(int playerIndex, Thumbstick stick, float x, float y) {

        }

        @Override
        public void onMouseButtonDown(MouseButton mouseButton) {

        }

        @Override
        public void onMouseButtonUp(MouseButton mouseButton) {

        }

        @Override
        public void onGamepadButtonDown(int playerIndex, GamepadButtonType type) {

        }

        @Override
        public void onGamepadButtonUp(int playerIndex, GamepadButtonType type) {

        }

        @Override
        public void onTriggerMoved(int playerIndex, Trigger trigger, byte value) {

        }
    }

    /**
     * Leaves through the back dispatcher rather than through onBackPressed, so the unsaved-changes
     * prompt is not shown a second time.
     */
    public static void goBack(TouchEditorActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Ignores back while the activity is already closing, for example if back is pressed again
        // after a dialog button has already left.
        if (isFinishing())
            return;

        // Yes saves and then leaves, No leaves without saving, and Cancel only closes the dialog
        // so the user stays in the editor.
        if (editorController.hasUnsavedChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(touchLayoutContainer.getContext(), R.style.DialogTheme);
            builder.setMessage(getString(R.string.save_touch_layout));
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editorController.saveLayout();
                    goBack(TouchEditorActivity.this);
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBack(TouchEditorActivity.this);
                }
            });
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            builder.setNeutralButton(R.string.cancel, cancelListener);
            builder.create().show();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toucheditor);
        // Binding must follow setContentView and come before the next lines, which use the bound
        // title, container and delete button.
        unbinder = ButterKnife.bind(this);

        gameId = getIntent().getStringExtra("GAME_ID");
        String name = getIntent().getStringExtra("GAME_NAME");

        title.setText(name);

        backgroundUrl = getIntent().getStringExtra("BACKGROUND_URL");

        // The delete button is handed to the container so controls can be removed from it.
        touchLayoutContainer.setInputDelegate(new EmptyInputDelegate());
        touchLayoutContainer.setDeleteView(deleteButton);




        // initialize runs before loadLayout. The callback is assigned last, so onBackRequested
        // cannot reach this activity while the layout is still loading.
        editorController = new TouchLayoutEditor(gameId, touchLayoutContainer, editorMenu, keyboardView, editorBackground, repository, settings);
        editorController.initialize();
        editorController.loadLayout();
        editorController.callback = this;


        // A null or empty URL means the game is fetched by id to find its background; errors are
        // only logged and the background stays empty.
        if (backgroundUrl == null || backgroundUrl.isEmpty()) {
            Disposable d = repository.getGame(gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(gameModel -> Glide.with(TouchEditorActivity.this)
                            .load(gameModel.getBackgroundUrl())
                            .into(background), throwable -> {
                        Log.e("APP", "Error get game by id: " + throwable.getLocalizedMessage());
                        throwable.printStackTrace();
                    });

            disposables.add(d);
        } else {
            Glide.with(this)
                    .load(backgroundUrl)
                    .into(background);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending game lookup so Glide is not started into a destroyed activity, then
        // clears the bound views.
        disposables.dispose();
        unbinder.unbind();
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }
}
