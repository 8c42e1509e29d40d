package app.viewmodel;

/** Gives the item after the given one, or null at the end. */
public interface Producer {
    Object next(Object item);
}
