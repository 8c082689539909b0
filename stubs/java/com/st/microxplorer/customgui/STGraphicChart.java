/* Plain stand-in for the STM32CubeMX host colour chart (not part of the DDR plug-in). */
package com.st.microxplorer.customgui;

import java.awt.Color;

public enum STGraphicChart {
    Black(new Color(0x000000)), White(new Color(0xFFFFFF)), LightGreen(new Color(0x90EE90)),
    Fuchsia(new Color(0xE6007E)), LightGray(new Color(0xD3D3D3)), LightBlue(new Color(0x39A9DC));

    private final Color color;

    STGraphicChart(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public String getHexaColor() {
        return String.format("#%06X", color.getRGB() & 0xFFFFFF);
    }
}
