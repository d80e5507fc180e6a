/*
 * Forwards every button action event, together with the dialog it was built for, to
 * PathSettingsDialog.onDirAction.
 */
package seldanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener
{
final PathSettingsDialog owner;

ButtonActionListener(PathSettingsDialog owner)
{
this.owner = owner;
}

@Override
public void actionPerformed(ActionEvent e) { PathSettingsDialog.onDirAction(owner, e); }

}
