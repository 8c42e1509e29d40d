package androidx.emoji2.text;

import com.google.gson.JsonObject;

import app.contract.ResultContract;

/** A kind and the object it holds: a JSON object, an activity or an animated container. */
public final class final__2 {
    public final int kind;
    public final Object break__3;

    public final__2(int kind, Object value) {
        this.kind = kind;
        this.break__3 = value;
    }

    /** The held JSON object's string under key, or fallback. */
    public final String package__3(String key, String fallback) {
        return ResultContract.optString((JsonObject) break__3, key, fallback);
    }
}
