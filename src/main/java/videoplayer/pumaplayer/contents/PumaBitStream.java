/*
 * Player bit-stream levels, each with a rate value. The helpers turn 1-based indexes into levels
 * and rate values into ad video definitions.
 */
package videoplayer.pumaplayer.contents;

public enum PumaBitStream {
	BS_100(100),
	BS_200(200),
	BS_300(300),
	BS_400(400),
	BS_500(500),
	BS_600(600),
	BS_650(650),
	BS_700(700),
	BS_800(800),
	BS_850(850);
	
	final int value;
    private PumaBitStream(int value) {  
        this.value = value;
    } 
    
    public int getValue() {
    	return value;
    }
    
    /**
     * Takes a 1-based index, not a rate: 3 gives BS_300, 10 gives BS_850, and any other input, 300
     * included, falls back to BS_300.
     */
    public static PumaBitStream getObjectByValue(int value) {
		switch(value) {
		    case 1:
		        return BS_100;
		    case 2:
		    	return BS_200;
		    case 3:
		    	return BS_300;
		    case 4:
		    	return BS_400;
		    case 5:
		    	return BS_500;
		    case 6:
		    	return BS_600;
		    case 7:
		    	return BS_650;
		    case 8:
		    	return BS_700;
		    case 9:
		    	return BS_800;
		    case 10:
		    	return BS_850;
		    default:
		    	return BS_300;
		}
    }
    /**
     * A null array gives null; otherwise the result has the same length and order, with each index
     * mapped by getObjectByValue.
     */
    public static PumaBitStream[] getBitStreams(int[] values) {
    	if(values == null) return null;
    	PumaBitStream[] bitstreams = new PumaBitStream[values.length];
		for(int index = 0; index < bitstreams.length; index++) {
			bitstreams[index] =  PumaBitStream.getObjectByValue(values[index]);
		}
		return bitstreams;
    }
    
    /**
     * Takes a rate value rather than an index: 100, 200 and 300 give 1, 2 and 3, the listed higher
     * rates such as 650 give 4, and unknown values give 1.
     */
    public static int getAdVideoDefinition(int bsType) {
		switch(bsType) {
		case 100:
			return 1;
		case 200:
			return 2;
		case 300:
			return 3;
		case 400:
		case 500:
		case 600:
		case 650:
		case 800:
		case 850:
			return 4;
		default:
			return 1;
		}
	}
}
