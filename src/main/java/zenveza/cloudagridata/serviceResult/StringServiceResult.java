package zenveza.cloudagridata.serviceResult;

/**
 * Callback for the tasks that answer with text (device request, password change, APK download).
 * stringResult may be null, and connectionStatus reports the connection outcome.
 */
public interface StringServiceResult {
    void setStringResult(String stringResult, boolean connectionStatus);
}
