/* Plain stand-in for the STM32CubeMX host interface (not part of the DDR plug-in). The host never calls these. */
package com.st.components.swing;

public interface ActionDoneListener {
    void done(Object o, Object firstParam);

    void done(Object o, Object firstParam, Object secondParam);
}
