/* Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in): the plug-in registry. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

public class IpPluginManagement {
    private static Class pluginClass;
    private static String ipMatch;

    public static void registerViewForDebug(Class plugin, String match) {
        pluginClass = plugin;
        ipMatch = match;
    }

    /** A new plug-in for the IP when its name matches the registered pattern, else null. */
    public static IPUIPlugin createPlugin(IP ip) {
        if (pluginClass == null || !ip.getName().matches(ipMatch)) {
            return null;
        }
        try {
            IPUIPlugin plugin = (IPUIPlugin) pluginClass.newInstance();
            plugin.setIp(ip);
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the plug-in " + pluginClass, e);
        }
    }
}
