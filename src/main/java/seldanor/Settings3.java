/*
 * Keeps one shared profile of jump-log settings that XStream maps to XML through the field
 * aliases: the owner, a membership record, license, rating and award lists, an equipment register,
 * fall rates, keywords, and carried-over jump, cutaway and freefall-delay totals. Bean accessors
 * named XB... delegate to static read and write helpers. These act on getInstance() rather than on
 * this, create missing sections on demand and then ask AppContext to refresh. Unset values read
 * back as defaults such as 0 or 30 days. On save writeReplace strips empty sections, and on load
 * readResolve makes the loaded object the shared instance.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;

public class Settings3 {
	/**
	 * Table of labels and property names filled by the last static block; indexes 0, 2 and 3 name
	 * the events fired by the enable setters, and the others label log and toString output.
	 */
	private static final String[] strings;
	@XStreamAlias("owner")
	String owner="";
	@XStreamAlias("membership")
	ExpiryRecord membership;
	@XStreamAlias("licenses")
	Licenses licenses;
	@XStreamAlias("ratings")
	Ratings ratings;
	@XStreamAlias("awards")
	Awards awards;
	@XStreamAlias("equipments")
	EquipmentRegister equipments;
	@XStreamAlias("fallrates")
	private FallRates fallRates=new FallRates();
	@XStreamAlias("keywords")
	Keywords keywords=new Keywords();
	@XStreamAlias("previousJumps")
	Integer previousJumps;
	@XStreamAlias("previousCutaways")
	Integer previousCutaways;
	@XStreamAlias("previousDelay")
	Integer previousDelay;
	/**
	 * Static, so one listener list serves every object; it is created by the first qualifying
	 * constructor call and replaced on each readResolve.
	 */
	private static PropertyChangeSupport changes;
	static {
		changes=null;
		instance=null;
	}
	/**
	 * Set to null by the first static block, then filled by the constructor, by getInstance on
	 * first use, or by readResolve after a load.
	 */
	private static Settings3 instance;
	
	/**
	 * Only the first object built while Preferences2.flag is 0 and no instance exists sets up the
	 * listener support, an empty membership record and an empty equipment register, and registers
	 * itself as the shared instance; later constructions leave shared state untouched.
	 */
	public Settings3()
    {
        if(Preferences2.flag == 0
                && instance == null) {
            changes = new PropertyChangeSupport(this);
            membership = new ExpiryRecord();
            this.equipments = new EquipmentRegister();
            instance = this;
        }
    }

    /**
     * XStream calls this after reading a settings object, so the loaded object replaces any
     * earlier shared instance. With Preferences2.flag at 0 a fresh PropertyChangeSupport is built,
     * so listeners added to the earlier one are not carried over.
     */
    private Object readResolve()
    {
        if(Preferences2.flag == 0) {
            if(AppLogger.getLogger().isLoggable(Level.FINEST)) {
                AppLogger.getLogger().finest(Settings3.strings[1] + this);
            }
            changes = new PropertyChangeSupport(this);
        }
        instance = this;
        return this;
    }
    
    // Sections without content are dropped before serialization.
    private Object writeReplace()
    {
        // result is this, so sections are nulled on the live object itself, not on a copy; lazy
        // getters such as getLicenses and getEquipments recreate them empty on next use.
        Settings3 result = this;
        
        if(Preferences2.flag != 0
                || result.licenses == null
                || result.licenses.list == null
                || result.licenses.list.isEmpty()) {
            result.licenses = null;
        }
        result = this;
        
        if(Preferences2.flag != 0
                || result.ratings == null
                || result.ratings.list == null
                || result.ratings.list.isEmpty()) {
            result.ratings = null;
        }
        result = this;
        
        if(Preferences2.flag != 0
                || result.awards == null
                || result.awards.list == null
                || result.awards.list.isEmpty()) {
            result.awards = null;
        }
        result = this;
        
        // && binds tighter than ||, so the record is dropped when it has neither a non-empty name
        // nor an expiration date; a record holding only alarmDays of 30 is still dropped.
        if(Preferences2.flag != 0
                || result.membership == null
                || (result.membership.name == null
                || result.membership.name.isEmpty())
                && result.membership.expirationDate == null) {
            result.membership = null;
        }
        result = this;
        
        if(Preferences2.flag != 0
                || result.equipments == null
                || result.equipments.getEquipments() == null
                || result.equipments.getEquipments().isEmpty()) {
            result.equipments = null;
        }
        result = this;
        return result;
    }
    
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static
	synchronized
	Settings3 getInstance(){
		if(Preferences2.flag == 0
	        && Settings3.instance == null) {
			Settings3.instance = new Settings3();
		}
		return Settings3.instance;
	}
	public void resetEquipments(){
		this.equipments = new EquipmentRegister();
	}
	
	/**
	 * While Preferences2.flag is 0 this never returns null, because a missing register is replaced
	 * with an empty one; this also undoes a writeReplace that nulled it.
	 */
	public EquipmentRegister getEquipments(){
		if(Preferences2.flag == 0
	        && this.equipments == null) {
			this.equipments = new EquipmentRegister();
		}
		return this.equipments;
	}
	
	public Equipment getEquipment(int index){
		return this.getEquipments().getEquipment(index);
	}
	/**
	 * Creates an empty Licenses section on first use and returns its live list, so callers such as
	 * addLicense change the stored settings directly.
	 */
	public ArrayList<String> getLicenses(){
		if(Preferences2.flag == 0
	        && this.licenses == null) {
			this.licenses = new Licenses();
		}
		return this.licenses.list;
	}
	
	/**
	 * Out-of-range ids give an empty string instead of an exception: with two licenses, ids -1 and
	 * 2 both return the empty string.
	 */
	String getLicense(int id){
		if(Preferences2.flag == 0
	        && id < 0) {
			return "";
		} else
		if(id < this.getLicenses().size()) {
			return this.getLicenses().get(id);
		} else {
			return "";
		}
	}
	
	void addLicense(String text){
		this.getLicenses().add(text);
	}
	
	public ArrayList<String> getRatings(){
		if(Preferences2.flag == 0
	        && this.ratings == null) {
			this.ratings = new Ratings();
		}
		return this.ratings.list;
	}
	
	/**
	 * Same bounds rule as getLicense, applied to the ratings list.
	 */
	String getRating(int id){
		if(Preferences2.flag == 0
	        && id < 0) {
			return "";
		} else
		if(id < this.getRatings().size()) {
			return this.getRatings().get(id);
		} else {
			return "";
		}
	}
	
	void addRating(String text){
		this.getRatings().add(text);
	}
	
	public ArrayList<String> getAwards(){
		if(Preferences2.flag == 0
	        && this.awards == null) {
			this.awards = new Awards();
		}
		return this.awards.list;
	}
	
	/**
	 * Same bounds rule as getLicense, applied to the awards list.
	 */
	String getAward(int id){
		if(Preferences2.flag == 0
	        && id < 0) {
			return "";
		} else
		if(id < this.getAwards().size()) {
			return this.getAwards().get(id);
		} else {
			return "";
		}
	}
	
	void addAward(String text){
		this.getAwards().add(text);
	}
    /**
     * Returns the register's inspection cycle, with 180 as the fallback when no register is
     * available.
     */
    public static int readIc()
    {
        return Preferences2.flag != 0
                || getInstance().getEquipments() != null
                ? getInstance().getEquipments().inspectionCycle
                : 180;
    }
    
    /**
     * Writes to the shared instance, then asks AppContext to refresh.
     */
    public static void writeIc(int value)
    {
        getInstance().getEquipments().inspectionCycle =
                value;
        AppContext.getInstance().refresh();
    }
    
    /**
     * The equipment alarm counts as enabled exactly when alarmDays is non-null; no separate flag
     * is stored.
     */
    static boolean hasAdValue(){
        return (Preferences2.flag != 0
                || getInstance().getEquipments() != null)
                && getInstance().getEquipments().alarmDays != null;
    }

    /**
     * With Preferences2.flag at 0, enabling stores a default of 30 days and disabling stores null,
     * so turning the alarm off discards any custom day count.
     */
    static void applyAdEnabled(boolean flag){
        writeAd(Preferences2.flag != 0
                ? Integer.valueOf(flag ? 1 : 0)
                : flag
                        ? 30
                        : null);
    }

    /**
     * Falls back to 30 when alarmDays is null, so a disabled alarm still shows the default count.
     */
    static Integer readAd(){
        return Preferences2.flag != 0
                || getInstance().getEquipments() != null
                        && getInstance().getEquipments().alarmDays != null
                ? getInstance().getEquipments().alarmDays
                : 30;
    }
    
    static void writeAd(Integer value)
    {
        getInstance().getEquipments().alarmDays =
                value;
        AppContext.getInstance().refresh();
    }
    
    public boolean isXBRAE()
    {
        return hasAdValue();
    }
    
	public void setXBRAE(boolean value){
		applyAdEnabled(value);
		// strings[0] names the event that fireChange sends to listeners.
		this.fireChange(Settings3.strings[0]);
	}
	
	public int getXBRAD(){
		return readAd();
	}
	
	public void setXBRAD(int value){
		writeAd(value);
	}
	
	public int getXBIC(){
		return readIc();
	}
	
	public void setXBIC(int value){
		writeIc(value);
	}
	
	/**
	 * Writes the owner of the shared instance, which need not be this object.
	 */
	void setOwner(String text){
		Settings3.getInstance().owner = text;
	}
	
	/**
	 * Creates the membership record if a save or load left it null, so a name can be set before
	 * any date.
	 */
	void setMembershipName(String text){
		if(Preferences2.flag == 0
	        && Settings3.getInstance().membership == null) {
			Settings3.getInstance().membership = new ExpiryRecord();
		}
		Settings3.getInstance().membership.name = text;
	}
    
    /**
     * Expiry tracking counts as enabled when the membership record holds an expiration date.
     */
    static boolean hasMembershipExpiry()
    {
        return Preferences2.flag != 0
                || getInstance().membership != null
                ? getInstance().membership.expirationDate != null
                : false;
    }
    
    /**
     * Enabling sets the expiry to today, and applyExpiryCalendar clears the time. Disabling
     * removes the date but leaves the name and alarm days.
     */
    private static void applyMembershipExpiry(boolean enabled)
    {
    	GregorianCalendar value=enabled
                ? new GregorianCalendar()
                : null;
    	applyExpiryCalendar(value);
    }

    /**
     * Returns the stored calendar itself, so the truncation below changes the stored date in
     * place. With no date, a new calendar for today is used. Milliseconds are not cleared.
     */
    static Calendar readExpiry()
    {
        Calendar result =
                Preferences2.flag != 0
                        || getInstance().membership != null
                                && getInstance().membership.expirationDate != null
                        ? getInstance().membership.expirationDate
                        : new GregorianCalendar();
        result.set(Calendar.HOUR_OF_DAY,0);
        result.set(Calendar.MINUTE,0);
        result.set(Calendar.SECOND,0);
        return result;
    }
    
    @SuppressWarnings("deprecation")
    private static Date readMembershipDate()
    {
       // Calls readExpiry three times and builds a Date with the deprecated constructor, which
       // counts years from 1900, so calendar year Y is passed as Y - 1900.
       return new Date(readExpiry().get(Calendar.YEAR) - 1900,readExpiry().get(Calendar.MONTH),readExpiry().get(Calendar.DAY_OF_MONTH));
    }
    
    @SuppressWarnings("deprecation")
    private static void applyMembershipDate(Date date)
    {
        if(Preferences2.flag == 0 && date == null) {
            applyExpiryCalendar(null);
        } else {
            // Reverses the 1900 offset and keeps only year, month and day, so any time of day in
            // the incoming Date is dropped.
            applyExpiryCalendar(new GregorianCalendar(date.getYear()
                            + 1900,
                            date.getMonth(),
                            date.getDate()));
        }
    }
    
    /**
     * Every expiry change ends here: it clears hours, minutes and seconds, creates a missing
     * membership record, stores the date and refreshes AppContext. The cast needs a
     * GregorianCalendar or null, which is all the callers in this class pass.
     */
    private static void applyExpiryCalendar(Calendar calendar)
    {
        if(Preferences2.flag != 0) {
            return;
        }
        if(calendar != null) {
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
        }
        if(getInstance().membership == null) {
            getInstance().membership = new ExpiryRecord();
        }
        getInstance().membership.expirationDate = (GregorianCalendar) calendar;
        AppContext.getInstance().refresh();
    } 
    
    /**
     * The membership alarm counts as enabled only when an expiration date exists and alarmDays is
     * non-null; alarm days without a date report false.
     */
    static boolean hasMembershipState(){
    	boolean result
		=
        (Preferences2.flag != 0
                || getInstance().membership != null
                        && getInstance().membership.expirationDate != null)
                && getInstance().membership.alarmDays != null;
    	return result;
    }
    
    /**
     * Same encoding as applyAdEnabled: 30 days when enabled, null when disabled.
     */
    static void applyMembershipAdEnabled(boolean enabled)
    {
        writeMembershipAd(Preferences2.flag != 0
                ? Integer.valueOf(enabled ? 1 : 0)
                : enabled
                        ? 30
                        : null);
    }
    
    /**
     * Defaults to 30 when there is no record or no alarm days.
     */
    static int readMembershipAd()
    {
        return Preferences2.flag != 0
                || getInstance().membership != null
                        && getInstance().membership.alarmDays != null
                ? getInstance().membership.alarmDays
                : 30;
    }

    /**
     * Creates the record even when storing null, so a record may hold only alarmDays; writeReplace
     * drops such a record on save.
     */
    static void writeMembershipAd(Integer value)
    {
        if(getInstance().membership == null) {
            getInstance().membership = new ExpiryRecord();
        }
        getInstance().membership.alarmDays =
              value;
        AppContext.getInstance().refresh();
    }
    
    public boolean isXBME()
    {
        return hasMembershipExpiry();
    }
    
	public void setXBME(boolean enabled)
    {
        applyMembershipExpiry(enabled);
        this.fireChange(Settings3.strings[3]);
    }

    public Date getXBMD()
    {
        return readMembershipDate();
    }
    
	public void setXBMD(Date date)
    {
        applyMembershipDate(date);
    }
    
    public boolean isXBMAE()
    {
        return hasMembershipState();
    }
    
    public void setXBMAE(boolean value)
    {
        applyMembershipAdEnabled(value);
        this.fireChange(Settings3.strings[2]);
    }
    
    public int getXBMAD()
    {
        return readMembershipAd();
    }
    
    public void setXBMAD(int value)
    {
        writeMembershipAd(value);
    }

    /**
     * A null count means no carried-over jumps and reads as 0.
     */
    public static int readPreviousJumps()
    {
        return Preferences2.flag != 0
                || getInstance().previousJumps != null
                ? getInstance().previousJumps
                : 0;
    }
    
    /**
     * With Preferences2.flag at 0, zero is stored as null, so the field stays unset rather than
     * being written as 0.
     */
    public static void writePreviousJumps(int value)
    {
        getInstance().previousJumps =
                Preferences2.flag != 0 || value != 0
                        ? value
                        : null;
        AppContext.getInstance().refresh();
    }
    
    public int getXBPJ()
    {
        return readPreviousJumps();
    }
    
    public void setXBPJ(int value)
    {
        writePreviousJumps(value);
    }
    
    public static int readPreviousCutaways()
    {
        return Preferences2.flag != 0
                || getInstance().previousCutaways != null
                ? getInstance().previousCutaways
                : 0;
    }
    
    public static void writePreviousCutaways(int value)
    {
        getInstance().previousCutaways =
                Preferences2.flag != 0 || value != 0
                        ? value
                        : null;
        AppContext.getInstance().refresh();
    }
    
    public int getXBPCA()
    {
        return readPreviousCutaways();
    }
    
    
    public void setXBPCA(int value)
    {
        writePreviousCutaways(value);
    }
    
    /**
     * previousDelay holds total seconds. Hours are total / 3600 without wrapping, minutes are
     * total / 60 mod 60, and seconds are total mod 60; 3725 gives 1 h, 2 min, 5 s.
     */
    public int getXBPFFH()
    {
        return Preferences2.flag != 0
                || getInstance().previousDelay != null
                ? getInstance().previousDelay / 3600
                : 0;
    }
    
    public void setXBPFFH(int value)
    {
        // Rebuilds the total from the new hours and the current minutes and seconds: setting hours
        // to 2 on 3725 gives 7200 + 120 + 5 = 7325. A zero total is stored as null.
        int temp = value * 3600 + getXBPFFM() * 60 + getXBPFFS();
        getInstance().previousDelay =
                Preferences2.flag != 0 || temp != 0
                        ? temp
                        : null;
        AppContext.getInstance().refresh();
    }
    
    public int getXBPFFM()
    {
        return Preferences2.flag != 0
                || getInstance().previousDelay != null
                ? getInstance().previousDelay / 60 % 60
                : 0;
    }
    
    public void setXBPFFM(int value)
    {
        // Setting minutes to 0 on 3725 gives 3600 + 0 + 5 = 3605.
        int temp = getXBPFFH() * 3600 + value * 60 + getXBPFFS();
        getInstance().previousDelay =
                Preferences2.flag != 0 || temp != 0
                        ? temp
                        : null;
        AppContext.getInstance().refresh();
    }
    
    public int getXBPFFS()
    {
        return Preferences2.flag != 0
                || getInstance().previousDelay != null
                ? getInstance().previousDelay % 60
                : 0;
    }
    
    public void setXBPFFS(int value)
    {
        // Setting seconds to 0 on 3725 gives 3600 + 120 + 0 = 3720.
        int temp = getXBPFFH() * 3600 + getXBPFFM() * 60 + value;
        getInstance().previousDelay =
                Preferences2.flag != 0 || temp != 0
                        ? temp
                        : null;
        AppContext.getInstance().refresh();
    }
    
    public static int readPreviousDelay()
    {
        return Preferences2.flag != 0
                || getInstance().previousDelay != null
                ? getInstance().previousDelay
                : 0;
    }
    
    /**
     * Takes the whole delay in seconds, and unlike the split setters it flushes AppContext before
     * refreshing.
     */
    public static void writePreviousDelay(int value)
    {
        getInstance().previousDelay =
                Preferences2.flag != 0 || value != 0
                        ? value
                        : null;
        AppContext.getInstance().flush();
        AppContext.getInstance().refresh();
    }
    
    @Override
    public String toString()
    {
        StringBuilder buffer = new StringBuilder();
        // The header shows AppContext's date in short date and medium time format, followed by
        // each section under its label from the string table.
        buffer.append(Settings3.strings[5]).append(
                DateFormat.getDateTimeInstance(
                            DateFormat.SHORT,
                            DateFormat.MEDIUM).format(AppContext.getInstance().date));
        buffer.append(Settings3.strings[7]).append(owner);
        buffer.append(Settings3.strings[6]).append(membership);
        buffer.append(Settings3.strings[8]).append(licenses);
        buffer.append(Settings3.strings[4]).append(ratings);
        buffer.append(Settings3.strings[10]).append(awards);
        buffer.append(Settings3.strings[12]).append(equipments);
        buffer.append(Settings3.strings[13]).append(fallRates);
        buffer.append(Settings3.strings[11]).append(keywords);
        buffer.append(Settings3.strings[9]).append(previousJumps);
        buffer.append(Settings3.strings[14]).append(previousDelay);
        return buffer.toString();
    }
    
    /**
     * Old and new values are both null, and PropertyChangeSupport suppresses an event only when
     * both are non-null and equal, so every call reaches the listeners.
     */
    public void fireChange(String property)
    {
        changes.firePropertyChange(
                    property,
                    null,
                    null);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(
            PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(listener);
    }
    
    // Decodes the XOR-obfuscated string table.
    static
    {
        // Each entry is transformed character by character into the entry with the same index in
        // strings.
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] stringArray = new String[15];
        for(int entry = 0; entry < encoded.length; entry++)
        {
            char[] charArray = encoded[entry].toCharArray();
            int charIndex = 0;
            while(charIndex < charArray.length)
            {
                int mask;
                // The mask cycles with the character position modulo 5: positions 0, 5, 10 use 50,
                // position 1 uses 17, positions 2 and 4 use 18, and position 3 uses 98.
                switch(charIndex % 5)
                {
                    case 0:
                        mask = 50;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 18;
                        break;
                    case 3:
                        mask = 98;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                charArray[charIndex] = (char) (charArray[charIndex] ^ mask);
                charIndex++;
            }
            // intern() makes equal results share one String object.
            stringArray[entry] = new String(charArray).intern();
        }
        strings = stringArray;
    }
}
