/*
 * Gson adapter for DashboardModel that hands every read and write to Gson's reflective adapter.
 * Both constructors ignore the Gson and Stag factory passed in.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for DashboardModel: reads and writes it by its SerializedName fields.
 */
public class DashboardModel$TypeAdapter extends TypeAdapter<DashboardModel> {

    /**
     * Comes from a new default Gson, so adapters registered on the caller's Gson do not apply
     * inside this model or its nested values.
     */
    private final TypeAdapter<DashboardModel> delegate = new Gson().getAdapter(DashboardModel.class);

    public DashboardModel$TypeAdapter(Gson gson) {
    }

    public DashboardModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, DashboardModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public DashboardModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
