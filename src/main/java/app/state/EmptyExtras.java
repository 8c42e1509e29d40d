/*
 * An Extras subclass that adds nothing, exposed as a shared INSTANCE.
 */
package app.state;

public final class EmptyExtras extends Extras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();
}
