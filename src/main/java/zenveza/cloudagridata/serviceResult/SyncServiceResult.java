package zenveza.cloudagridata.serviceResult;

import zenveza.cloudagridata.models.SyncResult;

/**
 * Callback for Sync: the outcome of each step, and whether the service could be reached.
 */
public interface SyncServiceResult {
    void setSyncServiceResult(SyncResult syncResult, boolean connectionStatus);
}
