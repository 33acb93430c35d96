package zenveza.cloudagridata.serviceResult;

import org.json.JSONObject;

/**
 * Callback for PostLogin. jsonObjectResult may be null, and connectionStatus reports the
 * connection outcome.
 */
public interface JSONObjectServiceResult {
    void setJSONObjectResult(JSONObject jsonObjectResult, boolean connectionStatus);
}
