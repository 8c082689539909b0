/* Plain stand-in for the STM32CubeMX host interface (not part of the DDR plug-in): a marker. */
package com.st.microxplorer.mxsystem;

public interface MxSystemChangeEvents {
}
