/*
 * Holds a named set of settings (length, rated flag, game type, length unit, option numbers) and
 * writes them as one space-separated line. Two static checks test a move's point pair against a
 * backgammon Board, with each test switched on by a flag array in GameState. MoveRules walks the
 * points in the direction of the side to move. isWinningMove may also write a reason code into the
 * GameState.
 */
package board.d.rules;

import board.PointPair;
import board.backgammon.Board;
import board.backgammon.GameState;

public class Pattern {

	private String name;
	private boolean rated;
	private int length;
	private int gameType;
	private int lengthUnit;
	/**
	 * Kept as the caller's array and handed back by getOptions, so changes on either side show in
	 * the other.
	 */
	private int[] options;
	
	public Pattern(String name,int length,boolean rated,int gameType,int lengthUnit,int[] options) {
		this.name = name;
		this.length = length;
		this.rated = rated;
		this.gameType = gameType;
		this.lengthUnit = lengthUnit;
		this.options = options;
	}
	
	public String getName() {
		return name;
	}
	
	public int getLength() {
		return length;
	}
	
	public boolean isRated() {
		return rated;
	}
	
	public int getGameType() {
		return gameType;
	}
	
	public int getLengthUnit() {
		return lengthUnit;
	}
	
	public int[] getOptions() {
		return options;
	}
	
	/**
	 * Joins the values with single spaces, and trim drops the trailing one, e.g. {3,5} gives "3
	 * 5".
	 */
	private static String formatArray(int[] options) {
		String s = "";
		for(int i=0;i<options.length;i++) {
			s += options[i]+" ";
		}
		return s.trim();
	}
	
	@Override
	public String toString() {
		// The field order here differs from the constructor's: name, length, gameType, rated as
		// 1/0, lengthUnit, options; e.g. ("x",5,true,2,1,{3}) gives "x 5 2 1 1 3".
		return name+" "+length+" "+gameType+" "+(rated?"1":"0")+" "+lengthUnit+" "+formatArray(options);
	}
	
	/**
	 * Flags 0 and 3 can only reject and flags 1 and 2 can only accept; with none of them holding,
	 * the result is false.
	 */
	public static boolean isLegalPlacement(PointPair pointPair,int steps,Board board,GameState gameState) {
	    // first point holding a checker of the player, or 25 if there is none
	    int start = 0;
	    // Start stays 0 when point 0 holds the mover's checkers; otherwise it walks forward, and
	    // it becomes 25 after the point before 25 is passed with nothing found.
	    if (board.getCheckers(0) <= 0) {
	        start = MoveRules.nextPoint(0,board.isFirstPlayerTurn(),gameState);
	        while (start != 25 && board.getCheckers(start) <= 0) {
	            if (start == MoveRules.previousPoint(25,board.isFirstPlayerTurn(),gameState))
	                start = 25;
	            else
	                start = MoveRules.nextPoint(start,board.isFirstPlayerTurn(),gameState);
	        }
	    }
	    // Rejects unless advancing six points from start reaches 25.
	    if (gameState.patternFlags[0] && 25!=MoveRules.advance(start,6,board.isFirstPlayerTurn(),gameState))
	        return false;
	    if (gameState.patternFlags[3]) {
	        for(int i=1;i<25;i++) {
	            if(board.getCheckers(i)<0)
	                return false;
	        }
	    }
	    if (gameState.patternFlags[1] && pointPair.getFirst() == start)
	        return true;
	    // Accepts when advancing the from-point by steps-1 does not land on the to-point.
	    if (gameState.patternFlags[2] && MoveRules.advance(pointPair.getFirst(),steps-1,board.isFirstPlayerTurn(),gameState) != pointPair.getSecond())
	        return true;
	    return false;
	}
	
	public static boolean isWinningMove(PointPair pointPair,Board board,GameState gameState) {
	    // Checked first, so a true result here skips the reason 16 path below.
	    if (gameState.areaFlags[2] && pointPair.getSecond() == MoveRules.advance(0,7,!board.isFirstPlayerTurn(),gameState))
	            return true;
	    // Sets reason 16 and returns false, so no later test runs.
	    if(gameState.areaFlags[0] && board.getCheckers(25)==(MoveRules.checkersPerPlayer(gameState)-1)) {
	    	gameState.reason = 16;
	    	return false;
	    }
	    if(pointPair.getFirst()==0) {
	        if(gameState.areaFlags[3]) {
	            boolean b = true;
	            // The scan runs up to, but not including, advance(0,7), and stops at the first
	            // point that holds none of the mover's checkers and fewer than two of the
	            // opponent's.
	            for(int i=MoveRules.nextPoint(0,board.isFirstPlayerTurn(),gameState);i!=MoveRules.advance(0,7,board.isFirstPlayerTurn(),gameState) && b;i=MoveRules.nextPoint(i,board.isFirstPlayerTurn(),gameState)) {
	                if(board.getCheckers(i)==0 && board.getOpponentCheckers(i)<2)
	                    b = false;
	            }
	            if(b) return true;
	        }
	        if(gameState.areaFlags[4]) {
	            int freePoints = 0;
	            // Starts from the checker count on point 0 and subtracts one for each open point,
	            // e.g. 3 checkers and 2 open points leave 1, which gives true.
	            freePoints = board.getCheckers(0);
	            for(int i=MoveRules.nextPoint(0,board.isFirstPlayerTurn(),gameState);i!=MoveRules.advance(0,7,board.isFirstPlayerTurn(),gameState);i=MoveRules.nextPoint(i,board.isFirstPlayerTurn(),gameState)) {
	                if(board.getCheckers(i)==0 && board.getOpponentCheckers(i)<2)
	                    freePoints--;
	            }
	            if(freePoints>0) return true;
	        }
	    }
	    
	    if(gameState.areaFlags[1]) {
	        // length of the opponent's blocking run around the target point
	        int counter = 1;
	        int p = pointPair.getSecond();
	        // The target counts as 1 even if the opponent does not hold it, and each run stops at
	        // 0 or 25; e.g. 3 held points ahead plus 2 behind give 6, which passes the >5 test.
	        for(p=MoveRules.nextPoint(p,board.isFirstPlayerTurn(),gameState);p!=25 && board.getOpponentCheckers(p)>1;p=MoveRules.nextPoint(p,board.isFirstPlayerTurn(),gameState)) {
	            counter++;
	        }
	        for(p=MoveRules.previousPoint(pointPair.getSecond(),board.isFirstPlayerTurn(),gameState);p!=0 && board.getOpponentCheckers(p)>1;p=MoveRules.previousPoint(p,board.isFirstPlayerTurn(),gameState)) {
	            counter++;
	        }
	        if(counter>5) return true;
	    }
	    return false;
	}
}
