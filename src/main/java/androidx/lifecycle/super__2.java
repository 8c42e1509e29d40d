package androidx.lifecycle;

import app.state.Extras;
import app.viewmodel.ClearableViewModel;
import initializer.ViewModelInitializer;

/** The default initializer of a ViewModelKey: a new ClearableViewModel. */
public final class super__2 implements ViewModelInitializer {
    public static final super__2 abstract__3 = new super__2();

    @Override
    public final Object initialize(Extras extras) {
        return new ClearableViewModel();
    }
}
