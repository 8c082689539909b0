package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrGenericParameters;
import com.st.microxplorer.plugins.osutils.OsUtils;
import com.st.microxplorer.plugins.outputPanel.FeedOutputPanelDdr;
import com.st.microxplorer.stobjects.STFileView;
import com.st.microxplorer.util.MXGuiUtils;
import com.st.mtt.programmerapi.ProgApiEvent;
import com.st.mtt.programmerapi.ProgApiEventListener;
import com.st.mtt.programmerapi.ProgrammerApi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.PopupFactory;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.log4j.Logger;

/**
 * Swing panel for the board connection. It can first load U-Boot SPL into SYSRAM through the
 * programmer API, then opens the DDR interactive UART through creator.mainPanel.dataTreatment and
 * decodes the target replies: board info, test lists and dqstr registers. The text of connectBtn
 * ("Connect", "Loading", "Connecting", "Abort", "Disconnect") is compared in several methods and
 * serves as connection state, together with uartOpened and uartConnected, so those labels must
 * stay as they are.
 */
@SuppressWarnings("serial")
public class BoardConnectionPanel extends JPanel implements ProgApiEventListener, DdrPluginConstants, HyperlinkListener {

	/** The logger. */
	static final Logger log = Logger.getLogger(BoardConnectionPanel.class.getName());

	/** The U-boot SPL file chooser */
	private JFileChooser uBootSplFileChooser = new JFileChooser();

	/** The STM32CubeProgrammer file chooser */
	private JFileChooser programmerFileChooser = new JFileChooser();

	/** The boolean to indicate if uart is already opened or not */
	private boolean uartOpened;

	/** The boolean to indicate if uart is already connected or not */
	private boolean uartConnected;

	/**
	 * The boolean to indicate if the selectbox '[] Load U-Boot SPL on SYSRAM' is checked or not
	 */
	private boolean flashSRAM;

	/** The boolean to indicate if the programming is already done */
	private boolean programmingDone;

	/** The main reference of ddrPlugin */
	protected MainDdr creator;

  /** The connect button */
	protected JButton connectBtn;

	/** The checkbox to load U-Boot SPL on SRAM */
	protected JCheckBox loadFirmwareOnCheckBox;

	/** The comboxBox available com port list for SRAM flash (on the right side of toggle button) */
	private JComboBox sRamComboBox;

	/** The comboxBox available com port list for DDR Interactive (on the left side)*/
	private JComboBox boardConnectionComboBox;

	/** The path selected by user in the STM32CubeProgrammer file chooser */
	private String sRamFolderFromUser = "";

	/** The folder where user has found U-boot SPL binary */
	private String uBootSplFolderFromUser = "";

	/** The folder where user has found STM32Cubeprogrammer */
	private String programmerFolderFromUser = "";

	/** The path to the STM32CubeProgrammer programmer */
	private String pathToProgrammerCLI = "";

	/** Stored path to the STM32CubeProgrammer programmer */
	private String storedPathOfProgrammerCLI;

	/** Pending path to the STM32CubeProgrammer programmer */
	private String pendingPathToProgrammerCLI;

	/** The path to u-boot binary */
	private String pathToUbootSplBin = "";

	/** The current DDR size on target */
	protected String ddrSize = "";

	/** The current DDR size on target */
	private String ddrSizeGBits;

	/** The current DDR name on target */
	private String ddrname;

	/** The current DDR frequency on target */
	private String ddrFrequency;

	/** The U-boot file chosen by user */
	private File file;

	/** The Select File button */
	private JButton selectFileBtn;

	/** The current register */
	private String register;

	/** The DQS register next value together with 0000000 for the first byte*/
	public String dx0dqstrRegister;

	/** The DQS register next value together with 0000000 for the second byte*/
	public String dx1dqstrRegister;

	/** The DQS register next value together with 0000000 for the third byte*/
	public String dx2dqstrRegister;

	/** The DQS register next value together with 0000000 for the fourth byte*/
	public String dx3dqstrRegister;

	/** The byteIndex to know on which byte we are working (incremented for each test) */
	private int byteIndex = 0;

	/** The test count */
	private int testCount;

	/** The test list */
	private String[] myTestList;

	/** The test Index */
	private int testIndex;

	/** The boolean to know if the sRamComboBoxArrowBtn is pressed or not */
	private boolean sRamComboBoxArrowBtnIsPressed;

	/** The boolean to know if the comboBoxArrowBtn is pressed or not */
	private boolean comboBoxArrowBtnIsPressed;

	/** The boolean to indicate if it is the same port for the SRAM loading and uart connection*/
	private boolean samePort;

	/** The boolean to decrease the value*/
	private boolean decrease;
	/** Whether step1 decreased each byte's dqsdly (0 to 3) and dqsndly (4 to 7)*/
	private boolean[] decreased = new boolean[8];

	/** The boolean to indicate if it is SD Card*/
	private boolean sdCard;

	// LABELS
	/** The boardInfo Label that show info from Uart after DDR interactive connection and SYSRAM loading */
	private JLabel boardInfo;

	/**The board Info label which the content is modified after receiving information from the target*/
	private JLabel boardInfoLabel;

	/**The first intormation label which is at top left corner of the gui*/
	private JLabel info1;

	/**The second intormation label which is at top left corner of the gui*/
	private JLabel info2;

	/**The editor pane showing the DDR interactive information*/
	private JEditorPane ddrInteractiveEditorPane;

	/**The popup holding the DDR interactive information editor pane*/
	private JPopupMenu ddrInteractivePopup;

	/**The third intormation label (target information)*/
	private JLabel info3;

	/**The settings button*/
	private JButton settingsBtn;

	/** The seperator */
	private JSeparator verticalSeparator;

	/** The seperator */
	private JSeparator verticalSeparator2;

	/**RAM Flash Label The label beside the usb and com port toggle button */
	private JLabel sRamFlashLabel;

	/**The connection status (Connected / Disconnected) label*/
	private JLabel connection;

	/**The port selection label*/
	private JLabel portSelection;

	/**The uart label*/
	private JLabel uartLabel;

	/**The usb label*/
	private JLabel usbLabel;

	/**The label for u-boot SPL file located at SRAM load step*/
	private JLabel uBootSplPathLabel;

	/**The label for text box in which the path to u-boot SPL may be typed by user*/
	private JLabel userLabel;

	/**The label for text box in which the path to the default u-boot*/
	private JLabel defaultLabel;

	/** the text field to input the u-boot spl path and file name */
	private JTextField uBootSplPathTextField;

	/** The output panel to feed with DDR commands and messages */
	private transient FeedOutputPanelDdr outputPanel;

	/** The frequency in double format */
	protected double frequencyDouble;

	/** The frequency string value e.g 533.33MHz */
	protected String frequencyStringValue;

	// EVENT & PROGRESS MONITOR
	/** The API to deal with the programmer */
	private transient ProgrammerApi programmerApi = new ProgrammerApi();

	/** ProgressMonitor while loading U-Boot SPL on SYSRAM and show percentage */
	private transient ProgressMonitor progressMonitor;

	/** The flashProgressFrame which is just used to set an icon during progressMonitor step */
	private JFrame flashProgressFrame;

	//STM32CUBEPROGRAMMER
	/** The programmerFrame which is used for the Setting Frame */
	private JFrame programmerFrame;

	/** The OK button in the "STM32CubeProgrammer setting" Frame */
	private JButton oKBtn;

	/** The Cancel button in the "STM32CubeProgrammer setting" Frame */
	private JButton cancelBtn;

	/** The Browse button in the "STM32CubeProgrammer setting" Frame */
	private JButton browseBtn;

	/** The STM32CubeProgrammer location to be used*/
	private String pathOfProgrammer = "";

	/** Stored path to the STM32CubeProgrammer location to be used*/
	private String oldPathOfProgrammer;

	/** The text field showing the programmer version */
	private JTextField programmerVersionTF;

	/** The programmer text field to input the path + file name */
	private JTextField programmerTF;

	/** The ProgApiEvent  */
	private transient ProgApiEvent mclProgApiEvent = new ProgApiEvent(this, 0,"");

	/** The thread running the SYSRAM loading */
	private transient Thread thread;

	/** The found Programmer Label*/
	private JLabel foundProgrammer = new JLabel();

	/** The  Programmer web URL Label*/
	private JLabel programmerWebURL = new JLabel();

	/** The web address of STM32CubeProgrammer string */
	private String stm32CubeProgrammerUrl= "http://www.st.com/stm32cubeprog";

	/** The web address of STM32CubeProgrammer string */
	private String programmerWebAddressString= "<html><a href=\" "+ stm32CubeProgrammerUrl + "\"> STM32CubeProgrammer </a></html>";

	/** The Programmer Version Label*/
	private JLabel programmerVersion = new JLabel();

	/** The boardConnectionPanel listener*/
	private transient PopupMenuListener boardConnectionListener;

	/** The sRamComboBoxListener listener*/
	private transient PopupMenuListener sRamComboBoxListener;

	/** The miniProgVersion informations*/
	private String miniProgVersion;

	/** the generic parameters (access to version and miniProgVersion)*/
	private transient DdrGenericParameters genericParamAccess;

	/** The error message in case error is found after SYSRAM loading*/
	private String errorMessage;

	/** The formatted SYSRAM loading error message*/
	private String errorMessageFormat;

	/**The toggle button to select to communicate with UART or USB*/
	private JToggleButton toggleButton = new JToggleButton("");

	/**The toggle button item listener*/
	private transient ItemListener itemListener;

	/** The uart list to be shown from combo box */
	private String[] uartListString = new String[100];

	/** The number of uart */
	private int uartComCount;

	/** The boolean to indicate if the com Port is still available or not */
	private boolean boardConnectionComPortIsAvailable;

	/** The boolean to indicate if the com port List is refreshed or not */
	private boolean comPortListIsRefreshed;

	/** The boolean if the tuning test is loaded*/
	private boolean ddrTuningTestLoaded;

	/** The boolean if the  test is loaded*/
	private boolean ddrTestLoaded;

	/**The MSTR register value*/
	private String mstrRegister;

	/**The mstr register default byte count */
	private int byteCount;

	/**The valid frequency returned by the target */
	private String validFreq;

	/**The ddr Mode */
	private String ddrMode;

	/**The decimal register value */
	private int decimalRegisterValue;

	/**The register value to binary value (0/1) */
	private String binRegisterFormat;

	/**The to define the mode to show (LPDDR2/LPDDR3/LPDDR4/DDR2/DDR3 etc...) */
	private IP iPMode;

	/**The popup factory */
	private PopupFactory pf = new PopupFactory();

	/**The dynamic string of OS version */
	private String infoOS;

	/**The dynamic string URL of ST Link Dongle driver */
	private String stLinkDriverLink;

	/** The boolean used set infinite tests */
	protected boolean infiniteTest = false;

	/** The target info text area */
	private JTextArea targetInfoTextArea;

	/** The Vertical Separator Height at top left corner of the gui */
	private int verticalSeparatorHeight;

	// CONSTRUCTOR
	public BoardConnectionPanel(MainDdr creator) {

		// Get the MainDDR creator
		this.creator = creator;

		// Create a new output panel
		outputPanel = new FeedOutputPanelDdr();

		// Create an OsUtils to know the Operating System (Linux, Windows or Mac)
		OsUtils osNameTest= new OsUtils();
		String osNameString = osNameTest.getOsName();
		log.info("[DDR PANEL] osNameString: " + osNameString);
		// The OS name only chooses the driver hint in the connection help popup. "Unix" and
		// "Linux" get the same text, and any other name gets the Windows text.
		switch (osNameString){
		case "Windows":
			log.debug("[DDR PANEL] operating system: Windows");
			// Initiate the infoOS & stLinkDriverLink fields
			infoOS = "Last ST-Link drivers should be installed: ";
			stLinkDriverLink = "https://www.st.com/en/development-tools/stsw-link009.html";

			break;
		case "Unix":
			log.debug("[DDR PANEL] operating system: Unix");
			// Initiate the infoOS & stLinkDriverLink fields
			infoOS = "Last FW-upgrade drivers should be installed: ";
			stLinkDriverLink = "https://www.st.com/content/st_com/en/products/development-tools/software-development-tools/stm32-software-development-tools/stm32-programmers/stsw-link007.html";
			break;

		case "Linux":
			// Initiate the infoOS & stLinkDriverLink fields
			infoOS = "Last FW-upgrade drivers should be installed: ";
			stLinkDriverLink = "https://www.st.com/content/st_com/en/products/development-tools/software-development-tools/stm32-software-development-tools/stm32-programmers/stsw-link007.html";

			log.debug("[DDR PANEL] operating system: Linux");
			break;

		default:
			// Initiate the infoOS & stLinkDriverLink fields
			infoOS = "Last ST-Link drivers should be installed: ";
			stLinkDriverLink = "https://www.st.com/en/development-tools/stsw-link009.html";
			break;
		}

		// Get info from API
		programApiInfo(mclProgApiEvent); // call programApiInfo to check the API availability
		// The programApiInfo call above gets an empty result while no progress monitor exists, so
		// none of its branches act. It has to stay that way here, because the buttons and labels
		// those branches touch are created later in this constructor.
		log.debug("[DDR PANEL] Available data streams declared on the API :");

		toggleButton.setVisible(true);

		// Get U-boot SPL path
		if (Preferences.userRoot().node("stm_microxplorer").get("DDR_U_BOOT_SPL_FILE_PATH","").equals("")){
			// An empty stored value means no SPL file has been chosen yet; a connect with SYSRAM
			// loading ticked is refused until one is picked.
			pathToUbootSplBin = "";
		}else{
			pathToUbootSplBin = Preferences.userRoot().node("stm_microxplorer").get("DDR_U_BOOT_SPL_FILE_PATH", "");
			log.debug("[DDR PANEL] pathToUbootSplBin : " + pathToUbootSplBin);
		}

		//Get stored path of ProgrammerCLI
		if (Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH","").equals("")){
			// Nothing is stored yet. setProgrammerValue, called later in this constructor, can
			// still fill pathToProgrammerCLI from auto-detection.
			pathToProgrammerCLI = "";
		}else{
			storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH","");
			pathToProgrammerCLI = storedPathOfProgrammerCLI;
			log.trace("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
		}


		// Create and positioned the labels for the comboBox which is on the right side of toggle button
		userLabel = new JLabel("User");
		defaultLabel = new JLabel("Default");

		userLabel.setEnabled(false);
		defaultLabel.setEnabled(false);

		//ddrInteractive info label
		JPanel panel = new JPanel();
		panel.setVisible(true);
		info1 = new JLabel("");
		info1.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));

		String text = "<html>" + "<b>SYSRAM Loading</b> option is used to load U-Boot SPL into SYSRAM before estalishing the DDR Interactive connection" + "</b><br><br>" + 
				"<b>Loading steps:</b>" + "<br>" +
				"0. Boot pins have to select 'Serial boot mode'" + "<br>" +
				"1. Verify Loading settings   (it may propose you to Install STM32CubeProgrammer if not already installed)" + "<br>" +
				"2. Choose USB or COM port for the Loading" + "<br>" +
				"3. Select the U-Boot SPL file from your build directory" + "<br>" +
				"4. Reset your board before connecting with 'Connect' button on DDR Interactive area" + 
				"</html>";
		info1.setToolTipText(text);

		info2 = new JLabel("");
		info2.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));
		String connectionInfo = "<html>" + 
						"'DDR Test Suite' connects to the target via <b>'DDR interactive'</b> mode embedded in U-Boot SPL module" + "<br>"+
						"The DDR Interactive mode is available in <b>'Basic Boot'</b> mode U-Boot SPL . Make sure to use U-Boot SPL file with this mode" +  "<br><br>"+
						"<b>Connection steps:</b>" + "<br>" + 
						"1. Choose the COM port for the communication with U-Boot SPL module (direct UART, virtual COM port, ...)" + "<br>" + 
						infoOS + " <a href='" + stLinkDriverLink + "'>" + "ST-Link driver</a>." + 
						"<br>" + 
						"2. Enable SYSRAM loading if U-Boot SPL is not available in Flash memory (eMMC, SDCARD, ...)" +  "<br>" +  
						"3. Ensure the boot mode is correct on the target: boot from Flash memory or from SYSRAM. Tune jumpers or 0 ohm if required" + "<br>" + 
						"4. Click on 'Connect'" + "<br>" +
						"5a. If U-Boot SPL is programmed in Flash memory, reset the platform at this step" + "<br>" + 
						"5b. if U-Boot SPL is loaded in SYSRAM, reset of the platform to be done before the 'Connect'" +
					"</html>";
		ddrInteractiveEditorPane = new JEditorPane(new HTMLEditorKit().getContentType(), connectionInfo);

		//the editor toolTip
		
		String bodyRule = "body {"
				+ "color:"	 + STGraphicChart.White.getHexaColor()  + "; "
				+ "font-family: " + EDITOR_PANE_FONT.getFamily() + "; "
				+ "font-size: " + EDITOR_PANE_FONT.getSize() + "pt; }";
		((HTMLDocument) ddrInteractiveEditorPane.getDocument()).getStyleSheet().addRule(bodyRule);

		
		ddrInteractiveEditorPane.setEditable(false);
		ddrInteractiveEditorPane.setVisible(false);
		ddrInteractiveEditorPane.setContentType("text/html");
		// Links in the help text open in the system browser; without desktop support a click does
		// nothing.
		ddrInteractiveEditorPane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// If an Hyperlink has been clicked, open the browser
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if(Desktop.isDesktopSupported()){
						try {
							Desktop.getDesktop().browse(e.getURL().toURI());
						} catch (IOException | URISyntaxException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});

		ddrInteractivePopup = new JPopupMenu();

		ddrInteractivePopup.setBorderPainted(false);
		ddrInteractivePopup.setBackground(EDITOR_PANE_BCKGRND_COLOR);
		ddrInteractivePopup.setForeground(STGraphicChart.White.getColor());
		ddrInteractivePopup.setBorder(EDITOR_PANE_BORDER);
		ddrInteractiveEditorPane.setBackground(EDITOR_PANE_BCKGRND_COLOR);
		ddrInteractiveEditorPane.setForeground(STGraphicChart.White.getColor());
		ddrInteractiveEditorPane.setBorder(EDITOR_PANE_BORDER);
		
		

		//we find the font size of the EditorPane and use this size to set the popup size
		int fontSize = ddrInteractiveEditorPane.getFont().getSize();

		// Popup and separator sizes come from the editor font size, 7 to 23. Any other size leaves
		// all three at 0, and that includes the vertical separator built at 845.
		int popupWidth = 0;
		int popupHeight = 0;

		switch(fontSize) {
		case 7:
			popupWidth = 280;
			popupHeight = 160;
			verticalSeparatorHeight = 150;
			break;
		case 8:
			popupWidth = 300;
			popupHeight = 180;
			verticalSeparatorHeight = 150;
			break;
		case 9:
			popupWidth = 360;
			popupHeight = 210;
			verticalSeparatorHeight = 150;
			break;
		case 10:
			popupWidth = 420;
			popupHeight = 240;
			verticalSeparatorHeight = 150;
			break;
		case 11:
			popupWidth = 420;
			popupHeight = 270;
			verticalSeparatorHeight = 150;
			break;
		case 12:
			popupWidth = 440;
			popupHeight = 290;
			verticalSeparatorHeight = 150;
			break;
		case 13:
			popupWidth = 500;
			popupHeight = 310;
			verticalSeparatorHeight = 170;
			break;
		case 14:
			popupWidth = 520;
			popupHeight = 330;
			verticalSeparatorHeight = 170;
			break;
		case 15:
			popupWidth = 540;
			popupHeight = 345;
			verticalSeparatorHeight = 170;
			break;
		case 16:
			popupWidth = 560;
			popupHeight = 365;
			verticalSeparatorHeight = 170;
			break;
		case 17:
			popupWidth = 580;
			popupHeight = 395;
			verticalSeparatorHeight = 180;
			break;
		case 18:
			popupWidth = 590;
			popupHeight = 440;
			verticalSeparatorHeight = 180;
			break;
		case 19:
			popupWidth = 590;
			popupHeight = 455;
			verticalSeparatorHeight = 180;
			break;
		case 20:
			popupWidth = 700;
			popupHeight = 470;
			verticalSeparatorHeight = 210;
			break;
		case 21:
			popupWidth = 700;
			popupHeight = 510;
			verticalSeparatorHeight = 210;
			break;
		case 22:
			popupWidth = 700;
			popupHeight = 530;
			verticalSeparatorHeight = 210;
			break;
		case 23:
			popupWidth = 700;
			popupHeight = 550;
			verticalSeparatorHeight = 210;
			break;
		default: break;
		}
        // Set the popup size
		ddrInteractivePopup.setPopupSize(new Dimension(popupWidth, popupHeight));


		// The popup hides only when the pointer leaves the editor pane, not when it leaves info2,
		// so the pointer can move into it and reach the driver link.
		ddrInteractiveEditorPane.addMouseListener(new MouseAdapter() {
			public final void mouseExited(final MouseEvent evt) {
				ddrInteractiveEditorPane.setVisible(false);
				ddrInteractivePopup.setVisible(false);
			}
		});
		ddrInteractivePopup.add(ddrInteractiveEditorPane);
		info2.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent evt) {
				ddrInteractiveEditorPane.setVisible(true);
				ddrInteractivePopup.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		});

		info3 = new JLabel("");
		info3.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));
		info3.setToolTipText("<html>" + "<b>Config name</b> is the current DDR configuration applied on the target" + "<br>" + "<b>DDR Size</b> is the DDR size detected by U-Boot SPL" + "<br>" + "<b>DDR Frequency</b> is the DDR clocking reported by U-Boot SPL" + "</html>");

		//Top Panel
		JPanel topPanel = new JPanel();
		GridLayout boardConnectionGridLayout = new GridLayout(1, 2);
		//Center Left Panel
		JPanel ddrInteractivePanel = new JPanel();
		BoxLayout ddrInteractiveBoxLayout = new BoxLayout(ddrInteractivePanel,BoxLayout.PAGE_AXIS);
		ddrInteractivePanel.setLayout(ddrInteractiveBoxLayout);

		//DDR Interactive Top Panel
		JPanel ddrInteractiveTopPanel = new JPanel();
		FlowLayout ddrInteractiveFlowLayout = new FlowLayout();
		ddrInteractiveTopPanel.setLayout(ddrInteractiveFlowLayout);
		JLabel ddrInteractiveLabel = new JLabel("DDR Interactive");
		ddrInteractiveLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		info2.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		info2.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));
		ddrInteractiveTopPanel.add(ddrInteractiveLabel);
		ddrInteractiveTopPanel.add(info2);

		//DDR Interactive Center Panel
		JPanel ddrInteractiveCenterPanel = new JPanel();
		TitledBorder title3;
		title3 = BorderFactory.createTitledBorder("Connection");
		title3.setTitleFont(STFonts.getFONT_MEDIUM_BOLD());
		ddrInteractiveCenterPanel.setBorder(title3);
		ddrInteractiveCenterPanel.setLayout(ddrInteractiveFlowLayout);

		DefaultListCellRenderer renderComboBox = new DefaultListCellRenderer();
		renderComboBox.setHorizontalAlignment(JLabel.CENTER);

		boardConnectionComboBox = new JComboBox();  //Com ports List
		boardConnectionComboBox.setFont(STFonts.getFONT_MEDIUM_REGULAR());

		boardConnectionComboBox.addItem("Select COM");
		boardConnectionComboBox.setRenderer(renderComboBox); 
		connectBtn= new JButton("Connect");
		connectBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());  //button on the DDR interactive
		connectBtn.setEnabled(false);   //Make the Connect button disable
		ddrInteractiveCenterPanel.add(boardConnectionComboBox); // add connection ComboBox to dDR interative panel
		ddrInteractiveCenterPanel.add(connectBtn); //add Connect button to DDR interactive panel

		//DDR Interactive Bottom Panel
		JPanel ddrInteractiveBottomPanel = new JPanel();
		TitledBorder title4;
		title4 = BorderFactory.createTitledBorder("Status");
		title4.setTitleFont(STFonts.getFONT_MEDIUM_BOLD());
		ddrInteractiveBottomPanel.setBorder(title4);
		ddrInteractiveBottomPanel.setLayout(ddrInteractiveFlowLayout);
		connection = new JLabel("Not Connected", IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)),JLabel.RIGHT );
		connection.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		ddrInteractiveBottomPanel.add(connection);
		//Add Panel to ddrInteractive main Panel
		ddrInteractivePanel.add(ddrInteractiveTopPanel);
		ddrInteractivePanel.add(ddrInteractiveCenterPanel);
		ddrInteractivePanel.add(ddrInteractiveBottomPanel);

		//Center Right Panel
		JPanel sysRamLoadingPanel = new JPanel();
		BoxLayout sysRamLoadingBoxLayout = new BoxLayout(sysRamLoadingPanel,BoxLayout.PAGE_AXIS);
		sysRamLoadingPanel.setLayout(sysRamLoadingBoxLayout);
		//SYSRAM Loading Top Panel
		JPanel sysRamLoadingTopPanel = new JPanel();
		FlowLayout sysRamLoadingFlowLayout = new FlowLayout();
		sysRamLoadingTopPanel.setLayout(sysRamLoadingFlowLayout);
		loadFirmwareOnCheckBox  = new JCheckBox();
		JLabel myToolTip= new JLabel("Load U-Boot SPL on SYSRAM first");
		myToolTip.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		loadFirmwareOnCheckBox.createToolTip();
		loadFirmwareOnCheckBox.setToolTipText(myToolTip.getText());
		JLabel sysRamLoadingLabel = new JLabel("SYSRAM Loading");
		sysRamLoadingLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		info1.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		info1.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));

		settingsBtn = new JButton();
		settingsBtn.setBorderPainted(false);
		settingsBtn.setBorder(null);
		settingsBtn.setFocusPainted(false);
		settingsBtn.setMargin(new Insets(0, 0, 0, 0));
		settingsBtn.setContentAreaFilled(false);
		settingsBtn.setIcon(IconsList.NbEditor.getIcon(STGuiConst.resizeInt(17)));
		settingsBtn.setToolTipText("Connection settings");
		settingsBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());

		// add load firmware CheckBox, loadFirmware Label and SettingBouton to SYSRAM Loading Top Panel
		sysRamLoadingTopPanel.add(loadFirmwareOnCheckBox);
		sysRamLoadingTopPanel.add(sysRamLoadingLabel);
		sysRamLoadingTopPanel.add(info1); 
		sysRamLoadingTopPanel.add(settingsBtn);
		// SYSRAM Loading Center Panel
		JPanel sysRamLoadingCenterPanel = new JPanel();
		portSelection = new JLabel("Port selection");
		portSelection.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		portSelection.setEnabled(false);
		TitledBorder title1;
		title1 = BorderFactory.createTitledBorder(portSelection.getText());
		title1.setTitleFont(STFonts.getFONT_MEDIUM_BOLD());
		sysRamLoadingCenterPanel.setBorder(title1);
		sysRamLoadingCenterPanel.setLayout(sysRamLoadingFlowLayout);
		usbLabel = new JLabel("USB");
		usbLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		usbLabel.setEnabled(false);
		toggleButton.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		toggleButton.setContentAreaFilled(false);
		toggleButton.setEnabled(false);
		uartLabel = new JLabel("UART");
		uartLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		uartLabel.setEnabled(false);
		sRamComboBox = new JComboBox();
		sRamComboBox.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		sRamComboBox.addItem("Select COM");
		sRamComboBox.setRenderer(renderComboBox);
		sRamComboBox.setEnabled(false);

		sysRamLoadingCenterPanel.add(usbLabel);
		sysRamLoadingCenterPanel.add(toggleButton);
		sysRamLoadingCenterPanel.add(uartLabel);
		sysRamLoadingCenterPanel.add(sRamComboBox);
		// SYSRAM Botoom Panel
		JPanel sysRamLoadingBottomPanel = new JPanel();
		uBootSplPathLabel= new JLabel("U-Boot SPL file");
		uBootSplPathLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		uBootSplPathLabel.setEnabled(false);
		TitledBorder title2;
		title2 = BorderFactory.createTitledBorder(uBootSplPathLabel.getText());
		title2.setTitleFont(STFonts.getFONT_MEDIUM_BOLD());
		sysRamLoadingBottomPanel.setBorder(title2);
		sysRamLoadingBottomPanel.setLayout(sysRamLoadingFlowLayout);
		selectFileBtn = new JButton("Select file");
		selectFileBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		selectFileBtn.setEnabled(false);

		uBootSplPathTextField = new JTextField();
		uBootSplPathTextField.setFont(STFonts.getFONT_MEDIUM_ITALIC());
		uBootSplPathTextField.setBorder(BorderFactory.createEmptyBorder());
		uBootSplPathTextField.setEditable(false);
		uBootSplPathTextField.setText("");
		uBootSplPathTextField.setEnabled(false);
		uBootSplPathTextField.createToolTip();
		uBootSplPathTextField.setToolTipText(pathToUbootSplBin);
		if (!pathToUbootSplBin.isEmpty()){
			String myString; 
			int windowsIndex = pathToUbootSplBin.lastIndexOf("\\");
			if(windowsIndex > 0){
				myString = pathToUbootSplBin.substring(windowsIndex + 1);
			}else{
				int linuxIndex = pathToUbootSplBin.lastIndexOf("/");
				myString = pathToUbootSplBin.substring(linuxIndex + 1);
			}
			JLabel uBootSplName = new JLabel(myString);
			uBootSplName.setFont(STFonts.getFONT_MEDIUM_ITALIC());
			uBootSplPathTextField.setText(uBootSplName.getText());
		}else{
			uBootSplPathTextField.setText("");
		}
		sysRamLoadingBottomPanel.add(selectFileBtn);
				sysRamLoadingBottomPanel.add(uBootSplPathTextField);

		//Add Panels to sysRamLoading main Panel
		sysRamLoadingPanel.add(sysRamLoadingTopPanel);
		sysRamLoadingPanel.add(sysRamLoadingCenterPanel);
		sysRamLoadingPanel.add(sysRamLoadingBottomPanel);

		//Add the ddrInteractive & the sysRamLoading Panels to a new Panel splitPanel 
		JSeparator verticalSeparator = new JSeparator(JSeparator.VERTICAL);
		verticalSeparator.setPreferredSize(new Dimension(1, verticalSeparatorHeight));
		
		JPanel topLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topLeftPanel.add(ddrInteractivePanel);
		topLeftPanel.add(verticalSeparator);
		topLeftPanel.add(sysRamLoadingPanel);

		//Top right panel

		JPanel topRightPanel = new JPanel();

		BoxLayout targetBoxLayout = new BoxLayout(topRightPanel,BoxLayout.PAGE_AXIS);
		topRightPanel.setLayout(targetBoxLayout);
		JPanel targetTopPanel = new JPanel();
		FlowLayout targetFlowLayout = new FlowLayout();
		targetTopPanel.setLayout(targetFlowLayout);
		JLabel boardInfoLabel = new JLabel("Target Information");
		boardInfoLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		info3.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		info3.setIcon(IconsList.Info.getIcon(STGuiConst.resizeInt(15)));
		topRightPanel.add(info3);
		targetTopPanel.add(boardInfoLabel);
		targetTopPanel.add(info3);

		boardInfo = new JLabel("                   "); // JLabel to be set to visible
		boardInfo.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		boardInfo.setVisible(true);

		topRightPanel.add(targetTopPanel);

		JScrollPane topLeftScrollPane = new JScrollPane(topLeftPanel);		
		targetInfoTextArea = new JTextArea(5, 30);
		targetInfoTextArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		targetInfoTextArea.setLineWrap(true);
		targetInfoTextArea.setWrapStyleWord(true);
		targetInfoTextArea.setEditable(false);
		targetInfoTextArea.setBorder(BorderFactory.createEmptyBorder());
		JScrollPane innerTopRightScrollPane = new JScrollPane(targetInfoTextArea);
		innerTopRightScrollPane.setBorder(BorderFactory.createEmptyBorder());
		topRightPanel.add(innerTopRightScrollPane);

		//Add the panel 1 and panel2 to scrollpane
		JScrollPane topRightScrollPane= new JScrollPane(topRightPanel);

		JSplitPane boardConnectionSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,topLeftScrollPane,topRightScrollPane);
		boardConnectionSplitPanel.setOneTouchExpandable(true);

		//Add this splitPanel (serving for splitting between topLeftScrollPane and topRightScrollPane) to  the topPannel
		topPanel.add(boardConnectionSplitPanel);
		topPanel.setLayout(boardConnectionGridLayout);
		JScrollPane topScrollPane = new JScrollPane(topPanel);
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(topScrollPane), BorderLayout.CENTER);

		//add the panel to the main BoardConnection Panel
		JPanel mainBoardConnectionPanel  = new JPanel(new BorderLayout()); 
		mainBoardConnectionPanel.add(panel);
		this.setLayout(new BorderLayout());
		this.add(mainBoardConnectionPanel,BorderLayout.CENTER);

		//STM32CubeProgrammer Setting Frame
		genericParamAccess= new DdrGenericParameters();
		miniProgVersion = genericParamAccess.getCubeProgrammerMiniVersion();
		oKBtn = new JButton ("Ok");
		cancelBtn = new JButton ("Cancel");
		browseBtn = new JButton ("Browse");

		oKBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		cancelBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		browseBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());


		Border emptyBorder = BorderFactory.createEmptyBorder();
		toggleButton.setBorder(emptyBorder);
		toggleButton.setIcon(IconsList.ToggleLeft.getIcon(STGuiConst.resizeInt(38), STGuiConst.resizeInt(25)));
		// The toggle icon is the only record of the loading mode that the rest of the class reads,
		// through its text containing "right" or "left": left is USB, right is UART on
		// sRamComboBox.
		itemListener = new ItemListener() {

			public void itemStateChanged(ItemEvent itemEvent) {
				int state = itemEvent.getStateChange();
				if (state == ItemEvent.DESELECTED) {
					// USB mode: the SYSRAM com port is not used
					toggleButton.setIcon(IconsList.ToggleLeft.getIcon(STGuiConst.resizeInt(38), STGuiConst.resizeInt(25)));
					sRamComboBox.setEnabled(false);
				} else {
					// UART mode: the SYSRAM com port has to be selected
					toggleButton.setIcon(IconsList.ToggleRight.getIcon(STGuiConst.resizeInt(38), STGuiConst.resizeInt(25)));
					sRamComboBox.setEnabled(true);
				}
			}
		}; 
		//Add Action Listeners
		loadFirmwareOnCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// If "Flash STM32 firmware prior to connect" is ticked
				if(loadFirmwareOnCheckBox.isSelected()){

					String info = "<html>" + 
							"For SYSRAM Loading, you have to do the following steps: <br>&nbsp;&nbsp;&nbsp;" +
							"Step 0 - Boot pins have to select 'Serial boot mode'<br>&nbsp;&nbsp;&nbsp;" +
							"Step 1 - <b>HW Reset</b> must be done before the 'Connect' at 'step 5'<br>&nbsp;&nbsp;&nbsp;" +
							"Step 2 - 'STM32CubeProgrammer' application  have to be set under 'Connection settings' icon.<br>&nbsp;&nbsp;&nbsp;" +
							"Step 3 - Choose your port COM.<br>&nbsp;&nbsp;&nbsp;" +
							"Step 4 - Select the U-Boot SPL file.<br>&nbsp;&nbsp;&nbsp;" +
							"Step 5 - Press on 'Connect' (DDR Interactive) to start the SYSRAM loading.<br>" +
							"</html>";
					Object[] options = {"OK"};
					JOptionPane.showOptionDialog(BoardConnectionPanel.this.getParent(),
							info,
							"DDR Test Suite Info",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.INFORMATION_MESSAGE,
							null,
							options,
							options[0]);
					sdCard = false;

					// The listener is attached only while SYSRAM loading is ticked and removed at
					// 989. Meanwhile the icon keeps its last state, and the lines below read it.
					toggleButton.addItemListener(itemListener);
					toggleButton.setEnabled(true);

					if(toggleButton.getIcon().toString().contains("right")){
						sRamComboBox.setEnabled(true);
					}else{
						sRamComboBox.setEnabled(false);
					}

					portSelection.setEnabled(true);
					uBootSplPathLabel.setEnabled(true);
					uartLabel.setEnabled(true);
					usbLabel.setEnabled(true);
					userLabel.setEnabled(true);
					defaultLabel.setEnabled(true);
					uBootSplPathTextField.setEnabled(true);
					connectBtn.setText("Connect");
					selectFileBtn.setEnabled(true);
					// flashSRAM becomes true here only when an SPL path is already known;
					// otherwise it turns true once a file is picked.
					if(!"".equals(pathToUbootSplBin)){
						flashSRAM = true;
					}
				}else{

					toggleButton.setEnabled(false);
					uBootSplPathTextField.setEnabled(false);
					toggleButton.removeItemListener(itemListener);

					portSelection.setEnabled(false);
					uBootSplPathLabel.setEnabled(false);
					uartLabel.setEnabled(false);
					usbLabel.setEnabled(false);
					userLabel.setEnabled(false);
					defaultLabel.setEnabled(false);

					flashSRAM = false;
					selectFileBtn.setEnabled(false);
					sRamComboBox.setEnabled(false);
				}
			}

		});


		// Select U-Boot SPL path Button
		selectFileBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				File startDir;

				try {
					// The chooser starts in the last folder picked this session, or else the home
					// directory.
					if("".equals(uBootSplFolderFromUser)){
						// Get the Home Directory
						String uBootSplHome = System.getProperty("user.home");
						startDir = new File(new File(uBootSplHome).getCanonicalPath());		
					}else{	
						startDir = new File(uBootSplFolderFromUser);
					}

					// Set the file view and the starting directory
					uBootSplFileChooser.setFileView(new STFileView());
					uBootSplFileChooser.setAcceptAllFileFilterUsed(false); 
					uBootSplFileChooser.resetChoosableFileFilters();
					// The name field is preset to a wildcard pattern. disableTextField then
					// disables the first text field in the chooser, and the filter keeps only
					// folders and names containing u-boot-spl, ignoring case.
					uBootSplFileChooser.setCurrentDirectory(startDir); 

					// Set the selected filename
						uBootSplFileChooser.setSelectedFile(new File("*u-boot-spl*"));
						// All the JFileChooser except the  textField will be disable
						disableTextField(uBootSplFileChooser);
						// Add the filter
						uBootSplFileChooser.setFileFilter(new javax.swing.filechooser.FileFilter() {

							public boolean accept(File candidate) {
								// Accept directories and files whose name contains "u-boot-spl" (case insensitive)
								return (candidate.isDirectory() ||
										(!candidate.isDirectory() && 
										(candidate.getName().toLowerCase().contains("u-boot-spl"))));

							}
							public String getDescription() { 
								return "U-Boot SPL binary file";
							}
						});

				} catch (IOException e1) {
					new Exception(e1);
				}

				// Display the chooser for the U-Boot SPL file
				final int result = uBootSplFileChooser.showOpenDialog(creator);     

				switch (result) {
				// Open U-Boot SPL
				case JFileChooser.APPROVE_OPTION:
					log.debug("[DDR PANEL] Open U-Boot SPL command approved by user.");

					// Get the file
					file = uBootSplFileChooser.getSelectedFile();

					//Put it on the textfield, overwriting old value
					pathToUbootSplBin = file.getAbsolutePath();
					uBootSplFolderFromUser = uBootSplFileChooser.getCurrentDirectory().toString();
					// flashSRAM and pathToUbootSplBin are set before the existence check, so they
					// hold the choice even when the dialog below reports the file missing.
					flashSRAM = true;

					// Only an existing file is saved under DDR_U_BOOT_SPL_FILE_PATH and shown in
					// the text field.
					if (!(Files.exists(Paths.get(pathToUbootSplBin)))){
						JOptionPane.showMessageDialog(creator.panelFullScreen, "this U-boot SPL  file does not exist.", "DDR Test Suite Info",JOptionPane.ERROR_MESSAGE);

					}else{
						// Get the file name
						Path path = Paths.get(pathToUbootSplBin);
						String uBootSplFileName = path.getFileName().toString();
						log.debug("[DDR PANEL] file: " + uBootSplFileName);
						log.debug("[DDR PANEL] pathToUbootSplBin: "  + pathToUbootSplBin);
						// Get the found U-boot path and save it for the next connection
						Preferences.userRoot().node("stm_microxplorer").put("DDR_U_BOOT_SPL_FILE_PATH", pathToUbootSplBin);
						pathToUbootSplBin = Preferences.userRoot().node("stm_microxplorer").get("DDR_U_BOOT_SPL_FILE_PATH", pathToUbootSplBin);

						uBootSplPathTextField.createToolTip();

						uBootSplPathTextField.setToolTipText(pathToUbootSplBin);
						if(!pathToUbootSplBin.isEmpty()){
							int windowIndex=pathToUbootSplBin.lastIndexOf("\\");
							String myString; 
							if(windowIndex > 0){
								myString = pathToUbootSplBin.substring(windowIndex + 1);
							}else{
								int linuxIndex = pathToUbootSplBin.lastIndexOf("/");
								myString = pathToUbootSplBin.substring(linuxIndex + 1);
							}
							JLabel uBootSplName = new JLabel(myString);
							uBootSplName.setFont(STFonts.getFONT_MEDIUM_ITALIC());
							uBootSplPathTextField.setText(uBootSplName.getText());
						}else{
							uBootSplPathTextField.setText("");
						}
						// The chosen file is the new UBoot_spl path
						creator.setVisible(true);
					}
					break;
				// Cancel U-Boot SPL
				case JFileChooser.CANCEL_OPTION:
					log.debug("[DDR PANEL] Open U-Boot SPL command cancelled by user.");
					// Cancelling restores the stored path, or the empty string if none is stored.
					if(Preferences.userRoot().node("stm_microxplorer").get("DDR_U_BOOT_SPL_FILE_PATH","").equals("")){
						pathToUbootSplBin = "";
					}else{
						pathToUbootSplBin = Preferences.userRoot().node("stm_microxplorer").get("DDR_U_BOOT_SPL_FILE_PATH", pathToUbootSplBin);
					}
					break;
				default:
					log.warn("[DDR PANEL] Open U-Boot SPL, this command is not supported.");
					break;
				}			
			}
		});

		// Get the STM32CubeProgrammer version and path
		setProgrammerValue();

		// Connect to target
		connectBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// "Abort" cancels an attempt in progress. Otherwise uartOpened decides whether
				// this click starts a connection or disconnects.
				sdCard = false;
				comPortListIsRefreshed = false;					
				log.info("[DDR PANEL] Check com port availability before trying to connect/disconnect/abort");
				// The port list is refreshed first, so the availability check below runs against
				// current ports.
				addComPort(creator.mainPanel.dataTreatment.getComPort());
				while(!comPortListIsRefreshed){
					log.trace("[DDR PANEL] Checking the port com list");
					uartListString = checkComPort();
				}
				if(uartListString != null){
					// The port counts as available only if the selected text exactly equals one of
					// the first uartComCount names.
					for(int i = 0;i < uartComCount;i++){
						log.info("[DDR PANEL] Current selected port com is: " + boardConnectionComboBox.getSelectedItem().toString());
						String currentSelectedPortCom = uartListString[i];
						if(currentSelectedPortCom.equals(boardConnectionComboBox.getSelectedItem().toString())){
							log.info("[DDR PANEL] Com port: " + boardConnectionComboBox.getSelectedItem().toString() + " is well available.");
							boardConnectionComPortIsAvailable  = true;
							break;
						}else{
							boardConnectionComPortIsAvailable  = false;
							log.info("[DDR PANEL] Com port: " + boardConnectionComboBox.getSelectedItem().toString() + "  is no more available, conection cannot be done.");
						}
					}
				}else{
					boardConnectionComPortIsAvailable  = false;
					log.info("[DDR PANEL] No detected com port.");
				}
				if(boardConnectionComPortIsAvailable){
					if("Abort".equals(connectBtn.getText())){

						log.info("[DDR PANEL] Abort is pressed");
						log.info("CONNECT");
						// The timer is stopped before the UART is closed.
						creator.mainPanel.dataTreatment.stopTimer();
						creator.mainPanel.dataTreatment.closeUart();
						loadFirmwareOnCheckBox.setEnabled(true);
						connectBtn.setText("Connect");
						connection.setText("Not Connected");
						connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
						creator.mainPanel.setConnectionStatus("error@2x.png");
						boardConnectionComboBox.setEnabled(true);
						boardInfo.setText("");
						targetInfoTextArea.setText(boardInfo.getText());
						uartOpened = false;
					}else{
						//JTextArea for the case STM32CubeProgrammer or uBootSplPath is missing
						JTextArea textArea = new JTextArea();
						textArea.setEditable(false);
						textArea.setLineWrap(true);
						textArea.setWrapStyleWord(true);
						JScrollPane scrollPane = new JScrollPane(textArea);

						JLabel myLabel = new JLabel();
						myLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());

						JFrame myframe = new JFrame ();
						textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());

						textArea.setBorder(BorderFactory.createEmptyBorder());
						textArea.setBackground(myframe.getBackground());

						JFrame parent = new JFrame ();
						JOptionPane optionPane = new JOptionPane(scrollPane,JOptionPane.INFORMATION_MESSAGE);
						optionPane.setPreferredSize(new Dimension(450, 100));
						uartConnected = false; 
						programmingDone = false;
						// The programmer path is checked before the SPL file; neither matters when
						// SYSRAM loading is unticked.
						if(loadFirmwareOnCheckBox.isSelected() && "".equals(pathToProgrammerCLI)){
							log.trace("[DDR PANEL] pathToProgrammerCLI: " + pathToProgrammerCLI);
							myLabel.setText("No STM32CubeProgrammer version found/defined. Please use the SYSRAM loading settings to select proper STM32CubeProgrammer version");
							textArea.setText(myLabel.getText());
							JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Info");
							dialog.setIconImage(MXGuiUtils.getApplicationIcon());
							dialog.setResizable(true);
							dialog.setVisible(true);
							parent.dispose();
							return;							
						}else if(loadFirmwareOnCheckBox.isSelected() && "".equals(pathToUbootSplBin)){
							sdCard = false;
							log.debug("[DDR PANEL] pathToUbootSplBin" + pathToUbootSplBin);
							myLabel.setText("Please select U-Boot SPL file to be loaded in SYSRAM before connection");
							textArea.setText(myLabel.getText());
							JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Info");
							dialog.setIconImage(MXGuiUtils.getApplicationIcon());
							dialog.setResizable(true);
							dialog.setVisible(true);
							parent.dispose();
							return;
						}else{
							// Select COM Port to open it (if necessary flash SRAM)
							if(!uartOpened) {
								samePort = false;
								if(flashSRAM){
									// Ports count as shared only in UART mode with both combo
									// boxes naming the same port. The user must confirm, since
									// this needs an SPL build with DDR interactive enabled.
									if(boardConnectionComboBox.getSelectedItem().toString().equals(sRamComboBox.getSelectedItem().toString()) && sRamComboBox.isEnabled() && toggleButton.getIcon().toString().contains("right")){
										samePort("Same Port");
										log.info("[DDR PANEL] SYSRAM port com and DDR interactive port com are identical");
										//JTextArea for the portCom question after loading SYSRAM with the same of DDR port interactive
										String ddrInteractiveInfo = "<html>" + "You are trying to loading the SYSRAM and establish the DDR interactive connection on the same port." + "<br>" +
												"This will need to have specific u-boot SPL file with DDR_INTERACTIVE=1 flag." + "<br><br>" +
												"If you have this right u-boot SPL file and you want to continue, please select [OK], otherwise select [Cancel]" + "<br>" +
												"and set differents ports com for SYSRAM loading and DDR interactive connection." +"<br>" +
												"</html>";

										Object[] options = {"OK", "CANCEL"};
										int choice = JOptionPane.showOptionDialog(creator.panelFullScreen,
												ddrInteractiveInfo, 
												"DDR Test Suite Info",
												JOptionPane.OK_CANCEL_OPTION,
												JOptionPane.INFORMATION_MESSAGE,
												null,
												options,
												options[0]);
										if(choice == 0){
											log.trace("[DDR PANEL] OK choice");
											samePort = true;
										}else{
											log.trace("[DDR PANEL] CANCEL choice");
											loadFirmwareOnCheckBox.setEnabled(true);
											samePort = false;
											return;
										}
									}else if(toggleButton.getIcon().toString().contains("right")){
										log.info("[DDR PANEL]  SYSRAM port com and DDR interactive port com are different");
										boardInfo.setForeground(STGraphicChart.Fuchsia.getColor());
										boardInfo.setText("Reset your board to enable boot from USB or UART");
										targetInfoTextArea.setText(boardInfo.getText());
										toggleButton.setEnabled(false);
										sRamComboBox.setEnabled(false);

										//Run the SYSRAM loading

										// Add a listener on the API
										programmerApi.addListener(creator.mainPanel.boardConnectionPanel);

										// Create the progressMonitor-Frame 
										flashProgressFrame = new JFrame("");
										flashProgressFrame.setIconImage(MXGuiUtils.getApplicationIcon());
										flashProgressFrame.setLocationRelativeTo(creator.panelFullScreen);
										// Set the progressMonitor inside an Asynchronous thread
										EventQueue.invokeLater(new Runnable() {
											@Override
											public void run() {
												log.info("[DDR PANEL] Create an instance of progressMonitor for SYSRAM loading");
												progressMonitor = new ProgressMonitor(flashProgressFrame, "", "",0, 100);
											}
										});

										// Both runnables are queued in order on the event queue,
										// so the progress monitor exists before loadSTM32Firmware
										// starts reporting.
										if(flashSRAM){
											EventQueue.invokeLater(new Runnable() {
												@Override
												public void run() {
													String loadingPort="";
													if(toggleButton.getIcon().toString().contains("right")){
														loadingPort = sRamComboBox.getSelectedItem().toString();
													}else{
														// USB loading always uses the port name "usb1".
														loadingPort = "usb1";
													}
													log.info("[DDR PANEL] Selected com is: " + loadingPort);
													// The stored preference is reread here, falling back
													// to the auto-detected path.
													storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH",pathOfProgrammer);
													programmerApi.setProgrammerPathToUse(storedPathOfProgrammerCLI);
													log.debug("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
													loadSTM32Firmware(storedPathOfProgrammerCLI,pathToUbootSplBin,loadingPort);

												}
											});
										}
									}
									
									// Shared-port or USB loading only prepares the monitor here;
									// the load itself is queued at 1330.
									if((samePort && sRamComboBox.isEnabled()) || !toggleButton.getIcon().toString().contains("right")){
										boardInfo.setForeground(STGraphicChart.Fuchsia.getColor());
										boardInfo.setText("Reset your board to enable boot from USB or UART");
										targetInfoTextArea.setText(boardInfo.getText());

										toggleButton.setEnabled(false);
										sRamComboBox.setEnabled(false);

										//Run the SYSRAM loading

										// Add a listener on the API
										programmerApi.addListener(creator.mainPanel.boardConnectionPanel);

										// Create the progressMonitor-Frame 
										flashProgressFrame = new JFrame("");
										flashProgressFrame.setIconImage(MXGuiUtils.getApplicationIcon());
										flashProgressFrame.setLocationRelativeTo(creator.panelFullScreen);
										// Set the progressMonitor inside an Asynchronous thread
										EventQueue.invokeLater(new Runnable() {
											@Override
											public void run() {
												log.info("[DDR PANEL] Create an instance of progressMonitor for SYSRAM loading");
												progressMonitor = new ProgressMonitor(flashProgressFrame, "", "",0, 100);
											}
										});
									}
								}else{
									// Without SYSRAM loading, data treatment is told the port is
									// not shared.
									samePort("");
									// for the case someone wants to do a Boot-from-Flash/SDCARD without having 'SYSRAM Loading' ticked.
									if(!loadFirmwareOnCheckBox.isSelected()){
										sdCard = true;
									}
									boardInfo.setForeground(STGraphicChart.Fuchsia.getColor());
									boardInfo.setText("Please reset your board to connect in DDR interactive mode");
									targetInfoTextArea.setText(boardInfo.getText());
								}
								// This block is skipped for UART loading on a separate port; that
								// case changes the status in programApiInfo.
								if(sdCard || samePort|| !toggleButton.getIcon().toString().contains("right")){
									uartOpened = true;
									selectFileBtn.setEnabled(false);
									if(flashSRAM){
										EventQueue.invokeLater(new Runnable() {
											@Override
											public void run() {
												String loadingPort="";
												if(toggleButton.getIcon().toString().contains("right")){
													loadingPort = sRamComboBox.getSelectedItem().toString();
												}else{
													loadingPort = "usb1";
												}
												log.info("[DDR PANEL] Selected com is: " + loadingPort);

												storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH",pathOfProgrammer);
												programmerApi.setProgrammerPathToUse(storedPathOfProgrammerCLI);
												log.debug("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
												loadSTM32Firmware(storedPathOfProgrammerCLI,pathToUbootSplBin,loadingPort);

											}
										});							
									}
									if(boardConnectionComPortIsAvailable){
										if(toggleButton.getIcon().toString().contains("left")){
											samePort("");
											// The connection attempt times out after 10 s for USB
											// and 60 s for UART on a separate port. Shared-port
											// UART gets its 10 s in programApiInfo after the load.
											log.info("[DDR PANEL] Starting Time Out of 10s for USB connection attempt");
											creator.mainPanel.dataTreatment.updateTimeOut("10");
										}
										if(toggleButton.getIcon().toString().contains("right") && !samePort){
											log.info("[DDR PANEL] Starting Time Out of 60s for UART connection attempt");
											creator.mainPanel.dataTreatment.updateTimeOut("60");
										}
										log.info("[DDR PANEL] OPEN_COM: " + boardConnectionComboBox.getSelectedItem().toString());
										boardConnectionComboBox.setEnabled(false);
										loadFirmwareOnCheckBox.setEnabled(false);
									}
									connectBtn.setText("Abort");
									connection.setText("Connecting");
									connection.setIcon(IconsList.OnGoing.getIcon(STGuiConst.resizeInt(20)));
								}
								if (creator!=null) {
									creator.mainPanel.setConnectionStatus("ongoing.png");
								}
								// opened once the panel shows the attempt, so that a board answering at once finds it connecting, not the reverse
								if((sdCard || !toggleButton.getIcon().toString().contains("right")) && !samePort){
									creator.mainPanel.dataTreatment.openUart("OPEN_UART",boardConnectionComboBox.getSelectedItem().toString());
								}
							}else{
								// The UART is already open: the target, tests and tuning panels
								// are shown again, then the board is disconnected.
								if(creator.mainPanel.targetPanel!=null) 
								{
									creator.mainPanel.targetPanel.setVisible(true);
								}

								if(creator.mainPanel.testsPanel != null)
								{
									log.info("[DDR PANEL] : testsPanel is visible");
									creator.mainPanel.testsPanel.setVisible(true);
								}
								if(creator.mainPanel.tuningPanel != null)
								{
									creator.mainPanel.tuningPanel.setVisible(true);
								}
								disconnectBoard(true);
							}
						}
					}
				}else{
					//JTextArea for the case the selected com port is no more available
					JTextArea textArea = new JTextArea();
					textArea.setEditable(false);
					textArea.setLineWrap(true);
					textArea.setWrapStyleWord(true);
					JScrollPane scrollPane = new JScrollPane(textArea);

					JLabel myLabel = new JLabel();
					myLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());

					JFrame myframe = new JFrame ();
					textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());

					textArea.setBorder(BorderFactory.createEmptyBorder());
					textArea.setBackground(myframe.getBackground());

					JFrame parent = new JFrame ();
					JOptionPane optionPane = new JOptionPane(scrollPane,JOptionPane.ERROR_MESSAGE);
					optionPane.setPreferredSize(new Dimension(450, 100));

					myLabel.setText("Not possible to use the selected com port: " + boardConnectionComboBox.getSelectedItem().toString() 
							+ ". It seems that this com port is no more available, please refresh your com port list or check your connection.");
					textArea.setText(myLabel.getText());
					JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
					dialog.setIconImage(MXGuiUtils.getApplicationIcon());
					dialog.setResizable(true);
					dialog.setVisible(true);
					parent.dispose();
					// If an attempt was running, the panel returns to the idle state; nothing is
					// closed here.
					if("Abort".equals(connectBtn.getText())){
						connectBtn.setText("Connect");
						connection.setText("Not Connected");
						connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
						loadFirmwareOnCheckBox.setEnabled(true);
						boardConnectionComboBox.setEnabled(true);
						boardInfo.setText("");
						targetInfoTextArea.setText(boardInfo.getText());
						uartOpened = false;
					}
				}
			}
		});

		// The popup Menu Listener for the COM port Selection
		boardConnectionListener = new PopupMenuListener() {
			// initialized limits the list refresh to once per opening; closing or cancelling the
			// popup rearms it.
			boolean initialized;
			@Override
			public void popupMenuCanceled(PopupMenuEvent event) {
				initialized = false;
				comboBoxArrowBtnIsPressed = false;
			}
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				initialized = false;
				comboBoxArrowBtnIsPressed = false;
			}
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
				if(!initialized)
				{
					initialized = true;
					comboBoxArrowBtnIsPressed = true;
					addComPort(creator.mainPanel.dataTreatment.getComPort());
					// uartListString starts as 100 null entries, so the model is replaced only
					// after a scan has found ports.
					if(uartListString[0] != null){
						boardConnectionComboBox.setModel(new DefaultComboBoxModel(uartListString));
					}
				}
			}
		};

		boardConnectionComboBox.addPopupMenuListener(boardConnectionListener);

		//The popup Menu Listener for the SRam Loading Selection
		sRamComboBoxListener = new PopupMenuListener() {
			boolean initialized;
			@Override
			public void popupMenuCanceled(PopupMenuEvent event) {
				initialized = false;
				sRamComboBoxArrowBtnIsPressed = false;
			}
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
				initialized = false;
				sRamComboBoxArrowBtnIsPressed = false;
			}
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
				if(!initialized)
				{
					initialized = true;
					sRamComboBoxArrowBtnIsPressed = true;
					addComPort(creator.mainPanel.dataTreatment.getComPort());
					if(uartListString[0] != null){
						sRamComboBox.setModel(new DefaultComboBoxModel(uartListString));
					}
				}
			}
		};
		sRamComboBox.addPopupMenuListener(sRamComboBoxListener);

		settingsBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				//If programmer frame is null
				boolean firstOpening = programmerFrame == null;
				// The frame and its close listener are built once; later clicks reuse them.
				if(firstOpening){
					// Create the STM32CubeProgrammer frame
					createProgrammerFrame();
				}
				programmerFrame.setLocationRelativeTo(creator.panelFullScreen);
				programmerFrame.setVisible(true);

				//Do nothing if close is performed with cross (x) button
				programmerFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				// Closing with the window cross drops the browsed path and falls back to the
				// stored path, or the detected one if none is stored.
				if(firstOpening) programmerFrame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {

						log.info("[DDR PANEL] [EXIT [CROSS]");
						pendingPathToProgrammerCLI = null;
						if(Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH","").equals("")){
							pathToProgrammerCLI = pathOfProgrammer;
						}else{
							log.info("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
							pathToProgrammerCLI = storedPathOfProgrammerCLI;
						}
						programmerApi.setProgrammerPathToUse(pathToProgrammerCLI);
						programmerVersionTF.setText(programmerApi.getChosenProgrammerVersion());
						programmerTF.setText(pathToProgrammerCLI);
						programmerFrame.setVisible(false);
					}
				});

			}
		});

		//When the settings frame is open, pressing "Ok" or "Cancel" closes the frame.
		oKBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				programmerFrame.setVisible(false);
				log.trace("[DDR PANEL] [OK BTN]");

				
				// An empty path, or one with a leading or trailing space, resets the field to the
				// stored path without saving anything.
				if("".equals(programmerTF.getText()) || programmerTF.getText().startsWith(" ") || programmerTF.getText().endsWith(" ")){
					if(pendingPathToProgrammerCLI != null && "".contains(pendingPathToProgrammerCLI)){
						log.info("[DDR PANEL] Empty path because no previous valid version of cubeProgrammer was used");
					}else{
						log.info("[DDR PANEL] Empty path is detected, hence previous valid version of cubeProgrammer is used. Still empty if no more available");
					}
					programmerTF.setText(storedPathOfProgrammerCLI);
				}else{
					// A browsed path is written to the preferences only here; without one, the
					// stored value, or the detected path if none is stored, is used.
					if(pendingPathToProgrammerCLI != null){
						Preferences.userRoot().node("stm_microxplorer").put("DDR_CUBE_PROGRAMMER_CLI_PATH", pendingPathToProgrammerCLI);
						storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH", pendingPathToProgrammerCLI);
					}else{
						storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH", pathOfProgrammer);
					}
					log.debug("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
					pathToProgrammerCLI = storedPathOfProgrammerCLI;
					programmerApi.setProgrammerPathToUse(storedPathOfProgrammerCLI);
					programmerVersionTF.setText(programmerApi.getChosenProgrammerVersion());
					String programmerPath = programmerTF.getText();
					Path programmerFilePath = Paths.get(programmerPath);
					boolean fileExists = Files.exists(programmerFilePath);
					if(fileExists && !"".equals(programmerTF.getText())){
						log.debug("[DDR PANEL] Specified file with given path exists");
					}else{
						log.warn("[DDR PANEL] Specified file with given path does not exist");
						log.warn("[DDR PANEL] Set back previous valid STM32CubeProgrammer version if already found and still available");
						if(storedPathOfProgrammerCLI != null){
							programmerTF.setText(storedPathOfProgrammerCLI);
						}
					}
				}
			}
		});

		cancelBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				log.debug("[DDR PANEL] [CANCEL BTN]");
				programmerFrame.setVisible(false);
				// Cancel drops the browsed path and reloads the stored one, defaulting to the
				// detected path. An empty result brings back the install hint.
				pendingPathToProgrammerCLI = null;
				storedPathOfProgrammerCLI = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH", pathOfProgrammer);
				log.debug("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
				programmerApi.setProgrammerPathToUse(storedPathOfProgrammerCLI);
				programmerTF.setText(storedPathOfProgrammerCLI);
				programmerVersionTF.setText(programmerApi.getChosenProgrammerVersion());
				if(programmerTF.getText().isEmpty()){
					foundProgrammer.setIcon(IconsList.PeriphWarning.getIcon(STGuiConst.resizeInt(20)));
					programmerWebURL.setText("<html><br>" + programmerWebAddressString);
					foundProgrammer.setText("<html>STM32CubeMX has not found any STM32CubeProgrammer version.<br>Browse to a local installation folder or please install it from this ST web site:<br></html>");
				}
			}
		});

		browseBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File startDir;
				try {
					if("".equals(programmerFolderFromUser)){
						// Get the Home Directory
						String STM32CubeProgrammerHome = System.getProperty("user.home");
						startDir = new File(new File(STM32CubeProgrammerHome).getCanonicalPath());		
					}else{	
						startDir = new File(programmerFolderFromUser);
					}
					// Set the file view and the starting directory
					programmerFileChooser.setFileView(new STFileView());
					programmerFileChooser.setAcceptAllFileFilterUsed(false);
					programmerFileChooser.resetChoosableFileFilters();
					programmerFileChooser.setCurrentDirectory(startDir);
					// OS_NAME comes from DdrPluginConstants. On Windows, only .exe files whose
					// name contains CLI are listed; elsewhere, any file whose name contains the
					// CLI executable name.
					if(OS_NAME.contains("Windows")){
						programmerFileChooser.setSelectedFile(new File("*.exe"));
					}else{
						programmerFileChooser.setSelectedFile(new File(""));
					}
					// All the JFileChooser except the  textField will be disable 
					disableTextField(programmerFileChooser);
					// Add the filter
					programmerFileChooser.setFileFilter(new FileFilter() {
						public boolean accept(File candidate) {
							if(OS_NAME.contains("Windows")){
								return (candidate.isDirectory() || (candidate.getName().contains("CLI") && !candidate.isDirectory() &&
										(candidate.getName().toLowerCase().endsWith(".exe"))));
							}else{
								return (candidate.isDirectory() || candidate.getName().contains("STM32_Programmer_CLI")); 
							}
						}
						public String getDescription() {
							if(OS_NAME.contains("Windows")){
								return "STM32_Programmer_CLI.exe"; 
							}else{
								return "STM32_Programmer_CLI"; 
							}
						}
					});
				} catch (IOException e1) {
					new Exception(e1);
				}
				// Display the chooser for STM32CubeProgrammer
				int result = programmerFileChooser.showOpenDialog(creator);
				if(result == JFileChooser.APPROVE_OPTION){
					log.debug("[DDR PANEL] [OPEN] [BROWSE_BTN]");
					programmerFolderFromUser = programmerFileChooser.getCurrentDirectory().toString();
					log.debug("[DDR PANEL] programmerFolderFromUser: " + programmerFolderFromUser);
					// Get the file
					file = programmerFileChooser.getSelectedFile();
					log.debug("[DDR PANEL] file: " + file);
					sRamFolderFromUser = programmerFileChooser.getSelectedFile().getAbsolutePath();
					// Browsing only sets a pending path; it is saved to the preferences when OK is
					// pressed.
					pendingPathToProgrammerCLI = file.getAbsolutePath();
					log.debug("[DDR PANEL] file.getAbsolutePath(): " +file.getAbsolutePath());
					log.debug("[DDR PANEL] pendingPathToProgrammerCLI = " + pendingPathToProgrammerCLI);
					programmerApi.setProgrammerPathToUse(pendingPathToProgrammerCLI);
					programmerTF.setText(pendingPathToProgrammerCLI);
					programmerVersionTF.setText(programmerApi.getChosenProgrammerVersion());
					if(!(Files.exists(Paths.get(pendingPathToProgrammerCLI)))){
						if(OS_NAME.contains("Windows")){
							JOptionPane.showMessageDialog(creator.panelFullScreen, "this EXE file does not exist.", "DDR Test Suite Info",JOptionPane.ERROR_MESSAGE);
						}else{
							JOptionPane.showMessageDialog(creator.panelFullScreen, "this SH file does not exist.", "DDR Test Suite Info",JOptionPane.ERROR_MESSAGE);
						}
					}else{
						Path programmerPath = Paths.get(pendingPathToProgrammerCLI);
						String programmerFileName = programmerPath.getFileName().toString();
						log.debug("[DDR PANEL] STM32CubeProgrammer has been manually selected");
						foundProgrammer.setText("The STM32CubeProgrammer has been manually selected");
						programmerWebURL.setText("");
						foundProgrammer.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(20)));
						creator.setVisible(true);
					}
				}else{
					
					log.debug("[DDR PANEL] [CANCEL] [BROWSE_BTN]");
					log.debug("[DDR PANEL] Open EXE command cancelled by user.");
					// Cancelling the browse also clears flashSRAM. It turns true again when the
					// checkbox is ticked with a known file, when a file is picked, or on a UART
					// timeout.
					flashSRAM = false;
					if(Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH","").equals("")){
						pathToProgrammerCLI = pathOfProgrammer;
					}else{
						log.debug("[DDR PANEL] storedPathOfProgrammerCLI : " + storedPathOfProgrammerCLI);
						pathToProgrammerCLI = storedPathOfProgrammerCLI;
					}
					log.debug("[DDR PANEL pathToProgrammerCLI: " + pathToProgrammerCLI);
				}
			}
		});
	}


	/** The MSTR register value
	 */
	public void setMstrRegisterValue(String mstrRegister) {

		// Setting the register also recomputes byteCount through getBusDataWidth.
		log.debug("[DDR PANEL] mstrRegister = " + mstrRegister);
		this.mstrRegister = mstrRegister;
		getBusDataWidth(mstrRegister);

	}

	/** The MSTR register value
	 */
	public int getMstrRegisterValue() {

		// This returns the byte count derived from the register, not the register text.
		return byteCount;

	}

	/** Get the bus data width from the MSTR register and set the byte count
	 */
	public void getBusDataWidth(String mstrRegister) {

		this.mstrRegister = mstrRegister; 
		// The 8 hex digits are taken from index 8 and parsed with parseInt in base 16, so 80000000
		// and above throw NumberFormatException. Converting to binary and back leaves the value
		// unchanged.
		String hexDigits = mstrRegister.substring(8, 16);
		int i = Integer.parseInt(hexDigits,16);
		String binFormat = Integer.toBinaryString(i);
		log.trace("[DDR PANEL] mstrRegisterValue binary: " + binFormat);
		int valueInt = Integer.parseInt(binFormat,2);
		// Worked example: "00001000" is 4096 and bit 12 is 1, so 2 bytes; "00000000" gives 4
		// bytes.
		int width = getBitValue(valueInt,12);

		//DATA_BUS_WIDTH 0 => 32 bits                
		//DATA_BUS_WIDTH 1 => 16 bits
		if(width == 1){
			log.info("[DDR PANEL] MSTR: Bus Data Width = 16 bits, 2 bytes are relevant for tuning");
			byteCount =2;
		}else{
			log.info("[DDR PANEL] MSTR: Bus Data Width =  32 bits, 4 bytes are relevant for tuning");            	
			byteCount =4;
		}

	}

	public void getRegisterGeneric(String register) {

		try {
			// There is a 500 ms pause before the register is sent again; the same string is used
			// as command type and command text.
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		// sent the register for the next test in case the values are equal
		creator.mainPanel.dataTreatment.sendCommandToTarget(register,register);//"edit dx0dqstr 0x00b3dcd0"

	}

	/**
	 * The current register
	 * @param register The value of the current dqstr register 
	 */
	public void getCurrentRegisterValueFromTarget(String register) {

		this.register = register;
		log.debug("[DDR PANEL] resgister = " + register);
		// A 10-character slice is taken, from index 8 for zq0cr1 replies and index 10 otherwise.
		// It is read later with Integer.decode, so it must be a number literal such as 0x00b3dcd0.
		String stringwithX;
		if(register.contains("zq0cr1")){
			stringwithX = register.substring(8, 18);
		}else{
			stringwithX = register.substring(10, 20);
		}
		// keep the values read before the margin check detunes them, to restore them at its end
		if(!register.contains("dqstr") || !"step2".equals(creator.mainPanel.testsPanel.checkDQSTimingMarginsStep)){
		if(register.contains("dx0dqstr")){
			dx0dqstrRegister = stringwithX;
			log.info("[DDR PANEL] dx0dqstrRegister = " + dx0dqstrRegister);
		}
		if(register.contains("dx1dqstr")){
			dx1dqstrRegister = stringwithX;
		}
		if(register.contains("dx2dqstr")){
			dx2dqstrRegister = stringwithX;
		}
		if(register.contains("dx3dqstr")){
			dx3dqstrRegister = stringwithX;
		}
		}

		if(register.contains("dx0dqstr") || register.contains("dx1dqstr") || register.contains("dx2dqstr") || register.contains("dx3dqstr")){
			log.trace("[DDR PANEL] detuningDQSTimingsStep : " + creator.mainPanel.testsPanel.checkDQSTimingMarginsStep);
			
			// Worked example with 0x00b3dcd0: bits 22..20 read 011, so dqsdly is 3, and bits
			// 25..23 read 001, so dqsndly is 1. Both fields are 3-bit steps from 0 to 7.
			int value = getCurrentBitValue(register);
			

			// For dqsdly
			int dqsdlyStep = getStep(value,22,21,20);

			// step1 lowers each field by one unless it is already 0. Whether it did is kept per
			// byte in decreased, so step2 can undo exactly what step1 did.
			if(creator.mainPanel.testsPanel.checkDQSTimingMarginsStep.equals("step1")){
				dqsdlyStep = decreaseDecimalValue(dqsdlyStep,1);
				// This must run right after decreaseDecimalValue, because the decrease field only
				// holds the outcome of the latest call.
				decreased[byteIndex] = decrease;
			}

			// step2 raises by 2 when step1 lowered and by 1 otherwise, capped at 7. If step2 reads
			// the value step1 wrote, a step goes 3 to 2 to 4 and ends one above where it started.
			if(creator.mainPanel.testsPanel.checkDQSTimingMarginsStep.equals("step2")){
				if(decreased[byteIndex]){ //step1 has decreased the value, so it is increased by 2
					log.trace("[DDR PANEL] step2: Increase value with 2");
					dqsdlyStep = increaseDecimalValue(dqsdlyStep,2);
				}else{
					log.trace("[DDR PANEL] step2: Increase value with 1");
					dqsdlyStep = increaseDecimalValue(dqsdlyStep,1);
				}
			}

			// String index i of the 32-character binary holds bit 31 - i, so indexes 9 to 11 are
			// bits 22 to 20, the dqsdly field read above.
			binRegisterFormat = updateRegister(dqsdlyStep, 9, 12);

			// For dqsndly
			int dqsndlyStep = getStep(value,25,24,23);

			if(creator.mainPanel.testsPanel.checkDQSTimingMarginsStep.equals("step1")){
				log.info("[DDR PANEL] step1: Decrease value");
				dqsndlyStep = decreaseDecimalValue(dqsndlyStep,1);
				decreased[4 + byteIndex] = decrease;
			}

			if(creator.mainPanel.testsPanel.checkDQSTimingMarginsStep.equals("step2")){
				if(decreased[4 + byteIndex]){ //step1 has decreased the value, so it is increased by 2
					log.trace("[DDR PANEL] step2: Increase value with 2");
					dqsndlyStep = increaseDecimalValue(dqsndlyStep,2);
				}else{
					log.trace("[DDR PANEL] step2: Increase value with 1");
					dqsndlyStep = increaseDecimalValue(dqsndlyStep,1);
				}
			}
			// This call edits binRegisterFormat as already changed by the dqsdly call, so both
			// fields end up in one value; indexes 6 to 8 are bits 25 to 23. Worked: step1 on
			// 0x00b3dcd0 turns dqsdly 3 into 2 and dqsndly 1 into 0, giving 0x0023dcd0.
			register = updateRegister(dqsndlyStep, 6, 9);

			// Convert to Hexadecimal format
			register = hexaFormat(decimalFormat(register));

			// The byte number in the command comes from byteIndex, not from the received register
			// name, so dx0 to dx3 replies must arrive in that order. toHexString drops leading
			// zeros, so the example above is sent as "edit dx0dqstr 0x23dcd0".
			creator.mainPanel.dataTreatment.sendCommandToTarget("edit","edit dx" + byteIndex + "dqstr " + "0x" + register);

			// The decreased array holds 8 entries, so at most four dqstr replies may be handled
			// before updateTestResult sets byteIndex back to 0.
			byteIndex++; //increase to move to next byte

		}else{
			log.trace("[DDR PANEL] register is not dx0dqstr/dx1dqstr/dx2dqstr/dx3dqstr ");
		}

	}


	/** update the DQSTR register according to the given value and index on the register
	 *@param step the decimal value given after the test
	 *@param start the first index on the register
	 *@param end the last index on the register
	 * @return String updated dqstr new value in binary format 
	 */
	String updateRegister(int step, int start, int end){

		// step must be 0 to 7: a binary string longer than 3 characters makes the "000" padding
		// throw. Callers keep it in range, because decreaseDecimalValue stops at 0 and
		// increaseDecimalValue caps at 7.
		log.trace("[DDR PANEL] decimal value step = " + step);
		String binFormat = Integer.toBinaryString(step);
		log.trace("[DDR PANEL] step = " + step + " value binary: " + binFormat);
		binFormat = "000".substring(binFormat.length()) + binFormat;//force 3 bits format : ex 001 or 101
		log.trace("[DDR PANEL] step = " + step + " value binary format 3 bits view: " + binFormat);
		log.trace("[DDR PANEL] binRegisterFormat: " + binRegisterFormat);
		// After this padding, index 0 is bit 31 and index 31 is bit 0. The head and tail slices
		// below rely on that.
		binRegisterFormat = "00000000000000000000000000000000".substring(binRegisterFormat.length()) + binRegisterFormat;//force 32 bits format  filling the register with '0'
		log.trace("[DDR PANEL] binRegisterFormat with 0 padding: " + binRegisterFormat);

		String registerHead = binRegisterFormat.substring(0, start);
		log.trace("[DDR PANEL] start: " + start);
		String registerTail = binRegisterFormat.substring(end, binRegisterFormat.length());
		log.trace("[DDR PANEL] end: " + end);

		//Reverse the array position (or just fill the array with reverse position order) to get bit 22/23/24 or bit 20/21/22 in right place.
		String myBit[] = new String[binFormat.length()];
		// myBit is filled lowest bit first, and the concatenation reads it back highest first, so
		// the three digits go in as in binFormat. For example, step 2 inserts "010".
		for (int i = binFormat.length()-1; i >= 0; i--) {
			log.trace("[DDR PANEL]  i = " + i);
			myBit[i] = String.valueOf(Integer.parseInt(String.valueOf(binFormat.charAt(binFormat.length()-1 - i))));
			log.trace("[DDR PANEL]  Bit[" + i + "] = " +myBit[i]);
		}

		// Juxtapose the first value, the middle and the last value
		String myString = registerHead + myBit[2] + myBit[1] + myBit[0] + registerTail;


		log.trace("[DDR PANEL] myString: " + myString);

		// The result is also stored in the register field, which hexaFormat later overwrites with
		// the hex text.
		return register = myString;	
	}

	/** convert the given register into decimal format
	 *@param register to be converted to decimal format
	 * @return int the given register
	 */
	public int decimalFormat(String register){ 

		// Convert to decimal format
		int decimalValue = Integer.parseInt(register, 2);
		// parseInt in base 2 accepts at most 31 significant bits, so a 32-character string
		// starting with 1 would throw. Here bit 31 is 0, because getCurrentBitValue only accepts
		// values below 0x80000000.
		log.trace("[DDR PANEL] decimalValue: " + decimalValue);
		return decimalValue;

	}

	/** convert the given register into hexadecimal format
	 *@param decimalValue to be converted to hexadecimal format
	 * @return String the given decimalValue
	 */
	public String hexaFormat(int decimalValue){

		// Convert to Hexadecimal format
		register = Integer.toHexString(decimalValue);
		// The result is lower case with no leading zeros, for example 0x0023dcd0 becomes "23dcd0".
		// It is also kept in the register field.
		log.trace("[DDR PANEL] new register: " + register);

		return register;

	}


	/**
	 * Subtract the given value
	 * @param step the current step value
	 * @param valueToDecrease the value to subtract
	 */
	public int decreaseDecimalValue(int step, int valueToDecrease) {

		// The lowest value of the STEP is 0 --> '000'
		if((0 < step)){
			// The step is lowered, and decrease set to true, only when it is above 0. Both callers
			// pass 1, so the result never drops below 0.
			step = step-valueToDecrease;
			decrease = true;
		}else{
			decrease = false;
			log.warn("[DDR PANEL] The value is already at the lowest value");
		}

		return step;	

	}

	/**
	 * Increase the given value
	 * @param step the current step value
	 * @param valueToInc the value to add
	 */
	public int increaseDecimalValue(int step, int valueToInc) { 

		// Worked example: 6 raised by 2 gives 7, not 8. A step already at 7 is returned unchanged.
		if(step < 7){
			step = Math.min(step + valueToInc, 7); 
		}else{
			log.warn("[DDR PANEL] The value is already at the highest value");
		}

		return step;	

	}

	/** The current register
	 */
	public int getCurrentBitValue(String register) {
		// Get and print each value (bit)
		log.trace("[DDR PANEL] register = " + register);
		String stringwithX;
		if(register.contains("zq0cr1")){
			stringwithX = register.substring(8, 18);
		}else{
			stringwithX = register.substring(10, 20);
		}
		// Worked example: "0x00b3dcd0" decodes to 11787472. Integer.decode rejects 0x80000000 and
		// above, so bit 31 of the value is always 0 past this line.
		decimalRegisterValue = Integer.decode(stringwithX);
		log.trace("[DDR PANEL] decimalRegisterValue = " + decimalRegisterValue); 

		// This also sets binRegisterFormat, the 32-bit text that updateRegister edits, so this
		// method has to run before each dqstr update.
		binRegisterFormat = Integer.toBinaryString(decimalRegisterValue);
		log.trace(register + " value binary: " + binRegisterFormat);

		int valueInt = Integer.parseInt(binRegisterFormat,2);
		log.trace("valueInt = " + valueInt);

		return valueInt;

	}

	/** update the DQSTR register according to the given value and index on the register
	 * @param valueInt a given integer to convert to binary variable
	 * @param bit3 the first index on the register
	 * @param bit2 the middle index on the register
	 * @param bit1 the last index on the reigister
	 * @return int updated dqstr new valuein binary format 
	 */
	public int getStep(int valueInt,int bit3, int bit2, int bit1) {

		// bit3 is the highest position, so getStep(v, 22, 21, 20) returns bits 22, 21, 20 as a
		// 3-bit number from 0 to 7.
		int valueBit1=getBitValue(valueInt,bit1);
		log.trace("[DDR PANEL] binary representation for bit1 = " + valueBit1);

		int valueBit2=getBitValue(valueInt,bit2);
		log.trace("[DDR PANEL] binary representation for bit2 = " + valueBit2);

		int valueBit3=getBitValue(valueInt,bit3);
		log.trace("[DDR PANEL] binary representation for bit3 = " + valueBit3);

		String myString = String.valueOf(valueBit3) + String.valueOf(valueBit2) + String.valueOf(valueBit1);
		log.trace("[DDR PANEL] myString = " + myString);

		int decimalValue = Integer.parseInt(myString,2);
		log.trace("[DDR PANEL] bit = " +decimalValue);
		return decimalValue;

	}

	public int getByteCount() {

		log.trace("[DDR PANEL]  byteCount = " + byteCount);
		return byteCount;

	}

	/**
	 * Get the bit value of an integer in binary format
	 * @param n an integer value
	 * @param k the index of the integer
	 */
	public int getBitValue(int n, int k) {
		// Shift n by k bits to the right, then AND with 1 to get the value (0 or 1) of bit k
		log.trace("[DDR PANEL] n: " + n);
		log.trace("[DDR PANEL] k: " + k);
		log.trace("[DDR PANEL] n >> k: " + (n >> k));
		log.trace("[DDR PANEL] (n >> k) & 1: " + ((n >> k) & 1));
		// Worked example: n = 0x1000, k = 12 gives 1; n = 0x0800, k = 12 gives 0.
		return (n >> k) & 1 ; 
	}

	public boolean getTuningTestStatus() {
		// Get the flag to know if the tuning test are loaded or not
		return ddrTuningTestLoaded;
	}

	public boolean getTestsStatus() {
		// Get the flag to know if the tests are loaded or not
		return ddrTestLoaded;
	}

	/**
	 * Disconnect from target
	 * @param pollingRequest boolean to indicate if user wants to disconnect
	 */
	public void disconnectBoard(boolean pollingRequest) {

		// pollingRequest is only logged. Polling and the tuning timer stop first, and the UART is
		// closed here only when the button reads "Disconnect".
		log.info("[DDR PANEL] Disconnect requested: " + pollingRequest);
		stopUartPolling();

		if(creator.mainPanel.tuningPanel != null){	
			creator.mainPanel.tuningPanel.stopTuningTimer(creator.mainPanel.tuningPanel.getActiveTuningTimer());
		}

		ddrTuningTestLoaded = false;
		ddrTestLoaded = false;

		if("Disconnect".equals(connectBtn.getText())){
			creator.mainPanel.dataTreatment.stopTimer();
			creator.mainPanel.dataTreatment.closeUart();
		}
		if(loadFirmwareOnCheckBox.isSelected()){
			toggleButton.setEnabled(true);
			if(toggleButton.getIcon().toString().contains("right")){
				sRamComboBox.setEnabled(true);
			}else{
				sRamComboBox.setEnabled(false);
			}
		}
		loadFirmwareOnCheckBox.setEnabled(true);
		if(loadFirmwareOnCheckBox.isSelected()){
			selectFileBtn.setEnabled(true);
		}else{
			selectFileBtn.setEnabled(false);
		}
		connectBtn.setText("Connect");
		connection.setText("Not Connected");
		connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
		creator.mainPanel.setConnectionStatus("error@2x.png");

		boardConnectionComboBox.setEnabled(true);
		boardInfo.setText("");
		targetInfoTextArea.setText(boardInfo.getText());
		uartOpened = false;
	}


	/** 
	 * Called to load u-boot-spl on target boards. Load is done:
	 * <ul>
	 * <li> Set the path for STM32CubeProgrammer
	 * <li> Set the com port to be used
	 * <li> Call the STM32CubeProgrammer
	 * </ul>
	 * @param pathToProgrammerCLI, the path to STM32CubeProgrammer CLI
	 * @param pathToUbootSplBin, the path to the bin file of u-boot-spl
	 * @param comPort, the name of the com port chosen for U-boot-spl loading
	 */
	public void loadSTM32Firmware(String pathToProgrammerCLI, String pathToUbootSplBin, String comPort){

		final String ubootSplPath = pathToUbootSplBin;
		final String comPortName = comPort;

		log.debug("[DDR PANEL] Loading STM32 Firmwares");
		log.debug("[DDR PANEL] PathToProgrammerCLI = " + pathToProgrammerCLI);
		log.debug("[DDR PANEL] PathToubootbin = " + pathToUbootSplBin);
		log.debug("[DDR PANEL] ComPort = " + comPort);
		// programApiInfo checks for this "Loading" label to switch the button to "Connecting"
		// after a successful load.
		connectBtn.setText("Loading");
		boardInfo.setText("Loading");
		targetInfoTextArea.setText(boardInfo.getText());
		connectBtn.setEnabled(false);

		// Wait before starting the loading
		log.info("[DDR PANEL] Ticket 43267 (Workaround) sleeping start");
		// The 2 s wait blocks the caller before the programmer thread starts; from the connect
		// handler, that caller is the Swing event thread.
		try {            
			Thread.sleep(2000);
		}catch(InterruptedException ex) {
			log.error("[DDR PANEL] exception: " + ex);
			Thread.currentThread().interrupt();
		}
		log.info("[DDR PANEL] Ticket 43267 (Workaround) sleeping stop");

		thread = new Thread(){

			@Override
			public void run(){

				log.info("[DDR PANEL] Call programmerApi.executeProgrammingCommand()");
				// The outcome comes back through programApiInfo, which is registered as the API
				// listener before this method is called.
				programmerApi.executeProgrammingCommand(ubootSplPath, comPortName);

			}
		}; 	
		// Launch the programmer
		log.info("[DDR PANEL] Start thread for SYSRAM loading");
		thread.start();
		log.info("[DDR PANEL] Interrupt thread for SYSRAM loading");
		thread.interrupt();


	}

	@SuppressWarnings("rawtypes")
	private static JButton getButtonSubComponent(Container container) {

		if (container instanceof JButton) {
			return (JButton) container;
		}
		Component[] comps = container.getComponents();
		for (Component c : comps) {
			if (c instanceof Container) {
				return getButtonSubComponent((Container) c);
			}
		}
		return null;
	}

	/**
	 * This class-level listener does nothing; links in the help popup are handled by the listener
	 * added to ddrInteractiveEditorPane.
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {

	}

	/**
	 * Sends one command to the target on its own thread rather than the caller's.
	 */
	public class SendCommandToTarget extends Thread {
		String commandType;
		String cmd;

		SendCommandToTarget(String commandType,String cmd){
			this.commandType = commandType;
			this.cmd = cmd;
		}
		@Override
		public void run() {

			creator.mainPanel.dataTreatment.sendCommandToTarget(commandType, cmd);
		}
	}

	//****************************************DATA TREATMENT PART**************************************************//


	// The uart is connected
	public void uartConnected() {

		// The start-up queries are sent in a fixed order with 200 ms gaps on the caller's thread,
		// about 1 s in all, before the connected message is printed.
		log.info("[DDR PANEL] Uart is connected");
		uartConnected = true;
		connection.setText("Connected");
		connection.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(20)));
		creator.mainPanel.setConnectionStatus("snk/checked@2x.png");
		connectBtn.setText("Disconnect");
		boardConnectionComboBox.setEnabled(false);
		uartOpened = true;

		// Update info and write registers at the beginning of tuning & tests
		creator.mainPanel.dataTreatment.sendCommandToTarget("info", "info"); // get the target information

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		creator.mainPanel.dataTreatment.sendCommandToTarget("step 3", "step 3");

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		creator.mainPanel.dataTreatment.sendCommandToTarget("print mstr", "print mstr"); // get mstr register value and set the bytecount value + the bus data width

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		creator.mainPanel.dataTreatment.sendCommandToTarget("tuning help", "tuning help"); // get tuning tests information from the target

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		creator.mainPanel.dataTreatment.sendCommandToTarget("test help", "test help"); // get tests information from the target

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		outputPanel.printDdrMessage("DDR Test Suite connected to target board");
	}


	//The uart is in error state
	public void uartError(){

		// The panel is reset to idle; the UART is not closed here.
		log.info("[DDR PANEL] Uart is disconnected due to error ");
		connectBtn.setText("Connect");
		connection.setText("Not Connected");
		connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
		creator.mainPanel.setConnectionStatus("error@2x.png");
		loadFirmwareOnCheckBox.setEnabled(true);
		boardConnectionComboBox.setEnabled(true);
		boardInfo.setText("  ");
		targetInfoTextArea.setText(boardInfo.getText());
		uartOpened = false;

	}

	//The uart is timeout
	public void uartTimeOut(){
		log.info("[DDR PANEL] UartTimeOut");
		boardInfo.setText("");
		targetInfoTextArea.setText(boardInfo.getText());
		// Close COMM PORT
		creator.mainPanel.dataTreatment.closeUart();
		connection.setText("Not Connected");
		connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
		creator.mainPanel.setConnectionStatus("error@2x.png");
		connectBtn.setText("Connect");
		loadFirmwareOnCheckBox.setEnabled(true);
		if(loadFirmwareOnCheckBox.isSelected()){
			selectFileBtn.setEnabled(true);
			if(!"".equals(pathToUbootSplBin)){
				flashSRAM = true;
			}
			sRamComboBox.setEnabled(toggleButton.getIcon().toString().contains("right"));
			toggleButton.setEnabled(true);
		}
		boardConnectionComboBox.setEnabled(true);
		uartOpened = false;
	}

	//Add to the comboBox the chosen COM Port
	public void addComPort(String stringValue) {

		log.info("[DDR PANEL] Add com port: " + stringValue);

		// The input is a comma-separated list: "COM3,COM5" gives uartComCount 2 and two entries.
		// An empty string resets the combo box to "Select COM" and disables Connect, but only if a
		// port was selected.
		if(!"".equals(stringValue)){
			log.debug("[DDR PANEL] At least one port com has been found");
			uartComCount = 0;
			for(String uartCom : stringValue.split(",")) {
				log.debug("uartCom: " + uartCom);
				uartComCount++;
			}
			uartListString = stringValue.split(",");
			// The arrow-pressed flags are one-shot: the refreshed list is shown once, then the
			// flag is cleared.
			if(sRamComboBoxArrowBtnIsPressed){
				log.trace("[DDR PANEL] sRamComboBox showPopup");
				sRamComboBox.removeAllItems();
				if(uartListString != null){
					sRamComboBox.setModel(new DefaultComboBoxModel(uartListString));
				}
				sRamComboBox.showPopup();
				sRamComboBoxArrowBtnIsPressed = false;

			}
			if(comboBoxArrowBtnIsPressed){
				log.trace("[DDR PANEL]boardConnectionComboBox showPopup");
				boardConnectionComboBox.removeAllItems();
				if(uartListString != null){
					boardConnectionComboBox.setModel(new DefaultComboBoxModel(uartListString));
				}
				boardConnectionComboBox.showPopup();
				comboBoxArrowBtnIsPressed = false;
			}
			connectBtn.setEnabled(true);
		}else{
			log.info("[DDR PANEL] No detected com port");
			if(!"Select COM".equals(boardConnectionComboBox.getSelectedItem().toString())){
				boardConnectionComboBox.removeAllItems();
				boardConnectionComboBox.addItem("Select COM");
				connectBtn.setEnabled(false);
			}
		}
		// This is set on every call, even when no port is found.
		comPortListIsRefreshed = true;
		log.info("[DDR PANEL]  Com port list is refreshed: " + comPortListIsRefreshed);
	}

	//Get com port list
	public String[] checkComPort() {
		return uartListString;
	}

	/**
	 * Get board info and display them on target board info area
	 * @param info containing the received information from target
	 */
	public void updateBoardInfo(String info) {

		boardInfo.setText("");
		targetInfoTextArea.setText(boardInfo.getText());
		log.debug("[DDR PANEL] updateBoardInfo(): " + info);
		// The offsets assume the layout "name = A size = B speed = C": "name = " and "size = " are
		// 7 characters and "speed = " is 8. Each end index also drops the space before the next
		// key.
		int indexNameStart = info.indexOf("name") + 7;
		log.debug("[DDR PANEL] indexName: " + indexNameStart);
		int indexSizeStart = info.indexOf("size") + 7;
		log.debug("[DDR PANEL] indexSize: " + indexSizeStart);
		int indexSpeedStart = info.indexOf("speed") + 8;
		log.debug("[DDR PANEL] indexSpeed: " + indexSpeedStart);
		int indexNameEnd = indexSizeStart - 8;
		log.debug("[DDR PANEL] indexNameEnd: " + indexNameEnd);
		int indexSizeEnd = indexSpeedStart - 9;
		log.debug("[DDR PANEL] indexSizeEnd: " + indexSizeEnd);
		int indexSpeedEnd = info.length();
		log.debug("[DDR PANEL] indexSpeedEnd: " + indexSpeedEnd);
		ddrname = info.substring(indexNameStart, indexNameEnd);
		log.debug("[DDR PANEL] ddrname: " + ddrname);
		ddrSize = info.substring(indexSizeStart, indexSizeEnd);
		log.debug("[DDR PANEL] ddrSize: " + ddrSize);
		ddrFrequency = info.substring(indexSpeedStart, indexSpeedEnd);
		// Worked example: "533000 kHz" becomes "533000 ", then 533000.0 / 1000, giving "533.0MHz".
		// The spaces are then removed below.
		if(ddrFrequency.contains("kHz")){
			ddrFrequency = ddrFrequency.replace("kHz", "");
			log.debug("[DDR PANEL] ddrFrequency without unit: " + ddrFrequency);
			Double ddrFrequencyDouble = Double.valueOf(ddrFrequency);
			ddrFrequency = String.valueOf(ddrFrequencyDouble/1000);
			ddrFrequency = ddrFrequency + "MHz";
		}
		log.debug("[DDR PANEL] ddrFrequency: " + ddrFrequency);
		ddrFrequency = ddrFrequency.replace(" ", "");
		// Worked example: 0x40000000 bytes is 1024 MiB, times 8 is 8192 Mbit, divided by 1024
		// gives 8 GBits. Integer division truncates, so 64 MiB shows as 0 GBits.
		int value = Integer.decode(ddrSize)/1024/1024*8/1024;
		ddrSizeGBits = Integer.toString(value) + " GBits";

		
		// The text area was cleared at the top of this method, so this append replaces any earlier
		// board info.
		targetInfoTextArea.append("Config name: " + ddrname + "\n" +
					  "DDR Size: " + ddrSizeGBits + "\n" + 
					  "DDR Frequency: " + ddrFrequency);
		
		// Print the info in output panel
		outputPanel.printDdrMessage("Target board configuration name: " + ddrname);
		outputPanel.printDdrMessage("Target board DDR size: " + ddrSizeGBits);	
		outputPanel.printDdrMessage("Target board DDR frequency: " + ddrFrequency);
	}


	/**
	 * @return double converted frequency string  e.g 533MHz to 533.00
	 */
	public double getFrequencyDouble() {

		// ddrFrequency is set only by updateBoardInfo and newDdrFrequency, so one of them must
		// have run first. Examples: "533.0MHz" gives 533.0, "533000kHz" gives 533.0, and text with
		// neither k nor M is parsed whole.
		int stop = ddrFrequency.length();
		boolean kiloHertz = false; 

		if(ddrFrequency.contains("k")){
			stop = ddrFrequency.indexOf('k');
			kiloHertz = true;
			log.info("[DDR PANEL] frequency in kHz: " + ddrFrequency);
		}else if(ddrFrequency.contains("M")){
			stop = ddrFrequency.indexOf('M');
			kiloHertz = false;
			log.info("[DDR PANEL] frequency in MHz: " + ddrFrequency);
		}
		frequencyStringValue = ddrFrequency.substring(0, stop);

		if(kiloHertz){
			frequencyDouble = Double.parseDouble(frequencyStringValue) / 1000;
		}
		else{
			frequencyDouble = Double.parseDouble(frequencyStringValue);
		}
		log.info("[DDR PANEL] frequency: " + ddrFrequency);

		return frequencyDouble;
	}


	/**writes the information about the chosen byte 
	 * @param byteInfo a string containing the result of the test */
	public void getByteInfo(String byteInfo){

		if(creator.mainPanel.tuningPanel != null){
			creator.mainPanel.tuningPanel.writeByteInfo(byteInfo);		
		}

	}

	/** The loop counter */
	public void getLoopCount(String loopCount){

		log.trace("[DDR PANEL] loopCount = " + loopCount);
		if(creator.mainPanel.testsPanel != null){
			creator.mainPanel.testsPanel.getLoopCount(loopCount);
		}

	}

	/**
	 * @param result of the test
	 */
	public void updateTestResult(String result) {

		// byteIndex goes back to 0, so the next dqstr sequence starts at dx0. The result is
		// forwarded only while connected.
		byteIndex = 0;
		if("Disconnect".equals(connectBtn.getText())){
			log.info("[DDR PANEL] Test Result " + result); 
			if(creator.mainPanel.testsPanel != null){
				creator.mainPanel.testsPanel.writeUpdateTestResult(result);
			}
		}
	}

	/** Receive the result of DDR frequency change from the target
	 * @param validFreq the message containing the actual frequencies after changing it.*/
	public void updateFreqWithValidValue(String validFreq) {

		this.validFreq = validFreq;
		
		log.info("[DDR PANEL] updateFreqWithValidValue = " + validFreq);
	}

	/** Get the result of DDR frequency change from the target
	 * @return validFreq the message containing the actual frequencies after changing it.*/
	public String getValidFreq() {

		return validFreq;
		
	}
	/**
	 * Get the received tests
	 * @param test name is returned
	 */
	public void updateTestList(String test) {

		log.trace("[DDR PANEL] Test " + test);
		String[] s = test.split(":");

		// we always start with this information
		// test:13 (13 tests available)

		// check if we receive a message containing the test count feed back
		if( test.contains("test") && test.length() < 10){
			// The count line, for example "test:13", must come first: it sizes myTestList, and
			// entry lines before it have no array to go into. Lines under 10 characters that
			// contain "test" are taken as count lines.
			testCount = Integer.parseInt(s[1]);
			log.debug("[DDR PANEL] testCount " + testCount);
			myTestList = new String[testCount];

			// Print on GUI
			if(creator.mainPanel.testsPanel != null){
				creator.mainPanel.testsPanel.testTableCreation(testCount);
			}
		}

		// More entries than the announced count would run past the end of myTestList.
		if( !("DDR>".equals(test)) && (s.length >= 2) && !(test.startsWith("test"))){
			myTestList[testIndex] = test;
			testIndex++;

			log.debug("[DDR PANEL] myTestList size = " + myTestList.length);
			log.debug("[DDR PANEL] testIndex = " + testIndex);

			// After the last entry, the list is displayed once, the buttons are enabled, and both
			// counters reset for the next help reply.
			if(testIndex == testCount){
				log.info("[DDR PANEL] All tests have been received, we can enable all buttons");
				// Display all the received tests on GUI
				if(creator.mainPanel.testsPanel != null){
					log.trace("[DDR PANEL] write Test");
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run()
						{
							for(int i = 0; i <= myTestList.length - 1; i++){
								creator.mainPanel.testsPanel.writeTestList(myTestList[i]);
							}
							creator.mainPanel.testsPanel.addStressTests();
						}

					});
				}
				// Enable all the buttons
				enableBtn();
				testIndex = 0;
				testCount = 0;
			}
		}
		// This flag is set by every line received, not only after the full list.
		ddrTestLoaded = true;
	}

	/** Set the DdrMode status
	 * @param ddrMode the message to know the DDR mode
	 */
	public void setDdrMode(String ddrMode) {

		log.info("[DDR PANEL] setDdrMode = " + ddrMode);
		this.ddrMode = ddrMode;
		
	}

	/** Get the DdrMode status
	 * @return String ddrMode the message to know the DDR mode
	 */
	public String getDdrMode() {

		log.info("[DDR PANEL] ddrMode = " + ddrMode);
		return ddrMode;
		
	}

	/** Set the DdrMode status
	 * @param ddrMode the message to know the DDR mode
	 */
	public void setEndTuningTestLoaded(String ddrMode) {

		// This writes the same field as setDdrMode, so whichever of the two runs last wins.
		log.info("[DDR PANEL] setEndTuningTestLoaded = " + ddrMode);
		this.ddrMode = ddrMode;
		
	}

	/** Get the DdrMode status
	 * @return String ddrMode the message to know the DDR mode
	 */
	public String getEndTuningTestLoaded() {

		log.info("[DDR PANEL] ddrMode = " + ddrMode);
		return ddrMode;
		
	}
	/**
	 * Enable all buttons when the received tests have been received
	 */
	public void enableBtn() {

		if(creator.mainPanel.targetPanel != null){
			creator.mainPanel.targetPanel.enabledDdrWriteRegisterBtn(true);
		}
		if(creator.mainPanel.tuningPanel != null){
			creator.mainPanel.tuningPanel.enableStartTuningBtn(true);
		}

	}

	/**
	 * Run a test
	 * @param index Test index = test number defined on the U-boot-spl
	 * @param param Extra parameters for STRESS test or RND addr test on the target board for a specific specific = "STRESS"  or "RND"
	 */
	public void runTest(int index, String param) {

		// Example: index 3 with "STRESS" sends "test 3 STRESS"; an empty param leaves a trailing
		// space.
		String command = "test " + String.valueOf(index) + " " + param;
		log.trace("[DDR PANEL] command = " + command);
		creator.mainPanel.dataTreatment.sendCommandToTarget(command,command);

	}

	/** Send the step command to the target
	 * @param step receive the command "step +/-1"*/
	public void setStep(String step) {

		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		creator.mainPanel.dataTreatment.sendCommandToTarget(step,step);
	}

	/**
	 * Abort the Test
	 * @param abort Abort test 
	 */
	public void abortTest(String abort) {

		log.trace("[DDR PANEL] abort string is : " + abort);

		// The infinite flag is cleared before the abort is sent.
		if(creator.mainPanel.boardConnectionPanel.infiniteTest){
			creator.mainPanel.boardConnectionPanel.infiniteTest = false;
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		creator.mainPanel.dataTreatment.sendCommandToTarget(abort, abort);
	}
	/**
	 * Abort the Tunning Test
	 * @param abort Abort Tunning test 
	 */
	public void abortTuningTest(String abort) {
		// The command type is always "abort tuning"; the text comes from the caller.
		creator.mainPanel.dataTreatment.sendCommandToTarget("abort tuning", abort);
	} 

	/** Test or Tune on the same port as the uart1
	 * @param samePortString
	 */
	public void samePort(String samePortString) {

		// "Same Port" marks the SYSRAM and DDR interactive ports as shared; an empty string clears
		// that.
		creator.mainPanel.dataTreatment.samePort("same port",samePortString);

	} 

	/** Start Uart polling 
	 * 
	 */
	public void startUartPolling(){
		creator.mainPanel.dataTreatment.startUARTPolling();

	}

	/**@param tuningIsOngoing to check flag on the status of tuning operation*/
	public void setTuningIsOngoing(boolean tuningIsOngoing){

		creator.mainPanel.dataTreatment.tuningIsOngoing = tuningIsOngoing;
		log.info("[DDR PANEL] tuningIsOngoing: " + tuningIsOngoing);
	}

	/**@param testIsOngoing to check flag on the status of test operation*/
	public void setTestIsOngoing(boolean testIsOngoing){

		creator.mainPanel.dataTreatment.testIsOngoing = testIsOngoing;
		log.info("[DDR PANEL] testIsOngoing: " + testIsOngoing);
	}

	/** Stop Uart polling 
	 * 
	 */
	public void stopUartPolling(){
		creator.mainPanel.dataTreatment.stopUARTPolling();

	}

	/**
	 * Run Tuning test command
	 * @param index Tuning Test index = test number defined on the U-boot-spl
	 * @param name Test name to be displayed in log
	 */
	public void runTuningTest(int index, String name) {

		log.debug("Test name: " + name);
		String command = "tuning " + String.valueOf(index);
		// Command line to be executed in target board MCU terminal
		creator.mainPanel.dataTreatment.sendCommandToTarget(command,command);
	}

	/**
	 * Update Tuning Test Result. When a test is finished, the outcome is displayed here
	 * @param result Test result = display in PASS or FAIL
	 */
	public void updateTuningTestResult(String result) {

		if(creator.mainPanel.tuningPanel != null){
			log.info("[DDR PANEL] update Tuning Test Result " + result);
			creator.mainPanel.tuningPanel.writeUpdateTuningTestResult(result);
		}

	}

	/**
	 * Get the received Tuning tests
	 * @param tuningTest test name send back by the target
	 */
	public void updateTuningTestsList(String tuningTest) {

		log.debug("[DDR PANEL] tuningTest : " + tuningTest);
		// The target's "Eye Training" entry is shown as "Eye Centering".
		if(tuningTest.equals("2:Eye Training:or DQS training:")){
			tuningTest = "2:Eye Centering:or DQS training:";
		}
		log.debug("[DDR PANEL] update Tuning test " + tuningTest);

		// The prompt and lines of 9 characters or fewer are skipped, and entries are taken only
		// while the UART is open.
		if(!"DDR>".equals(tuningTest) && tuningTest.length() > 9 && uartOpened){
			creator.mainPanel.tuningPanel.writeTuningTestsList(tuningTest);
		}

		ddrTuningTestLoaded = true;
	}


	/** write Register method */
	public void writeRegister(Map registerListHashMap) {

		Set<Map.Entry<String, String>> registerListSet;
		String registerFull;
		registerFull =""; // For the reworked protocol we send it as: <register name>:<hex value>:<register name>:<hex value>:etc...
		registerListSet = registerListHashMap.entrySet();
		Iterator<Map.Entry<String, String>> registerListIterator = registerListSet.iterator();
		// Example: a map holding mstr → 0x1 gives "mstr:0x1:" with a trailing colon. Null keys are
		// skipped, and pairs follow the map's iteration order.
		while(registerListIterator.hasNext()){
			Map.Entry<String, String> registerListEntry = registerListIterator.next();
			if(registerListEntry.getKey() != null){
				registerFull = registerFull + registerListEntry.getKey()+":"+registerListEntry.getValue()+":";      		
			}
		}
		// With no target panel, nothing is sent.
		if(creator.mainPanel.targetPanel != null){
			creator.mainPanel.targetPanel.enabledDdrWriteRegisterBtn(false);
			creator.mainPanel.dataTreatment.writeRegisters(registerFull);
			outputPanel.printDdrMessage("Current configuration DDR registers loaded to the target board");
		}else{
			log.info("[DDR PANEL] Load register interrupted, the programmed registers are not taken into account.");
			outputPanel.printDdrMessage("Load register interrupted, the programmed registers are not taken into account.");
		}
	}

	/**
	 * Enable or Disable from MainDDR the Load Register button from the Target Panel
	 * @param enable true to enable the button
	 */
	public void enabledDdrWriteRegisterBtn(boolean enable) {
		if(creator.mainPanel != null){
			creator.mainPanel.targetPanel.enabledDdrWriteRegisterBtn(enable);
		}

	}

	/**
	 * @param e  when programming info (result)  is received */
	public void programApiInfo(ProgApiEvent e) {

		log.trace("[DDR PANEL] programApiInfo() result:"+ e.getProgrammingResult());
		// A cancelled monitor aborts the load, waits 500 ms, and detaches the listener only if the
		// API reports "Loading aborted".
		if(progressMonitor != null && progressMonitor.isCanceled()){
			log.info("[DDR PANEL] Call programmerApi.abortProgrammingCommand()");
			programmerApi.abortProgrammingCommand();

			try {
				Thread.sleep(500);				
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}

			if("Loading aborted".equals(programmerApi.getProgrammingOutcome())){
				programmerApi.removeListener(creator.mainPanel.boardConnectionPanel);
				connectBtn.setEnabled(true);
				if("Loading".equals(boardInfo.getText())){
					boardInfo.setText("");
					targetInfoTextArea.setText(boardInfo.getText());
				}
				// aborting remove the text "loading"
				connectBtn.setText("Abort");   
			}
		}

		// Progress is shown while loading. Reaching 100 % sets programmingDone, which the next
		// block treats as success even without a "Success" result.
		if((progressMonitor != null && !progressMonitor.isCanceled()) && (e.getProgrammingResult() != "Success" && !programmingDone)){
			log.info("[DDR PANEL] Update progressMonitor: " + e.getProgressPercent());
			progressMonitor.setNote("<html>SYSRAM loading progress: " + e.getProgressPercent() + " %" + "<br><br>" + pathToUbootSplBin + "</html>");
			progressMonitor.setProgress(e.getProgressPercent());
			if(e.getProgressPercent() == 100){
				programmingDone = true;
			}
		}

		// Check loading status if output is ok
		if((e.getProgrammingResult() == "Success") || programmingDone ){
			// On success, the monitor closes and the listener detaches so later events are
			// ignored. For UART loading, the DDR interactive UART opens here after 250 ms with a
			// 10 s timeout; for USB it was already opened by the connect handler.
			log.info("[DDR PANEL] SYSRAM loading: success");

			if(progressMonitor != null){
				log.info("[DDR PANEL] Close progress Monitor");
				progressMonitor.close();
			}
			programmerApi.removeListener(creator.mainPanel.boardConnectionPanel);

			if("Loading".equals(connectBtn.getText())){
				// Remove the text "loading"
				boardInfo.setText("");
				targetInfoTextArea.setText(boardInfo.getText());
				// Loading process has been done and button text is switched to "Connecting"
				connectBtn.setText("Connecting");
			}         

			if(samePort || toggleButton.getIcon().toString().contains("right")){
				try {
					Thread.sleep(250);
				} catch (InterruptedException ex) {
					log.error("[DDR PANEL] exception: " + ex);
					Thread.currentThread().interrupt();
				}
				creator.mainPanel.dataTreatment.updateTimeOut("10");
				creator.mainPanel.dataTreatment.openUart("OPEN UART",boardConnectionComboBox.getSelectedItem().toString());
			}
			connectBtn.setEnabled(true);
			outputPanel.printDdrMessage("SYSRAM succesfuly loaded with: " + pathToUbootSplBin);
		}

		// A failure while already connected is the SD card case: the board answered over UART
		// although SYSRAM loading was ticked.
		if(uartConnected && e.getProgrammingResult() == "Programming Failed" && progressMonitor != null){
			// cancel the progress monitor
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					progressMonitor.close();
				}
			});
			if(connectBtn.getText().equals("Loading")){
				connectBtn.setText("Disconnect");
				// the user tried a connection with SDCard while "Load u-boot-spl on SYSRAM" was ticked
			}  
			programmerApi.removeListener(creator.mainPanel.boardConnectionPanel);
			connectBtn.setEnabled(true);
			JTextArea textArea = new JTextArea();
			textArea.setEditable(false);
			textArea.setBackground(textArea.getBackground());
			textArea.setBorder(BorderFactory.createEmptyBorder());
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setText("You are trying to connect via SDCard although that SYSRAM Loading was ticked." + 
					"\nPlease make sure that you really want to do this."+
					"\nNormally, the boot Pins have to be set to 'Serial boot mode' for SYSRAM Loading."
					);

			textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());

			JScrollPane scrollPane = new JScrollPane(textArea);
			JFrame parent = new JFrame ();
			JOptionPane optionPane = new JOptionPane(scrollPane,JOptionPane.INFORMATION_MESSAGE);
			JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Info");
			dialog.setIconImage(MXGuiUtils.getApplicationIcon());

			// Set the error message dialog resizable
			dialog.setResizable(true); 
			dialog.setLocationRelativeTo(creator.panelFullScreen);
			// Show the message
			dialog.setVisible(true);   
			parent.dispose();


		}

		// Before the dialog, "Error: " is stripped from the start of each line and the lines are
		// joined with \n. "Error: A\r\nError: B" becomes "A", an empty line, then "B".
		if(!uartConnected && e.getProgrammingResult() == "Programming Failed"){
			log.info("[DDR PANEL] SYSRAM loading: failed");
			programmerApi.removeListener(creator.mainPanel.boardConnectionPanel);
			errorMessage = programmerApi.getErrorMessage();

			//JTextArea for error message
			JTextArea textArea = new JTextArea();
			textArea.setEditable(false);
			textArea.setBackground(textArea.getBackground());
			textArea.setBorder(BorderFactory.createEmptyBorder());
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);

			if(!"".equals(errorMessage)){
				for(String currentLine : errorMessage.split("\n|\r")) {
					currentLine = currentLine.replaceFirst("^Error: ", "");
					if(errorMessageFormat == null || "".equals(errorMessageFormat)){
						errorMessageFormat = currentLine;
					}else{
						errorMessageFormat = errorMessageFormat + "\n" + currentLine;
					}
				}

				textArea.setText("STM32CubeProgrammer execution failed with following error(s) :" + "\n" + errorMessageFormat);

				textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());

				// show the error message on a scroll pane
				JScrollPane scrollPane = new JScrollPane(textArea);
				JFrame parent = new JFrame ();
				JOptionPane optionPane = new JOptionPane(scrollPane,JOptionPane.ERROR_MESSAGE);
				JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
				dialog.setIconImage(MXGuiUtils.getApplicationIcon());

				// Set the error message dialog resizable
				dialog.setResizable(true); 
				dialog.setLocationRelativeTo(creator.panelFullScreen);
				// Show the message
				dialog.setVisible(true);   
				parent.dispose();
			}else{
				textArea.setText("STM32CubeProgrammer execution failed with following error(s) :" + "\n" + e.getProgrammingResult());

				JFrame parent = new JFrame ();
				JScrollPane scrollPane = new JScrollPane(textArea);
				JOptionPane optionPane = new JOptionPane(scrollPane,JOptionPane.ERROR_MESSAGE);
				JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
				dialog.setIconImage(MXGuiUtils.getApplicationIcon());

				// Set the error message dialog resizable
				dialog.setResizable(true); 
				dialog.setLocationRelativeTo(creator.panelFullScreen);
				// Show the message
				dialog.setVisible(true);   
				parent.dispose();
			}
			// Cleanup runs only when a monitor exists, meaning the load was started from the
			// connect handler.
			if(progressMonitor != null){
				// Set default value after SYSRAM loading
				log.info("[DDR PANEL] Set default value after SYSRAM loading");
				// "Cannot open port" means the UART never opened, so it is only closed in other
				// cases.
				if(!errorMessage.contains("Cannot open port")){
					// Close current connection
					creator.mainPanel.dataTreatment.closeUart();
				}
				log.info("[DDR PANEL] Time Out is stopped");
				toggleButton.setEnabled(true);
				if(toggleButton.getIcon().toString().contains("right")){
					sRamComboBox.setEnabled(true);
				}else{
					sRamComboBox.setEnabled(false);
				}
				// close progressMonitor
				if(progressMonitor != null){
					progressMonitor.close();
					creator.mainPanel.dataTreatment.stopTimer();  
				}

				loadFirmwareOnCheckBox.setEnabled(true);
				connectBtn.setText("Connect");
				connectBtn.setEnabled(true);
				connection.setText("Not Connected");
				boardInfo.setText("");
				targetInfoTextArea.setText(boardInfo.getText());
				connection.setIcon(IconsList.PeriphError.getIcon(STGuiConst.resizeInt(20)));
				creator.mainPanel.setConnectionStatus("error@2x.png");
				selectFileBtn.setEnabled(true);
				boardConnectionComboBox.setEnabled(true);
				programmerApi.removeListener(creator.mainPanel.boardConnectionPanel);
				uartOpened = false;
				errorMessage = "";
				errorMessageFormat = "";
				samePort = false;
			}
		}
	}

	/** Create a JFrame for STM32CubeProgrammer Settings*/
	public void createProgrammerFrame(){

		foundProgrammer.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		programmerFrame = new JFrame();
		programmerFrame.setVisible(false);
		programmerFrame.setIconImage(MXGuiUtils.getApplicationIcon());
		programmerFrame.setTitle("Connection Settings");
		programmerFrame.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		programmerFrame.setLocationRelativeTo(null);

		JPanel mainPanel = new JPanel();
		BoxLayout mainPanelBoxLayout = new BoxLayout(mainPanel,BoxLayout.PAGE_AXIS);
		mainPanel.setLayout(mainPanelBoxLayout);

		JPanel programmerPanel = new JPanel();
		BoxLayout myPanelBoxLayout = new BoxLayout(programmerPanel,BoxLayout.PAGE_AXIS);
		programmerPanel.setLayout(myPanelBoxLayout);

		JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okCancelPanel.add(oKBtn);
		okCancelPanel.add(cancelBtn);
		mainPanel.add(programmerPanel);
		mainPanel.add(okCancelPanel);
		//ProgrammerPanel
		TitledBorder myPanelTitle;

		myPanelTitle = BorderFactory.createTitledBorder("STM32CubeProgrammer");
		myPanelTitle.setTitleFont(STFonts.getFONT_MEDIUM_REGULAR());
		programmerPanel.setBorder(myPanelTitle);

		JPanel installationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		installationPanel.add(foundProgrammer);
		installationPanel.add(programmerWebURL);

		JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TitledBorder pathTitle;
		pathTitle = BorderFactory.createTitledBorder("Executable File Path");
		pathTitle.setTitleFont(STFonts.getFONT_MEDIUM_REGULAR());
		pathPanel.setBorder(pathTitle);
		programmerTF = new JTextField();
		programmerTF.setBorder(BorderFactory.createEmptyBorder());
		programmerTF.setBackground(programmerFrame.getBackground());
		browseBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		pathPanel.add(browseBtn);
		pathPanel.add(programmerTF);

		JPanel versionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		TitledBorder versionTitle;
		versionTitle = BorderFactory.createTitledBorder("Version");
		versionTitle.setTitleFont(STFonts.getFONT_MEDIUM_REGULAR());
		versionPanel.setBorder(versionTitle);
		JLabel versionLabel = new JLabel("STM32CubeProgrammer version");
		programmerVersionTF = new JTextField();
		programmerVersionTF.setText("");
		programmerVersionTF.setBorder(BorderFactory.createEmptyBorder());

		programmerVersionTF.setBackground(programmerFrame.getBackground());
		programmerVersionTF.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		programmerVersionTF.setEditable(false);

		log.info("[DDR PANEL] [SETTINGS FRAME]");

		// Start with the stored value for programmer version and path

		pathOfProgrammer = Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH", pathOfProgrammer);
		// The frame starts from the stored preference, falling back to the detected path. It is
		// made visible here as well as by the caller.
		log.info("[DDR PANEL] pathOfProgrammer: " + pathOfProgrammer);
		programmerTF.setText(pathOfProgrammer);
		programmerApi.setProgrammerPathToUse(pathOfProgrammer);
		programmerVersionTF.setText(programmerApi.getChosenProgrammerVersion());
		log.info("[DDR PANEL] version: " + programmerApi.getChosenProgrammerVersion());
		programmerVersion.setText("STM32CubeProgrammer Version");

		versionPanel.add(versionLabel);
		versionPanel.add(programmerVersionTF);

		programmerPanel.add(installationPanel);
		programmerPanel.add(pathPanel);
		programmerPanel.add(versionPanel);

		//add panel to the frame	
		programmerFrame.add(new JScrollPane(mainPanel));
		programmerFrame.pack();
		programmerFrame.setVisible(true);
		programmerFrame.setResizable(true);
		programmerFrame.revalidate();
		programmerFrame.repaint();

	}

	/** Define Programmer version to be used */
	public void setProgrammerValue(){

		programmerWebURL.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		// A result of -1 is handled as "no programmer found"; the minimum version passed comes
		// from DdrGenericParameters.
		int result = programmerApi.setSpecificProgrammerVersion(miniProgVersion,true);
		// STM32CubeMX has  not found any STM32CubeProgrammer version
		if(result == -1){
			log.debug("[DDR PANEL] STM32CubeMX has not found any STM32CubeProgrammer version");
			if(programmerApi != null){
				stm32CubeProgrammerUrl = programmerApi.getProgrammerWebAddress();

				programmerWebAddressString= "<html><a href=\" "+ stm32CubeProgrammerUrl + "\"> STM32CubeProgrammer </a></html>";
				// Set the border of the URL
				Border paddingBorder = BorderFactory.createEmptyBorder(2,0 ,0,0);
				Border border = BorderFactory.createEmptyBorder();
				programmerWebURL.setBorder(BorderFactory.createCompoundBorder(border,paddingBorder));
				programmerWebURL.setText("<html><br>" + programmerWebAddressString);
			}else{
				programmerWebURL.setText("<html><br>" + programmerWebAddressString);
			}
			// With nothing stored, the install hint and link are shown and the path is cleared. A
			// stored path counts as manually selected.
			if(Preferences.userRoot().node("stm_microxplorer").get("DDR_CUBE_PROGRAMMER_CLI_PATH","").equals("")){
				foundProgrammer.setText("<html>STM32CubeMX has not found any STM32CubeProgrammer version.<br>Browse to a local installation folder or please install it from this ST web site:<br></html>");
				programmerWebURL.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseEntered(MouseEvent me) { // change cursor
						programmerWebURL.setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
					@Override
					public void mouseExited(MouseEvent me) { // reset the cursor
						programmerWebURL.setCursor(Cursor.getDefaultCursor());
					}
					@Override
					public void mouseClicked(MouseEvent me) {
						try {
							Desktop.getDesktop().browse(new URI(stm32CubeProgrammerUrl));
						} catch(Exception ex) {
							log.error("[DDR PANEL] exception: " + ex);
						}
					}
				});
				foundProgrammer.setIcon(IconsList.PeriphWarning.getIcon(STGuiConst.resizeInt(20)));
				programmerApi.setProgrammerPathToUse("");
				pathToProgrammerCLI = pathOfProgrammer;
			}else{
				foundProgrammer.setText("The STM32CubeProgrammer has been manually selected");
				programmerWebURL.setText("");
				foundProgrammer.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(20)));
			}

		}else{
			log.debug("[DDR PANEL] STM32CubeMX has detected a valid version of STM32CubeProgrammer");
			foundProgrammer.setText("STM32CubeMX has detected a valid version of STM32CubeProgrammer");
			foundProgrammer.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(20)));
			// This runs after the stored path is read in the constructor, so a successful
			// detection replaces pathToProgrammerCLI. The connect handler still rereads the stored
			// preference and uses the detected path only as its fallback.
			pathOfProgrammer = programmerApi.getChosenProgrammerPath();
			programmerApi.setProgrammerPathToUse(pathOfProgrammer);
			pathToProgrammerCLI = pathOfProgrammer;
		}
	}

	/**
	 * Check if a container has a text field that need to be disabled and disable
	 * @param container the container to search
	 * @return a boolean variable to know if the text Field is find and already disable
	 */
	public boolean disableTextField(Container container) {

		// The search is depth-first: the first JTextField found is disabled and the search stops
		// there.
		Component[] comps = container.getComponents();

		for (Component c : comps) {
			if (c instanceof JTextField) {
				((JTextField) c).setEnabled(false);
				return true;
			}
			if (c instanceof Container && disableTextField((Container) c)) {
				return true;
			}
		}
		return false;
	}

	/** @param freq DDR frequency that is introduced by user from DDR target panel and send it to u-boot*/
	public void newDdrFrequency(Double freq) { // the new freq fixed by user throught the GUI

		// Send the new value to the target to be in-sync with U-boot setup
		log.info("[DDR PANEL] SetInfoSpeed = " + freq);
		// intValue truncates before scaling: 533.33 is sent as "info speed 533000" and "freq
		// 533000", with 500 ms between the commands.
		creator.mainPanel.dataTreatment.sendCommandToTarget("info speed", "info speed " +  String.valueOf(freq.intValue()*1000));	
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		log.info("[DDR PANEL] SetFreq = " + freq);
		creator.mainPanel.dataTreatment.sendCommandToTarget("freq", "freq " + String.valueOf(freq.intValue()*1000));
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		// Replace the old frequency in the DDR name with the new one

		Matcher  m = Pattern.compile("[0-9]*").matcher(ddrFrequency);
		m.find();
		int firstDigitIndex = ddrFrequency.indexOf(m.group());
		int matcherLength   =  m.group().length();
		ddrFrequency =ddrFrequency.substring(firstDigitIndex, matcherLength);

		String newDdrName = ddrname.replace(ddrFrequency, String.valueOf(freq.intValue()));

		
		// Request the target info
		creator.mainPanel.dataTreatment.sendCommandToTarget("info", "info ");
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}

		// The name is rebuilt in the same "name = … size = … speed = …" layout that
		// updateBoardInfo parses; the size is the one from the last info reply.
		newDdrName = "name = " + newDdrName + " size = " + ddrSize + " speed = " + freq + " MHz";

		// update GUI
		log.debug("[DDR PANEL] newDdrName = " + newDdrName);
		updateBoardInfo(newDdrName);	
	}

	/**
	 * Update DDR frequency in U-boot when test is launched on the target
	 * @param freq DDR frequency that is introduced by user from DDR target panel and send it to u-boot
	 */
	public void updateDdrFrequency(int freq){// the new freq fixed by user throught the GUI
		// Send the new value to the target to be in-sync with UBoot SPL setup
		log.info("[DDR PANEL] SetInfoSpeed = " + freq);
		// The value is sent as given, unlike newDdrFrequency, which multiplies by 1000 first.
		creator.mainPanel.dataTreatment.sendCommandToTarget("info speed", "info speed " +  freq);	
		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
		log.info("[DDR PANEL] SetFreq = " + freq);
		creator.mainPanel.dataTreatment.sendCommandToTarget("freq", "freq " + String.valueOf(freq));

		try {
			Thread.sleep(500);
		} catch (InterruptedException ex) {
			log.error("interrupted");
		}
	}
	/**
	 * Get the DDR mode from interface. This mode has been fixed after switching to DDR panel
	 * @return the name of DDR mode
	 */
	public String getMode() {

		//The to define the mode to show (LPDDR2/LPDDR3/LPDDR4/DDR2/DDR3 etc...)
		iPMode = MxSystem.getMxMcu().getIP("DDR");
		// "[]" is returned when the DDR IP has no "DDR Type" mode; otherwise the first mode's
		// name.
		String myMode = iPMode.getMode("DDR Type").getModesSet().toString();
		if(!"[]".equals(myMode)) {
			myMode = ((Mode)(iPMode.getMode("DDR Type").getModesSet().get(0))).getName();
		}
		return myMode;

	}

}
