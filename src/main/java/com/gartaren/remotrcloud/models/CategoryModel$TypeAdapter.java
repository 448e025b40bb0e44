/*
 * Gson adapter for CategoryModel that hands every read and write to Gson's reflective adapter.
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
 * The Gson adapter that Stag and StagFactory name for CategoryModel: reads and writes it by its SerializedName fields.
 */
public class CategoryModel$TypeAdapter extends TypeAdapter<CategoryModel> {

    /**
     * Comes from a new default Gson, so adapters registered on the caller's Gson do not apply
     * inside this model.
     */
    private final TypeAdapter<CategoryModel> delegate = new Gson().getAdapter(CategoryModel.class);

    public CategoryModel$TypeAdapter(Gson gson) {
    }

    public CategoryModel$TypeAdapter(Gson gson, Stag.Factory factory) {
    }

    @Override
    public void write(JsonWriter out, CategoryModel value) throws IOException {
        delegate.write(out, value);
    }

    @Override
    public CategoryModel read(JsonReader in) throws IOException {
        return delegate.read(in);
    }
}
