package app.base;

import app.result.ResultContract;

/**
 * Declares no members, so it behaves exactly like ResultContract.
 */
public abstract class BaseProxy extends ResultContract {
}
