package board.backgammon;

import board.PointPair;
import board.d.rules.MoveRules;

import java.util.Vector;

/**
 * Base class of nodes contained in the tree of moves used by the backgammon 
 * board engine.
 *
 */

public class MoveNode{

    /**
     * move is null in a node built with the default constructor, and toString then prints it as
     * "null".
     */
    private PointPair move;
    /**
     * result and cost are protected so RootMoveNode can set them in its own constructor.
     */
    protected int result;
    private int score;
    protected int cost;
    /**
     * expanded and finished only go from false to true; nothing here clears them.
     */
    private boolean expanded;
    private boolean finished;
    protected Vector children;

    public MoveNode(){
        result = MoveRules.NO_RESULT;
	cost = 0;
	children = new Vector(16);
	expanded = false;
	finished = false;
    }

    public MoveNode( PointPair moveValue , int result , int currentCost ){
        move = moveValue;
	this.result = result;
	cost = currentCost;
	children = new Vector(16);
	expanded = false;
	finished = false;
    }

    @Override
    public String toString( ){
        int i;
	// Prints nested parentheses, one level per tree level, by recursing through each child's
	// toString.
	if (children.size() == 0 ) return ("(" + move + ") ");
	String nodeList = "(" + move + " ";
        for(i = 0; i < children.size(); i++)
            nodeList += (MoveNode)children.get(i);
        nodeList += ")";
	return nodeList;
    }

    /**
     * Marks the node as expanded; the argument is ignored.
     */

    public final void setExpanded( boolean newValue ){
        expanded = true;
    }

    public final boolean isExpanded( ){
        return (expanded);
    }

    /**
     * Marks the node as finished; the argument is ignored.
     */

    public final void setFinished( boolean newValue ){
        finished = true;
    }

    public final boolean isFinished( ){
        return (finished);
    }

    public final void setMove( PointPair newMove ){
        move = newMove;
    }

    public final PointPair getMove( ){
        return (move);
    }

    public final void setResult( int newValue ){
        result = newValue;
    }

    public final int getResult( ){
        return (result);
    }

    /**
     * Sets the score of this node to the passed value.
     *
     * @param newScore Score to be associated with this node.
     */

    public final void setScore( int newScore ){
        this.score = newScore;
    }

    /**
     * Returns the score of this node.
     *
     * @return score associated with this node.
     */

    public final int getScore( ){
        return (score);
    }

    public final void setCost( int newCost ){
        this.cost = newCost;
    }

    public final int getCost( ){
        return (cost);
    }

    public final void addChild( MoveNode newChild ){
        children.add(newChild);
    }

    public final int childCount( ){
        return (children.size());
    }

    public final MoveNode getChild( int childIndex ){
        return ((MoveNode)children.get(childIndex));
    }

    /**
     * Later children shift down, so indices held by callers move.
     */
    public final void removeChild( int childIndex ){
        children.remove(childIndex);
    }
}
