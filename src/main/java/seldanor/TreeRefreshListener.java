/*
 * On any property change, rebuilds the TreePanel's tree from Settings.getRoot() and installs a new
 * model rather than editing existing nodes.
 */
package seldanor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class TreeRefreshListener implements PropertyChangeListener {
    final TreePanel view;

    TreeRefreshListener(TreePanel view) {
        this.view = view;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // populateNode fills the node that setRootNode returns. The installed model then wraps
        // whatever getRootNode returns after that.
        DefaultMutableTreeNode root = TreePanel.setRootNode(new DefaultMutableTreeNode(Settings.getRoot()));
        TreePanel.populateNode(view, root);
        view.tree.setModel(new DefaultTreeModel(TreePanel.getRootNode()));
    }
}
