/*
 * Plain XStream-mapped record pairing a name attribute with an expiration date and an alarmDays
 * count that starts at 30.
 */
package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Calendar;

class ExpiryRecord {
	@XStreamAsAttribute
	@XStreamAlias("name")
	String							name		= "";
	@XStreamAlias("expirationDate")
	Calendar						expirationDate;
	@XStreamAlias("alarmDays")
	Integer							alarmDays	= 30;
}
