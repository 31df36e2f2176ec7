/*
 * Tracks one turn of backgammon play over a tree of legal moves built by the Player from its
 * initial board. The tree is rebuilt by resetTree, and the pointer currentNode walks down it.
 * recordMove and extendPath apply moves to the working board state.board, append them to the moves
 * list and descend the tree together, while resetToRoot rolls all three back to the initial board.
 * commitMove makes the working board the new initial board once isReady holds. The remaining
 * methods read the tree, dice and stake to answer queries: reachable points, single-step moves,
 * complete or best paths, costs, cube decisions and a flat feature array.
 */
package board.backgammon;

import board.PointPair;
import board.d.rules.MoveRules;

import java.util.Vector;

/**
 * This class handles most of the operations that are related to the searches for
 * different paths of moves in the Backgammon Board.
 */

public  final class BoardSearch{

    /**
     * Shared game state (boards, dice, stake, cube owner, scores, rule flags); it is also passed
     * to every MoveRules call, so those calls see the same board this class mutates.
     */
    private Player state;
    /**
     * Root of the move tree; replaced only in resetTree, from whatever state.initial holds at that
     * moment.
     */
    private RootMoveNode rootNode;
    /**
     * Node reached by the moves applied so far; its children are the moves still allowed from the
     * working board.
     */
    private MoveNode currentNode;
    /**
     * Raw Vector of PointPair moves in the order applied since the last reset; elements are cast
     * back on read.
     */
    private Vector moves = new Vector(6, 2);

    /**
     * The tree is built at once from the new Player's initial board, so the Player must already be
     * complete when resetTree runs.
     */
    public BoardSearch( int matchLength, int gameType, int[] options ){
        state = new Player(matchLength, gameType, options);
        resetTree();
        moves.removeAllElements();
    }

    /**
     * Cost of a move of the given kind, scaled by the current stake.
     */

    public  final int moveCost( int dx ){
        // A zero stake counts as 1 and a negative stake by its magnitude, e.g. stake -4 gives
        // steps 4, and dx 12 then costs 24 in the first table.
        int steps = (state.stake == 0) ? 1 : Math.abs(state.stake);
	// penalties[0] picks one of four cost tables (0, 1, 3, anything else); dx outside 0..14 costs
	// 0 in every table.
	if ( state.penalties[0] == 0 ) {
            switch(dx) {
		case 0:
                    return (state.multiplier*steps);
		case 1:
                    return (steps);
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
                    return (2*steps);
		case 7:
		case 8:
		case 9:
		case 10:
                    return (3*steps);
		case 11:
                    return (4*steps);
		case 12:
                    return (6*steps);
		case 13:
                    return (2*steps);
		case 14:
                    return (3*steps);
            	case 15:
                    return (0);
            	default:
		    return (0);
            }
	} else if ( state.penalties[0] == 1 ) {
            switch(dx) {
		case 0:
                    return (state.multiplier*steps);
		case 1:
                    return (steps);
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
                    return (2*steps);
		case 7:
		case 8:
		case 9:
		case 10:
                    return (3*steps);
		case 11:
                    return (4*steps);
		case 12:
                    return (6*steps);
		case 13:
                    // Under penalty mode 1, kinds 13 and 14 cost only one step while no side owns
                    // the cube (cubeOwner 0).
                    return state.cubeOwner==0 ? steps : (2*steps);
		case 14:
                    return state.cubeOwner==0 ? steps : (3*steps);
		case 15:
                    return (0);
            	default:
		    return (0);
            }
	} else if ( state.penalties[0] == 3 ) {
            switch(dx) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
                    // In mode 3 every kind except 11 and 12 costs zero.
                    return (0*steps);
		case 11:
                    return (2*steps);
		case 12:
                    return (3*steps);
		case 13:
		case 14:
                    return (0*steps);
		case 15:
		default:
                    return (0);
            }
	} else {
            switch(dx) {
		case 0:
                    return (state.multiplier*steps);
		case 1:
                    return (steps);
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
                    return (2*steps);
		case 7:
		case 8:
		case 9:
		case 10:
		// In the fallback table kinds 11 and 12 share the 3-step cost instead of 4 and 6.
		case 11:
		case 12:
                    return (3*steps);
		case 13:
                    return (2*steps);
		case 14:
                    return (3*steps);
		case 15:
                    return (0);
            	default:
		    return (0);
            }
        }
    }

    public  final int[] forwardLine( int src ){
        // Reachability depends on currentNode, so the answer reflects the moves already recorded
        // this turn.
        return (state.findReachablePoints(src, currentNode));
    }

    public  final int[] backwardLine( int dest ){
        return (state.findPointsTo(dest, currentNode));
    }

    /**
     * Clears the moves made and restores the board from the initial position.
     */

    public  final void resetToRoot( ){
        // The tree itself is kept; only the position in it and the working board go back to the
        // start.
        moves.removeAllElements();
        currentNode = rootNode;
        // A clone is needed because later applyMove calls mutate state.board and must not alter
        // state.initial.
        state.board = (Board)state.initial.clone();
    }

    /**
     * Loads a state and rebuilds the tree of moves.
     * @param data the state values
     */

    public  final void loadState( int[] data ){
	state.restore(data);
        state.board = (Board)state.initial.clone();
	// This must follow restore, because buildTree reads state.initial.
	resetTree();
    }

    public  final int getGameType(){
        return (state.gameType);
    }

    /**
     * Evaluates the board for both sides.
     * @return the values for the side to move and for the other side
     */

    public  final int[] evaluateBoard(){

	int[] myStat = new int[2];
	// If stepping back from 25 and forward again lands on 25, both sides are scored by a weighted
	// count along their paths; otherwise by checkers not yet on point 25.
	if (MoveRules.nextPoint (MoveRules.previousPoint (25, true, state), true, state) == 25 ){

	    int counter = 0;

	    int currentPoint = 0;

	    while (currentPoint != 25) {
		// find the number of checkers
		counter += state.board.isFirstPlayerTurn() ?
		    Math.abs(state.board.getCheckers(currentPoint)):
		    Math.abs(state.board.getOpponentCheckers(currentPoint));

		// counter is cumulative, so a checker adds to the total at every point from its own up to,
		// but not including, 25. Example: 2 checkers on the first point walked and 1 on the
		// second, over three points, give 2+3+3 = 8.
		myStat[0] += counter;
		currentPoint = MoveRules.nextPoint(currentPoint, true, state);
	    }

	    currentPoint = 0;
	    counter = 0;
	    while (currentPoint != 25) {
		// we must find the number of checkers
		counter += state.board.isFirstPlayerTurn() ?
		    Math.abs(state.board.getOpponentCheckers(currentPoint)) :
		    Math.abs(state.board.getCheckers(currentPoint));

		myStat[1] += counter;
		// The second total walks in the opposite direction (false) and counts the other side's
		// checkers.
		currentPoint = MoveRules.nextPoint(currentPoint, false, state);
	    }

	    return myStat;
	}


	if ( state.board.isFirstPlayerTurn() ){
	    // With the first player to move, entry 0 subtracts the opponent's checkers on 25 and entry
	    // 1 the player's own; the else branch swaps this.
	    myStat[0] = (MoveRules.checkersPerPlayer(state) - state.board.getOpponentCheckers(25));
	    myStat[1] = (MoveRules.checkersPerPlayer(state) - state.board.getCheckers(25));
	}else{
	    myStat[0] = (MoveRules.checkersPerPlayer(state) - state.board.getCheckers(25));
	    myStat[1] = (MoveRules.checkersPerPlayer(state) - state.board.getOpponentCheckers(25));
	}
	return myStat;
    }

    /**
     * Returns the board, dice and stake as an array of 57 values.
     */

    public  final int[] toFeatureVector(){
	// Layout: [0] turn, [1..24] points 1-24, [25..48] points 27-50, [49] point 0, [50] point 26,
	// [51] point 25, [52] point 51, [53..54] dice, [55] stake, [56] cube owner — 57 slots, so
	// toArray must have at least 52 entries.
	int[] inputs = new int[57];
	int k = 0;

	inputs[k++] = state.board.getTurn();

	int[] points = state.board.toArray();
	for ( int d = 1; d < 25; d++ )
	    inputs[k++] = points[d];
	for ( int d = 27; d < 51; d++ )
	    inputs[k++] = points[d];
	inputs[k++] = points[0];
	inputs[k++] = points[26];
	inputs[k++] = points[25];
	inputs[k++] = points[51];
	inputs[k++] = state.board.getDice()[0];
	inputs[k++] = state.board.getDice()[1];
	inputs[k++] = state.stake;
	inputs[k++] = state.cubeOwner;
	return inputs;
    }

    /**
     * Sets both dice, or a single die when only one value is given.
     * @param values the dice values
     */

    public  final void setDice( int[] values ){
	// Dice go onto state.initial only; the working board and the tree are not touched here. Arrays
	// of any other length are ignored.
	if ( values.length == 2){
	    state.initial.setDice(values[0], values[1]);
	}else if ( values.length == 1 ){
	    // With diagFlags[1] set, p is the die itself, otherwise 3; e.g. a single 5 adds 10 to kind
	    // (or rows) while that counter is below moveNumber.
	    int p = state.diagFlags[1] ? values[0]: 3;

            if ( state.initial.isFirstPlayerTurn() ){
            	if ( state.kind < state.moveNumber ) state.kind += 2*p;
	    }else{
            	if ( state.rows < state.moveNumber ) state.rows += 2*p;
	    }
	    state.initial.setDice(values[0],0);
	}
    }

    public  final boolean canAdvance( boolean player ){
        // The checks run in order, so a zero stake refuses even when colFlags[0] is off.
        if ( state.stake == 0 ) return (false);
        if ( !state.colFlags[0] ) return (true);
        // Refused when adding the stake would reach the match length for both scores.
        if ( (state.matchLength <= state.firstScore + state.stake) && (state.matchLength <=
		state.secondScore + state.stake) ) return (false);
        if ( state.stage != 1 ) return (false);

	// With the cube centred, player true may act only on turn 1 and player false only on the other
	// turn; in both cases higherDie must be 0.
	if ( state.cubeOwner == 0 ){
            if( player ){
        	if ( (state.initial.getTurn() !=1) || (state.initial.higherDie() !=0) ) return (false);
	    }else{
		if ( (state.initial.getTurn() ==1) || (state.initial.higherDie() !=0) ) return (false);
	    }
	}else if ( state.cubeOwner == state.initial.getTurn() ){
            if ( player ){
		if ( (state.initial.higherDie() !=0) || (state.cubeOwner != 1) )return (false);
	    }else{
        	if ( (state.initial.higherDie() !=0) || (state.cubeOwner != -1) )return (false);
	    }
	}else return (false);
        return (true);
    }

    public  final int getActiveSide( ){
        return ( state.colFlags[1] ? 1: 0);
    }

    /**
     * Doubles the stake, up to 64.
     */

    public  final void raiseStake( ){
	// The shift doubles the stake 1, 2, 4 … 64; at 64 or with colFlags[0] off nothing changes.
	if ( !state.colFlags[0] || state.stake >= 64 ) return ;
	state.stake <<= 1;
	// From stage 0 only the stake and stage change; otherwise the cube goes to the side opposite
	// the turn. A turn value other than ±1 leaves stage and owner as they are.
	if ( state.stage == 0 ) {
	    state.stage = 2;
	    return ;
	}
	if ( state.initial.getTurn() == 1 ) {
	    state.stage = 0;
	    state.cubeOwner = -1;
	    return ;
	}
	if ( state.initial.getTurn() == -1 ){
	    state.stage = 0;
	    state.cubeOwner = 1;
	    return ;
	}
    }

    /**
     * Makes the played board the initial one and passes the turn.
     */

    public final void commitMove() {
	// Nothing happens until isReady, so a turn cannot be committed halfway down a node that still
	// has unexpanded children.
	if ( isReady() ) {
	    // initial now shares the board object, and the clone at the end splits them again so later
	    // moves leave initial alone.
	    state.initial = state.board;
            if ( state.zoneFlags[0] && (state.initial.higherDie() == 2) && (state.initial.lowerDie() == 1) ) {
		// the side does not switch after a 2-1 roll when this rule flag is set
		state.initial.setDice(0,0);
	    } else {
		// Only a switched turn advances moveNumber and resets stage to 1.
		state.moveNumber++;
	    	state.initial.switchTurn();
		state.initial.setDice(0,0);
	    	state.stage = 1;
	    }
		state.board = (Board)state.initial.clone();
	}
    }

    /**
     * search for all the possible move.
     */

    public final void resetTree( ){
    	// The working board is not restored here; resetToRoot does that.
    	moves.removeAllElements();
	rootNode = state.buildTree(state.initial);
	currentNode = rootNode;
    }

    /**
     * Returns the list of all moves made up to this point in the game.
     * @return the array of PointPair structures contain moves.
     */

    public final PointPair[] getMoveList( ){

        // The copy gives callers a snapshot that later recordMove or extendPath calls will not
        // change.
        final PointPair[] result = new PointPair[moves.size()];

	for ( int i = 0; i < moves.size(); i++ ) {
            result[i] = (PointPair)moves.get(i);
        }
	return (result);
    }

    /**
     * Checks though the currentNode for any children, or for an expanded tree
     * @return boolean based upon if there is any childs or not
     */

    public  final boolean isReady( ){
        // Ready once the current node was expanded or has no further moves.
        return ( currentNode.isExpanded() || currentNode.childCount() == 0 );
    }

    /**
     * Maximum cost o a move in a path
     * @return the maximum node cost;
     */

    public  final int maxMoveCost( ){
		int maxcost = 0;

		// Find the highest move cost.
		for ( int i=0; i < rootNode.childCount(); i++ ) {
	    	// state.depth scores each first move's subtree; with no children the result stays 0.
	    	int childcost = state.depth(rootNode.getChild(i));
	    	if ( childcost > maxcost ) {
				maxcost = childcost;
			}
		}
		return maxcost;
	}

    /**
     * Finds a path whose moves all end on point 25.
     * Returns an empty path if such a one does not exist.
     * @return an complete path sequence of pointpaits
     */

    public  final PointPair[] findCompletePath( ){
		int currentPoint;

		// Returns empty when the mover has nothing on 25 while any of bitMask[2..5] is set.
		if ( (state.board.getCheckers(25) == 0) && ((state.bitMask[2]) || (state.bitMask[3]) || (state.bitMask[4]) || (state.bitMask[5])) ) {
	    	return new PointPair[0];
        }

        // From the opponent's first occupied point, walking in the opponent's direction, none of
        // the mover's checkers may remain; the next block checks the mirror case. If either side
        // is found, the path is empty.
        currentPoint = 0;
		while(state.board.getOpponentCheckers(currentPoint) == 0) {
	    	currentPoint = MoveRules.nextPoint(currentPoint, !state.board.isFirstPlayerTurn(), state);
        }
		while (currentPoint != 25) {
			if (state.board.getCheckers(currentPoint) != 0) {
				return new PointPair[0];
			}
	    	currentPoint = MoveRules.nextPoint(currentPoint, !state.board.isFirstPlayerTurn(), state);
		}

		currentPoint = 0;
		while(state.board.getCheckers(currentPoint) == 0) {
	    	currentPoint = MoveRules.nextPoint(currentPoint, state.board.isFirstPlayerTurn(), state);
        }
		while (currentPoint != 25) {
			if (state.board.getOpponentCheckers(currentPoint) != 0) {
				return new PointPair[0];
			}
	    	currentPoint = MoveRules.nextPoint(currentPoint, state.board.isFirstPlayerTurn(), state);
		}


		MoveNode foundNode = rootNode;
		final Vector foundMoves = new Vector(4);


		// Greedy descent: take the first child whose move ends on 25, step into it, and let i = -1
		// become 0 after the loop increment so the scan restarts among its children.
		for (int i=0; i < foundNode.childCount(); i++) {
	    	if (foundNode.getChild(i).getMove().getSecond() == 25)	{
				foundMoves.addElement(foundNode.getChild(i).getMove());
				foundNode = foundNode.getChild(i);
				// restart the scan at the first child
				i = -1;
			}
		}


		// The chain counts only if its length equals the number of moves the dice allow; e.g. if
		// checkerCount gives 2 and one bear-off chains, the result is empty.
		if (foundMoves.size() == MoveRules.checkerCount(state.board.higherDie(), state.board.lowerDie(), state)) {
	    	PointPair[] foundArray = new PointPair[foundMoves.size()];
	    	for (int i=0; i < foundMoves.size(); i++) {
				foundArray[i] = (PointPair)foundMoves.elementAt(i);
	    	}
	    	return foundArray;
		}
		return new PointPair[0];
    }

 /**
 * search for the compete path, if not return the best one.
  */

    public final PointPair[] bestPath( ){

		PointPair[] searchArray = searchAlternative();
		PointPair[] endArray = extractPath();
		// On equal length the searchAlternative result wins.
		if (endArray.length>searchArray.length) return endArray;
		return searchArray;
    }

    private PointPair[] searchAlternative(){
	new StateKey();
    	// goal starts at the moves still owed (checkerCount minus moves made) and counts down, so
    	// the first success is the longest; e.g. 2 remaining tries 2, then 1.
    	for (int goal=MoveRules.checkerCount(state.board.higherDie(),
		state.board.lowerDie(), state)-moves.size(); goal > 0; goal--) {

	    StateKey reference;
	    StateKey start = new StateKey();
            // The search gets a clone, so state.board is unchanged here.
            reference = state.search(start, currentNode,
                                     (Board)state.board.clone(), goal);

	    MoveNode foundNode = currentNode;

	    if (reference.kind == 1) {


		final Vector foundMoves = new Vector(goal);

		// Follows the first child for goal levels and stops adding once a node has no children, so
		// the array can be shorter than goal.
		for (int i = 0; i < goal; i++) {
                    if ( foundNode.childCount() != 0 ) {
                       	foundNode = foundNode.getChild(0);
                       	foundMoves.addElement(foundNode.getMove());
                    }
                }

                PointPair[] foundArray = new PointPair[foundMoves.size()];
                for (int i = 0; i < foundMoves.size(); i++) {
                    foundArray[i] = (PointPair)foundMoves.elementAt(i);
                }
                return foundArray;
	    }
	}
        return new PointPair[0];
    }

    private PointPair[] extractPath(){

        final Vector boardPath = state.combineMoves(currentNode);
	MoveNode foundNode = currentNode;

        // The last element of combineMoves is skipped. The others are matched from index size-2
        // down to 0, each against the children of the node matched before.
        int i = boardPath.size() - 2;
	boolean found = false;

	while (i >= 0) {
            found = false;

            for (int j = 0; j < foundNode.childCount() && !found; j++) {
                if (foundNode.getChild(j).getMove().sameAs((PointPair)boardPath.elementAt(i))) {
                    found = true;
                    foundNode = foundNode.getChild(j);
                }
            }
            i--;
	}
	// found is reset every pass, so only the final comparison, with element 0, decides. With fewer
	// than two elements the loop never runs and the path is empty.
	if (!found) return new PointPair[0];
        if (boardPath.size() < 2) return new PointPair[0];

	PointPair[] pathArray = new PointPair[boardPath.size()-1];
	for (int k=0; k < boardPath.size()-1; k++) {
            // Reversed copy: for size 3, elements 0 and 1 land at indices 1 and 0.
            pathArray[boardPath.size()-2-k] = (PointPair)boardPath.elementAt(k);
	}
	return pathArray;
    }

    public final void recordMove( PointPair move){
        // The move is applied and listed even if no child matches; currentNode advances only on an
        // exact match of both points.
        MoveRules.applyMove(move, state.board, state);
        moves.add(move);
	for( int i =0; i < currentNode.childCount(); i++){
            if (( currentNode.getChild(i).getMove().getSecond() == move.getSecond())&&
                ( currentNode.getChild(i).getMove().getFirst() == move.getFirst())){
                    currentNode = currentNode.getChild(i);
                    return;
            }
	}
	return ;
    }

    public final PointPair[] movesFrom( int fromPoint , boolean dieQ ){
		final MoveNode currentLevel = currentNode;
		// First, try use current die
        int toPoint = MoveRules.advance(fromPoint,
            					  dieQ ? state.initial.higherDie()
                                      : state.initial.lowerDie(),
                                  state.initial.isFirstPlayerTurn(), state);

	PointPair[] foundArray;
	PointPair foundMove;
	for (int i=0; i < currentLevel.childCount(); i++) {
	    if ((currentLevel.getChild(i).getMove().getFirst()==fromPoint)&&
	    	((currentLevel.getChild(i).getMove().getSecond()==toPoint))){
		foundMove = new PointPair(fromPoint,toPoint);
            	foundArray = new PointPair[1];
            	foundArray[0] = foundMove;
		return foundArray;
	    }
	}
		// Try the other die
        toPoint = MoveRules.advance(fromPoint,
                					!dieQ ? state.initial.higherDie()
                                          : state.initial.lowerDie(),
                                      state.initial.isFirstPlayerTurn(), state);

	for (int i=0; i < currentLevel.childCount(); i++) {
	    if ((currentLevel.getChild(i).getMove().getFirst()==fromPoint)&&
	    	(currentLevel.getChild(i).getMove().getSecond()==toPoint)){
		foundMove = new PointPair(fromPoint,toPoint);
            	foundArray = new PointPair[1];
            	foundArray[0] = foundMove;
		return foundArray;
	    }
	}
		// Returns empty when neither die gives a child starting at fromPoint.
		return new PointPair[0];
    }

    public final boolean extendPath( int fromPoint , int toPoint , boolean doubleQ ){

        // Index of the last child from fromPoint that was not a direct hit, kept for a final retry
        // after the loop.
        int backtrackPoint = -1;
	final MoveNode currentLevel = currentNode;

	for (int i=0; i < currentLevel.childCount(); i++) {
	    // First find a case from fromPoint

	    if (currentLevel.getChild(i).getMove().getFirst()==fromPoint) {
		// Direct punch back to toPoint
		if (currentLevel.getChild(i).getMove().getSecond()==toPoint) {
		    // A direct hit is applied to the board, the move list and the tree together.
		    moves.add(new PointPair(fromPoint,toPoint));
                    MoveRules.applyMove(new PointPair(fromPoint,toPoint), state.board, state);
                    currentNode = currentLevel.getChild(i);
                    return true;
		} else if (doubleQ || (backtrackPoint != -1)){
		    // Do a back track search if there is any alternatives
                    int nextPoint = currentLevel.getChild(i).getMove().getSecond();
		    moves.add(new PointPair(fromPoint,nextPoint));
		    // The board is cloned before the hop so a failed recursion can put it back.
		    final Board pBoard = (Board)state.board.clone();
                    MoveRules.applyMove(new PointPair(fromPoint,nextPoint), state.board, state);
		    // Direct generate a child for it
		    currentNode = currentLevel.getChild(i);
		    if (extendPath(nextPoint,toPoint,true)) {
			return true;
		    }
                    // Otherwise restore all the updates
                    state.board = pBoard;
                    moves.removeElement(moves.lastElement());
		    currentNode = currentLevel;
                    backtrackPoint = i;
		} else backtrackPoint = i;
	    }
	}

        if ( backtrackPoint == -1) return false;
        // The remembered candidate is retried once; this can repeat a hop already tried inside the
        // loop.
        int nextPoint = currentLevel.getChild(backtrackPoint).getMove().getSecond();
	moves.add(new PointPair(fromPoint,nextPoint));
	final Board pBoard = (Board)state.board.clone();
        MoveRules.applyMove(new PointPair(fromPoint,nextPoint), state.board, state);
	currentNode = currentLevel.getChild(backtrackPoint);
	if (extendPath(nextPoint,toPoint,true)) {
	    return true;
	}
	// Restore everything
        state.board = pBoard;
        moves.removeElement(moves.lastElement());
	currentNode = currentLevel;
	return false;
    }


	    public final PointPair[] movesTo( int toPoint , boolean dieQ ){
		final MoveNode currentLevel = currentNode;

		int forthPoint;

		// First, try use current die
		int die = dieQ ? state.initial.higherDie()
			   : state.initial.lowerDie();

		Vector matchingMoves = new Vector(4);

		for (int i=0; i < currentLevel.childCount(); i++) {
		    // Keeps every child ending on toPoint whose start, moved by the chosen die, lands
		    // exactly there.
		    if (currentLevel.getChild(i).getMove().getSecond()==toPoint) {
			forthPoint = MoveRules.advance(currentLevel.getChild(i).getMove().getFirst(),
					       die, state.initial.isFirstPlayerTurn(),
					       state);
			if (forthPoint==toPoint) {
			    matchingMoves.add(new PointPair(currentLevel.getChild(i).getMove().getFirst(),toPoint));
			}
		    }
		}

		// Try the other die
		die = !dieQ ? state.initial.higherDie()
			  : state.initial.lowerDie();

		// The other die and the chained searches run only when the first die found no move.
		if (matchingMoves.size()==0) {
		    for (int i=0; i < currentLevel.childCount(); i++) {
			if (currentLevel.getChild(i).getMove().getSecond()==toPoint) {
			    forthPoint = MoveRules.advance(currentLevel.getChild(i).getMove().getFirst(),
					       die, state.initial.isFirstPlayerTurn(),
					       state);
			    if (forthPoint==toPoint) {
				matchingMoves.add(new PointPair(currentLevel.getChild(i).getMove().getFirst(),toPoint));
			    }
			}
		    }

		    // Try special combination
		    int die1, die2;
		    // The first chain pass uses the requested die if the other die also failed, otherwise
		    // the other die.
		    if (matchingMoves.size()==0) {
			die1 = dieQ ? state.initial.higherDie()
				  : state.initial.lowerDie();
		    } else {
			die1 = !dieQ ? state.initial.higherDie()
				   : state.initial.lowerDie();
		    }

		    Vector currentChain = new Vector(4);

		    for (int i=0; i < currentLevel.childCount(); i++) {
			if (MoveRules.advance(currentLevel.getChild(i).getMove().getFirst(),
				          die1, state.initial.isFirstPlayerTurn(),
					  state)==currentLevel.getChild(i).getMove().getSecond()) {

			    // A chain starts with a child taken by die1 and is extended by buildChain through
			    // that child's subtree.
			    currentChain.add(currentLevel.getChild(i).getMove());
			    if (buildChain(currentLevel.getChild(i).getMove().getSecond(),toPoint,
					currentChain, currentLevel.getChild(i))) {
				if ((matchingMoves.size()<=1)||
				    (currentChain.size()<matchingMoves.size())) {
				    Vector tempChain = currentChain;
				    currentChain = matchingMoves;
				    matchingMoves = tempChain;
				}
			    }
			    currentChain.removeAllElements();
			}
		    }

		    if (matchingMoves.size()==0) {
			// The second pass uses the other die of the two, chosen the same way from whether
			// anything has matched.
			die2 = !dieQ ? state.initial.higherDie()
				   : state.initial.lowerDie();
		    } else {
			die2 = dieQ ? state.initial.higherDie()
				  : state.initial.lowerDie();
		    }

		    for (int i=0; i < currentLevel.childCount(); i++) {
			if (MoveRules.advance(currentLevel.getChild(i).getMove().getFirst(),
					   die2, state.initial.isFirstPlayerTurn(),
					   state)==currentLevel.getChild(i).getMove().getSecond()) {

			    currentChain.add(currentLevel.getChild(i).getMove());
			    if (buildChain(currentLevel.getChild(i).getMove().getSecond(),toPoint,
					   currentChain, currentLevel.getChild(i))) {
				if ((matchingMoves.size()<=1)||
				    (currentChain.size()<matchingMoves.size())) {
				    Vector tempChain = currentChain;
				    currentChain = matchingMoves;
				    matchingMoves = tempChain;
				}
			    }
			    currentChain.removeAllElements();
			}
		    }
		}

		// A list of one or more single moves, or one chain of moves, in order; empty when nothing
		// reaches toPoint.
		final PointPair[] foundArray = new PointPair[matchingMoves.size()];
		for (int j = 0; j < foundArray.length; j++) {
		    foundArray[j] = (PointPair)matchingMoves.get(j);
		}
		return foundArray;
	    }

    /**
     * Follows the moves from fromPoint down the tree until toPoint is reached,
     * adding them to currentChain.
     */

	private boolean buildChain( int fromPoint , int toPoint , final Vector currentChain , MoveNode currentLevel ){

	// Takes only the first child starting at fromPoint and recurses into it without trying
	// siblings. Moves added on a failed path stay in currentChain, so callers must clear it.
	for (int i=0; i < currentLevel.childCount(); i++) {
	    if (currentLevel.getChild(i).getMove().getFirst()==fromPoint) {
		currentChain.add(currentLevel.getChild(i).getMove());
		if (currentLevel.getChild(i).getMove().getSecond()==toPoint) {
		    return true;
		} else {
			return  buildChain (currentLevel.getChild(i).getMove().getSecond(),toPoint,
				      currentChain, currentLevel.getChild(i));
		}
	    }
	}
	return false;
	}
}
