package app.base;

import app.contract.ResultContract;

/**
 * Declares no members, so it behaves exactly like ResultContract.
 */
public abstract class BaseProxy extends ResultContract {
}
