/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * One row of the parameter sheet; it tells the view when the user gives it a new value.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ParameterProperty {
    private final Parameter parameter;
    private final PropertyChangeListener view;
    private String value;
    private boolean changedDueToDependency;
    private String shortDescription;

    public ParameterProperty(Parameter parameter, PropertyChangeListener view) {
        this.parameter = parameter;
        this.view = view;
        this.value = parameter.getCurrentValue();
        updateShortDescription();
    }

    public String getName() {
        return parameter.getName();
    }

    public Parameter getCorrespondingParameter() {
        return parameter;
    }

    public String getValue() {
        return value;
    }

    /** The user's new value: the view is told. */
    public void setValue(String newValue) {
        String oldValue = value;
        value = newValue;
        view.propertyChange(new PropertyChangeEvent(this, "value", oldValue, newValue));
    }

    public boolean isChangedDueToDependency() {
        return changedDueToDependency;
    }

    public void setChangedDueToDependency(boolean changed) {
        changedDueToDependency = changed;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void updateShortDescription() {
        shortDescription = changedDueToDependency ? getName() + ": changed due to a dependency" : getName();
    }
}
