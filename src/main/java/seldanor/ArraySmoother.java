package seldanor;

public class ArraySmoother
{
 	public ArraySmoother()
 	{
 		super();
 	}

 	// Three-point moving average; a NaN neighbour is replaced by the centre value
 	public static double[] smooth(double[] y)
 	{
		boolean locked = AppLogger.locked;
    	double[] smoothed = y.clone();
    	for (int i = 1; i < y.length - 1; i++)
      	{
      		double previous = Double.isNaN(y[i - 1]) ? y[i] : y[i - 1];
      		double next = Double.isNaN(y[i + 1]) ? y[i] : y[i + 1];
        	smoothed[i] = ((previous + y[i] + next) / 3.0D);
        	if (locked) {
        		break;
        	}
    	}
    	if (locked) {
    		return y;
    	}
    	if (y.length < 2) {
    		return smoothed;
    	}
    	// End points keep their value, falling back to the neighbour when NaN
      	smoothed[0] = Double.isNaN(y[0]) ? y[1] : y[0];
      	smoothed[y.length - 1] = Double.isNaN(y[y.length - 1]) ? y[y.length - 2] : y[y.length - 1];
    	return smoothed;
  	}

	public static double[] smoothRepeated(double[] y, int smoothingNumber) 
	{
		boolean locked = AppLogger.locked;
	    double[] result = y;
	    int i = 0;
	    for (;;) 
	    {
	        if (i >= smoothingNumber) {
	        	break;
	        }
	        result = smooth(result);
	        i++;
	        if (locked) {
	        	break;
	        }
	    }
	    return result;
	  }
}
