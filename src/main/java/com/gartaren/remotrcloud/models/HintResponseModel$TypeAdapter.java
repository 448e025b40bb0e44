/*
 * Gson type adapter for HintResponseModel; write and read forward to delegate, which also maps the
 * nested hint object.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for HintResponseModel: reads and writes it by its SerializedName fields.
 */
public class HintResponseModel$TypeAdapter extends TypeAdapter<HintResponseModel> {

    /**
     * Obtained from a new default Gson, so the nested HintModel is mapped reflectively too and the
     * constructor arguments play no part.
     */
    private final TypeAdapter<HintResponseModel> delegate = new Gson().getAdapter(HintResponseModel.class);

    public HintResponseModel$TypeAdapter(Gson gson) {
    }

    public HintResponseModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, HintResponseModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public HintResponseModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
