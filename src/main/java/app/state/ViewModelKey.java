package app.state;

import initializer.ViewModelInitializer;

import androidx.lifecycle.DefaultViewModelInitializer;

public final class ViewModelKey {
    public final Class modelClass;
    public final ViewModelInitializer initializer;

    /**
     * Every key gets DefaultViewModelInitializer.INSTANCE as initializer; only modelClass comes
     * from the caller.
     */
    public ViewModelKey(Class modelClass) {
        this.modelClass = modelClass;
        this.initializer = DefaultViewModelInitializer.INSTANCE;
    }
}
