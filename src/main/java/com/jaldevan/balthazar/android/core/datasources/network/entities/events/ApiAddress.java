/*
 * Postal address read by LoganSquare, with each JSON key named explicitly.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.events;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.google.gson.annotations.Expose;

@JsonObject
public class ApiAddress {

    @Expose
    @JsonField(name = "streetAddress")
    public String streetAddress;

    @Expose
    @JsonField(name = "zipCode")
    public String zipCode;

    @Expose
    @JsonField(name = "cityName")
    public String cityName;

    @Expose
    @JsonField(name = "countryName")
    public String countryName;

    @Expose
    @JsonField(name = "countryCode")
    public String countryCode;

}
