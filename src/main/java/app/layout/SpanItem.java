/*
 * Mutable record of one span item's position, gap flag and gaps.
 */
package app.layout;

public final class SpanItem {
    public int position;
    public int gapDirection;
    public boolean hasGap;
    public int[] gaps;
}
