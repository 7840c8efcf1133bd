// Stand-in for FirebaseApp (Firebase can't run here): the default app, which carries no options.
package firebase;

public final class DefaultApp {
    private static final DefaultApp DEFAULT = new DefaultApp();

    private DefaultApp() {
    }

    public static DefaultApp get() {
        return DEFAULT;
    }
}
