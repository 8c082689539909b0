/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * The DDR IP as described by DDR_Modes.xml: mode groups with their leaf values, IP-global
 * RefParameters and RefModes (one per DDR type, plus "32bits"). A RefMode is in use when the
 * leaf mode of the same name is set; each RefParameter keeps its own value.
 */
package com.st.microxplorer.mcu;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IP {
    private final String name;
    private final String instanceName;
    private final Map<String, Mode> groups = new LinkedHashMap<String, Mode>();
    private final List<RefParameter> globals = new ArrayList<RefParameter>();
    private final Map<String, List<RefParameter>> refModes = new LinkedHashMap<String, List<RefParameter>>();
    private final Map<String, String> otherValues = new HashMap<String, String>();

    public IP(String name, String instanceName) {
        this.name = name;
        this.instanceName = instanceName;
    }

    /** Reads an IP description (ModeGroup, Mode, RefParameter, PossibleValue, Item elements). */
    public static IP load(String resource) {
        try (InputStream in = IP.class.getResourceAsStream(resource)) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            IP ip = new IP(root.getAttribute("Name"), root.getAttribute("InstanceName"));
            NodeList groupNodes = root.getElementsByTagName("ModeGroup");
            for (int i = 0; i < groupNodes.getLength(); i++) {
                Element group = (Element) groupNodes.item(i);
                Mode parent = new Mode(group.getAttribute("Name"), null);
                NodeList leaves = group.getElementsByTagName("Mode");
                for (int j = 0; j < leaves.getLength(); j++) {
                    new Mode(((Element) leaves.item(j)).getAttribute("Name"), parent);
                }
                ip.groups.put(parent.getName(), parent);
            }
            NodeList params = root.getElementsByTagName("RefParameter");
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                String modes = param.getAttribute("RefModes");
                for (String refMode : modes.isEmpty() ? new String[] {""} : modes.split(",")) {
                    RefParameter refParameter = new RefParameter(param.getAttribute("Name"), param.getAttribute("DefaultValue"));
                    NodeList values = param.getElementsByTagName("PossibleValue");
                    for (int j = 0; j < values.getLength(); j++) {
                        refParameter.getPossibleValues().add(values.item(j).getTextContent());
                    }
                    NodeList items = param.getElementsByTagName("Item");
                    for (int j = 0; j < items.getLength(); j++) {
                        Element item = (Element) items.item(j);
                        refParameter.getAdditionalItem().add(new RefParameter.ItemValue(item.getAttribute("Name"), item.getAttribute("Value")));
                    }
                    if (refMode.isEmpty()) {
                        ip.globals.add(refParameter);
                    } else {
                        if (!ip.refModes.containsKey(refMode)) {
                            ip.refModes.put(refMode, new ArrayList<RefParameter>());
                        }
                        ip.refModes.get(refMode).add(refParameter);
                    }
                }
            }
            return ip;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the IP description " + resource, e);
        }
    }

    public String getName() {
        return name;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public Collection<Mode> getModeGroups() {
        return groups.values();
    }

    public Mode getMode(String group) {
        return groups.get(group);
    }

    /** Sets the leaf of a group (null clears the group). */
    public void setMode(String group, String leafName) {
        groups.get(group).select(leafName);
    }

    /** The set leaf modes of every group. */
    public Collection getModesSet() {
        List<Mode> set = new ArrayList<Mode>();
        for (Mode group : groups.values()) {
            set.addAll(group.getModesSet());
        }
        return set;
    }

    public Collection<String> getInUseRefModes() {
        List<String> inUse = new ArrayList<String>();
        for (Object leaf : getModesSet()) {
            if (refModes.containsKey(((Mode) leaf).getName())) {
                inUse.add(((Mode) leaf).getName());
            }
        }
        return inUse;
    }

    public List<RefParameter> getOnlyRefParameters(Mode leaf) {
        return getRefParameters(leaf.getName());
    }

    public List<RefParameter> getRefParameters(String refMode) {
        List<RefParameter> list = refModes.get(refMode);
        return list == null ? null : new ArrayList<RefParameter>(list);
    }

    /** The IP-global RefParameters, then those of the RefModes in use. */
    public List<RefParameter> getInUseRefParameters() {
        List<RefParameter> inUse = new ArrayList<RefParameter>(globals);
        for (String refMode : getInUseRefModes()) {
            inUse.addAll(refModes.get(refMode));
        }
        return inUse;
    }

    public RefParameter getRefParameter(String parameterName) {
        List<RefParameter> all = getInUseRefParameters();
        for (List<RefParameter> list : refModes.values()) {
            all.addAll(list);
        }
        for (RefParameter refParameter : all) {
            if (refParameter.getName().equals(parameterName)) {
                return refParameter;
            }
        }
        return null;
    }

    /** Every RefParameter, in use or not. */
    public List<RefParameter> getAllRefParameters() {
        List<RefParameter> all = new ArrayList<RefParameter>(globals);
        for (List<RefParameter> list : refModes.values()) {
            all.addAll(list);
        }
        return all;
    }

    public String getParameterValue(String parameterName, Object context) {
        RefParameter refParameter = getRefParameter(parameterName);
        return refParameter == null ? otherValues.get(parameterName) : refParameter.value;
    }

    public String getParameterValue(RefParameter refParameter) {
        return refParameter.value;
    }

    public void setParameterValue(RefParameter refParameter, String value) {
        refParameter.value = value;
    }

    public void setParameterValueNoFire(String parameterName, String value) {
        RefParameter refParameter = getRefParameter(parameterName);
        if (refParameter == null) {
            otherValues.put(parameterName, value);
        } else {
            refParameter.value = value;
        }
    }
}
