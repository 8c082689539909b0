/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * Holds the MCU and tells its listeners of mode and clock changes.
 */
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.Mcu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class MxSystem {
    private static final MxSystem SYSTEM = new MxSystem();
    private static final Mcu mcu = new Mcu();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    public static MxSystem getMxSystem() {
        return SYSTEM;
    }

    public static Mcu getMxMcu() {
        return mcu;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    /** "EventMcuChangeMode" (old value: the IP instance name) or "EventGuiUpdateRccFrequencies". */
    public void fireEvent(String event, Object oldValue) {
        support.firePropertyChange(event, oldValue, null);
    }
}
