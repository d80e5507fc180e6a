package seldanor;

import java.util.Calendar;
import java.util.Date;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A rig in the equipment register: harness/container, main canopy, reserve
 * canopy and activation device with their sizes, serial numbers and dates, the
 * reserve repack due date, a jump count and an active flag.
 */
public class Equipment {
	/** 1-based number in the register */
	@XStreamAsAttribute
	Integer n;
	/** harness/container name, serial number, date */
	String hn;
	String hnS;
	Calendar hnD;
	/** main canopy name, size, serial number, date */
	String m;
	String mSi;
	String mSe;
	Calendar mD;
	/** reserve canopy name, size, serial number, repack date */
	String r;
	String rSi;
	String rSe;
	Calendar rD;
	/** next reserve inspection */
	Calendar iD;
	/** activation device name, serial number, date */
	String a;
	String aS;
	Calendar aD;
	/** active */
	boolean ac = true;
	/** jumps made before the logbook */
	Integer pj;
	/** last modified */
	Date mod;

	private static Date dateOf(Calendar c) {
		return c != null ? c.getTime() : new Date();
	}

	Date getHnDate() {
		return dateOf(hnD);
	}

	Date getMDate() {
		return dateOf(mD);
	}

	Date getRDate() {
		return dateOf(rD);
	}

	Date getADate() {
		return dateOf(aD);
	}

	Date getIDate() {
		return dateOf(iD);
	}

	Date getDate() {
		return mod;
	}

	void setDate(Date date) {
		mod = date;
	}

	/** A rig that logbook entries refer to can't be removed. */
	boolean isReadOnly() {
		for (FlightLog entry : ServiceLocator.getModel().getRows()) {
			if (entry.getEquipmentItem() == this)
				return true;
		}
		return false;
	}

	String getDisplayPrefix() {
		return n + ": ";
	}

	int getId() {
		return n != null ? n : 0;
	}

	String getName() {
		return hn;
	}

	String getType() {
		return hnS;
	}

	String getDescription() {
		return toString();
	}

	Calendar getPrimaryDate() {
		return mD;
	}

	String getPrimaryText() {
		return m;
	}

	String getPrimaryInfo() {
		return mSi;
	}

	String getPrimaryNote() {
		return mSe;
	}

	Calendar getSecondaryDate() {
		return rD;
	}

	String getSecondaryText() {
		return r;
	}

	String getSecondaryInfo() {
		return rSi;
	}

	String getSecondaryNote() {
		return rSe;
	}

	Calendar getTertiaryDate() {
		return aD;
	}

	String getTertiaryText() {
		return a;
	}

	String getTertiaryNote() {
		return aS;
	}

	Calendar getReferenceDate() {
		return hnD;
	}

	Calendar getFinalDate() {
		return iD;
	}

	int getCount() {
		return pj != null ? pj : 0;
	}

	boolean isActive() {
		return ac;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(getDisplayPrefix());
		for (String part : new String[] { hn, m, r, a }) {
			if (part != null && !part.isEmpty()) {
				if (b.length() > getDisplayPrefix().length())
					b.append(" / ");
				b.append(part);
			}
		}
		return b.toString();
	}
}
