/*
 * Swing action that, each time it fires, tells the settings panel it was built with to refresh
 * itself.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction2 extends AbstractAction {

    final SettingsPanel target;


    CommandAction2( final SettingsPanel uiPanel ) {
        super();
        target = uiPanel;
    }


    @Override
    public void actionPerformed( final ActionEvent event ) {
        target.refresh();
    }

}
