package common.touch.geometry;

/**
 * Stand-in for the outside 2-D vector class that PointerTracker and RotatableImageView use:
 * a mutable point or direction with the vector maths they call.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Vector2D other) {
        this(other.x, other.y);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Vector2D other) {
        set(other.x, other.y);
    }

    public void add(Vector2D other) {
        x += other.x;
        y += other.y;
    }

    public float length() {
        return (float) Math.hypot(x, y);
    }

    public float getLength() {
        return length();
    }

    /** Returns a - b as a new vector. */
    public static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }

    /** Signed angle in radians that turns a onto b, in (-pi, pi]. */
    public static float angleBetween(Vector2D a, Vector2D b) {
        double angle = Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x);
        if (angle > Math.PI) angle -= 2 * Math.PI;
        if (angle <= -Math.PI) angle += 2 * Math.PI;
        return (float) angle;
    }
}
