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
class ButtonOwner extends NoFocusButton {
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

	ButtonOwner(Icon icon) {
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
	static void reload(ButtonOwner owner) {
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

	static PopupMenuListener getPopupListener(ButtonOwner owner) {
		return owner.popupListener;
	}

	static boolean getHoverState(ButtonOwner owner) {
		return owner.hover;
	}

	static void setHoverState(ButtonOwner owner, boolean hover) {
		owner.hover = hover;
	}

	static boolean getArrowState(ButtonOwner owner) {
		return owner.overArrow;
	}

	static void setArrowState(ButtonOwner owner, boolean overArrow) {
		owner.overArrow = overArrow;
	}

	static void setEngaged(ButtonOwner owner, boolean engaged) {
		owner.engaged = engaged;
		updateAppearance(owner, owner.hover, owner.overArrow);
	}

	/** A press on the arrow that closes the menu keeps the button latched, so that the press itself lets it go. */
	static boolean isLatchEnabled(ButtonOwner owner) {
		return owner.hover && owner.overArrow;
	}

	/** The main part is not pressed while the mouse is on the arrow. */
	static boolean isPressBlocked(ButtonOwner owner) {
		return owner.overArrow && owner.hasPopupArrow();
	}

	static void setHover(ButtonOwner owner, Action item) {
		owner.hoverItem = item;
		owner.overArrow = item == null;
	}

	static String getFirstValue(ButtonOwner owner) {
		return owner.hoverItem == null ? null : (String) owner.hoverItem.getValue(Action.NAME);
	}

	static String getSecondValue(ButtonOwner owner) {
		return owner.hoverItem == null ? null : (String) owner.hoverItem.getValue(Action.SHORT_DESCRIPTION);
	}

	/** Shows the name and description of the action under the mouse as the tool tip. */
	static void showValues(ButtonOwner owner, String first, String second) {
		owner.setToolTipText(first == null ? null : second == null ? first : first + ": " + second);
	}

	static void updateAppearance(ButtonOwner owner, boolean hover, boolean arrow) {
		owner.setBorderPainted(hover || owner.engaged || arrow);
		owner.repaint();
	}
}
