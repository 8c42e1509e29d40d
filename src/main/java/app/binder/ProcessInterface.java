package app.binder;

/**
 * Declares no methods of its own beyond IInterface.
 */
public interface ProcessInterface extends android.os.IInterface {}
