package org.belmetor.auto.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The orders of one company type. type_id is set on the client from the request.
 */
public class Orders {

    @SerializedName("type_id")
    private Integer typeId;
    private List<Order.Datum> data;

    public Integer getType_id() {
        return typeId;
    }

    public void setType_id(Integer typeId) {
        this.typeId = typeId;
    }

    public List<Order.Datum> getData() {
        return data;
    }
}
