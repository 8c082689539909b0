/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * The IP configuration panel shown in the host's dialog; OK keeps the values, Cancel
 * restores those found when it opened.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainPanel extends JPanel {
    private final IPUIPlugin plugin;
    private final ParamManager paramManager;
    private final IpParametersView view;

    public MainPanel(IPUIPlugin plugin, ParamManager paramManager, IpParametersView view) {
        super(new BorderLayout());
        this.plugin = plugin;
        this.paramManager = paramManager;
        this.view = view;
        paramManager.updateIpParameters();
        paramManager.saveParameterToBeThenRestored();
        view.rebuild();
        add(new JLabel("Parameter Settings"), BorderLayout.NORTH);
        add(view, BorderLayout.CENTER);
    }

    public void ok() {
        view.apply();
        view.save();
        plugin.setConfigurationState();
    }

    public void cancel() {
        paramManager.restoreParameters();
        plugin.setConfigurationState();
    }
}
