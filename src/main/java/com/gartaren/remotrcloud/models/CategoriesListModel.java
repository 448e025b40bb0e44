/*
 * Reply holding a status text and a list of categories, filled by Gson; a missing key leaves its
 * field null.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesListModel {

    @SerializedName("status")
    public String status;

    @SerializedName("categories_list")
    public List<CategoryModel> categoriesList;
}
