/*
 * Gson type adapter for HintModel that delegates both directions to a reflective adapter created
 * when the instance is built.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for HintModel: reads and writes it by its SerializedName fields.
 */
public class HintModel$TypeAdapter extends TypeAdapter<HintModel> {

    /**
     * Taken from a new default Gson each time, independent of the Gson and factory the
     * constructors receive.
     */
    private final TypeAdapter<HintModel> delegate = new Gson().getAdapter(HintModel.class);

    public HintModel$TypeAdapter(Gson gson) {
    }

    public HintModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, HintModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public HintModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
