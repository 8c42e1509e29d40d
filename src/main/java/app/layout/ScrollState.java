/*
 * Mutable holder of a position, an offset and a fromEnd flag.
 */
package app.layout;

public final class ScrollState {
    public int position;
    public int offset;
    public boolean fromEnd;
}
