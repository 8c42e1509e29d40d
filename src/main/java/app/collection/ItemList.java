package app.collection;

import app.activity.DefaultProducer;
import app.viewmodel.Owner;
import app.viewmodel.Producer;

import androidx.activity.ListOwner;

import java.util.Iterator;

/**
 * Each iterator() call builds a fresh ItemIterator, and the store is always the shared
 * DefaultProducer.
 */
public final class ItemList implements ItemSource {
	public final Producer store;
	public final Owner context;

	public ItemList(ListOwner owner) {
		this.store = DefaultProducer.INSTANCE;
		this.context = owner;
	}

	@Override
	public final Iterator iterator(){
		return new ItemIterator(this);
	}
}
