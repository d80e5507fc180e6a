package seldanor;

/**
 * A series of timed values stored with a logbook entry (a jump profile).
 */
public interface RecordSource {
	/** number of points */
	int getCount();

	/** value of point i */
	double getValue(int i);

	/** speed derived from the series */
	double getSpeed();

	/** name shown for the series */
	String getName();

	/* the profile operations of SplineProfile */
	int getPointCount();
	double getOffset();
	RecordSource prepareArrays();
	void removeClosePoints(int elapsedTime, int canopyTime);
	RecordSource computeSplines(boolean force);
	void removePoint(int row, double x, double dx);
	void trimStart(int row, double x, double dx);
	void trimEnd(int row, double x, double dx);
	void shiftTime(int row, double dt);
	void setFreefallEnd(int row, double time);
	void adjustPoint(DataRow record);
	void shiftValues(int row, double dv);
	void setTotalTime(int row, int tc);
	void setOffset(int row, double q);
	int getByteSize();
	ElementData[] getPointArray();
	ElementData findPointAt(double time);
	ElementData getPoint(int i);
	double[] getTimes();
	double getTime(int i);
	double[] getValues();
	double getSlope(int i);
	double getAcceleration(int i);
	double[] getSelectedRates();
	double getRelativeTime(int i);
	double getNextRelativeTime(int i);
	String formatTable();
	void addAnnotation(double t, double y, String message);
	Annotation getAnnotation(int i);
	void removeAnnotation(String tweet);
	void clearAnnotations();
	java.util.ArrayList<Annotation> getAnnotations();
}
