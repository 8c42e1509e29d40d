/*
 * Stateless singleton initializer. Each initialize call ignores the extras and returns a new
 * ClearableViewModel, so no instance is shared between calls.
 */
package androidx.lifecycle;

import app.state.Extras;
import app.viewmodel.ClearableViewModel;
import initializer.ViewModelInitializer;

/** The default initializer of a ViewModelKey: a new ClearableViewModel. */
public final class DefaultViewModelInitializer implements ViewModelInitializer {
    public static final DefaultViewModelInitializer INSTANCE = new DefaultViewModelInitializer();

    @Override
    public final Object initialize(Extras extras) {
        return new ClearableViewModel();
    }
}
