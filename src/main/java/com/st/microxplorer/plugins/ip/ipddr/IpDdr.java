package com.st.microxplorer.plugins.ip.ipddr;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.maingui.MicroXplorer;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrParametersView;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrConfigManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrRegisterManager;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrUtils;
import com.st.microxplorer.plugins.ipmanager.generictreatment.gui.MainPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.plugins.ipmanager.util.IPReport;
import com.st.microxplorer.util.CommonComponentProvider;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * UI plugin for the DDR IP. It listens to MxSystem property changes only between onEnable and
 * onDisable. The CommonComponentProvider and ActionDoneListener methods all throw, so callers must
 * not use this plugin through those interfaces.
 */
public class IpDdr extends IPUIPlugin implements CommonComponentProvider, ActionDoneListener, PropertyChangeListener, DdrConstants, GuiChangeEvents{
    static final Logger log = Logger.getLogger(IpDdr.class.getName());

    private MainPanel                   mclMainPanel                    = null;
    private ParamManager                mclparamManager;
    private DdrParametersView           mclDdrParametersView            = null;
    private JOptionPane                 pane;
    private DdrRegisterManager          mclDdrRegisterManager           = null;
    private DdrConfigManager            mclDdrConfigManager             = null;
    
    
    @Override
    public Component getUI() {
        
        log.info("[DDR IP] PluginUI initialization");

        /* If checkModes method returns an error message, there is something missing or wrong in modes set 
        in Pinout desktop panel and for this reason we must create some specific panel which allows to
        combine Icon and error message */
        String errorMessage = checkModes(ip.getModesSet());
        // An empty message means type, width and density modes are all set. Otherwise a warning
        // pane is shown instead of the parameter view, and no MainPanel is built.
        if (!errorMessage.isEmpty()){
            Icon warningIcon = IconsList.PeriphWarning.getIcon(24, 24);
            
            //create a label combining the warning icon and the error message
            JLabel warningLabel = new JLabel(errorMessage, warningIcon, JLabel.LEFT);
            // A new pane replaces the previous one on every failed open, and this plugin is
            // registered as its listener each time. propertyChange recognises only the latest
            // pane.
            warningLabel.setHorizontalAlignment(JLabel.CENTER);
            //create an empty Object[] for buttons option is just to remove the default "cancel" button..
            Object[] options = new Object[]{};

            //Create the option pane
            pane = new JOptionPane(warningLabel,JOptionPane.PLAIN_MESSAGE,JOptionPane.DEFAULT_OPTION, null, options, JOptionPane.DEFAULT_OPTION);

            //Let register a property change listener to react when the pane value is set (see propertyChange for more info)
            pane.addPropertyChangeListener(this);

            log.debug("[DDR IP] Can not open the configuration pane, cf error messages: " + errorMessage);
            // Returned as the whole UI. propertyChange disposes the parent when the pane's value
            // is set.
            return pane;
        }
        
        // The parameter view is built once and reused on later opens. Parameters are snapshotted
        // only on reuse, not on the first open.
        if (mclDdrParametersView == null) {
            mclDdrParametersView = new DdrParametersView(mclparamManager, 
                                                         mclDdrConfigManager, 
                                                         mclDdrRegisterManager);                        
            } 
        else {
            /*
             * Don't remove this method specially when the user can not undo ...
             */
            mclparamManager.saveParameterToBeThenRestored();
            }
       
        // A new MainPanel is built on every successful open, always wrapping the same parameter
        // view.
        mclMainPanel = new MainPanel(
                                     this, mclparamManager, mclDdrParametersView);
       
        return mclMainPanel;
        }
    @Override    
    public void onDisable() {
        // The managers are kept, so a later onEnable reuses them rather than rebuilding.
        MxSystem.getMxSystem().removePropertyChangeListener(this);
        }

    @Override
    public void onEnable() {
        // ParamManager is created first because both DDR managers take it. The single null check
        // guards all three, so they are created together exactly once.
        if (mclparamManager == null) {
            mclparamManager = new ParamManager(ip);
            mclDdrConfigManager = new DdrConfigManager(ip, mclparamManager);
            mclDdrRegisterManager = new DdrRegisterManager(ip, mclparamManager);
            }
        // Each enable adds the listener again. onDisable must run in between, or events arrive
        // more than once.
        MxSystem.getMxSystem().addPropertyChangeListener(this);
        }
    
    /**
     * Debug entry point: registers this plugin for IPs matching ipMatch, then starts the main
     * application.
     */
    public static void main(String[] args) {
        log.debug("[DDR IP] main() method called");
        Class ipPluginClass = IpDdr.class;
        String ipMatch = ".*DDR*"; //Name of our IP
        IpPluginManagement.registerViewForDebug(ipPluginClass,
                ipMatch);
        MicroXplorer.main(args);
    }
    
    /* Method useful to catch the event when user click on ok button in error message panel (when at least one mode is missing or wrong */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        //Collect property change event on PinoutPanel and Tree navigator
        if (evt.getPropertyName().equals("EventMcuChangeMode")){
            
            //Read the property value (IP Instance name)
            String sOldValue = (String) evt.getOldValue();
            
            //Check if this event concern the current IP
            if (sOldValue.contains(ip.getInstanceName())){
                // Order matters below: registers are recomputed, frequency limits and address
                // mapping are updated, and the register table is refreshed last so it shows the
                // results of steps 3 and 4.
                DdrUtils utiliBox = new DdrUtils();
                 
                //First : check if the DDR IP config is possible or not (detect configuration error)
                if (utiliBox.isDdrConfigurationValid(ip)){
                    log.info("[DDR IP] Detected a property change in Pinout panel to be treated (DDR density, DDR width or DDR type change)");
                    //1- Now we need to refresh the DDR configuration manager
                    if (mclDdrConfigManager == null){
                        mclDdrConfigManager = new DdrConfigManager(ip, mclparamManager);
                    }

                    //2- Now we need to refresh the DDR registers manager
                    if (mclDdrRegisterManager == null){
                        mclDdrRegisterManager = new DdrRegisterManager(ip, mclparamManager);
                    }
                    else{
                        // Only an existing register manager is recomputed. A freshly created one
                        // is not recomputed here.
                        mclDdrRegisterManager.ddrRegistersReComputing();
                    }

                    //3- Check if some frequency limit is detected
                    mclDdrConfigManager.ddrFrequencyChange();
                    
                    //4- Refresh address mapping parameters
                    mclDdrConfigManager.refreshAddressMapParams();

                    //5- And now, try to refresh the whole register table
                    mclDdrRegisterManager.refreshRegisters();
                }
            }
        }
        //Collect property change event on RCC Frequency parameters (user change sysclock or RCC prescalers and PLL properties, so the transmitted value is related to RCC)
        else if (evt.getPropertyName().equals("EventGuiUpdateRccFrequencies")) {        
            // Skipped until the config manager exists and reports a frequency change. The register
            // refresh is further skipped while no register manager exists.
            if ((mclDdrConfigManager != null) && (mclDdrConfigManager.isDdrFrequencyChange())) {
                log.debug("[DDR IP] Treat the DDR clock value change");
                //1- We need to refresh some parameters on DDR config manager
                mclDdrConfigManager.ddrFrequencyChange();
            
                //2- And now, we also refresh registers display table
                if (mclDdrRegisterManager != null){
                    mclDdrRegisterManager.refreshRegisters();
                }
            }
        }
        
        // This check runs for every event, whatever its name. pane is null until an error pane has
        // been built, and equals(null) is false.
        if (evt.getSource().equals(pane)) {
            if (evt.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) {
              getParent().dispose();
            }
        }
    }
    
    //*****************//
    // Check parameters and provide a global state value. The goal is to send this value which will be indicated on right panel to indicates the state of the parameters 
    // (no error / warning or error)
    @Override
    public void setConfigurationState(){

        //Check mode is the first step. In fact, we must try to know if all necessary modes are properly settled. In this case, we can continue (see below)
        if (checkModes(ip.getModesSet()).equals("DDR inputs missing from Pinout: DDR type, DDR width, DDR density")){     
            // Exact text match with the checkModes message produced when all three modes are
            // missing. An empty modes set also yields it. Rewording that message silently changes
            // which branch runs here.
            mclparamManager.setConfigurationState();
        }
        //This is for case when all required modes are set and no configuration error is detected
        else if ((checkModes(ip.getModesSet()).isEmpty()) && (mclDdrConfigManager != null) && (!mclDdrConfigManager.isErrorDetected())){
            // All three modes are set and the config manager reports no error.
            mclparamManager.setConfigurationState();
        }
        //Check we have some declaration of DDR IP usage and if there is no configuration error
        else if ((!checkAtLeastOneMode(ip.getModesSet()).isEmpty()) && (mclDdrConfigManager != null) && (!mclDdrConfigManager.isErrorDetected())){
            // Some but not all DDR modes are set. This is still accepted when no configuration
            // error is detected.
            mclparamManager.setConfigurationState();
        }
        else{
            // Also reached while mclDdrConfigManager is null and some modes are set.
            mclparamManager.setConfigurationState("Error");
        }
        
        //Reinit ip state
        mState = mclparamManager.getConfigurationState();

    }
    
    @Override
    public void getReport(Chapter chapter) throws BadElementException {
        // A fresh ParamManager is built, so the report does not use the instance shared with the
        // GUI.
        ParamManager mcheckParamManager = new ParamManager(ip);
        mcheckParamManager.updateIpParameters();
        IPReport iPreport = new IPReport(chapter, ip, mcheckParamManager);
        //We need to indicate at IP Report plugin that we also need to manage L2Mode here
        iPreport.setWrite2LModes(true);
        iPreport.getIPReport();
        }
    
    @Override
    public boolean isCommonComponentSupported(IP ip) {
        // Every method from here to checkModes throws UnsupportedOperationException with
        // NOT_SUPPORTED_YET.
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public Component getCommonComponent(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public Component getCommonComponentPropertyChangeFirer(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public ActionDoneListener getActionDoneListener() {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public String getCommonComponentState(IP ip) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public void done(Object o, Object firstParam) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }

    @Override
    public void done(Object o, Object firstParam, Object secondParam) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_YET);
    }
 
    
    //*******************************//
    // Check modes on IP before entering in navigator panel //
    //*******************************//
    private String checkModes(Collection modesSet){
        // Returns "" when type, width and density are all found. Otherwise it returns "DDR inputs
        // missing from Pinout: " followed by the missing items joined with ", ".
        String                  message = "";
        Iterator                itPinModes;
        Mode                    mode;

        //Not very nice and clean but don't know other way to do : create some boolean for each required mode (DDR Type, DDR Width and DDR Density)
        boolean ddrTypeModeSet      = false;
        boolean ddrWidthSet         = false;
        boolean ddrDensitySet       = false;
        
        itPinModes = modesSet.iterator();
        while (itPinModes.hasNext()){
            mode = (Mode) itPinModes.next();

            // Modes are classified by their parent mode's internal name, matched exactly. Any of
            // the three density modes counts as density, and unknown names are ignored.
            switch (mode.getParentMode().getInternalName()){

                case MODE_DDR_TYPE:
                    ddrTypeModeSet = true;
                    break;
                    
                case MODE_DENSITY_DDR3_16BITS:
                case MODE_DENSITY_DDR3_32BITS:
                case MODE_DENSITY_LPDDR:
                    ddrDensitySet = true;
                    break;
                    
                case MODE_WIDTH:
                    ddrWidthSet = true;
                    break;
            }
        }
        
        //use the boolean we created at the beginning of the method
        if (!ddrTypeModeSet || !ddrWidthSet || !ddrDensitySet){
            
            message += "DDR inputs missing from Pinout: ";
            
            if (!ddrTypeModeSet){
                message += "DDR type";
            }

            if (!ddrWidthSet){
                // A comma is added only when an earlier item was already written.
                if (!ddrTypeModeSet){
                    message += ", ";
                }
                message += "DDR width";
            }
                        
            if (!ddrDensitySet){
                // Example: with only type set, the result is "DDR inputs missing from Pinout: DDR
                // width, DDR density".
                if (!ddrTypeModeSet || !ddrWidthSet){
                    message += ", ";
                }
                
                message += "DDR density";
            }
            
        }
        return message;
    }

    
    //*******************************//
    // Check if we have some set of DDR IP modes //
    //*******************************//
    private String checkAtLeastOneMode(Collection modesSet){
        // Callers test only whether the result is empty, not its text.
        String                  message = "";
        Iterator                itPinModes;
        Mode                    mode;

        //Not very nice and clean, but don't know other way to do : 
        //- create some boolean for each allowed mode (all modes that can be related to DDR)
        //- OK if we have at least one mode set
        boolean ddrModeSet      = false;

        itPinModes = modesSet.iterator();
        while (itPinModes.hasNext()){
            mode = (Mode) itPinModes.next();

            switch (mode.getParentMode().getInternalName()){

                case MODE_DDR_TYPE:
                case MODE_WIDTH:    
                case MODE_DENSITY_DDR3_16BITS:        
                case MODE_DENSITY_DDR3_32BITS:        
                case MODE_DENSITY_LPDDR:
                    ddrModeSet = true;
                    break;
            }
        }

        //use the boolean we created at the beginning of the method
        if (ddrModeSet){
            // Set when at least one type, width or density mode is present.
            message = "At least one mode is set";
        }
        return message;
    }

    /**
     * Intentionally does nothing.
     */
    public void setSaveData(boolean save, IP ip) {
    }
}
