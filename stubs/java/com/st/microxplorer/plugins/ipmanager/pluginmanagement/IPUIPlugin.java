/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * An IP configuration plug-in: the host sets its IP, enables it, shows getUI() in a dialog
 * (its parent) and shows its configuration state.
 */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

public abstract class IPUIPlugin {
    protected IP ip;
    protected String mState;
    private Window parent;

    public abstract Component getUI();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void setConfigurationState() {
    }

    public void getReport(Chapter chapter) throws BadElementException {
    }

    public Window getParent() {
        return parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }

    public void setIp(IP ip) {
        this.ip = ip;
    }

    public String getConfigurationState() {
        return mState;
    }
}
