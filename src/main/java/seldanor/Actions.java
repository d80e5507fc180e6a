package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

// The program's shared actions. The command actions are KeyedActions: they hand their command on to the
// main window's menu item of the same command (MainFrame2.dispatch).
public class Actions {

	static final Actions instance = new Actions();

	static final Action action = command("action");
	// adds a copy of the last selected entry under a free number
	static final Action insertAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			RowState.getInstance().promptAndMoveEntry();
		}
	};
	static final Action deleteAction = command("delete");
	static final Action moveUpAction = command("moveUp");
	static final Action moveDownAction = command("moveDown");
	static final Action resetAction = command("reset");
	static final Action exportAction = command("export");

	// links to the maker's site (the base URL setting); the second one mails the program's details
	static final Action aboutLinkAction = new DialogAction2(Settings.getBaseUrl(), "", null, true);
	static final Action helpLinkAction = new DialogAction2(Settings.getBaseUrl(), "", null, true);
	static final Action LINK_ACTION = new DialogAction2(Settings.getBaseUrl(), "", null, true);
	static final Action secondLinkAction = new LinkAction(instance, Settings.getBaseUrl(), "", null, true);

	// opens the licence key entry
	static final Action keyAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			new KeyEntryDialog(MainFrame2.getInstance()).setVisible(true);
		}
	};

	// the main window is idle again
	static final Action onIdle = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (MainFrame2.getInstance() != null)
				MainFrame2.getInstance().refresh();
		}
	};

	private static Action command(final String name) {
		Action a = new KeyedAction(name, null, name, 0, true, null);
		a.putValue(Action.ACTION_COMMAND_KEY, name);
		return a;
	}
}
