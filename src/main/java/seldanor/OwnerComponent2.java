/*
 * An otherwise empty JComponent whose only addition is a reference to its SettingsDialog.
 */
package seldanor;

import javax.swing.JComponent;

class OwnerComponent2 extends JComponent {

    final SettingsDialog owner;

    OwnerComponent2(SettingsDialog owner) {
        super();
        this.owner = owner;
    }
}
