/*
 * Holds one entity's biometric capture as a serializable record: an id, a photo, ten finger
 * entries, a signature and a capture date, all strings except the id. Values enter through the
 * fourteen-argument constructor or through setters after the no-arg constructor, and leave through
 * matching getters, with no conversion or checking. The callers that fill and read the record
 * decide how the photo, prints and signature are encoded as strings.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class EntityBiometrics implements Serializable {
    /**
     * Primitive long, so it reads 0 rather than null when never set; a 0 id cannot be told apart
     * from an unset one here.
     */
    private long _ENTITY_ID;
    private String _PHOTO;
    private String _RIGHT_THUMB;
    private String _RIGHT_INDEX;
    private String _RIGHT_MIDDLE;
    private String _RIGHT_RING;
    private String _RIGHT_LITTLE;
    private String _LEFT_THUMB;
    private String _LEFT_INDEX;
    private String _LEFT_MIDDLE;
    private String _LEFT_RING;
    private String _LEFT_LITTLE;
    private String _SIGNATURE;
    /**
     * Plain string; no date format is checked.
     */
    private String _BIOMETRICS_DATE;

    /**
     * Fingers run thumb to little, right hand first and then left; the RIGHT_THUMBPRINT and
     * LEFT_THUMBPRINT parameters fill _RIGHT_THUMB and _LEFT_THUMB. Thirteen adjacent String
     * parameters mean a misordered call compiles and stores a print under the wrong finger.
     */
    public EntityBiometrics(long ENTITY_ID, String PHOTO, String RIGHT_THUMBPRINT, String RIGHT_INDEX, String RIGHT_MIDDLE, String RIGHT_RING, String RIGHT_LITTLE, String LEFT_THUMBPRINT, String LEFT_INDEX, String LEFT_MIDDLE, String LEFT_RING, String LEFT_LITTLE, String SIGNATURE, String BIOMETRICS_DATE) {
        this._ENTITY_ID = ENTITY_ID;
        this._PHOTO = PHOTO;
        this._RIGHT_THUMB = RIGHT_THUMBPRINT;
        this._RIGHT_INDEX = RIGHT_INDEX;
        this._RIGHT_MIDDLE = RIGHT_MIDDLE;
        this._RIGHT_RING = RIGHT_RING;
        this._RIGHT_LITTLE = RIGHT_LITTLE;
        this._LEFT_THUMB = LEFT_THUMBPRINT;
        this._LEFT_INDEX = LEFT_INDEX;
        this._LEFT_MIDDLE = LEFT_MIDDLE;
        this._LEFT_RING = LEFT_RING;
        this._LEFT_LITTLE = LEFT_LITTLE;
        this._SIGNATURE = SIGNATURE;
        this._BIOMETRICS_DATE = BIOMETRICS_DATE;
    }

    /**
     * Leaves the id at 0 and every string null.
     */
    public EntityBiometrics() {

    }

    public long getEntityId() {
        return _ENTITY_ID;
    }

    public String getPhoto() {
        return this._PHOTO;
    }

    /**
     * Returns the value passed as RIGHT_THUMBPRINT to the constructor or later through
     * setRightThumb.
     */
    public String getRightThumb() {
        return this._RIGHT_THUMB;
    }

    public String getRightIndex() {
        return this._RIGHT_INDEX;
    }

    public String getRightMiddle() {
        return this._RIGHT_MIDDLE;
    }

    public String getRightRing() {
        return this._RIGHT_RING;
    }

    public String getRightLittle() {
        return this._RIGHT_LITTLE;
    }

    /**
     * Returns the value passed as LEFT_THUMBPRINT to the constructor or later through
     * setLeftThumb.
     */
    public String getLeftThumb() {
        return this._LEFT_THUMB;
    }

    public String getLeftIndex() {
        return this._LEFT_INDEX;
    }

    public String getLeftMiddle() {
        return this._LEFT_MIDDLE;
    }

    public String getLeftRing() {
        return this._LEFT_RING;
    }

    public String getLeftLittle() {
        return this._LEFT_LITTLE;
    }

    public String getSignature() {
        return this._SIGNATURE;
    }

    public String getBiometricsDate() {
        return this._BIOMETRICS_DATE;
    }

    /**
     * Replaces the only id the record holds; the biometric strings are not touched.
     */
    public void setEntityId(long ENTITY_ID) {
        this._ENTITY_ID = ENTITY_ID;
    }

    public void setPhoto(String PHOTO) {
        this._PHOTO = PHOTO;
    }

    public void setRightThumb(String RIGHT_THUMB) {
        this._RIGHT_THUMB = RIGHT_THUMB;
    }

    public void setRightIndex(String RIGHT_INDEX) {
        this._RIGHT_INDEX = RIGHT_INDEX;
    }

    public void setRightMiddle(String RIGHT_MIDDLE) {
        this._RIGHT_MIDDLE = RIGHT_MIDDLE;
    }

    public void setRightRing(String RIGHT_RING) {
        this._RIGHT_RING = RIGHT_RING;
    }

    public void setRightLittle(String RIGHT_LITTLE) {
        this._RIGHT_LITTLE = RIGHT_LITTLE;
    }

    public void setLeftThumb(String LEFT_THUMB) {
        this._LEFT_THUMB = LEFT_THUMB;
    }

    public void setLeftIndex(String LEFT_INDEX) {
        this._LEFT_INDEX = LEFT_INDEX;
    }

    public void setLeftMiddle(String LEFT_MIDDLE) {
        this._LEFT_MIDDLE = LEFT_MIDDLE;
    }

    public void setLeftRing(String LEFT_RING) {
        this._LEFT_RING = LEFT_RING;
    }

    public void setLeftLittle(String LEFT_LITTLE) {
        this._LEFT_LITTLE = LEFT_LITTLE;
    }

    public void setSignature(String SIGNATURE) {
        this._SIGNATURE = SIGNATURE;
    }

    public void setBiometricsDate(String BIOMETRICS_DATE) {
        this._BIOMETRICS_DATE = BIOMETRICS_DATE;
    }
}
