/*
 * Hosts the DDR plugin as a wizard panel. It builds a MainDdrPanel, hands it this instance and a
 * blue full-screen panel, and places it at the centre of a BorderLayout wrapper. After the view is
 * built, it registers itself on the MxSystem singleton for property change events.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.components.swing.ActionDoneListener;
import com.st.components.swing.WizardPanel;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.mxsystem.MxSystemChangeEvents;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class MainDdr extends WizardPanel implements ActionDoneListener, PropertyChangeListener, MxSystemChangeEvents{


	static final Logger log = Logger.getLogger(MainDdr.class.getName());
	
	/** Wizard entities */
    JPanel panelFullScreen = new JPanel(); 
    transient MainDdrPanel mainPanel = null;         
    
    // Main panel of the IHM
    JPanel mainFullPanel; 
    	    
    public MainDdr()
    {
        initComponents();
        
        // Registration comes after initComponents, so mainPanel already exists when the first
        // MxSystem event can arrive.
        MxSystem.getMxSystem().addPropertyChangeListener(this);

    }

    private void initComponents()
	{
        // This writes a Swing-wide UI default, so it affects buttons created afterwards anywhere
        // in the application, not only in this panel.
        UIManager.put( "Button.opaque", true );
        
        panelFullScreen.setBackground( Color.BLUE );
        
        mainFullPanel = new JPanel( new BorderLayout() );
        // The MainDdrPanel constructor builds the board connection view and the grey disconnected
        // tabs before it is added here.
        mainPanel = new MainDdrPanel( this, panelFullScreen );

        mainFullPanel.add( mainPanel );
              	 
        setLayout( new BorderLayout() );
        add( mainFullPanel, BorderLayout.CENTER);        
	}

    public void done(Object o, Object ip) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
    }
    
    /**
    * Get the main tab panel
    * @return MainDdrPanel
    */
   public MainDdrPanel getMainPanel()
   {
      // This is assigned once in initComponents, so it is non-null for any constructed instance.
      return mainPanel;
   }   

    public void done(Object o, Object ip, Object component) {
        throw new UnsupportedOperationException("Not supported yet.");
    }    
}
