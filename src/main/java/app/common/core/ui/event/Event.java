/*
 * Wraps a LiveData value together with a flag that observers can set once they have consumed it.
 */
package app.common.core.ui.event;

/**
 * A LiveData payload meant to be handled once: the observer that handles it sets hasBeenHandled.
 */
public class Event<T> {

    public T content;
    public boolean hasBeenHandled;

    public Event(T content, boolean hasBeenHandled) {
        this.content = content;
        this.hasBeenHandled = hasBeenHandled;
    }
}
