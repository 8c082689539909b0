package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STGraphicChart;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

// Header of the DQS column: highlighted like the DQS cells //
public class HeaderRender extends javax.swing.table.DefaultTableCellRenderer
{
    static final Logger log = Logger.getLogger(HeaderRender.class.getName());

    public HeaderRender()
    {
        super();

        this.setBackground(STGraphicChart.LightGray.getColor());
        this.setForeground(STGraphicChart.White.getColor());
        this.setHorizontalAlignment( SwingConstants.CENTER );
        this.setVerticalAlignment( SwingConstants.CENTER );
    }

    @Override
    public Component getTableCellRendererComponent(
                                                   JTable  table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column
                                                  )
    {
        this.setOpaque( true );
        table.setIntercellSpacing( new Dimension(2, 2));               // 2 pixels //

        this.setText(value.toString());
        return this;
    }

}
