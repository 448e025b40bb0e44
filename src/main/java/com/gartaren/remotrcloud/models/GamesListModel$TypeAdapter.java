/*
 * Gson type adapter for GamesListModel; write and read do no work of their own and hand the stream
 * and value to delegate.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for GamesListModel: reads and writes it by its SerializedName fields.
 */
public class GamesListModel$TypeAdapter extends TypeAdapter<GamesListModel> {

    /**
     * A reflective adapter taken from a new default Gson, so neither constructor argument changes
     * how the list model is mapped.
     */
    private final TypeAdapter<GamesListModel> delegate = new Gson().getAdapter(GamesListModel.class);

    public GamesListModel$TypeAdapter(Gson gson) {
    }

    public GamesListModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, GamesListModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public GamesListModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
