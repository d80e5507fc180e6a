/*
 * Runs at most once per startup-check flag, logging the current id. It may then show a
 * three-choice dialog whose answer is logged, applies the stored key, or fires the key action.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

class ConfirmDialogRunnable implements Runnable
{
	final KeyEntryDialog owner;

	ConfirmDialogRunnable(KeyEntryDialog owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if (Settings.isStartupCheckDone())
			return;
		// The flag is set before any work, so a second run returns at once even if this one ends
		// early.
		Settings.setStartupCheckDone(true);
		String id = Settings.getId();
		AppLogger.getLogger().info(messages[0] + id + "");
		// A non-empty id that differs from the saved id ends the run without a dialog. The dialog
		// appears only for an empty id or a matching one.
		if (!id.isEmpty())
		{
			String previousId = Settings.getSavedId();
			if (!id.equals(previousId))
				return;
		}
		Object options[] = new Object[3];
		options[0] = messages[5];
		options[1] = messages[4];
		options[2] = messages[2];
		int answer = JOptionPane.showOptionDialog(MainFrame2.getInstance(), messages[3],
				messages[1], JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
		// Closing the dialog counts the same as choosing the first option.
		switch (answer)
		{
		case JOptionPane.CLOSED_OPTION:
		case 0:
			AppLogger.getLogger().info(messages[6]);
			break;

		case 1:
			ServiceLocator.getInstance().apply(true, Settings.getKey(), true);
			break;

		case 2:
			Actions.keyAction.actionPerformed(new ActionEvent(MainFrame2.getInstance(), 0, ""));
			break;

		default:
			break;
		}
	}

	private static final String[] messages = {"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern()
	};

}
