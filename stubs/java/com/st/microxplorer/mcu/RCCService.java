/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * The clock tree is reduced to the clocks the host window sets, in Hz.
 */
package com.st.microxplorer.mcu;

import java.util.HashMap;
import java.util.Map;

public class RCCService {
    private final Map<String, Double> clocks = new HashMap<String, Double>();

    public double getClockFrequency(String clock) {
        Double hz = clocks.get(clock);
        return hz == null ? 0.0 : hz;
    }

    public void setClockFrequency(String clock, double hz) {
        clocks.put(clock, hz);
    }
}
