package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;

public final class instanceof__2 {

    /** Closes a stored value that is Closeable; an IOException is rethrown unchecked. */
    public static void abstract__3(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
