/*
 * An Owner subtype that declares no members of its own.
 */
package androidx.activity;

import app.viewmodel.Owner;

public interface ListOwner extends Owner {
}
