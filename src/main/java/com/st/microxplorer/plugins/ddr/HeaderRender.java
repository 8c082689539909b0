package com.st.microxplorer.plugins.ddr;

import com.st.microxplorer.customgui.STGraphicChart;

import org.apache.log4j.Logger;

// Header of the DQS column: highlighted like the DQS cells //
public class HeaderRender extends HeaderRenderDefault
{
    static final Logger log = Logger.getLogger(HeaderRender.class.getName());

    public HeaderRender()
    {
        super();

        // Same gray background and white text as the DQS cells, so the header reads as part of
        // that column.
        this.setBackground(STGraphicChart.LightGray.getColor());
        this.setForeground(STGraphicChart.White.getColor());
    }

}
