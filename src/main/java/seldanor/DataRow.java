package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

/**
 * A data row holds a single skydive logbook entry. It is stored through XStream.
 *
 */
public class DataRow implements Comparable<DataRow> {

	@XStreamAsAttribute
	private int number;
	@XStreamAsAttribute
	private Calendar timestamp;
	@XStreamAsAttribute
	private Date modified;
	private transient boolean dirty = false;
	@XStreamAlias("dz")
	private String description;
	@XStreamAlias("ac")
	private String aircraft;
	@XStreamAlias("type")
	private String type;
	@XStreamAlias("fallrate")
	FallRate fallRate;
	/**
	 * Mode used to derive the freefall time and the speeds.
	 */
	private transient ImportMode mode;
	@XStreamAlias("exit")
	private Integer exit;
	@XStreamAlias("open")
	private Integer open;
	@XStreamAlias("ffTime")
	private Integer freefallTime;
	@XStreamAlias("cpTime")
	private Integer canopyTime;
	@XStreamAlias("vMax")
	private Double maxSpeed;
	@XStreamAlias("vAvg")
	private Double avgSpeed;
	@XStreamAlias("wind")
	private Wind wind;
	@XStreamAlias("landing")
	private String landing;
	@XStreamAlias("equipment")
	Description equipment;
	@XStreamAlias("size")
	private Integer size;
	@XStreamAlias("points")
	private Integer points;
	@XStreamAlias("team")
	private String team;
	@XStreamAlias("malfunction")
	private String malfunction;
	@XStreamAlias("image")
	private Capture image;
	@XStreamAlias("video")
	private NamedOffset video;
	@XStreamAlias("note")
	private String note;
	@XStreamAlias("profile")
	private RecordSource profile;
	@XStreamAlias("signature")
	private IconEditor signature;
	private transient long elapsed;
	private static SimpleDateFormat dateFormat;
	private static final String[] STRINGS;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", ""
		};
		// Decode the string table with a rotating XOR
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
					case 0:
						key = 73;
						break;
					case 1:
						key = 121;
						break;
					case 2:
						key = 58;
						break;
					case 3:
						key = 116;
						break;
					default:
						key = 92;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			encoded[index] = new String(chars).intern();
		}
		STRINGS = encoded;
		dateFormat = new SimpleDateFormat(STRINGS[96]);
	}

	/**
	 * Prepare a copy of this row for serialization: media files are copied into the
	 * media directory and values derived from the import mode are cleared.
	 *
	 * @return copy to be written
	 */
	protected Object writeReplace() {
		if (image != null && image.getFileName() != null && Settings.getPreviousPath() != null
				&& new File(Settings.getPreviousPath() + image.getFileName()).canRead()) {
			try {
				AppDirectories.copyFile(Settings.getPreviousPath() + image.getFileName(), Settings.getMediaPath() + image.getFileName());
			} catch (IOException ignore) {
			}
		}
		if (video != null && video.getName() != null && ! video.getName().isEmpty() && Settings.getPreviousPath() != null
				&& new File(Settings.getPreviousPath() + video.getName()).canRead()) {
			try {
				AppDirectories.copyFile(Settings.getPreviousPath() + video.getName(), Settings.getMediaPath() + video.getName());
			} catch (IOException ignore) {
			}
		}
		ChangeNotifier.getInstance().firePropertyChange(this, STRINGS[90], new Progress(STRINGS[92] + ChoiceSource.current, 100 * ChoiceSource.current++ / ChoiceSource.total));
		setDirty(false);
		DataRow copy = copyWithMedia();
		if (getMode().getSpeed() != 0) {
			copy.setFreefallTime(0);
			copy.setAvgSpeed(0);
			copy.setMaxSpeed(0);
		}
		copy.fallRate = new FallRate(getMode().name(), null);
		if (getDate().getYear() < 25) {
			Date date = getDate();
			if (getDate().getYear() < -1875) {
				date.setYear(getDate().getYear() + 2000);
			} else {
				date.setYear(getDate().getYear() + 1900);
			}
			AppLogger.getLogger().info(STRINGS[7] + getNumber() + STRINGS[9] + getDate());
			setTimestampFromDate(date);
			copy.timestamp = timestamp;
		}
		if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
			AppLogger.getLogger().finest(STRINGS[91] + copy);
		}
		return copy;
	}

	/**
	 * Fix up a row after deserialization.
	 *
	 * @return replacement object
	 */
	protected Object readResolve() {
		ChangeNotifier.getInstance().firePropertyChange(this, STRINGS[8], Integer.valueOf(ServiceLocator.counter++));
		mode = fallRate != null ? ImportMode.valueOf(fallRate.code) : ImportMode.Standard;
		if (getMode().getSpeed() != 0) {
			setFreefallTime((int) Math.round(getMode().compute(getExit() - getOpen())));
			setAvgSpeed(getMode().getSpeed().doubleValue());
			setMaxSpeed(getMode().getSpeed().doubleValue());
		}
		int canopyTime = getCanopyTime();
		if (canopyTime < 0) {
			AppLogger.getLogger().info(STRINGS[14] + getNumber() + STRINGS[10] + getFreefallTime() + STRINGS[12] + getCanopyTime());
			setCanopyTime(0);
		}
		if (getNoteText(false).contains(STRINGS[11])) {
			setNoteNormalized(getNoteText(false));
		} else {
			if (getNoteText(false).contains(STRINGS[5])) {
				setNoteNormalized(getNoteText(false));
			}
		}
		if (getDate().getYear() < 25) {
			Date date = getDate();
			if (getDate().getYear() < -1875) {
				date.setYear(getDate().getYear() + 2000);
			} else {
				date.setYear(getDate().getYear() + 1900);
			}
			AppLogger.getLogger().info(STRINGS[7] + getNumber() + STRINGS[9] + getDate());
			setTimestampFromDate(date);
		}
		if (modified == null) {
			AppLogger.getLogger().info(STRINGS[6] + getNumber());
			setModified(ServiceLocator.getInstance().now());
			ServiceLocator.getInstance().reset();
		}
		if (AppLogger.getLogger().isLoggable(Level.FINEST)) {
			AppLogger.getLogger().finest(STRINGS[13] + this);
		}
		return this;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(STRINGS[43]).append(getNumber());
		b.append(STRINGS[19]).append(getModified() == null ? STRINGS[26] : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(getModified()));
		b.append(STRINGS[29]).append(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(getDate()));
		b.append(timestamp == null ? STRINGS[15] : String.format(STRINGS[39], timestamp.getTimeZone().getOffset(timestamp.getTimeInMillis()) / 60000 / 60, (timestamp.getTimeZone().getOffset(timestamp.getTimeInMillis()) / 60000 % 60)));
		b.append(STRINGS[40]).append(getExit());
		b.append(STRINGS[42]).append(getOpen());
		b.append(STRINGS[10]).append(getFreefallTime());
		b.append(STRINGS[12]).append(getCanopyTime());
		b.append(STRINGS[25]).append(getMaxSpeed());
		b.append(STRINGS[21]).append(getAvgSpeed());
		b.append(STRINGS[24]).append(getMode());
		b.append(STRINGS[22]).append(getWind());
		b.append(STRINGS[27]).append(getSize());
		b.append(STRINGS[28]).append(getPoints());
		b.append(STRINGS[45] + getDescription());
		b.append(STRINGS[18] + getAircraft());
		b.append(STRINGS[31] + getType());
		b.append(STRINGS[34]).append(hasTeam());
		b.append(STRINGS[17] + getTeam());
		b.append(STRINGS[33] + getEquipmentName());
		b.append(STRINGS[32]).append(hasMalfunction());
		b.append(STRINGS[16] + getMalfunction());
		b.append(STRINGS[35]).append(hasNote());
		b.append(STRINGS[38] + getNoteForDisplay());
		b.append(STRINGS[41] + getLanding());
		b.append(STRINGS[46]).append(hasImage());
		b.append(STRINGS[20] + (getImage() == null ? "" : getImage().getFileName()));
		if (getVideo() != null) {
			b.append(STRINGS[37]).append(getVideo().getName() + STRINGS[23] + getVideo().getOffset() + "");
		}
		if (hasSignature()) {
			b.append(STRINGS[44]).append(STRINGS[36] + getSignature() + "");
		}
		if (getProfile() != null) {
			b.append(STRINGS[30]).append(getProfile());
		}
		return b.toString();
	}

	String toRow() {
		return STRINGS[61] + getNumber() +
				STRINGS[63] +
				DateFormat.getDateInstance(DateFormat.SHORT).format(getDate()) + "\t" + DateFormat.getTimeInstance(DateFormat.SHORT).format(getDate()) +
				STRINGS[68] + getAircraft() + STRINGS[71] + (Settings.isMetric() ? "" : STRINGS[66]) +
				STRINGS[70] + getDescription() + "\t" + (getProfile() != null ? Math.round(MathUtil.convertSpeed(Settings.isMetric(), getProfile().getSpeed())) + "" : STRINGS[72]) + STRINGS[64] + (Settings.isMetric() ? "" : STRINGS[66]) +
				STRINGS[70] + MathUtil.convertAltitude(Settings.isMetric(), getExit()) + STRINGS[69] + (Settings.isMetric() ? "" : STRINGS[66]) +
				STRINGS[70] + MathUtil.convertAltitude(Settings.isMetric(), getOpen()) +
				STRINGS[62] + getFreefallTime() + STRINGS[65] +
				getNoteForDisplay() + STRINGS[67] +
				(getProfile() != null ? getProfile().getName() : STRINGS[60]);
	}

	Object getField(String column) {
		if (column.equals(STRINGS[51])) {
			return isTandem();
		} else if (column.equals(STRINGS[52])) {
			return isSolo();
		} else if (column.equals(STRINGS[54])) {
			return isAff();
		} else if (column.equals(STRINGS[53])) {
			return matchesMalfunction();
		} else if (column.equals(STRINGS[50])) {
			return getDate();
		}
		return ChoiceSource.lookup(this, column);
	}

	Object getFieldByIndex(int index) {
		return ChoiceSource.lookup(this, index);
	}

	Object formatField(String column) {
		String field = column;
		if (column.equals(STRINGS[51]) || column.equals(STRINGS[52]) || column.equals(STRINGS[54])) {
			field = STRINGS[75];
		} else if (column.equals(STRINGS[53])) {
			field = STRINGS[73];
		}
		Object object = getField(field);
		if (object == null) {
			return null;
		}
		if (column.equals(STRINGS[80])) {
			return getSignature().getText();
		} else if (column.equals(STRINGS[81]) || column.equals(STRINGS[83])) {
			return MathUtil.convertAltitude(Settings.isMetric(), (Integer) getField(column));
		} else if (column.equals(STRINGS[77]) || column.equals(STRINGS[89])) {
			return (int) Math.round(MathUtil.convertScaled(Settings.getSpeedUnit(), Settings.isMetric(), (Double) getField(column)));
		} else if (column.equals(STRINGS[79])) {
			return (int) Math.round(Settings.isMetric() ? MathUtil.toMeters((Double) getField(column)) : MathUtil.toSpeed((Double) getField(column)));
		} else if (column.equals(STRINGS[78])) {
			return getProfile().getCount();
		} else if (column.equals(STRINGS[84])) {
			Capture capture = getImage();
			if (capture == null) {
				return "";
			}
			return getImage().getFileName();
		} else if (column.equals(STRINGS[87])) {
			return getVideo().getName();
		} else if (column.equals(STRINGS[85])) {
			return getNoteForDisplay();
		} else if (column.equals(STRINGS[51])) {
			return isTandem();
		} else if (column.equals(STRINGS[52])) {
			return isSolo();
		} else if (column.equals(STRINGS[54])) {
			return isAff();
		} else if (column.equals(STRINGS[53])) {
			return matchesMalfunction();
		} else if (column.equals(STRINGS[85])) {
			return getNoteForDisplay();
		} else if (column.equals(STRINGS[82])) {
			return dateFormat.format(getDate());
		} else if (column.equals(STRINGS[86])) {
			DecimalFormat twoDigits = new DecimalFormat(STRINGS[88]);
			DecimalFormat hourFormat = new DecimalFormat(STRINGS[76]);
			long elapsed = getElapsed();
			int hr = (int) (elapsed / 3600);
			elapsed = elapsed % 3600;
			int min = (int) (elapsed / 60);
			int sec = (int) (elapsed % 60);
			return hourFormat.format(hr) + "" + twoDigits.format(min) + "" + twoDigits.format(sec) + STRINGS[74];
		} else {
			return getField(column);
		}
	}

	void setField(Object value, int index) {
		ChoiceSource.store(this, value, index);
	}

	/**
	 * Return the date and time when the data row was last modified.
	 *
	 * @return last modification timestamp
	 */
	public Date getModified() {
		return modified != null ? modified : ServiceLocator.getInstance().now();
	}

	/**
	 * Return the date and time when the data row was last modified, truncated
	 * to whole seconds.
	 *
	 * @return timestamp truncated to integer seconds
	 */
	public Date getModifiedTruncated() {
		Date date = modified != null ? modified : ServiceLocator.getInstance().now();
		return new Date(date.getTime() / 1000 * 1000);
	}

	/**
	 * Update modification timestamp.
	 */
	public void touch() {
		setModified(new Date());
	}

	/**
	 * Set the changed property to the given value.
	 *
	 * @param state new changed state
	 */
	public void setDirty(boolean state) {
		dirty = state;
	}

	/**
	 * Set the modification timestamp and mark the row as changed.
	 *
	 * @param modified timestamp
	 */
	public void setModified(Date modified) {
		this.modified = modified;
		dirty = true;
	}

	/**
	 * Get the row sequence number.
	 *
	 * @return row number
	 */
	public int getNumber() {
		return this.number;
	}

	/**
	 * Set the row sequence number.
	 *
	 * @param number row number
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Return the timestamp for the dive.
	 *
	 * @return timestamp for dive
	 */
	public Date getDate() {
		return timestamp == null ? new Date() : new Date(timestamp.get(Calendar.YEAR) - 1900, timestamp.get(Calendar.MONTH), timestamp.get(Calendar.DAY_OF_MONTH), timestamp.get(Calendar.HOUR_OF_DAY), timestamp.get(Calendar.MINUTE), timestamp.get(Calendar.SECOND));
	}

	public void setTimestampFromDate(Date date) {
		Calendar calendar = new GregorianCalendar();
		if (timestamp != null) {
			calendar.setTimeZone(timestamp.getTimeZone());
		}
		calendar.set(Calendar.YEAR, date.getYear() + 1900);
		calendar.set(Calendar.MONTH, date.getMonth());
		calendar.set(Calendar.DAY_OF_MONTH, date.getDate());
		calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
		calendar.set(Calendar.MINUTE, date.getMinutes());
		calendar.set(Calendar.SECOND, date.getSeconds());
		setTimestamp(calendar);
	}

	public void setTimestampFromDateTz(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, date.getYear() + 1900);
		calendar.set(Calendar.MONTH, date.getMonth());
		calendar.set(Calendar.DAY_OF_MONTH, date.getDate());
		calendar.set(Calendar.HOUR_OF_DAY, date.getHours());
		calendar.set(Calendar.MINUTE, date.getMinutes());
		calendar.set(Calendar.SECOND, date.getSeconds());
		if (timestamp != null) {
			calendar.setTimeZone(timestamp.getTimeZone());
		}
		setTimestamp(calendar);
	}

	public Calendar getTimestamp() {
		return timestamp == null ? new GregorianCalendar() : timestamp;
	}

	public void setTimestamp(Calendar timestamp) {
		this.timestamp = timestamp;
	}

	public void clearMillis() {
		timestamp.clear(Calendar.MILLISECOND);
	}

	/**
	 * Return the exit altitude.
	 *
	 * @return exit altitude
	 */
	public int getExit() {
		return exit != null ? exit : 0;
	}

	/**
	 * Set the exit altitude.
	 *
	 * @param altitude exit altitude, zero for none
	 */
	public void setExit(int altitude) {
		this.exit = altitude != 0 ? altitude : null;
	}

	/**
	 * Return the opening altitude.
	 *
	 * @return opening altitude
	 */
	public int getOpen() {
		return open != null ? open : 0;
	}

	/**
	 * Set the opening altitude.
	 *
	 * @param length opening altitude, zero for none
	 */
	public void setOpen(int length) {
		this.open = length != 0 ? length : null;
	}

	/**
	 * Return the freefall time in seconds.
	 *
	 * @return freefall time in seconds
	 */
	public int getFreefallTime() {
		return freefallTime != null ? freefallTime : 0;
	}

	/**
	 * Set the freefall time in seconds.
	 *
	 * @param seconds freefall time in seconds
	 */
	public void setFreefallTime(int seconds) {
		this.freefallTime = seconds != 0 ? seconds : null;
	}

	/**
	 * Return the canopy time in seconds.
	 *
	 * @return time on canopy in seconds
	 */
	public int getCanopyTime() {
		return canopyTime != null ? canopyTime : 0;
	}

	/**
	 * Set the canopy time in seconds.
	 *
	 * @param seconds time on canopy in seconds
	 */
	public void setCanopyTime(int seconds) {
		this.canopyTime = seconds > 0 ? seconds : null;
	}

	/**
	 * Get the elapsed time in seconds.
	 *
	 * @return elapsed time in seconds
	 */
	public long getElapsed() {
		return elapsed;
	}

	/**
	 * Set the elapsed time in seconds.
	 *
	 * @param elapsed elapsed time in seconds
	 */
	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

	/**
	 * Calculate the speed at the freefall time from the current profile.
	 *
	 * @return speed at freefall time
	 * or zero if freefall time is unknown or the profile cannot provide it
	 */
	double getFreefallSpeed() {
		return (profile instanceof SortContext) && freefallTime != null ? ((SortContext) profile).valueAt(freefallTime) : 0.0;
	}

	/**
	 * Return the maximum speed.
	 *
	 * @return maximum jump speed
	 */
	public double getMaxSpeed() {
		return maxSpeed != null ? maxSpeed : 0;
	}

	/**
	 * Set the maximum speed.
	 *
	 * @param speed max speed
	 */
	public void setMaxSpeed(double speed) {
		maxSpeed = speed != 0 ? speed : null;
	}

	/**
	 * Return the average speed.
	 *
	 * @return average jump speed
	 */
	public double getAvgSpeed() {
		return avgSpeed != null ? avgSpeed : 0;
	}

	/**
	 * Set the average speed.
	 *
	 * @param speed average speed
	 */
	public void setAvgSpeed(double speed) {
		avgSpeed = speed != 0 ? speed : null;
	}

	/**
	 * Return the jump fall rate profile.
	 *
	 * @return fall rate profile for dive
	 */
	public RecordSource getProfile() {
		return profile;
	}

	/**
	 * Set the jump fall rate profile.
	 *
	 * @param profile fall rate profile source
	 */
	public void setProfile(RecordSource profile) {
		this.profile = profile;
	}

	/**
	 * Gets the filename of the video and the time to be played back.
	 *
	 * @return path and time offset
	 */
	public NamedOffset getVideo() {
		return video;
	}

	/**
	 * Sets the video.
	 *
	 * @param video path and time offset
	 */
	public void setVideo(NamedOffset video) {
		this.video = video;
	}

	/**
	 * Sets the video filename. If the video file is not in the media directory,
	 * it is copied there and only its file name is kept. A null path removes the video.
	 *
	 * @param path video filename
	 */
	public void setVideoPath(String path) {
		if (path == null) {
			video = null;
			return;
		}
		if (!path.startsWith(Settings.getMediaPath())) {
			try {
				String target = new File(path).getName();
				AppDirectories.copyFile(path, Settings.getMediaPath() + target);
				path = target;
			} catch (IOException e) {
				AppLogger.getLogger().throwing(STRINGS[58], STRINGS[59], e);
			}
		}
		if (video == null) {
			video = new NamedOffset(path);
		} else {
			video.setName(path);
		}
	}

	/**
	 * Saves the time to be played back.
	 *
	 * @param offset time in seconds to skip
	 */
	public void setVideoTime(double offset) {
		if (video != null) {
			video.setOffset(Double.valueOf(offset));
		}
	}

	/**
	 * Return the wind measurement data.
	 *
	 * @return wind data
	 */
	public Wind getWind() {
		return wind;
	}

	/**
	 * Set the wind measurement data.
	 *
	 * @param wind wind data
	 */
	public void setWind(Wind wind) {
		this.wind = wind;
	}

	/**
	 * Get the equipment record.
	 *
	 * @return the equipment used on this dive
	 */
	public Equipment getEquipmentItem() {
		//noinspection VariableNotUsedInsideIf
		return equipment != null && equipment.n != null && equipment.n >= 1 && Settings3.getInstance() != null ? Settings3.getInstance().getEquipment(equipment.n) : null;
	}

	/**
	 * Get the equipment name, or the free description if no equipment number is set.
	 *
	 * @return the equipment used on this dive or blank if missing
	 */
	synchronized public String getEquipmentName() {
		if (equipment != null && Settings3.getInstance() != null && Settings3.getInstance().getEquipments() != null && Settings3.getInstance().getEquipments().getEquipments() != null) {
			//noinspection VariableNotUsedInsideIf
			return equipment.n != null && equipment.n >= 1 ? (Settings3.getInstance().getEquipment(equipment.n) == null ? "" : Settings3.getInstance().getEquipment(equipment.n).toString()) : (equipment.description != null ? equipment.description : "");
		} else {
			return "";
		}
	}

	/**
	 * Set the equipment record.
	 *
	 * @param number equipment number, negative for none
	 * @param description descriptive string, blank for none
	 */
	public void setEquipment(int number, String description) {
		this.equipment = new Description();
		if (number >= 0) {
			equipment.n = number;
			equipment.description = null;
		} else {
			equipment.n = null;
		}
		equipment.description = description.isEmpty() ? null : description.replaceFirst(STRINGS[48], "").replaceFirst(STRINGS[49], "");
		if (equipment.description == null && equipment.n == null) {
			equipment = null;
		}
	}

	/**
	 * Set the equipment by name.
	 *
	 * @param equipment name to be looked up or free form description
	 */
	public void setEquipmentByName(String equipment) {
		this.equipment = new Description();
		if (!equipment.isEmpty() && Settings3.getInstance().getEquipments() != null && Settings3.getInstance().getEquipments().getEquipments() != null) {
			for (Equipment item : Settings3.getInstance().getEquipments().getEquipments()) {
				if (item.toString().equals(equipment)) {
					this.equipment.n = item.n;
					this.equipment.description = null;
					return;
				}
			}
		}
		this.equipment.n = null;
		this.equipment.description = equipment.isEmpty() ? null : equipment;
		if (this.equipment.description == null && this.equipment.n == null) {
			this.equipment = null;
		}
	}

	/**
	 * Gets the jump size.
	 *
	 * @return jump size
	 */
	public int getSize() {
		return size != null ? size : 0;
	}

	/**
	 * Sets the jump size.
	 *
	 * @param factor jump size, zero for none
	 */
	public void setSize(int factor) {
		this.size = factor != 0 ? factor : null;
	}

	/**
	 * Return the point value for this jump.
	 *
	 * @return points for jump
	 */
	public int getPoints() {
		return points != null ? points : 0;
	}

	/**
	 * Set the point value for this record.
	 *
	 * @param value points for jump
	 */
	public void setPoints(int value) {
		this.points = value != 0 ? value : null;
	}

	/**
	 * Return true if a team is set.
	 *
	 * @return true if team is present
	 */
	public boolean hasTeam() {
		return (team != null) && !team.isEmpty();
	}

	public boolean hasMalfunction() {
		return (malfunction != null) && !malfunction.isEmpty();
	}

	/**
	 * Return true if the jump type contains the tandem keyword.
	 *
	 * @return true for tandem
	 */
	public boolean isTandem() {
		return getType().toUpperCase().contains(Settings3.getInstance().keywords.tandem.toUpperCase());
	}

	/**
	 * Return true if the jump type contains the AFF keyword.
	 *
	 * @return true for Accelerated Freefall
	 */
	public boolean isAff() {
		return getType().toUpperCase().contains(Settings3.getInstance().keywords.aff.toUpperCase());
	}

	/**
	 * Return true if the jump type contains the solo keyword.
	 *
	 * @return true for solo
	 */
	public boolean isSolo() {
		return getType().toUpperCase().contains(Settings3.getInstance().keywords.solo.toUpperCase());
	}

	/**
	 * Return true for malfunction description.
	 *
	 * @return true for malfunction containing special keyword
	 */
	public boolean matchesMalfunction() {
		return getMalfunction().toUpperCase().contains(Settings3.getInstance().keywords.malfunction.toUpperCase());
	}

	/**
	 * Return the import mode of the dive.
	 *
	 * @return import mode, Manual if none is set
	 */
	public ImportMode getMode() {
		return mode != null ? mode : ImportMode.Manual;
	}

	/**
	 * Set the import mode of the dive.
	 *
	 * @param mode importer used to read profile
	 */
	public void setMode(ImportMode mode) {
		this.mode = (mode != ImportMode.Manual) ? mode : null;
	}

	/**
	 * Return true if note is present.
	 *
	 * @return true if note is present
	 */
	public boolean hasNote() {
		return (note != null) && !note.isEmpty();
	}

	/**
	 * Return true if signature is present.
	 *
	 * @return true if signature has text or data
	 */
	public boolean hasSignature() {
		return signature != null && (!signature.getText().isEmpty() || signature.getData() != null);
	}

	/**
	 * Return true if image is present.
	 *
	 * @return true if image is present
	 */
	public boolean hasImage() {
		return image != null;
	}

	public String getDescription() {
		return (description == null) ? "" : description;
	}

	public void setDescription(String value) {
		this.description = !value.isEmpty() ? value : null;
	}

	public String getAircraft() {
		return (aircraft == null) ? "" : aircraft;
	}

	public void setAircraft(String value) {
		this.aircraft = !value.isEmpty() ? value : null;
	}

	public String getType() {
		return (type == null) ? "" : type;
	}

	public void setType(String value) {
		this.type = !value.isEmpty() ? value : null;
	}

	/**
	 * Return the description of the team.
	 *
	 * @return free text description of team
	 */
	public String getTeam() {
		return (team == null) ? "" : team;
	}

	/**
	 * Set the team description.
	 *
	 * @param value free text description of team
	 */
	public void setTeam(String value) {
		this.team = value.isEmpty() ? null : value;
	}

	/**
	 * Return the malfunction type description.
	 *
	 * @return free text description of malfunction
	 */
	public String getMalfunction() {
		return (malfunction == null) ? "" : malfunction;
	}

	/**
	 * Set the malfunction type description.
	 *
	 * @param value free text description of malfunction
	 */
	public void setMalfunction(String value) {
		this.malfunction = value.isEmpty() ? null : value;
	}

	/**
	 * Return the raw note text.
	 *
	 * @return raw note
	 * @param nullable return a placeholder text instead of blank if no note is set
	 */
	public String getNoteText(boolean nullable) {
		return (note == null) ? (nullable ? STRINGS[47] : "") : note;
	}

	/**
	 * Return the note in a string, formatted for display.
	 *
	 * @return note in a formatted string ready for display
	 */
	public String getNoteForDisplay() {
		String text = note != null ? note : "";
		return UrlEncoder.decode(text.replaceAll(STRINGS[3], " ").replaceAll(STRINGS[0], " ").replaceAll(STRINGS[2], "").replaceAll(STRINGS[1], ""));
	}

	public String getNote() {
		return note;
	}

	/**
	 * Save normalized note.
	 *
	 * @param value normalized encoded note, or legacy formatted note
	 */
	public void setNoteNormalized(String value) {
		String edit = value;
		if (edit != null) {
			edit = UrlEncoder.encode(edit).replaceAll(STRINGS[94], STRINGS[93]).replaceAll(STRINGS[95], STRINGS[93]);
		}
		note = (edit == null || edit.isEmpty()) ? null : edit;
	}

	/**
	 * Save formatted note.
	 *
	 * @param value free text note before encoding
	 */
	public void setNoteFormatted(String value) {
		if (value != null && !value.isEmpty()) {
			value = STRINGS[57] + UrlEncoder.escape(value) + STRINGS[55];
			value = value.replaceAll("\n", STRINGS[56]).replaceAll(STRINGS[0], " ");
		}
		setNoteNormalized(value);
	}

	/**
	 * Set the note as given.
	 *
	 * @param value note in whatever form the caller has it.
	 */
	public void setNote(String value) {
		this.note = (value == null || value.isEmpty()) ? null : value;
	}

	/**
	 * Return the landing description.
	 *
	 * @return landing description
	 */
	public String getLanding() {
		return (landing == null) ? "" : landing;
	}

	/**
	 * Set the landing description.
	 *
	 * @param value landing description
	 */
	public void setLanding(String value) {
		this.landing = value.isEmpty() ? null : value;
	}

	/**
	 * Return the signature.
	 *
	 * @return signature, or null
	 */
	public IconEditor getSignature() {
		return signature;
	}

	/**
	 * Set the signature. Optional.
	 *
	 * @param value signature
	 */
	public void setSignature(IconEditor value) {
		this.signature = value;
	}

	/**
	 * Get the image, if present.
	 *
	 * @return image
	 */
	public Capture getImage() {
		return image;
	}

	/**
	 * Set the image. Optional.
	 *
	 * @param value image
	 */
	public void setImage(Capture value) {
		this.image = value;
	}

	/**
	 * Return a copy of data row, excluding profile and media.
	 *
	 * The returned copy includes the following fields:
	 * <p/>
	 * Row number
	 * Timestamp
	 * Modified
	 * Dirty flag
	 * Description
	 * Aircraft
	 * Jump type
	 * Import mode
	 * Exit altitude
	 * Opening altitude
	 * Freefall time
	 * Canopy time
	 * Max speed
	 * Average speed
	 * Wind measurement
	 * Landing description
	 * Equipment
	 * Jump size
	 * Points
	 * Team description
	 * Malfunction description
	 * Note
	 * Elapsed time
	 *
	 * @return copy of row excluding fall rate profile and media
	 */
	public DataRow copy() {

		// simple values - fields do not reference anything
		DataRow clone = new FlightLog();
		clone.number = number;
		clone.timestamp = timestamp;
		clone.modified = modified;
		clone.dirty = dirty;
		clone.description = description;
		clone.aircraft = aircraft;
		clone.type = type;
		clone.mode = mode;
		clone.exit = exit;
		clone.open = open;
		clone.freefallTime = freefallTime;
		clone.canopyTime = canopyTime;
		clone.maxSpeed = maxSpeed;
		clone.avgSpeed = avgSpeed;
		if (wind != null) {
			clone.wind = new Wind(wind.direction , wind.speed);
		}
		clone.landing = landing;
		clone.equipment = equipment;
		clone.size = size;
		clone.points = points;
		clone.team = team;
		clone.malfunction = malfunction;
		clone.note = note;
		clone.elapsed = elapsed;
		return clone;

	}

	/**
	 * Return copy of data row, including references to fall rate profile and media.
	 *
	 * @return copy of row with references to fall rate profile and media
	 */
	public DataRow copyWithMedia() {
		DataRow clone = copy();
		clone.video = video;
		clone.profile = profile;
		clone.signature = signature;
		clone.image = image;
		return clone;
	}

	/**
	 * Compare the current jump number to another.
	 *
	 * @param another DataRow to compare to
	 * @return 0 if equal, negative if before other, positive if after another
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(DataRow another) {
		return getNumber() - another.getNumber();
	}

	/**
	 * Return true if this jump matches the other.
	 *
	 * @param o object to compare to
	 * @return true if this object has identical number to another
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof DataRow) && (compareTo((DataRow) o) == 0);
	}

	/**
	 * Constant hash code; fails when assertions are enabled.
	 *
	 * @return 42
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		assert false : STRINGS[4];
		return 42;
	}
}
