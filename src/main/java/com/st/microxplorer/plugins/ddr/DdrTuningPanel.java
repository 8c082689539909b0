package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.plugins.ip.ipddr.gui.DdrConstants;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrTuningParameters;
import com.st.microxplorer.plugins.ip.ipddr.model.DdrUpdateTuningRegisters;
import com.st.microxplorer.plugins.outputPanel.FeedOutputPanelDdr;
import com.st.microxplorer.util.MXGuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * This class is responsible for the Tuning tab graphic content
 * 
 */
public class DdrTuningPanel extends JPanel implements DdrPluginConstants {

  /**
   * log
   */
  final static Logger log = Logger.getLogger(DdrTuningPanel.class.getName());

  /**
   * group layout
   */
  private transient GroupLayout tuningPanelGroupLayout = null;

  /**
   * start tuning button
   */
  private JButton startTuningTestExecutionBtn;

  /**
   * save tuning configuration button
   */
  private JButton saveTuningConfigurationBtn;

  /**
   * task pane to expand accordion
   */
  private JXTaskPane[] taskPaneArray;

  /**
   * container including all tuning tasks
   */
  private JXTaskPaneContainer taskPaneContainer;

  /**
   * tables associated to tuning test 1
   */
  private JXTable[] tuning1ByteTableArray;
  /**
   * tables associated to tuning test 2
   */
  private JXTable[] tuning2ByteTableArray;

  /**
   * data form to specify content of tuning test 1 tables
   */
  private DefaultTableModel tuning1ModelTableArray[];
  /**
   * data form to specify content of tuning test 2 tables
   */
  private DefaultTableModel tuning2ModelTableArray[];

  /**
   * tips describing briefly the tuning process
   */
  private JLabel tuningTipsLabel;

  /**
   * information of success tuning table
   */
  private final JLabel green = new JLabel("");
  /**
   * information of failed tuning table
   */
  private final JLabel red = new JLabel(" ");
  /**
   * information of tuning table
   */
  private final JLabel gray = new JLabel("  ");

  /**
   * information on tuning result
   */
  private JLabel tuningTest1Label;

  /**
   * information on tuning result label
   */
  private final JLabel infoLabel = new JLabel();

  /**
   * byte name label
   */
  private JLabel[] tuning1ByteLabelArray;

  /**
   * byte info icon
   */
  private JLabel[] tuning1ToolTipInfoLabelArray;

  /**
   * byte name label
   */
  private JLabel[] tuning2ByteLabelArray;

  /**
   * main panel containing content of tuning test 1
   */
  private JPanel tuning1AllBytePanel;
  /**
   * main panel containing content of tuning test 2
   */
  private JPanel tuning2AllBytePanel;

  /**
   * panels including Byte descriptions
   */
  private JPanel[] tuning1ByteInfoPanelArray;

  /**
   * panels including information icon and Byte description
   */
  private JPanel[] subPanelArray;

  /**
   * panels including sub panels of tuning test 1
   */
  private JPanel[] tuning1ByteTablePanelArray;

  /**
   * panels including Byte descriptions
   */
  private JPanel[] tuning2ByteInfoPanelArray;

  /**
   * panels including sub panels of tuning test 2
   */
  private JPanel[] tuning2ByteTablePanelArray;

  /**
   * counter keeping the number of Tuning Tests
   */
  private int numberOfTuningTests;

  /**
   * counter keeping the index of Tuning Test
   */
  private int tuningTestIndex;

  /**
   * keep the number of byte
   */
  private int tuning1ByteNumber;

  /**
   * keep the number of bit
   */
  private int tuning1BitNumber;

  /**
   * keep the DQ delay for bit alignment
   */
  private int dQDelay;

  /**
   * keep the number of byte whose table is filled
   */
  private int tuning1Number;

  /**
   * keep the number of byte
   */
  private int tuning2ByteNumber;

  /**
   * keep the number of static DQ delay
   */
  private int tuning1Unit;

  /**
   * keep the phase of shift setting
   */
  private int tuning1Phase;

  /**
   * keep the number of static DQ delay
   */
  private int tuning2Unit;

  /**
   * keep the phase of shift setting
   */
  private int tuning2Phase;

  /**
   * keep the index number of table (byte number)
   */
  private int tuning1TableNumber;

  /**
   * index number of the column
   */
  private int tuning1ColumnNumber;

  /**
   * keep the index number of table (byte number)
   */
  private int tuning2TableNumber;

  /**
   * index number of the column
   */
  private int tuning2ColumnNumber;

  /**
   * DQ delays of the bits of current byte
   */
  private int[] dQDelayArray;

  /**
   * DQS value for tuning test 1
   */
  private double tuning1DqsColumnValue;

  /**
   * DQS value for tuning test 2
   */
  private double tuning2DqsColumnValue;

  /**
   * column header for tuning test 1
   */
  private transient Double[] tuning1ByteColumnHeader;

  /**
   * column header for tuning test 2
   */
  private transient Double[] tuning2ByteColumnHeader;

  /**
   * string to keep the list of Tuning Tests to handle
   */
  private String tuningTests = "";

  /**
   * keep Result of Tuning Test
   */
  private volatile String result = "";

  /**
   * string names of column for tuning test 1
   */
  private String[] tuning1ColumnNameStringArray = new String[] { "", "", "", "", "", "", "", "", "" };

  /**
   * string names of column for tuning test 2
   */
  private String[] tuning2ColumnNameStringArray = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "",
      "" };

  /**
   * table on the status of the bits
   */
  private ArrayList<JLabel>[] rowLabelArrayList = new ArrayList[8];

  /**
   * map of the tuning tests to perform
   */
  private Map<Integer, String> tuning1TestHashMap = new HashMap<Integer, String>();

  /**
   * maps of DQ delay per bit, one per byte, for tuning test 1
   */
  private transient Map<Integer, Integer>[] tuning1ByteHashMap;

  /**
   * map of DQS phase per unit for tuning test 2
   */
  private Map<Integer, Integer> tuning2TestHashMap = new HashMap<Integer, Integer>();

  /**
   * maps of DQS phase per unit, one per byte, for tuning test 2
   */
  private transient Map<Integer, Integer>[] tuning2ByteHashMap;

  /**
   * set of tuning tests
   */
  private transient Set<Map.Entry<Integer, String>> setTuning1Test;

  /**
   * tuning test temp entry for tests list
   */
  private transient Map.Entry<Integer, String> tuningTestEntry;

  /**
   * set of tuning test 1
   */
  private transient Set<Map.Entry<Integer, Integer>> setTuning1ByteHashMap;

  /**
   * tuning test 1 temp entry
   */
  private transient Map.Entry<Integer, Integer> tuning1ByteEntry;

  /**
   * set of tuning test 2
   */
  private transient Set<Map.Entry<Integer, Integer>> setTuning2ByteHashMap;

  /**
   * tuning test 2 temp entry
   */
  private transient Map.Entry<Integer, Integer> tuning2ByteEntry;

  /**
   * iterator for tuning tests
   */
  private transient Iterator<Map.Entry<Integer, String>> tuningTestIterator;

  /**
   * iterator for tuning tests
   */
  private transient Iterator<Map.Entry<Integer, Integer>> tuning1ByteIterator;

  /**
   * iterator for tuning tests
   */
  private transient Iterator<Map.Entry<Integer, Integer>> tuning2ByteIterator;

  /**
   * boolean to set during Bit Deskew step
   */
  private boolean tuning1;

  /**
   * boolean to set during Eye Centering step
   */
  private boolean tuning2;

  /**
   * reference to main panel
   */
  protected transient MainDdrPanel creator;

  /**
   * to store retrieved value from peripheral
   */
  protected transient DdrTuningParameters ddrTuningParameters;

  /**
   * to update peripheral with new parameters
   */
  protected transient DdrUpdateTuningRegisters ddrUpdateTuningRegisters;

  /**
   * output panel
   */
  private transient FeedOutputPanelDdr outputPanel;

  /**
   * boolean to activate tuning test execution stop
   */
  private boolean stopTuningExecution;

  /**
   * progress bar
   */
  private JProgressBar progressBar;

  /**
   * dialog box to prevent user actions during tuning
   */
  private JDialog runningframe;

  /**
   * value to keep track of tuning completion
   */
  private int tuningProgressIndication;

  /**
   * mouse cursor
   */
  private Cursor mouseCursor;

  /**
   * container embedding tuning panel content
   */
  private Container content;

  /**
   * column names for tuning test 1
   */
  private String[] columnNameString;

  /**
   * number of byte
   */
  private int byteCount;

  /**
   * boolean to handle tuning abort
   */
  private boolean abortTuning;

  /**
   * timers watching tuning execution
   */
  private transient Timer[] tuningExecutionTimer = new Timer[2];

  /**
   * active Tuning Timer
   */
  private int timerId;

  /**
   * Output message list
   */
  private ArrayList<String> outputPaneMsg;

  /**
   * bottom part of the tuning tab page
   */
  private JPanel tuningBottomPanel;

  /**
   * Constructor
   * 
   * @param creator
   */
  public DdrTuningPanel(MainDdrPanel creator) {
    this.creator = creator; // To retrieve info from other graphic parts

    green.setFont(STFonts.getFONT_MEDIUM_REGULAR());
    red.setFont(STFonts.getFONT_MEDIUM_REGULAR());
    gray.setFont(STFonts.getFONT_MEDIUM_REGULAR());

    /**
     * Main panels
     */
    JPanel panel = new JPanel();
    panel.setVisible(true);
    JPanel tuningTopPanel = new JPanel();
    BoxLayout tuningTopPanelBoxLayout = new BoxLayout(tuningTopPanel, BoxLayout.PAGE_AXIS);
    tuningTopPanel.setLayout(tuningTopPanelBoxLayout);
    tuningBottomPanel = new JPanel(new BorderLayout(0, 20));
    JSplitPane tuningPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tuningTopPanel,
        new JScrollPane(tuningBottomPanel));

    // a message area with a scroll panel
    tuningTipsLabel = new JLabel(
        "DDR Tuning allows to fine tune delays for each data bits and to center the DQS signal in the middle of the eye. After tuning operation, you can choose to incorporate or not the tuned parameters to your DDR configuration.");
    JTextArea tuningTextArea = new JTextArea();
    tuningTextArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());
    tuningTextArea.setLineWrap(true);
    tuningTextArea.setWrapStyleWord(true);
    tuningTextArea.setEditable(false);
    tuningTextArea.setBorder(BorderFactory.createEmptyBorder());
    tuningTextArea.setText(tuningTipsLabel.getText());
    JScrollPane tuningScrollPane = new JScrollPane(tuningTextArea);
    tuningScrollPane.setBorder(BorderFactory.createEmptyBorder());
    JPanel subTuningPanelForScrollPane = new JPanel();
    subTuningPanelForScrollPane.setLayout(new GridLayout());
    subTuningPanelForScrollPane.add(tuningScrollPane);

    JPanel tuningTablePanel = new JPanel();
    BoxLayout tuningTableBoxLayout = new BoxLayout(tuningTablePanel, BoxLayout.PAGE_AXIS);
    tuningTablePanel.setLayout(tuningTableBoxLayout);

    // a button to start tuning execution
    JPanel subButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    startTuningTestExecutionBtn = new JButton();
    startTuningTestExecutionBtn.setText("Start Tuning");
    startTuningTestExecutionBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());

    // a button to save tuning values
    saveTuningConfigurationBtn = new JButton("Save Tuning to configuration");

    subButtonPanel.add(startTuningTestExecutionBtn);
    subButtonPanel.add(saveTuningConfigurationBtn);

    /**
     * add all JPanels
     */
    tuningTopPanel.add(subTuningPanelForScrollPane);
    tuningTopPanel.add(subButtonPanel);

    panel.setLayout(new BorderLayout());
    panel.add(tuningPanel);

    JPanel mainTuningPanel = new JPanel(new BorderLayout());
    mainTuningPanel.add(panel);
    setLayout(new BorderLayout());
    add(mainTuningPanel, BorderLayout.CENTER);

    // JPanel that displays outputPane
    outputPanel = new FeedOutputPanelDdr();

    startTuningTestExecutionBtn.setVisible(false);
    startTuningTestExecutionBtn.setEnabled(false);

    saveTuningConfigurationBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
    saveTuningConfigurationBtn.setVisible(false);
    saveTuningConfigurationBtn.setEnabled(false);

    taskPaneContainer = new JXTaskPaneContainer();
    taskPaneContainer.setFont(STFonts.getFONT_MEDIUM_REGULAR());
    taskPaneContainer.setVisible(false);

    tuningTipsLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());

    /** Listener for Start Tuning Test Button on DDR Tab **/
    startTuningTestExecutionBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        creator.lockTab();

        log.info("[DDR PANEL] - startTuningTestExecutionBtn: " + startTuningTestExecutionBtn.getText());

        /**
         * get number of bytes
         */
        creator.dataTreatment.sendCommandToTarget("print mstr", "print mstr");
        try {
          Thread.sleep(200);
        } catch (InterruptedException ie) {
          log.error("interrupted");
        }
        byteCount = creator.boardConnectionPanel.getByteCount();
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ie) {
          log.error("interrupted");
        }

        /**
         * start tuning execution
         */
        if ("Start Tuning".equals(startTuningTestExecutionBtn.getText())) {

          creator.lockTab();
          // ensure we really have got 2 or 4 bytes
          byteCount = creator.boardConnectionPanel.getByteCount();
          try {
            Thread.sleep(1000);
          } catch (InterruptedException ie) {
            log.error("interrupted");
          }

          /**
           * Build tables
           */
          buildTables();

          /**
           * Set up Start tuning button
           */
          startTuningTestExecutionBtn.setText("Abort Tuning");
          startTuningTestExecutionBtn.setFont(STFonts.getFONT_MEDIUM_REGULAR());
          abortTuning = true;
          log.trace("[DDR PANEL] Start Tuning Timer: " + 0);
          startTuningTimer(0);
          tuningProgressIndication = 0;
          runningframe = new JDialog(new JFrame(), "tuning");
          runningframe.setUndecorated(true);
          runningframe.setAlwaysOnTop(true);
          runningframe.setFont(STFonts.getFONT_MEDIUM_REGULAR());

          content = runningframe.getContentPane();
          UIManager.put("ProgressBar.selectionForeground", Color.black);
          UIManager.put("ProgressBar.selectionBackground", Color.black);
          if (byteCount == 4) {
            progressBar = new JProgressBar(0, 12);
          } else if (byteCount == 2) {
            progressBar = new JProgressBar(0, 8);
          }
          mouseCursor = new Cursor(Cursor.WAIT_CURSOR);
          setCursor(mouseCursor);
          tuningProgressIndication++;
          progressBar.setValue(tuningProgressIndication);
          progressBar.setMinimum(0);
          progressBar.setVisible(true);
          progressBar.setStringPainted(true);
          progressBar.setForeground(STGraphicChart.LightBlue.getColor());
          progressBar.setFont(STFonts.getFONT_MEDIUM_REGULAR());
          progressBar.setString("Abort Tuning");
          content.add(progressBar);
          runningframe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
          startTuningTestExecutionBtn.setMargin(new Insets(0, 0, 0, 0));
          startTuningTestExecutionBtn.add(content);
          stopTuningExecution = false;
          tuning2 = false;

          taskPaneContainer.setVisible(true);
          saveTuningConfigurationBtn.setEnabled(false);
          taskPaneContainer.removeAll();
          for (int u = 0; u < byteCount; u++) {
            if (tuning1ModelTableArray[u].getRowCount() > 0) {
              log.info("[DDR PANEL] clear all elements of table");
              tuning1ByteTablePanelArray[u].setVisible(false);
              tuning1ModelTableArray[u].getDataVector().removeAllElements();
              tuning1ModelTableArray[u].fireTableDataChanged();
            }
            if (tuning2ModelTableArray[u].getRowCount() > 0) {
              tuning2ByteTablePanelArray[u].setVisible(false);
              tuning2ModelTableArray[u].getDataVector().removeAllElements();
              tuning2ModelTableArray[u].fireTableDataChanged();
            }
          }
          /**
           * make sure 1D and 2D tuning tests are not propagated
           */
          tuning1TestHashMap.remove(3);
          tuning1TestHashMap.remove(4);
          numberOfTuningTests = tuning1TestHashMap.size();
          taskPaneArray = new JXTaskPane[numberOfTuningTests + 1];
          setTuning1Test = tuning1TestHashMap.entrySet();
          tuningTestIterator = setTuning1Test.iterator();

          creator.boardConnectionPanel.setTuningIsOngoing(false);

          new Thread() {
            @Override
            public void run() {

              while (tuningTestIterator.hasNext() && stopTuningExecution == false) {
                tuningTestEntry = tuningTestIterator.next();
                if (tuningTestEntry.getKey() != null) {
                  createTaskPane(tuningTestEntry.getKey()); // add tuning test task pane
                }
              }
            }
          }.start();
        }
        /**
         * unless abort tuning procedure
         */
        else {
          log.info("[DDR PANEL] Tuning has been aborted");
          startTuningTestExecutionBtn.setEnabled(false);
          String abort = "\u0003";
          creator.boardConnectionPanel.abortTuningTest(abort);
          abortTuning = false;
          creator.unlockTab();
          log.trace("[DDR PANEL] Stop Tuning Timer: " + timerId);
          stopTuningTimer(0);
          stopTuningTimer(timerId);
        }
      }

    });

    /** Listener for Save Tuning Configuration Button on DDR Tab **/
    saveTuningConfigurationBtn.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        new Thread() {

          @Override
          public void run() {

            log.trace("[DDR PANEL] Save Tuning Configuration");

            ddrTuningParameters.setByteNumber(byteCount);

            for (int u = 0; u < byteCount; u++) {

              setTuning1ByteHashMap = tuning1ByteHashMap[u].entrySet();
              tuning1ByteIterator = setTuning1ByteHashMap.iterator();
              dQDelayArray = new int[8];

              while (tuning1ByteIterator.hasNext()) {
                tuning1ByteEntry = tuning1ByteIterator.next();

                if (tuning1ByteEntry.getKey() != null) {
                  log.debug("[DDR PANEL] Byte: " + u + ", bit: " + tuning1ByteEntry.getKey() + ", DQS Value: "
                      + tuning1ByteEntry.getValue());
                  dQDelayArray[tuning1ByteEntry.getKey()] = tuning1ByteEntry.getValue();
                }
              }

              setTuning2ByteHashMap = tuning2ByteHashMap[u].entrySet();
              tuning2ByteIterator = setTuning2ByteHashMap.iterator();

              while (tuning2ByteIterator.hasNext()) {
                tuning2ByteEntry = tuning2ByteIterator.next();

                if (tuning2ByteEntry.getKey() != null) {
                  log.debug("[DDR PANEL] Byte: " + u + " Key: " + tuning2ByteEntry.getKey() + "Value: "
                      + tuning2ByteEntry.getValue());
                }
              }
              ddrTuningParameters.setBitDqDelayParameters(u, dQDelayArray);
              ddrTuningParameters.setDQSTuningParameters(u, tuning2ByteEntry.getValue(), tuning2ByteEntry.getKey());
            }

            JTextArea textArea = new JTextArea();
            textArea.setEditable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            JScrollPane scrollPane = new JScrollPane(textArea);
            JLabel myLabel = new JLabel();
            myLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
            textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());
            // Remove the border
            textArea.setBorder(BorderFactory.createEmptyBorder());
            JFrame parent = new JFrame();

            textArea.setBackground(textArea.getBackground());
            JOptionPane optionPane = null;
            JDialog dialog = null;
            Object[] options = new Object[] { "OK" };

            int status = ddrUpdateTuningRegisters.updateRegisters();

            String verdict;
            switch (status) {
              case DdrConstants.TUNING_PARAM_WRITE_OK:
                verdict = "Tuning parameters successfully saved to current DDR configuration.\n"
                    + "You can check changes in the STM32CubeMx 'Configuration' tab, ‘DDR Configuration' block,\n"
                    + "and the ‘DDR tuning' tab.";
                myLabel.setText(verdict);
                textArea.setText(myLabel.getText());
                optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
                    null, options, options[0]);
                optionPane.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(30.0)));
                dialog = optionPane.createDialog(parent, "DDR Test Suite Info");
                dialog.setIconImage(MXGuiUtils.getApplicationIcon());
                if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                    || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
                  saveTuningConfigurationBtn.setEnabled(false);
                }
                outputPanel.printDdrMessage("DDR tuning results saved to current DDR configuration");
                break;

              case DdrConstants.TUNING_PARAM_WRITE_KO_NOCONFIG:
                verdict = "Tuning parameters have not been saved to current DDR configuration.\n"
                    + "Please ensure you have a valid configuration opened with high level DDR settings correctly filled in.";
                myLabel.setText(verdict);
                textArea.setText(myLabel.getText());
                optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE);
                dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
                dialog.setIconImage(MXGuiUtils.getApplicationIcon());
                if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                    || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
                  saveTuningConfigurationBtn.setEnabled(false);
                }
                outputPanel.printDdrMessage("DDR tuning results NOT saved to current DDR configuration because no configuration opened");
                break;

              case DdrConstants.TUNING_PARAM_WRITE_KO_NODETAILS:

                verdict = "Tuning Param Write KO No Details";
                myLabel.setText(verdict);
                textArea.setText(myLabel.getText());
                optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE);
                outputPanel.printDdrMessage("DDR tuning results NOT saved to current DDR configuration");
                dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
                dialog.setIconImage(MXGuiUtils.getApplicationIcon());
                if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                    || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
                  saveTuningConfigurationBtn.setEnabled(false);
                }
                break;

              default:
                log.debug("[DDR PANEL] Update parameters status is unknown and not handled");
            }

            dialog.setResizable(true);
            dialog.setVisible(true);
            parent.dispose();
            log.trace("[DDR PANEL] optionPane.getOptionType(): " + optionPane.getOptionType());
            if (optionPane.getOptionType() == JOptionPane.YES_NO_CANCEL_OPTION) {
              saveTuningConfigurationBtn.setEnabled(false);
            }
          }
        }.start();
      }
    });

  }

  /**
   * build tables for tuning test
   */
  public void buildTables() {

    tuning1ByteHashMap = new Map[byteCount];
    tuning2ByteHashMap = new Map[byteCount];
    /**
     * enable field to store retrieved value from peripheral and update peripheral with new parameters
     */
    ddrTuningParameters = new DdrTuningParameters();
    ddrUpdateTuningRegisters = new DdrUpdateTuningRegisters(ddrTuningParameters);
    /**
     * create table according to number of byte
     */
    infoLabel.setVisible(false);
    taskPaneContainer.setVisible(false);
    tuning1AllBytePanel = new JPanel();
    BoxLayout tuning1AllBytePanelBoxLayout = new BoxLayout(tuning1AllBytePanel, BoxLayout.PAGE_AXIS);
    tuning1AllBytePanel.setLayout(tuning1AllBytePanelBoxLayout);
    // Add border to the tables for a better display
    tuning1AllBytePanel.setBorder(BorderFactory.createEmptyBorder(0, 14, 14, 14));
    tuning1ModelTableArray = new DefaultTableModel[byteCount];
    tuning1ByteTableArray = new JXTable[byteCount];
    tuning1ByteLabelArray = new JLabel[byteCount];
    tuning1ToolTipInfoLabelArray = new JLabel[byteCount];
    tuning1ByteInfoPanelArray = new JPanel[byteCount];
    subPanelArray = new JPanel[byteCount];
    tuning1ByteTablePanelArray = new JPanel[byteCount];
    tuning1ByteColumnHeader = new Double[byteCount];
    outputPaneMsg = new ArrayList<String>();

    /** Build tables for Deskew tests **/
    for (tuning1TableNumber = 0; tuning1TableNumber < byteCount; tuning1TableNumber++) {

      // Write column table headers
      tuning1ByteTableArray[tuning1TableNumber] = new JXTable();
      tuning1ModelTableArray[tuning1TableNumber] = new DefaultTableModel();
      tuning1ByteTableArray[tuning1TableNumber].setModel(tuning1ModelTableArray[tuning1TableNumber]);
      for (tuning1ColumnNumber = 0; tuning1ColumnNumber < 9; tuning1ColumnNumber++) {
        tuning1ModelTableArray[tuning1TableNumber].addColumn(tuning1ColumnNameStringArray[tuning1ColumnNumber]);
      }
      // set the column header labels, DQS in the middle column
      String[] refColHeaderNameString = new String[] { "", "", "", "", "DQS", "", "", "", "" };
      tuning1ModelTableArray[tuning1TableNumber].setColumnIdentifiers(refColHeaderNameString);

      HeaderRenderDefault headerRendererDefault = new HeaderRenderDefault();
      tuning1ByteTableArray[tuning1TableNumber].getTableHeader().setDefaultRenderer(headerRendererDefault);

      // Mark the DQS column with a different header renderer
      HeaderRender headerRendererDQS = new HeaderRender();
      tuning1ByteTableArray[tuning1TableNumber].getColumnModel().getColumn(4).setHeaderRenderer(headerRendererDQS);
      tuning1ByteTableArray[tuning1TableNumber].putClientProperty("useDTCRColorMemoryHack", false);

      // Add some table properties
      tuning1ByteTableArray[tuning1TableNumber].setRowSelectionAllowed(false);
      tuning1ByteTableArray[tuning1TableNumber].setFillsViewportHeight(true);
      tuning1ByteTableArray[tuning1TableNumber].getTableHeader().setReorderingAllowed(false);
      tuning1ByteTableArray[tuning1TableNumber].getTableHeader().setEnabled(false);
      tuning1ByteTableArray[tuning1TableNumber].setEditable(false);
      tuning1ByteTableArray[tuning1TableNumber].getTableHeader().setResizingAllowed(true);

      // set Byte information panels
      tuning1ToolTipInfoLabelArray[tuning1TableNumber] = new JLabel("", IconsList.Info.getIcon(STGuiConst
          .resizeInt(15.0)), JLabel.CENTER);
      tuning1ByteLabelArray[tuning1TableNumber] = new JLabel("<html><b>Byte" + tuning1TableNumber + "</b>"
          + "&nbsp;&nbsp(ps)</html>");
      tuning1ByteLabelArray[tuning1TableNumber].setVerticalTextPosition(JLabel.CENTER);
      tuning1ByteLabelArray[tuning1TableNumber].setHorizontalTextPosition(JLabel.RIGHT);

      tuning1ToolTipInfoLabelArray[tuning1TableNumber]
          .setToolTipText("<html>This table shows the 8 bits of selected byte. During the Deskew operation, the<br>"
              + "DQS signal is moved to check first failure. Red cell indicates location of first <br>"
              + "failure when DQS is move on right direction. Tuning allows to compensate up to 3<br>"
              + "delay ‘unit’ and thus increase the margin for considered bit’. If all red cells are<br>located on the rightest column, this means your design is perfect, nothing to<br>compensate !”<br>"
              + "</html>");
      tuning1ByteLabelArray[tuning1TableNumber].setHorizontalAlignment(SwingConstants.LEFT);
      tuning1ByteLabelArray[tuning1TableNumber].setFont(STFonts.getFONT_MEDIUM_REGULAR());
      subPanelArray[tuning1TableNumber] = new JPanel();
      subPanelArray[tuning1TableNumber].setLayout(new FlowLayout(FlowLayout.RIGHT));
      JPanel newPanel = new JPanel();
      newPanel.add(tuning1ToolTipInfoLabelArray[tuning1TableNumber]);
      newPanel.add(tuning1ByteLabelArray[tuning1TableNumber]);
      subPanelArray[tuning1TableNumber].add(newPanel);

      tuning1ByteInfoPanelArray[tuning1TableNumber] = new JPanel();
      tuning1ByteInfoPanelArray[tuning1TableNumber].setLayout(new BorderLayout());
      tuning1ByteInfoPanelArray[tuning1TableNumber].add(subPanelArray[tuning1TableNumber], BorderLayout.WEST);

      // set tables
      tuning1ByteTablePanelArray[tuning1TableNumber] = new JPanel();
      tuning1ByteTablePanelArray[tuning1TableNumber].setLayout(new BorderLayout());
      tuning1ByteTablePanelArray[tuning1TableNumber].add(tuning1ByteInfoPanelArray[tuning1TableNumber],
          BorderLayout.NORTH);
      tuning1ByteTablePanelArray[tuning1TableNumber].add(tuning1ByteTableArray[tuning1TableNumber],
          BorderLayout.SOUTH);
      tuning1ByteTablePanelArray[tuning1TableNumber].setVisible(false);

      // set the tuning1AllBytePanel containing all tables
      tuning1AllBytePanel.add(tuning1ByteTablePanelArray[tuning1TableNumber]);

    }

    tuning2AllBytePanel = new JPanel();
    BoxLayout tuning2AllBytePanelBoxLayout = new BoxLayout(tuning2AllBytePanel, BoxLayout.PAGE_AXIS);
    tuning2AllBytePanel.setLayout(tuning2AllBytePanelBoxLayout);
    // Add border to the tables for a better display
    tuning2AllBytePanel.setBorder(BorderFactory.createEmptyBorder(0, 14, 14, 14));

    tuning2ModelTableArray = new DefaultTableModel[byteCount];
    tuning2ByteTableArray = new JXTable[byteCount];
    tuning2ByteLabelArray = new JLabel[byteCount];
    tuning2ByteInfoPanelArray = new JPanel[byteCount];
    tuning2ByteTablePanelArray = new JPanel[byteCount];
    tuning2ByteColumnHeader = new Double[byteCount];

    /** Build tables for Centering tests **/
    for (tuning2TableNumber = 0; tuning2TableNumber < byteCount; tuning2TableNumber++) {

      /**
       * Centering table
       */
      // write column table headers
      tuning2ModelTableArray[tuning2TableNumber] = new DefaultTableModel();
      for (tuning2ColumnNumber = 0; tuning2ColumnNumber < 15; tuning2ColumnNumber++) {
        tuning2ModelTableArray[tuning2TableNumber].addColumn(tuning2ColumnNameStringArray[tuning2ColumnNumber]);
      }
      tuning2ByteTableArray[tuning2TableNumber] = new JXTable();
      tuning2ByteTableArray[tuning2TableNumber].setModel(tuning2ModelTableArray[tuning2TableNumber]);
      tuning2ByteTableArray[tuning2TableNumber].getTableHeader().setReorderingAllowed(false);
      tuning2ByteTableArray[tuning2TableNumber].getTableHeader().setEnabled(false);
      tuning2ByteTableArray[tuning2TableNumber].setCellSelectionEnabled(false);
      tuning2ByteTableArray[tuning2TableNumber].setEditable(false);
      tuning2ByteTableArray[tuning2TableNumber].getTableHeader().setResizingAllowed(true);
      HeaderRenderDefault headerRendererDefault = new HeaderRenderDefault();
      tuning2ByteTableArray[tuning2TableNumber].getTableHeader().setDefaultRenderer(headerRendererDefault);

      // set Byte information panels
      tuning2ByteLabelArray[tuning2TableNumber] = new JLabel("<html><b>Byte" + tuning2TableNumber + "</b>"
          + "&nbsp;&nbsp(ps)</html>");
      tuning2ByteLabelArray[tuning2TableNumber].setBorder(BorderFactory.createEmptyBorder(7, 45, 3, 5));
      tuning2ByteLabelArray[tuning2TableNumber].setVerticalTextPosition(JLabel.CENTER);
      tuning2ByteLabelArray[tuning2TableNumber].setHorizontalAlignment(SwingConstants.LEFT);
      tuning2ByteLabelArray[tuning2TableNumber].setFont(STFonts.getFONT_MEDIUM_REGULAR());
      tuning2ByteInfoPanelArray[tuning2TableNumber] = new JPanel();
      tuning2ByteInfoPanelArray[tuning2TableNumber].setLayout(new BorderLayout());
      tuning2ByteInfoPanelArray[tuning2TableNumber].add(tuning2ByteLabelArray[tuning2TableNumber], BorderLayout.WEST);

      // set tables
      tuning2ByteTablePanelArray[tuning2TableNumber] = new JPanel();
      tuning2ByteTablePanelArray[tuning2TableNumber].setLayout(new BorderLayout());
      tuning2ByteTablePanelArray[tuning2TableNumber].add(tuning2ByteInfoPanelArray[tuning2TableNumber],
          BorderLayout.NORTH);
      tuning2ByteTablePanelArray[tuning2TableNumber].add(tuning2ByteTableArray[tuning2TableNumber],
          BorderLayout.SOUTH);
      tuning2ByteTablePanelArray[tuning2TableNumber].setVisible(false);

      // set the tuning2AllBytePanel containing all tables
      tuning2AllBytePanel.add(tuning2ByteTablePanelArray[tuning2TableNumber]);
    }

  }

  /**
   * Create the task pane and set it collapsed after result is received from the target
   * 
   * @param indexTuningTest
   */
  public void createTaskPane(int indexTuningTest) {

    taskPaneArray[indexTuningTest] = new JXTaskPane();
    taskPaneArray[indexTuningTest].setIcon(IconsList.OnGoing.getIcon(STGuiConst
        .resizeInt(20.0)));
    taskPaneArray[indexTuningTest].setCollapsed(false);
    ((JComponent) taskPaneArray[indexTuningTest].getContentPane()).setBorder(BorderFactory.createEmptyBorder());

    taskPaneContainer.add(taskPaneArray[indexTuningTest]);
    taskPaneContainer.setVisible(true);
    tuningBottomPanel.add(taskPaneContainer);
    taskPaneArray[indexTuningTest].setVisible(true);
    /**
     * manage specificity related to current tuning test
     */
    executeTuningTestsList(tuningTestEntry.getKey(), tuningTestEntry.getValue());

    /**
     * Read Gate
     */
    if (tuningTestEntry.getKey() == 0) {

      taskPaneArray[indexTuningTest].setTitle("DQS Gating");
      JPanel tuningTest1Panel = new JPanel(new BorderLayout());
      tuningTest1Panel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
      tuningTest1Panel.setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
      tuningTest1Label = new JLabel(result, JLabel.LEFT);
      tuningTest1Label.setHorizontalAlignment(SwingConstants.LEFT);

      tuningTest1Label.setVisible(true);
      tuningTest1Panel.add(tuningTest1Label);
      taskPaneArray[indexTuningTest].add(tuningTest1Panel);
      taskPaneArray[indexTuningTest]
          .setToolTipText("<html>‘DQS Gating’:  “The purpose of read DQS gating training is to adjust the timing of the internal gating signal<br>"
              + "for DQS signal, so that pseudo edges (dues to glitches) and post/preamble periods are eliminated.<br>"
              + "This step is mandatory to carry on the Bit Deskew step.<br>"
              + "</html>");

      outputPanel.printDdrMessage("DDR Tuning step 1 (Read DQS Gating) done");

    }
    /**
     * Bit de-skew
     */
    if (tuningTestEntry.getKey() == 1) {

      taskPaneArray[indexTuningTest].setTitle("Bit Deskew");
      taskPaneArray[indexTuningTest]
          .setToolTipText("<html>‘Bit Deskew’: “The purpose of bit Deskew (aka ‘per bit deskew’) is to find and correct any skew between<br>"
              + "bit signals within each data byte, and then align the strobe within the center of that signal.<br>"
              + "This technique increases margins. <br>"
              + "This step start with an optimum DQS strobe placement in skewed data. <br>"
              + "Typically, ‘Bit Deskew’ allows to compensate minor PCB design issues linked to different bit lane lengths”<br>"
              + "</html>");

      for (tuning1TableNumber = 0; tuning1TableNumber < byteCount; tuning1TableNumber++) {
        tuning1ByteTableArray[tuning1TableNumber]
            .setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
        tuning1ByteTableArray[tuning1TableNumber].setGridColor(STGraphicChart.White.getColor());
        tuning1ByteTableArray[tuning1TableNumber]
            .setBorder(BorderFactory.createLineBorder(STGraphicChart.White.getColor()));
        tuning1ByteTablePanelArray[tuning1TableNumber].setBackground(taskPaneArray[indexTuningTest].getContentPane()
            .getBackground());
        tuning1ByteInfoPanelArray[tuning1TableNumber]
            .setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
        tuning1AllBytePanel.setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
        subPanelArray[tuning1TableNumber].setBackground(taskPaneArray[indexTuningTest].getContentPane()
            .getBackground());
      }

      taskPaneArray[indexTuningTest].add(tuning1AllBytePanel);

      outputPanel.printDdrMessage("DDR Tuning step 2 (Bit Deskew) done");
    }

    if (tuningTestEntry.getKey() == 2) {

      taskPaneArray[indexTuningTest].setTitle("Eye Centering");
      taskPaneArray[indexTuningTest]
          .setToolTipText("<html>‘Eye Centering’: “The purpose of Eye Centering is to find middle point of data valid window so that date is sampled/generated<br>"
              + "in optimum position for read/write cycles. <br>"
              + "This is the final step of tuning operation”<br>"
              + "</html>");

      for (tuning2TableNumber = 0; tuning2TableNumber < byteCount; tuning2TableNumber++) {
        tuning2ByteTableArray[tuning2TableNumber]
            .setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
        tuning2ByteTableArray[tuning2TableNumber].setGridColor(STGraphicChart.White.getColor());
        tuning2ByteTableArray[tuning2TableNumber]
            .setBorder(BorderFactory.createLineBorder(STGraphicChart.White.getColor()));
        tuning2ByteTablePanelArray[tuning2TableNumber].setBackground(taskPaneArray[indexTuningTest].getContentPane()
            .getBackground());
        tuning2ByteInfoPanelArray[tuning2TableNumber]
            .setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
        tuning2AllBytePanel.setBackground(taskPaneArray[indexTuningTest].getContentPane().getBackground());
      }

      taskPaneArray[indexTuningTest].add(tuning2AllBytePanel);
      outputPanel.printDdrMessage("DDR Tuning step 3 (Eye Centering) done");
    }

    while (result == "") {
      getResult();
      try {
        Thread.sleep(10);
      } catch (InterruptedException ex) {
        log.error("interrupted");
      }
    }

    /**
     * Tuning test execution: success
     */
    if (result.contains("Pass") && abortTuning == true) {

      taskPaneArray[indexTuningTest].setIcon(IconsList.ConfigOK.getIcon(STGuiConst
          .resizeInt(20.0)));

      if (tuningTestEntry.getValue().contains("Read DQS gating")) {

        tuningTest1Label.setText("  DQS Gating has been done successfully");
      }

      log.trace("[DDR PANEL] Stop Tuning Timer: " + timerId);
      stopTuningTimer(0);
      tuningProgressIndication++;
      progressBar.setValue(tuningProgressIndication);

      if (tuningTestEntry.getValue().contains("Eye Centering")) {

        log.trace("[DDR PANEL] Active timer: + " + getActiveTuningTimer());
        log.trace("[DDR PANEL] timerId: + " + timerId);
        log.trace("[DDR PANEL] Stop Tuning Timer: " + timerId);
        stopTuningTimer(timerId);
        creator.unlockTab();
        startTuningTestExecutionBtn.setEnabled(true);
        saveTuningConfigurationBtn.setEnabled(true);
        progressBar.setVisible(false);
        content.setVisible(false);
        runningframe.dispose();
        content.remove(progressBar);
        mouseCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(mouseCursor);
        startTuningTestExecutionBtn.setText("Start Tuning");
        startTuningTestExecutionBtn.remove(content);
        abortTuning = false;
        handleSavingListener(true);
        outputPanel.printDdrMessage("Tuning operation successful, below are the tuning result details:");
        Iterator<String> it = outputPaneMsg.iterator();
        while (it.hasNext()) {
          outputPanel.printDdrMessage(it.next());
        }
        creator.boardConnectionPanel.startUartPolling();
        creator.boardConnectionPanel.setTuningIsOngoing(false);
      }
    }
    /**
     * Tuning test execution: fail
     */
    else {
      log.info("[DDR PANEL] Tuning result: " + result + " for " + indexTuningTest);
      taskPaneArray[indexTuningTest].setIcon(IconsList.PeriphError.getIcon(STGuiConst
          .resizeInt(20.0)));
      saveTuningConfigurationBtn.setEnabled(false);
      log.warn("[DDR PANEL] Abort Tuning test execution");

      stopTuningExecution = true;

      startTuningTestExecutionBtn.setEnabled(true);
      progressBar.setVisible(false);
      content.setVisible(false);
      runningframe.dispose();
      content.remove(progressBar);
      mouseCursor = new Cursor(Cursor.DEFAULT_CURSOR);
      setCursor(mouseCursor);
      startTuningTestExecutionBtn.setText("Start Tuning");
      startTuningTestExecutionBtn.remove(content);
      log.trace("[DDR PANEL] Stop Tuning Timer: " + timerId);
      stopTuningTimer(timerId);

      JTextArea textArea = new JTextArea();
      textArea.setEditable(false);
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      JScrollPane scrollPane = new JScrollPane(textArea);
      JLabel myLabel = new JLabel();
      myLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
      JFrame parent = new JFrame();

      textArea.setBackground(textArea.getBackground());
      textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());
      // Remove the border
      textArea.setBorder(BorderFactory.createEmptyBorder());

      JOptionPane optionPane;

      /** Manage Interrupt by user **/
      if (result.contains("Tuning execution has been aborted: [interrupted at byte ")) {
        myLabel.setText("The Tuning parameters could not be propagated to the current DDR configuration.");
        textArea.setText(myLabel.getText());
        Object[] options = new Object[] { "OK" };
        optionPane = new JOptionPane(scrollPane, JOptionPane.WARNING_MESSAGE,
            JOptionPane.YES_NO_OPTION, null, options, options[0]);
        if (optionPane.getOptionType() == JOptionPane.OK_OPTION) {
          log.info("[DDR PANEL] OK choice");
        }
        else {
          log.info("[DDR PANEL] clear tuning results");

        }

      }
      /** Manage any other issue than interruption **/
      else {
        Object[] options = new Object[] { "OK" };
        myLabel.setText("The Tuning parameters could not be propagated to the current DDR configuration."
            + "A failure has been detected while trying to tune." + result);
        textArea.setText(myLabel.getText());
        optionPane = new JOptionPane(scrollPane, JOptionPane.WARNING_MESSAGE,
            JOptionPane.YES_NO_OPTION, null, options, options[0]);
        if (optionPane.getOptionType() == JOptionPane.OK_OPTION) {
          log.info("[DDR PANEL] OK choice");
          clearTuningResult();
        }
        else {
          // clear tuning result
          log.info("[DDR PANEL] clear tuning results");
          clearTuningResult();

        }
      }
      optionPane.setPreferredSize(new Dimension(450, 100));
      JDialog dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
      dialog.setIconImage(MXGuiUtils.getApplicationIcon());
      dialog.setResizable(true);
      dialog.setVisible(true);
      parent.dispose();
      creator.boardConnectionPanel.startUartPolling();
      creator.boardConnectionPanel.setTuningIsOngoing(false);
      creator.unlockTab();
    }

    // close the task pane
    taskPaneArray[indexTuningTest].setCollapsed(true);
    result = "";

  }

  public String getResult() {
    log.trace("[DDR PANEL] result: " + result);
    return result;
  }

  /**
   * List all Tuning tests to perform
   * 
   * @param tuningTests
   */
  public void writeTuningTestsList(String tuningTests) {
    log.info("[DDR PANEL] Tuning Tests List: " + tuningTests);
    String s[] = tuningTests.split(":"); // splits the string based on string
    log.debug("[DDR PANEL] Tuning Tests List: " + tuningTests);

    if (tuningTests.contains("tuning")) {
      log.info("[DDR PANEL] Number of tuning test: " + s[1]);
    }

    else {
      tuning1TestHashMap.put(tuningTestIndex, s[1]); // input the value of string array after the : in the hashmap
      tuningTestIndex++;
      if (tuningTests.contains("Bist config")) {
        startTuningTestExecutionBtn.setVisible(true); // unmask start tuning test button
        infoLabel.setVisible(true);
        saveTuningConfigurationBtn.setVisible(true);
        saveTuningConfigurationBtn.setEnabled(false);
      }
    }
  }

  /**
   * Send command to board to run a tuning test
   * 
   * @param testNumber
   * @param tuningTests
   */

  public String executeTuningTestsList(int testNumber, String tuningTests) {

    this.tuningTests = tuningTests;
    if (tuningTests.equals("Eye Training")) {
      this.tuningTests = tuningTests = "Eye Centering";
    }
    log.info("[DDR PANEL] Tuning test number: " + testNumber + ": " + tuningTests);
    saveTuningConfigurationBtn.setEnabled(false);
    creator.boardConnectionPanel.runTuningTest(testNumber, tuningTests);
    return tuningTests;
  }

  /**
   * write result of tuning test
   * 
   * @param result
   */

  public void writeUpdateTuningTestResult(String result) {

    this.result = result;
  }

  /**
   * write results for specific byte during tuning test execution
   * 
   * @param byteInfo
   */
  public void writeByteInfo(String byteInfo) {

    int byteNumberPosition = 5;
    int unitPosition = 19;
    int phasePosition = 30;
    int bitPosition = 12;
    int dQDelayPosition = 26;

    log.trace("[DDR PANEL] byteInfo from target: " + byteInfo);
    log.trace("[DDR PANEL] Current tuning test execution is for: " + tuningTests);

    int currentTimer;
    if (getActiveTuningTimer() == 0) {
      currentTimer = 0;
      timerId = 1;
    }
    else {
      currentTimer = 1;
      timerId = 0;
    }
    log.trace("[DDR PANEL] Start Tuning Timer: " + timerId);
    startTuningTimer(timerId);
    log.trace("[DDR PANEL] Stop Tuning Timer: " + currentTimer);
    stopTuningTimer(currentTimer);

    if ("Bit de-skew".equals(tuningTests)) {
      tuning1 = true;
    }

    if (tuning1 == true) {

      if (byteInfo.contains("DQS unit")) {

        /**
         * check byte information is in the acceptable format
         */
        if (byteInfo.length() > byteNumberPosition) {
          tuning1ByteNumber = Character.getNumericValue(byteInfo.charAt(byteNumberPosition));
        }
        else {
          log.info("[DDR PANEL] Byte number can not be found");
        }

        int byteNumberPhaseUnitStatus;
        if (tuning1ByteNumber != 0 && tuning1ByteNumber != 1 && tuning1ByteNumber != 2 && tuning1ByteNumber != 3) {
          byteNumberPhaseUnitStatus = -1;
          log.info("[DDR PANEL] Byte number is not consistent, tuning can not be performed");
        }
        else {
          byteNumberPhaseUnitStatus = 0;
        }

        if (byteInfo.length() > unitPosition) {
          tuning1Unit = Character.getNumericValue(byteInfo.charAt(unitPosition));
        }
        else {
          log.info("[DDR PANEL] Unit information can not be found");
        }

        int unitStatus;
        if (tuning1Unit != 0 && tuning1Unit != 1 && tuning1Unit != 2 && tuning1Unit != 3 && tuning1Unit != 4
            && tuning1Unit != 5 && tuning1Unit != 6 && tuning1Unit != 7) {
          unitStatus = -1;
          log.info("[DDR PANEL] Unit information is not consistent, tuning can not be performed");
        }
        else {
          unitStatus = 0;
        }

        if (byteInfo.length() > phasePosition) {
          tuning1Phase = Character.getNumericValue(byteInfo.charAt(phasePosition));
        }
        else {
          log.info("[DDR PANEL] Phase information can not be found");
        }

        int phaseStatus;
        if (tuning1Phase != 0 && tuning1Phase != 1 && tuning1Phase != 2 && tuning1Phase != 3 && tuning1Phase != 4
            && tuning1Phase != 5 && tuning1Phase != 6) {
          phaseStatus = -1;
          log.info("[DDR PANEL] Phase information is not consistent, tuning can not be performed");
        }
        else {
          phaseStatus = 0;
        }

        log.info("[DDR PANEL] Byte number: " + tuning1ByteNumber + ", unit value: " + tuning1Unit + ", phase value: "
            + tuning1Phase);
        outputPaneMsg.add("Byte: " + tuning1ByteNumber + ", DQS unit value: " + tuning1Unit + ", DQS phase value: "
            + tuning1Phase);

        if (byteNumberPhaseUnitStatus == 0 && unitStatus == 0 && phaseStatus == 0) {
          getTuning1DqsColumnValue(tuning1ByteNumber, tuning1Phase, creator.boardConnectionPanel.getFrequencyDouble(),
              tuning1Unit);
        }
      }

      /** handle results for dq delay **/
      else {
        // look for byte number in byteInfo
        if (byteInfo.length() > byteNumberPosition) {
          tuning1ByteNumber = Character.getNumericValue(byteInfo.charAt(byteNumberPosition));
        }
        else {
          log.info("[DDR PANEL] Byte number can not be found");
        }

        int byteStatus;
        if (tuning1ByteNumber != 0 && tuning1ByteNumber != 1 && tuning1ByteNumber != 2 && tuning1ByteNumber != 3) {
          byteStatus = -1;
          log.info("[DDR PANEL] Byte number is not consistent, tuning can not be performed");
        }
        else {
          byteStatus = 0;
        }

        // look for bit number in byteInfo
        if (byteInfo.length() > bitPosition) {
          tuning1BitNumber = Character.getNumericValue(byteInfo.charAt(bitPosition));
        }
        else {
          log.info("[DDR PANEL] Bit number can not be found");
        }

        int bitStatus;
        if (tuning1BitNumber != 0 && tuning1BitNumber != 1 && tuning1BitNumber != 2 && tuning1BitNumber != 3
            && tuning1BitNumber != 4 && tuning1BitNumber != 5 && tuning1BitNumber != 6 && tuning1BitNumber != 7) {
          bitStatus = -1;
          log.info("[DDR PANEL] Bit number is not consistent");
        }
        else {
          bitStatus = 0;
        }

        // look for dQDelay number in byteInfo
        if (byteInfo.length() > dQDelayPosition) {
          dQDelay = Character.getNumericValue(byteInfo.charAt(dQDelayPosition));
        }
        else {
          log.info("[DDR PANEL] DQ Delay information can not be found");
        }

        int dQDelayStatus;
        if (dQDelay >= 0) {
          dQDelayStatus = 0;
        }
        else {
          dQDelayStatus = -1;
          log.info("[DDR PANEL] dQDelay is not consistent");
        }

        // Initialize map at the beginning of each byte
        if (tuning1BitNumber == 0) {
          tuning1ByteHashMap[tuning1ByteNumber] = new HashMap<Integer, Integer>();
        }

        if (byteStatus == 0 && bitStatus == 0 && dQDelayStatus == 0) {
          createTuning1ByteHashMap(tuning1ByteNumber, dQDelay);
        }
        else {
          JOptionPane.showMessageDialog(creator.panelFullScreen, "Tuning can not be performed", "DDR Test Suite Error",
              JOptionPane.ERROR_MESSAGE);
          result = "Failed to perform tuning tests";
        }
        log.info("[DDR PANEL] Byte: " + tuning1ByteNumber + " bit: " + tuning1BitNumber + " DQS delay: " + dQDelay);

        outputPaneMsg.add("Byte: " + tuning1ByteNumber + ", bit: " + tuning1BitNumber + ", DQ delay: " + dQDelay);
      }
    }

    if ("Eye Centering".equals(tuningTests)) {
      tuning2 = true;
    }

    if (tuning2 == true && byteInfo.contains("DQS unit")) {
      log.info("[DDR PANEL] byteInfo from target: " + byteInfo);

      /**
       * check byte information is in the acceptable format
       */
      if (byteInfo.length() > byteNumberPosition) {
        tuning2ByteNumber = Character.getNumericValue(byteInfo.charAt(byteNumberPosition));
      }
      else {
        log.info("[DDR PANEL] Byte number can not be found");
      }

      int dQSTrimByteStatus;
      if (tuning2ByteNumber != 0 && tuning2ByteNumber != 1 && tuning2ByteNumber != 2 && tuning2ByteNumber != 3) {
        dQSTrimByteStatus = -1;
        log.info("[DDR PANEL] Byte number is not consistent");
      }
      else {
        dQSTrimByteStatus = 0;
      }

      // look for Unit information in byteInfo
      if (byteInfo.length() > unitPosition) {
        tuning2Unit = Character.getNumericValue(byteInfo.charAt(unitPosition));
      }
      else {
        log.info("[DDR PANEL] Unit information can not be found");
      }

      int dQSTrimUnitStatus;
      if (tuning2Unit != 0 && tuning2Unit != 1 && tuning2Unit != 2 && tuning2Unit != 3 && tuning2Unit != 4
          && tuning2Unit != 5 && tuning2Unit != 6 && tuning2Unit != 7) {
        dQSTrimUnitStatus = -1;
        log.info("[DDR PANEL] Unit is not consistent");
      }
      else {
        dQSTrimUnitStatus = 0;
        log.debug("[DDR PANEL] unit value: " + tuning2Unit);
        outputPaneMsg.add("Byte: " + tuning2ByteNumber + ", DQS unit value: " + tuning2Unit);
      }
      // look for phase information in byteInfo
      if (byteInfo.length() > phasePosition) {
        tuning2Phase = Character.getNumericValue(byteInfo.charAt(phasePosition));
      }
      else {
        log.info("[DDR PANEL] Phase information can not be found");
      }

      int dQSTrimPhaseStatus;
      if (tuning2Phase != 0 && tuning2Phase != 1 && tuning2Phase != 2 && tuning2Phase != 3 && tuning2Phase != 4
          && tuning2Phase != 5 && tuning2Phase != 6) {
        dQSTrimPhaseStatus = -1;
        log.info("[DDR PANEL] Phase is not consistent");
      }
      else {
        dQSTrimPhaseStatus = 0;
        log.debug("[DDR PANEL] phase value: " + tuning2Phase);
        outputPaneMsg.add("Byte: " + tuning2ByteNumber + ", DQS phase value: " + tuning2Phase);
      }

      if (dQSTrimByteStatus == 0 && dQSTrimUnitStatus == 0 && dQSTrimPhaseStatus == 0) {
        tuning2ByteHashMap[tuning2ByteNumber] = new HashMap<Integer, Integer>();
        createTuning2ByteHashMap(tuning2ByteNumber, tuning2Unit, tuning2Phase);
        getTuning2ColumnValue(tuning2ByteNumber, tuning2Phase, creator.boardConnectionPanel.getFrequencyDouble(),
            tuning2Unit);
      }
      else {
        JOptionPane.showMessageDialog(creator.panelFullScreen, "Tuning can not be performed", "DDR Test Suite Error",
            JOptionPane.ERROR_MESSAGE);
        result = "Failed to perform tuning tests";
      }
    }
  }

  /**
   * Create a map for each byte when uart responds
   * 
   * @param byteNumber
   * @param dQDelay
   */
  public void createTuning1ByteHashMap(int byteNumber, int dQDelay) {

    this.dQDelay = dQDelay;
    tuning1ByteNumber = byteNumber;
    tuning1Number = byteNumber;

    // Store the delay value corresponding to given bit
    tuning1ByteHashMap[byteNumber].put(tuning1BitNumber, dQDelay);

    if (tuning1BitNumber == 7) {
      tuning1ModelTableArray[tuning1ByteNumber].addRow(columnNameString);
      tuning1 = false;

      try {
      SwingUtilities.invokeAndWait(new Runnable() {

        @Override
        public void run() {

          setTuning1ByteHashMap = tuning1ByteHashMap[tuning1Number].entrySet();
          tuning1ByteIterator = setTuning1ByteHashMap.iterator();

          while (tuning1ByteIterator.hasNext()) {
            tuning1ByteEntry = tuning1ByteIterator.next();
            if (tuning1ByteEntry.getKey() != null) {
              rowLabelArrayList[tuning1ByteEntry.getKey()] = new ArrayList<JLabel>();
              int k;
              for (k = 0; k < 3; k++) {
                log.trace("[DDR PANEL] Bit: " + tuning1ByteEntry.getKey() + " k: " + k + " red");
                rowLabelArrayList[tuning1ByteEntry.getKey()].add(k, red);
              }
              int l;
              for (l = k; l < 4; l++) {
                log.trace("[DDR PANEL] Bit: " + tuning1ByteEntry.getKey() + " l: " + l + " gray");
                rowLabelArrayList[tuning1ByteEntry.getKey()].add(l, gray);
              }
              int n;
              for (n = l; n < 4 + tuning1ByteEntry.getValue(); n++) {
                log.trace("[DDR PANEL] Bit: " + tuning1ByteEntry.getKey() + " n: " + n + " red");
                rowLabelArrayList[tuning1ByteEntry.getKey()].add(n, red);
              }
              for (int m = n; m < 8; m++) {
                log.trace("[DDR PANEL] Bit: " + tuning1ByteEntry.getKey() + " m: " + m + " green");
                rowLabelArrayList[tuning1ByteEntry.getKey()].add(m, green);
              }

              // Write deskew tuning info
              tuning1ModelTableArray[tuning1Number].addRow(new Object[] { "bit" + tuning1ByteEntry.getKey().toString(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(0).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(1).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(2).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(3).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(4).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(5).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(6).getText(),
                  rowLabelArrayList[tuning1ByteEntry.getKey()].get(7).getText() });
            }
          }
          TuningCellRenderDefault rowRendererDefault = new TuningCellRenderDefault();

          for (int i = 0; i < tuning1ByteTableArray[tuning1Number].getColumnCount(); i++) {
            TableColumn columnDefault = tuning1ByteTableArray[tuning1Number].getColumnModel().getColumn(i);
            columnDefault.setCellRenderer(rowRendererDefault);
            tuning1ByteTableArray[tuning1Number].getColumnModel().getColumn(i).setPreferredWidth(1);
          }
          tuningProgressIndication++;
          progressBar.setValue(tuningProgressIndication);
          tuning1ByteTablePanelArray[tuning1Number].setVisible(true);

        }
      });
      } catch (InterruptedException | InvocationTargetException ex) {
        log.error("[DDR PANEL] " + ex);
      }
    }
  }

  /**
   * Create a map for each byte when UART responds
   * 
   * @param byteNumber
   * @param unit
   * @param phase
   */
  public void createTuning2ByteHashMap(int byteNumber, int unit, int phase) {

    tuning2Unit = unit;
    tuning2Phase = phase;
    tuning2ByteNumber = byteNumber;
    // Store the value corresponding to given unit on the byte being tuned
    tuning2ByteHashMap[tuning2ByteNumber].put(tuning2Unit, tuning2Phase);
    tuning2TestHashMap.put(tuning2Unit, tuning2Phase);
  }

  /**
   * compute the DQS column value of the Bit Deskew table
   */
  private void getTuning1DqsColumnValue(int byteNumber, Integer phase, double frequency, Integer unit) {

    tuning1ByteNumber = byteNumber;

    double period = 1 / (frequency * 1000000); // in s
    log.info("[DDR PANEL] byteNumber: " + tuning1ByteNumber + " phase: " + phase + " period: " + period + " frequency: "
        + frequency + " unit: " + unit);

    double unitConversionValue = unitConversion(unit.toString());
    double phaseConversionValue = phaseConversion(phase.toString());
    // Calculate DQS value in ps
    tuning1DqsColumnValue = ((phaseConversionValue) / 18) * (0.5 * period) / 10 * 1000 * 1000 * 1000 * 1000
        + unitConversionValue;// in ps

    tuning1ByteColumnHeader[tuning1ByteNumber] = tuning1DqsColumnValue;

    columnHeaderValue(tuning1DqsColumnValue);

  }

  /**
   * compute the DQS value and the step of the Eye Centering table
   */
  private void getTuning2ColumnValue(int byteNumber, Integer phase, double frequency, Integer unit) {

    tuning2ByteNumber = byteNumber;

    double period = 1 / (frequency * 1000000); // in s
    log.info("[DDR PANEL] byteNumber: " + tuning2ByteNumber + ", phase: " + phase + ", period: " + period
        + ", frequency: " + frequency + ", unit: " + unit);

    double unitConversionValue = unitConversion(unit.toString());
    double phaseConversionValue = phaseConversion(phase.toString());

    tuning2DqsColumnValue = ((phaseConversionValue) / 18) * (0.5 * period) / 10 * 1000 * 1000 * 1000 * 1000
        + unitConversionValue;// in ps

    tuning2ByteColumnHeader[tuning2ByteNumber] = tuning2DqsColumnValue;

    double halfPeriod = (period / 2) * 1000 * 1000 * 1000 * 1000;

    double stepValue = halfPeriod / 14;

    rowValue(stepValue, tuning2DqsColumnValue);
  }

  private void columnHeaderValue(double dqSColumnValueRef) {

    double unitValue = 20.56; // ps

    log.info("[DDR PANEL] (Bit Deskew) Unit value: " + unitValue + " dQSColumnValueRef: " + dqSColumnValueRef);

    Double headerColDoubleArray[] = new Double[8];

    for (int d = 0; d < 8; d++) {

      if (d < 4) {
        headerColDoubleArray[d] = (dqSColumnValueRef - Math.abs(setFactor(d) * unitValue));
      }
      else {
        headerColDoubleArray[d] = (dqSColumnValueRef + Math.abs(setFactor(d) * unitValue));
      }
      log.debug("[DDR PANEL] (Bit Deskew)  Raw Header value: " + headerColDoubleArray[d] + " for header id: "
          + d);
    }

    Double headerColDoubleRoundUpArray[] = new Double[8];
    DecimalFormat noDecimal = new DecimalFormat("#");
    for (int d = 0; d < 8; d++) {

      headerColDoubleRoundUpArray[d] = Math.round(headerColDoubleArray[d] * 100.0) / 100.0;
    }

    String headerColStringArray[] = new String[8];

    for (int d = 0; d < 8; d++) {
      headerColStringArray[d] = String.valueOf(noDecimal.format(headerColDoubleRoundUpArray[d]));
      log.info("[DDR PANEL] (Bit Deskew)  Header value: " + headerColStringArray[d] + " for header id: " + d);
    }
    columnNameString = new String[] { "", headerColStringArray[0], headerColStringArray[1], headerColStringArray[2],
        headerColStringArray[3], headerColStringArray[4], headerColStringArray[5], headerColStringArray[6],
        headerColStringArray[7] };

  }

  private void rowValue(Double stepValue, double dqsSColumnValue) {

    log.info("[DDR PANEL] (Eye Centering) stepValue: " + stepValue);

    int dqsPosition = 0;

    Double rowDoubleArray[] = new Double[15];
    double minValue = Double.MAX_VALUE;
    for (int d = 0; d < 15; d++) {
      rowDoubleArray[d] = (stepValue * d);
      log.info("[DDR PANEL] (Eye Centering) Raw centering information: " + rowDoubleArray[d] + " for column id:"
          + d);
    }

    Double rowDoubleRoundUpArray[] = new Double[15];
    DecimalFormat noDecimal = new DecimalFormat("#");

    for (int d = 0; d < 15; d++) {

      rowDoubleRoundUpArray[d] = Math.round(rowDoubleArray[d] * 100.0) / 100.0;
      log.info("[DDR PANEL] (Eye Centering) column value: " + rowDoubleRoundUpArray[d] + " for column id: "
          + d);
    }

    String rowStringArray[] = new String[15];
    String positionHeaderColStringArray[] = new String[15];

    for (int d = 0; d < 15; d++) {
      rowStringArray[d] = String.valueOf(noDecimal.format(rowDoubleRoundUpArray[d]));
      double distance = Math.abs(Double.valueOf(rowStringArray[d]) - dqsSColumnValue);
      log.info("[DDR PANEL] (Eye Centering) column: " + d + ", DQSValue: " + dqsSColumnValue + ", position: " + distance);

      if (distance < minValue) {

        minValue = distance;
        dqsPosition = d;

      }
      positionHeaderColStringArray[d] = "";
    }
    rowStringArray[dqsPosition] = String.valueOf(noDecimal.format(dqsSColumnValue));
    log.info("[DDR PANEL] (Eye Centering) DQS position is: " + dqsPosition);

    positionHeaderColStringArray[dqsPosition] = "DQS";

    // T= 1/f

    String[] rowPeriodNameString = { "0", "", "", "", "", "", "", "T/4", "", "", "", "", "", "", "T/2" };
    tuning2ModelTableArray[tuning2ByteNumber].addRow(rowPeriodNameString);

    String[] rowNameString = new String[] { rowStringArray[0], rowStringArray[1], rowStringArray[2],
        rowStringArray[3], rowStringArray[4], rowStringArray[5], rowStringArray[6], rowStringArray[7],
        rowStringArray[8], rowStringArray[9], rowStringArray[10], rowStringArray[11], rowStringArray[12],
        rowStringArray[13], rowStringArray[14] };
    tuning2ModelTableArray[tuning2ByteNumber].addRow(rowNameString);

    /**
     * set DQS column header
     * 
     */
    String[] refRowNameString = new String[] { positionHeaderColStringArray[0], positionHeaderColStringArray[1],
        positionHeaderColStringArray[2], positionHeaderColStringArray[3], positionHeaderColStringArray[4],
        positionHeaderColStringArray[5], positionHeaderColStringArray[6], positionHeaderColStringArray[7],
        positionHeaderColStringArray[8], positionHeaderColStringArray[9],
        positionHeaderColStringArray[10], positionHeaderColStringArray[11],
        positionHeaderColStringArray[12], positionHeaderColStringArray[13],
        positionHeaderColStringArray[14] };

    tuning2ModelTableArray[tuning2ByteNumber].setColumnIdentifiers(refRowNameString);

    HeaderRender headerRendererDQS = new HeaderRender();
    tuning2ByteTableArray[tuning2ByteNumber].getColumnModel().getColumn(dqsPosition)
        .setHeaderRenderer(headerRendererDQS);

    for (int d = 0; d < 15; d++) {

      tuning2ByteTableArray[tuning2ByteNumber].getColumnModel().getColumn(d)
          .setCellRenderer(new EyeCenteringTuningCellRenderDefault());
      tuning2ByteTableArray[tuning2ByteNumber].getColumnModel().getColumn(d).setPreferredWidth(1); // join columns
    }

    tuning2ByteTableArray[tuning2ByteNumber].getColumnModel().getColumn(dqsPosition)
        .setCellRenderer(new EyeCenteringTuningCellRender());
    tuning2ByteTableArray[tuning2ByteNumber].getColumnModel().getColumn(dqsPosition).setPreferredWidth(1); // join
    // columns

    tuning2ByteTablePanelArray[tuning2ByteNumber].setVisible(true);
    tuningProgressIndication++;
    progressBar.setValue(tuningProgressIndication);
  }

  /**
   * convert the unit index to a delay expressed in ps
   * 
   * @return value
   */
  private Double unitConversion(String value) {

    double unitDouble = 0;

    switch (value) {
      case "0":

        unitDouble = -61.68;
        break;
      case "1":
        unitDouble = -41.12;
        break;
      case "2":
        unitDouble = -20.56;
        break;
      case "3":
        unitDouble = 0;
        break;
      case "4":
        unitDouble = 20.56;
        break;
      case "5":
        unitDouble = 41.12;
        break;
      case "6":
        unitDouble = 61.68;
        break;
      case "7":
        unitDouble = 82.24;
        break;
      default:
        log.debug("[DDR PANEL] Value is not handled to set a valid unit.");
        break;
    }
    log.debug("[DDR PANEL] unitConversion(), value: " + unitDouble);
    return unitDouble;
  }

  /**
   * convert the phase index to a phase expressed in degrees
   * 
   * @return value
   */
  private double phaseConversion(String value) {

    double phaseDouble = 0;

    switch (value) {
      case "0":
        phaseDouble = 36;
        break;
      case "1":
        phaseDouble = 54;
        break;
      case "2":
        phaseDouble = 72;
        break;
      case "3":
        phaseDouble = 90;
        break;
      case "4":
        phaseDouble = 108;
        break;
      case "5":
        phaseDouble = 126;
        break;
      case "6":
        phaseDouble = 144;
        break;
      default:
        log.debug("[DDR PANEL] Value is not handled to set a valid phase.");
        break;
    }
    log.debug("[DDR PANEL] phaseConversion(), value: " + phaseDouble);
    return phaseDouble;
  }

  /**
   * set the factor value linked to phase vs unit in tuning test 1
   * 
   * @return value
   */
  private int setFactor(int value) {

    int factor = 0;

    switch (value) {
      case 0:
        factor = 3;
        break;
      case 1:
        factor = 2;
        break;
      case 2:
        factor = 1;
        break;
      case 3:
        factor = 0;
        break;
      case 4:
        factor = 1;
        break;
      case 5:
        factor = 2;
        break;
      case 6:
        factor = 3;
        break;
      case 7:
        factor = 4;
        break;
      default:
        log.debug("[DDR PANEL] Value is not handled to set a valid factor.");
        break;
    }

    log.debug("[DDR PANEL] factor: " + factor);
    return factor;
  }

  /**
   * clear all data from Tuning tab
   */
  public void clearTuningResult() {

    log.info("[DDR PANEL] Clean-up the Tuning tab.");
    stopTuningTimer(0);
    taskPaneContainer.setVisible(false);
    saveTuningConfigurationBtn.setEnabled(false);
    taskPaneContainer.removeAll();
    for (int u = 0; u < byteCount; u++) {
      if (tuning1ModelTableArray[u].getRowCount() > 0) {
        tuning1ModelTableArray[u].getDataVector().removeAllElements(); // clean all rows
        tuning1ModelTableArray[u].fireTableDataChanged();
        tuning1ByteTablePanelArray[u].setVisible(false);
      }
      if (tuning2ModelTableArray[u].getRowCount() > 0) {
        tuning2ModelTableArray[u].getDataVector().removeAllElements();
        tuning2ModelTableArray[u].fireTableDataChanged();
        tuning2ByteTablePanelArray[u].setVisible(false);
      }
    }
    startTuningTestExecutionBtn.setText("Start Tuning");
  }

  /**
   * Clear tuning panel, aborting a tuning still ongoing
   */
  public void clearTuningPanel() {

    log.info("[DDR PANEL] clear tuning panel content and keep tests list");
    if (startTuningTestExecutionBtn.getText().equals("Abort Tuning")) {
      log.trace("[DDR PANEL] Stop Tuning Timer: " + timerId);
      stopTuningTimer(0);
      stopTuningTimer(timerId);
      log.info("[DDR PANEL] DDR Tuning is still ongoing, abort it.");
      String abort = "\u0003";
      creator.boardConnectionPanel.abortTuningTest(abort);
      startTuningTestExecutionBtn.setText("Start Tuning");
      abortTuning = false;
    }
  }

  /**
   * Save tuning configuration
   */
  public void saveTuningConfiguration() {
    new Thread() {

      @Override
      public void run() {

        log.trace("[DDR PANEL] Save Tuning Configuration");

        ddrTuningParameters.setByteNumber(byteCount);

        for (int u = 0; u < byteCount; u++) {

          setTuning1ByteHashMap = tuning1ByteHashMap[u].entrySet();
          tuning1ByteIterator = setTuning1ByteHashMap.iterator();
          dQDelayArray = new int[8];

          while (tuning1ByteIterator.hasNext()) {
            tuning1ByteEntry = tuning1ByteIterator.next();

            if (tuning1ByteEntry.getKey() != null) {
              log.debug("[DDR PANEL] Byte: " + u + ", bit: " + tuning1ByteEntry.getKey() + ", DQS Value: "
                  + tuning1ByteEntry.getValue());
              dQDelayArray[tuning1ByteEntry.getKey()] = tuning1ByteEntry.getValue();
            }
          }

          setTuning2ByteHashMap = tuning2ByteHashMap[u].entrySet();
          tuning2ByteIterator = setTuning2ByteHashMap.iterator();

          while (tuning2ByteIterator.hasNext()) {
            tuning2ByteEntry = tuning2ByteIterator.next();

            if (tuning2ByteEntry.getKey() != null) {
              log.debug("[DDR PANEL] Byte: " + u + " Key: " + tuning2ByteEntry.getKey() + "Value: "
                  + tuning2ByteEntry.getValue());
            }
          }
          ddrTuningParameters.setBitDqDelayParameters(u, dQDelayArray);
          ddrTuningParameters.setDQSTuningParameters(u, tuning2ByteEntry.getValue(), tuning2ByteEntry.getKey());
        }

        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane(textArea);
        JLabel myLabel = new JLabel();
        myLabel.setFont(STFonts.getFONT_MEDIUM_REGULAR());
        textArea.setFont(STFonts.getFONT_MEDIUM_REGULAR());
        // Remove the border
        textArea.setBorder(BorderFactory.createEmptyBorder());
        JFrame parent = new JFrame();

        textArea.setBackground(textArea.getBackground());
        JOptionPane optionPane = null;
        JDialog dialog = null;
        Object[] options = new Object[] { "OK" };

        int status = ddrUpdateTuningRegisters.updateRegisters();

        String verdict;
        switch (status) {
          case DdrConstants.TUNING_PARAM_WRITE_OK:
            verdict = "Tuning parameters successfully saved to current DDR configuration.\n"
                + "You can check changes in the STM32CubeMx 'Configuration' tab, ‘DDR Configuration' block,\n"
                + "and the ‘DDR tuning' tab.";
            myLabel.setText(verdict);
            textArea.setText(myLabel.getText());
            optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
                null, options, options[0]);
            optionPane.setIcon(IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(30.0)));
            dialog = optionPane.createDialog(parent, "DDR Test Suite Info");
            dialog.setIconImage(MXGuiUtils.getApplicationIcon());
            if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
              saveTuningConfigurationBtn.setEnabled(false);
            }
            outputPanel.printDdrMessage("DDR tuning results saved to current DDR configuration");
            break;

          case DdrConstants.TUNING_PARAM_WRITE_KO_NOCONFIG:
            verdict = "Tuning parameters have not been saved to current DDR configuration.\n"
                + "Please ensure you have a valid configuration opened with high level DDR settings correctly filled in.";
            myLabel.setText(verdict);
            textArea.setText(myLabel.getText());
            optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE);
            dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
            dialog.setIconImage(MXGuiUtils.getApplicationIcon());
            if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
              saveTuningConfigurationBtn.setEnabled(false);
            }
            outputPanel.printDdrMessage("DDR tuning results NOT saved to current DDR configuration because no configuration opened");
            break;

          case DdrConstants.TUNING_PARAM_WRITE_KO_NODETAILS:

            verdict = "Tuning Param Write KO No Details";
            myLabel.setText(verdict);
            textArea.setText(myLabel.getText());
            optionPane = new JOptionPane(scrollPane, JOptionPane.ERROR_MESSAGE);
            outputPanel.printDdrMessage("DDR tuning results NOT saved to current DDR configuration");
            dialog = optionPane.createDialog(parent, "DDR Test Suite Error");
            dialog.setIconImage(MXGuiUtils.getApplicationIcon());
            if (optionPane.getOptionType() == JOptionPane.OK_OPTION
                || optionPane.getOptionType() == JOptionPane.CLOSED_OPTION) {
              saveTuningConfigurationBtn.setEnabled(false);
            }
            break;

          default:
            log.debug("[DDR PANEL] Update parameters status is unknown and not handled");
        }

        if (optionPane.getOptionType() == JOptionPane.YES_NO_CANCEL_OPTION) {
          saveTuningConfigurationBtn.setEnabled(false);
        }
        dialog.setResizable(true);
        dialog.setVisible(true);
        parent.dispose();
      }
    }.start();
  }

  /**
   * handle save tuning config. if no action has been performed before opening new configuration
   */
  public void informUser() {

    log.info("[DDR PANEL] informUser");

    if (saveTuningConfigurationBtn.isEnabled()) {
      JFrame parent = new JFrame();
      int status = JOptionPane
          .showConfirmDialog(
              parent,
              "<html><br>The Tuning parameters have not been propagated to the current DDR configuration.<br>Do you want to save it?</html>",
              "DDR Test Suite Info", JOptionPane.YES_NO_OPTION);
      parent.dispose();

      if (status == JOptionPane.YES_OPTION) {
        new Thread() {

          @Override
          public void run() {
            saveTuningConfiguration();
            clearTuningResult();
            handleSavingListener(false);

          }
        }.start();
        parent.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      }
      else {
        clearTuningResult();
        handleSavingListener(false);
      }
    }
  }

  /**
   * return the given saving state
   * 
   */
  public boolean handleSavingListener(boolean value) {
    return value;
  }

  /**
   * return the given saving state
   * 
   */
  public boolean getHandleSavingListener(boolean value) {
    return value;
  }

  /**
   * enable or disable startTuningTestExecutionBtn
   */
  public void enableStartTuningBtn(boolean enable) {
    startTuningTestExecutionBtn.setEnabled(enable);
  }

  /**
   * start Tuning Test Timer
   */
  private void startTuningTimer(int timerId) {
    log.trace("[DDR PANEL] start tuningExecutionTimer: " + timerId);
    stopTuningTimer(timerId);
    tuningExecutionTimer[timerId] = new Timer();
    TimerTask task = new TimerTask() {

      public void run() {
        String info = "<html>Tuning execution abnormally long, you must check and re-initialize the connection.<br></html>";
        Object[] options = new Object[] { "OK" };
        int choice = JOptionPane.showOptionDialog(creator.testsPanel, info, "DDR Test Suite Info",
            JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,
            options[0]);
        if (choice == 0) { // ok
          creator.boardConnectionPanel.disconnectBoard(true);
          log.warn("[DDR PANEL] No more communication with target, board has been disconnected");
        }
      }
    };
    tuningExecutionTimer[timerId].schedule(task, 60000); // NB: if tuning execution goes beyond 1min, the pop-up above is thrown up
  }

  /**
   * stop Tuning Test Timer
   */
  public void stopTuningTimer(int timerId) {
    if (tuningExecutionTimer[timerId] != null) {
      log.trace("[DDR PANEL] stop tuningExecutionTimer: " + timerId);
      tuningExecutionTimer[timerId].cancel();
      tuningExecutionTimer[timerId].purge();
    }
  }

  /**
   * get Active Tuning Test Timer
   */
  public int getActiveTuningTimer() {
    if (tuningExecutionTimer[timerId] != null) {
      log.trace("[DDR PANEL] active tuningExecutionTimer: " + timerId);
    }
    return timerId;
  }
}
