package androidx.emoji2.text;

/** An int tag: an API level or a key. */
public final class catch__2 {
    public final int value;

    public catch__2(int value) {
        this.value = value;
    }
}
