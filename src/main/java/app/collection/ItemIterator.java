package app.collection;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The list's owner first, then each item the store produces, until it produces null. */
public final class ItemIterator implements Iterator {
    public final ItemList list;
    public Object next;

    public ItemIterator(ItemList list) {
        this.list = list;
        this.next = list.context;
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final Object next() {
        if (next == null) throw new NoSuchElementException();
        Object item = next;
        next = list.store.next(item);
        return item;
    }
}
