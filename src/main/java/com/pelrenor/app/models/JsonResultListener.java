package com.pelrenor.app.models;

import org.json.JSONObject;

/**
 * Callback interface for async JSON results.
 */
public interface JsonResultListener {
  /**
   * Called with the response object when the request succeeds.
   */
  void onSuccess(JSONObject data);

  void onFailure(String error);
}
