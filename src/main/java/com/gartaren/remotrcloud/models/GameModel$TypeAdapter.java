/*
 * Gson type adapter for GameModel that forwards every write and read unchanged to a reflective
 * adapter kept in delegate.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for GameModel: reads and writes it by its SerializedName fields.
 */
public class GameModel$TypeAdapter extends TypeAdapter<GameModel> {

    /**
     * Comes from a new default Gson made per instance, so the Gson passed to either constructor
     * has no effect on the mapping.
     */
    private final TypeAdapter<GameModel> delegate = new Gson().getAdapter(GameModel.class);

    public GameModel$TypeAdapter(Gson gson) {
    }

    public GameModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, GameModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public GameModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
