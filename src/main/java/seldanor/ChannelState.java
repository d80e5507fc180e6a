package seldanor;

import java.util.ArrayList;
import java.util.List;

/**
 * The samples of one recorded channel as time/value points; finish() fixes
 * them as the channel's history.
 */
class ChannelState {
	double timeOffset;
	int channel;
	int channelId;
	double offset;
	double scale;
	ElementData[] history = new ElementData[0];
	private final List<ElementData> points = new ArrayList<ElementData>();

	public void accept(double value, double time) {
		points.add(ElementData.create(null, value, time));
	}

	/** A sample at count time steps from the channel's start offset. */
	void addSample(double value, int count) {
		accept(value, offset + count);
	}

	List<ElementData> getPoints() {
		return points;
	}

	void finish() {
		history = points.toArray(new ElementData[0]);
	}
}
