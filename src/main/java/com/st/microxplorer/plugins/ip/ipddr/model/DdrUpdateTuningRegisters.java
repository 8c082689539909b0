package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Writes tuning values from a DdrTuningParameters set into the DDR IP parameters, then recomputes
 * each tuning register as the sum of its fields shifted to their offsets.
 */
public class DdrUpdateTuningRegisters implements DdrConstants {

	private DdrTuningParameters mClparameterSet = new DdrTuningParameters();

	private IP mclIp;

	private Mode ddrType ;

	/**
	 * This list is static, so it is shared by every instance and emptied by each constructor.
	 * Entries are only appended, so a second updateRegisters call on one instance computes each
	 * register again from a second copy.
	 */
	private static List <DdrRegister> registerList ;

	static final Logger log = Logger.getLogger(DdrUpdateTuningRegisters.class.getName());

	/* Constructor */
	public DdrUpdateTuningRegisters(DdrTuningParameters parameterSet) {
		mClparameterSet = parameterSet;
		registerList = new ArrayList<DdrRegister>();
	}

	/**
	 * Returns TUNING_PARAM_WRITE_OK, or KO_NODETAILS when the byte count is not 2 or 4, or
	 * KO_NOCONFIG when the configuration is invalid before or after the write.
	 */
	public int updateRegisters() {

		int errorCode = TUNING_PARAM_WRITE_OK;
		// This is the number of bytes the current configuration can hold: 4, or 2 when the first
		// selected width mode name contains the 16-bit value.
		int configWidth = 4;

		mclIp = MxSystem.getMxMcu().getIP(DDR_IP);

		/* create the instanace of the utilities Class */
		DdrUtils utiliBox = new DdrUtils(); 

		if(utiliBox.isDdrConfigurationValid(mclIp)) {
			if (((Mode) mclIp.getMode(MODE_WIDTH).getModesSet().get(0)).getName().contains(MODE_WIDTH_VALUE_16_BITS))
				configWidth = 2;

			// Only 2-byte or 4-byte tuning sets are accepted.
			if(mClparameterSet.getByteNumber() != 2 && mClparameterSet.getByteNumber() != 4) 
				errorCode = TUNING_PARAM_WRITE_KO_NODETAILS;
			else {

				/* update the dedicated IP params to reflect the value coming from the GUI */
				for (int i = 0; i < Math.min(mClparameterSet.getByteNumber(), configWidth); i++) {
					// Writes min(byteNumber, configWidth) bytes, so a 4-byte set on a 16-bit
					// configuration fills only bytes 0 and 1. Parameter names are prefixed with
					// the byte index, as in "1dqsdly" or "0dqdly7".
					mclIp.setParameterValueNoFire(i+"sdphase", String.valueOf(mClparameterSet.getSdphase(i)));
					mclIp.setParameterValueNoFire(i+"dqsndly", String.valueOf(mClparameterSet.getDqsndly(i)));
					mclIp.setParameterValueNoFire(i+"dqsdly", String.valueOf(mClparameterSet.getDqsdly(i)));
					// getDqdly(i) must hold at least 8 entries, one per DQ bit.
					for (int j = 0; j < 8; j++)
						mclIp.setParameterValueNoFire(i+"dqdly"+j, String.valueOf(mClparameterSet.getDqdly(i)[j]));
				}
				log.debug("[DDR IP] The atomic Tuning RefPParameters have been updated with their value coming from the ipddr module");
				if(configWidth == 2 && mClparameterSet.getByteNumber() == 4)
					log.debug("[DDR IP] Note that the Tuning parameters have been saved on 2 bytes only and not on 4 bytes as requested by the DDR test Suite (because the current configuration is 16 bits only)");

				/* recompute the tuning registers if the configuration is still valid */
				if(utiliBox.isDdrConfigurationValid(mclIp))
					computeRegisterUpdate();
				else
					errorCode = TUNING_PARAM_WRITE_KO_NOCONFIG;
			}
		}
		else 
			errorCode = TUNING_PARAM_WRITE_KO_NOCONFIG;

		return errorCode;	

	}


	/* Below methods to compute the register */

	private void computeRegisterUpdate(){

		List<RefParameter> refparams ;
		String localValue, localOffset ;
		// Kept in a field because addRegisterToLocalList and getRefParameter read it, so it must
		// be set before they run.
		ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
		long total = 0;
		List<RefParameter.ItemValue> listItems;

		refparams = mclIp.getOnlyRefParameters(ddrType);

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
		// A parameter is added once for each REGISTER item it carries.
		while(paramIter.hasNext()){
			RefParameter refparam = paramIter.next();
			listItems = refparam.getAdditionalItem();
			Iterator<RefParameter.ItemValue> itemIter = listItems.iterator() ;
			while(itemIter.hasNext()){
				RefParameter.ItemValue listItem = itemIter.next();
				if (REF_PARAM_REGISTER.equals(listItem.getName())) {
					// register item found, add this parameter to the local list
					addRegisterToLocalList(refparam);
				}
			}
		}

		/* list contains all the tuning registers, compute one after the other  */
		Iterator<DdrRegister> registerIter = registerList.iterator();
		while(registerIter.hasNext()){
			DdrRegister localRegister = registerIter.next();
			/* consider the tuning register only */
			if(Arrays.asList(TUNING_REGISTERS).contains(localRegister.getName())) {
				/* compute the tuning register value */
				total = 0;
				List<DdrRegister.RegisterElement> regElem = localRegister.getParamList();
				Iterator<DdrRegister.RegisterElement> regElemIter = regElem.iterator();
				while(regElemIter.hasNext()) {
					DdrRegister.RegisterElement localRegElem = regElemIter.next() ;
					RefParameter clParam = getRefParameter(localRegElem.getParamName());
					if (clParam != null)
						localValue = mclIp.getParameterValue(clParam);
					else {
						// A field whose parameter is missing adds 0, so the register is still
						// written.
						localValue = "0";
						log.error("[DDR IP] Error during Tuning register creation, parameter '"+localRegElem.getParamName() +"' not found in ParamManager parameters");
					}
					localOffset = localRegElem.getParamOffset();
					if (localValue != null) {
						// Strips a trailing point and zeros, so "12.0" becomes "12". A value like
						// "1.5" is left as it is and will not decode.
						localValue = localValue.replaceAll("\\.0*$", "");     // problem caused by integer field that reorgnizes the value displys by adding a ".0" at the end -- To be modified one possible
						/* in case of dqdly field, the parameter value is a 
						 * bit dependant but corresponds to a the different 1clk difference 
						 * of the clock delay
						 * 
						 * Its format has to be modified because it is used
						 * to fill bit to bit the register field 
						 * 
						 * It means that value 0 has to be "0000" (because it is
						 * a bit per bit field) 
						 * 
						 *   value 1 --> 0101
						 * 
						 *   value 2 --> 1010
						 * 
						 *   value 3 --> 1111
						 */
						long longValueFromString;
						// Values 0 to 3 map to bit patterns read in base 2: 0 gives 0, 1 gives 5,
						// 2 gives 10 and 3 gives 15. Any other value is read as binary as it
						// stands, so a digit other than 0 or 1 throws NumberFormatException.
						if (clParam != null && clParam.toString().contains("dqdly")) {
							if (localValue.equals("0"))
								localValue = "0000";
							if (localValue.equals("1"))
								localValue = "0101";
							if (localValue.equals("2"))
								localValue = "1010";
							if (localValue.equals("3"))
								localValue = "1111";
							int decimalValue = Integer.parseInt(localValue,2) ;
							longValueFromString = Long.valueOf(decimalValue) ;
						}
						else
							longValueFromString = Integer.decode(localValue) ;
						long longOffsetFromString = Integer.decode(localOffset) ;
						// Fields are added, not ORed, so they must not overlap. For example, dqdly
						// value 2 (pattern 10) at offset 4 adds 10*16 = 160.
						total = (long)(total + longValueFromString*Math.pow(2, longOffsetFromString));
					}
					else log.error("[DDR IP] Error during Tuning Register computation, one of the register in local list may not exist in the DDR_Modes_xml file");
				}
				// The register entry and the IP parameter of the same name get the same formatted
				// total.
				localRegister.setValue(String.format(REGISTER_VALUE_FORMAT, (total)));
				mclIp.setParameterValueNoFire(localRegister.getName(), String.format(REGISTER_VALUE_FORMAT, (total)));
				log.debug("[DDR IP] The tuning register " + localRegister.getName() + " has been updated to value: " + String.format(REGISTER_VALUE_FORMAT, (total)));
			}
		}
		log.info("[DDR IP] The Tuning Registers have been updated with parameters coming from the ipddr module");
	}

	/**
	 * Builds a DdrRegister from a REGISTER parameter. Every other item becomes a field, with the
	 * item name as the field parameter and the item value as its offset; the width comes from that
	 * parameter's WIDTH item.
	 */
	private void addRegisterToLocalList(RefParameter refparam) {

		DdrRegister localRegister = new DdrRegister();
		// This is not reset per field, so a field whose parameter has no WIDTH item keeps the
		// previous field's width, or "" if it is the first.
		String paramWidth = "";
		Iterator<RefParameter.ItemValue> itemIter;	
		List<RefParameter.ItemValue> listItems;
		List<RefParameter> refParamList;
		localRegister.setName(refparam.getName());
		localRegister.initParamList();
		refParamList = mclIp.getOnlyRefParameters(ddrType);

		/* In 32 bits case, add the RefParameters of the 32bits mode */
		if (mclIp.getInUseRefModes().contains(REF_MODE_32BITS)) {
			List<RefParameter> refParamListAddOn ;
			refParamListAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
			refParamList.addAll(refParamListAddOn);
		} 
		listItems = refparam.getAdditionalItem();
		itemIter = listItems.iterator() ;
		while(itemIter.hasNext()){
			RefParameter.ItemValue listItem = itemIter.next();
			if (!REF_PARAM_REGISTER.equals(listItem.getName())) {
				String paramName = listItem.getName();
				String paramOffset = listItem.getValue();

				Iterator<RefParameter> paramIter = refParamList.iterator(); 
				while(paramIter.hasNext()){
					RefParameter refparams = paramIter.next();
					if(paramName.equals(refparams.getName())) {
						listItems = refparams.getAdditionalItem();
						Iterator<RefParameter.ItemValue> widthIter = listItems.iterator() ;
						while(widthIter.hasNext()){
							RefParameter.ItemValue listItem2 = widthIter.next();
							if (REF_PARAM_WIDTH.equals(listItem2.getName())) {
								paramWidth = listItem2.getValue();
							}
						}
					}    
				}
				localRegister.addParamItem(paramName, paramWidth, paramOffset) ;
			}
		}
		registerList.add(localRegister);
	}

	/**
	 * Searches base-mode parameters first, then 32-bit ones. The first name match wins, and null
	 * means not found.
	 */
	private RefParameter getRefParameter(String sParameterName){
		int iIndex = 0;
		RefParameter clParam = null;
		List<RefParameter> refparams = mclIp.getOnlyRefParameters(ddrType);

		/* In 32 bits case, add the RefParameters of the 32bits mode */
		if (mclIp.getInUseRefModes().contains(REF_MODE_32BITS)) {
			List<RefParameter> refparamsAddOn ;
			refparamsAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
			refparams.addAll(refparamsAddOn);
		} 

		while (iIndex < refparams.size() && clParam == null){
			if (refparams.get(iIndex).getName().equals(sParameterName)){
				clParam = refparams.get(iIndex);
			}
			else iIndex ++; 
		}
		return clParam;
	}
}
