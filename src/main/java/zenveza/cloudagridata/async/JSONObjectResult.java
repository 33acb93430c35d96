/*
 * Callback receiving a JSON result and a connection flag from an async task.
 */
package zenveza.cloudagridata.async;

import org.json.JSONObject;

public interface JSONObjectResult {
    void setJSONObjectResult(JSONObject jsonObjectResult, boolean connectionStatus);
}
