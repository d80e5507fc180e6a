package seldanor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonModel;
import javax.swing.JPopupMenu;

/**
 * Opens and closes the button's popup menu on mouse presses and keeps
 * the button's hover state up to date.
 */
class PopupMouseListener extends MouseAdapter {

	/** Set when a press was handled, so that the matching release is consumed. */

	private boolean pressHandled = false;
	final DropDownButton owner;

	/* ---------------- CONSTRUCTOR ---------------*/

	PopupMouseListener(DropDownButton owner) {
		this.owner = owner;
	}

	/* ---------------- MOUSE LISTENERS ---------------*/

	@Override
	public void mousePressed(MouseEvent e) {
		pressHandled = false;
		JPopupMenu popupMenu = owner.getPopupMenu();
		if (popupMenu == null) {
			return;
		}

		ButtonModel b = owner.getModel();
		if (!(b instanceof LatchingButtonModel)) {
			return;
		}
		LatchingButtonModel model = (LatchingButtonModel) owner.getModel();
		if (!model.isLatched()) {
			//- Only open the menu if the cursor is over the arrow.
			if (!owner.isOverArrow(e.getPoint())) {
				return;
			}
			//- ...and only if we actually have menu items.
			if (popupMenu.getComponentCount() <= 0) {
				return;
			}
			//- ...otherwise continue on & show menu:
			model.latch();
			popupMenu.addPopupMenuListener(DropDownButton.getPopupListener(owner));
			popupMenu.show(owner,
					//- Show the menu right under the button.
					0, owner.getHeight());
			pressHandled = true;
			return;
		}
		model.reset();
		popupMenu.removePopupMenuListener(DropDownButton.getPopupListener(owner));
		pressHandled = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		//- Eat releases only if pressed was eaten.
		if (!pressHandled) return;
		pressHandled = false;
		e.consume();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		DropDownButton.setHoverState(owner, true);  //- set appearances
		final boolean arrowWasVisible = owner.hasPopupArrow();
		//- Do we need to do anything?:
		if (!arrowWasVisible) return;
		//- ...if so:
		DropDownButton.setArrowState(owner, owner.isOverArrow(e.getPoint()));
		DropDownButton.updateAppearance(owner, DropDownButton.getHoverState(owner),
				DropDownButton.getArrowState(owner));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		DropDownButton.setHoverState(owner, false);
		DropDownButton.setArrowState(owner, false);
		if (!owner.hasPopupArrow()) return;
		DropDownButton.updateAppearance(owner, DropDownButton.getHoverState(owner),
				DropDownButton.getArrowState(owner));
	}
}
