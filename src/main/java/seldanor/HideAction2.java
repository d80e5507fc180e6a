/*
 * Swing action that, whenever it fires, passes its owner dialog and false to
 * PageRangeDialog.finishDialog.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HideAction2 extends AbstractAction {
  final PageRangeDialog owner; 

  HideAction2(PageRangeDialog owner) {
    super();
    this.owner=owner;
  }


  @Override
  public void actionPerformed(ActionEvent evt) {
    PageRangeDialog.finishDialog(owner, false);
  }

}
