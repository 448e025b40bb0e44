/*
 * Checks how ButtonWidget and DpadWidget turn a WidgetModel's key code and modifier into calls on
 * an InputDelegate. The delegate is a dynamic proxy that records each call as its method name
 * followed by its arguments, so a test compares the exact sequence of calls. A widget only sends
 * input after lock(); tap() feeds a down and then an up event at one point straight to the
 * widget's onTouchEvent.
 */
package com.gartaren.vortex.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.remotrcloud.input.types.DPadType;
import com.gartaren.remotrcloud.input.widgets.ButtonWidget;
import com.gartaren.remotrcloud.input.widgets.DpadWidget;
import com.gartaren.remotrcloud.models.WidgetModel;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A locked touch button turns its key code into the matching InputDelegate calls. */
@RunWith(RobolectricTestRunner.class)
public class ButtonWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every widget in a test; tapCode clears it before each tap.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every InputDelegate method goes through this handler, which only records the call.
     */
    private final InputDelegate delegate = (InputDelegate) Proxy.newProxyInstance(
            InputDelegate.class.getClassLoader(), new Class<?>[] {InputDelegate.class},
            (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)));

    private static WidgetModel model(int keyCode, int keyModifier) {
        WidgetModel model = new WidgetModel();
        model.setKeyCode(keyCode);
        model.setKeyModifier(keyModifier);
        return model;
    }

    /**
     * Down at the current time and up 50 ms later, both at (5, 5) inside the view and with no meta
     * state.
     */
    private static void tap(ButtonWidget widget) {
        long now = SystemClock.uptimeMillis();
        widget.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        widget.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Builds a fresh locked widget for each code so one code's state cannot leak into the next,
     * and returns a copy of the calls.
     */
    private List<String> tapCode(int keyCode, int keyModifier) {
        calls.clear();
        ButtonWidget widget = new ButtonWidget(context, model(keyCode, keyModifier), delegate);
        widget.lock();
        tap(widget);
        return new ArrayList<>(calls);
    }

    @Test
    public void eachCodeFamilyReachesItsDelegateCall() {
        // 0x1E passes through as key 30 with its modifier; the test expects -3 to give the right
        // mouse button, -5 one backward wheel step with no release, -10 gamepad 0's A, -19 the
        // right trigger moved to -1 and back to 0, and -99 nothing at all.
        assertEquals(Arrays.asList("onKeyDown[30, 2]", "onKeyUp[30, 2]"), tapCode(0x1E, 2));
        assertEquals(Arrays.asList("onMouseButtonDown[RIGHT]", "onMouseButtonUp[RIGHT]"), tapCode(-3, 0));
        assertEquals(Arrays.asList("onMouseWheel[BACKWARD]"), tapCode(-5, 0));
        assertEquals(Arrays.asList("onGamepadButtonDown[0, A]", "onGamepadButtonUp[0, A]"), tapCode(-10, 0));
        assertEquals(Arrays.asList("onTriggerMoved[0, RIGHT, -1]", "onTriggerMoved[0, RIGHT, 0]"), tapCode(-19, 0));
        assertEquals(Arrays.asList(), tapCode(-99, 0));
    }

    @Test
    public void unlockedButtonSendsNothing() {
        ButtonWidget widget = new ButtonWidget(context, model(0x1E, 0), delegate);
        // Unlocked, a tap must reach no delegate method.
        widget.unlock();
        tap(widget);
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void cancelledPressIsReleased() {
        ButtonWidget widget = new ButtonWidget(context, model(0x1E, 0), delegate);
        widget.lock();
        long now = SystemClock.uptimeMillis();
        widget.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // CANCEL must release like UP: the key-up is sent and the button no longer shows as
        // pressed.
        widget.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(Arrays.asList("onKeyDown[30, 0]", "onKeyUp[30, 0]"), calls);
        assertFalse(widget.button.isPressed());
    }

    @Test
    public void dpadOfAnUnknownTypeIsSavedWithItsCode() {
        WidgetModel saved = new WidgetModel();
        // The test treats 9 as a code of no known type; writeTo must save it unchanged.
        new DpadWidget(context, model(9, 0), delegate).writeTo(saved);
        assertEquals(9, saved.getKeyCode());
    }

    @Test
    public void mouseDpadMapsItsButtonsToWheelAndMouseButtons() {
        // In mouse mode the up button sends one forward wheel step and the down button a full left
        // click.
        DpadWidget dpad = new DpadWidget(context, model(DPadType.MOUSE.keyCode, 0), delegate);
        dpad.lock();
        tap(dpad.upButton);
        tap(dpad.downButton);
        assertEquals(Arrays.asList("onMouseWheel[FORWARD]", "onMouseButtonDown[LEFT]", "onMouseButtonUp[LEFT]"), calls);
    }
}
