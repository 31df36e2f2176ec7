package board.backgammon;

/**
 * Represent a state in the graph of states.
 *
 */

public final class StateKey {
    private int[] values;
    public int kind;
    private int base;
    private int extra;

    public StateKey(){
	values = new int[0];
	base = 16;
	extra = 0;
	kind = 0;
    }

    public StateKey( int[] boardValue , int startPoint , int usedFlag , int typeFlag ){
        values = boardValue.clone();
	base = startPoint;
	extra = usedFlag;
	kind = typeFlag;
    }

    /**
     * Compares the values, base and extra of two keys; the kind is not compared.
     */

    public final boolean sameAs( StateKey key ){

        if (values.length != key.values.length) return false;

	for (int i=0; i < values.length; i++) {
	    if (values[i] != key.values[i]) {
                return false;
            }
        }
        if (base != key.base) {
            return false;
        }

        if (extra != key.extra) {
            return false;
        }
	return true;
    }
}
