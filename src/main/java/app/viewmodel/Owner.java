package app.viewmodel;

/** The start of an ItemList. */
public interface Owner {
}
