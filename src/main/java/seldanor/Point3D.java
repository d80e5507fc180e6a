/*
 * Mutable point with public x, y and z fields. toString separates them with spaces, as in "1.0 2.0
 * 3.0".
 */
package seldanor;

/**
 * A point in three coordinates.
 */
public class Point3D {

    public double x;
    public double y;
    public double z;

    public Point3D() {}

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
