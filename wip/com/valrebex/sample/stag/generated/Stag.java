// Placeholder until src/main/java/com/valrebex/sample/stag/generated/Stag.java joins the build; delete it then.
package com.valrebex.sample.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class Stag {
    /** Adapts no type, so Gson falls back to its own reflection. */
    public static class Factory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            return null;
        }
    }
}
