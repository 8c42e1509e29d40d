package app.activity;

import android.view.View;

import app.viewmodel.Producer;

/** Walks from a view to its parent views. */
public final class DefaultProducer implements Producer {
    public static final DefaultProducer INSTANCE = new DefaultProducer();

    @Override
    public final Object next(Object item) {
        return item instanceof View && ((View) item).getParent() instanceof View ? ((View) item).getParent() : null;
    }
}
