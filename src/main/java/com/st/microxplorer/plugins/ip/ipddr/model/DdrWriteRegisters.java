package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Collects every register parameter of the current DDR configuration with its stored value for the
 * tuning panel.
 */
public class DdrWriteRegisters implements DdrConstants{

	/**
	 * This list is only appended to, so each accessDdrRegisters call adds the registers again.
	 */
	private List <DdrRegister> registerList = new ArrayList<DdrRegister>();
	/**
	 * Fetched at construction so getDDRConfigurationFrequency works without accessDdrRegisters;
	 * accessDdrRegisters fetches it again.
	 */
	private IP mclIp = MxSystem.getMxMcu().getIP(DDR_IP) ;

	static final Logger log = Logger.getLogger(DdrWriteRegisters.class.getName());

	/* Extract the list of registers and initialize the register list */
	public int accessDdrRegisters() {

		int errorCode = COLLECT_REGISTER_OK;

		mclIp = MxSystem.getMxMcu().getIP(DDR_IP);

		if (mclIp == null) {
			errorCode = COLLECT_REGISTER_KO_NODETAILS;
			log.error("[DDR IP] The IP object does not exists, can not access the register list from the DDR pluginView");
		}

		else {
			/* create the instanace of the utilities Class */
			DdrUtils utiliBox = new DdrUtils(); 
			if(utiliBox.isDdrConfigurationValid(mclIp)) {
				List<RefParameter> refparams ;
				// Uses the first entry of the type mode's selected set.
				Mode ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);

				refparams = mclIp.getOnlyRefParameters(ddrType);
				// With no parameters the result stays COLLECT_REGISTER_OK and the list stays
				// empty.
				if(refparams == null)
					log.error("[DDR IP] There are no RefParameters associate to the DDR IP, can not access the register list from the DDR pluginView");
				else {
					/* In 32 bits case, add the RefParameters of the 32bits mode */
					if (mclIp.getInUseRefModes().contains(REF_MODE_32BITS)) {
						List<RefParameter> refparamsAddOn ;
						refparamsAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
						refparams.addAll(refparamsAddOn);
					} 

					/* access the RefParameter one after the other to see if it contains  */
					/* the item "REGISTER" --> this is the case of the tuning parameters  */
					/* if it is the case, add a new element in the list */
					Iterator<RefParameter> paramIter = refparams.iterator();
					while(paramIter.hasNext()){
						RefParameter refparam = paramIter.next();
						List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();
						Iterator<RefParameter.ItemValue> itemIter = listItems.iterator() ;
						while(itemIter.hasNext()){
							RefParameter.ItemValue listItem = itemIter.next();
							// Unlike the tuning update, every REGISTER parameter is collected, not
							// only the tuning ones, with the value currently stored.
							if (REF_PARAM_REGISTER.equals(listItem.getName())) {
								// register item found, add this parameter to the local list
								/* create the register element  */ 
								DdrRegister localRegister = new DdrRegister();
								localRegister.setName(refparam.getName());
								localRegister.setValue(mclIp.getParameterValue(refparam.getName(), null));
								registerList.add(localRegister);       
							}
						}
					}
					log.info("[DDR IP] The register list has been built");
				}
			}
			else {
				errorCode = COLLECT_REGISTER_KO_NOCONFIG;
				log.error("[DDR IP] There is no DDR configruation, can not access the register list from the DDR pluginView");
			}
		}
		return errorCode;
	}

	
	/* Communicates the register list to the GUI */
	public Map getDDRregistersList() {
		// Keyed by register name, so repeated entries collapse and the last one read wins.
		Map <String,String> localRegisterList = new HashMap<String,String>();

		Iterator<DdrRegister> it = registerList.iterator();
		
		DdrRegister currentRegister;
		log.debug("[DDR IP] ====== REGISTER LIST COMMUNICATED TO DDR TUNING PANEL =====");
		while(it.hasNext()) {
			currentRegister = it.next();
			localRegisterList.put(currentRegister.getName() , currentRegister.getValue());
			log.debug("[DDR IP] Regiser "+ currentRegister.getName() + " -- " +currentRegister.getValue());
		}
		log.info("[DDR IP] The register list has been communicated to DDR Panel");
		return localRegisterList;
	}


	/* Communicates the Frequency to the GUI */
	public String getDDRConfigurationFrequency() {
		log.debug("[DDR IP] The DDR Frequency ("+mclIp.getParameterValue(REF_PARAM_DDR_FREQUENCY, null)+") has been communicated to DDR Panel");
		return mclIp.getParameterValue(REF_PARAM_DDR_FREQUENCY, null);
	}
}
