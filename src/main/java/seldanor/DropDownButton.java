package seldanor;

import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuListener;

/**
 * A tool bar button with a drop-down arrow. A press on the arrow latches the button down and opens
 * a menu of its actions; the chosen action becomes the button's own; the main part runs it.
 */
class DropDownButton extends NoFocusButton {
	private static Icon sharedIcon;

	private final JPopupMenu popupMenu = new JPopupMenu();
	private final PopupMenuListener popupListener = new PopupMenuRemover(this);
	private final PropertyChangeListener reloadListener = new ReloadPropertyListener(this);
	private final List<Action> actions = new ArrayList<Action>();
	private final Icon baseIcon;
	private Action selection;
	private Action hoverItem;
	private boolean hover;
	private boolean overArrow;
	private boolean engaged;

	DropDownButton(Icon icon) {
		baseIcon = icon;
		setModel(new LatchingButtonModel(this, null));
		setIcon(new SeparatedIcon(icon, true));
		setHorizontalTextPosition(LEADING);
		setRolloverEnabled(true);
		addMouseListener(new PopupMouseListener(this));
		addMouseMotionListener(new MouseMoveHandler(this));
		addActionListener(e -> {
			if (selection != null)
				selection.actionPerformed(e);
		});
	}

	/** Adds an action to the menu; the first one becomes the button's action. */
	void addChoice(Action action) {
		actions.add(action);
		action.addPropertyChangeListener(reloadListener);
		if (selection == null)
			selection = action;
		reload(this);
	}

	/** Rebuilds the menu from the actions and shows the chosen one on the button. */
	static void reload(DropDownButton owner) {
		owner.popupMenu.removeAll();
		for (Action a : owner.actions)
			owner.popupMenu.add(a).addActionListener(e -> owner.choose(a));
		if (owner.selection != null) {
			owner.setText((String) owner.selection.getValue(Action.NAME));
			owner.setEnabled(owner.selection.isEnabled());
		}
	}

	private void choose(Action a) {
		selection = a;
		reload(this);
	}

	JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	Action getSelection() {
		return selection;
	}

	boolean hasPopupArrow() {
		return popupMenu.getComponentCount() > 0;
	}

	/** Whether the point lies on the arrow, right of the separator at the button's right end. */
	boolean isOverArrow(Point p) {
		return hasPopupArrow() && p.x >= getWidth() - getInsets().right - getIcon().getIconWidth() + baseIcon.getIconWidth() + 2;
	}

	/** The action that a press at the point runs: the chosen one on the main part, none on the arrow. */
	Action itemAt(Point p) {
		return isOverArrow(p) ? null : selection;
	}

	static Icon getSharedIcon() {
		return sharedIcon;
	}

	static void setSharedIcon(Icon icon) {
		sharedIcon = icon;
	}

	static PopupMenuListener getPopupListener(DropDownButton owner) {
		return owner.popupListener;
	}

	static boolean getHoverState(DropDownButton owner) {
		return owner.hover;
	}

	static void setHoverState(DropDownButton owner, boolean hover) {
		owner.hover = hover;
	}

	static boolean getArrowState(DropDownButton owner) {
		return owner.overArrow;
	}

	static void setArrowState(DropDownButton owner, boolean overArrow) {
		owner.overArrow = overArrow;
	}

	static void setEngaged(DropDownButton owner, boolean engaged) {
		owner.engaged = engaged;
		updateAppearance(owner, owner.hover, owner.overArrow);
	}

	/** A press on the arrow that closes the menu keeps the button latched, so that the press itself lets it go. */
	static boolean isLatchEnabled(DropDownButton owner) {
		return owner.hover && owner.overArrow;
	}

	/** The main part is not pressed while the mouse is on the arrow. */
	static boolean isPressBlocked(DropDownButton owner) {
		return owner.overArrow && owner.hasPopupArrow();
	}

	static void setHover(DropDownButton owner, Action item) {
		owner.hoverItem = item;
		owner.overArrow = item == null;
	}

	static String getHoverName(DropDownButton owner) {
		return owner.hoverItem == null ? null : (String) owner.hoverItem.getValue(Action.NAME);
	}

	static String getHoverDescription(DropDownButton owner) {
		return owner.hoverItem == null ? null : (String) owner.hoverItem.getValue(Action.SHORT_DESCRIPTION);
	}

	/** Shows the name and description of the action under the mouse as the tool tip. */
	static void showToolTip(DropDownButton owner, String name, String description) {
		owner.setToolTipText(name == null ? null : description == null ? name : name + ": " + description);
	}

	static void updateAppearance(DropDownButton owner, boolean hover, boolean arrow) {
		owner.setBorderPainted(hover || owner.engaged || arrow);
		owner.repaint();
	}
}
