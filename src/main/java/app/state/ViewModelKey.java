package app.state;

import initializer.ViewModelInitializer;

import androidx.lifecycle.super__2;

public final class ViewModelKey {
    public final Class modelClass;
    public final ViewModelInitializer initializer;

    /**
     * Every key gets super__2.abstract__3 as initializer; only modelClass comes from the caller.
     */
    public ViewModelKey(Class modelClass) {
        super__2 defaultInitializer = super__2.abstract__3;
        this.modelClass = modelClass;
        this.initializer = defaultInitializer;
    }
}
