/*
 * Gson adapter for DashboardGameModel that hands every read and write to Gson's reflective adapter
 * for that class. Both constructors ignore their arguments, so the Gson and Stag factory passed in
 * play no part.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for DashboardGameModel: reads and writes it by its SerializedName fields.
 */
public class DashboardGameModel$TypeAdapter extends TypeAdapter<DashboardGameModel> {

    /**
     * Taken from a new default Gson, so adapters registered on the caller's Gson, such as the Date
     * one, are not used for this model's fields.
     */
    private final TypeAdapter<DashboardGameModel> delegate = new Gson().getAdapter(DashboardGameModel.class);

    public DashboardGameModel$TypeAdapter(Gson gson) {
    }

    public DashboardGameModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, DashboardGameModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public DashboardGameModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
