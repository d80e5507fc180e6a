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
		boolean bool = AppLogger.locked;
    	double[] smoothed = (double[])y.clone();
    	for (int mi = 1; mi < y.length - 1; mi++)
      	{
      		double previous = Double.isNaN(y[mi - 1]) ? y[mi] : y[mi - 1];
      		double next = Double.isNaN(y[mi + 1]) ? y[mi] : y[mi + 1];
        	smoothed[mi] = ((previous + y[mi] + next) / 3.0D);
        	if (bool) {
        		break;
        	}
    	}
    	if (bool) {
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
		boolean bool = AppLogger.locked;
	    double[] result = y;
	    int mi = 0;
	    for (;;) 
	    {
	        int i = mi;
	        if (i >= smoothingNumber) {
	        	break;
	        }
	        result = smooth(result);
	        mi++;
	        if (bool) {
	        	break;
	        }
	    }
	    y = result;
	    return y;
	  }
}
