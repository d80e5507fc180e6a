package seldanor;

import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A fall rate: the name of the mode ({@link ImportMode}) an entry's values
 * were derived with, and a speed where one is given.
 */
class FallRate {
	@XStreamAsAttribute
	String code;
	@XStreamAsAttribute
	Double speed;

	FallRate(String code, Double speed) {
		this.code = code;
		this.speed = speed;
	}

	@Override
	public String toString() {
		return code + (speed != null ? " " + speed : "");
	}
}
