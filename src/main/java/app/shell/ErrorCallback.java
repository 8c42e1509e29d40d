/*
 * Receives a failure as text; HttpRequest passes the exception's toString.
 */
package app.shell;

public interface ErrorCallback {
    void onError(String error);
}
