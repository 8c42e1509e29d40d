/*
 * Receives text output; HttpRequest passes the response body to it.
 */
package app.shell;

public interface OutputCallback {
    void onOutput(String output);
}
