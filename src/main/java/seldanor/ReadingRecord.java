package seldanor;

/** A record as DeviceSyncTask reads it from the device's blocks. */
class ReadingRecord extends StatusRecord {
	int channel;
	int code;
	int data1, data2, data3, data4;
	int start;
	int end;
	int slots;
	int stepType;
	int sub;
	int extra;
	int length;
	int count;
	int endOffset;
	ChannelState channelState;
}
