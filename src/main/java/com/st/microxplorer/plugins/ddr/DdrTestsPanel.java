/*
 * Swing panel that lists DDR tests, lets the user set the parameters the selected test takes,
 * starts the test through the creator's board connection panel and shows its verdict.
 * testTableCreation builds the list, writeTestList adds one row per 'id:name:parameters' line, and
 * addStressTests appends two more rows. Selecting a row runs handleTestList, which rebuilds the
 * execution and result tables from the placeholders in the hidden fourth column, and then runs
 * testDetail. The Run button substitutes field values into those placeholders and sends the
 * result; writeUpdateTestResult parses the returned line, fills the result table and steps the DQS
 * margin check. The parameter fields double as cell editors, and their row indices are state
 * shared by these methods.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrGenericParameters;
import com.st.microxplorer.plugins.outputPanel.FeedOutputPanelDdr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.text.MaskFormatter;
import javax.swing.text.NumberFormatter;

import org.apache.log4j.Logger;

/**
 * Panel listing the DDR tests, their parameters, details and results.
 */
@SuppressWarnings("serial")
public class DdrTestsPanel extends JPanel implements DdrPluginConstants {
	
	// Logger
	static final Logger log = Logger.getLogger(DdrTestsPanel.class.getName());


	/*********************************************************************************************************************************************
	 * DDR test panel items
	 ********************************************************************************************************************************************/
	
	// Tests table
	private JTable testTable = new JTable();
	/**
	 * Rows hold the id, test type, test name and the raw parameter string. testTableCreation
	 * squeezes the fourth column to one pixel, but the handlers read it at column 3 whenever a
	 * test is selected or run.
	 */
	private DefaultTableModel testListModel;
	
	// Details table
	private JTable detailsTable = new JTable();
	private JScrollPane detailsScrollPane = new JScrollPane(detailsTable);
	private DefaultTableModel detailsTestListModel;
	
	
	// Execution table
	private JTable executionTable;
	/**
	 * Created once, on the first handleTestList call, and reused afterwards. Each later call
	 * empties it and wraps it in a new executionTable. Cell editability comes from canEdit.
	 */
	private DefaultTableModel executionListModel;
	
	// Result table
	private JTable resultTable;
	/**
	 * Created on the first resultTableBuild call and reused. Its last two rows are always Result
	 * and Result details, which updateResultTable and the Run handler address as getRowCount() - 2
	 * and getRowCount() - 1.
	 */
	private DefaultTableModel resultModel;
	
	// Execution Items
	private JComboBox comboExecution;
	
	// Buttons
	private JButton runTestBtn;
	
	// Formatted Textfield
	private JFormattedTextField loopTF = null;
	/**
	 * Pattern field, masked to 0x plus eight hex digits. Like the other parameter fields, it is
	 * also the editor of its own row in the execution table.
	 */
	private JFormattedTextField patternTF = null;
	
	// Labels and Textfields
	private JLabel loopLabel;
	private JLabel addressTestLabel;
	/**
	 * Declared as JTextField but built as a JFormattedTextField with a hex mask, which the address
	 * mouse listener relies on when it casts the event source.
	 */
	private JTextField addressTestTF;
	private JTextField sizeParamTestTF;
	private JLabel sizeParamTestLabel;
	private JLabel patternLabel;
	private JLabel executionParamTestLabel;
	private JLabel addressLabel = new JLabel("");
	private JLabel executionLabel;
	private JLabel detailLabel;
	private JLabel verdictLabel;
	private final JLabel infoLabel = new JLabel();

	private JDialog runningframe;
	/**
	 * Created on each Run press. getLoopCount advances it, so a run must have been started before
	 * that method is called.
	 */
	private JProgressBar testprogressBar;
	
	// Strings
	private String name = "";
	/**
	 * Raw placeholder string of the selected test, read from column 3 on selection. The Run
	 * handler overwrites it with the substituted values, and the second pass of the DQS margin
	 * check reuses that substituted string.
	 */
	private String testParameters = "";

	// Integers
	private int rowNumber;
	/**
	 * Row of each parameter in the execution table, or -1 when the selected test lacks that
	 * parameter. handleTestList sets them and getCellEditor picks editors by them.
	 * updateResultTable reuses them as result-table rows, which works because both tables add
	 * parameter rows in the same order.
	 */
	private int rowTestParametersLine = -1;
	private int rowLoopTFLine = -1;
	private int rowAddressLine = -1;
	private int rowSizeLine = -1;
	private int rowPatternLine = -1;
	private int rowNoParameterLine = -1;
	/**
	 * Loop reports counted since the last Run. The Run handler resets it to 0 and getLoopCount
	 * increments it to drive the progress bar.
	 */
	private int loopCountInt;
	/**
	 * Progress bar span derived from the loop field at Run: the loop count divided by 100 for
	 * Random, by 1000 otherwise.
	 */
	private int maxLoop;
	private int testCount; // number of tests (with extra checking for frequency and dq timing margins)
	private int testCountInt; // number of tests (without extra checking for frequency and dq timing margins)

	// Others
	private boolean[][] canEdit = new boolean[][] { { false, false }, { false, false }, { false, false }, {false, false} };
	/**
	 * Combo-box editors for the Execution row. handleTestList appends a new one each time a test
	 * with the fast placeholder is selected, and getCellEditor always returns the last one.
	 */
	private ArrayList editors = new ArrayList(3);
	/**
	 * Receives the message logged when a test is triggered.
	 */
	private transient FeedOutputPanelDdr outputPanel;

	// Extra
	private int numberOfParameters;
	private int numberOfResults;
	
	/**
	 * Field text captured on focus gain, which the matching focus-lost handler puts back when the
	 * new text fails its check. The address and size handlers also replace it with their rounded
	 * values.
	 */
	private String oldValidLoop;
	private String oldValidAddress;
	private String oldValidSizeParameter;
	private String oldValidPattern;
	/**
	 * Base address text from DdrGenericParameters, decoded into ddrBaseAddressLong. The address
	 * field resets to it, and the address and size checks use it as the lower bound.
	 */
	private String ddrBaseAddress;
	private String newAddress;
	private String testType;
	public String testName;

	private long ddrBaseAddressLong;
	/**
	 * DDR size, decoded from the board connection panel's ddrSize text on each address or size
	 * focus loss. Base plus size is the exclusive end of the testable range.
	 */
	private long ddrSizeLong;
	private long currentSizeLong;
	private long currentAddresLong;
	private long currentValueLong;

	// Mouse and focus listeners
		
	private transient FocusListener sizeParamTestTFFocusListener;
	private transient MouseListener sizeParameterTFMouseListener;

	private transient MouseListener patternTFMouseListener;
	
	private transient MouseListener loopTFMouseListener;
	
	private transient MouseListener addressTFMouseListener;
	
	private transient MouseListener testTableMouseListener;
	private transient KeyListener testTableKeyListener;
	private transient MouseListener executionTableMouseListener;

	private transient FocusListener loopTFFocusListener;

	private transient FocusListener addressTFFocusListener;
	
	private transient FocusListener patternTFFocusListener;

	private DefaultCellEditor dceAddress;

	private DefaultCellEditor dceLoop;

	private DefaultCellEditor dceSize;

	private DefaultCellEditor dcePattern;

	private DefaultCellEditor dceDefault;

	private Cursor mouseCursor;

	private transient MouseMotionAdapter testExecutionMouseMotion;
	private transient DdrGenericParameters genericParamAccess;
	
	// Timer
	private transient Timer[] timer = new Timer [2];
	private transient Timer abortTimer;
	private transient Timer startTestExecutionTimer;
	
	/**
	 * Set to true when Abort is pressed and to false when a run starts.
	 */
	private boolean abortTest = false;
	
	/**
	 * Owner panel. It provides the tab lock, the board connection panel that sends commands and
	 * runs tests, and the dataTreatment flags used by the DQS check.
	 */
	protected transient MainDdrPanel creator;
	private int duration;
	private int durationT2;
	private int durationT3;
	private DefaultTableCellRenderer leftRendererList;
	
	// Colors
	private Color softGreen = new Color(74, 218, 16);
	
	// Variable
	private int executionScrollPaneWidth;
	private int executionTabletWidth0;
	private int executionTabletWidth;
	private int resultScrollPaneWidth;
	private int resultTabletWidth;

	// Separator
	private JSeparator detailSeparator;
	private JSeparator executionSeparator;
	
	// ArrayList
	private int indexTestName;
	/**
	 * Trimmed names appended by writeTestList. indexTestName is both their count and, before its
	 * increment, the index of the entry just added.
	 */
	private ArrayList testNameList = new ArrayList();
	
	// Int
	public int numberOfIterations = 1;
	
	public String myMode;
	/**
	 * Progress of the DQS margin check: empty until the first run, then step1, step2 and finished.
	 * The Run handler and writeUpdateTestResult advance it.
	 */
	public String checkDQSTimingMarginsStep = "";
	/**
	 * Frequency read before the Overclocking test raises it; it is restored when that test's
	 * result arrives.
	 */
	private Double oldFrequency;

	/**
	 * Label texts of the two trailing result rows, rebuilt by resultTableBuild.
	 */
	private Object[] rowResult = {};
	private Object[] rowResultDetails = {};
	
	// JPanel
	private JPanel testTopLeftPanel;
	private JPanel testTopRightTopPanel;
	private JPanel subPanel;
	private JPanel executionTablePanel;
	private JPanel testTopRightBottomPanel;
	private JPanel testBottomPanel;
	private JPanel resultTablePanel;
	private JPanel executionsubTablePanel;
	private JPanel resultsubTablePanel;
	/**
	 * Detail texts copied from a testsDetailEnum constant by getTestDetail. testDetail blanks them
	 * first and adds a row only for each one left non-empty.
	 */
	private String detailName;
	private String purpose;
	private String testSequence;
	private String param1;
	private String param2;
	private String param3;
	private String restrictionLimitations;
	private String interest;
	private String failureType;
	private String possibleFailureRootCause;
	private String comments;
	private DefaultTableModel detailTableListModel;
	private JLabel infoToSelectTest;

	/********************************************************************************************************************************************
	 * Constructor
	 ********************************************************************************************************************************************/

	public DdrTestsPanel(MainDdrPanel creator) { // begin of the construction with parameter
		
		// Pointers
		this.creator = creator;
		
		// DDR Test Panel Text
		infoToSelectTest = new JLabel("Select a test");
		infoToSelectTest.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		infoToSelectTest.setIcon(IconsList.Left.getIcon(STGuiConst.resizeInt(10.0)));	
		
		/*******************************************************************************************************************************************************************************************
		 * GenericParamAccess
		 ******************************************************************************************************************************************************************************************/
		genericParamAccess = new DdrGenericParameters();
		// Long.decode reads a base address with a 0x prefix as hex. Text it cannot parse throws
		// NumberFormatException, and the panel is then not built.
		ddrBaseAddress = genericParamAccess.getDdrBaseAddress();
		ddrBaseAddressLong = Long.decode(ddrBaseAddress);
		log.info("[DDR PANEL] DDR base address is: " + ddrBaseAddress);
		// Start editing when clicked
		dceDefault = new DefaultCellEditor(new JTextField());
		// Single-click editing for execution cells that have no dedicated editor, such as the No
		// parameters row.
		dceDefault.setClickCountToStart(1);
		
		// Reset to the default cursor when the mouse moves over the panel
		testExecutionMouseMotion = new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// Resets the panel cursor to the default whenever the mouse moves over the panel
				// itself.
				mouseCursor = new Cursor(Cursor.DEFAULT_CURSOR);
				setCursor(mouseCursor);
			}
		};
		// Set the mouse listener to the panel
		addMouseMotionListener(testExecutionMouseMotion);
		
		/*******************************************************************************************************************************************************************************************
		 * outputPanel
		 ******************************************************************************************************************************************************************************************/
		outputPanel = new FeedOutputPanelDdr();
		
		/*******************************************************************************************************************************************************************************************
		 * Setup the DDR test tab
		 ******************************************************************************************************************************************************************************************/

		JPanel panel = new JPanel();
		// Left side of the layout, which holds the test list once testTableCreation adds it. The
		// right split has execution above and verdict below, and the details pane sits under both.
		testTopLeftPanel = new JPanel();
		

		
		BoxLayout testTopLeftBoxLayout = new BoxLayout(testTopLeftPanel, BoxLayout.PAGE_AXIS);
		testTopLeftPanel.setLayout(testTopLeftBoxLayout);

		///Details
		
		JLabel detailLabel = new JLabel("Details");
		detailLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());

		// Details are read-only: this override makes every cell of the details model refuse edits.
		detailTableListModel = new DefaultTableModel() {
			
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		// Set the model of detailedTable
		JTable detailTable = new JTable(detailTableListModel);
		detailTable.setRowSelectionAllowed(false);
		
		JPanel detailTablePanel = new JPanel(new BorderLayout());
		// The table is not inside its own JScrollPane, so Swing does not show its header; the
		// header is placed manually in NORTH. The execution and result tables use the same
		// arrangement.
		detailTablePanel.add(detailTable.getTableHeader(), BorderLayout.NORTH);

		JPanel detailsubTablePanel = new JPanel(new BorderLayout());
		detailsubTablePanel.add(detailTable, BorderLayout.NORTH);

		detailTablePanel.add(detailsubTablePanel);
		
		detailTableListModel.addColumn("Item(s)");
		detailTableListModel.addColumn("Info");

		detailTable.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
		detailTable.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());

		detailTable.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		detailTable.getTableHeader().setFont(STFonts.getFONT_MEDIUM_BOLD());
		
		testTopRightTopPanel = new JPanel(new BorderLayout(0, 20));

		executionLabel = new JLabel("Execution ");
		runTestBtn = new JButton("Run test");
		
		// Holds the Execution title and the Run button. It stays hidden until setVisibility(true)
		// shows it when a test is selected.
		subPanel = new JPanel(new BorderLayout(0, 0));
		subPanel.setVisible(false);
		subPanel.add(executionLabel, BorderLayout.NORTH);
		
		JPanel executionButtonPanel = new JPanel(new FlowLayout());
		executionButtonPanel.add(runTestBtn);
		executionButtonPanel.add(infoLabel);
		
		subPanel.add(executionButtonPanel, BorderLayout.CENTER);
		
		executionLabel.setHorizontalAlignment(SwingConstants.LEFT);
		testTopRightTopPanel.add(subPanel, BorderLayout.NORTH);
		// Prompt shown in place of the execution area until a test is selected. setVisibility
		// toggles it against subPanel.
		testTopRightTopPanel.add(infoToSelectTest, BorderLayout.CENTER);
		
		runTestBtn.setHorizontalAlignment(SwingConstants.CENTER);

		executionTablePanel = new JPanel(new BorderLayout());
		
		// Result panel with the verdict label
		testTopRightBottomPanel = new JPanel(new BorderLayout(0, 20));

		JPanel subResultPanel = new JPanel(new BorderLayout(0, 20));
		
		verdictLabel = new JLabel("Verdict ");
		verdictLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		subResultPanel.add(verdictLabel, BorderLayout.NORTH);
		verdictLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		testTopRightBottomPanel.add(subResultPanel, BorderLayout.NORTH);

		resultTablePanel = new JPanel(new BorderLayout());

		// Create the split pane		
		JSplitPane testTopRightPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(testTopRightTopPanel),
				new JScrollPane(testTopRightBottomPanel));

		JSplitPane testTopPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(testTopLeftPanel),
				new JScrollPane(testTopRightPanel));
		
		testTopLeftPanel.setPreferredSize(new Dimension(250, 450));
		//////////////////////////////////////////////////
		// Bottom Panel
		
		testBottomPanel = new JPanel(new BorderLayout(0, 20));
		
		JPanel subDetailPanel = new JPanel(new BorderLayout(0, 0));
		subDetailPanel.add(detailLabel, BorderLayout.NORTH);
		detailLabel.setHorizontalAlignment(SwingConstants.LEFT);
		testBottomPanel.add(subDetailPanel, BorderLayout.NORTH);
		testBottomPanel.add(detailTablePanel, BorderLayout.CENTER);
		detailTable.setAlignmentY(TOP_ALIGNMENT);
		
		// Places the top split over the bottom details pane. Each side is wrapped in its own
		// JScrollPane.
		JSplitPane testMainPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(testTopPanel), new JScrollPane(testBottomPanel));

		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(testMainPanel), BorderLayout.CENTER);

		JPanel mainTestPanel = new JPanel(new BorderLayout());
		mainTestPanel.add(panel);
		setLayout(new BorderLayout());
		add(mainTestPanel, BorderLayout.CENTER);

		setVisible(false);
		
		log.info("[DDR PANEL] testTable is not visible");
		// The test list stays hidden until writeTestList adds the first row.
		testTopLeftPanel.setVisible(false);
		
		//////////////////////////////////////////////////////////////////////////
		
		infoLabel.setIcon(IconsList.Info.getIcon(20));
		// The tooltip embeds the base address read above, so the notice matches the value the
		// address check uses.
		infoLabel.setToolTipText("<html><br><b>Important notice regarding test parameters:</b><br>"
								+ "<br>- <b>DDR base address</b> is " + ddrBaseAddress + ", the test address can not be below" + "<br>"
								+ "- The maximum value for <b>test address</b> is DDR base address + the DDR size" + "<br>"
								+ "- The test block size is a multiple of 4 bytes. It can not be less than 4 bytes" + "<br>"
								+ "- Tool <b>auto-corrects parameter values</b> when those rules are not respected."
								+ "<br><br></html>");
		
		/********************************************************************************************************************************************
		 * Loop section
		 ********************************************************************************************************************************************/

		// Set labels and text fields
		loopLabel = new JLabel("Loop ");

		// Grouping is off, so a value such as 1000 is shown without separators. Integer.valueOf in
		// the loop focus handler and Integer.parseInt at Run could not read 1,000.
		NumberFormat format = NumberFormat.getInstance();

		format.setGroupingUsed(false);
		NumberFormatter formatter = new NumberFormatter(format);
		formatter.setValueClass(Integer.class);
		// The loop field accepts 1 to 1,000,000. With allowsInvalid false, a keystroke that would
		// leave a non-numeric or out-of-range value is refused, and commitsOnValidEdit commits
		// each accepted one.
		formatter.setMinimum(1);
		formatter.setMaximum(1000000);
		formatter.setAllowsInvalid(false);
		formatter.setCommitsOnValidEdit(true);
		loopTF = new JFormattedTextField(formatter);
		loopTF.setBorder(BorderFactory.createEmptyBorder());
		
		loopTFMouseListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				// Deferred with invokeLater so the caret is placed, at the offset of the click
				// point, after Swing finishes handling the press. A double click also takes focus
				// and selects the whole text.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The source is the field this listener is attached to, so the
						// reassignment keeps loopTF pointing at the same field.
						loopTF = (JFormattedTextField) e.getSource();
						final int offset = loopTF.viewToModel(e.getPoint());
						loopTF.setCaretPosition(offset);

						if (e.getClickCount() == 2) {
							loopTF.requestFocusInWindow();
							loopTF.selectAll();
						}
					}
				});
			}
		};

		loopTFFocusListener = new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Captures the value before editing so that focusLost can put it back.
				oldValidLoop = loopTF.getText();
				log.debug("[DDR PANEL] old valid loop value is: " + oldValidLoop);
			}

			@Override
			public void focusLost(FocusEvent e) {
				// An accepted value goes to column 1 of the loop row, so the execution table shows
				// what will be sent. A rejected value is replaced by the captured one, which is
				// written to the row instead.
				if ((!"".equals(loopTF.getText())) && (Integer.valueOf(loopTF.getText()) >= 1) && (Integer.valueOf(loopTF.getText()) <= 1000000)) {
					log.debug("[DDR PANEL] loop value is valid, update value of loop at row: " + rowLoopTFLine);

					executionTable.setValueAt(loopTF.getText(), rowLoopTFLine, 1);
				} else {
					log.debug("[DDR PANEL] Loop value is out of valid range, old loop valid used is: " + oldValidLoop);
					loopTF.setText(oldValidLoop);
					log.debug("[DDR PANEL] Update value of loop at row: " + rowLoopTFLine);
					executionTable.setValueAt(loopTF.getText(), rowLoopTFLine, 1);
				}
			}
		};

		
		/********************************************************************************************************************************************
		 * New section between loop and run test
		 ********************************************************************************************************************************************/
		
		// Add font to run test button
		runTestBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
		
		// Add test parameters
		addressTestLabel = new JLabel("Address ");
		
		// Add font to execution label
		executionLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		
		// Add font to detail label
		detailLabel = new JLabel("Details ");
		detailLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());
		
		// Set formatter to the address textfield
		MaskFormatter hexformat = null;
		try {
			// The mask is the literal 0x followed by eight hex-digit positions. The placeholder
			// override fills positions not yet typed with 0 rather than the default space.
			hexformat = new MaskFormatter("0xHHHHHHHH") {
				
				@Override
				public char getPlaceholderCharacter() {
					return '0';
				}
			};
		} catch (ParseException e) {
			 new Exception(e);
		}
		
		addressTestTF = new JFormattedTextField(hexformat);
		addressTestTF.setBorder(BorderFactory.createEmptyBorder());
		addressTestTF.setText(ddrBaseAddress);
		
		addressTFMouseListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// Same deferred caret placement and double-click select-all as the loop
						// field.
						addressTestTF = (JFormattedTextField) e.getSource();
						final int offset = addressTestTF.viewToModel(e.getPoint());
						addressTestTF.setCaretPosition(offset);
						if (e.getClickCount() == 2) {
							addressTestTF.requestFocusInWindow();
							addressTestTF.selectAll();
						}
					}
				});
			}
		};

		addressTFFocusListener = new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Captured before editing so that focusLost can restore it.
				oldValidAddress = addressTestTF.getText();
				log.debug("[DDR PANEL] old valid address value is: " + oldValidAddress);
			}

			@Override
			public void focusLost(FocusEvent e) {
				
				// The size is read again on each focus loss because it comes from the board
				// connection panel, not from this panel.
				ddrSizeLong = Long.decode(creator.boardConnectionPanel.ddrSize);
				log.debug("[DDR PANEL] The DDR size is: " + creator.boardConnectionPanel.ddrSize);

				String currentAddress = addressTestTF.getText();
				
				currentAddresLong = Long.decode(currentAddress);
				log.debug("[DDR PANEL] current address: " + currentAddresLong);
				currentSizeLong = 0;
				
				// The accepted range is base <= address < base + size. With base 0x10000000 and
				// size 0x1000, 0x10000FFC passes and 0x10001000 is rejected.
				if ((!"".equals((addressTestTF.getText())) && (currentAddresLong >= ddrBaseAddressLong)
						&& (currentAddresLong < (ddrBaseAddressLong + ddrSizeLong)))) {
					
					if (currentAddresLong % 4 != 0) {
						
						// Rounds down to a multiple of 4 by subtracting the remainder: 0x10000006
						// % 4 = 2, giving 0x10000004. The field receives the uppercase hex digits,
						// and the table cell gets the same digits with a 0x prefix.
						long newAddresLong = currentAddresLong - (currentAddresLong % 4);
						
						log.error("[DDR PANEL] Test address should be multiple of 4, " + Long.toHexString(currentAddresLong) + "changed to " + Long.toHexString(newAddresLong)
								+ ".");
						newAddress = Long.toHexString(newAddresLong).toUpperCase();
						addressTestTF.setText(newAddress);
						currentAddresLong = newAddresLong;
						oldValidAddress = newAddress;
						
						rowAddressLine = getRowByValue(executionListModel, addressLabel.getText());
						executionTable.setValueAt("0x" + newAddress, rowAddressLine, 1);
						log.debug("[DDR PANEL] Update value of address at row: " + rowAddressLine);
						
					} else {
						log.debug("[DDR PANEL] address value is valid, update value of address at row: " + rowAddressLine);
						executionTable.setValueAt(addressTestTF.getText(), rowAddressLine, 1);
					}
					
				} else {
					
					// Outside the range, the value captured on focus gain goes back into the field
					// and into the address row.
					log.error("[DDR PANEL] Address value is out of valid range, old valid address used is: " + oldValidAddress);
					addressTestTF.setText(oldValidAddress);
					executionTable.setValueAt(oldValidAddress, rowAddressLine, 1);
					log.debug("[DDR PANEL] Update value of address at row: " + rowAddressLine);
				}// End else
			}// End focusLost
		}; // End FocusListener
		addressTestTF.setHorizontalAlignment(SwingConstants.LEFT);
		////////////////////////////////////////////////////////////////////////////////////////
		// Set formatter to the size textfield
		NumberFormat sizeParameterFormat = NumberFormat.getInstance();
		sizeParameterFormat.setGroupingUsed(false);
		NumberFormatter sizeParameterFormatter = new NumberFormatter(sizeParameterFormat);
		sizeParameterFormatter.setValueClass(Integer.class);
		sizeParameterFormatter.setMinimum(1);
		sizeParameterFormatter.setMaximum(1073741824);
		sizeParameterFormatter.setAllowsInvalid(false);
		sizeParameterFormatter.setCommitsOnValidEdit(true);
		sizeParamTestTF = new JFormattedTextField(sizeParameterFormatter);
		sizeParamTestTF.setBorder(BorderFactory.createEmptyBorder());
		
		sizeParamTestLabel = new JLabel("Size ");
		
		sizeParameterTFMouseListener = new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						sizeParamTestTF = (JFormattedTextField) e.getSource();
						final int offset = sizeParamTestTF.viewToModel(e.getPoint());
						sizeParamTestTF.setCaretPosition(offset);

						if (e.getClickCount() == 2) {
							sizeParamTestTF.requestFocusInWindow();
							sizeParamTestTF.selectAll();
						}
					}
				});
			}
		}; // End MouseAdapter
		
		sizeParamTestTFFocusListener = new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				oldValidSizeParameter = sizeParamTestTF.getText();
				log.debug("[DDR PANEL] old valid size value is: " + oldValidSizeParameter);
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Checks run in this order: fill empty fields, reject sizes below 4, round by test
				// type, then clip the block so it ends inside the DDR range.
				ddrSizeLong = Long.decode(creator.boardConnectionPanel.ddrSize);
				log.debug("[DDR PANEL] The DDR size is: " + creator.boardConnectionPanel.ddrSize);

				// An empty size becomes 4 and an empty address becomes the base address, so the
				// conversions below always have text to parse.
				if ("".equals(sizeParamTestTF.getText())) {
					sizeParamTestTF.setText("4");
				}
				
				// Conversion of size to 64bits value
				currentSizeLong = Long.valueOf(sizeParamTestTF.getText());

				if ("".equals(addressTestTF.getText())) {
					addressTestTF.setText(ddrBaseAddress);
				}

				// Conversion of address to 64bits value (hexadecimal value to decimal)
				currentAddresLong = Long.decode(addressTestTF.getText());

				// A size below 4 is replaced by the value captured on focus gain.
				if (currentSizeLong < 4) {
					log.debug("[DDR PANEL] Size value is out of valid range, old size valid used is: " + oldValidSizeParameter);
					sizeParamTestTF.setText(oldValidSizeParameter);
					executionTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
					currentSizeLong = Long.valueOf(oldValidSizeParameter);
				}
				// The AddressBus test, read from the selected row's name column (so a row must be
				// selected), takes a power of two: res doubles while it is <= the size, then
				// halves. For 100, res runs 1, 2 … 64, 128, giving 64; for 64, res reaches 128 and
				// 64 is kept.
				if ("AddressBus".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString())) {//case of address bus test
					if (sizeParamTestTF.isVisible()) {//power of 2
						double res = 1;
						while (res <= currentSizeLong) {
							res = res * 2;
						}
						long newSizeLong;
						if (currentSizeLong == 0) newSizeLong = 1;
						else newSizeLong = (long)(res/2);
						log.error("[DDR PANEL] Size should be a power of 2, " + currentSizeLong + " is changed to " + newSizeLong + ".");
						
						String newSize = String.valueOf(newSizeLong);
						sizeParamTestTF.setText(newSize);
						currentSizeLong = newSizeLong;
						executionTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
						oldValidSizeParameter = newSize;
					}
				}
				else {//case different from address bus test
					// Other tests take a multiple of 4, rounded down: 10 - 10 % 4 = 8.
					if ((sizeParamTestTF.isVisible()) && (currentSizeLong % 4 != 0)) {//multiple of four
												
						long newSizeLong = currentSizeLong - (currentSizeLong % 4);
						
						log.error("[DDR PANEL] Size should be multiple of 4, " + currentSizeLong + "changed to " + newSizeLong + ".");
						
						String newSize = String.valueOf(newSizeLong);
						sizeParamTestTF.setText(newSize);
						currentSizeLong = newSizeLong;
						executionTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
						oldValidSizeParameter = newSize;
					}
					
				}
				// A block that would end past base + size is clipped. With base 0x10000000, size
				// 0x1000, address 0x10000FF0 and block size 32, the end 0x10001010 exceeds
				// 0x10001000, so the block size becomes 0x10001000 - 0x10000FF0 = 16.
				if (((currentAddresLong + currentSizeLong)) > (ddrBaseAddressLong + ddrSizeLong)) {
					
					// If the address itself is past the end, it is moved to the end. The block
					// size is set to 4 when the size field is shown, and to 0 otherwise.
					if (currentAddresLong > (ddrBaseAddressLong + ddrSizeLong)) {
						if (sizeParamTestTF.isVisible()) {
							currentAddresLong = ddrBaseAddressLong + ddrSizeLong;// address reduced to maximal size
							currentSizeLong = 4;// size set to 4
							log.error("[DDR PANEL] Test address too big, address reduced to maximal size minus 4, Block Size set to 4");
						} else {
							currentAddresLong = ddrBaseAddressLong + ddrSizeLong;// address reduced to maximal size
							currentSizeLong = 0;
							log.error("[DDR PANEL] Test address too big, address reduced to maximal size");
						}
						
						// Long.toHexString gives the digits without a 0x prefix.
						newAddress = Long.toHexString(currentAddresLong);
						
						addressTestTF.setText(newAddress);
						
						String newSize = String.valueOf(currentSizeLong);
						sizeParamTestTF.setText(newSize);
						executionTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
						oldValidSizeParameter = newSize;

					} else {
						long currentSizeLongBis = ddrBaseAddressLong + ddrSizeLong - currentAddresLong;
						 
						log.error("[DDR PANEL] Size too big, value reduced to maximal value allowed");
						
						// An address exactly at the end leaves 0 bytes, so a shown size field gets
						// 4 instead.
						if (sizeParamTestTF.isVisible() && currentSizeLongBis == 0) {
							
							currentSizeLongBis = 4;
						}
						
						String newSize = String.valueOf(currentSizeLongBis);
						sizeParamTestTF.setText(newSize);
						executionTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
						oldValidSizeParameter = newSize;

					}
					
				} else {
					// Nothing was clipped, so the current text becomes the value to restore next
					// time.
					oldValidSizeParameter = sizeParamTestTF.getText();
				}

			}// End focusLost
		}; // End FocusListener
		sizeParamTestTF.setHorizontalAlignment(SwingConstants.LEFT);
		///////////////////////////////////////////////////////////////////////////////////////// 
		// Text Field for Pattern
		
		MaskFormatter patternFormat = null;
		try {
			// Same mask as the address field: 0x plus eight hex digits, with 0 as the placeholder.
			patternFormat = new MaskFormatter("0xHHHHHHHH") {
				
				@Override
				public char getPlaceholderCharacter() {
					return '0';
				}
			};
		} catch (ParseException e) {
			 new Exception(e);
		}
		
		patternTF = new JFormattedTextField(patternFormat);
		patternTF.setBorder(BorderFactory.createEmptyBorder());
		
		patternLabel = new JLabel("Pattern ");
		
		patternTFMouseListener = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						patternTF = (JFormattedTextField) e.getSource();
						final int offset = patternTF.viewToModel(e.getPoint());
						patternTF.setCaretPosition(offset);

						if (e.getClickCount() == 2) {
							patternTF.requestFocusInWindow();
							patternTF.selectAll();
						}
					}
				});
			}
		};
		
		patternTFFocusListener = new FocusListener() {
			
			@Override
			public void focusGained(FocusEvent e) {
				oldValidPattern = patternTF.getText();
				log.debug("[DDR PANEL] old valid pattern value is: " + oldValidPattern);	
			}
			@Override
			public void focusLost(FocusEvent e) {
				// Decodes the masked text. A value within the bound is copied into the pattern
				// row; otherwise the captured value is restored in both the field and the row.
				String currentValue = patternTF.getText();
				currentValueLong = Long.decode(currentValue);
				log.debug("[DDR PANEL] current value of Pattern: " + currentAddresLong);
				
				long maxAddress = 4294967296L;// 0xFFFFFFFF is valid
				
				if ((!"".equals((patternTF.getText())) && (currentValueLong <= maxAddress ))) {
					
					log.debug("[DDR PANEL] Pattern value is valid, update pattern value: " + patternTF);	
					executionTable.setValueAt(patternTF.getText(), rowPatternLine, 1);
					
				} else {
					
					log.debug("[DDR PANEL] Pattern value is out of valid range, old pattern valid is used: " + patternTF);	
					patternTF.setText(oldValidPattern);
					executionTable.setValueAt(patternTF.getText(), rowPatternLine, 1);
					 
				}
				
			}
		};
		
		// Labels and combo boxes from the command parameters
		executionParamTestLabel = new JLabel("Execution ");

		// Index 0 is full and index 1 is partial. Run sends that index as the [fast] value, so the
		// order of the items matters.
		String[] execText = { "full (slow)", "partial (fast)" };
		comboExecution = new JComboBox<String>(execText);
		
		// Set the alignment to the execution combo box
		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.LEFT);
		comboExecution.setRenderer(dlcr);
		
		////////////////////////////////////////////////////////////////////////////////////////
		// Set buttons
		runTestBtn.setVisible(true);
		
		testListModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		detailsTestListModel = new DefaultTableModel();
		detailsTable.setModel(detailsTestListModel);
		
		runTestBtn.setPreferredSize(new Dimension(220,35));
		runTestBtn.setMinimumSize(new Dimension(220,35));
		runTestBtn.setMaximumSize(new Dimension(220,35));
		
		// Start state: every parameter widget is hidden and holds its default value.
		// handleTestList shows only those whose placeholder the selected test has.
		loopLabel.setVisible(false);
		loopTF.setText("1");
		patternTF.setText("0x00000000");
		addressTestTF.setText(ddrBaseAddress);
		addressTestLabel.setVisible(false);
		addressTestTF.setVisible(false);
		sizeParamTestLabel.setVisible(false);
		sizeParamTestTF.setVisible(false);
		
		patternLabel.setVisible(false);
		patternTF.setVisible(false);
		
		executionParamTestLabel.setVisible(false);
		comboExecution.setVisible(false);
		// Run stays disabled until handleTestList enables it for a selected test.
		runTestBtn.setEnabled(false);
		runTestBtn.requestFocusInWindow();

		// Add key listener for arrow up and down
		testTableKeyListener = new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				
				// Handled on key release, after the table has moved its selection, so
				// getSelectedRow gives the newly selected test. The fields go back to their
				// defaults before the tables are rebuilt.
				int keyCode = e.getKeyCode();
				if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {
					
					log.debug("[DDR PANEL] Testable is enabled ? : " + testTable.isEnabled());
					log.debug("[DDR PANEL] Testable selected row: " + testTable.getSelectedRow());
					
					loopTF.setText("1");
					addressTestTF.setText(ddrBaseAddress);
					sizeParamTestTF.setText("4");
					comboExecution.setSelectedIndex(0);
					
					// Column 3 holds the parameter placeholders, for example "[loop] [addr]
					// [size]".
					testParameters = testTable.getModel().getValueAt(testTable.getSelectedRow(), 3).toString();
					log.debug("[DDR PANEL] testParameters: " + testParameters);	
					
					// Counts the pieces split at "] ". "[loop] [addr] [size]" gives "[loop",
					// "[addr" and "[size]", so 3. An empty string still gives one piece, so 1.
					numberOfParameters = 0;
					
					for (String currentLine : testParameters.split("\\] ")) {
						numberOfParameters++;
					}
					
					log.debug("[DDR PANEL] numberOfParameters: " + numberOfParameters);
					
					// handleTestList goes first because it rebuilds the execution and result
					// tables and sets the row indices; testDetail then refills the details.
					handleTestList();
					testDetail();
				}
				
			}// End keyReleased
		}; // End add key listener for arrow up and down
		
		testTableMouseListener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {

				log.debug("[DDR PANEL] Testable is enabled ? : " + testTable.isEnabled());
				log.info("[DDR PANEL] Testable selected row: " + testTable.getSelectedRow());
				// Same reset and rebuild as the arrow-key handler, triggered by a click on a row.
				testTable.setRowSelectionAllowed(true);
				loopTF.setText("1");
				addressTestTF.setText(ddrBaseAddress);
				sizeParamTestTF.setText("4");
				comboExecution.setSelectedIndex(0);
				
				testParameters = testTable.getModel().getValueAt(testTable.getSelectedRow(), 3).toString();
				log.info("[DDR PANEL] testParameters: " + testParameters);
				
				numberOfParameters = 0;

				for (String currentLine : testParameters.split("\\] ")) {
					numberOfParameters++;
				}
				log.info("[DDR PANEL] numberOfParameters: " + numberOfParameters);
				handleTestList();
				testDetail();	
			}
		};
		
		runTestBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {				
				// The whole run or abort sequence runs later on the event thread, after the click
				// has been processed. Its Thread.sleep calls therefore pause the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
				
				log.info("[DDR PANEL] Run Test Btn is pressed");
				
				// Lock tab
				creator.lockTab();
				
				creator.boardConnectionPanel.setTestIsOngoing(false);
				
				// Stops clicks on the list from rebuilding the tables while a test runs.
				// writeUpdateTestResult adds the listener back.
				testTable.removeMouseListener(testTableMouseListener);
				
				log.debug("[DDR PANEL] Test #" + testTable.getSelectedRow());
				log.info("[DDR PANEL] Test Name: " + testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString());
				
				int testrowIndex = testTable.getSelectedRow();
				
				// The button text holds the state: "Run test" starts a test, and any other text,
				// namely "Abort test", aborts one.
				if ("Run test".equals(runTestBtn.getText())) {
					creator.boardConnectionPanel.setTestIsOngoing(false);
					abortTest = false;
					if (testrowIndex != -1) {
						
						// Blanks column 1 of every result row, including Result and Result
						// details, before the new run.
						if(resultTable.getRowCount() > 0) {
							
							for (int i = 0; i < resultTable.getRowCount(); i++) {
								resultTable.setValueAt("", i, 1);
							}
								
						}
						
						resultTable.setValueAt("", resultTable.getRowCount() - 2, 1);
						resultTable.setValueAt("", resultTable.getRowCount() - 1, 1);
						
						// Put the parameter values into the execution parameter format (loop = loopTF)
						String replacements[][] = { { "[loop]", loopTF.getText() }, { "[addr]", addressTestTF.getText() }, { "[size]", sizeParamTestTF.getText() }, {"[pattern]", patternTF.getText()}, { "[fast]", String.valueOf(comboExecution.getSelectedIndex()) } };
						// Re-read from the row, so the placeholders are present even after an
						// earlier run replaced them in testParameters.
						testParameters = testTable.getModel().getValueAt(testTable.getSelectedRow(), 3).toString();
						String tempParameters = testParameters;
						log.info("[DDR PANEL] testParameters before formatting:" + testParameters);
						
						for (String[] replacement : replacements) {
							
							testParameters = testParameters.replace(replacement[0], replacement[1]);
							tempParameters = tempParameters.replace(replacement[0], replacement[0] + " " + replacement[1]);
							
						}
						
						// Build the progress bar shown in the run test button
						if (!"infinite read".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString())
								|| !"infinite write".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString())) {
							
							// Builds an undecorated dialog holding a progress bar that reads Abort
							// test, then adds the dialog's content pane to the Run button so the
							// bar is drawn on the button. writeUpdateTestResult clears the button
							// with removeAll and disposes the dialog.
							runningframe = new JDialog(new JFrame(), "test");
							runningframe.setUndecorated(true);
							runningframe.setAlwaysOnTop(true);
							Container content = runningframe.getContentPane();
							// UIManager keys are global defaults, so these colours apply to every
							// progress bar created after this point.
							UIManager.put("ProgressBar.selectionForeground", Color.black);
							UIManager.put("ProgressBar.selectionBackground", Color.black);
							testprogressBar = new JProgressBar();
							testprogressBar.setVisible(true);
							testprogressBar.setStringPainted(true);
							testprogressBar.setForeground(STGraphicChart.LightBlue.getColor());
							testprogressBar.setFont(STFonts.getFONT_MEDIUM_REGULAR());
							testprogressBar.setString("Abort test");

							content.add(testprogressBar);
							runningframe.setSize(300, 40);
							runningframe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
							runTestBtn.setMargin( new Insets(0,0,0,0) );
							runTestBtn.add(content);
							revalidate();
							repaint();
														
						} // End if for test progress bar
						// Random divides the loop count by 100 and other tests divide it by 1000.
						// Loop 5000 on a non-Random test gives maxLoop 5 and a bar from 0 to 4,
						// advanced one step per getLoopCount call.
						int loopCount = Integer.parseInt(loopTF.getText());
						log.info("[DDR PANEL] loopCount = " + loopCount);
						loopCountInt = 0;
						
						
						if( "Random".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString())  ) {
							maxLoop = loopCount / 100; 
							log.debug("[DDR PANEL] maxLoop = " + maxLoop);
							
							testprogressBar.setMinimum(0);
							testprogressBar.setMaximum(maxLoop - 1);
							
						}
						else {
							maxLoop = loopCount / 1000; 
							log.debug("[DDR PANEL] maxLoop = " + maxLoop);
							testprogressBar.setMinimum(0);
							testprogressBar.setMaximum(maxLoop - 1);

						}
						
						// The list and the button are locked during the run. The button comes back
						// later as Abort test, or through writeUpdateTestResult.
						runTestBtn.setEnabled(false);
						testTable.setEnabled(false);
						// Run the current tests with the input path
						testName = testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString();
						
						// Check DQS timings margins test
						if ( testName.equals("Check DQS timings margins") ){
							// First pass of the DQS margin check. Only the dx0 register flag is
							// raised, and the dxNdqstr register is printed for each index from 0
							// to getByteCount() - 1. After 500 ms, test id 0 runs with the
							// substituted parameters.
							log.info("[DDR PANEL] Run extra test: Check DQS timings margins");
							checkDQSTimingMarginsStep = "step1";
							creator.dataTreatment.waitingForDx0dqstrRegister = true;
							creator.dataTreatment.waitingForDx1dqstrRegister = false;
							creator.dataTreatment.waitingForDx2dqstrRegister = false;
							creator.dataTreatment.waitingForDx3dqstrRegister = false;
							for (int byteIndex = 0; byteIndex <= (creator.boardConnectionPanel.getByteCount() - 1); byteIndex++) {
								creator.boardConnectionPanel.getRegisterGeneric("print dx" + byteIndex + "dqstr");
							}
							try {
								Thread.sleep(500);
							} catch (InterruptedException ex) {
								log.error("interrupted");
							}
							creator.boardConnectionPanel.runTest(0, testParameters);
						} // end Check DQS timings margins
							
						if ( testName.equals("Overclocking (5%) test") ) {
							log.trace("[DDR PANEL] Run extra test");
							// Raises the frequency by 5%, scales it by 1000 and truncates it to
							// int: 400.0 gives 420.0, then 420000. The four setStep calls run in
							// order 0 to 3. After 500 ms the test runs as id 0, and the panel then
							// waits another 500 ms.
							Double frequency = creator.boardConnectionPanel.getFrequencyDouble();
							oldFrequency = frequency;
							log.trace("New Frequency before = " + frequency);
							frequency = frequency + ((frequency*5)/100);
							frequency = frequency*1000;
							log.trace("New Frequency after = " + frequency);
							int myfreqInt = frequency.intValue();
							log.trace("[DDR PANEL] Frequency myfreqInt = " + myfreqInt);
							creator.boardConnectionPanel.updateDdrFrequency(myfreqInt);
							creator.boardConnectionPanel.setStep("step 0");
							creator.boardConnectionPanel.setStep("step 1");
							creator.boardConnectionPanel.setStep("step 2");
							creator.boardConnectionPanel.setStep("step 3");
							
							try {
								Thread.sleep(500);
							} catch (InterruptedException ex) {
								log.error("interrupted");
							}
							
							String validFrequency = creator.boardConnectionPanel.getValidFreq();
							log.trace("[DDR PANEL] validFrequency = " + validFrequency);
							creator.boardConnectionPanel.runTest(0, testParameters);
							try {
								Thread.sleep(500);
							} catch (InterruptedException ex) {
								log.error("interrupted");
							}
							
						} // end Overclocking
						else {
							log.info("[DDR PANEL] testParameters test: " + testParameters);
							if (testName != "Check DQS timings margins") {
								try { 
									// Sends the test with its list row as the id. After 700 ms the
									// button is enabled again and becomes the abort control.
									creator.boardConnectionPanel.runTest(testrowIndex, testParameters);
									Thread.sleep(700);
									runTestBtn.setEnabled(true);
									runTestBtn.setText("Abort test");
								} catch (InterruptedException ex) {
									log.error("interrupted");
								}
							}
						}
						
						// Logs to the output panel using the placeholder-plus-value form built
						// above.
						outputPanel.printDdrMessage("DDR test #" + testrowIndex + " (" + testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString() + ") triggered with parameters: " + tempParameters);
						
					}
				}// End Run test
				
				// Abort the test
				else {
					// Abort path: the flag is set, the button is disabled, the abort string is
					// sent and the button text is restored. After 300 ms the list is enabled
					// again, while the execution and details tables stay disabled.
					log.info("[DDR PANEL] Test has been aborted");
					// Abort the current test
					abortTest = true;
					
					runTestBtn.setEnabled(false);
					
					String abort = "\003";
								
					creator.boardConnectionPanel.abortTest(abort);
					
					runTestBtn.setText("Run test");
					
					try {
						Thread.sleep(300);
					} catch (InterruptedException ex) {
						log.error("interrupted");
					}				
					
					testTable.setEnabled(true);
					testTable.removeMouseListener(testTableMouseListener);
					detailsTable.setEnabled(false);
					executionTable.setEnabled(false);
				}
				
			} // End run btn action
			}); // end of invokeLater
		} // End actionPerformed
		}); // End run button listener
		
	} // end of the construction with parameter
	
		/********************************************************************************************************************************************
		 * This methods allows parse test's list, store information to be displayed.
		 * 
		 * @param test: test selected from the test's list.
		 *******************************************************************************************************************************************/
		public void writeTestList(String test) {
			
			log.debug("[DDR PANEL] Test : " + test);
			
			// Splits the line at ':' into id, name and optional parameters: "3:Random:[loop]
			// [size]" gives "3", "Random" and "[loop] [size]". A line with no ':' has no s[1] and
			// throws ArrayIndexOutOfBoundsException. Any text after a third ':' is dropped.
			String[] s = test.split(":");
			
			log.debug("[DDR PANEL] indexTestName: " + indexTestName);
			
			// The name list and indexTestName advance together, so the log reads the entry just
			// added.
			testNameList.add(s[1].trim());
			log.debug("[DDR PANEL] testNameList" + testNameList.get(indexTestName));
			
			indexTestName++;
			
			// Called for its side effects: it sets testType, which goes into the row, and it
			// overwrites the testName field.
			setTypeTest(s[1]); 
			
			if (s.length > 2) {
				// Names are trimmed, while the id and the parameter text are stored exactly as
				// split.
				testListModel.addRow(new Object[] { s[0], testType, s[1].trim(), s[2] });
			} else {
				testListModel.addRow(new Object[] { s[0], testType, s[1].trim(), "" });
			}
			
			// The first row added re-enables the list and shows its panel.
			if (!testTable.isEnabled()) {
				testTable.setEnabled(true);
			}
			
			log.trace("[DDR PANEL] testTable is visible");
			testTopLeftPanel.setVisible(true);
		} // End writeTestList(String test)
		
		/********************************************************************************************************************************************
		 * This method sets the type of the test triggered with respect to testName: All, Basic patterns, Intensive, Intensive with stress conditions,
		 * Tuning or ST Internal test.
		 * 
		 * @param testName : test selected from the tests list.
		 * @return testType: type of the test.
		 *******************************************************************************************************************************************/
		public String setTypeTest(String testName) {

			// Overwrites the panel's testName, which writeUpdateTestResult compares against the
			// names of the special tests. The Run handler sets it again before starting a test.
			this.testName = testName;

			log.trace("[DDR PANEL] setTypeTest: " + testName);

			// Cases fall through to the next assignment, so every trace line along the way is
			// logged. DataBusWalking0 logs its own trace, the DataBusWalking1 trace and the
			// AddressBus trace, then gets Basic.
			switch (testName.trim()) {

			case "All":
				log.trace("[DDR PANEL] All case ");
				testType = "All";
				break;

			case "Simple DataBus":
				log.trace("[DDR PANEL] Simple DataBus case ");
			case "DataBusWalking0":
				log.trace("[DDR PANEL] DataBusWalking0 case ");
			case "DataBusWalking1":
				log.trace("[DDR PANEL] DataBusWalking1 case ");
			case "AddressBus":
			case "infinite read":
			case "infinite write":
				log.trace("[DDR PANEL] AddressBus case ");
				testType = "Basic";
				break;

			case "MemDevice":
				log.trace("[DDR PANEL] MemDevice case ");
			case "SimultaneousSwitchingOutput":
				log.trace("[DDR PANEL] SimultaneousSwitchingOutput case ");
			case "Noise":
				log.trace("[DDR PANEL] Noise case ");
			case "NoiseBurst":
				log.trace("[DDR PANEL] NoiseBurts case ");
			case "Random":
				log.trace("[DDR PANEL] Random case");
			case "BlockSequential":
				log.trace("[DDR PANEL] BlockSequential case ");
			case "Checkerboard":
				log.trace("[DDR PANEL] Checkerboard case ");
			case "BitSpread":
				log.trace("[DDR PANEL] BitSpread case ");
			case "BitFlip":
				log.trace("[DDR PANEL] BitFlip case ");
			case "WalkingOnes":
				log.trace("[DDR PANEL] WalkingOnes case ");
			case "WalkingZeroes":
				log.trace("[DDR PANEL] WalkingZeroes case ");
				testType = "Intensive";
				break;

			case "FrequencySelectivePattern":
				log.trace("[DDR PANEL] FrequencySelectivePattern case ");
			case "Overclocking (5%) test":
				log.trace("[DDR PANEL] Overclocking (5%) test case ");
			case "Check DQS timings margins":
				log.trace("[DDR PANEL] Check DQS timings margins case");
			
				testType = "Intensive with Stress Conditions";
				break;

			case "Changing Output impedance (DDR) and ODT (PHY) for read Operations":
				log.trace("[DDR PANEL] Changing Output impedance (DDR) and ODT (PHY) for read Operations case");
			case "Changing Output impedance (PHY) and ODT (DDR) for write Operations":
				log.trace("[DDR PANEL] Changing Output impedance (PHY) and ODT (DDR) for write Operations case");
			case "Tuning DQS timings procedure":
					log.trace("[DDR PANEL] Tuning DQS timings procedure case");
				testType = "Tuning";
				break;
				
			case "basic r/w test":
			case "infinite read for jedec test":
			case "infinite write for jedec test":
			case "infinite write for jedec / no read":
			case "infinite write for jedec test 16 bit":
			case "infinite write with jedec pattern + check DDR":
			case "infinite write with jedec pattern 16 bits+ check DDR":
				testType = "ST Internal Test";
				break;
				
			// Any other name is typed Not Defined and is still listed.
			default:
				log.info("[DDR PANEL] Not handle case ");
				testType = "Not Defined";
				break;
			}
			
			return testType;
			
		} // End setTypeTest(String testName)
		
		/********************************************************************************************************************************************
		 * Adds the extra DDR tests: Overclocking (5%) test and Check DQS timings margins.
		 *******************************************************************************************************************************************/
		public void addStressTests() {
	
			// Appends the two tests after the listed ones. testCount is testCountInt + 2, set by
			// testTableCreation, so their ids are testCountInt and testCountInt + 1: with 10
			// listed tests, 10 and 11. Their parameter column is empty, so selecting them shows No
			// parameters required.
			log.debug("[DDR PANEL] testCount : " + testCount);
			String myString[] = { "Overclocking (5%) test",
								"Check DQS timings margins"};
				
			// Write the extra tests at the end of the list
			  for (int i = 0; i <= 1; i++) { 
				  // begin for number of tests
				  	log.debug("[DDR PANEL] Extra test : " + myString[i]);
				  	// Sets testType for the row and overwrites testName.
				  	setTypeTest(myString[i]); 
				  	log.debug("[DDR PANEL] testCount = " + testCount);
				  	// These ids are Integer objects, while writeTestList stores its ids as String.
				  	testListModel.addRow(new Object[] {testCount - 2 + i, testType, myString[i], ""});
			 } // end of for
		} // end of addStressTests
		
		/********************************************************************************************************************************************
		 * This method handles a test result: updates the result table, restores the frequency after the overclocking test, drives the
		 * Check DQS timings margins steps and re-enables the panel.
		 * 
		 * @param result : test result.
		 *******************************************************************************************************************************************/
		public void writeUpdateTestResult(String result) {

			log.info("[DDR PANEL] writeUpdateTestResult(), result: " + result);
			// Only lines containing "Result: " are handled; any other text is ignored.
			if (result.contains("Result: ")) {
				// Removes the progress content placed on the button at Run, and the dialog that
				// held it is disposed just below.
				runTestBtn.removeAll();
				runTestBtn.setEnabled(true);
				testTable.setEnabled(true);

				if (runningframe != null) 
				{
					runningframe.dispose();
				}
				
				log.info("[DDR PANEL] Test Result " + result);
				// Restarts UART polling on the board connection panel and clears its ongoing-test
				// flag.
				creator.boardConnectionPanel.startUartPolling();
				creator.boardConnectionPanel.setTestIsOngoing(false);
				
				// The result table is filled first. A step1 pass below then blanks its verdict
				// rows again for the second pass.
				updateResultTable(result);
			
				if (testName.equals("Overclocking (5%) test"))
				{
					// Restore the frequency used before the overclocking test
					log.trace("[DDR PANEL] New Frequency after = " + oldFrequency*1000);
					// Restores the saved frequency with the same ×1000 scaling and int truncation
					// as at Run (400.0 gives 400000), waits 1 s, then sets step 3 again.
					int myfreqInt = (int) (oldFrequency*1000);
					creator.boardConnectionPanel.updateDdrFrequency(myfreqInt);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						log.error("interrupted");
					}
					creator.boardConnectionPanel.setStep("step 3");
				}
				
				if (testName.equals("Check DQS timings margins"))
				{
					// A step1 failure sends edit commands that write back the dxNdqstr values the
					// board connection panel holds: indices 0 and 1 for 2 or 4 bytes, plus 2 and 3
					// for 4 bytes. The step stays step1, so no second pass is started.
					if  ( (checkDQSTimingMarginsStep.equals("step1")) && ( result.contains("Fail") ) ) {
						creator.dataTreatment.waitingForDx0dqstrRegister = true;
						creator.dataTreatment.waitingForDx1dqstrRegister = true;
						creator.dataTreatment.waitingForDx2dqstrRegister = true;
						creator.dataTreatment.waitingForDx3dqstrRegister = true;
						
						log.info("[DDR PANEL] dx0dqstrRegister = " + creator.boardConnectionPanel.dx0dqstrRegister );
						int myByteCount =  creator.boardConnectionPanel.getByteCount();
						if ( ( myByteCount == 2 ) || ( myByteCount == 4 ) ) {
							
							creator.boardConnectionPanel.getRegisterGeneric("edit dx0dqstr "+creator.boardConnectionPanel.dx0dqstrRegister);
							creator.boardConnectionPanel.getRegisterGeneric("edit dx1dqstr "+creator.boardConnectionPanel.dx1dqstrRegister);

						}
						if ( myByteCount == 4 ) {
							
							creator.boardConnectionPanel.getRegisterGeneric("edit dx2dqstr "+creator.boardConnectionPanel.dx2dqstrRegister);
							creator.boardConnectionPanel.getRegisterGeneric("edit dx3dqstr "+creator.boardConnectionPanel.dx3dqstrRegister);
						}
					} 
					// Checked before the step1 pass moves the step to step2, so a result only
					// reaches this block on the call after that move. Either verdict ends the
					// check and writes the held values back.
					if ( (checkDQSTimingMarginsStep.equals("step2")) && ( (result.contains("Fail") ) || ( result.contains("Pass") ) ) ) {
						checkDQSTimingMarginsStep = "finished";
						int myByteCount =  creator.boardConnectionPanel.getByteCount();
						if ( ( myByteCount == 2 ) || ( myByteCount == 4 ) ) {
							
							creator.boardConnectionPanel.getRegisterGeneric("edit dx0dqstr "+creator.boardConnectionPanel.dx0dqstrRegister);
							creator.boardConnectionPanel.getRegisterGeneric("edit dx1dqstr "+creator.boardConnectionPanel.dx1dqstrRegister);

						}
						if ( myByteCount == 4 ) {
							
							creator.boardConnectionPanel.getRegisterGeneric("edit dx2dqstr "+creator.boardConnectionPanel.dx2dqstrRegister);
							creator.boardConnectionPanel.getRegisterGeneric("edit dx3dqstr "+creator.boardConnectionPanel.dx3dqstrRegister);
						}
					}
					// A step1 pass blanks Result and Result details, raises all four register
					// flags and moves to step2, so the block below starts the second pass within
					// this same call.
					if ( (checkDQSTimingMarginsStep.equals("step1")) && ( result.contains("Pass") ) ) {
						
						resultTable.setValueAt("", resultTable.getRowCount() - 2, 1);
						resultTable.setValueAt("", resultTable.getRowCount() - 1, 1);
						
						creator.dataTreatment.waitingForDx0dqstrRegister = true;
						creator.dataTreatment.waitingForDx1dqstrRegister = true; 
						creator.dataTreatment.waitingForDx2dqstrRegister = true;
						creator.dataTreatment.waitingForDx3dqstrRegister = true;
						
						checkDQSTimingMarginsStep = "step2";

					}
					if ( checkDQSTimingMarginsStep.equals("step2")) {
						// Run the test again, off the serial reader's thread that reads the replies to print and sends the edits
						new Thread() {
							@Override
							public void run() {
								// Prints each index's register with 500 ms between prints, then
								// reruns id 0 with the parameters substituted at Run.
								for (int i = 0; i <= (creator.boardConnectionPanel.getByteCount() - 1); i++) {
									creator.boardConnectionPanel.getRegisterGeneric("print dx" + i + "dqstr");
									try {
										Thread.sleep(500);
									} catch (InterruptedException ex) {
										log.error("interrupted");
									}
								}
								creator.boardConnectionPanel.runTest(0, testParameters);
							}
						}.start();
					}
				} // Check DQS timings margins

				// Common end of every handled result: the button and list are re-enabled, the list
				// click listener removed at Run is added back, the tables are enabled and the tabs
				// are unlocked.
				runTestBtn.setText("Run test");
				runTestBtn.setEnabled(true);
				testTable.setEnabled(true);
				revalidate();
				repaint();
				updateUI();
				testTable.addMouseListener(testTableMouseListener);
				detailsTable.setEnabled(true);
				executionTable.setEnabled(true);
				// Set test is no longer ongoing
				creator.boardConnectionPanel.setTestIsOngoing(false);
	
			
				creator.unlockTab();
			}
		} // writeUpdateTestResult

		
		/********************************************************************************************************************************************
		 * This method constructs the microxplorer DDR tests result's table describing Address, Loop, Size, Execution, Pattern and Result.
		 *******************************************************************************************************************************************/
		public void resultTableBuild() {
			
			// The first call creates the read-only model and the sub panel. Later calls detach the
			// previous table from its panels, and the model, already emptied by handleTestList
			// before it calls here, is wrapped in a new JTable.
			if (resultTable != null) {
				
				resultTablePanel.remove(resultTable.getTableHeader());
				resultsubTablePanel.remove(resultTable);
				resultTablePanel.remove(resultsubTablePanel);
				testTopRightBottomPanel.remove(resultTablePanel);
					
			} else {
				
				resultModel = new DefaultTableModel() {
					
					@Override
					public boolean isCellEditable(int row, int column) {
						return false;
					}
				};
			
				resultsubTablePanel = new JPanel(new BorderLayout());
				
				resultModel.addColumn("Item(s)");
				resultModel.addColumn("Info");
			}
			// numberOfResults counts the rows added below, for the log.
			numberOfResults = 0;
			resultTable = new JTable(resultModel);
			resultTable.setRowSelectionAllowed(false);
			resultTable.setAlignmentY(TOP_ALIGNMENT);
			resultTable.getTableHeader().setReorderingAllowed(false);

			// Adds one row per visible parameter field, in the same order as the execution table
			// (Address, Loop, Size, Execution, Pattern), so updateResultTable can reuse the
			// execution row indices. handleTestList sets the visibility just before calling here.
			if (addressTestTF.isVisible())
			
			{

				// The address focus handler looks up addressLabel's text with getRowByValue.
				addressLabel = new JLabel("Address:           " + addressTestTF.getText());
				addressLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
				Object[] rowResultAddress = { "Address", "" };
				resultModel.addRow(rowResultAddress);
				numberOfResults++;
				
			}
			
			if (loopTF.isVisible()) {
				Object[] rowResultLoop = { "Loop(s)", "" };
				resultModel.addRow(rowResultLoop);
				numberOfResults++;
			}
			
			if (sizeParamTestTF.isVisible()) {
				Object[] rowResultSize = { "Size", "" };
				resultModel.addRow(rowResultSize);
				numberOfResults++;
			}
			
			if (executionParamTestLabel.isVisible()) {
				Object[] rowResultParameter = { "Execution", "" };
				resultModel.addRow(rowResultParameter);
				numberOfResults++;
			}
			if (patternTF.isVisible()) {
				Object[] rowResultPattern = { "Pattern", "" };
				resultModel.addRow(rowResultPattern);
				numberOfResults++;
			}
			
			// Parameter rows read Run the Test until a result arrives.
			if (resultTable.getRowCount() > 0) {
				
				for (int i = 0; i < resultTable.getRowCount(); i++) {
					resultTable.setValueAt("Run the Test", i, 1);
				}
					
			}
			
		
			// The labels only supply text; their fonts and colours are not carried into the table.
			JLabel rowResultLabel = new JLabel("Result");
			rowResultLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			JLabel rowResultLabel2 = new JLabel("Run the test to have a verdict");
			rowResultLabel2.setForeground(Color.RED);
			rowResultLabel2.setFont(STFonts.getFONT_MEDIUM_REGULAR());
				
			// Result and Result details are always the last two rows, which updateResultTable and
			// the Run handler rely on.
			rowResult = new String[] {rowResultLabel.getText(), rowResultLabel2.getText()};
			resultModel.addRow(rowResult);
			numberOfResults++;
			
			JLabel rowResultDetailsLabel = new JLabel("Result details");
			rowResultDetailsLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			JLabel rowResultDetailLabel2 = new JLabel("None");
			rowResultDetailLabel2.setForeground(Color.RED);
			rowResultDetailLabel2.setFont(STFonts.getFONT_MEDIUM_REGULAR());
				
			rowResultDetails = new String[] {rowResultDetailsLabel.getText(), rowResultDetailLabel2.getText()};
			resultModel.addRow(rowResultDetails);
			numberOfResults++;
			
			log.info("add header");
			resultTablePanel.add(resultTable.getTableHeader(), BorderLayout.NORTH);
			resultsubTablePanel.add(resultTable, BorderLayout.NORTH);
			resultTablePanel.add(resultsubTablePanel);
			testTopRightBottomPanel.add(resultTablePanel, BorderLayout.CENTER);
			
			log.info("[DDR PANEL] Number of result " + numberOfResults);
					
			resultTable.getColumnModel().getColumn(0).setCellRenderer(leftRendererList);
			resultTable.getColumnModel().getColumn(1).setCellRenderer(leftRendererList);

			((DefaultTableCellRenderer) resultTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
			
			resultTable.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			resultTable.getTableHeader().setFont(STFonts.getFONT_MEDIUM_BOLD());

			// Set after the left-aligned renderers, so TextAreaRenderer is the renderer both
			// columns end up using.
			resultTable.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
			resultTable.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());
		
			verdictLabel.setVisible(true);
			
			revalidate();
			repaint();

			updateUI();
		}
		
		
		/********************************************************************************************************************************************
		 * Update the microxplorer DDR test's result table describing Address, Loop, Size, Execution, Pattern and Result.
		 * 
		 * @param result : test result.
		 *******************************************************************************************************************************************/
		public void updateResultTable(String result) {
			String resultDetails;

			// The details are the text between the first '[' and the first ']', and the verdict
			// text lies between the first ':' and the character before '['. For "Result: Pass
			// [ok]", the details are "ok" and the verdict is " Pass". A line without ']' makes
			// substring throw StringIndexOutOfBoundsException.
			int indexStart = result.indexOf('[');
			int indexEnd = result.indexOf(']');

			// set string for result details if present
			resultDetails = result.substring(indexStart + 1, indexEnd);

			String verdict;
			JLabel testVerdictLabel = new JLabel();

			// Update verdict column

			int verdictStart = result.indexOf(':');
			verdict = result.substring(verdictStart + 1, indexStart - 1);

			testVerdictLabel.setText("Pass");
			
			// Copies parameter values into the result rows using the execution-table indices,
			// which match because both tables add parameter rows in the same order.
			if (addressTestTF.isVisible())
				resultTable.setValueAt(addressTestTF.getText(), rowAddressLine, 1);
			if (loopTF.isVisible())
				resultTable.setValueAt(loopTF.getText(), rowLoopTFLine, 1);
			if (sizeParamTestTF.isVisible())
				resultTable.setValueAt(sizeParamTestTF.getText(), rowSizeLine, 1);
			if (executionParamTestLabel.isVisible())
				resultTable.setValueAt(comboExecution.getSelectedItem().toString(), rowTestParametersLine, 1);
			if (patternTF.isVisible())
				resultTable.setValueAt(patternTF.getText(), rowPatternLine, 1);
			
			// Error, Pass and Fail are checked in that order, and each match overwrites the
			// verdict row, so a line containing both Pass and Fail shows Fail.
			if (result.contains("Error")) {
				testVerdictLabel.setText("Error");
				resultTable.setValueAt(testVerdictLabel.getText(), resultTable.getRowCount() - 2, 1);
			}

			if (result.contains("Pass")) {
				testVerdictLabel.setText("Pass");
				resultTable.setValueAt(testVerdictLabel.getText(), resultTable.getRowCount() - 2, 1);
				repaint();
				revalidate();
				updateUI();
			}
			if (result.contains("Fail")) {
				testVerdictLabel.setText("Fail");
				resultTable.setValueAt(testVerdictLabel.getText(), resultTable.getRowCount() - 2, 1);
				repaint();
				revalidate();
				updateUI();
			}

			// Empty brackets, as in "Result: Pass []", show None.
			if (!resultDetails.isEmpty()) {
				resultTabletWidth = resultDetails.length();
				resultTable.setValueAt(resultDetails, resultTable.getRowCount() - 1, 1);
				repaint();
				revalidate();
				updateUI();
			} else {
				resultTable.setValueAt("None", resultTable.getRowCount() - 1, 1);
			}
		}
		
		/*****************************************************************************************************************************************
		 *This method return row number of test's parameter value.
		 ****************************************************************************************************************************************/
		public int getRowByValue(DefaultTableModel model, String value) {

			// Scans rows from last to first and columns from right to left, returning the first
			// row that holds an equal value, which is the highest such row. Callers add a row just
			// before looking it up, so that row is found at once.
			for (int i = model.getRowCount() - 1; i >= 0; --i) {
				for (int j = model.getColumnCount() - 1; j >= 0; --j) {
					// equals is called on the cell value, so a null cell throws
					// NullPointerException.
					if (model.getValueAt(i, j).equals(value)) {
						return i;
					}
				}
				// With no match, the loop leaves rowNumber at 0 after checking every row. On an
				// empty model the loop does not run, and the field's previous value is returned.
				rowNumber = i;
			}
			return rowNumber;
		} // End getRowByValue
		
		/******************************************************************************************************************************************
		 *This method set cell enabled or disabled. 
		 ******************************************************************************************************************************************/
		public void setCellEditable(int row, int col, boolean value) {
			log.debug("[DDR PANEL] Cell with row: " + row + " and column: " + col + " is editable: " + value);
			// row must be 0 to 3 and col must be 0 or 1, the bounds of canEdit; any other value
			// throws ArrayIndexOutOfBoundsException.
			canEdit[row][col] = value;
		}
		
		/*******************************************************************************************************************************************
		 * This method allows you to get details from the microxplorer DDR tests: Name, Purpose, Test sequence, Param1, Param2, Param3, Restriction
		 * limitation, Interest, Failure type, Failure root cause and Comments.
		 * 
		 *	@param testName: name of the microxplorer DDR test triggered.
		 *******************************************************************************************************************************************/
		public void getTestDetail(String testName)  {
			
			// valueOf needs an exact constant name and throws IllegalArgumentException otherwise.
			// testDetail passes the constant's own name(), so its calls always match.
			testsDetailEnum myEnum = testsDetailEnum.valueOf(testName);
			detailName = myEnum.getName();
			purpose = myEnum.getPurpose();
			testSequence = myEnum.getTestSequence();
			param1 = myEnum.getParam1();
			param2 = myEnum.getParam2();
			param3 = myEnum.getParam3();
			restrictionLimitations = myEnum.getRestrictionLimitations();
			interest = myEnum.getInterest();
			failureType = myEnum.getFailureType();
			possibleFailureRootCause = myEnum.getPossibleFailureRootCause();
			comments = myEnum.getComments();
		} // End getTestDetail
		
		/*******************************************************************************************************************************************
		 * Fills the details table with the details of the selected test.
		 *******************************************************************************************************************************************/
		public void testDetail() {
			
			// Reads the selected row's name column, so a row must be selected. The detail strings
			// are blanked first, so a name without a case below shows only an empty Name row.
			String selectedTestName = testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString();
			
			detailName = "";
			purpose = "";
			testSequence = "";
			param1 = "";
			param2 = "";
			param3 = "";
			restrictionLimitations = "";
			interest = "";
			failureType = "";
			possibleFailureRootCause = "";
			comments = "";

		// Maps each display name to its testsDetailEnum constant. Display names differ from
		// constant names, so each one needs its own case.
		switch (selectedTestName) {

		case "All":
			getTestDetail(testsDetailEnum.all.name());
			break;
		case "Simple DataBus":
			getTestDetail(testsDetailEnum.simpleDataBus.name());
			break;
		case "DataBusWalking0":
			getTestDetail(testsDetailEnum.dataBusWalking0.name());
			break;
		case "DataBusWalking1":
			getTestDetail(testsDetailEnum.dataBusWalking1.name());
			break;
		case "AddressBus":
			getTestDetail(testsDetailEnum.addressBus.name());
			break;
		case "MemDevice":
			getTestDetail(testsDetailEnum.memDevice.name());
			break;
		case "SimultaneousSwitchingOutput":
			getTestDetail(testsDetailEnum.simultaneousSwitchingOutput.name());
			break;
		case "Noise":
			getTestDetail(testsDetailEnum.noise.name());
			break;
		case "NoiseBurst":
			getTestDetail(testsDetailEnum.noiseBurst.name());
			break;
		case "Random":
			getTestDetail(testsDetailEnum.random.name());
			break;
		case "FrequencySelectivePattern":
			getTestDetail(testsDetailEnum.frequencySelectivePattern.name());
			break;
		case "BlockSequential":
			getTestDetail(testsDetailEnum.blockSequential.name());
			break;
		case "Checkerboard":
			getTestDetail(testsDetailEnum.checkerboard.name());
			break;
		case "BitSpread":
			getTestDetail(testsDetailEnum.bitSpread.name());
			break;
		case "BitFlip":
			getTestDetail(testsDetailEnum.bitFlip.name());
			break;
		case "WalkingOnes":
			getTestDetail(testsDetailEnum.walkingOnes.name());
			break;
		case "WalkingZeroes":
			getTestDetail(testsDetailEnum.walkingZeroes.name());
			break;
		case "Overclocking (5%) test":
			getTestDetail(testsDetailEnum.overclocking.name());
			break;
		case "Check DQS timings margins":
			getTestDetail(testsDetailEnum.checkDQSTimingsMargins.name());
			break;
		case "infinite read":
			getTestDetail(testsDetailEnum.infiniteRead.name());
			break;
		case "infinite write":
			getTestDetail(testsDetailEnum.infiniteWrite.name());
			break;
		// ST internal test
		
		case "basic r/w test":
			getTestDetail(testsDetailEnum.basicRWTest.name());
			break;
		case "infinite read for jedec test":
			getTestDetail(testsDetailEnum.infiniteReadForJedecTest.name());
			break;
		case "infinite write for jedec test":
			getTestDetail(testsDetailEnum.infiniteWriteForJedecTest.name());
			break;
		case "infinite write for jedec / no read":
			getTestDetail(testsDetailEnum.infiniteWriteForJedecNoRead.name());
			break;
		case "infinite write for jedec test 16 bit":
			getTestDetail(testsDetailEnum.infiniteWriteForJedecTest16Bit.name());
			break;
		case "infinite write with jedec pattern + check DDR":
			getTestDetail(testsDetailEnum.infiniteWriteWithJedecPatternAndCheckDDR.name());
			break;
		case "infinite write with jedec pattern 16 bits+ check DDR":
			getTestDetail(testsDetailEnum.infiniteWriteWithJedecPattern16BitsAndCheckDDR.name());
			break;
		default:
			break;
		}
		
		if (detailsTable != null) {
			// removeRow(i) with a rising i skips the row that moves up into slot i, so the outer
			// while repeats passes until the model is empty. With 5 rows, the passes remove 3,
			// then 1, then 1.
			while (detailTableListModel.getRowCount() > 0) {
				for (int i = 0; i < detailTableListModel.getRowCount(); i++) {
					detailTableListModel.removeRow(i);
				}
			}
		}
		
		// Name is always added, even when empty; every other row is added only when its text is
		// non-empty.
		Object[] rowDetailTable0 = { "Name", detailName };
		detailTableListModel.addRow(rowDetailTable0);
		
		if (!purpose.isEmpty()) {
			Object[] rowDetailTable1 = { "Purpose", purpose };
			detailTableListModel.addRow(rowDetailTable1);
		}
		
		if (!testSequence.isEmpty()) {
			Object[] rowDetailTable2 = { "Test Sequence", testSequence };
			detailTableListModel.addRow(rowDetailTable2);
		}

		if (!param1.isEmpty()) {
			Object[] rowDetailTable3 = { "Param1", param1 };
			detailTableListModel.addRow(rowDetailTable3);
		}

		if (!param2.isEmpty()) {
			Object[] rowDetailTable4 = { "Param2", param2 };
			detailTableListModel.addRow(rowDetailTable4);
		}

		if (!param3.isEmpty()) {
			Object[] rowDetailTable5 = { "Param3", param3 };
			detailTableListModel.addRow(rowDetailTable5);
		}

		if (!restrictionLimitations.isEmpty()) {
			Object[] rowDetailTable6 = { "Restriction Limitations", restrictionLimitations };
			detailTableListModel.addRow(rowDetailTable6);
		}

		if (!interest.isEmpty()) {
			Object[] rowDetailTable7 = { "Interest", interest };
			detailTableListModel.addRow(rowDetailTable7);
		}

		if (!failureType.isEmpty()) {
			Object[] rowDetailTable8 = { "Failure Type", failureType };
			detailTableListModel.addRow(rowDetailTable8);
		}

		if (!possibleFailureRootCause.isEmpty()) {
			Object[] rowDetailTable9 = { "Possible Failure Root Cause", possibleFailureRootCause };
			detailTableListModel.addRow(rowDetailTable9);

		}

		if (!comments.isEmpty()) {
			Object[] rowDetailTable10 = { "Comments", comments };
			detailTableListModel.addRow(rowDetailTable10);

		}

	} // End testDetail()
		
		/********************************************************************************************************************************************
		 *This method is used to manage test's list, add or remove parameters and update the table.
		 *******************************************************************************************************************************************/
		public void handleTestList() {
			
			// Set visibility of test panel
			setVisibility(true);
						
			// Clear resultTable
			if (resultTable != null) {
			
				// Same repeated-pass removal as testDetail. The model is kept, and
				// resultTableBuild refills it.
				while (resultModel.getRowCount() > 0) {

					for (@SuppressWarnings("unused")
					int i = 0; i < resultModel.getRowCount(); i++) {
						resultModel.removeRow(i);
					}
				}
			}

			if (executionTable != null) {

				while (executionListModel.getRowCount() > 0) {

					for (@SuppressWarnings("unused")
					int i = 0; i < executionListModel.getRowCount(); i++) {
						executionListModel.removeRow(i);
					}
				}

				// Detaches the previous execution table and its header so the new one can take
				// their place.
				executionTablePanel.remove(executionTable.getTableHeader());
				executionsubTablePanel.remove(executionTable);
				executionTablePanel.remove(executionsubTablePanel);
				testTopRightTopPanel.remove(executionTablePanel);

			} else {

				// Add items to the table model
				executionListModel = new DefaultTableModel() {
					@Override
					public boolean isCellEditable(int row, int column) {
						return canEdit[row][column];
					}
				};

				// Add column names
				executionListModel.addColumn("Parameter(s)");
				executionListModel.addColumn("Value(s)");
			}

			// Builds a new table on each call, with editors chosen by row in column 1. The
			// Execution row gets the newest combo editor, each parameter row gets an editor
			// wrapping its text field, and every other cell gets the single-click default. Editing
			// a parameter cell therefore edits the field itself, whose focus handler validates the
			// value and writes it back.
			executionTable = new JTable(executionListModel) {
				@Override
				public TableCellEditor getCellEditor(int row, int column) {
					log.debug("[DDR PANEL] row umber is: " + row);
					int modelColumn = convertColumnIndexToModel(column);

					if ((rowTestParametersLine > 0) && (modelColumn == 1) && (row == rowTestParametersLine)) {
						log.debug("[DDR PANEL] Test Parameter editor");
						return (TableCellEditor) editors.get(editors.size() - 1);
					} else if ((rowAddressLine >= 0) && (modelColumn == 1) && (row == rowAddressLine)) {
						log.debug("[DDR PANEL] Address editor");
						return dceAddress;
					} else if ((rowLoopTFLine >= 0) && (modelColumn == 1) && (row == rowLoopTFLine)) {
						log.debug("[DDR PANEL] Loop editor");
						return dceLoop;
					} else if ((rowSizeLine >= 0) && (modelColumn == 1) && (row == rowSizeLine)) {
						log.debug("[DDR PANEL] Size editor");
						return dceSize;
					} else if ((rowPatternLine >= 0) && (modelColumn == 1) && (row == rowPatternLine)) {
						log.debug("[DDR PANEL] Pattern editor");
						return dcePattern;
					} else {
						log.debug("[DDR PANEL] dceDefault editor");
						return dceDefault;
					}
				}
			};

			executionsubTablePanel = new JPanel(new BorderLayout());

			executionTableMouseListener = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					executionTable.setRowSelectionAllowed(true);
				}
			};
				
			executionTable.addMouseListener(executionTableMouseListener);

			// Verify if test does not have any parameter
			
			if (!testParameters.contains("addr") && !testParameters.contains("loop") && !testParameters.contains("size") && !testParameters.contains("fast") && !testParameters.contains("pattern")) {
				rowNoParameterLine = -1;
			}
				
			// An empty placeholder string gives a single locked No parameters required row.
			if ("".equals(testParameters)) {
				JLabel noParameter = new JLabel("No parameters required");
				noParameter.setFont(STFonts.getFONT_MEDIUM_REGULAR());
				Object[] rowNoParameter = { noParameter.getText(), "" };
				executionListModel.addRow(rowNoParameter);
				rowNoParameterLine = getRowByValue(executionListModel, noParameter.getText());
				setCellEditable(rowNoParameterLine, 1, false);
				
			}
			
			// Verify if test has an address parameter
			if (testParameters.contains("addr")) {

				log.debug("[DDR PANEL] Add MouseListener and FocusListener for address");
				addressTestTF.removeMouseListener(addressTFMouseListener);
				addressTestTF.removeFocusListener(addressTFFocusListener);
				addressTestTF.addMouseListener(addressTFMouseListener);
				addressTestTF.addFocusListener(addressTFFocusListener);
				// A fresh editor is built around the same field on each selection.
				dceAddress = new DefaultCellEditor(addressTestTF);
				dceAddress.setClickCountToStart(1);
				
				addressTestLabel.setVisible(true);
				addressTestTF.setVisible(true);
				
				// The row shows the field's current text, which the selection handlers have just
				// reset to its default.
				Object[] rowAddress = { addressTestLabel.getText(), addressTestTF.getText() };
				executionListModel.addRow(rowAddress);
				rowAddressLine = getRowByValue(executionListModel, addressTestLabel.getText());
				setCellEditable(rowAddressLine, 1, true);
							
			} else {
				log.debug("[DDR PANEL] Remove MouseListener and FocusListener for address");
				addressTestTF.removeMouseListener(addressTFMouseListener);
				addressTestTF.removeFocusListener(addressTFFocusListener);
				addressTestLabel.setVisible(false);
				addressTestTF.setVisible(false);
				// -1 tells getCellEditor that the selected test has no address row.
				rowAddressLine = -1;
			}
			
			// Verify if test has a parameter loop
			if (testParameters.contains("loop")) {

				log.debug("[DDR PANEL] Add MouseListener and FocusListener for loop");
				loopTF.removeMouseListener(loopTFMouseListener);
				loopTF.removeFocusListener(loopTFFocusListener);
				loopTF.addMouseListener(loopTFMouseListener);	
				loopTF.addFocusListener(loopTFFocusListener);
				dceLoop = new DefaultCellEditor(loopTF);
				dceLoop.setClickCountToStart(1);
				loopLabel.setVisible(true);
				loopTF.setVisible(true);
				
				Object[] rowLoop = { loopLabel.getText(), loopTF.getText() };
				executionListModel.addRow(rowLoop);
				rowLoopTFLine = getRowByValue(executionListModel, loopLabel.getText());
				setCellEditable(rowLoopTFLine, 1, true);
			
			} else {
				log.debug("[DDR PANEL] Remove MouseListener and FocusListener for loop");
				loopTF.removeMouseListener(loopTFMouseListener);
				loopTF.removeFocusListener(loopTFFocusListener);
				loopLabel.setVisible(false);
				loopTF.setVisible(false);
				rowLoopTFLine = -1;
			}
			
			// Verify if test has a parameter size
			if (testParameters.contains("size")) {
				
				log.debug("[DDR PANEL] Add MouseListener and FocusListener for size");
				sizeParamTestTF.removeMouseListener(sizeParameterTFMouseListener);
				sizeParamTestTF.removeFocusListener(sizeParamTestTFFocusListener);
				sizeParamTestTF.addMouseListener(sizeParameterTFMouseListener);
				sizeParamTestTF.addFocusListener(sizeParamTestTFFocusListener);
				
				dceSize = new DefaultCellEditor(sizeParamTestTF);
				dceSize.setClickCountToStart(1);
				sizeParamTestLabel.setVisible(true);
				sizeParamTestTF.setVisible(true);
								
				Object[] rowSize = { sizeParamTestLabel.getText(), sizeParamTestTF.getText() };
				executionListModel.addRow(rowSize);
				rowSizeLine = getRowByValue(executionListModel, sizeParamTestLabel.getText());
				setCellEditable(rowSizeLine, 1, true);
			
			} else {
				log.debug("[DDR PANEL] Remove MouseListener and FocusListener for size");
				sizeParamTestTF.removeMouseListener(sizeParameterTFMouseListener);
				sizeParamTestTF.removeFocusListener(sizeParamTestTFFocusListener);
				sizeParamTestLabel.setVisible(false);
				sizeParamTestTF.setVisible(false);
				rowSizeLine = -1;
			}
			
			// Verify if test has a parameter execution
			if (testParameters.contains("fast")) {

				executionParamTestLabel.setVisible(true);
				comboExecution.setVisible(true);
				// The row shows the text of the selected combo item, while the Run handler sends
				// its index.
				Object[] rowExecution = { executionParamTestLabel.getText(), comboExecution.getSelectedItem().toString() };
				executionListModel.addRow(rowExecution);
				rowTestParametersLine = getRowByValue(executionListModel, executionParamTestLabel.getText());
				setCellEditable(rowTestParametersLine, 1, true);
				
				// A new combo editor is appended on every such selection, and getCellEditor uses
				// the last one.
				DefaultCellEditor dce1 = new DefaultCellEditor(comboExecution);
				editors.add(dce1);
			} else {
				executionParamTestLabel.setVisible(false);
				comboExecution.setVisible(false);
				rowTestParametersLine = -1;
			}
			
			// Verify if test has a parameter pattern
			if (testParameters.contains("pattern")) {
				
				log.debug("[DDR PANEL] Add MouseListener and FocusListener for pattern");
				patternTF.removeMouseListener(patternTFMouseListener);
				patternTF.removeFocusListener(patternTFFocusListener);
				patternTF.addMouseListener(patternTFMouseListener);
				patternTF.addFocusListener(patternTFFocusListener);
				dcePattern = new DefaultCellEditor(patternTF);
				dcePattern.setClickCountToStart(1);
				patternLabel.setVisible(true);
				patternTF.setVisible(true);
				Object[] rowPattern = { patternLabel.getText(), patternTF.getText() };
				executionListModel.addRow(rowPattern);
				rowPatternLine = getRowByValue(executionListModel, patternLabel.getText());
				setCellEditable(rowPatternLine, 1, true);

			} else {
				
				log.debug("[DDR PANEL] Remove MouseListener and FocuListener for pattern");
				patternTF.removeMouseListener(patternTFMouseListener);
				patternTF.removeFocusListener(patternTFFocusListener);
				patternLabel.setVisible(false);
				patternTF.setVisible(false);
				rowPatternLine = -1;
				
			} // End test has a parameter pattern
			
			executionLabel.setFont(STFonts.getFONT_MEDIUM_BOLD());

			// Add font to run test button
			runTestBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			
			executionTable.getColumnModel().getColumn(0).setCellRenderer(leftRendererList);
			executionTable.getColumnModel().getColumn(1).setCellRenderer(leftRendererList);

			executionTable.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			executionTable.getTableHeader().setFont(STFonts.getFONT_MEDIUM_BOLD());

			executionTable.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
			executionTable.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());

			executionTable.setCellSelectionEnabled(false);
			executionTable.setFocusable(false);
			
			executionTablePanel.add(executionTable.getTableHeader(), BorderLayout.NORTH);
			executionsubTablePanel.add(executionTable, BorderLayout.NORTH);
			executionTablePanel.add(executionsubTablePanel);
			testTopRightTopPanel.add(executionTablePanel, BorderLayout.CENTER);

			// The verdict title is hidden here and shown again by resultTableBuild at the end of
			// this method.
			verdictLabel.setVisible(false);
			
			executionTable.getTableHeader().setReorderingAllowed(false);
			runTestBtn.setEnabled(true);
		
			// Must come after the visibility changes above, because resultTableBuild picks its
			// rows by which parameter fields are visible.
			resultTableBuild();
		} // end handleTestList()
		
		/*******************************************************************************************************************************************
		 * This metod gets loop count
		 * 
		 * @param loopCount passed
		 *******************************************************************************************************************************************/
		public void getLoopCount(String loopCount) {
		
		log.debug("[DDR PANEL] New loop: " + loopCount);
		
		
		if (!"infinite read".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString()) || !"infinite write".equals(testTable.getModel().getValueAt(testTable.getSelectedRow(), 2).toString())) {
			// Each call is one progress step on the bar built at Run. The Run handler reset
			// loopCountInt to 0, so a run must have been started first.
			loopCountInt++;
			log.debug("[DDR PANEL] loopCountInt: " + loopCountInt);
			testprogressBar.setValue(loopCountInt);

		}
		
	} // End getLoopCount(String loopCount)
	
		/*******************************************************************************************************************************************
		 * This metod allows you to clear different panels while keeping tests list.
		 *******************************************************************************************************************************************/
		public void clearTestsPanel() {
			log.info("[DDR PANEL] clear tests panel content and keep tests list");
			
			// Detaches the execution click listener, aborts a running test (judged by the button
			// reading Abort test) and empties the tables, while the list rows stay.
			if (executionTableMouseListener != null) {
				executionTable.removeMouseListener(executionTableMouseListener);
			}
			
			// Sends the same abort string as the Abort button.
			if (runTestBtn.getText().equals("Abort test")) {
				log.info("[DDR PANEL] DDR Test is still ongoing, abort it.");
				String abort = "\003";
				// Abort the current test
				creator.boardConnectionPanel.abortTest(abort);
			}
			
			// Clearing only happens once the result model exists, that is, after a first
			// selection. The details model is emptied inside the execution loop, so only when the
			// execution table still had rows.
			if (resultModel != null) {
				while (resultModel.getRowCount() > 0) {

					for (@SuppressWarnings("unused")
					int i = 0; i < resultModel.getRowCount(); i++) {
						resultModel.removeRow(i);
					}
				}

				while (executionListModel.getRowCount() > 0) {

					for (@SuppressWarnings("unused")
					int i = 0; i < executionListModel.getRowCount(); i++) {
						executionListModel.removeRow(i);
					}
					
					while (detailTableListModel.getRowCount() > 0) {
						for (@SuppressWarnings("unused")
						int i = 0; i < detailTableListModel.getRowCount(); i++) {
							detailTableListModel.removeRow(i);
						}
					}

				}

				// Row selection is turned off on the list, and the right and bottom panes are
				// hidden, which shows the Select a test prompt.
				testTable.setRowSelectionAllowed(false);
				setVisibility(false);
			}
		}
		
		/********************************************************************************************************************************************
		 *This metod Sets the visibility of different panels.
		 *
		 *@param value : value used to set the visibility.
		 *******************************************************************************************************************************************/
		public void setVisibility(boolean value) {

			log.trace("[DDR PANEL] Set visibility: " + value);
			// true shows the execution area, the Run button panel, the result pane and the
			// details, and hides the Select a test prompt; false does the reverse.
			executionTablePanel.setVisible(value);
			infoToSelectTest.setVisible(!value);
			subPanel.setVisible(value);
			testTopRightBottomPanel.setVisible(value);
			testBottomPanel.setVisible(value);
		}
		
		/********************************************************************************************************************************************
		 *This metod creates microXplorer DDR tests table.
		 *
		 * @param testCountInt: number of tests .
		 *******************************************************************************************************************************************/
		     public void testTableCreation(int testCountInt) {


				// testCount includes the two tests that addStressTests appends, which derive their
				// ids from it.
				this.testCountInt = testCountInt;
				testCount = testCountInt + 2; // Knowing that there are 2 extra tests for frequency and dq timing margins
				
				log.trace("[DDR PANEL] - testCountInt = " + testCountInt);
				
				// Builds a new table over the shared list model and attaches the selection
				// listeners. The columns are added to the model here, so a second call would add
				// four more.
				testTable = new JTable(testListModel);
				
				testTable.addMouseListener(testTableMouseListener);
				testTable.addKeyListener(testTableKeyListener);
				
				// Add column names
				testListModel.addColumn("Id(s)");
				testListModel.addColumn("Test type(s)");
				testListModel.addColumn("Test name(s)");
				testListModel.addColumn("");

				// Column 3 is kept one pixel wide: its parameter string stays in the model for the
				// handlers to read but is practically hidden.
				testTable.getColumnModel().getColumn(3).setPreferredWidth(1);
				testTable.getColumnModel().getColumn(3).setMinWidth(1);
				testTable.getColumnModel().getColumn(3).setMaxWidth(1);
				
				DefaultTableCellRenderer centerRendererList = new DefaultTableCellRenderer();
				centerRendererList.setHorizontalAlignment(SwingConstants.CENTER);
				
				DefaultTableCellRenderer leftRendererList = new DefaultTableCellRenderer();
				leftRendererList.setHorizontalAlignment(SwingConstants.LEFT);

				testTable.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
				testTable.getColumnModel().getColumn(1).setCellRenderer(new TextAreaRenderer());
				testTable.getColumnModel().getColumn(2).setCellRenderer(new TextAreaRenderer());
				
				testTable.setFont(STFonts.getFONT_MEDIUM_REGULAR());
			
				testTable.getTableHeader().setFont(STFonts.getFONT_MEDIUM_BOLD());

				// The list goes into the left panel inside its own scroll pane.
				testTopLeftPanel.add(new JScrollPane(testTable));
				
				testTable.getTableHeader().setReorderingAllowed(false);
				// Single selection, since each handler reads a single getSelectedRow.
				testTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				
				detailsTable.setModel(detailsTestListModel);

				// Hide the test panels until a test is selected
				setVisibility(false);
			} // End testTableCreation
		
		
		/*******************************************************************************************************************************************
		 * This method gets impedance value
		 *******************************************************************************************************************************************/
		public String getImpedance (int value){
			
			String myImpedance = null;
			
			// Maps codes 1 to 15 to fixed strings, falling from "120" for 1 to "25" for 15; for
			// example, 14 gives "26.5". Any other code logs a warning and returns null, so callers
			// must handle null.
			switch (value) {
				case 1:
					myImpedance = "120";
					break;
				case 2:
					myImpedance = "96";
					break;
				case 3:
					myImpedance = "80";
					break;
				case 4:
					myImpedance = "69";
					break;
				case 5:
					myImpedance = "60";
					break;
				case 6:
					myImpedance = "52";
					break;
				case 7:
					myImpedance = "46";
					break;	
					
				case 8:
					myImpedance = "40";
					break;
				case 9:
					myImpedance = "37";
					break;
				case 10:
					myImpedance = "34";
					break;	
				case 11:
					myImpedance = "32";
					break;
				case 12:
					myImpedance = "30";
					break;	
				case 13:
					myImpedance = "28";
					break;
				case 14:
					myImpedance = "26.5";
					break;
				case 15:
					myImpedance = "25";
					break;
				default:
					log.warn("[DDR PANEL] This value is not handled.");
					break;
			} // end switch
			log.trace("[DDR PANEL] myImpedance = " + myImpedance);
			return myImpedance;
			
		}//getImpedance

	} // end class
