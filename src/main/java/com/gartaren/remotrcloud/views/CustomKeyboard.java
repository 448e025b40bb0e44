/*
 * An on-screen keyboard view that can be driven by touch or by D-pad and gamepad keys. Each key
 * goes either to an InputDelegate as a down/up pair or, once, to a pending SingleKeyCallback. Two
 * Keyboard layouts are each wrapped with their own modifier bits, and currentKeyboard selects
 * which one is drawn, navigated and updated. show() and hide() run slide animations whose end
 * listeners toggle enabled state, focus, layout height and the visible flag, and onKeyDown and
 * onKeyUp act only while visible is true. The shift key rewrites single-character labels in place,
 * and the switch key swaps layouts while keeping the selection on the switch key.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.SoundEffectConstants;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gartaren.remotrcloud.input.delegates.InputDelegate;
import com.gartaren.vortex.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomKeyboard extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    /**
     * Set by getSingleKey; while non-null, the next released key goes to this callback instead of
     * the delegate and the field is then cleared, so each registration receives one key.
     */
    public SingleKeyCallback singleKeyCallback = null;
    /**
     * Invoked at the start of hide(), before the slide-out animation starts.
     */
    public HideCallback hideCallback = null;

    /**
     * Custom codes matched against the primary code in onRelease; the switch code is also searched
     * for in setKeyboard to place the selection.
     */
    public static final int CLOSE_CODE = -1000;
    public static final int EMAIL_KEY_CODE = -1001;
    public static final int KEYBOARD_SWITCH_KEY_CODE = -1002;

    /**
     * Mirrors which layout currentKeyboard holds; onRelease reads it to decide which way the
     * switch key flips.
     */
    public KeyboardMode keyboardMode = KeyboardMode.STANDARD;

    /**
     * Key highlighted for D-pad navigation, marked pressed so it draws highlighted;
     * selectedKeyPosition is its index in the current layout's key list, and the two must change
     * together.
     */
    public Keyboard.Key selectedKey;
    public int selectedKeyPosition = 0;

    /**
     * Set true at the start of show() and false only when the hide animation ends, so key events
     * are still consumed during the slide-out.
     */
    public boolean visible = false;
    public InputDelegate inputDelegate;

    public final Animation showAnimation;
    public final Animation hideAnimation;

    /**
     * Pairs a layout with its own modifier bits, so each layout keeps its shift and other modifier
     * state across switches.
     */
    public static class KeyboardWrapper {
        public final Keyboard keyboard;
        // Modifier bits: 1 = code 56, 2 = code 29, 4 = shift
        public int metaState;

        public KeyboardWrapper(Keyboard keyboard) {
            this.keyboard = keyboard;
        }
    }

    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * view's context here.
     */
    public final KeyboardWrapper keyboard = new KeyboardWrapper(new Keyboard(getContext(), R.xml.keyboard, R.integer.ModeNormal));
    public final KeyboardWrapper alternateKeyboard = new KeyboardWrapper(new Keyboard(getContext(), R.xml.keyboard2, R.integer.ModeNormal));
    /**
     * Starts on the standard layout; show() installs it on the view if the view holds a different
     * Keyboard.
     */
    public KeyboardWrapper currentKeyboard = keyboard;

    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the view as its own listener, so onPress and onRelease below receive touch
        // input.
        this.setOnKeyboardActionListener(this);
        setPreviewEnabled(false);
        setHapticFeedbackEnabled(true);
        // playSoundEffect in onPress and onKeyDown plays only while sound effects are enabled on
        // the view.
        setSoundEffectsEnabled(true);

        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is enabled and takes focus only after the slide-in ends, so D-pad
                // events reach it once it is fully shown.
                setEnabled(true);
                requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide-out, the height collapses to zero so the view stops taking
                // space, and visible is cleared last; show() restores WRAP_CONTENT.
                setEnabled(false);
                clearFocus();
                getLayoutParams().height = 0;
                requestLayout();
                visible = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Rewrites every one-character label of the current layout to its shifted or unshifted partner
     * from the pairs below, then redraws all keys. Only labels change; key codes stay as they
     * were. A label already in the target form maps to itself, so repeated calls have no further
     * effect, which lets show() call it every time.
     */
    private void processShiftState() {
        for (Keyboard.Key key : currentKeyboard.keyboard.getKeys()) {
            if (key.label != null && key.label.length() == 1) {
                char code = key.label.charAt(0);
                char newCode = code;

                // Bit 4 of the current layout's metaState is the shift flag.
                if ((currentKeyboard.metaState & 4) == 4) {
                    if (code >= 'a' && code <= 'z') {
                        // Lower case becomes upper case by subtracting 32, e.g. 'q' (113) becomes
                        // 'Q' (81).
                        newCode = (char) (key.label.charAt(0) - ('a' - 'A'));
                    } else {
                        switch (code) {
                            case '`': newCode = '~'; break;
                            case '1': newCode = '!'; break;
                            case '2': newCode = '@'; break;
                            case '3': newCode = '#'; break;
                            case '4': newCode = '$'; break;
                            case '5': newCode = '%'; break;
                            case '6': newCode = '^'; break;
                            case '7': newCode = '&'; break;
                            case '8': newCode = '*'; break;
                            case '9': newCode = '('; break;
                            case '0': newCode = ')'; break;
                            case '-': newCode = '_'; break;
                            case '=': newCode = '+'; break;
                            case '\\': newCode = '|'; break;
                            case '[': newCode = '{'; break;
                            case ']': newCode = '}'; break;
                            case ';': newCode = ':'; break;
                            case '\'': newCode = '"'; break;
                            case ',': newCode = '<'; break;
                            case '.': newCode = '>'; break;
                            case '/': newCode = '?'; break;
                        }
                    }
                } else {
                    if (code >= 'A' && code <= 'Z') {
                        newCode = (char) (key.label.charAt(0) + ('a' - 'A'));
                    } else {
                        switch(code) {
                            case '~': newCode = '`'; break;
                            case '!': newCode = '1'; break;
                            case '@':
                                // An '@' key that carries exactly two codes keeps its '@' label
                                // when unshifted; any other '@' label reverts to '2'.
                                if (key.codes.length != 2) {
                                    newCode = '2';
                                }
                                break;
                            case '#': newCode = '3'; break;
                            case '$': newCode = '4'; break;
                            case '%': newCode = '5'; break;
                            case '^': newCode = '6'; break;
                            case '&': newCode = '7'; break;
                            case '*': newCode = '8'; break;
                            case '(': newCode = '9'; break;
                            case ')': newCode = '0'; break;
                            case '_': newCode = '-'; break;
                            case '+': newCode = '='; break;
                            case '|': newCode = '\\'; break;
                            case '{': newCode = '['; break;
                            case '}': newCode = ']'; break;
                            case ':': newCode = ';'; break;
                            case '"': newCode = '\''; break;
                            case '<': newCode = ','; break;
                            case '>': newCode = '.'; break;
                            case '?': newCode = '/'; break;
                        }
                    }
                }
                if (newCode != code) {
                    key.label = String.valueOf(newCode);
                }
            }
        }

        invalidateAllKeys();
    }

    /**
     * Moves the selection to the key containing point (x, y) in keyboard coordinates. The D-pad
     * handlers pass a point just past the current key's edge. Coordinates outside the layout wrap
     * to 10 pixels inside the opposite edge, so leaving one side lands on the other. selectedKey
     * must already be set. If no key contains the point, the selection stays as it was.
     */
    private void selectKey(int x, int y) {
        //Korekta x i y jeśli nie znajdują się na klawiaturze (aby która by była zaznaczona)
        if (x < 0) {
            // With a layout 1000 wide, x = -5 becomes 990 and x = 1000 becomes 10.
            x = currentKeyboard.keyboard.getMinWidth() - 10;
        } else if (x >= currentKeyboard.keyboard.getMinWidth()) {
            x = 10;
        }
        if (y < 0) {
            y = currentKeyboard.keyboard.getHeight() - 10;
        } else if (y >= currentKeyboard.keyboard.getHeight()) {
            y = 10;
        }

        // The search starts at the current index and runs backward when the target lies above the
        // selected key's vertical center and forward when below, which relies on keys being listed
        // row by row from top to bottom. On the center line, a target right of the key searches
        // forward, otherwise backward.
        int dir = 0;
        int k = 0;
        int keyTargetCenterY = selectedKey.y + (selectedKey.height / 2);
        if (y < keyTargetCenterY) {
            k = selectedKeyPosition;
            dir = -1;
        } else if (y == keyTargetCenterY) {
            if (x > (selectedKey.x + selectedKey.width)) {
                k = selectedKeyPosition;
                dir = 1;
            } else {
                k = selectedKeyPosition;
                dir = -1;
            }
        } else if (y > keyTargetCenterY) {
            k = selectedKeyPosition;
            dir = 1;
        }
        // The loop stops at either end of the list, and the first key whose bounds include the
        // point wins; the bounds are inclusive, so on a shared border the key met first in the
        // search direction is chosen.
        for (int i = k; ( (dir > 0 && i < currentKeyboard.keyboard.getKeys().size()) || (dir < 0 && i >= 0)); i += dir) {
            Keyboard.Key key = currentKeyboard.keyboard.getKeys().get(i);
            if ( x >= key.x && x <= key.x + key.width && y >= key.y && y <= key.y + key.height) {
                if (selectedKey != null) {
                    selectedKey.pressed = false;
                }
                selectedKey = key;
                // The old key is redrawn before the index changes and the new one after, so both
                // highlight states are repainted.
                invalidateKey(selectedKeyPosition);
                selectedKeyPosition = i;
                selectedKey.pressed = true;
                invalidateKey(selectedKeyPosition);
                return;
            }
        }
    }

    /**
     * Sends key-down at once and key-up 5 ms later on a Timer thread, so onKeyUp runs off the UI
     * thread. Nothing is sent while no delegate is set. Each call creates its own Timer.
     */
    private void sendKeyDownUp(final int keyCode, final int metaState) {
        if (inputDelegate != null) {
            inputDelegate.onKeyDown(keyCode, metaState);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    inputDelegate.onKeyUp(keyCode, metaState);
                    // One key up per timer; cancelling ends its thread.
                    timer.cancel();
                }
            }, 5);
        }
    }

    /**
     * Makes the chosen layout current, installs it on the view and clears any pressed keys. With
     * keepSwitchKeyLocation, the selection moves to the layout's switch key, so pressing again
     * toggles back; if several keys carry that code the last one is chosen, and if none does the
     * previous selection is kept. Otherwise the first key is selected.
     */
    private void setKeyboard(KeyboardMode mode, boolean keepSwitchKeyLocation) {
        if (KeyboardMode.ALTERNATE.equals(mode)) {
            currentKeyboard = alternateKeyboard;
        } else {
            currentKeyboard = keyboard;
        }

        // Calls the inherited setKeyboard(Keyboard) overload, not this method.
        setKeyboard(currentKeyboard.keyboard);

        for (int i = 0; i < currentKeyboard.keyboard.getKeys().size(); i++) {
            Keyboard.Key key = currentKeyboard.keyboard.getKeys().get(i);
            if (key != null) {
                if (key.pressed) {
                    key.pressed = false;
                    invalidateKey(i);
                }

                if (keepSwitchKeyLocation) {
                    if (key.codes != null && key.codes.length >= 1) {
                        if (key.codes[0] == KEYBOARD_SWITCH_KEY_CODE) {
                            selectedKey = key;
                            selectedKeyPosition = i;
                            invalidateKey(i);
                        }
                    }
                }
            }
        }

        if (!keepSwitchKeyLocation) {
            selectedKey = currentKeyboard.keyboard.getKeys().get(0);
            selectedKeyPosition = 0;
            invalidateKey(selectedKeyPosition);
        }

        // The mode is recorded last, after the selection has moved.
        keyboardMode = mode;
    }

    public void swipeRight() {

    }

    public void swipeLeft() {

    }

    public void swipeDown() {

    }

    public void swipeUp() {

    }

    public void onPress(int primaryCode) {
        // The flags make the vibration happen regardless of the view and system haptic settings.
        this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING|HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        this.playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * Handles each released key, whether it comes from touch or from the center/A button through
     * onKeyDown. The switch key always toggles layouts. Otherwise a pending SingleKeyCallback
     * receives the key once and is cleared. Without a callback, close hides the keyboard, the
     * email key sends a fixed code, and any other code updates the modifier bits before being sent
     * as a down/up pair.
     */
    public void onRelease(int primaryCode) {
        if (primaryCode == KEYBOARD_SWITCH_KEY_CODE) {
            if (KeyboardMode.ALTERNATE.equals(keyboardMode)) {
                setKeyboard(KeyboardMode.STANDARD, true);
            } else {
                setKeyboard(KeyboardMode.ALTERNATE, true);
            }
        } else if (singleKeyCallback != null) {
            String key = "";
            if (primaryCode == CLOSE_CODE) {
                if (KeyboardMode.ALTERNATE.equals(keyboardMode)) {
                    setKeyboard(KeyboardMode.STANDARD, false);
                }
                // Close is reported with an empty label; the keyboard stays shown.
                singleKeyCallback.onSingleKey(key, primaryCode, currentKeyboard.metaState);
                singleKeyCallback = null;
            } else if (primaryCode == EMAIL_KEY_CODE) {
                // Reports '@' with code 3 and meta 4, ignoring the layout's modifier bits.
                singleKeyCallback.onSingleKey("@", 3, 4);
                singleKeyCallback = null;
            } else {
                // Takes the label of every key that lists primaryCode among its codes, so the last
                // match wins and no match leaves the label empty. Matching keys also lose on and
                // pressed, which removes the D-pad highlight from such a key.
                for (Keyboard.Key k : currentKeyboard.keyboard.getKeys()) {
                    for (int i : k.codes) {
                        if (i == primaryCode) {
                            key = (String) k.label;
                            k.on = false;
                            k.pressed = false;
                        }
                    }
                }
                invalidateAllKeys();
                if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    // Shift is reported with the resource-defined Shift code and no modifiers
                    // instead of its raw code.
                    singleKeyCallback.onSingleKey(key, getResources().getInteger(R.integer.Shift), 0);
                } else {
                    singleKeyCallback.onSingleKey(key, primaryCode, currentKeyboard.metaState );
                }
                singleKeyCallback = null;
            }
        } else {
            if (primaryCode == CLOSE_CODE) {
                if (KeyboardMode.ALTERNATE.equals(keyboardMode)) {
                    setKeyboard(KeyboardMode.STANDARD, false);
                }
                hide();
            } else if (primaryCode == EMAIL_KEY_CODE) {
                sendKeyDownUp(3, 4);
            } else {
                // Modifier keys flip their bit before sending, so the modifier's own down/up
                // already carries its new state; e.g. from 0, shift gives 4, code 29 then gives 6,
                // and shift again gives 2.
                if (primaryCode == 56 || primaryCode == 29 || primaryCode == Keyboard.KEYCODE_SHIFT) {
                    if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                        currentKeyboard.metaState ^= 4;
                        // Shift also updates the view's shifted state and relabels the keys.
                        setShifted((currentKeyboard.metaState & 4) == 4);
                        processShiftState();
                    } else if (primaryCode == 29) {
                        currentKeyboard.metaState ^= 2;
                    } else if (primaryCode == 56) {
                        currentKeyboard.metaState ^= 1;
                    }
                }

                sendKeyDownUp(primaryCode, currentKeyboard.metaState);
            }
        }
    }

    public void onKey(int primaryCode, int[] keyCodes) {

    }

    public void onText(CharSequence text) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the smaller of the offered height and the keyboard's own height, or zero
        // before any keyboard is set; the width always takes the full offered size.
        if (getKeyboard() == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.min(MeasureSpec.getSize(heightMeasureSpec), getKeyboard().getHeight()));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Handles D-pad and gamepad keys only while visible. Each direction first selects key 0 if
     * nothing is selected; otherwise it targets a point 10 pixels past the selected key's edge,
     * centered on the other axis, and selectKey finds and wraps. Center or A activates the
     * selection, and back or B cancels a pending single-key request with CLOSE_CODE or else hides.
     * Handled keys return true, all others false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (visible) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (null == selectedKey) {
                    selectedKey = currentKeyboard.keyboard.getKeys().get(0);
                    selectedKey.pressed = true;
                    selectedKeyPosition = 0;
                    invalidateKey(selectedKeyPosition);
                } else {
                    // For a key at y 0 with height 80, the target is y 90, in the row below.
                    selectKey(selectedKey.x + (selectedKey.width / 2), selectedKey.y + selectedKey.height + 10);
                }
                playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (null == selectedKey) {
                    selectedKey = currentKeyboard.keyboard.getKeys().get(0);
                    selectedKey.pressed = true;
                    selectedKeyPosition = 0;
                    invalidateKey(selectedKeyPosition);
                } else {
                    selectKey(selectedKey.x + (selectedKey.width / 2), selectedKey.y - 10);
                }
                playSoundEffect(SoundEffectConstants.NAVIGATION_UP);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (null == selectedKey) {
                    selectedKey = currentKeyboard.keyboard.getKeys().get(0);
                    selectedKey.pressed = true;
                    selectedKeyPosition = 0;
                    invalidateKey(selectedKeyPosition);
                } else {
                    selectKey(selectedKey.x - 10, selectedKey.y + (selectedKey.height / 2));
                }
                playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (null == selectedKey) {
                    selectedKey = currentKeyboard.keyboard.getKeys().get(0);
                    selectedKey.pressed = true;
                    selectedKeyPosition = 0;
                    invalidateKey(selectedKeyPosition);
                } else {
                    selectKey(selectedKey.x + selectedKey.width + 10, selectedKey.y + (selectedKey.height / 2));
                }
                playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                if (null == selectedKey) {
                    selectedKey = currentKeyboard.keyboard.getKeys().get(0);
                    selectedKey.pressed = true;
                    selectedKeyPosition = 0;
                    invalidateKey(selectedKeyPosition);
                } else {
                    // Only the first code of the selected key is used.
                    onRelease(selectedKey.codes[0]);
                }
                playSoundEffect(SoundEffectConstants.CLICK);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                    keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                if (singleKeyCallback != null) {
                    // Only the callback is notified; the keyboard is not hidden in this case.
                    singleKeyCallback.onSingleKey("", CLOSE_CODE, currentKeyboard.metaState);
                    singleKeyCallback = null;
                } else {
                    hide();
                }
                return true;
            }
        }

        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the up events of the same eight keys whose down events onKeyDown handles, so
        // they do not reach other views while visible.
        return visible && (
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_A ||
                keyCode == KeyEvent.KEYCODE_BUTTON_B ||
                keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                keyCode == KeyEvent.KEYCODE_BACK
            );
    }

    /**
     * Cancels any running slide, restores the layout height, sets visible at once and starts the
     * slide-in; enabling and focus follow when it ends. processShiftState then reapplies the
     * current layout's shift state to its labels.
     */
    public void show() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        // Makes sure the view draws currentKeyboard before it slides in.
        if (getKeyboard() != currentKeyboard.keyboard) {
            setKeyboard(currentKeyboard.keyboard);
        }

        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
        visible = true;
        startAnimation(showAnimation);
        processShiftState();
    }

    /**
     * The callback runs first, then the slide-out starts; the view stays visible, and keeps
     * consuming events, until the hide animation's end listener collapses it.
     */
    public void hide() {
        if (hideCallback != null) {
            hideCallback.onHide();
        }
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        startAnimation(hideAnimation);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setInputDelegate(InputDelegate inputDelegate) {
        this.inputDelegate = inputDelegate;
    }

    public void setHideCallback(HideCallback callback) {
        this.hideCallback = callback;
    }

    public void getSingleKey(SingleKeyCallback callback) {
        // Only registers the callback; the key arrives later through onRelease or the back/B
        // button.
        this.singleKeyCallback = callback;
    }

    /**
     * Returns the label of the first key in the current layout whose first code equals keyCode, or
     * an empty string when none does.
     */
    public String getLabelForKeyCode(int keyCode) {
        for  (Keyboard.Key k : currentKeyboard.keyboard.getKeys()) {
            if (k.codes != null && k.codes.length > 0 && k.codes[0] == keyCode) {
                return k.label.toString();
            }
        }

        return "";
    }

    /**
     * Receives one key as its label, primary code and modifier bits; for close the label is empty.
     */
    public interface SingleKeyCallback {
        void onSingleKey(String key, int primaryCode, int metaState);
    }

    public interface HideCallback {
        void onHide();
    }

    public enum KeyboardMode {
        STANDARD,
        ALTERNATE
    }
}
