/*
 * Keeps an ordered equipment list that XStream writes to and reads from XML, plus two numeric
 * settings with defaults. Each entry's n equals its 1-based position: adding, removing and loading
 * assign it, and replaceEquipment and getEquipment look entries up by it.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.Date;

public class EquipmentRegister {

	@XStreamAsAttribute
	@XStreamAlias("size")
	private int size;

	@XStreamAlias("inspectionCycle")
	int inspectionCycle = 365;

	@XStreamAlias("alarmDays")
	Integer alarmDays = 30;

	@XStreamImplicit(itemFieldName = "equipment")
	@XStreamAlias("equipments")
	private ArrayList<Equipment> equipments = new ArrayList<>();

	/**
	 * Runs before XStream writes the object, so the size attribute matches the list length at that
	 * moment.
	 */
	private Object writeReplace() {
		size = equipments.size();
		return this;
	}

	/**
	 * After loading, a null list becomes empty, entries are renumbered 1 to size in list order,
	 * and any entry without a date gets the current time.
	 */
	private Object readResolve() {
		if (equipments == null)
			equipments = new ArrayList<>();

		if (equipments != null) {
			for (int i = 0; i < equipments.size(); i++)
				equipments.get(i).n = i + 1;

			for (int i = 0; i < equipments.size(); i++)
				if (equipments.get(i).getDate() == null)
					equipments.get(i).setDate(new Date());
		}

		return this;
	}

	public void addEquipment(Equipment equipment) {
		equipment.n = equipments.size() + 1;
		equipments.add(equipment);
	}

	void replaceEquipment(Equipment equipment) {
		// Positions are 1-based, so n equal to size replaces the last entry, and any larger n
		// throws.
		if (equipments.size() < equipment.n)
			throw new ArrayIndexOutOfBoundsException(equipment.n);

		equipments.set(equipment.n - 1, equipment);
	}

	Equipment getEquipment(int index) {
		if (index <= 0) {
			return null;
		} else if (index > equipments.size()) {
			return null;
		} else {
			return equipments.get(index - 1);
		}
	}

	public ArrayList<Equipment> getEquipments() {
		if (equipments == null)
			equipments = new ArrayList<>();

		return equipments;
	}

	int getEquipmentCount() {
		return equipments.size();
	}

	void removeEquipment(int index) {
		if (index <= 0)
			return;

		// Example: removing index 2 from four entries moves the old third and fourth entries to
		// positions 2 and 3 and sets their n to match. An index outside 1 to size changes nothing.
		if (index <= equipments.size()) {
			equipments.remove(index - 1);
			// renumber the entries that moved up
			for (int j = index - 1; j < equipments.size(); j++) {
				equipments.get(j).n = j + 1;
			}
		}
	}

	public int getInspectionCycle() {
		return inspectionCycle;
	}
}
