/*
 * Keeps the shared table row selection and runs dialog-driven edits on the flight log entries
 * behind it. A single instance, created through getInstance, hooks a listener onto the table's
 * selection model. The static selectedRows and selectedEntries arrays hold the selection that
 * promptAndMoveEntry and confirmOrderChange read. promptAndMoveEntry adds a copy of the last
 * selected entry under a free or freed number, and confirmOrderChange removes the selected
 * entries, optionally renumbering the ones that follow. Both methods then refresh the model, fire
 * a data change and reselect a row by its number, taking their dialog texts from the strings table
 * that the static initializer fills once.
 */
package seldanor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;

public class RowState
{
	private static RowState instance;

	/**
	 * Both arrays start with one placeholder element, -1 and null, so reading the last element
	 * finds "no selection" instead of failing on an empty array.
	 */
	public static int[] selectedRows = new int[] { -1 };
	public static FlightLog[] selectedEntries = new FlightLog[] { null };

	/**
	 * Field initializers run before the constructor body, so this model is already set when the
	 * constructor registers the listener; creating the instance requires ColumnTablePanel's table
	 * to exist.
	 */
	DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) ColumnTablePanel.getInstance().getTable().getSelectionModel();
	
	/*
		private constructor, use getInstance()
	*/
	private RowState()
	{
		selectionModel.addListSelectionListener(new SelectionChangeListener3(this));
	}

	/*
		returns the single shared instance, creating it on first use
	*/
	public static synchronized RowState getInstance()
	{
		if (instance == null)
			instance = new RowState();
		return instance;
	}
	
	/*
		selects last row in table
	*/
	public void selectLastRow()
	{
		ColumnTablePanel.getInstance().getTable().changeSelection(ColumnTablePanel.getInstance().getTable().getRowCount() - 1, 0, false, false);
	}
	
	/*
		if the application state is pending, clears it and asks the user
		whether it should be resolved
	*/
	boolean promptToDisable()
	{
		// The pending flag is cleared before the dialog opens, so answering No still leaves the
		// state not pending, and the method returns false.
		if (AppState.getInstance().isPending())
		{
			AppState.getInstance().setPending(false);
			
			int answer = JOptionPane.showOptionDialog(MainFrame2.getInstance(),
													strings[8],
													strings[9],
													JOptionPane.YES_NO_OPTION,
													JOptionPane.WARNING_MESSAGE,
													null,
													null,
													null);
			if (answer == JOptionPane.YES_OPTION)
			{
				AppState.getInstance().resolvePending();
				return true;
			}
			else
				return false;
		}
		
		return false;
	}

	/*
		adds a copy of the last selected entry under a free number,
		asking the user how to proceed when the neighbouring numbers are taken
	*/
	boolean promptAndMoveEntry()
	{
		int flightNumber;

		// With no selected entry, the starting number comes from Settings3.readPreviousJumps() and
		// a fresh FlightLog serves as the template.
		if (selectedEntries == null || selectedEntries[selectedEntries.length - 1] == null)
		{
			Settings3.getInstance();
			flightNumber = Settings3.readPreviousJumps();
		}
		else
		{
			flightNumber = selectedEntries[selectedEntries.length - 1].getNumber();
		}
		
		int nextNumber = flightNumber + 1;
		int previousNumber = flightNumber - 1;
		
		FlightLog oldEntry;
		if (selectedEntries == null || selectedEntries[selectedEntries.length - 1] == null)
			oldEntry = new FlightLog();
		else
			oldEntry = (FlightLog) selectedEntries[selectedEntries.length - 1].copy();
		
		// An imported entry's copy becomes a manual entry and loses its formatted note.
		if (oldEntry.getMode() == ImportMode.Import)
		{
			oldEntry.setMode(ImportMode.Manual);
			oldEntry.setNoteFormatted(null);
		}
		
		// The number after the current one is preferred, then the one before it; the dialog
		// appears only when both are taken.
		if (ServiceLocator.getInstance().indexOf(nextNumber) == -1)
		{
			flightNumber = nextNumber;
		}
		else if (ServiceLocator.getInstance().indexOf(previousNumber) == -1)
		{
			flightNumber = previousNumber;
		}
		else
		{
			Object[] options = { strings[3], strings[1], strings[4], strings[2] };
			
			int res = JOptionPane.showOptionDialog(MainFrame2.getInstance(),
													strings[6],
													strings[0],
													JOptionPane.YES_NO_CANCEL_OPTION,
													JOptionPane.QUESTION_MESSAGE,
													null,
													options,
													options[2]);
			
			// Option indexes follow the options array: 0 inserts at the current number, 1 inserts
			// at the next number, 2 takes the first free number, and 3 or closing the dialog
			// cancels without adding anything.
			if (res == 3)
				return false;

			if (res == JOptionPane.CLOSED_OPTION)
			{
				return false;
			}

			if (res == JOptionPane.YES_OPTION)
			{
				//opt 0: insert at the current number, moving the following entries up by one
				int row = flightNumber;
				// Scans up to the first free number, then moves each entry up by one from the top
				// down, so no two entries ever share a number. Example: with 10, 11 and 12 taken
				// and 13 free, 12 becomes 13, 11 becomes 12 and 10 becomes 11, freeing 10.
				while (true)
				{
					if (ServiceLocator.getInstance().indexOf(row) != -1)
						row++;
					else
					{
						while(row > flightNumber)
						{
							ServiceLocator.getInstance().getByNumber(row - 1).setNumber(row);
							row--;
						}
						
						break;
					}
				}

			}
			else if (res == JOptionPane.NO_OPTION)
			{
				//opt 1: insert at the next number, moving the following entries up by one
				int row = nextNumber;
				while (true)
				{
					if (ServiceLocator.getInstance().indexOf(row) != -1)
						row++;
					else
					{
						while (row > nextNumber)
						{
							ServiceLocator.getInstance().getByNumber(row - 1).setNumber(row);
							row--;
						}

						break;
					}
				}
				
				flightNumber = nextNumber;
			}
			else
			{
				//opt 2: use the first free number from the current one on
				while (ServiceLocator.getInstance().indexOf(flightNumber) != -1)
					flightNumber++;
			}
		}
			
		// Compares the timestamp zone's UTC offset with the default zone's offset at the entry's
		// date; the user is asked only when they differ.
		boolean correctedTimestamp = oldEntry.getTimestamp().getTimeZone().getOffset(oldEntry.getDate().getTime()) != TimeZone.getDefault().getOffset(oldEntry.getDate().getTime());
		
		if (correctedTimestamp)
		{
			int confirmation = JOptionPane.showConfirmDialog(MainFrame2.getInstance(),
					strings[7],
					strings[0],
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (confirmation == JOptionPane.YES_OPTION)
			{
				// Clones the date and timestamp so the copy is rebuilt in the default zone without
				// changing objects it may share with the original entry.
				Date dateCopy = (Date) oldEntry.getDate().clone();
				Calendar timestampCopy = (Calendar) oldEntry.getTimestamp().clone();
				timestampCopy.setTimeZone(TimeZone.getDefault());
				oldEntry.setTimestamp(timestampCopy);
				oldEntry.setTimestampFromDate(dateCopy);
			}
		}
		
		oldEntry.setNumber(flightNumber);
		
		oldEntry.touch();

		ServiceLocator.getInstance().add(oldEntry);
		
		AppLogger.getLogger().finest(strings[5] + flightNumber);
		
		ServiceLocator.getInstance().refresh();
		ServiceLocator.getInstance().fireDataChanged();
		ColumnTablePanel.getInstance().getTable().changeSelection(
						ServiceLocator.getInstance().toViewRow(
							ServiceLocator.getInstance().indexOf(flightNumber)),
						ColumnTablePanel.getInstance().getTable().getSelectedColumn(),
						false,
						false);

		return true;
	}
	
	boolean confirmOrderChange()
	{
		int[] oldRows = Arrays.copyOf(selectedRows, selectedRows.length);
		FlightLog[] oldEntries = Arrays.copyOf(selectedEntries, selectedEntries.length);
		
		Vector<Integer> expectedNumbers = ServiceLocator.getInstance().getColumnValues(strings[18], true, true, true, true);
		// The loop below compares the sorted entries from last to first against the leading values
		// returned by getColumnValues; any mismatch makes the dialog appear.
		Arrays.sort(oldEntries); //sort the entries into their natural order
		
		boolean correctOrder = true;
		for (int i = 0; i < oldEntries.length; i++)
		{
			if (oldEntries[oldEntries.length - 1 - i].getNumber() != expectedNumbers.get(i))
			{
				correctOrder = false;
				break;
			}
		}

		// without a dialog the entries are only removed, following entries keep their numbers
		int res = JOptionPane.NO_OPTION;
		
		if (!correctOrder)
		{
			String possible1 = oldEntries.length > 1 ? "" : "";
			String possible2 = oldEntries.length > 3 ? strings[10] : " ";

			String numbers = possible1 + possible2;
			for (int i = 0; i < oldEntries.length; i++)
			{
				numbers += oldEntries[i].getNumber();
				if (i != oldEntries.length - 1)
				{
					// Inserts a different separator after every ninth number, at indexes 8, 17 and
					// so on.
					numbers += i % 9 == 8 ? strings[15] : strings[17];
				}
			}
			
			numbers += oldEntries.length > 3 ? "\n" : "";
			
			Object[] options = { strings[11], strings[16], strings[2] };	
	
			res = JOptionPane.showOptionDialog(MainFrame2.getInstance(),
					strings[13] + numbers + strings[12] + (oldEntries.length > 3 ? "\n" : ""),
					strings[13],
					JOptionPane.DEFAULT_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);
			
			// Option 0 removes and renumbers the following entries, option 1 only removes, and
			// option 2 or closing the dialog cancels before anything is removed.
			if (res == JOptionPane.CANCEL_OPTION || res == JOptionPane.CLOSED_OPTION)
			{
				return false;
			}
		}

		FlightLog lastEntry = oldEntries[0];

		boolean shiftFollowing = res == JOptionPane.YES_OPTION;

		for (int i = 0; i < oldEntries.length; i++)
		{
			lastEntry = oldEntries[i];

			if (shiftFollowing)
			{
				AppLogger.getLogger().info(strings[14] + oldEntries[i].getNumber());

				ServiceLocator.getInstance().remove(oldEntries[i]);
				
				// Finds the top of the unbroken run of numbers after the removed one, then moves
				// each entry down by one from the lowest up. Example: after removing 5 with 6, 7
				// and 8 present and 9 free, 6 becomes 5, 7 becomes 6 and 8 becomes 7.
				int highestNumber = oldEntries[i].getNumber() + 1;
				while (ServiceLocator.getInstance().indexOf(highestNumber) != -1) highestNumber++;
				highestNumber--;
				
				int row = highestNumber;
				while (true)
				{
					if (row > oldEntries[i].getNumber())
					{
						ServiceLocator.getInstance().getByNumber(row).setNumber(row - 1); //renumber all following entries down by one
						row--;
					}
					else
						break;
				}
			}
			else
			{
				AppLogger.getLogger().info(strings[14] + oldEntries[i].getNumber());

				ServiceLocator.getInstance().remove(oldEntries[i]);
			}
		}
		
		int number = lastEntry.getNumber();

		int newIndex = ServiceLocator.getInstance().indexOf(lastEntry.getNumber());

		// When the last processed entry's number is no longer in the model, the selection falls
		// back to the entry now at the old first selected row, or to the row before it.
		if (newIndex == -1)
		{
			if (ServiceLocator.getInstance().toViewRow(oldRows[0]) != -1) 
				number = ServiceLocator.getInstance().getAt(oldRows[0]).getNumber();
			else if (ServiceLocator.getInstance().toViewRow(oldRows[0] - 1) != -1) 
				number = ServiceLocator.getInstance().getAt(oldRows[0] - 1).getNumber();
		}
		
		ServiceLocator.getInstance().refresh();
		ServiceLocator.getInstance().fireDataChanged();
		ColumnTablePanel.getInstance().getTable().changeSelection(
						ServiceLocator.getInstance().toViewRow(
							ServiceLocator.getInstance().indexOf(number)),
						ColumnTablePanel.getInstance().getTable().getSelectedColumn(),
						false,
						false);
		
		return true;
	}
	
	private static final String[] strings;
	
	// message texts are stored encoded and decoded once when the class is loaded
	static
	{
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++)
			strings[i] = decode(encoded[i]);
	}
	
	/**
	 * Each character is XORed with one of five keys chosen by its position modulo 5, so position 7
	 * uses the key for 2. XOR is its own inverse, so applying decode twice gives back the input;
	 * the result is interned.
	 */
	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 117;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 64;
				break;
			default:
				key = 18;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
