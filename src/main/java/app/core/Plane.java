package app.core;

/**
 * The plane of the points p with x*p.x + y*p.y + z*p.z = d; (x, y, z) is its normal.
 */
public class Plane {
    public double x;
    public double y;
    public double z;
    public double d;

    public Plane(double x, double y, double z, double d) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.d = d;
    }

    /** Scales the equation so that the normal has length 1; a zero normal stays as it is. */
    public void normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length != 0) {
            x /= length;
            y /= length;
            z /= length;
            d /= length;
        }
    }

    /** @return whether the planes meet: they are not parallel, or they are the same plane */
    public boolean intersects(Plane other) {
        double cx = y * other.z - z * other.y, cy = z * other.x - x * other.z, cz = x * other.y - y * other.x;
        if (Math.abs(cx) + Math.abs(cy) + Math.abs(cz) > 1e-9) {
            return true;
        }
        // Parallel normals: the same plane when d scales as the normals do.
        double ratio = Math.abs(x) > 1e-9 ? other.x / x : Math.abs(y) > 1e-9 ? other.y / y : other.z / z;
        return Math.abs(other.d - d * ratio) < 1e-9;
    }
}
