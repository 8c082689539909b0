/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * Writes an IP's modes and parameters into a report chapter.
 */
package com.st.microxplorer.plugins.ipmanager.util;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.PdfPTable;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

public class IPReport {
    private final Chapter chapter;
    private final IP ip;
    private final ParamManager paramManager;
    private boolean write2LModes;

    public IPReport(Chapter chapter, IP ip, ParamManager paramManager) {
        this.chapter = chapter;
        this.ip = ip;
        this.paramManager = paramManager;
    }

    /** With second-level modes, each set mode is written with its value, else only its group. */
    public void setWrite2LModes(boolean write2LModes) {
        this.write2LModes = write2LModes;
    }

    public Chapter getIPReport() throws BadElementException {
        Section modes = chapter.addSection(new Paragraph(ip.getInstanceName() + " modes"));
        for (Object leaf : ip.getModesSet()) {
            Mode mode = (Mode) leaf;
            modes.add(new Paragraph(write2LModes ? mode.getParentMode().getName() + ": " + mode.getName() : mode.getParentMode().getName()));
        }
        Section parameters = chapter.addSection(new Paragraph(ip.getInstanceName() + " parameters"));
        PdfPTable table = new PdfPTable(2);
        table.addCell("Parameter");
        table.addCell("Value");
        for (Parameter parameter : paramManager.getAllIpParameters()) {
            table.addCell(parameter.getName());
            table.addCell(String.valueOf(parameter.getCurrentValue()));
        }
        parameters.add(table);
        return chapter;
    }
}
