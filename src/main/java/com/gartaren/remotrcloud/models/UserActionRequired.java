/*
 * Describes an action the server asks the user to take, as raw type, product and booking URL
 * strings. OAuthLoginResponseModel and StartGameResponseModel hold it, and its presence alone
 * makes their isUserActionRequired return true.
 */
package com.gartaren.remotrcloud.models;

import com.google.gson.annotations.SerializedName;

public class UserActionRequired {

    @SerializedName("type")
    public String type;

    @SerializedName("product")
    public String product;

    @SerializedName("booking_url")
    public String bookingUrl;

    public UserActionRequired() {
    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }
}
