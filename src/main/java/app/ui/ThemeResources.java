package app.ui;

public abstract class ThemeResources {
    /**
     * These are literal ids, not R references, so they do not follow regenerated resource values.
     */
    public static final int[] resourceIds = {0x7f030040, 0x7f030041, 0x7f030072};
}
