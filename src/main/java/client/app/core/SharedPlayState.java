package client.app.core;

/**
 * State shared by the screens that lead to a game session. WelcomeActivity only obtains it from the
 * component; no screen reads or writes any member of it yet.
 */
public class SharedPlayState {
}
