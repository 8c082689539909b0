/*
 * Plain stand-in for the STM32CubeMX host MCU model (not part of the DDR plug-in):
 * an STM32MP1 reduced to its DDR IP, read from DDR_Modes.xml, and its clock service.
 */
package com.st.microxplorer.mcu;

public class Mcu {
    private final IP ddr = IP.load("/DDR_Modes.xml");
    private final RCCService rccService = new RCCService();

    public Mcu() {
        rccService.setClockFrequency("DDR", 533000000.0);
    }

    public IP getIP(String name) {
        return ddr.getName().equals(name) ? ddr : null;
    }

    public RCCService getRCCService() {
        return rccService;
    }
}
