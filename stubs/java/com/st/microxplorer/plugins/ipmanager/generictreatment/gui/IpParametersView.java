/*
 * Plain stand-in for the STM32CubeMX host class (not part of the DDR plug-in).
 * The parameter sheet: one row per IP parameter, its value editable (a list where the
 * parameter has possible values). Rows changed due to a dependency show in blue, invalid
 * values in red.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.gui;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParameterProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class IpParametersView extends JPanel implements PropertyChangeListener {
    protected ParamManager paramManager;
    private List<ParameterProperty> properties = new ArrayList<ParameterProperty>();
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return properties.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? "Parameter" : "Value";
        }

        @Override
        public Object getValueAt(int row, int column) {
            return column == 0 ? properties.get(row).getName() : properties.get(row).getValue();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (!String.valueOf(value).equals(properties.get(row).getValue())) {
                properties.get(row).setValue(String.valueOf(value));
            }
        }
    };
    private final JTable table = new JTable(model) {
        @Override
        public TableCellEditor getCellEditor(int row, int column) {
            List values = properties.get(row).getCorrespondingParameter().getPossibleValues();
            return values.isEmpty() ? super.getCellEditor(row, column) : new DefaultCellEditor(new JComboBox(values.toArray()));
        }
    };

    public IpParametersView(ParamManager paramManager) {
        super(new BorderLayout());
        this.paramManager = paramManager;
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int column) {
                super.getTableCellRendererComponent(t, value, selected, focus, row, column);
                ParameterProperty property = properties.get(row);
                setForeground(property.isChangedDueToDependency() ? Color.BLUE : Color.BLACK);
                setBackground(property.getCorrespondingParameter().isValid() ? Color.WHITE : Color.PINK);
                setToolTipText(property.getShortDescription());
                return this;
            }
        });
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Called when the user gives a parameter a new value. */
    public void verifyFieldAction(ParameterProperty property) {
        property.getCorrespondingParameter().setCurrentValue(property.getValue());
    }

    public ParameterProperty getProperty(Parameter parameter) {
        for (ParameterProperty property : properties) {
            if (property.getCorrespondingParameter() == parameter) {
                return property;
            }
        }
        return null;
    }

    public Parameter getParameter(String name) {
        for (Parameter parameter : paramManager.getAllIpParameters()) {
            if (parameter.getName().equals(name)) {
                return parameter;
            }
        }
        return null;
    }

    /** Builds the rows again from the parameters; their values then count as seen. */
    public void rebuild() {
        List<ParameterProperty> list = new ArrayList<ParameterProperty>();
        for (Parameter parameter : paramManager.getAllIpParameters()) {
            parameter.setValid(true);
            list.add(new ParameterProperty(parameter, this));
        }
        doSpecificStaffOnPropertiesBeforePopulating(list);
        properties = list;
        model.fireTableDataChanged();
        paramManager.updateIpParameters();
    }

    protected void doSpecificStaffOnPropertiesBeforePopulating(List<ParameterProperty> propertyList) {
    }

    public void apply() {
        for (ParameterProperty property : properties) {
            paramManager.setParameter(property.getCorrespondingParameter());
        }
    }

    public boolean save() {
        paramManager.saveParameterToBeThenRestored();
        return true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        verifyFieldAction((ParameterProperty) evt.getSource());
    }
}
