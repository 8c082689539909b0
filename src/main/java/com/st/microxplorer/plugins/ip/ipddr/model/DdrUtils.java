/*
 * Checks whether the DDR IP has enough modes selected to work on its parameters. It needs a
 * non-null IP with the width and DDR type modes set, plus at least one of three density modes set.
 * It returns the result as a boolean and logs it.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

import org.apache.log4j.Logger;

public class DdrUtils implements DdrConstants {

	/* Logger instantiate */
	static final Logger log = Logger.getLogger(DdrUtils.class.getName());

	/* Check the validity of the DDR configuration */
	public boolean isDdrConfigurationValid(IP localIp){

		// Density counts as set if any one of the three density modes is present and set, because
		// each lives in its own mode list.
		boolean densityBoolean = false ;

		// A null IP yields false rather than an exception, and is logged only at trace level.
		if (localIp == null) {
			log.trace("[DDR IP] The IP object does not exists, can not process access to DDR IP parameters");	
			return false ;
		} else {
			// Width and DDR type are used below without null checks, so a non-null IP is expected
			// to define both; any density mode may be absent.
			Mode ddrType = localIp.getMode(MODE_DDR_TYPE);
			Mode width = localIp.getMode(MODE_WIDTH);
			Mode densityDdr3And16bits = localIp.getMode(MODE_DENSITY_DDR3_16BITS);
			Mode densityDdr3And32bits = localIp.getMode(MODE_DENSITY_DDR3_32BITS);
			Mode densityLpddr = localIp.getMode(MODE_DENSITY_LPDDR);

			/* verify the density, because it depends on a different list */
			if (densityDdr3And16bits != null && densityDdr3And16bits.isSet()) {
				densityBoolean = true;
			} 
			if (densityDdr3And32bits != null && densityDdr3And32bits.isSet()) {
				densityBoolean = true;
			} 
			if (densityLpddr != null && densityLpddr.isSet()) {
				densityBoolean = true;
			} 

			/* Check that the configuration is valid, otherwise the parameters are not complete */
			if (width.isSet() == true && densityBoolean == true && ddrType.isSet() == true) {	
				log.info("[DDR IP] The IP object exists and the DDR configuration is valid");
				return true;
			}
			else {
				log.info("[DDR IP] The IP object exists but the DDR configuration is not valid");
				return false ;
			}
		}
	}
}
