package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STFonts;
import com.st.microxplorer.plugin.IPluginMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.apache.log4j.Logger;

public class MainDdrPanel extends javax.swing.JPanel implements DdrPluginConstants {

    // Parent panel.
    public IPluginMainPanel parentPanel = null;
    static final Logger log = Logger.getLogger(MainDdrPanel.class.getName());
    
    MainDdr creator;
    javax.swing.JPanel panelFullScreen = new javax.swing.JPanel();

    DdrTargetPanel targetPanel;
    DdrTestsPanel testsPanel;
	DdrTuningPanel tuningPanel;

    JPanel tempPanel = new JPanel();
    
    final BoardConnectionPanel boardConnectionPanel;
    final DataTreatment dataTreatment;

    final JPanel pleaseConnectPanel = new JPanel();

    /**
     * Check with this variable the status of the connection
     */
    protected String connection = "error@2x.png";
    
    /**
     * Starts as an empty pane so hideMenu can call isShowing on it before any connection. showMenu
     * replaces it with the live tabs.
     */
    private javax.swing.JTabbedPane tabbedPane = new javax.swing.JTabbedPane();            // Non Colore //
    /**
     * Its tab order (Target, DDR Tuning, DDR Tests) matches tabbedPane, so indices 0 to 2 mean the
     * same tab in both panes.
     */
    private javax.swing.JTabbedPane tabbedPaneEmpty = new javax.swing.JTabbedPane();       // Gris for disconnect panel
    
    private JPanel targetEmptyPanel = new JPanel(new BorderLayout());
    private JPanel ddrTuningEmptyPanel = new JPanel();
    private JPanel testsEmptyPanel = new JPanel();
    
    private javax.swing.GroupLayout boardConnectionGroupPanel;
    
    private AncestorListener tuningPanelAncestorListener;
    private AncestorListener testsPanelAncestorListener;
    private AncestorListener targetPanelAncestorListener;
    
    /**
     * Written only by the ancestor listeners: true while one of the three DDR panels is on screen,
     * false once it leaves. hideMenu reads it.
     */
    private boolean ddrTabIsVisible;

    private IPluginMainPanel parentMainPanel;
    
    /**
     * The tab index recorded by lockTab and read later by unlockTab. It is 0 until lockTab first
     * runs, and -1 if nothing was selected.
     */
    private int tab;

    JPanel topPanel = new JPanel();
    JPanel bottomPanel = new JPanel(new BorderLayout());
    /**
     * The top half scrolls topPanel, which itself wraps boardConnectionPanel in a second scroll
     * pane. The bottom half holds whichever tab pane is current.
     */
    JSplitPane mainPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(topPanel), bottomPanel);
    
    JPanel mainPCCPanel;
    
   // CubeProgrammerFromCubeIDE
   private String cubeProgrammerFromCubeIDE = null;
    
  public void setCubeProgrammerPath(String cubeProgrammerFromCubeIDE)
  {
    // Stores the path as given, including null, and logs it. The getter returns it unchanged.
    this.cubeProgrammerFromCubeIDE = cubeProgrammerFromCubeIDE;
    log.info("[DDR PANEL] SETTER - Set cubeProgrammerPath to: "+cubeProgrammerFromCubeIDE);

  }
  
  public String getCubeProgrammerPath()
  {
    log.info("[DDR PANEL] GETTER - cubeProgrammerPath is: "+cubeProgrammerFromCubeIDE);
    
    return cubeProgrammerFromCubeIDE;
  }
  
    /**
     * MainDdrPanel constructor
     *
     */    
    public MainDdrPanel( MainDdr creator, JPanel panelFullScreen )
    {
        super();
       
        this.creator = creator;
        this.panelFullScreen = panelFullScreen;
        
        // Both are created before initComponents, because initComponents places
        // boardConnectionPanel in the top pane and toggles its visibility.
        boardConnectionPanel = new BoardConnectionPanel( creator );
        dataTreatment = new DataTreatment(creator);
        
        initComponents();
    }
    
    /**
     * 
     * Init component of the panel
     */
    private void initComponents()
    {
      UIManager.put( "Button.opaque", true );
      
      // getResource returns null if the image is missing, and ImageIcon built from a null URL
      // throws, so this image must be on the classpath.
      final URL  boardConnectionImage = getClass().getResource( "/img/boardConnection.png" );
      
      panelFullScreen.setBackground( java.awt.Color.BLUE );
      panelFullScreen.setOpaque( false );
      
      final JLabel pleaseConnect = new JLabel( "Connect to target board to enable DDR services" );
      pleaseConnect.setFont( STFonts.getFONT_XLARGE_BOLD() );
      pleaseConnect.setVerticalTextPosition( JLabel.BOTTOM );
      pleaseConnect.setHorizontalTextPosition( JLabel.CENTER );
      pleaseConnect.setIcon( new ImageIcon( boardConnectionImage ) );
      
      pleaseConnectPanel.setLayout( new BoxLayout( pleaseConnectPanel, BoxLayout.X_AXIS ) );
      pleaseConnectPanel.add( Box.createHorizontalGlue() );
      pleaseConnectPanel.add( pleaseConnect );
      pleaseConnectPanel.add( Box.createHorizontalGlue() );
      
      pleaseConnectPanel.setVisible(true);
      pleaseConnectPanel.setOpaque(false);
      
      log.trace("[DDR PANEL] tabbedPane is showing");
      tabbedPaneEmpty.setFont( STFonts.getFONT_MEDIUM_REGULAR() );
      
      targetEmptyPanel.add(pleaseConnectPanel, BorderLayout.CENTER);
      // The HTML label pads each tab and greys its text. The prompt panel sits only inside the
      // first tab.
      tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>Target</body></html>", targetEmptyPanel);
      tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>DDR Tuning</body></html>", ddrTuningEmptyPanel);
      tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>DDR Tests</body></html>", testsEmptyPanel);
      tabbedPaneEmpty.setEnabledAt(0, false);
      tabbedPaneEmpty.setEnabledAt(1, false);
      tabbedPaneEmpty.setEnabledAt(2, false);

      tabbedPaneEmpty.setTabPlacement( JTabbedPane.TOP );
      tabbedPaneEmpty.setVisible(true);
      
      setConnectionStatus( connection );
      
      mainPCCPanel = new JPanel( new BorderLayout() );
      mainPCCPanel.add( mainPanel );
      
      setLayout( new BorderLayout() );
      add( mainPCCPanel, BorderLayout.CENTER );
      
      topPanel.setBackground( Color.BLACK );
      topPanel.setLayout( new BorderLayout() );
      topPanel.add( new JScrollPane(boardConnectionPanel), BorderLayout.CENTER );

      // Adding without a constraint puts the pane in the BorderLayout centre, the same slot later
      // swapped between the grey and live tab panes.
      bottomPanel.add( tabbedPaneEmpty );
      
      // toggle visibility to force the panel to be laid out again
      boardConnectionPanel.setVisible( false );
      boardConnectionPanel.setVisible( true );
     
    }
    
    /**
     * Called when the board is connected to the PC
     */
    public void showMenu()
    {
        // Only reached through setConnectionStatus with the connected status, or by direct call.
        log.info("[DDR PANEL] showMenu");
        
        //remove the disconnected Panel 
        pleaseConnectPanel.setVisible(false);

        // Container.remove ignores a component that is not a direct child of bottomPanel.
        bottomPanel.remove(pleaseConnectPanel);
        
        bottomPanel.add( tabbedPaneEmpty );
              
        //tuningPanel, testPanel and targetPanel are only created when board is connected!    
        if (tabbedPaneEmpty.isShowing())
        {
           // here replace tabbedPaneEmpty component with tabbedPane component
           targetPanel = new DdrTargetPanel(this);
           // New tab panels are built only when the grey pane is on screen at this moment, and
           // isShowing also needs the whole ancestor chain to be visible and displayable. Each
           // panel receives this instance.
           testsPanel = new DdrTestsPanel(this);
           tuningPanel = new DdrTuningPanel(this);
           
           tabbedPane = new JTabbedPane();
           tabbedPane.setFont( STFonts.getFONT_MEDIUM_REGULAR() );
           tabbedPane.setTabPlacement( JTabbedPane.TOP );
           tabbedPane.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5>Target</body></html>", targetPanel);
           tabbedPane.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5>DDR Tuning</body></html>", tuningPanel);
           tabbedPane.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5>DDR Tests</body></html>", testsPanel);
           
           // The live tabs start enabled. lockTab later disables all but the selected one.
           tabbedPane.setEnabledAt( 0, true );
           tabbedPane.setEnabledAt( 1, true );
           tabbedPane.setEnabledAt( 2, true );
           
            log.info("[DDR PANEL] Replace current existing component: tabbedPaneEmpty by new component: tabbedPane");
            bottomPanel.remove(tabbedPaneEmpty);
            // The live pane takes the centre slot just vacated by the grey pane.
            bottomPanel.add(tabbedPane);   
          
           // Ancestor events fire when a panel or one of its parents is added, removed or made
           // visible or invisible, which includes a tab becoming or ceasing to be the selected
           // one.
           tuningPanelAncestorListener = new AncestorListener() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
               log.trace("[DDR PANEL] tuningPanel has been added");
                  unlockTab();
               ddrTabIsVisible = true;
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                log.info("[DDR PANEL] tuningPanel has been removed");
               // setConnectionStatus stores the new status before calling hideMenu. On a
               // disconnect this test therefore fails, and tuningPanel, already nulled by
               // disconnectView before the queued removal, is not touched.
               if("snk/checked@2x.png".equals(connection)){
                    tuningPanel.informUser();
                    tuningPanel.clearTuningPanel();
               }
               
               ddrTabIsVisible = false;
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
               
            }
      };
      tuningPanel.addAncestorListener(tuningPanelAncestorListener);

      testsPanelAncestorListener = new AncestorListener() {
         @Override
         public void ancestorAdded(AncestorEvent event) {
            log.trace("[DDR PANEL] Tests Panel has been added");
            // The null checks cover removals and additions that fire after disconnectView has
            // nulled testsPanel. The test results are cleared both when the panel appears and when
            // it leaves.
            if(testsPanel != null) testsPanel.clearTestsPanel();
            unlockTab();
            ddrTabIsVisible = true;
         }

         @Override
         public void ancestorRemoved(AncestorEvent event) {
            log.trace("[DDR PANEL] Tests Panel has been removed");
            if(testsPanel != null) testsPanel.clearTestsPanel();
            ddrTabIsVisible = false;
         }

         @Override
         public void ancestorMoved(AncestorEvent event) {
            
         }
      };
      testsPanel.addAncestorListener(testsPanelAncestorListener);
      
      targetPanelAncestorListener = new AncestorListener() {
         @Override
         public void ancestorAdded(AncestorEvent event) {
           log.trace("[DDR PANEL] targetPanel has been added");

           // The target panel only tracks visibility. Unlike the other two, it neither unlocks
           // tabs nor clears anything.
           ddrTabIsVisible = true;
         }

         @Override
         public void ancestorRemoved(AncestorEvent event) {
            log.trace("[DDR PANEL] targetPanel has been removed");
            ddrTabIsVisible = false;
         }

         @Override
         public void ancestorMoved(AncestorEvent event) {
            
         }
      };
      targetPanel.addAncestorListener(targetPanelAncestorListener);
   }

    // Revalidate and repaint so the swapped tab pane is laid out and drawn at once.
    bottomPanel.revalidate();
    bottomPanel.repaint();

    bottomPanel.updateUI();
        
    }

    /**
     * Called when the board is not connected: restores the disabled tabs
     * and switches back to the disconnected view
     * 
     */
    public void hideMenu()
    {
        log.trace("[DDR PANEL] hideMenu");
        // addTab on a component already in a JTabbedPane moves its tab instead of adding a second
        // one. The three grey tabs are restored in their fixed order only when the grey pane is
        // visible but its first tab's content is not.
        if( tabbedPaneEmpty.isShowing() && !targetEmptyPanel.isShowing() ){
            
            tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>Target</body></html>", targetEmptyPanel);
            tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>DDR Tuning</body></html>", ddrTuningEmptyPanel);
            tabbedPaneEmpty.addTab("<html><body leftmargin=15 topmargin=8 marginwidth=15 marginheight=5><font color=gray>DDR Tests</body></html>", testsEmptyPanel);

            tabbedPaneEmpty.setEnabledAt(0, false);
            tabbedPaneEmpty.setEnabledAt(1, false);
            tabbedPaneEmpty.setEnabledAt(2, false);
        }
        
        // Example: after showMenu built the panels but the plugin view is hidden, tabbedPane is
        // not showing, ddrTabIsVisible is false and testsPanel is non-null. The second branch
        // still switches back to the disconnected view.
        if( tabbedPane.isShowing() ) {
            disconnectView();
         
        } else if( ddrTabIsVisible == false && tabbedPane != null && testsPanel != null ) {
            disconnectView();
        }
    }
    
    /**
     * disconnect the Window for the DDR
     */
    public void disconnectView(){
        
        log.info("[DDR PANEL] Replace current existing component: tabbedPane by new component: tabbedPaneEmpty");
        // The component swap is deferred to the Swing event thread. The statements after this
        // block run first on the calling thread.
        SwingUtilities.invokeLater(
          new Runnable(){
              @Override
              public void run(){
                  try{
                    // tabbedPane is read when the task runs. It is the same pane that is hidden
                    // below, since this method never reassigns it.
                    bottomPanel.remove(tabbedPane);
                    
                    // Ajout du panneau "please connect target" sur la deconnection
                    pleaseConnectPanel.setVisible(true);
                    
                    bottomPanel.add(tabbedPaneEmpty);

                    bottomPanel.revalidate();
                    bottomPanel.repaint();
                    bottomPanel.updateUI();
                  }catch( NullPointerException n ){
                    n.getStackTrace();
                  }
              }
          }
        );
         
         // Dropping the panels here makes the listeners' null checks and hideMenu's testsPanel
         // test see the disconnected state, even before the queued swap runs.
         testsPanel = null;
         tuningPanel = null;
         targetPanel = null;   
         tabbedPane.setVisible(false);
    }
    
	/**
	 * @param status
	 */
	protected  void setConnectionStatus( String status )
	{
		// The status is stored before dispatching, so the ancestor listeners fired during the swap
		// read the new value.
		this.connection = status;
      
        if( "snk/checked@2x.png".equals( status ) ) {
            showMenu();
        } 
        else {
            hideMenu();
        }
	}
    
    /**
     * Call before a long operation. Example: with DDR Tuning selected, tab becomes 1 and tabs 0
     * and 2 are disabled. If nothing is selected, the index is -1 and nothing changes.
     */
    public void lockTab()
    {

       // The index is saved in the field because unlockTab reads it later to know which two tabs
       // to re-enable.
       tab=tabbedPane.getSelectedIndex();
       log.trace("[DDR PANEL] lockTab: " + tab);
       if( tab >= 0 ){
            switch( tab ) 
            {
                case 0:
                   log.info("[DDR PANEL] Target panel is selected]");
                    tabbedPane.setEnabledAt(1, false);
                    tabbedPane.setEnabledAt(2, false);
                    
                    break;
                case 1:
                    log.info("[DDR PANEL] DDR Tuning panel is selected]");
                    tabbedPane.setEnabledAt(0, false);
                    tabbedPane.setEnabledAt(2, false);
                    break;
                case 2:
                    log.info("[DDR PANEL] DDR Tests panel is selected]");
                    tabbedPane.setEnabledAt(0, false);
                    tabbedPane.setEnabledAt(1, false);
                    break;
                    
                default:
                    break;
            }
        
      }
    }   
    
    /**
     * Re-enables the two tabs that lockTab disabled for the stored index, deferred to the event
     * thread. Without a prior lockTab, tab is 0, so tabs 1 and 2 are enabled.
     */
    public void unlockTab()
    {
        SwingUtilities.invokeLater(
          new Runnable() {
              @Override
              public void run(){
                  try{

                      // Nothing happens for an index outside 0 to 2 or while the live pane is off
                      // screen, for example after disconnectView hid it.
                      if( tab >= 0 && tab<= 2 && tabbedPane.isShowing() ){

                         log.trace("[DDR PANEL] unlockTab: " + tab);
                         
                          switch( tab ) {
                            case 0:
                              tabbedPane.setEnabledAt(1,true);
                              tabbedPane.setEnabledAt(2,true);
                              break;

                            case 1:
                               tabbedPane.setEnabledAt(0, true);
                               tabbedPane.setEnabledAt(2, true);
                               break;

                            case 2:
                               tabbedPane.setEnabledAt(0, true);
                               tabbedPane.setEnabledAt(1, true);
                               break;

                            default:
                               break;
                         }
                      }
                  } catch( NullPointerException n ) {
                    n.getStackTrace();
                  }
              }
          }
        );
    }
   
  
}
