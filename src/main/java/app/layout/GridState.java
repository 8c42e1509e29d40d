/*
 * Plain mutable record of grid layout state: public fields and no behavior of its own.
 */
package app.layout;

import java.util.List;

public final class GridState {
    public int anchorPosition;
    public int visiblePosition;
    public int offsetCount;
    public int[] offsets;
    public int lookupCount;
    public int[] lookup;
    public boolean reverseLayout;
    public boolean fromEnd;
    public boolean rightToLeft;
    public List spanItems;
}
