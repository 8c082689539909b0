/*
 * Recomputes dependent DDR parameters and registers whenever one parameter on the panel changes,
 * then pushes the results into the parameter manager and rebuilds the panel. verifyFieldAction
 * picks a recompute path from the changed parameter's name and merges the configuration manager's
 * results with the refreshed registers. It hands the merged list to updateParameters, which stores
 * each parameter and records the property names changed as a side effect.
 * doSpecificStaffOnPropertiesBeforePopulating reads those names to flag the properties and marks
 * parameters the configuration manager reports as invalid. While a recompute runs, a lock flag
 * makes apply and save do nothing.
 */
package com.st.microxplorer.plugins.ip.ipddr.gui;

import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrConfigManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrRegisterManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.IpParametersView;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * DDR parameters view: refreshes configuration and registers on parameter changes
 */
public class DdrParametersView extends IpParametersView implements DdrConstants {
	private static final long serialVersionUID = -8484660612570181859L;
	
	private ParamManager mcdDdrParamManager = null;
	private DdrConfigManager mclDdrConfigManager = null;
	private DdrRegisterManager mcdDdrRegisterManager = null;
	
	// Names of the properties changed due to a dependency
	private List<String> mclParamPropertyNameList;
	/**
	 * Set for the whole of verifyFieldAction; apply skips and save returns false while it is true.
	 */
	private boolean mBLock = false;
	
	static final Logger log = Logger.getLogger(DdrParametersView.class.getName());
	
    
    
    /**
     * Constructor
     */
    public DdrParametersView(ParamManager ddrParamManager, DdrConfigManager ddrConfigManager, DdrRegisterManager ddrRegisterManager) {
    	super(ddrParamManager);
    	    	
    	mcdDdrParamManager = ddrParamManager;
    	mclDdrConfigManager = ddrConfigManager;
    	mcdDdrRegisterManager = ddrRegisterManager;
    	
    	// Starts empty, so nothing is flagged as changed by dependency until the first update.
    	mclParamPropertyNameList = new ArrayList<String>();
	}

    /**
     * Custom serialization: no class member is written.
	 * @param  out The {@link ObjectOutputStream} which will be used to save the view.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	
    }
    
    /**
     * Custom deserialization: no class member is read.
	 * @param  in The {@link ObjectInputStream}
     */
    private void readObject(ObjectInputStream in) throws IOException,
    ClassNotFoundException {
    	
    }
    
    /**
     * The copy shares the same three managers but gets its own empty name list and an unset lock.
     */
    @Override
    public IpParametersView clone() {
        return new DdrParametersView(mcdDdrParamManager, mclDdrConfigManager, mcdDdrRegisterManager);
    }

	@Override
	public void verifyFieldAction(ParameterProperty mclParameterProperty) {
		
		super.verifyFieldAction(mclParameterProperty);
		
		// Raised before any recompute, so apply or save calls made during the refresh below are
		// ignored.
		mBLock=true;
		
		if (mcdDdrParamManager != null) {
			// Parameter associated
			Parameter mclSourceParameter = mclParameterProperty.getCorrespondingParameter();
			if (mclSourceParameter != null) {
				
				log.trace("[DDR IP] Parameter '" + mclSourceParameter.getName() + "' value changed from "+mclSourceParameter.getPreviousValue()+" to "+mclSourceParameter.getCurrentValue());
				
				List<Parameter> mclUpdateParamList;
				List<Parameter> mclSecondUpdateParamList;
				
				/* 
				 * Which parameter was modified in the parameter panel ?
				 */
				switch (mclSourceParameter.getName()) {
				
				    	
				// Each case that touches the configuration appends the register refresh to the
				// configuration manager's list, so both reach the panel in one update; addAll
				// needs that returned list to be non-null and modifiable.
				case REF_PARAM_ADDRESS_MAPPING :
					mclUpdateParamList = mclDdrConfigManager.refreshAddressMapParams();
					mclSecondUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					mclUpdateParamList.addAll(mclSecondUpdateParamList);
					break;
					
				case REF_PARAM_SPEED_BIN_GRADE :   
					mclUpdateParamList = mclDdrConfigManager.speedBinGradeCalculation();
					// The list returned by this DDR3 calculation is not used; only the speed-bin
					// results and the registers are passed to the panel.
					mclDdrConfigManager.ddr3ParamsCalculation();
					mclSecondUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					mclUpdateParamList.addAll(mclSecondUpdateParamList);
					break;
							
				case REF_PARAM_SCHEDULING_AND_QOS :   
					mclUpdateParamList = mclDdrConfigManager.schedulingParamsCalculation();
					mclSecondUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					mclUpdateParamList.addAll(mclSecondUpdateParamList);
					break;
					
				case REF_PARAM_TEMPERATURE_OVER_85C :   
					log.trace("[DDR IP] REF_PARAM_TEMPERATURE_OVER_85C case");
					mclUpdateParamList = mclDdrConfigManager.ddr3ParamsCalculation();
					mclSecondUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					mclUpdateParamList.addAll(mclSecondUpdateParamList);
					break;	
					
				// The option is stored in the register manager before refreshRegisters so the
				// refresh uses the new value; the configuration parameters are not recomputed.
				case REF_PARAM_IMPEDANCE_DURING_READ :   				
					mcdDdrRegisterManager.setImpedanceDuringReadConfigOption(mclSourceParameter.getCurrentValue());
					mclUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					break;
					
				case REF_PARAM_IMPEDANCE_DURING_WRITE :   				
					mcdDdrRegisterManager.setImpedanceDuringWriteConfigOption(mclSourceParameter.getCurrentValue());
					mclUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					break;
					
				default :   					
					// Check DDR type and refresh all the parameters
					switch (((Mode) mcdDdrParamManager.getIp().getMode(MODE_DDR_TYPE).getModesSet().get(0)).getName()) {

					case MODE_DDR_TYPE_VALUE_DDR3 :
						mclUpdateParamList = mclDdrConfigManager.ddr3ParamsCalculation();
						break;
					case MODE_DDR_TYPE_VALUE_LPDDR2 :
						mclUpdateParamList = mclDdrConfigManager.lpddr2ParamsCalculation();
						break;
					case MODE_DDR_TYPE_VALUE_LPDDR3 :
						mclUpdateParamList = mclDdrConfigManager.lpddr3ParamsCalculation();
						break;
					default :
						log.error("[DDR IP] Error: unrecognized DDR type");
						mclUpdateParamList = mclDdrConfigManager.ddr3ParamsCalculation();
						break;
					}		
					// Registers are refreshed after the type-specific calculation, as in the other
					// cases.
					mclSecondUpdateParamList = mcdDdrRegisterManager.refreshRegisters();
					mclUpdateParamList.addAll(mclSecondUpdateParamList);	
					break;
					
				}  
				
				// Refresh all the parameter panel
				updateParameters(false, mclSourceParameter, mclUpdateParamList);
			}
		}
		
		// Cleared only when the method returns normally.
		mBLock=false;
	}

	/**
	 * Update parameters and remember which properties changed due to a dependency
	 */
	private void updateParameters(boolean bFirst, Parameter clSourceParameter,
			List<Parameter> clUpdateParamList) {
		// Flush
		mclParamPropertyNameList.clear();
				
		// Any update to do ?
		if (clUpdateParamList != null) {
		
			// Each parameter is written to the manager. The source parameter is compared by
			// identity, so the edited field itself is not flagged and only the others are.
			// Example: if the list holds the source plus two derived parameters, two names are
			// recorded. A name is added only when getProperty finds a property.
			for (Parameter clParam : clUpdateParamList) {
				paramManager.setParameter(clParam);

				if (!bFirst) {
					// Changed but not source one
					if (clParam != clSourceParameter) {
						ParameterProperty mclParameterProperty = getProperty(clParam);
						if (mclParameterProperty != null) {
							mclParamPropertyNameList.add(mclParameterProperty.getName());
						}
					}
				}
			}
		}
		
		// Runs even when the list is null, so the panel is redrawn with an empty dependency list.
		rebuild();
	}
	
	/**
	 * Flags the properties changed due to a dependency and marks the
	 * parameters reported invalid by the configuration manager.
	 */
	protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> clParamPropertyList) {
		
		// Related
		if (mclParamPropertyNameList != null) {
			// Names with no matching property in the list being populated are skipped.
			for (String clParamPropertyName : mclParamPropertyNameList) {
				ParameterProperty clParamProperty = getParamProperty(clParamPropertyList, clParamPropertyName) ;
				if (clParamProperty != null) {
					clParamProperty.setChangedDueToDependency(true);
					clParamProperty.updateShortDescription();
				}
			}
		}
		
		
		// Valid setting check
		if ( (mclDdrConfigManager != null) && (mclDdrConfigManager.isErrorDetected()) ) {
			// Invalid names are applied only when the manager reports an error; names with no
			// known parameter are ignored.
			for (String clParamName : mclDdrConfigManager.getParamInvalidList()) {
				Parameter clParam = getParameter(clParamName);
				if (clParam != null) {
					clParam.setValid(false);
				}
			}
		}
		
	}

	/**
	 * Returns the first property with the given name, or null if none.
	 */
	private ParameterProperty getParamProperty(List<ParameterProperty> clParamPropertyList, String sName) {
		ParameterProperty clParamProperty = null;
		
		boolean bFound = false;
		
		// Linear scan that stops at the first match, so duplicate names resolve to the earliest
		// entry. Example: for a list of names A, B, B and sName B, the loop ends at index 1. sName
		// must be non-null.
		for (int iIndex=0 ; (iIndex<clParamPropertyList.size()) && !bFound ; iIndex++) {
			if (sName.equals(clParamPropertyList.get(iIndex).getName())) {
				clParamProperty = clParamPropertyList.get(iIndex);
				bFound = true;
			}
		}
		
		return clParamProperty;
	}
	
	@Override
	public void apply() {
		// Skipped while verifyFieldAction is refreshing.
		if (!mBLock) {
			super.apply();
		}
	}
	
	@Override
	public boolean save() {
		if (!mBLock) {
			return super.save();
		}
		// Reports that nothing was saved while the refresh lock is held.
		return false;
	}
	
	/**
     * propertyChange is called each time the user changes a value (mode or parameter) on the panel.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
		ParameterProperty source = (ParameterProperty) evt.getSource();
		
		super.propertyChange(evt);
		
    }

   
}
