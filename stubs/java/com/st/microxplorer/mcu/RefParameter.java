/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * A described parameter of DDR_Modes.xml: name, default, possible values and additional items.
 * It also keeps the value the IP holds for it.
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class RefParameter {

    public static class ItemValue {
        private final String name;
        private final String value;

        public ItemValue(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    private final String name;
    private final String defaultValue;
    private final List<String> possibleValues = new ArrayList<String>();
    private final List<ItemValue> additionalItems = new ArrayList<ItemValue>();
    String value;

    public RefParameter(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getPossibleValues() {
        return possibleValues;
    }

    public List<ItemValue> getAdditionalItem() {
        return additionalItems;
    }

    @Override
    public String toString() {
        return name;
    }
}
