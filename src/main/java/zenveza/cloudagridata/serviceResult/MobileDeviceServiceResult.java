package zenveza.cloudagridata.serviceResult;

import zenveza.cloudagridata.models.MobileDevice;

/**
 * Callback for CheckMobileDevice. mobileDevice may be null; exception is true when the reply
 * could not be read.
 */
public interface MobileDeviceServiceResult {
    void setMobileDeviceResult(MobileDevice mobileDevice, boolean connectionStatus, boolean exception);
}
