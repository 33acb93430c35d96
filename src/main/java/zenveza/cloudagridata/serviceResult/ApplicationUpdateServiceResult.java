package zenveza.cloudagridata.serviceResult;

import zenveza.cloudagridata.models.MobileApplication;

/**
 * Callback for CheckApplicationUpdate: the newest application, whether it must be installed,
 * the connection outcome, and whether the reply could not be read.
 */
public interface ApplicationUpdateServiceResult {
    void setApplicationUpdateResult(MobileApplication mobileApplication, boolean updateRequired,
                                    boolean connectionStatus, boolean exception);
}
