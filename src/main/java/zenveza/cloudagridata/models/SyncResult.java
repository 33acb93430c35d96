/*
 * Collects the outcome of one sync run: counts and flags per category, the details recorded for
 * the last post request, and an overall completion state with a message. Callers either pass
 * everything to the positional constructor, or create an empty instance and fill it through
 * setters; getters return values unchanged. Unlike the model records, its counts and flags are
 * primitives, so an unset count reads 0 and an unset flag reads false, while the three Strings
 * read null.
 */
package zenveza.cloudagridata.models;

public class SyncResult {
    
    /**
     * Each count sits beside a flag, but no method derives one from the other: calling
     * setBeneficiaryUploadCount(5) on a new instance leaves getAllBeneficiaryUploaded() false
     * until setAllBeneficiaryUploaded(true) is called.
     */
    int _exceptionUploadCount;
    boolean _exceptionUploaded;
    int _hcfDownloadCount;
    boolean _hcfUpdated;
    int _employerDownloadCount;
    boolean _employerUpdated;
    int _beneficiaryUploadCount;
    int _beneficiaryFailedCount;
    boolean _beneficiaryUploaded;
    String _lastPostRequestCategory;
    /**
     * Defaults to 0 with the no-argument constructor, so a reader sees 0 when no response code was
     * recorded.
     */
    int _lastPostRequestResponseCode;
    String _lastPostRequestErrorStream;
    boolean _syncComplete;
    String _syncMessage;
    
    public SyncResult (){}
    
    /**
     * Parameters map by position onto fields in declaration order; several ints and booleans sit
     * next to each other, so swapped arguments compile and silently land in the wrong fields.
     */
    public SyncResult 
    (
    int EXCEPTION_UPLOAD_COUNT,
    boolean EXCEPTION_UPLOADED,
    int HCF_DOWNLOAD_COUNT,
    boolean HCF_UPDATED,
    int EMPLOYER_DOWNLOAD_COUNT,
    boolean EMPLOYER_UPDATED,
    int BENEFICIARY_UPLOAD_COUNT,
    int BENEFICIARY_FAILED_COUNT,
    boolean BENEFICIARY_UPLOADED,
    String lastPostRequestCategory,
    int lastPostRequestResponseCode,
    String LastPostRequestErrorStream,
    boolean SyncComplete,
    String SyncMessage
    )
    {
        _exceptionUploadCount = EXCEPTION_UPLOAD_COUNT;
        _exceptionUploaded = EXCEPTION_UPLOADED;
        _hcfDownloadCount = HCF_DOWNLOAD_COUNT;
        _hcfUpdated = HCF_UPDATED;
        _employerDownloadCount = EMPLOYER_DOWNLOAD_COUNT;
        _employerUpdated = EMPLOYER_UPDATED;
        _beneficiaryUploadCount = BENEFICIARY_UPLOAD_COUNT;
        _beneficiaryFailedCount = BENEFICIARY_FAILED_COUNT;
        _beneficiaryUploaded = BENEFICIARY_UPLOADED;
        _lastPostRequestCategory = lastPostRequestCategory;
        _lastPostRequestResponseCode = lastPostRequestResponseCode;
        _lastPostRequestErrorStream = LastPostRequestErrorStream;
        _syncComplete = SyncComplete;
        _syncMessage = SyncMessage;
    }

    public int getExceptionUploadCount() {
        return _exceptionUploadCount;
    }

    public boolean getExceptionUploaded() {
        return _exceptionUploaded;
    }

    public int getHcfDownloadCount() {
        return _hcfDownloadCount;
    }

    public boolean getHcfUpdated() {
        return _hcfUpdated;
    }

    public int getEmployerDownloadCount() {
        return _employerDownloadCount;
    }

    public boolean getEmployerUpdated() {
        return _employerUpdated;
    }

    public int getBeneficiaryUploadCount() {
        return _beneficiaryUploadCount;
    }

    public int getBeneficiaryFailedCount() {
        return _beneficiaryFailedCount;
    }

    /**
     * Reads _beneficiaryUploaded. The getter and setter use the AllBeneficiaryUploaded name while
     * the field and the constructor parameter do not, so search for both names when tracing this
     * flag.
     */
    public boolean getAllBeneficiaryUploaded() {
        return _beneficiaryUploaded;
    }

    public String getLastPostRequestCategory() {
       return _lastPostRequestCategory;
    }
    
    public int getLastPostRequestResponseCode() {
        return _lastPostRequestResponseCode;
    }

    public String getLastPostRequestErrorStream() {
        return _lastPostRequestErrorStream;
    }

    /**
     * Independent of the per-category flags: it returns whatever was last set, even when those
     * flags are false.
     */
    public boolean getSyncComplete() {
        return _syncComplete;
    }

    public String getSyncMessage() {
        return _syncMessage;
    }

    public void setExceptionUploadCount(int EXCEPTION_UPLOAD_COUNT) {
        this._exceptionUploadCount = EXCEPTION_UPLOAD_COUNT;
    }
    
    public void setExceptionUploaded(boolean EXCEPTION_UPLOADED) {
        this._exceptionUploaded = EXCEPTION_UPLOADED;
    }
    
    public void setHcfDownloadCount(int HCF_DOWNLOAD_COUNT) {
        this._hcfDownloadCount = HCF_DOWNLOAD_COUNT;
    }
    
    public void setHcfUpdated(boolean HCF_UPDATED) {
        this._hcfUpdated = HCF_UPDATED;
    }
    
    public void setEmployerDownloadCount(int EMPLOYER_DOWNLOAD_COUNT) {
        this._employerDownloadCount = EMPLOYER_DOWNLOAD_COUNT;
    }
    
    public void setEmployerUpdated(boolean EMPLOYER_UPDATED) {
        this._employerUpdated = EMPLOYER_UPDATED;
    }
    
    public void setBeneficiaryUploadCount(int beneficiaryUploadCount) {
        this._beneficiaryUploadCount = beneficiaryUploadCount;
    }
    
    public void setBeneficiaryFailedCount(int beneficiaryFailedCount) {
        this._beneficiaryFailedCount = beneficiaryFailedCount;
    }
    
    /**
     * Sets only the flag read by getAllBeneficiaryUploaded; it leaves _beneficiaryUploadCount and
     * _beneficiaryFailedCount untouched.
     */
    public void setAllBeneficiaryUploaded(boolean beneficiaryUploaded) {
        this._beneficiaryUploaded = beneficiaryUploaded;
    }
    
    public void setLastPostRequestCategory(String lastPostRequestCategory) {
        this._lastPostRequestCategory = lastPostRequestCategory;
    }
    
    public void setLastPostRequestResponseCode(int lastPostRequestResponseCode) {
        this._lastPostRequestResponseCode = lastPostRequestResponseCode;
    }
    
    public void setLastPostRequestErrorStream(String lastPostRequestErrorStream) {
        this._lastPostRequestErrorStream = lastPostRequestErrorStream;
    }
    
    public void setSyncComplete(boolean syncComplete) {
        this._syncComplete = syncComplete;
    }
    
    /**
     * Stores the message as given, null included; nothing ties it to _syncComplete.
     */
    public void setSyncMessage(String syncMessage) {
        this._syncMessage = syncMessage;
    }
}
