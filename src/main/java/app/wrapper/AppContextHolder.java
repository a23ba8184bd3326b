package app.wrapper;

/**
 * Holds the application context for code that is given none; the app sets it at its start.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /** The application context. */
    public Object target;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }
}
