/*
 * Swing action for menu items that selects the entry named by the clicked item's text, then
 * refreshes the owning frame.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class MenuItemAction extends AbstractAction
{

    final MainFrame2 owner;

    MenuItemAction(MainFrame2 owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The event source must be a JMenuItem, otherwise the cast throws ClassCastException.
        MenuSupport.selectEntry(((JMenuItem) e.getSource()).getText(), true);
        owner.refresh();
    }
}
