package board.backgammon;

import board.d.rules.MoveRules;

/**
 * Represent a state in the graph of states.
 *
 */

public final class StateKey {
    private int[] values;
    /**
     * Public because searchAlternative reads kind 1 as a successful search.
     */
    public int kind;
    private int result;
    private int score;

    public StateKey(){
	values = new int[0];
	result = MoveRules.NO_RESULT;
	score = 0;
	kind = 0;
    }

    public StateKey( int[] boardValue , int result , int score , int typeFlag ){
        // The array is copied, so later changes to the caller's array do not alter the key.
        values = boardValue.clone();
	this.result = result;
	this.score = score;
	kind = typeFlag;
    }

    /**
     * Compares the values, result and score of two keys; the kind is not compared.
     */

    public final boolean sameAs( StateKey key ){

        // Two keys from the default constructor always compare equal, since kind is ignored.
        if (values.length != key.values.length) return false;

	for (int i=0; i < values.length; i++) {
	    if (values[i] != key.values[i]) {
                return false;
            }
        }
        if (result != key.result) {
            return false;
        }

        if (score != key.score) {
            return false;
        }
	return true;
    }
}
