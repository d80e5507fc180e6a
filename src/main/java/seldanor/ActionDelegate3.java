/*
 * Forwards each action event from a Swing control to the static OptionsDialog2.insertFor helper,
 * along with the dialog this delegate was built for.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate3 implements ActionListener
{
    final OptionsDialog2 owner;
    
    ActionDelegate3(final OptionsDialog2 owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        OptionsDialog2.insertFor(this.owner, actionEvent);
    }
}
