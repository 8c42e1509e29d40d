package app.binder;

/**
 * Declares no methods of its own beyond IInterface.
 */
public interface ProcessBinderInterface extends android.os.IInterface {}
