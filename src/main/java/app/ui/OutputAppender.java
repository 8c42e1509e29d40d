package app.ui;

// Appends the end marker, the output and any error text to the debug view.
public final class OutputAppender implements Runnable {

    public final int exitCode;
    public final androidx.emoji2.text.TaggedValue holder;
    public final String output, errorText;

    public OutputAppender(androidx.emoji2.text.TaggedValue holder, int exitCode, String output, String errorText) {
        this.holder = holder;
        this.exitCode = exitCode;
        this.output = output;
        this.errorText = errorText;
    }

    @Override
    public final void run() {
        final com.raltemex.axeron.Process process = (com.raltemex.axeron.Process) holder.value;
        // The end marker with the exit code comes first, then the output. The error text follows
        // only when it is non-null, with a trailing newline.
        process.debugText.append("[Laxeron-end] exitCode: " + exitCode + "\n\n");
        process.debugText.append(output);
        if (errorText != null) {
            process.debugText.append(errorText.concat("\n"));
        }
    }
}
