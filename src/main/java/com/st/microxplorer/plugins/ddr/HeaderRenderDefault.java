/*
 * Paints table header cells as centred text on a fixed light blue background, using this single
 * renderer for every cell and returning itself as the painted component.
 */
package com.st.microxplorer.plugins.ddr;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class HeaderRenderDefault extends javax.swing.table.DefaultTableCellRenderer  // setHorizontalAlignment() in DefaultTableCellRenderer class //
{
    static final Logger log = Logger.getLogger(HeaderRenderDefault.class.getName());

    public HeaderRenderDefault()
    {
        super();

        this.setBackground(new Color(214, 223, 247));
        this.setHorizontalAlignment( SwingConstants.CENTER );
        this.setVerticalAlignment( SwingConstants.CENTER );

    }

    @Override
    public Component getTableCellRendererComponent(
                                                   JTable  table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column
                                                  )
    {
        this.setOpaque( true );   // the renderer itself is the painted component //
        // This runs on every cell paint, so the table's intercell spacing is set back to 2x2 each
        // time any header cell is rendered.
        table.setIntercellSpacing( new Dimension(2, 2));               // 2 pixels //

        // A null cell value throws NullPointerException here, so every header value must be
        // non-null.
        this.setText(value.toString());
        return this;
    }

}
