/*
 * Derives the DDR controller's register values from the DDR clock frequency, the selected memory
 * type, the bus width and user-entered timings, and writes the results into the Parameter objects
 * of the shared ParamManager and, for some fields, into the IP. The constructor and
 * ddrFrequencyChange read the DDR clock from the RCC service in Hz, convert it to MHz and record
 * it as invalid when it falls outside the range for the type. ddrFrequencyChange then dispatches
 * to the DDR3, LPDDR2 or LPDDR3 calculation; for DDR3 the speed bin grade step runs first, and its
 * flag tells the DDR3 step to keep what is already in the update list. Each calculation method
 * clears or extends the one shared mclUpdateParam list, fills it through updateModifiedParamList
 * with the parameters whose current value differs from their previous value, and returns that same
 * list object, so a caller must copy it before the next calculation runs.
 */
package com.st.microxplorer.plugins.ip.ipddr.model;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * DDR parameters manager
 *
 */

public class DdrConfigManager implements DdrConstants
{
	// Reference to current IP instance
	private IP							mclIp;

	// Reference to parameter manager
	private ParamManager				mclParameterManager;

	// List of updated Ram parameters
	private List<Parameter>				mclUpdateParam	= new ArrayList<>();

	// Reference to the RCC service
	private RCCService     				m_clRccService;

	// DDR minimum frequency
	private double	ddrFrequencyMin;

	// Flag for speedBinGradeCalculation calculation
	boolean speedBinGradeCalculationIsDone = false;

	// current Speed bin grade config
	String currentSpeedBinGradeConfig = "SPEED BIN GRADE CONFIG1";
	
	// List of invalid parameters names
	private List<String> m_clParamInvalidNameList;

	// Log4j logger definition
	static final Logger log = Logger.getLogger(DdrConfigManager.class.getName());

	/**
	 *
	 * @param ip the IP instance
	 * @param parameterManager reference to the parameter manager that contains all parameters of the current DDR instance
	 */
	public DdrConfigManager(IP ip, ParamManager parameterManager)
	{
		// save IP instance
		mclIp = ip;
		
		// save parameter manager
		mclParameterManager = parameterManager;
		
		// Create invalid parameters list
		m_clParamInvalidNameList = new ArrayList<String>();
		
		// Update parameters in order to propagate linked parameters with impacts on current analyzed one
		mclParameterManager.updateIpParameters();

		// retrieve RCC service
		if (m_clRccService == null)
		{
			// The RCC service is fetched once here and kept in the field; when none is returned,
			// the frequency set-up below is skipped, isDdrFrequencyChange always reports false and
			// ddrFrequencyChange goes straight to the DDR-type calculation with the stored
			// frequency.
			m_clRccService = MxSystem.getMxMcu().getRCCService();
		}

		// Init DDR frequency from RCC
		if (m_clRccService != null)
		{
			// Retrieve DDR clock value (in Hz)
			double ddrClockFrequency = m_clRccService.getClockFrequency("DDR");

			// Convert IHM clock value in MHz
			ddrClockFrequency = ddrClockFrequency / 1000000.0;

			// Update DDR frequency in IP
			mclIp.setParameterValueNoFire(REF_PARAM_DDR_FREQUENCY, String.valueOf(ddrClockFrequency));

			// Update DDR frequency in parameter
			Parameter clParameter = getParameter(REF_PARAM_DDR_FREQUENCY);
			
			// Get the DDR min frequency
			ddrFrequencyMin = getDdrFrequencyMin();
			
			// Check the min/max value of DDR frequency
			if (ddrClockFrequency < ddrFrequencyMin || ddrClockFrequency > DDR_FREQUENCY_MAX)
			{
				// An out-of-range frequency is only recorded by name; its value is still written
				// to the IP and the parameter, and callers learn of it through isErrorDetected or
				// getParamInvalidList. Example: 533000000 Hz becomes 533.0 MHz and is compared
				// with the type minimum from getDdrFrequencyMin and with DDR_FREQUENCY_MAX.
				m_clParamInvalidNameList.add(REF_PARAM_DDR_FREQUENCY);
			}
			
			// getParameter returns null when the manager holds no parameter of this name, so this
			// guard keeps the constructor from throwing in that case.
			if (clParameter != null)
			{
				// The IP and the parameter receive the same String.valueOf text, e.g. "533.0";
				// isDdrFrequencyChange later compares the IP copy against a freshly converted
				// clock.
				clParameter.setCurrentValue(String.valueOf(ddrClockFrequency));
			}
		}
	}

	/**
	 * Check if the clock config panel has been modified
	 * @return boolean
	 */
	public boolean isDdrFrequencyChange()
	{
		// retrieve RCC service
		if (m_clRccService != null)
		{
			// Retrieve DDR clock value (in Hz)
			double newDdrClockFrequency = m_clRccService.getClockFrequency("DDR");

			// Convert IHM clock value in MHz
			newDdrClockFrequency = newDdrClockFrequency / 1000000.0;

			// Get current Ihm ram frequency value
			String oldDdrClockFrequency = mclIp.getParameterValue(REF_PARAM_DDR_FREQUENCY, null);

			// Compare old/new values
			if ((oldDdrClockFrequency != null) && !(oldDdrClockFrequency.equals(String.valueOf(newDdrClockFrequency))))
			{
				// The test compares text, not numbers: a stored "400.0" against a new clock of 533
				// MHz ("533.0") reports a change, and a missing stored value (null) reports none.
				// When the stored value was written by this class, equal frequencies give equal
				// strings because both come from String.valueOf of a double.
				log.debug("[DDR IP] Detected a change in the the DDR clock value from the Clock configuration panel");
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Process the DDR frequency from the Clock config panel
	 */
	public void ddrFrequencyChange()							
	{
		// Log trace
		log.debug("[DDR IP] Process the DDR clock from the clock configuration panel");
		
		// List of Updates Parameters
		List<Parameter> mclUpdateParamList;
		
		// retrieve RCC service
		if (m_clRccService != null)
		{	
			// Retrieve DDR clock value (in Hz)
			double ddrClockFrequency = m_clRccService.getClockFrequency("DDR");

			// Convert IHM clock value in MHz
			ddrClockFrequency = ddrClockFrequency / 1000000.0;
			
			// Check the current value for DDR clock frequency
			log.info("[DDR IP] ddrClockFrequency = " +ddrClockFrequency);
			
			// Get the DDR min frequency
			ddrFrequencyMin = getDdrFrequencyMin();
			
			// Check the min/max value of DDR frequency
			if (ddrClockFrequency < ddrFrequencyMin || ddrClockFrequency > DDR_FREQUENCY_MAX)
			{
				// An out-of-range clock adds the frequency name to the invalid list, while the
				// value itself is still written further down.
				m_clParamInvalidNameList.add(REF_PARAM_DDR_FREQUENCY);
			}
			else
			{
				// An in-range clock empties the whole invalid list, not only the frequency entry,
				// so any other names recorded there are removed too.
				m_clParamInvalidNameList.clear();
			}
			
			// Update DDR frequency in parameter
			if (ddrClockFrequency >= 0.0)
			{   
				// Set ddr clock frequency on IP
				mclIp.setParameterValueNoFire(REF_PARAM_DDR_FREQUENCY, String.valueOf(ddrClockFrequency));
				// A negative clock is not written at all, so the IP and parameter keep the old
				// frequency, yet the DDR-type calculation below still runs using that old value.
				if (getParameter(REF_PARAM_DDR_FREQUENCY) != null)
				{
					// Update DDR frequency in parameter
					log.info("[DDR IP] REF_PARAM_DDR_FREQUENCY = " +getParameter(REF_PARAM_DDR_FREQUENCY));
					getParameter(REF_PARAM_DDR_FREQUENCY).setCurrentValue(String.valueOf(ddrClockFrequency));
				}
			}
		}
			
		// Get the current DDR type
		Mode ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
		
		// and switch
		switch (ddrType.getName())
		{
			// For DDR3 the speed bin step must run first: it sets speedBinGradeCalculationIsDone,
			// which makes ddr3ParamsCalculation keep the parameters already recorded and take
			// tREFI from its default when the temperature flag is off. Both calls return the same
			// shared list object, so the variable ends up holding the combined result.
			case MODE_DDR_TYPE_VALUE_DDR3:
				// compute dynamic register speed bin grade values in function of clock frequency.
				mclUpdateParamList = speedBinGradeCalculation();
				// compute dynamic register values in function of clock frequency.
				mclUpdateParamList = ddr3ParamsCalculation();
				break;
				
			// LPDDR2 and LPDDR3 have no speed bin step; their calculations always start from an
			// empty update list.
			case MODE_DDR_TYPE_VALUE_LPDDR2:
				// compute dynamic register values in function of clock frequency.
				mclUpdateParamList = lpddr2ParamsCalculation();
				break;
				
			case MODE_DDR_TYPE_VALUE_LPDDR3:
				// compute dynamic register values in function of clock frequency.
				mclUpdateParamList = lpddr3ParamsCalculation();
				break;
				
			// Any other type name is logged as an error and falls back to the DDR3 calculation
			// without a fresh speed bin run, so the flag left by the previous DDR3 run (reset to
			// false at its end) decides whether the list is cleared.
			default:
				log.error("[DDR IP] Error: unrecognized DDR type");
				mclUpdateParamList = ddr3ParamsCalculation();
				break;
		}
	}
	
	/**
	 *  Compute SPEED_BIN_GRADE Related Parameters
	 *  @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> speedBinGradeCalculation()
	{
		// Reset first so that, if an exception stops the method part way, ddr3ParamsCalculation
		// does not treat the half-finished run as done.
		speedBinGradeCalculationIsDone = false;
		
		// Empty the updated parameters list
		mclUpdateParam.clear();
		
		// The speed bin grade parameter must exist: its current value and its possible values are
		// both read below without a null check.
		Parameter clParameter = getParameter(REF_PARAM_SPEED_BIN_GRADE);
		String option = clParameter.getCurrentValue();
        // Only a value containing the config prefix replaces currentSpeedBinGradeConfig, which
        // ddr3ParamsCalculation uses to choose CL and CWL above 400 MHz; any other value leaves
        // the earlier choice, initially CONFIG1, in place.
        if (option.contains(REF_PARAM_SPEED_BIN_GRADE_CONFIG))
        	currentSpeedBinGradeConfig = option;
		
		// The candidate parameters are the reference parameters of the active DDR type, taken as
		// the first entry of the DDR type mode set.
		Mode ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
		List<RefParameter> refparams = mclIp.getOnlyRefParameters(ddrType);
		// The number of grades is read from the first possible value of the grade parameter, e.g.
		// "3" gives 3; a non-numeric entry makes parseInt throw NumberFormatException.
		Integer speedBinGradeCount =  Integer.parseInt((String) clParameter.getPossibleValues().get(0));
		log.info("Number of Speed Bin Config from xlm: " + speedBinGradeCount);
		
		// Check if the 32bit is enabled in order to update the RAM parameters
		if(mclIp.getInUseRefModes().contains(REF_MODE_32BITS))
		{
			// When the 32-bit mode is in use its reference parameters are appended, so parameters
			// that exist only in that mode are updated as well.
			List<RefParameter> refparamsAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
			refparams.addAll(refparamsAddOn);
		}	
						
		for (RefParameter refparam:refparams)
	    {								
	    	// Each reference parameter carries additional items whose names are compared below
	    	// with REF_PARAM_SPEED_CONFIG followed by a grade index.
	    	List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();

	        for(RefParameter.ItemValue listItem:listItems)
	        {	        		
	        	// The index runs from 0 up to and including the count, so a count of 3 tests
	        	// indices 0, 1, 2 and 3.
	        	for (int speedBinGradeIndex = 0; speedBinGradeIndex <= speedBinGradeCount; speedBinGradeIndex++)
	        	{
	        		// Retrieve the speed bin grade values
	        		if (((REF_PARAM_SPEED_CONFIG+speedBinGradeIndex).equals(listItem.getName()))&&((REF_PARAM_SPEED_BIN_GRADE_CONFIG+speedBinGradeIndex).equals(option)))
	        		{
	        			// An item is used only when its name is REF_PARAM_SPEED_CONFIG plus the
	        			// index and the selected option is exactly
	        			// REF_PARAM_SPEED_BIN_GRADE_CONFIG plus the same index; an option ending
	        			// in 2 picks the item ending in 2. The item's value goes into the
	        			// parameter named like the reference parameter, which must exist in the
	        			// manager.
	        			String value = listItem.getValue();
	        			clParameter = getParameter(refparam.getName());
	        			clParameter.setCurrentValue(value);
	        			// The parameter enters the update list only if its new value differs from
	        			// its previous one.
	        			updateModifiedParamList(clParameter.getName());
						// break leaves only the index loop; the next additional item of the same
						// reference parameter is still examined.
						break;
					}
	        	}
	        }
	    }
		
		// Mark the speed bin grade calculation as done
		speedBinGradeCalculationIsDone = true;
		log.info("[DDR IP] Speed Bin Grade Calculation done");
		
		// Returns the shared list, so a following ddr3ParamsCalculation call appends to this same
		// object instead of clearing it.
		return mclUpdateParam;
	}
	
	/**
	 * Compute Scheduling and QoS related parameters
	 * @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> schedulingParamsCalculation()
	{
		// Empty the updated parameters list
		mclUpdateParam.clear();
		
		// The scheduling and QoS option must exist as a parameter; its current value chooses which
		// of six configuration items supplies each register value.
		Parameter clParameter = getParameter(REF_PARAM_SCHEDULING_AND_QOS);
		String schedulingOption = clParameter.getCurrentValue();
		
		Mode ddrType = (Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0);
		// Candidates are the reference parameters of the active DDR type, plus those of the 32-bit
		// mode when it is in use, gathered as in speedBinGradeCalculation.
		List<RefParameter> refparams = mclIp.getOnlyRefParameters(ddrType);
		
		// Check if the 32bit is enabled in order to update the RAM parameters
		if(mclIp.getInUseRefModes().contains(REF_MODE_32BITS))
		{
			List<RefParameter> refparamsAddOn = mclIp.getRefParameters(REF_MODE_32BITS);
			refparams.addAll(refparamsAddOn);
		}	
			
		for (RefParameter refparam:refparams)
	    {								
	    	List<RefParameter.ItemValue> listItems = refparam.getAdditionalItem();

	        for(RefParameter.ItemValue listItem:listItems)
	        {	        	
	        		// && binds tighter than ||, so each line is one pair: the item name must be
	        		// REF_PARAM_CONFIGn and the option REF_PARAM_SCHEDULING_AND_QOS_CONFIGn with
	        		// the same n, for n from 0 to 5. An option matching none of the six leaves
	        		// every parameter unchanged.
	        		if((REF_PARAM_CONFIG0.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG0.equals(schedulingOption))||
							(REF_PARAM_CONFIG1.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG1.equals(schedulingOption))||
							(REF_PARAM_CONFIG2.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG2.equals(schedulingOption))||
							(REF_PARAM_CONFIG3.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG3.equals(schedulingOption))||
							(REF_PARAM_CONFIG4.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG4.equals(schedulingOption))||
							(REF_PARAM_CONFIG5.equals(listItem.getName()))&&(REF_PARAM_SCHEDULING_AND_QOS_CONFIG5.equals(schedulingOption)))
					{
	        			// Retrieve the scheduling value, hexadecimal values are converted to decimal
	        			String schedulingValue =  listItem.getValue();	        		
	        			// Values holding "0x" are hexadecimal text and are stored in decimal, e.g.
	        			// "0x1F" becomes "31"; values without that lowercase prefix are stored as
	        			// read.
	        			if(schedulingValue.contains("0x"))					
	        			{
	        				// Integer.decode throws NumberFormatException for malformed text and
	        				// for values beyond the int range, such as "0x80000000".
	        				int value = Integer.decode(schedulingValue);
	        				schedulingValue = String.valueOf(value);
	        			}
	        			// The target parameter has the same name as the reference parameter and
	        			// must exist, since it is dereferenced at once.
	        			clParameter = getParameter(refparam.getName());
	        			clParameter.setCurrentValue(schedulingValue);
	        			updateModifiedParamList(clParameter.getName());
					}
	        }
	    }
		

		log.info("[DDR IP] Scheduling and QoS Parameters Calculation done");
		// Returns the shared update list, which the next calculation method clears or extends.
		return mclUpdateParam;
	}
	
	/**
	 * Compute DDR3 / DDR3L related parameters
	 * @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> ddr3ParamsCalculation()
	{								
		// Empty the updated parameters list
		// dont empty it if it was already filled by speedBinGradeCalculation
		if(!speedBinGradeCalculationIsDone)
			mclUpdateParam.clear();
		// Local variables							
		double  doubleTmp;
		int 	intTmp = 0;
		
		// IHM Parameters
		// Remove the trailing ".0" from the tWR value
		doubleTmp = Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue());
		// tWR is parsed and rewritten without the zeros after the point, e.g. "15" → 15.0 → "15.0"
		// → "15", so its stored text is in short form before later steps divide it by tCK.
		getParameter(TIMING_TWR).setCurrentValue(String.valueOf(doubleTmp).replaceAll("\\.0*$", ""));
		updateModifiedParamList(TIMING_TWR);

		// Check temperature_over_85C to set tREFI value
		if("true".equals(getParameter(REF_PARAM_TEMPERATURE_OVER_85C).getCurrentValue()))
		{
			// With the over-85C flag set to "true", tREFI is forced to 3.9 whatever the speed bin
			// or default value says.
			doubleTmp = 3.9;
		}
		else {
			// After a speed bin run, or when the flag is exactly "false", tREFI goes back to the
			// parameter's default value.
			if (speedBinGradeCalculationIsDone)
			{
				doubleTmp = Double.parseDouble(getParameter(TIMING_TREFI).getDefaultValue());
			}else // when Temperature_over_85C is false and speed bin grade calculation not done, use the default tREFI value
				if("false".equals(getParameter(REF_PARAM_TEMPERATURE_OVER_85C).getCurrentValue()))
				{
					doubleTmp = Double.parseDouble(getParameter(TIMING_TREFI).getDefaultValue());
				}
				else // otherwise keep the current tREFI value
				{
					// Only when the flag text is neither "true" nor "false" is the current tREFI
					// kept as it is.
					doubleTmp = Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue());
				}
				
		}
		// tREFI is stored here before T_RAS_MAX and RFC_NOM_X32 read it again below, so this step
		// must stay ahead of them.
		getParameter(TIMING_TREFI).setCurrentValue(String.valueOf(doubleTmp));
		updateModifiedParamList(TIMING_TREFI);
		
		// Compute clock cycle (ns)
		double tCK = 1000/Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue());
		
		// CL
		if (Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue()) <= 400.0)
		{
			// The clock period tCK used in every conversion below is 1000 divided by the frequency
			// in MHz, e.g. 400 MHz gives 2.5. At or below 400 MHz CL is fixed at 6 regardless of
			// grade.
			intTmp = 6;
		}
		else { // frequency > 400
			// Above 400 MHz, grade CONFIG2 resets CL to its default value, while CONFIG0, CONFIG1
			// and any other remembered text keep the current CL, which the speed bin step may just
			// have set.
			if("SPEED BIN GRADE CONFIG2".equals(currentSpeedBinGradeConfig))
			{
				intTmp = Integer.parseInt(getParameter("CL").getDefaultValue());
			}else
				if("SPEED BIN GRADE CONFIG0".equals(currentSpeedBinGradeConfig))
				{
					intTmp = Integer.parseInt(getParameter("CL").getCurrentValue());
				}
				else { // "SPEED BIN GRADE CONFIG1"
					intTmp = Integer.parseInt(getParameter("CL").getCurrentValue());
				}
		}
		
		// CL goes both to its parameter and, through the no-fire setter, to the IP; RL then copies
		// CL, so after this method RL and CL match.
		getParameter("CL").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("CL");
		// Update DDR controller CL field
		mclIp.setParameterValueNoFire("CL", String.valueOf(intTmp));				
		// RL
		getParameter("RL").setCurrentValue(getParameter("CL").getCurrentValue());
		updateModifiedParamList("RL");
		// Update DDR controller RL field
		mclIp.setParameterValueNoFire("RL", getParameter("CL").getCurrentValue());
		
		// CWL
		if (Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue()) <= 400.0)
		{
			// At or below 400 MHz CWL is fixed at 5; WL then copies CWL, in the parameter and in
			// the IP.
			intTmp = 5;
		}
		else { // DDR Frequency > 400
			// Above 400 MHz the same grade rule as for CL applies: CONFIG2 takes the default CWL
			// and any other grade keeps the current value.
			if("SPEED BIN GRADE CONFIG2".equals(currentSpeedBinGradeConfig))
			{
				intTmp = Integer.parseInt(getParameter("CWL").getDefaultValue());
			}else
				if("SPEED BIN GRADE CONFIG0".equals(currentSpeedBinGradeConfig))
				{
					intTmp = Integer.parseInt(getParameter("CWL").getCurrentValue());
				}
				else { // "SPEED BIN GRADE CONFIG1"
					intTmp = Integer.parseInt(getParameter("CWL").getCurrentValue());
				}
		}
		
		getParameter("CWL").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("CWL");
		// Update DDR controller CWL field
		mclIp.setParameterValueNoFire("CWL", String.valueOf(intTmp));				
		// WL
		getParameter("WL").setCurrentValue(getParameter("CWL").getCurrentValue());
		updateModifiedParamList("WL");
		// Update DDR controller WL field
		mclIp.setParameterValueNoFire("WL", getParameter("CWL").getCurrentValue());

		// WR2PRE
		doubleTmp = Double.parseDouble(getParameter("WL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Math.max(Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK),3.0);
		// WR2PRE = WL + BL/2 + max(ceil(tWR/tCK), 3). At 400 MHz with WL 5, BL 8 and tWR 15: 5 + 4
		// + 6 = 15.0, stored as "15" once ".0" is removed.
		getParameter(TIMING_WR2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2PRE);
		
		// T_FAW
		doubleTmp = Math.max(Math.ceil(Double.parseDouble(getParameter("tFAW").getCurrentValue())/tCK),8.0);
		// T_FAW is the tFAW input in clock cycles, raised to at least 8, e.g. 40 / 2.5 = 16
		// cycles.
		getParameter(TIMING_T_FAW).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_FAW);
		// T_RAS_MAX
		doubleTmp = 	Math.floor(Math.ceil(1000*Double.parseDouble(getParameter(TIMING_T_RASMAX).getCurrentValue())*
				Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue())/tCK)/1024.0);
		// T_RAS_MAX = floor(ceil(1000 × tRASmax × tREFI / tCK) / 1024). With tRASmax 9, tREFI 7.8
		// and tCK 2.5: 70200 / 2.5 = 28080, divided by 1024 is 27.4, floor 27.
		getParameter(TIMING_T_RAS_MAX).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MAX);
		
		// T_RAS_MIN
		doubleTmp = Math.max(Math.ceil(Double.parseDouble(getParameter("tRAS").getCurrentValue())/tCK),3.0);
		// T_RAS_MIN is tRAS in cycles with a floor of 3; it feeds T_RC and the tras clamp further
		// down.
		getParameter(TIMING_T_RAS_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MIN);
		
		// T_XP
		doubleTmp = Math.max(10.0, Math.ceil(Double.parseDouble(getParameter("tXPDLL").getCurrentValue())/Double.parseDouble(getParameter("tXP").getCurrentValue())));
		// Unlike the other conversions this one divides tXPDLL by tXP rather than by tCK, then
		// takes at least 10.
		getParameter("t_xp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_xp");
		
		// T_RD2PRE
		doubleTmp = Math.max(4.0,Math.ceil(Double.parseDouble(getParameter("tRTP").getCurrentValue())/tCK));
		// T_RD2PRE is tRTP in cycles with a floor of 4; the trtp clamp later limits it to 2..6.
		getParameter(TIMING_T_RD2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RD2PRE);
		
		// T_RP
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRP").getCurrentValue())/tCK));
		// T_RP is tRP in cycles with a floor of 3; it must be stored before T_RC, which adds it to
		// T_RAS_MIN.
		getParameter("t_rp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rp");
		
		// T_RC
		doubleTmp = Math.max(Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue()) +
				Double.parseDouble(getParameter("t_rp").getCurrentValue())
				,Math.ceil(Double.parseDouble(getParameter("tRC").getCurrentValue())/tCK));
		// T_RC is the larger of T_RAS_MIN + T_RP and tRC in cycles, e.g. 15 + 6 = 21 against
		// ceil(50 / 2.5) = 20 gives 21.
		getParameter("t_rc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rc");
		
		// WRITE LATENCY
		getParameter(TIMING_WRITE_LATENCY).setCurrentValue(getParameter("WL").getCurrentValue());
		// Write and read latency simply mirror WL and RL as set above.
		updateModifiedParamList(TIMING_WRITE_LATENCY);
		
		// READ LATENCY
		getParameter(TIMING_READ_LATENCY).setCurrentValue(getParameter("RL").getCurrentValue());
		updateModifiedParamList(TIMING_READ_LATENCY);
		
		// RD2WR
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				2.0 - Double.parseDouble(getParameter("WL").getCurrentValue()) + 1.0;
		// RD2WR = RL + BL/2 + 2 − WL + 1; with RL 6, BL 8 and WL 5: 6 + 4 + 2 − 5 + 1 = 8.
		getParameter(TIMING_RD2WR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_RD2WR);
		
		// WR2RD
		doubleTmp = Math.max(4.0,
				Math.ceil(Double.parseDouble(getParameter("tWTR").getCurrentValue())/tCK)) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Double.parseDouble(getParameter("CWL").getCurrentValue()) + 1.0;
		// WR2RD = max(4, ceil(tWTR/tCK)) + BL/2 + CWL + 1; with tWTR 7.5 at tCK 2.5, BL 8 and CWL
		// 5: 4 + 4 + 5 + 1 = 14. The twtr clamp later limits this sum to 1..6.
		getParameter(TIMING_WR2RD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2RD);
		
		// Hard coded value
		// T_MRW
		getParameter("t_mrw").setCurrentValue("5");
		
		// TMOD
		doubleTmp = Math.max(12.0, Math.ceil(Double.parseDouble(getParameter("tMOD").getCurrentValue())/tCK));
		// t_mrw just above gets a fixed "5" without updateModifiedParamList, so it never appears
		// in the returned list, as with the other fixed values below. TMOD is tMOD in cycles with
		// a floor of 12.
		getParameter(TIMING_T_MOD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_MOD);
		
		// T_MRD
		getParameter(TIMING_T_MRD).setCurrentValue(getParameter("tMRD").getCurrentValue());
		// T_MRD copies tMRD unchanged, with no division by tCK in the DDR3 path.
		updateModifiedParamList(TIMING_T_MRD);
		
		// RCD
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRCD").getCurrentValue())/tCK));
		// RCD is tRCD in cycles with a floor of 3; RRD below uses the same form with a floor of 4.
		getParameter(TIMING_T_RCD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RCD);
		
		// CCD
		getParameter(TIMING_T_CCD).setCurrentValue(getParameter("tCCD").getCurrentValue());
		updateModifiedParamList(TIMING_T_CCD);
		
		// RRD
		doubleTmp = Math.max(4.0, Math.ceil(Double.parseDouble(getParameter("tRRD").getCurrentValue())/tCK));
		getParameter(TIMING_T_RRD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RRD);
		
		// CKSRX
		doubleTmp = Math.max(5.0, Math.ceil(Double.parseDouble(getParameter("tCKSRX").getCurrentValue())/tCK));
		// tCKSRX and tCKSRE are converted to cycles with a floor of 5 each.
		getParameter("t_cksrx").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_cksrx");
		
		// CKSRE
		doubleTmp = Math.max(5.0, Math.ceil(Double.parseDouble(getParameter("tCKSRE").getCurrentValue())/tCK));
		getParameter("t_cksre").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_cksre");
		
		// CKESR
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tCKE").getCurrentValue())/tCK) + 1.0;
		// CKESR is tCKE in cycles plus one, while CKE below uses the same input with a floor of 3;
		// so CKESR is CKE + 1 when the cycle count is 3 or more, and both are 3 when it is 2.
		getParameter(TIMING_T_CKESR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKESR);
		
		// CKE
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tCKE").getCurrentValue())/tCK));
		getParameter(TIMING_T_CKE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKE);
		
		// Hard coded values
		getParameter("t_ckdpde").setCurrentValue("2");
		// These fixed values are set without being recorded in the update list.
		getParameter("t_ckdpdx").setCurrentValue("2");
		getParameter(TIMING_T_SKCSX).setCurrentValue("2");
		getParameter("t_ckpde").setCurrentValue("2");
		getParameter("t_ckpdx").setCurrentValue("2");
		
		// T_XS_DLL_X32
		doubleTmp = Math.ceil(Double.parseDouble(getParameter(TIMING_TXSDLL).getCurrentValue())/32.0);
		// T_XS_DLL_X32 counts tXSDLL in units of 32, rounded up, e.g. 512 gives 16; tXSDLL is used
		// directly, with no division by tCK.
		getParameter("t_xs_dll_x32").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_xs_dll_x32");
		
		// T_XS_X32
		doubleTmp = Math.max(5.0, Math.ceil((Double.parseDouble(getParameter("tRFC").getCurrentValue()) + 10.0)/(tCK*32.0)));
		// T_XS_X32 = max(5, ceil((tRFC + 10) / (32 × tCK))); with tRFC 160 at 2.5: 170 / 80 =
		// 2.125, ceil 3, raised to 5.
		getParameter("t_xs_x32").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_xs_x32");
		
		// XSR
		getParameter(TIMING_T_XSR).setCurrentValue("160");
		
		// RFC_NOM_X32
		doubleTmp = Math.max(1.0,
				Math.floor((Math.ceil((Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue()) * 1000.0)/tCK)/32.0)));
		// RFC_NOM_X32 = max(1, floor(ceil(tREFI × 1000 / tCK) / 32)); tREFI 7.8 at 2.5 gives 3120
		// / 32 = 97.5, floor 97. The fixed XSR value just above is not tracked in the list.
		getParameter(TIMING_T_RFC_NOM_X1_X32).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RFC_NOM_X1_X32);

		// RFC_MIN
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tRFC").getCurrentValue())/tCK);
		getParameter(TIMING_T_RFC_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		// RFC_MIN is tRFC in cycles, e.g. 160 / 2.5 = 64; the trfc value later copies it.
		updateModifiedParamList(TIMING_T_RFC_MIN);
		
		// Hard coded values
		getParameter("wr_odt_hold").setCurrentValue("6");
		getParameter("wr_odt_delay").setCurrentValue("0");
		getParameter("rd_odt_hold").setCurrentValue("6");
		getParameter("rd_odt_delay").setCurrentValue("0");
		
		// DFI_T_RDDATA_EN
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) - 2.0;
		// DFI read-data enable is RL − 2 and DFI write latency is WL − 1 in the DDR3 path, e.g. RL
		// 6 gives 4 and WL 5 gives 4.
		getParameter(TIMING_DFI_T_RDATA_EN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_DFI_T_RDATA_EN);
		
		// DFI_TPHY_WRLAT
		doubleTmp = Double.parseDouble(getParameter("WL").getCurrentValue()) - 1.0;
		getParameter(TIMING_DFI_TPHY_WRLAT).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_DFI_TPHY_WRLAT);
		
		// TDLLLOCK
		doubleTmp = Math.ceil(5120.0/tCK);
		// TDLLLOCK = ceil(5120 / tCK), 2048 at tCK 2.5.
		getParameter(TIMING_TDLLLOCK).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLLOCK);
		
		// TDLLSRST
		doubleTmp = Math.max(8.0,Math.ceil(FIFTY_NS/tCK));
		// TDLLSRST converts FIFTY_NS to cycles with a floor of 8.
		getParameter(TIMING_TDLLSRST).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLSRST);
		
		// TDINIT1
		doubleTmp = Math.max(5.0, Math.ceil((Double.parseDouble(getParameter("tRFC").getCurrentValue()) +
				10.0)/tCK));
		// TDINIT1 = max(5, ceil((tRFC + 10) / tCK)), the same numerator as T_XS_X32 without the
		// division by 32: 170 / 2.5 = 68.
		getParameter(TIMING_TDINIT1).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT1);
		
		// TDINIT0
		doubleTmp = Math.ceil(500000.0/tCK);
		// TDINIT0 and TDINIT2 convert the fixed 500000 and 200000 into cycles, giving 200000 and
		// 80000 at tCK 2.5.
		getParameter(TIMING_TDINIT0).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT0);
		
		// TDINIT2
		doubleTmp = Math.ceil(200000.0/tCK);
		getParameter(TIMING_TDINIT2).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT2);
		
		// Conformance checks
		
		// tccd : 0 when tCCD <= 4, else 1
		intTmp = Double.parseDouble(getParameter("tCCD").getCurrentValue()) <= 4 ? 0 : 1;
		// The tccd flag is 0 for tCCD up to 4 and 1 above it, e.g. 4 gives 0 and 5 gives 1.
		getParameter("tccd").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("tccd");
		
		// tRC : 2 <= X <= 42
		doubleTmp = Math.min(42.0,Math.max(Double.parseDouble(getParameter("t_rc").getCurrentValue()), 2.0));
		// From here each computed timing is clamped into a fixed range and stored under a
		// lowercase name; a t_rc of 45 becomes trc 42 and 1 becomes 2. These steps read the values
		// just computed, so they must stay after them.
		getParameter("trc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trc");
		
		// tRRD : 1<= X <= 8
		doubleTmp = Math.min(8.0,Math.max(Double.parseDouble(getParameter(TIMING_T_RRD).getCurrentValue()), 1.0));
		getParameter("trrd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trrd");
		
		// tRAS : 1<= X <= 31
		doubleTmp = Math.min(31.0,Math.max(Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue()), 1.0));
		getParameter("tras").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tras");
		
		// tRCD : 2<= X <= 11
		doubleTmp = Math.min(11.0,Math.max(Double.parseDouble(getParameter(TIMING_T_RCD).getCurrentValue()), 2.0));
		getParameter("trcd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trcd");
		
		// tRP : 1<= X <= 11
		doubleTmp= Math.min(11.0,Math.max(Double.parseDouble(getParameter("t_rp").getCurrentValue()), 1.0));
		getParameter("trp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trp");
		
		// tWTR : (/!) is set to wr2rd ensure consistency with other parameter
		doubleTmp= Math.min(6.0,Math.max(Double.parseDouble(getParameter(TIMING_WR2RD).getCurrentValue()), 1.0));
		// twtr is clamped from WR2RD rather than from a tWTR conversion, so a WR2RD of 14 becomes
		// 6.
		getParameter("twtr").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("twtr");
		
		// tRTP : 2<= X <= 6
		doubleTmp = Math.min(6.0,Math.max(Double.parseDouble(getParameter(TIMING_T_RD2PRE).getCurrentValue()), 2.0));
		getParameter("trtp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trtp");
		
		// tMRD : t_mrd - 4, 0<= X <= 3
		doubleTmp = Math.min(3.0,Math.max(Double.parseDouble(getParameter(TIMING_T_MRD).getCurrentValue()) - 4.0, 0.0));
		// tmrd = clamp(T_MRD − 4, 0, 3), e.g. a T_MRD of 4 gives 0 and 8 gives 3.
		getParameter("tmrd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tmrd");
		
		// Hard coded values
		getParameter(TIMING_TDQSCKMAX_LOWERCASE).setCurrentValue("1");
		// Fixed values, not recorded in the update list.
		getParameter(TIMING_TDQSCKMIN_LOWERCASE).setCurrentValue("1");
		
		// tRFC : (/!) ensure consistency with trfc min
		getParameter("trfc").setCurrentValue(getParameter(TIMING_T_RFC_MIN).getCurrentValue());
		// trfc mirrors RFC_MIN; in the DDR3 path it is not clamped.
		updateModifiedParamList("trfc");
		
		// Hard coded value
		getParameter("trtodt").setCurrentValue("0");
		
		// tMOD
		switch(getParameter(TIMING_T_MOD).getCurrentValue())
		{
		// The stored T_MOD text selects tmod: 12 → 0, 13 → 1, 14 → 2, and 15 or any other text →
		// 3. Both "12" and "12.0" forms are listed because the value is matched as a string.
		case "12":
		case "12.0":
			getParameter("tmod").setCurrentValue("0");
			break;
		case "13":
		case "13.0":
			getParameter("tmod").setCurrentValue("1");
			break;
		case "14":
		case "14.0":
			getParameter("tmod").setCurrentValue("2");
			break;
		case "15":
		case "15.0":
		default:
			getParameter("tmod").setCurrentValue("3");
			break;
		}
		updateModifiedParamList("tmod");
		// tFAW
		doubleTmp= Math.min(31.0,Math.max(Double.parseDouble(getParameter(TIMING_T_FAW).getCurrentValue()), 2.0));
		// tfaw clamps T_FAW to 2..31.
		getParameter("tfaw").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tfaw");
		
		// Hard coded values
		getParameter("trtw").setCurrentValue("0");
		// trtw and taond are fixed at 0 and not tracked; tdllk below copies tXSDLL without
		// conversion.
		getParameter("taond").setCurrentValue("0");
		
		// tDLLK
		getParameter("tdllk").setCurrentValue(getParameter(TIMING_TXSDLL).getCurrentValue());
		updateModifiedParamList("tdllk");
		
		// t_cke
		doubleTmp = Double.parseDouble(getParameter(TIMING_T_CKE).getCurrentValue()) + 1.0;
		// tcke is T_CKE plus one, with no clamp in the DDR3 path.
		getParameter("tcke").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tcke");
		// TXP 
		doubleTmp =  Math.max(Math.max(3.0,Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK)),
				Math.max(10.0, Math.ceil(Double.parseDouble(getParameter("tXPDLL").getCurrentValue())/tCK)));
		// txp is the larger of tXP in cycles (at least 3) and tXPDLL in cycles (at least 10), e.g.
		// tXP 6 and tXPDLL 24 at 2.5 give max(3, 10) = 10.
		getParameter("txp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txp");
		
		// TXS
		doubleTmp= Math.min(1023.0,Math.max(Double.parseDouble(getParameter(TIMING_TXSDLL).getCurrentValue()), 2.0));
		// txs clamps tXSDLL itself to 2..1023, so a value of 512 is kept.
		getParameter("txs").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txs");
		
		// Update WR register MR0.WR
		intTmp = (int) Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK);
		// MR0.WR is chosen from tWR in whole cycles; the cast truncates a value already rounded
		// up.
		switch(intTmp)
		{
		// Up to 5 cycles → 1, 6 → 2, 7 → 3, 8 → 4, 10 → 5, and 12 or any other count (9, 11, above
		// 12) → 6. tWR 15 at 2.5 ns is 6 cycles and gives "2".
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			getParameter(TIMING_MR0_WR).setCurrentValue("1");
			break;
		case 6:
			getParameter(TIMING_MR0_WR).setCurrentValue("2");
			break;
		case 7:
			getParameter(TIMING_MR0_WR).setCurrentValue("3");
			break;
		case 8:
			getParameter(TIMING_MR0_WR).setCurrentValue("4");
			break;
		case 10:
			getParameter(TIMING_MR0_WR).setCurrentValue("5");
			break;
		case 12:
		default: 
			getParameter(TIMING_MR0_WR).setCurrentValue("6");
			break;
		}
		updateModifiedParamList(TIMING_MR0_WR);
		
		// Update CL register MR0.CL
		// CL rounded up using Math.ceil 
		intTmp = (int) Math.ceil (Double.parseDouble(getParameter("CL").getCurrentValue()));
		switch(intTmp) 
		{	
		// CL 5 to 10 map to 1 to 6; any other CL, above 10 or below 5, maps to 7. CL 6 gives "2".
		case 5:
			getParameter(TIMING_MR0_CL).setCurrentValue("1");
			break;
		case 6:
			getParameter(TIMING_MR0_CL).setCurrentValue("2");
			break;
		case 7:
			getParameter(TIMING_MR0_CL).setCurrentValue("3");
			break;
		case 8:
			getParameter(TIMING_MR0_CL).setCurrentValue("4");
			break;
		case 9:
			getParameter(TIMING_MR0_CL).setCurrentValue("5");
			break;
		case 10:
			getParameter(TIMING_MR0_CL).setCurrentValue("6");
			break;
		default:
			getParameter(TIMING_MR0_CL).setCurrentValue("7");
			break;
		}
		updateModifiedParamList(TIMING_MR0_CL);
		
		// Update RTT register MR2.RTT
		intTmp = 1;
		// MR2.RTT is always 1 here and is recorded only if its previous value differed.
		getParameter("MR2.RTT").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("MR2.RTT");
		
		// CWL
		// CWL rounded up using Math.ceil 
		intTmp = (int) Math.ceil (Double.parseDouble(getParameter("CWL").getCurrentValue())) == 5 ? 0 : 1;
		// MR2.CWL is 0 when CWL is 5 and 1 for every other CWL.
		getParameter("MR2.CWL").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("MR2.CWL");

		// Update Ram Bus Width according to the current bus width mode
		if (((Mode)mclIp.getMode(MODE_WIDTH).getModesSet().get(0)).getName().contains(MODE_WIDTH_VALUE_16_BITS))
		{
			// Force data bus width to 16 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("1");
		}
		else
		{
			// Force data bus width to 32 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("0");
		}
		// The bus width field is "1" when the width mode name contains the 16-bit value and "0"
		// otherwise.
		updateModifiedParamList(DATA_BUS_WIDTH);
		
		// The flag is reset so that a later DDR3 calculation without a fresh speed bin run clears
		// the list and takes tREFI from the temperature flag alone.
		speedBinGradeCalculationIsDone = false;
		log.info("[DDR IP] DDR3 / DDR3L parameters calculation done");

		// The returned list may also hold parameters recorded by the speed bin step of the same
		// change.
		return mclUpdateParam;
	}
	
	/**
	 * Compute LPDDR2 related parameters
	 * @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> lpddr2ParamsCalculation()
	{
		// List of local variable used for computation 
		double  doubleTmp;
		int  	intTmp = 0;
		// RL and WL stay 0 if the frequency falls outside every band below.
		int 	RL = 0;					// local read latency
		int 	WL = 0;					// local write latency
		
		// Empty the updated parameters list
		mclUpdateParam.clear();

		// Compute clock cycle (ns)
		double tCK = 1000/Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue());
		
		// Update RL, WL parameters according to the DDR frequency range
		doubleTmp = Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue());
		// RL and WL are picked from six frequency bands, each with a relaxed and a normal pair;
		// 400 MHz gives RL 7 and WL 4 normally, 8 and 4 when relaxed. Below 10 MHz or above 533
		// MHz neither is set and both are written as 0.
		if ((10.0 <=  doubleTmp) && (doubleTmp < 200.0)) { 
			// Relaxed timing applies only when the parameter text is exactly "true".
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 4;
				WL = 2;
			}else
			{
				RL = 3;
				WL = 1;
			}
		}else if ((200.0 <=  doubleTmp) && (doubleTmp < 266.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 5;
				WL = 2;
			}else
			{
				RL = 4;
				WL = 2;
			}
		}else if ((266.0 <=  doubleTmp) && (doubleTmp < 333.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 6;
				WL = 3;
			}else
			{
				RL = 5;
				WL = 2;
			}
		}else if ((333.0 <=  doubleTmp) && (doubleTmp < 400.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 7;
				WL = 4;
			}else
			{
				RL = 6;
				WL = 3;
			}
		}else if ((400.0 <=  doubleTmp) && (doubleTmp < 467.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 8;
				WL = 4;
			}else
			{
				RL = 7;
				WL = 4;
			}
		}else if ((467.0 <=  doubleTmp) && (doubleTmp <= 533.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 9;
				WL = 5;
			}else
			{
				RL = 8;
				WL = 4;
			}
		}
		
		// RL
		getParameter("RL").setCurrentValue(String.valueOf(RL));
		// RL and WL go both to their parameters and to the IP, as in the DDR3 path.
		updateModifiedParamList("RL");
		// Update DDR controller RL field
		mclIp.setParameterValueNoFire("RL", String.valueOf(RL));
		// WL
		getParameter("WL").setCurrentValue(String.valueOf(WL));
		updateModifiedParamList("WL");
		// Update DDR controller WL field
		mclIp.setParameterValueNoFire("WL", String.valueOf(WL));
		
		// WR2PRE
		doubleTmp = Double.parseDouble(getParameter("WL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Math.max(3.0,Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK)) + 1.0;
		// WR2PRE = WL + BL/2 + max(3, ceil(tWR/tCK)) + 1, one cycle more than the DDR3 form; with
		// WL 4, BL 8 and tWR 15 at 2.5 ns: 4 + 4 + 6 + 1 = 15.
		getParameter(TIMING_WR2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2PRE);
		
		// T_FAW
		doubleTmp = Math.max(8.0, Math.ceil(Double.parseDouble(getParameter("tFAW").getCurrentValue())/tCK));
		getParameter(TIMING_T_FAW).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_FAW);
		
		// T_RAS_MAX
		doubleTmp = 	Math.floor(Math.ceil(1000*Double.parseDouble(getParameter(TIMING_T_RASMAX).getCurrentValue())*
				Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue())/tCK)/1024.0);
		getParameter(TIMING_T_RAS_MAX).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MAX);
		
		// T_RAS_MIN
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRAS").getCurrentValue())/tCK));
		getParameter(TIMING_T_RAS_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MIN);
		
		// T_XP
		doubleTmp = Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK));
		// T_XP is tXP in cycles with a floor of 2, unlike the DDR3 ratio form.
		getParameter("t_xp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_xp");
		
		// T_RD2PRE
		doubleTmp = Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 - 2.0 +
				Math.max(4.0,Math.ceil(Double.parseDouble(getParameter("tRTP").getCurrentValue())/tCK));
		// T_RD2PRE = BL/2 − 2 + max(4, ceil(tRTP/tCK)); with BL 8 and tRTP 7.5 at 2.5: 4 − 2 + 4 =
		// 6.
		getParameter(TIMING_T_RD2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RD2PRE);
		
		// T_RP
		doubleTmp = Math.max(Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRPab").getCurrentValue())/tCK))
				,Double.parseDouble(getParameter("RL").getCurrentValue()) + 2.0 +
				Math.ceil(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK)-
				Math.max(4.0,Math.ceil(Double.parseDouble(getParameter("tRTP").getCurrentValue())/tCK)));
		// T_RP is the larger of tRPab in cycles (at least 3) and RL + 2 +
		// ceil(TIMING_TDQSCKMAX_UPPERCASE/tCK) − max(4, ceil(tRTP/tCK)). With RL 7, a tDQSCK max
		// of 5.5 and tRTP 7.5 at 2.5: 7 + 2 + 3 − 4 = 8, against ceil(21 / 2.5) = 9, giving 9.
		getParameter("t_rp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rp");
		
		// T_RC
		doubleTmp = Math.max(Math.ceil(Double.parseDouble(getParameter("tRC").getCurrentValue())/tCK),
				Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue()) +
				Double.parseDouble(getParameter("t_rp").getCurrentValue()));
		// T_RC reads the T_RAS_MIN and T_RP just stored, so these three steps must keep their
		// order.
		getParameter("t_rc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rc");
		
		// WRITE LATENCY
		getParameter(TIMING_WRITE_LATENCY).setCurrentValue(getParameter("WL").getCurrentValue());
		updateModifiedParamList(TIMING_WRITE_LATENCY);
		
		// READ LATENCY
		getParameter(TIMING_READ_LATENCY).setCurrentValue(getParameter("RL").getCurrentValue());
		updateModifiedParamList(TIMING_READ_LATENCY);
		
		// RD2WR
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Math.ceil(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK) + 1.0 -
				Double.parseDouble(getParameter("WL").getCurrentValue());
		// RD2WR = RL + BL/2 + ceil(TIMING_TDQSCKMAX_UPPERCASE/tCK) + 1 − WL; with RL 7, BL 8, a
		// ratio rounding up to 3 and WL 4: 7 + 4 + 3 + 1 − 4 = 11.
		getParameter(TIMING_RD2WR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_RD2WR);
		
		// WR2RD
		doubleTmp = Math.max(2.0,
				Math.ceil(Double.parseDouble(getParameter("tWTR").getCurrentValue())/tCK)) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Double.parseDouble(getParameter("WL").getCurrentValue()) + 1.0;
		// WR2RD = max(2, ceil(tWTR/tCK)) + BL/2 + WL + 1; LPDDR2 uses a floor of 2 where DDR3 and
		// LPDDR3 use 4.
		getParameter(TIMING_WR2RD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2RD);
		
		// T_RCD
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRCD").getCurrentValue())/tCK));
		getParameter(TIMING_T_RCD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RCD);
		
		// T_CCD
		getParameter(TIMING_T_CCD).setCurrentValue(getParameter("tCCD").getCurrentValue());
		updateModifiedParamList(TIMING_T_CCD);
		
		// T_RRD
		doubleTmp = Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tRRD").getCurrentValue())/tCK));
		getParameter(TIMING_T_RRD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RRD);
		
		// T_CKESR
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tCKESR").getCurrentValue())/tCK));
		// T_CKESR is tCKESR in cycles, at least 3; T_CKE below is the larger of this and tCKE in
		// cycles, so it is never below T_CKESR.
		getParameter(TIMING_T_CKESR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKESR);
		
		// T_CKE
		doubleTmp = Math.max(Math.max(3.0 , Math.ceil(Double.parseDouble(getParameter("tCKE").getCurrentValue())/tCK))
				,Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tCKESR").getCurrentValue())/tCK)));
		getParameter(TIMING_T_CKE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKE);
		
		// CKCSX
		doubleTmp = 2.0 + Math.max(2.0,Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK));
		// CKCSX = 2 + max(2, ceil(tXP/tCK)), e.g. tXP 7.5 at 2.5 gives 2 + 3 = 5.
		getParameter(TIMING_T_SKCSX).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_SKCSX);
		
		// XSR
		doubleTmp = Math.max(2.0, Math.ceil((Double.parseDouble(getParameter(TIMING_TRFCAB).getCurrentValue()) + 10.0)/tCK));
		// XSR = max(2, ceil((TIMING_TRFCAB + 10) / tCK)); 130 gives 140 / 2.5 = 56. Here it is
		// computed and tracked, unlike the fixed DDR3 value.
		getParameter(TIMING_T_XSR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_XSR);
		
		// RFC_NOM_X32
		doubleTmp = Math.max(1.0, Math.floor((Math.ceil((Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue()) * 1000.0)/tCK)/32.0)));
		// Same refresh interval formula as the DDR3 path, based on the current tREFI.
		getParameter(TIMING_T_RFC_NOM_X1_X32).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RFC_NOM_X1_X32);
		
		// RFC_MIN
		doubleTmp = Math.ceil(Double.parseDouble(getParameter(TIMING_TRFCAB).getCurrentValue())/tCK);
		// RFC_MIN uses the TIMING_TRFCAB input rather than tRFC.
		getParameter(TIMING_T_RFC_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RFC_MIN);
		
		// DFI_T_RDDATA_EN
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) - 2.0;
		getParameter(TIMING_DFI_T_RDATA_EN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_DFI_T_RDATA_EN);
		
		// DFI_TPHY_WRLAT
		getParameter(TIMING_DFI_TPHY_WRLAT).setCurrentValue(getParameter("WL").getCurrentValue());
		// DFI write latency equals WL here, where DDR3 uses WL − 1.
		updateModifiedParamList(TIMING_DFI_TPHY_WRLAT);
		
		// TDLLLOCK
		doubleTmp = Math.ceil(5120.0/tCK);
		getParameter(TIMING_TDLLLOCK).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLLOCK);
		
		// TDLLSRST
		doubleTmp = Math.max(8.0,Math.ceil(FIFTY_NS/tCK));
		getParameter(TIMING_TDLLSRST).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLSRST);
		
		// TDINIT1
		doubleTmp = Math.max(8.0, Math.ceil(Double.parseDouble(getParameter("tINIT1").getCurrentValue())/tCK));
		// TDINIT1 is tINIT1 in cycles with a floor of 8; TDINIT0, TDINIT3 and TDINIT2 multiply
		// tINIT3, tINIT5 and tINIT4_5 by 1000 before dividing by tCK, so a tINIT5 of 10 at 2.5 ns
		// gives 4000.
		getParameter(TIMING_TDINIT1).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT1);
		
		// TDINIT0
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT3").getCurrentValue()) * 1000.0/tCK);										
		getParameter(TIMING_TDINIT0).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT0);
		
		// TDINIT3
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT5").getCurrentValue()) * 1000.0/tCK);
		getParameter(TDINIT3).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TDINIT3);
		
		// TDINIT2
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT4_5").getCurrentValue()) * 1000.0/tCK);
		
		getParameter(TIMING_TDINIT2).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT2);
		
		
		// Conformance checks
		
		// tccd : 0 when tCCD <= 4, else 1
		intTmp = Double.parseDouble(getParameter("tCCD").getCurrentValue()) <= 4?0:1;
		getParameter("tccd").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("tccd");
		
		// tRC : 2 <= X <= 42
		doubleTmp = Math.min(42.0,Math.max(2.0, Double.parseDouble(getParameter("t_rc").getCurrentValue())));
		// The same clamps as in the DDR3 path follow; the operands inside Math.max are swapped but
		// the results are identical.
		getParameter("trc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trc");

		// tRRD : 1<= X <= 8
		doubleTmp = Math.min(8.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_T_RRD).getCurrentValue())));
		getParameter("trrd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trrd");

		// tRAS : 1<= X <= 31
		doubleTmp = Math.min(31.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue())));
		getParameter("tras").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tras");

		// tRCD : 2<= X <= 11
		doubleTmp = Math.min(11.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_RCD).getCurrentValue())));
		getParameter("trcd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trcd");

		// tRP : 1<= X <= 11
		doubleTmp= Math.min(11.0,Math.max(1.0, Double.parseDouble(getParameter("t_rp").getCurrentValue())));
		getParameter("trp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trp");
		
		// tWTR : (/!) is set to wr2rd ensure consistency with other parameter
		doubleTmp= Math.min(6.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_WR2RD).getCurrentValue())));
		getParameter("twtr").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("twtr");

		// tRTP : 2<= X <= 6
		doubleTmp = Math.min(6.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_RD2PRE).getCurrentValue())));
		getParameter("trtp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trtp");
		
		// tDQS_CKMAX >= 1
		doubleTmp = Math.max(1.0, Math.floor(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK));
		// The lowercase tDQSCK max and min are the uppercase inputs in cycles rounded down, not
		// up, with a floor of 1; 5.5 / 2.5 = 2.2 gives 2.
		getParameter(TIMING_TDQSCKMAX_LOWERCASE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDQSCKMAX_LOWERCASE);
		
		// tDQS_CKMIN >= 1
		doubleTmp = Math.max(1.0, Math.floor(Double.parseDouble(getParameter("tDQSCKmin").getCurrentValue())/tCK));
		getParameter(TIMING_TDQSCKMIN_LOWERCASE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDQSCKMIN_LOWERCASE);
		
		// tRFC : (/!) ensure consistency with trfc min
		getParameter("trfc").setCurrentValue(getParameter(TIMING_T_RFC_MIN).getCurrentValue());
		updateModifiedParamList("trfc");

		// tFAW
		doubleTmp= Math.min(31.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_FAW).getCurrentValue())));
		getParameter("tfaw").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tfaw");
		
		// tCKE 
		doubleTmp= Math.min(15.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_CKE).getCurrentValue())));
		// tcke clamps T_CKE to 2..15, instead of the DDR3 form T_CKE + 1.
		getParameter("tcke").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tcke");
		
		// TXP 
		doubleTmp= Math.min(31.0,Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK)));
		// txp is tXP in cycles clamped to 2..31.
		getParameter("txp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txp");
		
		// TXS
		doubleTmp= Math.min(1023.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_XSR).getCurrentValue())));
		// txs clamps the XSR computed above to 2..1023.
		getParameter("txs").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txs");
		
		// Update Burst Length MR1.BL based on the burst length param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter("BL").getCurrentValue())))
		{
			// Burst length 4 → 2, 16 → 4, and 8 or any other value → 3.
			case 4:
				getParameter(TIMING_MR1_BL).setCurrentValue("2");
				break;
			case 16:
				getParameter(TIMING_MR1_BL).setCurrentValue("4");
				break;
			default:
				getParameter(TIMING_MR1_BL).setCurrentValue("3");
				break;
		}
		updateModifiedParamList(TIMING_MR1_BL);
		
		// Update tWR register MR1.nWR based on the tWR param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK))
		{
			// nWR from tWR in cycles: 4 → 2 up to 8 → 6, and 3 or any other count → 1; tWR 15 at
			// 2.5 ns is 6 cycles and gives "4".
			case 4:
				getParameter(TIMING_MR1_NWR).setCurrentValue("2");
				break;
			case 5:
				getParameter(TIMING_MR1_NWR).setCurrentValue("3");
				break;
			case 6:
				getParameter(TIMING_MR1_NWR).setCurrentValue("4");
				break;
			case 7:
				getParameter(TIMING_MR1_NWR).setCurrentValue("5");
				break;
			case 8:
				getParameter(TIMING_MR1_NWR).setCurrentValue("6");
				break;
			case 3:
			default:
				getParameter(TIMING_MR1_NWR).setCurrentValue("1");
				break;
		}
		updateModifiedParamList(TIMING_MR1_NWR);
		
		// Update RL/WL (MR2.RLWL) register based on the RL param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter("RL").getCurrentValue())))
		{
			
			// RL 3 to 9 map to 1 to 7; RL 2 or any other value maps to 6, the same as RL 8, so an
			// RL left at 0 by an out-of-band frequency also gives 6.
			case 3:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("1");
				break;
			case 4:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("2");
				break;
			case 5:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("3");
				break;
			case 6:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("4");
				break;
			case 7:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("5");
				break;
			case 8:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("6");
				break;
			case 9:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("7");
				break;
			case 2:
			default:
				getParameter(TIMING_MR2_RLWL).setCurrentValue("6");
				break;
		}
		updateModifiedParamList(TIMING_MR2_RLWL);
		
		// Update Ram Bus Width according to the current bus width mode
		if (((Mode)mclIp.getMode(MODE_WIDTH).getModesSet().get(0)).getName().contains(MODE_WIDTH_VALUE_16_BITS))
		{
			// Force data bus width to 16 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("1");
		}
		else
		{
			// Force data bus width to 32 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("0");
		}
		updateModifiedParamList(DATA_BUS_WIDTH);
				
		log.info("[DDR IP] LPDDR2 Parameters Calculation done");

		// Returns the shared list holding only parameters changed by this LPDDR2 run.
		return mclUpdateParam;				
	}
	
	/**
	 * Compute LPDDR3 related parameters
	 * @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> lpddr3ParamsCalculation()
	{
		// List of local variable used for computation 
		double  doubleTmp;
		int  	intTmp = 0;
		int 	RL = 0;					// local read latency
		int 	WL = 0;					// local write latency
		
		// Empty the updated parameters list
		mclUpdateParam.clear();

		// Compute clock cycle (ns)
		double tCK = 1000/Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue());
		
		// Update RL parameter according to the DDR frequency range
		doubleTmp = Double.parseDouble(getParameter(REF_PARAM_DDR_FREQUENCY).getCurrentValue());
		// LPDDR3 uses two bands: 10 to below 400 MHz gives RL 6, or 8 when relaxed; 400 to 533 MHz
		// gives 8, or 9 when relaxed. Outside both, RL stays 0.
		if ((10.0 <=  doubleTmp) && (doubleTmp < 400.0)) { 
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 8;
			}else
			{
				RL = 6;
			}
		}else if ((400.0 <=  doubleTmp) && (doubleTmp <= 533.0)) {
			if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
			{
				RL = 9;
			}else
			{
				RL = 8;
			}
		}
		
		// RL
		getParameter("RL").setCurrentValue(String.valueOf(RL));
		updateModifiedParamList("RL");
		// Update DDR controller RL field
		mclIp.setParameterValueNoFire("RL", String.valueOf(RL));
		
		// WL
		// Update WL parameter according to the DDR frequency range
		if("true".equals(getParameter(REF_PARAM_RELAXED_TIMING_MODE).getCurrentValue()))
		{
			// WL follows the same two bands: relaxed gives 4 then 5, normal 3 then 4; 450 MHz
			// normal gives RL 8 and WL 4.
			if ((10.0 <=  doubleTmp) && (doubleTmp < 400.0)) { 
				WL = 4;
			} else if ((400.0 <=  doubleTmp) && (doubleTmp <= 533.0)) {
				WL = 5;
			}
		}else
		{
			if ((10.0 <=  doubleTmp) && (doubleTmp < 400.0)) { 
				WL = 3;
			} else if ((400.0 <=  doubleTmp) && (doubleTmp <= 533.0)) {
				WL = 4;
			}
		}
		
		getParameter("WL").setCurrentValue(String.valueOf(WL));
		updateModifiedParamList("WL");
		// Update DDR controller WL field
		mclIp.setParameterValueNoFire("WL", String.valueOf(WL));
		
		// WR2PRE
		doubleTmp = Double.parseDouble(getParameter("WL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Math.max(3.0,Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK)) + 1.0;
		// Same WR2PRE formula as LPDDR2, including the extra cycle.
		getParameter(TIMING_WR2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2PRE);
		
		// T_FAW
		doubleTmp = Math.max(8.0, Math.ceil(Double.parseDouble(getParameter("tFAW").getCurrentValue())/tCK));
		getParameter(TIMING_T_FAW).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_FAW);
		
		// T_RAS_MAX
		doubleTmp = 	Math.floor(Math.ceil(1000*Double.parseDouble(getParameter(TIMING_T_RASMAX).getCurrentValue())*
				Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue())/tCK)/1024.0);
		getParameter(TIMING_T_RAS_MAX).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MAX);
		
		// T_RAS_MIN
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRAS").getCurrentValue())/tCK));
		getParameter(TIMING_T_RAS_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RAS_MIN);
		
		// T_XP
		doubleTmp = Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK));
		getParameter("t_xp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_xp");
		
		// T_RD2PRE
		doubleTmp = Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 - 4.0 +
				Math.max(4.0,Math.ceil(Double.parseDouble(getParameter("tRTP").getCurrentValue())/tCK));
		// T_RD2PRE here subtracts 4 instead of 2: with BL 8 and tRTP 7.5 at 2.5 ns, 4 − 4 + 4 = 4.
		getParameter(TIMING_T_RD2PRE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RD2PRE);
		
		// T_RP
		doubleTmp = Math.max(Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRPab").getCurrentValue())/tCK))
				,Double.parseDouble(getParameter("RL").getCurrentValue()) + 2.0 +
				Math.ceil(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK)-
				Math.max(4.0,Math.ceil(Double.parseDouble(getParameter("tRTP").getCurrentValue())/tCK)));
		// Same T_RP rule as LPDDR2, using the LPDDR3 RL chosen above.
		getParameter("t_rp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rp");
		
		// T_RC
		doubleTmp = Math.max(Math.ceil(Double.parseDouble(getParameter("tRC").getCurrentValue())/tCK),
				Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue()) +
				Double.parseDouble(getParameter("t_rp").getCurrentValue()));
		getParameter("t_rc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("t_rc");
		
		// WRITE LATENCY
		getParameter(TIMING_WRITE_LATENCY).setCurrentValue(getParameter("WL").getCurrentValue());
		updateModifiedParamList(TIMING_WRITE_LATENCY);
		
		// READ LATENCY
		getParameter(TIMING_READ_LATENCY).setCurrentValue(getParameter("RL").getCurrentValue());
		updateModifiedParamList(TIMING_READ_LATENCY);
		
		// RD2WR
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Math.ceil(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK) + 1.0 -
				Double.parseDouble(getParameter("WL").getCurrentValue());
		getParameter(TIMING_RD2WR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_RD2WR);
		
		// WR2RD
		doubleTmp = Math.max(4.0,
				Math.ceil(Double.parseDouble(getParameter("tWTR").getCurrentValue())/tCK)) +
				Double.parseDouble(getParameter("BL").getCurrentValue())/2.0 +
				Double.parseDouble(getParameter("WL").getCurrentValue()) + 1.0;
		// WR2RD uses a floor of 4 cycles for tWTR, giving 4 + 4 + 4 + 1 = 13 with BL 8 and WL 4.
		getParameter(TIMING_WR2RD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_WR2RD);
		
		// T_MRD
		doubleTmp = Math.max(10.0, Math.ceil(Double.parseDouble(getParameter("tMRD").getCurrentValue())/tCK));
		// T_MRD is converted to cycles with a floor of 10 only in this path; DDR3 copies tMRD and
		// LPDDR2 leaves T_MRD untouched.
		getParameter(TIMING_T_MRD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_MRD);
		
		// T_RCD
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tRCD").getCurrentValue())/tCK));
		getParameter(TIMING_T_RCD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RCD);
		
		// T_CCD
		getParameter(TIMING_T_CCD).setCurrentValue(getParameter("tCCD").getCurrentValue());
		updateModifiedParamList(TIMING_T_CCD);
		
		// T_RRD
		doubleTmp = Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tRRD").getCurrentValue())/tCK));
		getParameter(TIMING_T_RRD).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RRD);
		
		// T_CKESR
		doubleTmp = Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tCKESR").getCurrentValue())/tCK));
		getParameter(TIMING_T_CKESR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKESR);
		
		// T_CKE
		doubleTmp = Math.max(Math.max(3.0 , Math.ceil(Double.parseDouble(getParameter("tCKE").getCurrentValue())/tCK))
				,Math.max(3.0, Math.ceil(Double.parseDouble(getParameter("tCKESR").getCurrentValue())/tCK)));
		getParameter(TIMING_T_CKE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_CKE);
		
		// CKCSX
		doubleTmp = 2.0 + Math.max(2.0,Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK));
		getParameter(TIMING_T_SKCSX).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_SKCSX);
		
		// XSR
		doubleTmp = Math.max(2.0,
				Math.ceil((Double.parseDouble(getParameter(TIMING_TRFCAB).getCurrentValue()) + 10.0)/tCK));
		getParameter(TIMING_T_XSR).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_XSR);
		
		// RFC_NOM_X32
		doubleTmp = Math.max(1.0, Math.floor((Math.ceil((Double.parseDouble(getParameter(TIMING_TREFI).getCurrentValue()) * 1000.0)/tCK)/32.0)));
		getParameter(TIMING_T_RFC_NOM_X1_X32).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RFC_NOM_X1_X32);
		
		// RFC_MIN
		doubleTmp = Math.ceil(Double.parseDouble(getParameter(TIMING_TRFCAB).getCurrentValue())/tCK);
		getParameter(TIMING_T_RFC_MIN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_T_RFC_MIN);
		
		// DFI_T_RDDATA_EN
		doubleTmp = Double.parseDouble(getParameter("RL").getCurrentValue()) - 2.0;
		getParameter(TIMING_DFI_T_RDATA_EN).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_DFI_T_RDATA_EN);
		
		// DFI_TPHY_WRLAT
		doubleTmp = Double.parseDouble(getParameter("WL").getCurrentValue());
		// DFI write latency equals WL, passed through a double so that "4.0" is stored as "4".
		getParameter(TIMING_DFI_TPHY_WRLAT).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_DFI_TPHY_WRLAT);
		
		// TDLLLOCK
		doubleTmp = Math.ceil(5120.0/tCK);
		getParameter(TIMING_TDLLLOCK).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLLOCK);
		
		// TDLLSRST
		doubleTmp = Math.max(8.0,Math.ceil(FIFTY_NS/tCK));
		getParameter(TIMING_TDLLSRST).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDLLSRST);
		
		// TDINIT1
		doubleTmp = Math.max(8.0, Math.ceil(Double.parseDouble(getParameter("tINIT1").getCurrentValue())/tCK));
		getParameter(TIMING_TDINIT1).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT1);
		
		// TDINIT0
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT3").getCurrentValue()) * 1000.0/tCK);										
		getParameter(TIMING_TDINIT0).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT0);
		
		// TDINIT3
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT5").getCurrentValue()) * 1000.0/tCK);
		getParameter(TDINIT3).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TDINIT3);
		
		// TDINIT2
		doubleTmp = Math.ceil(Double.parseDouble(getParameter("tINIT4_5").getCurrentValue()) * 1000.0/tCK);
		
		getParameter(TIMING_TDINIT2).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDINIT2);
		
		
		// Conformance checks
		
		// tccd : 0 when tCCD <= 4, else 1
		intTmp = Double.parseDouble(getParameter("tCCD").getCurrentValue()) <= 4?0:1;
		getParameter("tccd").setCurrentValue(String.valueOf(intTmp));
		updateModifiedParamList("tccd");
		
		// tRC : 2 <= X <= 42
		doubleTmp = Math.min(42.0,Math.max(2.0, Double.parseDouble(getParameter("t_rc").getCurrentValue())));
		getParameter("trc").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trc");

		// tRRD : 1<= X <= 8
		doubleTmp = Math.min(8.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_T_RRD).getCurrentValue())));
		getParameter("trrd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trrd");

		// tRAS : 1<= X <= 31
		doubleTmp = Math.min(31.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_T_RAS_MIN).getCurrentValue())));
		getParameter("tras").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tras");

		// tRCD : 2<= X <= 11
		doubleTmp = Math.min(11.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_RCD).getCurrentValue())));
		getParameter("trcd").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trcd");

		// tRP : 1<= X <= 11
		doubleTmp= Math.min(11.0,Math.max(1.0, Double.parseDouble(getParameter("t_rp").getCurrentValue())));
		getParameter("trp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trp");
		
		// tWTR : (/!) is set to wr2rd ensure consistency with other parameter
		doubleTmp= Math.min(6.0,Math.max(1.0, Double.parseDouble(getParameter(TIMING_WR2RD).getCurrentValue())));
		getParameter("twtr").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("twtr");

		// tRTP : 2<= X <= 6
		doubleTmp = Math.min(6.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_RD2PRE).getCurrentValue())));
		getParameter("trtp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("trtp");
		
		// tDQS_CKMAX >= 1
		doubleTmp = Math.max(1.0, Math.floor(Double.parseDouble(getParameter(TIMING_TDQSCKMAX_UPPERCASE).getCurrentValue())/tCK));
		getParameter(TIMING_TDQSCKMAX_LOWERCASE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDQSCKMAX_LOWERCASE);
		
		// tDQS_CKMIN >= 1
		doubleTmp = Math.max(1.0, Math.floor(Double.parseDouble(getParameter("tDQSCKmin").getCurrentValue())/tCK));
		getParameter(TIMING_TDQSCKMIN_LOWERCASE).setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList(TIMING_TDQSCKMIN_LOWERCASE);
		
		// tRFC : (/!) ensure consistency with trfc min
		getParameter("trfc").setCurrentValue(getParameter(TIMING_T_RFC_MIN).getCurrentValue());
		updateModifiedParamList("trfc");

		// tFAW
		doubleTmp= Math.min(31.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_FAW).getCurrentValue())));
		getParameter("tfaw").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tfaw");
				
		// tCKE 
		doubleTmp= Math.min(15.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_CKE).getCurrentValue())));
		getParameter("tcke").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("tcke");
		
		// TXP 
		doubleTmp= Math.min(31.0,Math.max(2.0, Math.ceil(Double.parseDouble(getParameter("tXP").getCurrentValue())/tCK)));
		getParameter("txp").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txp");
		
		// TXS
		doubleTmp= Math.min(1023.0,Math.max(2.0, Double.parseDouble(getParameter(TIMING_T_XSR).getCurrentValue())));
		getParameter("txs").setCurrentValue(String.valueOf(doubleTmp).replace(".0",""));
		updateModifiedParamList("txs");
		
		// Update Burst Length MR1.BL based on the burst length param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter("BL").getCurrentValue())))
		{
			case 4:
				getParameter(TIMING_MR1_BL).setCurrentValue("2");
				break;
			case 16:
				getParameter(TIMING_MR1_BL).setCurrentValue("4");
				break;
			default:
				getParameter(TIMING_MR1_BL).setCurrentValue("3");
				break;
		}
		updateModifiedParamList(TIMING_MR1_BL);
		
		// Update tWR register MR1.nWR based on the tWR param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter(TIMING_TWR).getCurrentValue())/tCK))
		{
		// nWR from tWR in cycles: up to 5 → 1, 6 or 7 → 4, 8 and every larger or other count → 6;
		// tWR 15 at 2.5 ns is 6 cycles and gives "4".
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			getParameter(TIMING_MR1_NWR).setCurrentValue("1");
			break;
		case 6:
		case 7:
			getParameter(TIMING_MR1_NWR).setCurrentValue("4");
				break;
		case 8:
			getParameter(TIMING_MR1_NWR).setCurrentValue("6");
			break;
		case 10:
		case 12:
		case 14:
		case 16:
		default:
			getParameter(TIMING_MR1_NWR).setCurrentValue("6");
			break;
		}
		updateModifiedParamList(TIMING_MR1_NWR);
		
		// Update RL/WL (MR2.RLWL) register based on the RL param value
		switch ((int) Math.ceil(Double.parseDouble(getParameter("RL").getCurrentValue())))
		{
		// RL 6 → 4, 8 → 6, 9 → 7, and any other RL, including 0 from an out-of-band frequency, →
		// 4.
		case 6:
			getParameter(TIMING_MR2_RLWL).setCurrentValue("4");
			break;
		case 8:
			getParameter(TIMING_MR2_RLWL).setCurrentValue("6");
				break;
		case 9:
			getParameter(TIMING_MR2_RLWL).setCurrentValue("7");
				break;
		case 3:
		case 4:
		case 5:
		case 7:
		default:
			getParameter(TIMING_MR2_RLWL).setCurrentValue("4");
			break;
		}
		updateModifiedParamList(TIMING_MR2_RLWL);
		
		// Update Ram Bus Width according to the current bus width mode
		if (((Mode)mclIp.getMode(MODE_WIDTH).getModesSet().get(0)).getName().contains(MODE_WIDTH_VALUE_16_BITS))
		{
			// Force data bus width to 16 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("1");
		}
		else
		{
			// Force data bus width to 32 bits
			getParameter(DATA_BUS_WIDTH).setCurrentValue("0");
		}
		updateModifiedParamList(DATA_BUS_WIDTH);
				
		log.info("[DDR IP] LPDDR3 Parameters Calculation done");

		return mclUpdateParam;				
	}
	
	/**
	 * Update Address mapping parameters according to the current DDR configuration mode
	 * @return mclUpdateParam the updated parameters
	 */
	public List<Parameter> refreshAddressMapParams()
	{
		// List of local variable
		int busLength;
		// density and intDensity keep "1Gb" and 1 when no density mode below is set.
		String density = "1Gb";
		int intDensity = 1;
		int addressBitRbc;
		int addressBitBrc;
		int tempRbc = 0;
		int tempBrc = 0;
		int rowBits;
		int colBits;
		int baseOffset;
		
		// Empty the updated parameters list
		mclUpdateParam.clear();
		
		// Retrieve DDR_TYPE configuration
		String ddrType = ((Mode)mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName();
		
	    // Retrieve bus width configuration
		String busWidth  = ((Mode)mclIp.getMode(MODE_WIDTH).getModesSet().get(0)).getName();
				
		
		// Retrieve density configuration
		if (mclIp.getMode(MODE_DENSITY_DDR3_16BITS) != null)
		{
			// Each density mode is read only when it exists and is set; they are checked in this
			// order, so a later set mode overrides an earlier one. Only the first character of the
			// mode name is parsed, so a name starting with "4" gives 4, and a non-digit first
			// character makes parseInt throw.
			if (mclIp.getMode(MODE_DENSITY_DDR3_16BITS).isSet())
			{
				density = ((Mode)mclIp.getMode(MODE_DENSITY_DDR3_16BITS).getModesSet().get(0)).getName();
				intDensity = Integer.parseInt(density.substring(0, 1));
			}
		}
		
		if (mclIp.getMode(MODE_DENSITY_DDR3_32BITS) != null)
		{
			if (mclIp.getMode(MODE_DENSITY_DDR3_32BITS).isSet())
			{
				density = ((Mode)mclIp.getMode(MODE_DENSITY_DDR3_32BITS).getModesSet().get(0)).getName();
				intDensity = Integer.parseInt(density.substring(0, 1));
			}
		}
		
		if (mclIp.getMode(MODE_DENSITY_LPDDR) != null)
		{
			if (mclIp.getMode(MODE_DENSITY_LPDDR).isSet())
			{
				density = ((Mode)mclIp.getMode(MODE_DENSITY_LPDDR).getModesSet().get(0)).getName();
				intDensity = Integer.parseInt(density.substring(0, 1));
			}
		}
				
		// Set data bus width according to bus width configuration
		if (busWidth.contains(MODE_WIDTH_VALUE_32_BITS))
		{
			// The bus is 32 bits when the width mode name contains the 32-bit value, otherwise 16.
			busLength = 32;
		}
		else
		{
			busLength = 16;
		}

		// Retrieve address mapping type
		String addrMap  = getParameter(REF_PARAM_ADDRESS_MAPPING).getCurrentValue();
		
		// Column bits
		if(MODE_DDR_TYPE_VALUE_DDR3.equals(ddrType))
		{
			// The address mapping text chooses, at every field below, between the RBC and BRC
			// results; any value other than REF_PARAM_ADDRESS_MAPPING_RBC takes BRC. DDR3 always
			// uses 10 column bits.
			colBits = 10;
		}
		else { // Other case 
			// For the other types, a 32-bit bus gives 10 column bits at density 4 or more and 9
			// below; a 16-bit bus gives 11 or 10.
			if (busLength == 32)
			{
				if (intDensity >=4 )
					colBits = 10;
				else // < 4
					colBits = 9;
			}
			else // 16 bits
			{
				if (intDensity >= 4 )
					colBits = 11;
				else
					colBits = 10;
			}
		}

		// Row bits
		if (MODE_DDR_TYPE_VALUE_DDR3.equals(ddrType))
		{
			// DDR3 row bits follow bus width divided by density, rounded up: 8 → 14, 4 → 15, 2 →
			// 16, and 16 or anything else → 13. A 32-bit bus with density 4 gives 32 / 4 = 8 → 14
			// rows.
			switch((int)Math.ceil((double)busLength/intDensity))
			{
				case 8:
					rowBits = 14;
					break;
				case 4:
					rowBits = 15;
					break;
				case 2:
					rowBits = 16;
					break;
				case 16:
				default:
					rowBits = 13;
					break;
			}
		}
		else
		{
			// For the other types, density 1 → 13 rows, 2 or 4 → 14, anything else → 15.
			switch (intDensity)
			{
				case 1:
					rowBits = 13;
					break;
				case 2:
				case 4:
					rowBits = 14;
					break;
				default:
					rowBits = 15;
					break;
			}
		}
		
		//**** Register address computation ****
		// Columns
		
		baseOffset = 2;
		// For column fields B2 to B8 the address bits and the offset start equal at 2 and rise
		// together, so each of these fields is written as 0 in both mappings.
		addressBitRbc = 2;
		addressBitBrc = 2;
		// Each field is written to its parameter, recorded if changed, and mirrored to the IP with
		// the same text.
		getParameter(ADDRMAP_COL_B2)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B2);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B2, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B3)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B3);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B3, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B4)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B4);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B4, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B5)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B5);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B5, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B6)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B6);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B6, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B7)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B7);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B7, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		getParameter(ADDRMAP_COL_B8)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc - baseOffset):String.valueOf(addressBitBrc - baseOffset));
		updateModifiedParamList(ADDRMAP_COL_B8);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B8, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(addressBitRbc
				- baseOffset):String.valueOf(addressBitBrc - baseOffset));
		baseOffset++;
		// B9 is used only with more than 9 column bits. On a 32-bit bus it becomes 9 − 9 = 0; on a
		// 16-bit bus it needs more than 10 column bits, where (9 + 1) − (9 + 1) is again 0;
		// otherwise it is 31.
		if (colBits > 9)
		{								
			addressBitRbc++;
			addressBitBrc++;
			if (busLength == 32)
			{
				tempRbc = addressBitRbc - baseOffset;
				tempBrc = addressBitBrc - baseOffset;
			}
			else // Other case
			{
				if (colBits > 10)
				{
					tempRbc = addressBitRbc+1 - (baseOffset+1);
					tempBrc = addressBitBrc+1 - (baseOffset+1);
				}
				else
				{
					tempRbc = 31;
					tempBrc = 31;
				}
			}
		}
		else
		{
			tempRbc = 31;
			tempBrc = 31;
		}
		getParameter(ADDRMAP_COL_B9)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_COL_B9);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B9, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		baseOffset++;
		// B10 needs more than 10 column bits, and more than 11 on a 16-bit bus; when used its
		// value is 0, otherwise 31.
		if (colBits > 10)
		{								
			addressBitRbc++;
			addressBitBrc++;
			if (busLength == 32)
			{
				tempRbc = addressBitRbc - baseOffset;
				tempBrc = addressBitBrc - baseOffset;
			}
			else // Other case
			{
				if (colBits > 11)
				{
					tempRbc = addressBitRbc+1 - (baseOffset+1);
					tempBrc = addressBitBrc+1 - (baseOffset+1);
				}
				else
				{
					tempRbc = 31;
					tempBrc = 31;
				}	
			}
		}
		else
		{
			tempRbc = 31;
			tempBrc = 31;
		}
		getParameter(ADDRMAP_COL_B10)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_COL_B10);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B10, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		baseOffset++;
		// B11 needs more than 11 column bits; otherwise it is 31.
		if (colBits > 11)
		{
			addressBitRbc++;
			addressBitBrc++;
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;				
		}
		else
		{
			tempRbc = 31;
			tempBrc = 31;
		}
		getParameter(ADDRMAP_COL_B11)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_COL_B11);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_COL_B11, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		// Banks
		baseOffset = 2;
		// Bank bits start right after the columns for RBC, and after columns and rows for BRC.
		// With DDR3, 32 bits and density 4 (10 columns, 14 rows), B0 is 10 − 2 = 8 for RBC and 24
		// − 2 = 22 for BRC.
		addressBitRbc = colBits;
		addressBitBrc = colBits + rowBits;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case 
		{
			// On a 16-bit bus every bank and row field is one less, e.g. 7 and 21 in the example
			// above.
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_BANK_B0)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_BANK_B0);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_BANK_B0, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		// Offset and address bits rise together, so B1 and B2 repeat B0's value, 8 or 22 in the
		// example.
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_BANK_B1)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_BANK_B1);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_BANK_B1, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_BANK_B2)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_BANK_B2);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_BANK_B2, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		// Rows
		baseOffset = 6;
		// Rows restart the offset at 6; RBC continues one past the last bank bit while BRC
		// restarts at the column count. With 10 columns on 32 bits, B0 is 13 − 6 = 7 for RBC and
		// 10 − 6 = 4 for BRC.
		addressBitRbc++;
		addressBitBrc = colBits;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_ROW_B0)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B0);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B0, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		// B1 and B2_10 keep the same value because offset and bits rise together, 7 or 4 in the
		// example.
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;				
		}
		getParameter(ADDRMAP_ROW_B1)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B1);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B1, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_ROW_B2_10)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B2_10);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B2_10, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		// Moving offset and bits both by 9 keeps their difference, so B11 and B12 also get 7 or 4
		// in the example.
		baseOffset = baseOffset + 9;
		addressBitRbc = addressBitRbc + 9;
		addressBitBrc = addressBitBrc + 9;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_ROW_B11)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B11);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B11, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		addressBitRbc++;
		addressBitBrc++;
		if (busLength == 32)
		{
			tempRbc = addressBitRbc - baseOffset;
			tempBrc = addressBitBrc - baseOffset;
		}
		else // Other case
		{
			tempRbc = addressBitRbc - baseOffset - 1;
			tempBrc = addressBitBrc - baseOffset - 1;
		}
		getParameter(ADDRMAP_ROW_B12)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B12);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B12, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		// B13 is used only with more than 13 row bits and then gets the same value again;
		// otherwise it is 15. B14 and B15 need more than 14 and 15 row bits, so with 14 rows B13
		// is 7 or 4 while B14 and B15 are 15.
		if (rowBits > 13)
		{
			if (busLength == 32)
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset;
			}
			else // Other case
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset - 1;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset - 1;
			}
		}
		else
		{
			tempRbc = 15;
			tempBrc = 15;
		}
		getParameter(ADDRMAP_ROW_B13)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B13);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B13, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		if (rowBits > 14)
		{
			if (busLength == 32)
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset;
			}
			else // Other case
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset - 1;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset - 1;
			}
		}
		else
		{
			tempRbc = 15;
			tempBrc = 15;
		}
		getParameter(ADDRMAP_ROW_B14)
		.setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B14);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B14, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		
		baseOffset++;
		if (rowBits > 15)
		{
			if (busLength == 32)
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset;
			}
			else // Other case
			{
				addressBitRbc++;
				tempRbc = addressBitRbc - baseOffset - 1;
				addressBitBrc++;
				tempBrc = addressBitBrc - baseOffset - 1;
			}
		}
		else
		{
			tempRbc = 15;
			tempBrc = 15;
		}
		getParameter(ADDRMAP_ROW_B15).setCurrentValue(addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
		updateModifiedParamList(ADDRMAP_ROW_B15);
		// Update DDR controller field
		mclIp.setParameterValueNoFire(ADDRMAP_ROW_B15, addrMap.equals(REF_PARAM_ADDRESS_MAPPING_RBC)?String.valueOf(tempRbc):String.valueOf(tempBrc));
				
		// The log line names the type, width, density text and mapping used for this run.
		log.info("[DDR IP] DDR address mapping parameters computation done for: "+ddrType+", "
		+busWidth+", "+density+", and "+addrMap+" mode.");
		
		// Returns the shared list holding the address map parameters whose value changed.
		return mclUpdateParam;
	}
	
			
	// Retrieve a parameter by name
	private Parameter getParameter(String sParameterName) 
	{
		// Parameter reference
		Parameter clParam = null;

		// Get current IP parameters
		List<Parameter> clParamList = mclParameterManager.getAllIpParameters();

		// Linear search over all IP parameters that stops at the first name match, so with
		// duplicate names the earliest wins. It returns null when nothing matches, and the
		// calculation methods dereference the result directly, so every name they pass must exist
		// in the manager.
		for (int iIndex = 0; (iIndex < clParamList.size()) && (clParam == null); iIndex++) 
		{
			if (clParamList.get(iIndex).getName().equals(sParameterName)) 
			{
				clParam = clParamList.get(iIndex);
			}
		}
		
		return clParam;
	}

	/**
	 * Add an updated parameter to the list
	 * @param paramName the parameter name to modify
	 */
	public void updateModifiedParamList(String paramName)
	{	
		// Retrieve the RAM parameter to modify
		Parameter clParam = getParameter(paramName);
		
		// The lookup must succeed, since clParam is dereferenced in these trace calls and in the
		// comparison below.
		log.trace("[DDR IP] clParam = "+clParam);
		log.trace("[DDR IP] clParam value = "+clParam.getCurrentValue());
		// A parameter is added only when its current text differs from its previous text, so "15"
		// against "15" adds nothing, while a null previous value counts as a change and a null
		// current value throws. The list is not searched for an existing entry first.
		log.trace("[DDR IP] clParam previous value = "+clParam.getPreviousValue());
		
		// Check if the parameter has been updated
		if (!(clParam.getCurrentValue().equals(clParam.getPreviousValue())))
			this.mclUpdateParam.add(clParam);
	}
	
	/***
	 * Get the list of invalid parameters
	 * @return list of invalid parameters names
	 */
	public List<String> getParamInvalidList()
	{
		// Returns the live list itself, so later additions and clears made here are visible to the
		// caller.
		return m_clParamInvalidNameList;
	}
	
	/***
	 * Clear the invalid parameters list
	 */
	public void clearParamInvalidList()
	{
		// Empties the list in place; a caller still holding it from getParamInvalidList sees it
		// empty.
		if (m_clParamInvalidNameList != null)
		{
			m_clParamInvalidNameList.clear();
		}
	}
	
	/**
	 * Check if an error has been detected
	 * @return true when an error occurs
	 */
	public boolean isErrorDetected()
	{
		boolean bReturn = false;
		
		if (m_clParamInvalidNameList != null)
		{
			// Reports an error while at least one invalid name is listed, e.g. the DDR frequency
			// after an out-of-range clock.
			bReturn = !m_clParamInvalidNameList.isEmpty();
		}
		return bReturn;
	}
	

	/**
	 * Get the minimum DDR frequency (MHz) for the current DDR type
	 * @return the minimum DDR frequency
	 */
	public double getDdrFrequencyMin()
	{
		// Retrieve the current mode
		String mode = ((Mode) mclIp.getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName();
		
		// The minimum is stored in the field as well as returned. DDR3 has its own minimum and
		// LPDDR2/LPDDR3 share one; an unknown type is logged and the previous field value, 0.0
		// before any match, is returned.
		switch (mode)
		{
			case MODE_DDR_TYPE_VALUE_DDR3:
				ddrFrequencyMin = DDR_FREQUENCY_MIN_DDR3;
				break;
			case MODE_DDR_TYPE_VALUE_LPDDR2:
			case MODE_DDR_TYPE_VALUE_LPDDR3:
				ddrFrequencyMin = DDR_FREQUENCY_MIN_LPDDR2_LPDDR3;
				break;
			default:
				log.error("[DDR IP] Error: unrecognized DDR type");
				break;
			
		}
		return ddrFrequencyMin;
	}
}
