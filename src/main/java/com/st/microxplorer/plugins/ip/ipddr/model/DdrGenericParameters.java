/*
 * Gives the minimal programmer version and the DDR base address, read from the current MCU's DDR
 * IP. Each getter checks through DdrUtils that the DDR configuration is valid and otherwise
 * returns a fixed default string.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

import org.apache.log4j.Logger;

public class DdrGenericParameters implements DdrConstants {
    /**
     * Looked up once in the constructor, so both getters read this same IP object.
     */
    private IP mclIp;
    
    static final Logger log = Logger.getLogger(DdrGenericParameters.class.getName());
    
    public DdrGenericParameters() {
        mclIp = MxSystem.getMxMcu().getIP(DDR_IP);
    }
    
    
    /**
    * Returns the minimal CubeProgrammer version of the DDR configuration,
    * or "0.0.0" when there is no valid DDR configuration
    */ 
    public String getCubeProgrammerMiniVersion() { 
        	DdrUtils utiliBox = new DdrUtils();
        	// Validity is checked again on every call, so the result follows the current state of
        	// the configuration.
        	if (utiliBox.isDdrConfigurationValid(mclIp)) {
        		log.debug("[DDR IP] The CubeProgrammer minimal version ("+mclIp.getParameterValue(REF_PARAM_MINI_PROG_VERSION, null)+") has been communicated to DDR Panel");
        		return mclIp.getParameterValue(REF_PARAM_MINI_PROG_VERSION, null);
        	} else {
        		log.debug("[DDR IP] There is no valid DDR configuration, reports a default (0.0.0) CubeProgrammer version to 'ddr' package");
        		return "0.0.0";
        	}	
    }
    
    /**
    * Returns the base address of the DDR memory range,
    * or "0xC0000000" when there is no valid DDR configuration
    */ 
    public String getDdrBaseAddress() { 
        	DdrUtils utiliBox = new DdrUtils();
        	// Same check as above; only a valid configuration exposes its configured start
        	// address.
        	if (utiliBox.isDdrConfigurationValid(mclIp)) {
        		log.debug("[DDR IP] The DDR base address ("+mclIp.getParameterValue(REF_PARAM_DDR_START_ADDRESS, null)+") has been communicated to DDR Panel");
        		return mclIp.getParameterValue(REF_PARAM_DDR_START_ADDRESS, null);
        	} else {
        		log.debug("[DDR IP] There is no valid DDR configuration, reports a default DDR base address (0xC0000000) to 'ddr' package");
        		return "0xC0000000";
        	}	
    }
    

}
