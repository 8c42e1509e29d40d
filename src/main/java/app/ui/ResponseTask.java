package app.ui;

import com.raltemex.axeron.Storm;

import java.util.concurrent.atomic.AtomicInteger;

// Writes the payload, then stops the service once no request is left.
public final class ResponseTask implements Runnable {

    public final int kind;
    public final Storm storm;
    public final String payload;

    public ResponseTask(Storm storm, String payload, int kind) {
        this.kind = kind;
        this.storm = storm;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // One decrement per task. The finally block also runs when writeFile throws, so a failed
        // write still counts down. The service stops only when the count reaches exactly zero.
        switch (this.kind) {
            case 0:
                AtomicInteger requestCount = storm.requestCount;
                try {
                    storm.writeFile(payload, "error");
                    return;
                } finally {
                    if (requestCount.decrementAndGet() == 0) {
                        storm.stopSelf();
                    }
                }
            default:
                requestCount = storm.requestCount;
                try {
                    storm.writeFile(payload, "response");
                } finally {
                    if (requestCount.decrementAndGet() == 0) {
                        storm.stopSelf();
                    }
                }
        }
    }
}
