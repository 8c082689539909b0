/*
 * Shows eye centering cells as centered black text, with row 0 on light blue and all other rows on
 * light green.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

// Eye centering table cells: the period labels (row 0) in ST blue, the delays in green //
public class EyeCenteringTuningCellRenderDefault extends javax.swing.table.DefaultTableCellRenderer
{
    static final Logger log = Logger.getLogger(EyeCenteringTuningCellRenderDefault.class.getName());

    public EyeCenteringTuningCellRenderDefault()
    {
      super();

      // Alignment is set once here, since the same renderer component is reused for every cell it
      // paints.
      this.setHorizontalAlignment( SwingConstants.CENTER );
      this.setVerticalAlignment( SwingConstants.CENTER );
    }

    @Override
    public Component getTableCellRendererComponent(
                                                   JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column
                                                  )
    {
        Component cellComponent = super.getTableCellRendererComponent(
                                                                       table, value, isSelected,
                                                                       hasFocus, row, column
                                                                     );
        // Set after the super call, which applies the selection colors, so a selected or focused
        // cell looks the same as any other.
        setForeground( STGraphicChart.Black.getColor() );
        // Row 0 is the index passed in by the table, so the blue always marks its first displayed
        // row.
        if( row == 0 ){
            cellComponent.setBackground( new Color(214, 223, 247) );
        } else {
            cellComponent.setBackground( STGraphicChart.LightGreen.getColor() );
        }
        return cellComponent;
    }

}
