/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * A live IP parameter: its value is the IP's; the previous value is the one seen at the last
 * refresh of the parameters or of the view.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.List;

public class Parameter {
    private final IP ip;
    private final RefParameter refParameter;
    private String previousValue;
    private boolean valid = true;

    public Parameter(IP ip, RefParameter refParameter) {
        this.ip = ip;
        this.refParameter = refParameter;
        this.previousValue = getCurrentValue();
    }

    public String getName() {
        return refParameter.getName();
    }

    public RefParameter getRefParameter() {
        return refParameter;
    }

    public String getCurrentValue() {
        return ip.getParameterValue(refParameter);
    }

    public void setCurrentValue(String value) {
        ip.setParameterValue(refParameter, value);
    }

    public String getPreviousValue() {
        return previousValue;
    }

    /** The current value becomes the previous one. */
    public void acknowledge() {
        previousValue = getCurrentValue();
    }

    public String getDefaultValue() {
        return refParameter.getDefaultValue();
    }

    public List getPossibleValues() {
        return refParameter.getPossibleValues();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        return getName();
    }
}
