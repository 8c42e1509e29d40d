package initializer;

import app.state.Extras;

/** Creates a view model from the creation extras. */
public interface ViewModelInitializer {
    Object initialize(Extras extras);
}
