package app.chart;

/**
 * A 3D scene (a:scene3d): camera and light rig.
 */
public class Scene3d {
    public String cameraPreset;
    /** In 60000ths of a degree. */
    public int fieldOfView;
    /** In thousandths of a percent. */
    public int zoom = 100000;
    /** Latitude, longitude and revolution in 60000ths of a degree; null when not set. */
    public int[] cameraRotation;
    public String lightRig;
    public String lightDirection;
    public int[] lightRotation;
}
