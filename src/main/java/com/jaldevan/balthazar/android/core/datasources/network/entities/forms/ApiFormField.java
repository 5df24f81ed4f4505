/*
 * Holds one form field as the API describes it: type, label, name, the member's current value,
 * choice options, a display condition, validation rules and templates. Gson fills the public
 * fields by their @SerializedName keys, and nothing here checks them.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;

import java.util.List;

public class ApiFormField {

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Typed Object, so Gson's default handling gives a String, Double, Boolean, List or Map
     * matching the JSON, and readers must test the runtime type. The values field works the same
     * way.
     */
    @Expose
    @SerializedName("memberValue")
    public Object memberValue;

    @Expose
    @SerializedName("autocomplete")
    public Boolean autocomplete;

    @Expose
    @SerializedName("multiple")
    public Boolean multiple;

    @Expose
    @SerializedName("values")
    public Object values;

    @Expose
    @SerializedName("labelLinks")
    public List<ApiChild> labelLinks;

    @Expose
    @SerializedName("options")
    public List<ApiFormFieldOption> options;

    @Expose
    @SerializedName("displayIf")
    public ApiFormFieldOptionDisplayCondition displayIf;

    @Expose
    @SerializedName("nbDisplayMax")
    public int nbDisplayMax;

    @Expose
    @SerializedName("randomOrder")
    public Boolean randomOrder;

    @Expose
    @SerializedName("template")
    public String template;

    @Expose
    @SerializedName("iconTemplate")
    public String iconTemplate;

    @Expose
    @SerializedName("validation")
    public List<ApiFormFieldValidation> validation;
}
