/*
 * Plain Swing component that only keeps a reference to its SettingsPanel.
 */
package seldanor;

import javax.swing.JComponent;

class HostComponent2 
extends JComponent {

    HostComponent2(SettingsPanel form) {
        super();
        this.owner = form;
    }

    final SettingsPanel owner;
}
