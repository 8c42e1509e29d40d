/*
 * Immutable rectangle given by its four edge coordinates, each set once in the constructor.
 */
package app.geometry;

public final class Bounds {
    public final int left, top, right, bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
