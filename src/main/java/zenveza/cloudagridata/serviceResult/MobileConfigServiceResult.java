package zenveza.cloudagridata.serviceResult;

import java.util.List;

import zenveza.cloudagridata.models.MobileConfig;

/**
 * Callback for CheckMobileConfig. mobileConfigList may be null; exception is true when the reply
 * could not be read.
 */
public interface MobileConfigServiceResult {
    void setMobileConfigResult(List<MobileConfig> mobileConfigList, boolean connectionStatus, boolean exception);
}
