package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {

    /** Closes a stored value that is Closeable; an IOException is rethrown unchecked. */
    public static void closeWithRuntimeException(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
