/*
 * Argument checks that throw NullPointerException on null; one of them names the parameter in the
 * message.
 */
package app.util;

public final class NullChecks {

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}
