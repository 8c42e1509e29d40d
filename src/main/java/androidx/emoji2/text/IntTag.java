package androidx.emoji2.text;

/** An int tag: an API level or a key. */
public final class IntTag {
    public final int value;

    public IntTag(int value) {
        this.value = value;
    }
}
