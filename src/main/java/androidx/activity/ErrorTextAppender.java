/*
 * Runnable that, when run, appends its value and a newline to the debugText view of the Process
 * held in target; run never reads kind.
 */
package androidx.activity;

import com.raltemex.axeron.Process;

/** Kind 3 shows a failed command's error text in Process's output. */
public final class ErrorTextAppender implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public ErrorTextAppender(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void run() {
        ((Process) target).debugText.append(value + "\n");
    }
}
