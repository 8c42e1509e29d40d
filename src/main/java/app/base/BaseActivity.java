package app.base;

import androidx.activity.ComponentActivity;

/**
 * Base of both screens; the AndroidX activity supplies the back dispatcher and result launchers.
 */
public abstract class BaseActivity extends ComponentActivity {
}
