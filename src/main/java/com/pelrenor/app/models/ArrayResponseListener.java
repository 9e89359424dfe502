/*
 * Callback pair: onSuccess receives a JSONArray, and onFailure receives an error string and an
 * exception.
 */
package com.pelrenor.app.models;

import org.json.JSONArray;

public interface ArrayResponseListener
{
    void onFailure(String p0, Exception p1);
    
    void onSuccess(JSONArray p0);
}
