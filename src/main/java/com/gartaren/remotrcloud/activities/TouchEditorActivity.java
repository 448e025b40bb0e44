package com.gartaren.remotrcloud.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.client.core.screens.BaseActivity;
import app.client.core.touch.EditorController;
import app.client.core.touch.events.MouseButtonEvent;
import app.client.core.touch.events.MouseMoveEvent;
import app.client.core.touch.events.MouseWheelEvent;
import app.client.core.touch.events.ThumbstickType;
import app.client.core.touch.events.TriggerType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.e.a.c_2;

import com.gartaren.remotrcloud.input.TouchLayoutContainer;
import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.GamepadButtonType;
import com.gartaren.remotrcloud.views.CustomKeyboard;
import com.gartaren.remotrcloud.views.HorizontalListView;
import com.gartaren.vortex.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Editor for one game's touch layout. The game id, name and background URL come from intent
 * extras.
 */
public class TouchEditorActivity extends BaseActivity implements EditorController.Callback {

    @BindView(R.id.keyboardView) public CustomKeyboard keyboardView;
    @BindView(R.id.editor_background) public FrameLayout editorBackground;
    @BindView(R.id.editor_menu) public HorizontalListView editorMenu;
    @BindView(R.id.interface_container) public TouchLayoutContainer touchLayoutContainer;
    @BindView(R.id.background) public ImageView background;
    @BindView(R.id.delete_button) public ImageView deleteButton;
    @BindView(R.id.editingModeLabel) public TextView title;

    public EditorController editorController;

    public String gameId;
    public String backgroundUrl;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public Unbinder unbinder;

    /**
     * Every callback ignores its event, so touches on the layout while it is being edited produce
     * no input.
     */
    public static class EmptyInputDelegate implements InputDelegate {
        @Override
        public void onKeyDown(int playerIndex, int vk) {

        }

        @Override
        public void onKeyUp(int playerIndex, int vk) {

        }

        @Override
        public void onMouseWheel(MouseWheelEvent mouseMove) {

        }

        @Override
        public void onMouseMoved(MouseMoveEvent mouseMove, float deltaX, float deltaY) {

        }

        @Override
        public void onThumbstickMoved(int playerIndex, ThumbstickType stick, float x, float y) {

        }

        @Override
        public void onMouseButtonDown(MouseButtonEvent e) {

        }

        @Override
        public void onMouseButtonUp(MouseButtonEvent e) {

        }

        @Override
        public void onGamepadButtonDown(int playerIndex, GamepadButtonType type) {

        }

        @Override
        public void onGamepadButtonUp(int playerIndex, GamepadButtonType type) {

        }

        @Override
        public void onTriggerMoved(int playerIndex, TriggerType trigger, byte delta) {

        }
    }

    /**
     * Static helper that the dialog listeners use to leave through the back-pressed dispatcher.
     */
    public static void goBack(TouchEditorActivity activity) {
        activity.mOnBackPressedDispatcher.a();
    }

    /**
     * The isFinishing guard stops a repeated back press from reopening the dialog. With unsaved
     * changes, "yes" saves and then leaves, "no" leaves without saving, and cancel only dismisses
     * the dialog and stays.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing())
            return;

        if (editorController.hasUnsavedChanges()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(touchLayoutContainer.getContext(), R.style.DialogTheme);
            builder.a.h = getString(R.string.save_touch_layout);
            builder.b(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    editorController.saveLayout();
                    goBack(TouchEditorActivity.this);
                }
            });
            builder.a(R.string.no, new DialogInterface.OnClickListener() {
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
            AlertController.b params = builder.a;
            params.m = params.a.getText(R.string.cancel);
            builder.a.n = cancelListener;
            builder.a().show();
        } else {
            mOnBackPressedDispatcher.a();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toucheditor);
        unbinder = ButterKnife.bind(this);

        gameId = getIntent().getStringExtra("GAME_ID");
        String name = getIntent().getStringExtra("GAME_NAME");

        title.setText(name);

        backgroundUrl = getIntent().getStringExtra("BACKGROUND_URL");

        touchLayoutContainer.setInputDelegate(new EmptyInputDelegate());
        touchLayoutContainer.setDeleteView(deleteButton);




        // The views must be bound before this line because the controller receives them. The
        // callback is assigned only after initialize and loadLayout have returned.
        editorController = new EditorController(gameId, touchLayoutContainer, editorMenu, keyboardView, editorBackground, repository, settings);
        editorController.initialize();
        editorController.loadLayout();
        editorController.callback = this;


        // A null or empty URL extra means the background is fetched by game id. Errors are only
        // logged, and the background image is left unchanged.
        if (backgroundUrl == null || backgroundUrl.isEmpty()) {
            Disposable d = repository.getGame(gameId)
                    .b(Schedulers.io())
                    .a(AndroidSchedulers.mainThread())
                    .a(gameModel -> c_2.a(TouchEditorActivity.this)
                            .a(gameModel.getBackgroundUrl())
                            .a(background), throwable -> {
                        Log.e("APP", "Error get game by id: " + throwable.getLocalizedMessage());
                        throwable.printStackTrace();
                    });

            disposables.b(d);
        } else {
            c_2.a(this)
                    .a(backgroundUrl)
                    .a(background);
        }

    }

    /**
     * The pending game fetch is disposed before the views are unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        unbinder.unbind();
    }

    /**
     * A back request from the editor goes through the same unsaved-changes check as the system
     * back press.
     */
    @Override
    public void onBackRequested() {
        onBackPressed();
    }
}
