/*
 * Carries one error report as a serializable data record: an id, a date string, app name and
 * version, outer and inner message and stack trace, and device details. Despite the name it does
 * not extend Throwable, so it cannot be thrown or caught; it only carries report fields from the
 * code that fills it to whatever reads or serializes it. Each field is set on its own, either all
 * at once through the thirteen-argument constructor or one by one through setters after the no-arg
 * constructor, and nothing is validated.
 */
package zenveza.cloudagridata.models;

import java.io.Serializable;

public class CustomException implements Serializable
{
    /**
     * Read and written through getUnqkey and setUnqkey, not through an accessor named after
     * _EXCEPTION_ID, so code looking for the id by field name must use those two methods.
     */
    private Integer _EXCEPTION_ID;
    /**
     * Kept as a plain string; no date format is checked or parsed here.
     */
    private String _EXCEPTION_DATE;
    private String _APP_NAME;
    private String _APP_VERSION;
    private String _MESSAGE;
    private String _STACK_TRACE;
    private String _DEVICE_MAC;
    private String _INNER_MESSAGE;
    private String _INNER_STACK_TRACE;
    private String _DEVICE_BRAND;
    private String _DEVICE_MODEL;
    /**
     * Boxed Integer, so it can be null, unlike a primitive int field.
     */
    private Integer _DEVICE_SDK;
    private String _DEVICE_RELEASE;

    /**
     * Leaves every field null, including both Integer fields; nothing here supplies defaults.
     */
    public  CustomException()
    {

    }

    /**
     * Arguments are assigned straight to fields; most are Strings, so swapping two adjacent ones,
     * for example MESSAGE and STACK_TRACE, still compiles and silently mislabels the report.
     */
    public CustomException(Integer EXCEPTION_ID, String EXCEPTION_DATE, String APP_NAME, String APP_VERSION, String MESSAGE, String STACK_TRACE, String DEVICE_MAC, String INNER_MESSAGE, String INNER_STACK_TRACE, String DEVICE_BRAND, String DEVICE_MODEL, Integer DEVICE_SDK, String DEVICE_RELEASE)
    {
        this._EXCEPTION_ID=EXCEPTION_ID;
        this._EXCEPTION_DATE=EXCEPTION_DATE;
        this._APP_NAME=APP_NAME;
        this._APP_VERSION=APP_VERSION;
        this._MESSAGE=MESSAGE;
        this._STACK_TRACE=STACK_TRACE;
        this._DEVICE_MAC=DEVICE_MAC;
        this._INNER_MESSAGE=INNER_MESSAGE;
        this._INNER_STACK_TRACE=INNER_STACK_TRACE;
        this._DEVICE_BRAND=DEVICE_BRAND;
        this._DEVICE_MODEL=DEVICE_MODEL;
        this._DEVICE_SDK=DEVICE_SDK;
        this._DEVICE_RELEASE=DEVICE_RELEASE;

    }

    public Integer getUnqkey()
    {
        return _EXCEPTION_ID;
    }

    public String get_EXCEPTION_DATE()
    {
        return _EXCEPTION_DATE;
    }

    public String get_APP_NAME()
    {
        return _APP_NAME;
    }

    public String get_APP_VERSION()
    {
        return _APP_VERSION;
    }

    public String get_MESSAGE()
    {
        return _MESSAGE;
    }

    public String get_STACK_TRACE()
    {
        return _STACK_TRACE;
    }

    public String get_DEVICE_MAC()
    {
        return _DEVICE_MAC;
    }

    public String get_INNER_MESSAGE()
    {
        return _INNER_MESSAGE;
    }

    public String get_INNER_STACK_TRACE()
    {
        return _INNER_STACK_TRACE;
    }

    public String get_DEVICE_BRAND()
    {
        return _DEVICE_BRAND;
    }

    public String get_DEVICE_MODEL()
    {
        return _DEVICE_MODEL;
    }

    public Integer get_DEVICE_SDK()
    {
        return _DEVICE_SDK;
    }

    public String get_DEVICE_RELEASE()
    {
        return _DEVICE_RELEASE;
    }


    public void setUnqkey(Integer EXCEPTION_ID)
    {
        this._EXCEPTION_ID=EXCEPTION_ID;
    }

    public void set_EXCEPTION_DATE(String EXCEPTION_DATE)
    {
        this._EXCEPTION_DATE=EXCEPTION_DATE;
    }

    public void set_APP_NAME(String APP_NAME)
    {
        this._APP_NAME=APP_NAME;
    }

    public void set_APP_VERSION(String APP_VERSION)
    {
        this._APP_VERSION=APP_VERSION;
    }

    public void set_MESSAGE(String MESSAGE)
    {
        this._MESSAGE=MESSAGE;
    }

    public void set_STACK_TRACE(String STACK_TRACE)
    {
        this._STACK_TRACE=STACK_TRACE;
    }

    public void set_DEVICE_MAC(String DEVICE_MAC)
    {
        this._DEVICE_MAC=DEVICE_MAC;
    }

    public void set_INNER_MESSAGE(String INNER_MESSAGE)
    {
        this._INNER_MESSAGE=INNER_MESSAGE;
    }

    public void set_INNER_STACK_TRACE(String INNER_STACK_TRACE)
    {
        this._INNER_STACK_TRACE=INNER_STACK_TRACE;
    }

    public void set_DEVICE_BRAND(String DEVICE_BRAND)
    {
        this._DEVICE_BRAND=DEVICE_BRAND;
    }

    public void set_DEVICE_MODEL(String DEVICE_MODEL)
    {
        this._DEVICE_MODEL=DEVICE_MODEL;
    }

    public void set_DEVICE_SDK(Integer DEVICE_SDK)
    {
        this._DEVICE_SDK=DEVICE_SDK;
    }

    public void set_DEVICE_RELEASE(String DEVICE_RELEASE)
    {
        this._DEVICE_RELEASE=DEVICE_RELEASE;
    }

}
