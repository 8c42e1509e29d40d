package androidx.emoji2.text;

import com.google.gson.JsonObject;

import app.contract.ResultContract;

/** A kind and the object it holds: a JSON object, an activity or an animated container. */
public final class TaggedValue {
    public final int kind;
    public final Object value;

    public TaggedValue(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The held JSON object's string under key, or fallback. */
    public final String optString(String key, String fallback) {
        return ResultContract.optString((JsonObject) value, key, fallback);
    }
}
