/*
 * Gson type adapter for FeedbackRequestModel whose write and read both pass straight through to
 * one reflective adapter held in delegate.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.vimeo.sample.stag.generated.Stag;

import java.io.IOException;

/**
 * The Gson adapter that Stag and StagFactory name for FeedbackRequestModel: reads and writes it by its SerializedName fields.
 */
public class FeedbackRequestModel$TypeAdapter extends TypeAdapter<FeedbackRequestModel> {

    /**
     * Built from a new default Gson for each adapter instance, so settings of the Gson given to
     * the constructors never reach it.
     */
    private final TypeAdapter<FeedbackRequestModel> delegate = new Gson().getAdapter(FeedbackRequestModel.class);

    /**
     * Neither constructor keeps its arguments; the field initializer alone prepares the adapter.
     */
    public FeedbackRequestModel$TypeAdapter(Gson gson) {
    }

    public FeedbackRequestModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, FeedbackRequestModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public FeedbackRequestModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
