/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * The parameters of the IP's RefModes in use and its global ones, a snapshot for Cancel,
 * and the configuration state.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamManager {
    private final IP ip;
    private final Map<RefParameter, Parameter> parameters = new HashMap<RefParameter, Parameter>();
    private final Map<RefParameter, String> savedValues = new HashMap<RefParameter, String>();
    private String configurationState = "OK";

    public ParamManager(IP ip) {
        this.ip = ip;
    }

    public IP getIp() {
        return ip;
    }

    public List<Parameter> getAllIpParameters() {
        List<Parameter> list = new ArrayList<Parameter>();
        for (RefParameter refParameter : ip.getInUseRefParameters()) {
            if (!parameters.containsKey(refParameter)) {
                parameters.put(refParameter, new Parameter(ip, refParameter));
            }
            list.add(parameters.get(refParameter));
        }
        return list;
    }

    public void updateIpParameters() {
        for (Parameter parameter : getAllIpParameters()) {
            parameter.acknowledge();
        }
    }

    public void setParameter(Parameter parameter) {
        ip.setParameterValue(parameter.getRefParameter(), parameter.getCurrentValue());
    }

    public void saveParameterToBeThenRestored() {
        savedValues.clear();
        for (RefParameter refParameter : ip.getAllRefParameters()) {
            savedValues.put(refParameter, ip.getParameterValue(refParameter));
        }
    }

    public void restoreParameters() {
        for (Map.Entry<RefParameter, String> saved : savedValues.entrySet()) {
            ip.setParameterValue(saved.getKey(), saved.getValue());
        }
        updateIpParameters();
    }

    /** The parameters carry no range of their own here, so their state is "OK"; the IP forces "Error" itself. */
    public void setConfigurationState() {
        configurationState = "OK";
    }

    public void setConfigurationState(String state) {
        configurationState = state;
    }

    public String getConfigurationState() {
        return configurationState;
    }
}
