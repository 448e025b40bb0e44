package cloud.client.core.navigation;

/**
 * Where the screens send the user; the screens' own entries join as they are built.
 */
public class Navigator {

    public static final Navigator INSTANCE = new Navigator();

    /** The build flavour. */
    public String getFlavor() {
        return "production";
    }
}
