/*
 * Receives a finished command's exit code, output and error text.
 */
package app.shell;

public interface CommandResultCallback {
    void onResult(int exitCode, String output, String errorText);
}
