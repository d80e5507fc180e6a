package seldanor;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Routes UndoableEditEvents back to the editor.
 * Each undoable edit is added to the undo manager and the undo and redo actions are refreshed.
 */
class UndoEditForwarder implements UndoableEditListener {
  final EditorDocument owner;
  UndoEditForwarder(EditorDocument owner) {
    this.owner = owner;
  }

  @Override
  public void undoableEditHappened(UndoableEditEvent e) {
    // record edits
    owner.undoManager.addEdit(e.getEdit());

    // update actions
    owner.undoAction.update();
    owner.redoAction.update();
  }

}
