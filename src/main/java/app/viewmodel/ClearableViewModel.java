/*
 * A ViewModel that owns an ExtrasStore, which onCleared reads and writes through the store's
 * public size and values fields. A non-empty store has its first value passed to
 * Closeables.closeWithRuntimeException. The loop then nulls the slots below size, and size is
 * reset to zero.
 */
package app.viewmodel;

import androidx.emoji2.text.IntTag;
import androidx.lifecycle.Closeables;
import androidx.lifecycle.ViewModel;

import collection.ExtrasStore;

public final class ClearableViewModel extends ViewModel {
    public static final IntTag DEFAULT_KEY = new IntTag(5);
    public final ExtrasStore store = new ExtrasStore();

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        int size = store.size;
        if (size > 0) {
            Closeables.closeWithRuntimeException(store.values[0]);
            throw null;
        }
        Object[] values = store.values;
        for (int i = 0; i < size; i++) {
            values[i] = null;
        }
        store.size = 0;
    }
}
