/*
 * Holds the shared string keys, mode names, timing names, register field names, return codes and
 * numeric limits of the DDR plugin as constants. Every field of an interface is implicitly public,
 * static and final, so a class that implements DdrConstants, as IpDdr does, can use these names
 * without qualifying them. IpDdr matches the mode name constants against each Mode's parent
 * internal name to see which Pinout inputs are set, and uses NOT_SUPPORTED_YET as the message of
 * the UnsupportedOperationException thrown by its unimplemented listener and common-component
 * methods. REGISTER_VALUE_FORMAT, passed to String.format with the value 255, gives "0x000000FF":
 * the 08 pads to eight hex digits with zeros and the X prints them in upper case.
 */
package com.st.microxplorer.plugins.ip.ipddr.gui;

/**
 * Constants are inherited by implementing this interface rather than by extending a class, so
 * IpDdr can take them in while still extending IPUIPlugin.
 */
public interface DdrConstants {
    
    //*********************************//
    // Constants for the IP used and the MCU //
    //*********************************//    
    public static final String DDR_IP                                   = "DDR";

    
    //*************************************************//
    // Constants for modes on DDR IP (one for Modes sub model file - <IP name>.MODES - file) //
    //*************************************************//
    public static final String MODE_DDR_TYPE                            = "DDR Type";
    /**
     * REF_PARAM_WIDTH and MODE_WIDTH hold the same text, "Width", so either name matches the same
     * string.
     */
    public static final String REF_PARAM_WIDTH                      	= "Width";
    /**
     * These three density names and MODE_DDR_TYPE and MODE_WIDTH are case labels in
     * IpDdr.checkModes and checkAtLeastOneMode; a switch on a String needs compile-time constants
     * with distinct values, so giving two of them the same text would stop those switches from
     * compiling.
     */
    public static final String MODE_DENSITY_DDR3_16BITS                 = "Density_DDR3_16bits";
    public static final String MODE_DENSITY_DDR3_32BITS                 = "Density_DDR3_32bits"; 
    public static final String MODE_DENSITY_LPDDR                       = "Density_LPDDR";  
    /**
     * When a mode's parent internal name equals this text, checkModes counts the DDR width as set
     * in Pinout.
     */
    public static final String MODE_WIDTH                               = "Width";
    
    /**
     * Values for the DDR Type mode; checkModes only tests that a mode under MODE_DDR_TYPE exists
     * and does not compare against these values.
     */
    public static final String MODE_DDR_TYPE_VALUE_DDR3 		= "DDR3 / DDR3L";
    public static final String MODE_DDR_TYPE_VALUE_LPDDR2 		= "LPDDR2";
    public static final String MODE_DDR_TYPE_VALUE_LPDDR3 		= "LPDDR3";
    //And we need also to know the sub mode for width
    public static final String REF_MODE_32BITS				= "32bits";
    /**
     * The two width choices differ only by their number, "16bits" against "32bits".
     */
    public static final String MODE_WIDTH_VALUE_16_BITS			= "16bits";
    public static final String MODE_WIDTH_VALUE_32_BITS			= "32bits";        

    /**
     * Message carried by the UnsupportedOperationException of IpDdr's isCommonComponentSupported,
     * getCommonComponent, getCommonComponentPropertyChangeFirer, getActionDoneListener,
     * getCommonComponentState and both done methods.
     */
    public static final String NOT_SUPPORTED_YET                        = "Not supported yet";
    
    
    //*************************************************//
    // ddr_ip1 */DDR Parameters View  //
    //*************************************************//
    public static final String REF_PARAM_ADDRESS_MAPPING                                = "ADDRESS_MAPPING"; 
    /**
     * These two texts are the values kept here for the ADDRESS_MAPPING parameter key.
     */
    public static final String REF_PARAM_ADDRESS_MAPPING_RBC                            = "RBC"; 
    public static final String REF_PARAM_ADDRESS_MAPPING_BRC                            = "BRC"; 

    /**
     * Three spellings of the speed bin grade name: the upper-case key with underscores, an
     * upper-case form with spaces and a mixed-case form; they are distinct strings under
     * String.equals.
     */
    public static final String REF_PARAM_SPEED_BIN_GRADE                                = "SPEED_BIN_GRADE";  //This is drop list in GUI
    public static final String REF_PARAM_SPEED_BIN_GRADE_CONFIG                         = "SPEED BIN GRADE CONFIG";
    public static final String REF_PARAM_SPEED_CONFIG                                   = "Speed Bin Grade Config";
    
    /**
     * SCHEDULING_AND_QOS is the parent key; each CONFIG n below has a spaced upper-case form and a
     * camel-case ConfigN form, numbered 0 to 5.
     */
    public static final String REF_PARAM_SCHEDULING_AND_QOS                             = "SCHEDULING_AND_QOS";     //This the main parameter for this category
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG0                     = "CONFIG 0";
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG1                     = "CONFIG 1";
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG2                     = "CONFIG 2";
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG3                     = "CONFIG 3";
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG4                     = "CONFIG 4";
    public static final String REF_PARAM_SCHEDULING_AND_QOS_CONFIG5                     = "CONFIG 5";
    public static final String REF_PARAM_CONFIG0                                        = "Config0";
    public static final String REF_PARAM_CONFIG1                                        = "Config1";
    public static final String REF_PARAM_CONFIG2                                        = "Config2";
    public static final String REF_PARAM_CONFIG3                                        = "Config3";
    public static final String REF_PARAM_CONFIG4                                        = "Config4";
    public static final String REF_PARAM_CONFIG5                                        = "Config5";

    /**
     * Parameter keys for the relaxed timing mode, the over-85C temperature option and the read and
     * write impedance settings.
     */
    public static final String REF_PARAM_RELAXED_TIMING_MODE                            = "RELAXED_TIMING_MODE"; 
    public static final String REF_PARAM_TEMPERATURE_OVER_85C                           = "TEMPERATURE_OVER_85C";
    public static final String REF_PARAM_IMPEDANCE_DURING_READ                          = "IMPEDANCE_DURING_READ";
    public static final String REF_PARAM_IMPEDANCE_DURING_WRITE                         = "IMPEDANCE_DURING_WRITE";
    
    /**
     * The allowed flag is kept as the text "1", not as a boolean, so it must be compared as a
     * string.
     */
    public static final String REF_PARAM_RELAXED_ALLOWED                                = "Relaxed_Allowed";
    public static final String REF_PARAM_RELAXED_ALLOWED_TRUE                           = "1";         


    
    /**
     * Key under which the DDR register parameters are named.
     */
    public static final String REF_PARAM_REGISTER                                       = "REGISTER";  
    
    

    //**************************************//
    // DDR Parameters user view ddr_ip2 */A //
    //**************************************//
    public static final String REF_PARAM_DDR_FREQUENCY                                  = "DDR_Frequency";
    
    
    //************************************************//
    // CubeProgrammer informations on DDR IP used ... //
    //************************************************//
    public static final String REF_PARAM_MINI_PROG_VERSION                              = "CubeProgrammer_Minimal_Version";
    /**
     * Parameter key for the DDR start address, grouped with the minimal programmer version key.
     */
    public static final String REF_PARAM_DDR_START_ADDRESS                              = "DDR_Start_Address";
    
    
    //*********************//
    // Main DDR Constants //
    //**********************//
    //DLL lock time
    public static final double DLL_LOCK_TIME                                            = 5.12;
    
    //*********************//
    // Timing Constants    ///
    //**********************//    
    //Some constants used on calculation done to compute timing parameters on DDR IPs
    public static final double FIFTY_NS                                                 = 50.0;
    /**
     * The time unit appears only in each name; the values are bare doubles, so a caller must keep
     * the unit consistent with the other timing values it mixes them with.
     */
    public static final double FIVE_HUNDRED_US                                          = 500.0;
    public static final double TWO_HUNDRED_US                                           = 200.0;
    
    /* Timing parameters */

    //DDR 3 / DDR3L Timing constraints
    public static final String TIMING_WR2PRE                                            = "wr2pre"; 
    /**
     * Timing names for DDR3 / DDR3L; their case and underscores vary (tRASmax next to t_ras_max),
     * and each must be spelled exactly as written here to match as a string.
     */
    public static final String TIMING_T_FAW                                             = "t_faw"; 
    public static final String TIMING_T_RASMAX                                          = "tRASmax"; 
    public static final String TIMING_TWR                                               = "tWR"; 
    public static final String TIMING_TREFI                                             = "tREFI"; 
    public static final String TIMING_T_RAS_MAX                                         = "t_ras_max"; 
    public static final String TIMING_T_RAS_MIN                                         = "t_ras_min"; 
    public static final String TIMING_T_RD2PRE                                          = "t_rd2pre"; 
    public static final String TIMING_WRITE_LATENCY                                     = "write_latency"; 
    public static final String TIMING_READ_LATENCY                                      = "read_latency"; 
    public static final String TIMING_RD2WR                                             = "rd2wr"; 
    public static final String TIMING_WR2RD                                             = "wr2rd"; 
    public static final String TIMING_T_MRD                                             = "t_mrd"; 
    public static final String TIMING_T_RCD                                             = "t_rcd"; 
    public static final String TIMING_T_CCD                                             = "t_ccd"; 
    public static final String TIMING_T_RRD                                             = "t_rrd"; 
    public static final String TIMING_T_CKESR                                           = "t_ckesr"; 
    public static final String TIMING_T_CKE                                             = "t_cke"; 
    public static final String TIMING_T_SKCSX                                           = "t_ckcsx"; 
    /**
     * tXSDLL and t_xsr are separate names for self-refresh exit timings in this DDR3 group.
     */
    public static final String TIMING_TXSDLL                                            = "tXSDLL";
    public static final String TIMING_T_XSR                                             = "t_xsr"; 
    /**
     * Refresh cycle names, the nominal x1_x32 form and the minimum form.
     */
    public static final String TIMING_T_RFC_NOM_X1_X32                                  = "t_rfc_nom_x1_x32"; 
    public static final String TIMING_T_RFC_MIN                                         = "t_rfc_min"; 

    //DDR3 / DDR3L - DDR Phy Init timings
    public static final String TIMING_DFI_T_RDATA_EN                                    = "dfi_t_rddata_en"; 
    public static final String TIMING_DFI_TPHY_WRLAT                                    = "dfi_tphy_wrlat"; 
    public static final String TIMING_TDLLLOCK                                          = "tdlllock"; 
    public static final String TIMING_TDLLSRST                                          = "tdllsrst"; 
    public static final String TIMING_TDINIT1                                           = "tdinit1"; 
    public static final String TIMING_TDINIT0                                           = "tdinit0";
    public static final String TIMING_TDINIT2                                           = "tdinit2";
    
    //LPDDR2 / LPDDR3 Timing constraints
    public static final String TIMING_TDQSCKMAX_LOWERCASE                               = "tdqsckmax"; 
    public static final String TIMING_TDQSCKMIN_LOWERCASE                               = "tdqsckmin";
    /**
     * Mode register field names written as register.field, for example MR0.WR and MR1.nWR.
     */
    public static final String TIMING_MR0_WR                                            = "MR0.WR"; 
    public static final String TIMING_MR0_CL                                            = "MR0.CL"; 
    public static final String TIMING_TDQSCKMAX_UPPERCASE                               = "tDQSCKmax"; 
    public static final String TIMING_TRFCAB                                            = "tRFCab"; 
    public static final String TIMING_MR1_BL                                            = "MR1.BL"; 
    public static final String TIMING_MR1_NWR                                           = "MR1.nWR";  
    public static final String TIMING_MR2_RLWL                                          = "MR2.RLWL";       

    //LPDDR2 / LPDDR3 - DDR Phy Init timings
    public static final String TIMING_T_MOD                                             = "t_mod"; 

    //LPDDR2 / LPDDR3 - ODT and DDR Phy Init timings
    public static final String DATA_BUS_WIDTH                                           = "data_bus_width"; 
    /**
     * TDINIT3 has no TIMING_ prefix, unlike tdinit0 to tdinit2 in the DDR3 group.
     */
    public static final String TDINIT3                                                  = "tdinit3";

    //AddrMap register
    public static final String ADDRMAP_COL_B2                                           = "addrmap_col_b2"; 
    public static final String ADDRMAP_COL_B3                                           = "addrmap_col_b3"; 
    public static final String ADDRMAP_COL_B4                                           = "addrmap_col_b4";
    public static final String ADDRMAP_COL_B5                                           = "addrmap_col_b5"; 
    public static final String ADDRMAP_COL_B6                                           = "addrmap_col_b6"; 
    public static final String ADDRMAP_COL_B7                                           = "addrmap_col_b7";
    public static final String ADDRMAP_COL_B8                                           = "addrmap_col_b8"; 
    public static final String ADDRMAP_COL_B9                                           = "addrmap_col_b9"; 
    public static final String ADDRMAP_COL_B10                                          = "addrmap_col_b10";
    public static final String ADDRMAP_COL_B11                                          = "addrmap_col_b11"; 
    public static final String ADDRMAP_BANK_B0                                          = "addrmap_bank_b0"; 
    public static final String ADDRMAP_BANK_B1                                          = "addrmap_bank_b1";
    public static final String ADDRMAP_BANK_B2                                          = "addrmap_bank_b2";
    public static final String ADDRMAP_ROW_B0                                           = "addrmap_row_b0"; 
    public static final String ADDRMAP_ROW_B1                                           = "addrmap_row_b1"; 
    /**
     * The rows from b2 to b10 share the one field addrmap_row_b2_10 instead of having a field for
     * each bit.
     */
    public static final String ADDRMAP_ROW_B2_10                                        = "addrmap_row_b2_10";
    public static final String ADDRMAP_ROW_B11                                          = "addrmap_row_b11"; 
    public static final String ADDRMAP_ROW_B12                                          = "addrmap_row_b12"; 
    public static final String ADDRMAP_ROW_B13                                          = "addrmap_row_b13"; 
    public static final String ADDRMAP_ROW_B14                                          = "addrmap_row_b14";
    public static final String ADDRMAP_ROW_B15                                          = "addrmap_row_b15";

       
    //Some arrays used when we will need to loop DDR registers to check values ...
    public static final String[] TUNING_REGISTERS                                       = new String[]{"DX0DQSTR", "DX1DQSTR", "DX2DQSTR", "DX3DQSTR", "DX0DQTR", "DX1DQTR","DX2DQTR","DX3DQTR","DX0DLLCR","DX1DLLCR","DX2DLLCR","DX3DLLCR"};
    
    
    //**********************//
    // Return value tuning //
    //********************//
    //Some constants used to collect information about tuning parameters function return values 
    public static final int TUNING_PARAM_WRITE_OK                                       = 0;
    /**
     * Result codes of the tuning parameter write: zero is success and the negative values name why
     * it failed, with no config or with no details.
     */
    public static final int TUNING_PARAM_WRITE_KO_NOCONFIG                              = -1;
    public static final int TUNING_PARAM_WRITE_KO_NODETAILS                             = -2;
    
    
    //************************//
    // Return values register collection //
    //************************//
    public static final int COLLECT_REGISTER_OK                                         = 0;
    /**
     * These register collection codes reuse the same numbers as the tuning codes, 0, -1 and -2, so
     * an int alone does not show which operation produced it.
     */
    public static final int COLLECT_REGISTER_KO_NOCONFIG                                = -1;
    public static final int COLLECT_REGISTER_KO_NODETAILS                               = -2;

    //**************//
    // Other STrings //
    //**************//
    public static final String                  ERROR_MSG_INCORRECT_BYTE_NUMBER         = "[DDR IP] Tyring access to tuning parameters with incorrect byte number indicated - can not provide tuning parameters";
    
    //************************************//
    // Constants for hexadecimal format //
    //************************************//
    public static final String REGISTER_VALUE_FORMAT                                    = "0x%08X";
    //Constants for DDR Frequency Min value (depends on DDR type selection) and DDR Frequency Max value (for all DDR types)
    public static final double DDR_FREQUENCY_MIN                                        = 0.0;
    /**
     * Following the min/max comment above, the allowed span for DDR3 runs from 300.0 to 533.0 and
     * for LPDDR2 / LPDDR3 from 200.0 to 533.0; DDR_FREQUENCY_MIN at 0.0 is lower than both type
     * minimums.
     */
    public static final double DDR_FREQUENCY_MIN_DDR3                                   = 300.0;
    public static final double DDR_FREQUENCY_MIN_LPDDR2_LPDDR3                          = 200.0;
    /**
     * One upper bound serves every DDR type, unlike the minimums, which differ by type.
     */
    public static final double DDR_FREQUENCY_MAX                                        = 533.0;

}
