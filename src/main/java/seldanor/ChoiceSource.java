package seldanor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The logbook's columns and the choices (distinct values) found in them, for
 * the tree, the combo boxes and the column lookups of an entry.
 */
public class ChoiceSource extends ServiceLocator {
	/** entries written so far and in all, for the progress of a save */
	static int current;
	static int total;

	static final String[] COLUMNS = { "Number", "Date", "Dropzone", "Aircraft", "Type", "Exit", "Opening",
			"Freefall", "Canopy", "Max. speed", "Avg. speed", "Wind", "Landing", "Equipment", "Size", "Points", "Team",
			"Malfunction", "Note", "Image", "Video", "Profile", "Signature", "Elapsed" };
	static final Class<?>[] TYPES = { Integer.class, Date.class, String.class, String.class, String.class,
			Integer.class, Integer.class, Integer.class, Integer.class, Double.class, Double.class, String.class,
			String.class, String.class, Integer.class, Integer.class, String.class, String.class, String.class,
			Capture.class, String.class, String.class, Boolean.class, Long.class };
	/** columns the tree groups by: dropzone, aircraft, type, landing, equipment, team, malfunction */
	static final int[] CATEGORIES = { 2, 3, 4, 12, 13, 16, 17 };

	private final Map<String, List<Object>> items = new HashMap<>();

	static int columnIndexOf(String name) {
		for (int i = 0; i < COLUMNS.length; i++)
			if (COLUMNS[i].equals(name))
				return i;
		return -1;
	}

	static Object lookup(DataRow row, String column) {
		int index = columnIndexOf(column);
		return index >= 0 ? lookup(row, index) : null;
	}

	static Object lookup(DataRow row, int index) {
		switch (index) {
		case 0: return row.getNumber();
		case 1: return row.getDate();
		case 2: return row.getDescription();
		case 3: return row.getAircraft();
		case 4: return row.getType();
		case 5: return row.getExit();
		case 6: return row.getOpen();
		case 7: return row.getFreefallTime();
		case 8: return row.getCanopyTime();
		case 9: return row.getMaxSpeed();
		case 10: return row.getAvgSpeed();
		case 11: return row.getWind() != null ? row.getWind().toString() : null;
		case 12: return row.getLanding();
		case 13: return row.getEquipmentName();
		case 14: return row.getSize();
		case 15: return row.getPoints();
		case 16: return row.getTeam();
		case 17: return row.getMalfunction();
		case 18: return row.getNoteForDisplay();
		case 19: return row.getImage();
		case 20: return row.getVideo() != null ? row.getVideo().getName() : null;
		case 21: return row.getProfile() != null ? row.getProfile().getName() : null;
		case 22: return row.hasSignature();
		case 23: return row.getElapsed();
		default: return null;
		}
	}

	/** Sets the value of a column that can be typed in. */
	static void store(DataRow row, Object value, int index) {
		String text = value != null ? value.toString() : "";
		switch (index) {
		case 0: row.setNumber((Integer) value); break;
		case 2: row.setDescription(text); break;
		case 3: row.setAircraft(text); break;
		case 4: row.setType(text); break;
		case 5: row.setExit((Integer) value); break;
		case 6: row.setOpen((Integer) value); break;
		case 7: row.setFreefallTime((Integer) value); break;
		case 8: row.setCanopyTime((Integer) value); break;
		case 12: row.setLanding(text); break;
		case 13: row.setEquipmentByName(text); break;
		case 14: row.setSize((Integer) value); break;
		case 15: row.setPoints((Integer) value); break;
		case 16: row.setTeam(text); break;
		case 17: row.setMalfunction(text); break;
		case 18: row.setNote(text); break;
		default: return;
		}
		row.touch();
	}

	FlightLog getRow(int index) {
		return rows.get(index);
	}

	/** Model index of the entry with the number, -1 when there is none. */
	int toIndex(int number) {
		synchronized (rows) {
			for (int i = 0; i < rows.size(); i++)
				if (rows.get(i).getNumber() == number)
					return i;
		}
		return -1;
	}

	int getItemKey(int number) {
		return toIndex(number);
	}

	/** Highest entry number in the logbook. */
	int getLimit() {
		int limit = 0;
		for (FlightLog row : rows)
			limit = Math.max(limit, row.getNumber());
		return limit;
	}

	/**
	 * The values found in a column.
	 *
	 * @param sorted in alphabetical order
	 * @param distinct each value once
	 */
	Vector<Object> getChoices(String column, boolean sorted, boolean distinct) {
		Collection<Object> values = distinct ? new LinkedHashSet<>() : new ArrayList<>();
		for (FlightLog row : rows) {
			Object value = row.formatField(column);
			if (value != null && !value.toString().isEmpty())
				values.add(value.toString());
		}
		Vector<Object> result = new Vector<>(values);
		if (sorted)
			Collections.sort(result, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
		return result;
	}

	/** The values of a category, kept until the category is refreshed. */
	Collection<Object> getItems(String category, boolean sorted, boolean distinct) {
		List<Object> values = items.get(category);
		if (values == null) {
			values = getChoices(category, sorted, distinct);
			items.put(category, values);
		}
		return values;
	}

	void refresh(String category) {
		items.remove(category);
	}

	@Override
	void refresh() {
		items.clear();
		super.refresh();
	}

	/** Numbers of the entries whose category holds the value. */
	Collection<Integer> getItemIndexes(String category, String value) {
		List<Integer> numbers = new ArrayList<>();
		for (FlightLog row : rows) {
			Object field = row.formatField(category);
			if (field != null && field.toString().equals(value))
				numbers.add(row.getNumber());
		}
		return numbers;
	}
}
