/*
 * Tracks touch pointers by id, keeping a current and a previous position for each, for up to
 * maxPointers ids. update must see each MotionEvent in order; pointer ids must stay below
 * maxPointers or the arrays overflow. Callers then read positions, per-event movement and vectors
 * between two pointers.
 */
package photonew.wrap.myeffect;

import android.view.MotionEvent;
import common.touch.geometry.Vector2D;

public class PointerTracker {
    private final int maxPointers;
    private final Vector2D[] pointers;
    private final Vector2D[] previousPointers;

    public PointerTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        pointers = new Vector2D[maxPointers];
        previousPointers = new Vector2D[maxPointers];
    }

    /**
     * Throws when either pointer is absent, so pointDiff and interpolatedDiff need both pointers
     * down.
     */
    private static Vector2D difference(Vector2D a, Vector2D b) {
        if (a == null || b == null) throw new RuntimeException("can't do this on nulls");
        return Vector2D.subtract(b, a);
    }

    public int countPointers() {
        int n = 0;
        for (Vector2D v : pointers) {
            if (v != null) n += 1;
        }
        return n;
    }

    public Vector2D pointAt(int i) {
        // Returns a zero vector instead of null for an absent pointer.
        return pointers[i] != null ? pointers[i] : new Vector2D(0f, 0f);
    }

    public Vector2D interpolatedDiff(int a, int b) {
        Vector2D a1, b1;
        // Falls back to current positions unless both pointers already have previous ones.
        if (previousPointers[a] != null && previousPointers[b] != null) {
            a1 = previousPointers[a];
            b1 = previousPointers[b];
        } else {
            a1 = pointers[a];
            b1 = pointers[b];
        }
        return difference(a1, b1);
    }

    public void update(MotionEvent event) {
        int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Clears both slots for the lifted pointer so hasPointer and countPointers drop it
                // at once.
                int i = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                pointers[i] = null;
                previousPointers[i] = null;
                break;
            default:
                for (i = 0; i < maxPointers; i++) {
                    // Slots at or past the event's pointer count are cleared.
                    if (i < event.getPointerCount()) {
                        int pointerId = event.getPointerId(i);
                        Vector2D newPoint = new Vector2D(event.getX(i), event.getY(i));

                        // A first sighting only records the point; previous stays null, so
                        // movementOf reports zero for this event.
                        if (pointers[pointerId] == null) {
                            pointers[pointerId] = newPoint;
                        } else {
                            if (previousPointers[pointerId] != null) {
                                // Copies current into previous before accepting the new point,
                                // reusing existing objects.
                                previousPointers[pointerId].set(pointers[pointerId]);
                            } else {
                                previousPointers[pointerId] = new Vector2D(newPoint);
                            }
                            // Ignore jumps that are too large to be real finger movement
                            if (Vector2D.subtract(pointers[pointerId], newPoint).length() < 64.0f) {
                                pointers[pointerId].set(newPoint);
                            }
                        }
                    } else {
                        pointers[i] = previousPointers[i] = null;
                    }
                }
        }
    }

    public Vector2D previousPointAt(int i) {
        return previousPointers[i] != null ? previousPointers[i] : new Vector2D(0f, 0f);
    }

    public Vector2D pointDiff(int a, int b) {
        return difference(pointers[a], pointers[b]);
    }

    public boolean hasPointer(int i) {
        return pointers[i] != null;
    }

    public Vector2D movementOf(int i) {
        if (!hasPointer(i)) return new Vector2D(0f, 0f);
        // Movement is the change between previous and current position; it is zero when there is
        // no previous position.
        return Vector2D.subtract(pointers[i], previousPointers[i] != null ? previousPointers[i] : pointers[i]);
    }
}
