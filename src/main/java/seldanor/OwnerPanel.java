/*
 * Component that only holds a reference to its owning SettingsPanel.
 */
package seldanor;

import javax.swing.JComponent;

class OwnerPanel extends JComponent
{
    final SettingsPanel owner;

    OwnerPanel(final SettingsPanel o)
    {
        owner = o;
    }
}
