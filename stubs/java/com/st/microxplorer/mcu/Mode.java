/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * A mode group ("DDR Type", "Width", ...) or one of its leaf values ("LPDDR3", "16bits", ...).
 */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class Mode {
    private final String name;
    private final Mode parent;
    private final List<Mode> children = new ArrayList<Mode>();
    private final List<Mode> modesSet = new ArrayList<Mode>();

    public Mode(String name, Mode parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public String getInternalName() {
        return name;
    }

    public Mode getParentMode() {
        return parent;
    }

    public List<Mode> getChildren() {
        return children;
    }

    /** On a group: the selected leaf (at most one), as a JDK list. */
    public List getModesSet() {
        return modesSet;
    }

    public boolean isSet() {
        return !modesSet.isEmpty();
    }

    /** Selects the leaf of that name, or nothing for null or an unknown name. */
    public void select(String leafName) {
        modesSet.clear();
        for (Mode child : children) {
            if (child.getName().equals(leafName)) {
                modesSet.add(child);
            }
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
