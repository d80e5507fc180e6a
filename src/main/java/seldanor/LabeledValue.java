package seldanor;

/** A progress value with the label shown beside it. */
class LabeledValue {
	final int value;
	final String label;

	LabeledValue(int value, String label) {
		this.value = value;
		this.label = label;
	}
}
