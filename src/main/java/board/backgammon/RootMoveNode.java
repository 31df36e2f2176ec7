package board.backgammon;

import board.d.rules.MoveRules;

import java.util.Vector;

/**
 * Class that extends MoveNode as the root of the tree of moves.
 *
 */

public final class RootMoveNode extends MoveNode {

    public RootMoveNode(){
	// super() already set these. The children Vector is replaced with one of capacity 30.
	result = MoveRules.NO_RESULT;
	cost = 0;
	children = new Vector(30);
    }

    /**
     * Returns a string containing a graph of possible moves from this point
     * in the game.
     *
     * @return a string representation of the possible moves.
     */

    @Override
    public final String toString( ){
	String nodeList;
        int i;
	if (children.size() == 0) return "No move availible";
	// cost is reported here as the maximum cost.
	nodeList = "Max cost: " + cost + " (";
        for(i = 0; i < children.size(); i++)
            nodeList += (MoveNode)children.get(i);
        nodeList += ")";
	return (nodeList);
    }
}
