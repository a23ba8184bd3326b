package callbacks;

/**
 * Receives events; every event method is optional.
 */
public interface EventCallbacks {
    double min(double a, double b);
}
