package collection;

/** An array-backed store: the first size slots of values hold the entries. */
public final class ExtrasStore {
    public Object[] values = new Object[4];
    public int size;
}
