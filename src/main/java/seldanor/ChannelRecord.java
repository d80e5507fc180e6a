package seldanor;

import java.util.Vector;

/** One sample channel of a log dump: its samples, taken every interval, become time/value points. */
class ChannelRecord extends ChannelState {
	int id;
	int interval;
	Vector<Integer> samples;

	void calculate() {
		channelId = id;
		for (int k = 0; k < samples.size(); k++)
			accept(samples.get(k), (double) k * interval);
		finish();
	}
}
