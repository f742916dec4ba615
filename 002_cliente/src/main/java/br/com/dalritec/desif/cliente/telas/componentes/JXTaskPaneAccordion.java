/*
 * Makes a SwingX task-pane container behave as an accordion. Each JXTaskPane added registers this
 * container as a listener on its collapsed property. When one pane expands, every other pane is
 * collapsed, so at most one stays open.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;

/**
 * Container de paineis em que expandir um painel recolhe os demais.
 */
public class JXTaskPaneAccordion extends JXTaskPaneContainer implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;

    /**
     * Assumes the container's layout is a VerticalLayout; any other layout makes this cast throw.
     */
    public void setVerticalSpace(int gap) {
        ((VerticalLayout) getLayout()).setGap(gap);
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        // Only task panes are watched; any other component added keeps its own state.
        if (comp instanceof JXTaskPane) {
            comp.addPropertyChangeListener("collapsed", this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only expansion, when collapsed turns false, starts the sweep. The setCollapsed(true)
        // calls below fire events with true, which this check ignores, so there is no recursion.
        if (Boolean.FALSE.equals(evt.getNewValue())) {
            for (Component c : getComponents()) {
                // The source pane is skipped, or it would be collapsed again right after opening.
                if (c != evt.getSource() && c instanceof JXTaskPane) {
                    ((JXTaskPane) c).setCollapsed(true);
                }
            }
        }
    }
}
