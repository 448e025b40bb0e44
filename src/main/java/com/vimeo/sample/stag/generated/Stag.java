package com.vimeo.sample.stag.generated;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.models.CategoriesListModel;
import com.gartaren.remotrcloud.models.CategoriesListModel$TypeAdapter;
import com.gartaren.remotrcloud.models.CategoryModel;
import com.gartaren.remotrcloud.models.CategoryModel$TypeAdapter;
import com.gartaren.remotrcloud.models.DashboardGameModel;
import com.gartaren.remotrcloud.models.DashboardGameModel$TypeAdapter;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.remotrcloud.models.DashboardModel$TypeAdapter;
import com.gartaren.remotrcloud.models.GameModel;
import com.gartaren.remotrcloud.models.GameModel$TypeAdapter;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.gartaren.remotrcloud.models.GamesListModel$TypeAdapter;
import com.vimeo.stag.KnownTypeAdapters;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Generated, do not edit
 */
@SuppressWarnings({"unused", "unchecked"})public final class Stag {
  public static class Factory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
      bindGson(gson);
      Class<?> rawType = type.getRawType();
      if (rawType == GamesListModel.class) {
        bindGson(gson);
        if(gamesListAdapter == null) {
          gamesListAdapter = new GamesListModel$TypeAdapter(gson, this);
        }
        return (TypeAdapter<T>) gamesListAdapter;
      }
      if (rawType == CategoryModel.class) {
        return (TypeAdapter<T>) categoryAdapter(gson);
      }
      if (rawType == DashboardModel.class) {
        bindGson(gson);
        if(dashboardAdapter == null) {
          dashboardAdapter = new DashboardModel$TypeAdapter(gson, this);
        }
        return (TypeAdapter<T>) dashboardAdapter;
      }
      if (rawType == DashboardGameModel.class) {
        return (TypeAdapter<T>) dashboardGameAdapter(gson);
      }
      if (rawType == CategoriesListModel.class) {
        bindGson(gson);
        if(categoriesListAdapter == null) {
          categoriesListAdapter = new CategoriesListModel$TypeAdapter(gson, this);
        }
        return (TypeAdapter<T>) categoriesListAdapter;
      }
      if (rawType == GameModel.class) {
        return (TypeAdapter<T>) gameAdapter(gson);
      }
      return null;
    }
    
    private Gson mGson;
    
    private void bindGson(Gson gson) {
      if (this.mGson != gson) {
        if (this.mGson != null) {
          throw new UnsupportedOperationException("This factory can only be used with a single Gson instance, please create a new instance");
        }
        this.mGson = gson;
      }
    }

    private TypeAdapter<CategoryModel> categoryAdapter;
    
    private TypeAdapter<CategoryModel> categoryAdapter(Gson gson) {
      bindGson(gson);
      if (this.categoryAdapter == null) {
        this.categoryAdapter = new CategoryModel$TypeAdapter(gson, this);
      }
      return this.categoryAdapter;
    }
    private TypeAdapter<DashboardGameModel> dashboardGameAdapter;
    
    private TypeAdapter<DashboardGameModel> dashboardGameAdapter(Gson gson) {
      bindGson(gson);
      if (this.dashboardGameAdapter == null) {
        this.dashboardGameAdapter = new DashboardGameModel$TypeAdapter(gson, this);
      }
      return this.dashboardGameAdapter;
    }
    private TypeAdapter<GameModel> gameAdapter;
    
    private TypeAdapter<GameModel> gameAdapter(Gson gson) {
      bindGson(gson);
      if (this.gameAdapter == null) {
        this.gameAdapter = new GameModel$TypeAdapter(gson, this);
      }
      return this.gameAdapter;
    }
    private TypeAdapter<List<GameModel>> gameListAdapter;
    
    @SuppressWarnings("unused")
    public final TypeAdapter<List<GameModel>> gameListAdapter(Gson gson) {
      if (this.gameListAdapter == null) {
        this.gameListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(gameAdapter(gson),new KnownTypeAdapters.ListInstantiator<>());
      }
      return this.gameListAdapter;
    }
    private TypeAdapter<List<DashboardGameModel>> dashboardGameListAdapter;
    
    @SuppressWarnings("unused")
    public final TypeAdapter<List<DashboardGameModel>> dashboardGameListAdapter(Gson gson) {
      if (this.dashboardGameListAdapter == null) {
        this.dashboardGameListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(dashboardGameAdapter(gson),new KnownTypeAdapters.ListInstantiator<>());
      }
      return this.dashboardGameListAdapter;
    }
    private TypeAdapter<LinkedHashMap<String, List<DashboardGameModel>>> dashboardGameMapAdapter;
    
    @SuppressWarnings("unused")
    public final TypeAdapter<LinkedHashMap<String, List<DashboardGameModel>>> dashboardGameMapAdapter(Gson gson) {
      if (this.dashboardGameMapAdapter == null) {
        this.dashboardGameMapAdapter = new KnownTypeAdapters.MapTypeAdapter<>(TypeAdapters.STRING,dashboardGameListAdapter(gson),new KnownTypeAdapters.LinkedHashMapInstantiator<>());
      }
      return this.dashboardGameMapAdapter;
    }
    private TypeAdapter<String[]> stringArrayAdapter;
    
    @SuppressWarnings("unused")
    public final TypeAdapter<String[]> stringArrayAdapter() {
      if (this.stringArrayAdapter == null) {
        this.stringArrayAdapter = new KnownTypeAdapters.ArrayTypeAdapter<>(TypeAdapters.STRING,new KnownTypeAdapters.PrimitiveArrayConstructor() {
          @Override
          public final Object[] construct(int size) {
            return new String[size];
          }
      });
      }
      return this.stringArrayAdapter;
    }
    private TypeAdapter<List<CategoryModel>> categoryListAdapter;
    
    @SuppressWarnings("unused")
    public final TypeAdapter<List<CategoryModel>> categoryListAdapter(Gson gson) {
      if (this.categoryListAdapter == null) {
        this.categoryListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(categoryAdapter(gson),new KnownTypeAdapters.ListInstantiator<>());
      }
      return this.categoryListAdapter;
    }
    private TypeAdapter<DashboardModel> dashboardAdapter;
    private TypeAdapter<GamesListModel> gamesListAdapter;
    private TypeAdapter<CategoriesListModel> categoriesListAdapter;
  }
}
