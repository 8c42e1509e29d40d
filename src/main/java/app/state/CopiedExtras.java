/*
 * Extras whose map starts with all entries copied from another Extras, in that map's iteration
 * order.
 */
package app.state;

public final class CopiedExtras extends Extras {
    public CopiedExtras(Extras extras) {
        this.extras.putAll(extras.extras);
    }
}
