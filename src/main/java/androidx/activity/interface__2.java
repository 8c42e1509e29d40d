package androidx.activity;

import app.viewmodel.Owner;

public interface interface__2 extends Owner {
}
