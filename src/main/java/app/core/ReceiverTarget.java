/*
 * Callback with one no-argument method that is called on receipt.
 */
package app.core;

public interface ReceiverTarget {
    void onReceived();
}
