/*
 * Renders the DQS column of the eye centering table: the parent renderer first sets text,
 * centering and its row colors, then every row, row 0 included, is shown as white text on light
 * gray.
 */
package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Component;

import javax.swing.JTable;

import org.apache.log4j.Logger;

// Eye centering table cells of the DQS column //
public class EyeCenteringTuningCellRender extends EyeCenteringTuningCellRenderDefault
{
    static final Logger log = Logger.getLogger(EyeCenteringTuningCellRender.class.getName());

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
        // Runs after the super call, so these colors replace the blue of row 0 and the green of
        // the other rows.
        setForeground( STGraphicChart.White.getColor() );
        cellComponent.setBackground( STGraphicChart.LightGray.getColor() );
        return cellComponent;
    }

}
