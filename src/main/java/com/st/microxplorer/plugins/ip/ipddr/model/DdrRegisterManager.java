/*
 * Builds a local model of the DDR controller registers from the IP's reference parameters, then
 * recomputes each register's packed value from the current values of its bit-field parameters. The
 * constructor and ddrRegistersReComputing scan the reference parameters of the selected DDR type,
 * and ddrRegistersReComputing also adds the 32-bit add-on set when that mode is in use. For each
 * parameter tagged as a register, addRegisterToLocalList records its fields with their offset and
 * width. refreshRegisters then reads each field value from the ParamManager, applies DDR-type
 * overrides driven by the read and write impedance options, shifts the value to its offset and
 * sums it, writes the total back to the IP and the ParamManager, and returns the register
 * parameters whose value changed. The register list is static, so every instance shares it and the
 * last scan rebuilds it.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DdrRegisterManager implements DdrConstants
{
    private IP mclIp=null;
    private ParamManager mclParameterManager;

    private Mode ddrType;
    /**
     * Static, so one list serves all instances; each scan clears it before refilling it, and
     * refreshRegisters iterates it.
     */
    private static List<DdrRegister> registerList = new ArrayList();
    /**
     * Reused between refreshRegisters calls: it is cleared at the start of each refresh, so the
     * list returned by an earlier call is emptied by the next one.
     */
    private List<Parameter> mclUpdateParam = new ArrayList();
	/**
	 * Selected impedance options that drive the MR1.DIC0, MR2.RTT, ds and zprog overrides in
	 * refreshRegisters; their defaults depend on the DDR type and are reset whenever the type is
	 * re-read.
	 */
	private String impedanceDuringReadConfigOption = "";
	private String impedanceDuringWriteConfigOption = "";

    static final Logger log = Logger.getLogger(DdrRegisterManager.class.getName());
  
    public DdrRegisterManager(IP rPIP, ParamManager pclParam)   
    {   
      mclIp=rPIP;
      mclParameterManager = pclParam;
      // Refreshes the ParamManager's parameters before any lookup through getParameter.
      mclParameterManager.updateIpParameters();

      // Takes the first entry of the DDR-type mode set as the current type, so that set is
      // expected to hold at least one mode.
      ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
      log.info("[DDR IP] ddrType = " + ddrType);
	  	
	  // DDR3 uses the Ron_ODT_CONFIG option names and the other types use the Ron_CONFIG names;
	  // the defaults must belong to the family that refreshRegisters tests for the current type.
	  if (MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
	  {
		impedanceDuringReadConfigOption = "Ron_ODT_CONFIG12";
		impedanceDuringWriteConfigOption = "Ron_ODT_CONFIG5";
	  }
	  else
	  {
		impedanceDuringReadConfigOption = "Ron_CONFIG1";
		impedanceDuringWriteConfigOption = "Ron_CONFIG0";
	  }	

	//scan through all the top parameter of the current DDR type to find registers
	List<RefParameter> refparams = mclIp.getOnlyRefParameters(ddrType);
	  // Clearing first keeps registers from an earlier scan out of the list.
	  registerList.clear();
	  for(RefParameter refparam : refparams)  
      {
		List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();
		for(RefParameter.ItemValue listItem : listItems)   
        {
			// A register is added once for each REGISTER item it carries, so a parameter listing
			// that item twice would be added twice.
			if(REF_PARAM_REGISTER.equals(listItem.getName()))
			{
				addRegisterToLocalList(refparam);
			}
        }
      }
	  log.debug("[DDR IP] DDR registers filled in the local register collection component with their properties inherited from the DDR_Modes.xml");  
    }

   /**
    * Rebuilds the register list after the DDR type or width may have changed; unlike the
    * constructor, it also includes the 32-bit add-on parameters and resets the impedance options
    * to the type's defaults.
    */
   public void ddrRegistersReComputing()
    {
      // The type and options are re-read only when the MCU's DDR IP has a non-empty mode set,
      // checked through its string form "[]"; otherwise the previously stored ddrType is reused
      // for the scan.
      if(!"[]".equals(MxSystem.getMxMcu().getIP(DDR_IP).getModesSet().toString()))
      {
        ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
        log.info("ddrType = " + ddrType);
        log.info("ddrType = " + ((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName());
        if (MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
        {
          impedanceDuringReadConfigOption = "Ron_ODT_CONFIG12";
          impedanceDuringWriteConfigOption = "Ron_ODT_CONFIG5";
        }
        else
        {
          impedanceDuringReadConfigOption = "Ron_CONFIG1";
          impedanceDuringWriteConfigOption = "Ron_CONFIG0";
        }
      }
      //scan through all the top parameter of the current DDR type and DDR width to find registers
      List<RefParameter> refparams = mclIp.getOnlyRefParameters(ddrType);

      //check if 32b mode is checked
      if (mclIp.getInUseRefModes().contains(REF_MODE_32BITS) )
      {
        // 32-bit mode brings its own reference parameters, so registers defined only for the wider
        // bus are picked up too.
        List<RefParameter> refparamsAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
        refparams.addAll(refparamsAddOn);
      }
	  
      if (registerList != null) {registerList.clear();}	  
	  for(RefParameter refparam : refparams)
      {
        List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();
		for(RefParameter.ItemValue listItem : listItems) 
        {
          if(REF_PARAM_REGISTER.equals(listItem.getName()))
          {
			  addRegisterToLocalList(refparam);
          }
        }
      }
	  log.debug("[DDR IP] DDR registers re-filled (afer DDR Type change ?) in the local register collection component with their properties inherited from the DDR_Modes.xml");
    }
   

	/**
	 * Creates one DdrRegister for a register reference parameter: each additional item other than
	 * REGISTER names a field parameter and gives its bit offset as the item value, and the field's
	 * width comes from the WIDTH item of the matching reference parameter.
	 */
	private void addRegisterToLocalList(RefParameter refparam)	
	{
		DdrRegister localRegister = new DdrRegister(); 	
		String paramName;
		String paramOffset;
		String paramWidth ="";			
		String name = refparam.getName();
		localRegister.setName(name);
		localRegister.initParamList();
		// The lookup set mirrors the scan set (the DDR type, plus the 32-bit add-on when in use),
		// so fields defined in either can be resolved.
		List<RefParameter> refParamList = mclIp.getOnlyRefParameters(ddrType);
		if (mclIp.getInUseRefModes().contains(REF_MODE_32BITS) )
		  {
			List<RefParameter> refParamListAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
			refParamList.addAll(refParamListAddOn);
		  }
		List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();
		for(RefParameter.ItemValue listItem : listItems)
		{
			if (!REF_PARAM_REGISTER.equals(listItem.getName()))
			{
				paramName = listItem.getName();
				paramOffset  = listItem.getValue();
				for (RefParameter refparams : refParamList)
				{
					if (paramName.equals(refparams.getName()))
					{
						// Reassigning listItems here does not affect the outer loop, which already
						// holds its own iterator over the original list.
						listItems = refparams.getAdditionalItem();
						for(RefParameter.ItemValue listItem2 : listItems)
						{
							if (REF_PARAM_WIDTH.equals(listItem2.getName()))
							{
								paramWidth = listItem2.getValue();
							}
						}
					}
				}
				// Example: an item named after a field with value "4", whose reference parameter
				// has WIDTH "2", is stored as that field with width 2 at offset 4.
				localRegister.addParamItem(paramName,paramWidth,paramOffset);
			}
		}
		registerList.add(localRegister);
		log.debug("[DDR IP] DDR register computed from parameters: "+name);
	}
	
	public void setImpedanceDuringReadConfigOption(String zprog) {
		impedanceDuringReadConfigOption = zprog;
		log.trace("[DDR IP] Set impedanceDuringReadConfigOption = " + impedanceDuringReadConfigOption);		
	}

	public String getImpedanceDuringReadConfigOption() {
		log.trace("[DDR IP] Get impedanceDuringReadConfigOption = " + impedanceDuringReadConfigOption);
		return impedanceDuringReadConfigOption;
	}

	public void setImpedanceDuringWriteConfigOption(String zprog) {
		impedanceDuringWriteConfigOption = zprog;
		log.trace("[DDR IP] Set impedanceDuringWriteConfigOption = " + impedanceDuringWriteConfigOption);
	}

	public String getImpedanceDuringWriteConfigOption() {
		log.trace("[DDR IP] Get impedanceDuringWriteConfigOption = " + impedanceDuringWriteConfigOption);
		return impedanceDuringWriteConfigOption;
	}	

	/**
	 * Recomputes every register value from its fields and returns the register parameters whose
	 * current value now differs from their previous value.
	 */
	public List<Parameter> refreshRegisters()
	{
		String localValue;
		String localOffset;
		long total;

		 mclUpdateParam.clear();

		 for (DdrRegister localRegister : registerList)
		 {
			String localRelaxedAllowed = "";
			// Each register starts from zero and its field contributions are summed in.
			total = 0;
			List<DdrRegister.RegisterElement> regElem = localRegister.getParamList();
			for (DdrRegister.RegisterElement localRegElem : regElem)
			{
				Parameter clParam = this.getParameter(localRegElem.getParamName());
				if(clParam != null) 
				{ 
					log.trace("[DDR IP] clParam = " +clParam);
					log.trace("[DDR IP] clParam value= " +clParam.getCurrentValue());
					localValue= clParam.getCurrentValue();
					log.trace("[DDR IP] localValue = " + localValue);
				}
				else 
				{ 
					log.error("[DDR IP] Error during register creation, parameter '" + 
					localRegElem.getParamName() + "' not found in ParamManager parameters"); 
					// A field that is not found counts as zero, and the register is still
					// computed.
					localValue= "0";
				}
				
				localOffset = localRegElem.getParamOffset();
				log.trace("[DDR IP] localOffset = " + localOffset);
				
				// A null current value skips this field and leaves total unchanged.
				if(localValue != null)
				{
					//In our case the parameter value may contain period signs and additional zeros that must be remove in order to be parsed correctly
					localValue = localValue.replaceAll("\\.0*$", "");
					//Part related to forcing of some bits within certain registers
					if (clParam != null && MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())) && ("true").equals((getParameter(REF_PARAM_TEMPERATURE_OVER_85C).getCurrentValue())) && (clParam.toString().equals("MR2.ASR")))
					{
						// For DDR3 with the over-85C temperature parameter set to "true", the
						// MR2.ASR field is forced to 1 whatever its stored value.
						localValue = "1";
					}	
					// For DDR3, MR1.DIC0 follows the read impedance option: Ron_ODT_CONFIG0 to 6
					// give 1, 7 to 13 give 0, and any other option keeps the stored value.
					if (clParam != null && clParam.toString().equals("MR1.DIC0") && MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
					{
						String option = getImpedanceDuringReadConfigOption();
						switch(option)
						{
							case ("Ron_ODT_CONFIG0"):
							case ("Ron_ODT_CONFIG1"):
							case ("Ron_ODT_CONFIG2"):
							case ("Ron_ODT_CONFIG3"):
							case ("Ron_ODT_CONFIG4"):
							case ("Ron_ODT_CONFIG5"):
							case ("Ron_ODT_CONFIG6"):
							{
								localValue = "1";
								break;
							}
							case ("Ron_ODT_CONFIG7"):
							case ("Ron_ODT_CONFIG8"):
							case ("Ron_ODT_CONFIG9"):
							case ("Ron_ODT_CONFIG10"):
							case ("Ron_ODT_CONFIG11"):
							case ("Ron_ODT_CONFIG12"):
							case ("Ron_ODT_CONFIG13"):
							{
								localValue = "0";
								break;
							}
							default:
							{
								break;
							}	
							
						}
						log.trace("localValue = " + localValue);
					}
					// For DDR3, MR2.RTT becomes 1 when the write option is Ron_ODT_CONFIG0 to 7;
					// otherwise the stored value is kept.
					if(clParam != null && clParam.toString().equals("MR2.RTT") && MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
					{
						String option = getImpedanceDuringWriteConfigOption();
						log.trace("localValue = " + localValue);
						switch(option)
						{
							case ("Ron_ODT_CONFIG0"):
							case ("Ron_ODT_CONFIG1"):
							case ("Ron_ODT_CONFIG2"):
							case ("Ron_ODT_CONFIG3"):
							case ("Ron_ODT_CONFIG4"):
							case ("Ron_ODT_CONFIG5"):
							case ("Ron_ODT_CONFIG6"):
							case ("Ron_ODT_CONFIG7"):
							{
								localValue = "1";
								break;
							}
							default:
							{
								break;
							}	
							
						}
						log.trace("localValue = " + localValue);
					}
					// For LPDDR2 or LPDDR3, the ds field follows the read option: Ron_CONFIG0
					// gives 2, Ron_CONFIG1 gives 3, and other options keep the stored value.
					if(clParam != null && ((clParam.toString().equals("ds") && MODE_DDR_TYPE_VALUE_LPDDR2.equals(((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())) || ((clParam.toString().equals("ds") && MODE_DDR_TYPE_VALUE_LPDDR3.equals(((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))))
					{
						String option = getImpedanceDuringReadConfigOption();
						switch(option)
						{
							case ("Ron_CONFIG0"):
							{
								localValue = "2";
								break;
							}
							case ("Ron_CONFIG1"):
							{
								localValue = "3";
								break;
							}
							default:
							{
								break;
							}	
							
						}
						log.trace("[DDR IP] localValue = " + localValue);
							
					}
					// zprog is handled as a "0x" string with two hex digits; charAt(2) and
					// charAt(3) rely on that shape.
					if (clParam != null && clParam.toString().equals("zprog"))
					{
						if(MODE_DDR_TYPE_VALUE_DDR3.equals((((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
						{
						String option = getImpedanceDuringReadConfigOption();						
						log.trace("localValue = " + localValue);
						log.trace("localValue.charAt(2) = " + localValue.charAt(2));
						String zprogBeforeRead = localValue;
						// The read option sets the first digit: Ron_ODT_CONFIG0 to 6 give 8 down
						// to 2, and 7 to 13 repeat 8 down to 2.
						switch(option)
						{
							case ("Ron_ODT_CONFIG0"):
							{
								localValue = "8";
								break;
							}
							case ("Ron_ODT_CONFIG1"):
							{
								localValue = "7";
								break;
							}
							case ("Ron_ODT_CONFIG2"):
							{
								localValue = "6";
								break;
							}
							case ("Ron_ODT_CONFIG3"):
							{
								localValue = "5";
								break;
							}
							case ("Ron_ODT_CONFIG4"):
							{
								localValue = "4";
								break;
							}
							case ("Ron_ODT_CONFIG5"):
							{
								localValue = "3";
								break;
							}
							case ("Ron_ODT_CONFIG6"):
							{
								localValue = "2";
								break;
							}
							case ("Ron_ODT_CONFIG7"):
							{
								localValue = "8";
								break;
							}
							case ("Ron_ODT_CONFIG8"):
							{
								localValue = "7";
								break;
							}
							case ("Ron_ODT_CONFIG9"):
							{
								localValue = "6";
								break;
							}
							case ("Ron_ODT_CONFIG10"):
							{
								localValue = "5";
								break;
							}
							case ("Ron_ODT_CONFIG11"):
							{
								localValue = "4";
								break;
							}
							case ("Ron_ODT_CONFIG12"):
							{
								localValue = "3";
								break;
							}	
							case ("Ron_ODT_CONFIG13"):
							{
								localValue = "2";
								break;
							}		
							
							
						}
							// Keeps the stored second digit; for example, a stored "0x00" with
							// Ron_ODT_CONFIG12 becomes "0x30".
							localValue = "0x" + localValue + zprogBeforeRead.charAt(3);
							log.trace("localValue = " + localValue);
						
						
						
						String option2 = getImpedanceDuringWriteConfigOption();
						log.trace("localValue = " + localValue);
						log.trace("localValue.charAt(3) = " + localValue.charAt(3));
						String zprogBeforeWrite = localValue;
						// The write option sets the second digit: Ron_ODT_CONFIG0 to 7 give D down
						// to 6.
						switch(option2)
						{
							case ("Ron_ODT_CONFIG0"):
							{
								localValue = "D";
								break;
							}
							case ("Ron_ODT_CONFIG1"):
							{
								localValue = "C";
								break;
							}
							case ("Ron_ODT_CONFIG2"):
							{
								localValue = "B";
								break;
							}
							case ("Ron_ODT_CONFIG3"):
							{
								localValue = "A";
								break;
							}
							case ("Ron_ODT_CONFIG4"):
							{
								localValue = "9";
								break;
							}
							case ("Ron_ODT_CONFIG5"):
							{
								localValue = "8";
								break;
							}
							case ("Ron_ODT_CONFIG6"):
							{
								localValue = "7";
								break;
							}
							case ("Ron_ODT_CONFIG7"):
							{
								localValue = "6";
								break;
							}
							
							
						}
						// Keeps the first digit just set; continuing the example, Ron_ODT_CONFIG5
						// turns "0x30" into "0x38".
						localValue = "0x" + zprogBeforeWrite.charAt(2) + localValue;
							log.trace("localValue = " + localValue);
						}

						// LPDDR2 and LPDDR3 set only the second digit, from the write option:
						// Ron_CONFIG0 to 5 give B down to 6.
						if((MODE_DDR_TYPE_VALUE_LPDDR2.equals(((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName()))||(MODE_DDR_TYPE_VALUE_LPDDR3.equals(((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName())))
						{
							String option = getImpedanceDuringWriteConfigOption();
							log.trace("localValue = " + localValue);
							log.trace("localValue.charAt(2) = " + localValue.charAt(2));
							String zprogBeforeWrite = localValue;
							switch(option)
							{
								case ("Ron_CONFIG0"):
								{
									localValue = "B";
									break;
								}
								case ("Ron_CONFIG1"):
								{
									localValue = "A";
									break;
								}
								case ("Ron_CONFIG2"):
								{
									localValue = "9";
									break;
								}
								case ("Ron_CONFIG3"):
								{
									localValue = "8";
									break;
								}
								case ("Ron_CONFIG4"):
								{
									localValue = "7";
									break;
								}
								case ("Ron_CONFIG5"):
								{
									localValue = "6";
									break;
								}
								default:
								{
									break;
								}	
								
							}
							localValue = "0x" + zprogBeforeWrite.charAt(2) + localValue;
							log.trace("localValue = " + localValue);
						}
					}

					// Long.decode accepts both decimal strings and the "0x" hex form built for
					// zprog, so "0x38" decodes to 56.
					long longValueFromString = Long.decode(localValue);
					log.trace("[DDR IP] longValueFromString = " + longValueFromString);
					long longOffsetFromString = Long.decode(localOffset);
					log.trace("[DDR IP] longOffsetFromString = " + longOffsetFromString);

					// In relaxed timing mode, a field whose reference parameter has
					// RELAXED_ALLOWED equal to the true constant is encoded one higher than its
					// stored value.
					if("true".equals(this.getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
					{
						RefParameter refParam = mclIp.getRefParameter(localRegElem.getParamName());
						log.trace("[DDR IP]refParam = " +refParam);
						List<RefParameter.ItemValue> listItems = refParam.getAdditionalItem();
						log.trace("[DDR IP]listItems = " +listItems);
						for(RefParameter.ItemValue listItem : listItems) 
						{
							if(REF_PARAM_RELAXED_ALLOWED.equals(listItem.getName()))
							{
								localRelaxedAllowed = listItem.getValue();
								log.trace("[DDR IP] localRelaxedAllowed = " + localRelaxedAllowed);
							}
						}
						if(REF_PARAM_RELAXED_ALLOWED_TRUE.equals(localRelaxedAllowed))
						{
							longValueFromString += 1;
							log.trace("[DDR IP] longValueFromString = " + longValueFromString);
						}
					}

					// Shifts the value left by its offset through a power of two: value 3 at
					// offset 4 adds 48. Math.pow works in double, and the result is cast back to
					// long.
					total = (long) (total + (longValueFromString)*(Math.pow(2, longOffsetFromString)));
					log.trace("[DDR IP] total = " + total);
				}
				else { log.error("[DDR IP] Error during Register computation, " + 
				"one of the register in local list may not exist in the DDR_Modes_xml file");  }
				}
			// The total is formatted with REGISTER_VALUE_FORMAT and stored in three places: the
			// local register, the IP through setParameterValueNoFire, and the ParamManager
			// parameter of the same name.
			localRegister.setValue(String.format(REGISTER_VALUE_FORMAT, (total))); 
            log.trace("localRegister = " + String.format(REGISTER_VALUE_FORMAT, (total)));
			mclIp.setParameterValueNoFire(localRegister.getName(),String.format(REGISTER_VALUE_FORMAT, (total)));
			this.getParameter(localRegister.getName()).setCurrentValue(String.format(REGISTER_VALUE_FORMAT, (total)));
			// Must follow setCurrentValue so that the comparison with the previous value sees the
			// new total.
			this.updateModifiedParamList(localRegister.getName());
		 }
		 log.info("[DDR IP] DDR registers computation refresh done");
		 // Returns the shared mclUpdateParam list itself, not a copy.
		 return mclUpdateParam;
	}

	/**
	 * Linear search by exact name; returns the first match, or null when no parameter has that
	 * name.
	 */
	public Parameter getParameter(String sParameterName)
	{
		Parameter clParam = null;
		List<Parameter> clParamList = mclParameterManager.getAllIpParameters();
		for (int iIndex = 0; iIndex < clParamList.size() && (clParam == null); iIndex++)
		{
			if (clParamList.get(iIndex).getName().equals(sParameterName)) { clParam = clParamList.get(iIndex); }
		}
		return clParam;
	}

	//Only parameters whose value changed are put in this list
	public void updateModifiedParamList(String paramName)
	{
		Parameter clParam = this.getParameter(paramName);
		log.trace("[DDR IP] clParam = " +clParam);
		log.trace("[DDR IP] clParam value = " +clParam.getCurrentValue());
		 // Only a value that differs from the previous one is recorded, so an unchanged register
		 // is not reported; the name must exist in the ParamManager.
		 if(!clParam.getCurrentValue().equals(clParam.getPreviousValue()))
		 {
			mclUpdateParam.add(clParam);
		 }
	}
}
