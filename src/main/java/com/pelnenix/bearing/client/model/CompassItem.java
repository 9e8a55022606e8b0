package com.pelnenix.bearing.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of one of the event's tables, known by its table name and oid.
 */
public class CompassItem {

    private final String tableName;
    private final String oid;

    public CompassItem(String tableName, String oid) {
        this.tableName = tableName;
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    /**
     * The item as the server syncs it.
     */
    public JSONObject getSyncable() {
        try {
            return new JSONObject().put("tableName", tableName).put("oid", oid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return tableName + "/" + oid;
    }
}
