package app.collection;

import java.util.Iterator;

/**
 * Source of an untyped Iterator; elements come back as plain Objects.
 */
public interface ItemSource {

    public Iterator iterator();
}
