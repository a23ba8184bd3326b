package callback;

/**
 * Receives the pictures of a capture. It is the camera module's own callback, under the name the
 * screens use.
 */
public interface ShotCallback extends e5.a {
}
