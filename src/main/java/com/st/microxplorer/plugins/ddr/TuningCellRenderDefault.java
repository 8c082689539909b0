/*
 * Renders the cells of a table so that text is centred and each cell is coloured by its position
 * and its exact text. Row 0 and column 0 get heading colours, and the other cells get a background
 * chosen from their value. The renderer is one reused component, so each call first clears the
 * colour left over from the previous cell.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

//setHorizontalAlignment()  in DefaultTableCellRenderer class //
public class TuningCellRenderDefault extends javax.swing.table.DefaultTableCellRenderer
{
    static final Logger log = Logger.getLogger(TuningCellRenderDefault.class.getName());
    
    public TuningCellRenderDefault()
    {
      super();
      
      this.setHorizontalAlignment( SwingConstants.CENTER );
      this.setVerticalAlignment( SwingConstants.CENTER );

    }

    @Override
    public Component getTableCellRendererComponent(
                                                   JTable table, Object value, boolean isSelected, 
                                                   boolean hasFocus, int row, int column 
                                                  )
    {
       log.trace("[DDR Panel] number of rows: " + table.getRowCount()
               + " row: " + row + " column: " + column);
        // DefaultTableCellRenderer remembers any background set on it as its unselected colour, so
        // without this reset a cell's colour would carry over to the next cell painted.
        setBackground(null);
        Component cellComponent = super.getTableCellRendererComponent(
                                                                       table, value, isSelected, 
                                                                       hasFocus, row, column 
                                                                     );
        
        // Any cell in row 0 or column 0 falls to the heading branch below.
        if(row!=0 && column!=0 ){
          
            setForeground( STGraphicChart.Black.getColor() );
            
            // Colors of cells
            if ( "".equals( table.getValueAt(row, column) ) ){
               log.trace("[DDR Panel] row: " + row + " column: " + column + " color: GREEN");
               cellComponent.setBackground( STGraphicChart.LightGreen.getColor() );
            } else if ( " ".equals( table.getValueAt(row, column) ) ) {
               cellComponent.setBackground( STGraphicChart.Fuchsia.getColor() );
               log.trace("[DDR Panel] row: " + row + " column: " + column + " color: FUCHSIA");
            } else if ( "  ".equals( table.getValueAt(row, column) ) ) {
                cellComponent.setBackground(STGraphicChart.LightGray.getColor());
                log.trace("[DDR Panel] row: " + row + " column: " + column + " color: GRAY");
            } 
        } else {
            
            // Column 0 never reaches this test, so column 4 is matched here only when row is 0.
            if( column==4 ) {
               
               setForeground(STGraphicChart.White.getColor());
               cellComponent.setBackground(STGraphicChart.LightGray.getColor());
               
            } else {
               
                setForeground(STGraphicChart.Black.getColor());
               cellComponent.setBackground(new Color(214, 223, 247));
               log.trace("[DDR Panel] row: " + row + " column: " + column + " color: BLUE ST");
            }
                 
        }
      // The returned component is this renderer, now configured for this cell.
      return cellComponent;
    }

}
