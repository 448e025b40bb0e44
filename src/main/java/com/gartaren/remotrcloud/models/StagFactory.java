/*
 * Gives Gson a dedicated adapter for each of nine model classes, chosen by the requested type's
 * raw class, while declining every other type.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Raw classes are compared by identity, so only these exact classes match and their subclasses
    // fall through to null.
    Class<? super T> rawType = type.getRawType();

    if (rawType == HintResponseModel.class) {
      // Each call builds a new adapter and hands it this Gson instance. The unchecked cast holds
      // because the raw type has just matched the model class.
      return (TypeAdapter<T>) new HintResponseModel$TypeAdapter(gson);
    }
    if (rawType == HintModel.class) {
      return (TypeAdapter<T>) new HintModel$TypeAdapter(gson);
    }
    if (rawType == GamesListModel.class) {
      return (TypeAdapter<T>) new GamesListModel$TypeAdapter(gson);
    }
    if (rawType == GameModel.class) {
      return (TypeAdapter<T>) new GameModel$TypeAdapter(gson);
    }
    if (rawType == FeedbackRequestModel.class) {
      return (TypeAdapter<T>) new FeedbackRequestModel$TypeAdapter(gson);
    }
    if (rawType == DashboardModel.class) {
      return (TypeAdapter<T>) new DashboardModel$TypeAdapter(gson);
    }
    if (rawType == DashboardGameModel.class) {
      return (TypeAdapter<T>) new DashboardGameModel$TypeAdapter(gson);
    }
    if (rawType == CategoryModel.class) {
      return (TypeAdapter<T>) new CategoryModel$TypeAdapter(gson);
    }
    if (rawType == CategoriesListModel.class) {
      return (TypeAdapter<T>) new CategoriesListModel$TypeAdapter(gson);
    }
    // Returning null tells Gson this factory does not handle the type, so Gson asks its other
    // registered factories.
    return null;
  }
}
