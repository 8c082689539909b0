/*
 * Renders each cell as word-wrapped text in a JTextArea, with the table's font and normal or
 * selection colors, and raises the row height so the whole text shows.
 */
package com.st.microxplorer.plugins.ddr;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

// Multi-line table cells: the text wraps and the row grows to show it all //
public class TextAreaRenderer extends JTextArea implements TableCellRenderer
{
    static final Logger log = Logger.getLogger(TextAreaRenderer.class.getName());

    public TextAreaRenderer()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
        // Opaque, so the background set for each cell is painted.
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(
                                                   JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column
                                                  )
    {
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // A null value shows as an empty cell instead of the text "null".
        setText(value == null ? "" : String.valueOf(value));

        // Grow the row to the height of the wrapped text
        setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
        int height = getPreferredSize().height;
        // Rows only grow: shorter text never shrinks a row, and no new height is set when the row
        // already fits.
        if (table.getRowHeight(row) < height) {
            table.setRowHeight(row, height);
        }
        return this;
    }

}
