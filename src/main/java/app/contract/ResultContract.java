package app.contract;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public abstract class ResultContract extends ActivityResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public ResultContract() {
        this(0);
    }

    /**
     * The string under key, or fallback when the key is absent or JSON null.
     */
    public static String optString(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }
}
