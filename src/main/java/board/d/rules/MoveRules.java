package board.d.rules;

import board.PointPair;
import board.backgammon.Board;
import board.backgammon.GameState;

import java.util.Locale;

/**
 * The rules of the games: the way of each side over the points, which moves
 * may be made, what a move does to the board and how a game ends.
 * <p>
 * Points 1-24 are numbered alike for both sides; 0 is a side's bar and 25
 * its home. The first side enters at point 1 and moves up to 24, the second
 * enters at 24 and moves down to 1.
 */
public class MoveRules {

	public static final int NO_RESULT = 16;
	public static final int HOME_PLAYED = 1;
	public static final int GAMMON = 13;
	public static final int BACKGAMMON = 14;
	private static final int PLAKOTO = 5;
	private static final int MOULTEZIM = 6;

	private final String[] countryCodes = Locale.getISOCountries();
	private final String[] countryNames = new String[countryCodes.length];

	public MoveRules() {
		for(int i=0;i<countryCodes.length;i++) {
			countryNames[i] = new Locale("", countryCodes[i]).getDisplayCountry(Locale.ENGLISH);
		}
	}

	public String[] getCountryCodes() {
		return countryCodes;
	}

	public String[] getCountryNames() {
		return countryNames;
	}

	public String translate(String code) {
		for(int i=0;i<countryCodes.length;i++) {
			if(countryCodes[i].equalsIgnoreCase(code))
				return countryNames[i];
		}
		return code;
	}

	/** the point n steps on from p along the side's way, 25 once past the last point */
	public static int advance(int p,int n,boolean first,GameState s) {
		// A point is its own step count for the first side and 25 minus it for the second; bar 0
		// and home 25 count the same for both. Example: the second side on 7 with a 3 gets step 18
		// + 3 = 21, which is point 4.
		int step = first || p == 0 || p == 25 ? p : 25 - p;
		step += n;
		// Every overshoot lands on 25, so an exact die and a larger one give the same pair here.
		if(step > 24)
			return 25;
		// Step 0 stays 0 for the second side too, since its bar is also point 0.
		return first || step == 0 ? step : 25 - step;
	}

	public static int nextPoint(int p,boolean first,GameState s) {
		return advance(p,1,first,s);
	}

	public static int previousPoint(int p,boolean first,GameState s) {
		return advance(p,-1,first,s);
	}

	public static PointPair buildPair(int p,int die,boolean first,GameState s) {
		return new PointPair(p,advance(p,die,first,s));
	}

	/** the checkers a side plays with */
	public static int checkersPerPlayer(GameState s) {
		return 15;
	}

	/** a new game: no result yet, no move made, stake 1 where the doubling cube is used */
	public static void prepare(GameState s) {
		s.result = NO_RESULT;
		s.moveNumber = 0;
		// Without colFlags[0] the stake stays 0, so evaluate scores every result as 0.
		s.stake = s.colFlags[0] ? 1 : 0;
	}

	/** how many checkers the roll moves */
	public static int checkerCount(int hi,int lo,GameState s) {
		// hi 0 means nothing is rolled and lo 0 a single die. Example: 3-3 moves four checkers,
		// 3-1 moves two.
		if(hi == 0)
			return 0;
		if(lo == 0)
			return 1;
		return hi == lo ? 4 : 2;
	}

	/** the cost of a move: the die it uses */
	public static int movePips(PointPair pair,int die,Board board,GameState s) {
		return die;
	}

	/** true when the opponent holds the point, so that it can not be landed on */
	private static boolean isHeld(int point,Board board,GameState s) {
		int opponent = board.getOpponentCheckers(point);
		if(opponent >= 2)
			return true;
		// With one opposing checker, a negative own count means the mover's checker lies pinned
		// under it, and the pinner holds the point.
		if(opponent == 1)
			return s.gameType == MOULTEZIM || board.getCheckers(point) < 0;
		return false;
	}

	public static boolean checkPlacement(PointPair pair,int die,Board board,GameState s) {
		if(pair.getSecond() == 25) {
			if(!Pattern.isLegalPlacement(pair,die,board,s))
				return false;
		} else if(isHeld(pair.getSecond(),board,s)) {
			return false;
		}
		return !Pattern.isWinningMove(pair,board,s);
	}

	/** moves one checker of the side to move; a lone opposing checker is hit, or pinned in Plakoto */
	public static void applyMove(PointPair pair,Board board,GameState s) {
		int from = pair.getFirst();
		int to = pair.getSecond();
		// The checker leaves before the test below, so only the last one leaving frees a pinned
		// checker: -1 + 2 = 1.
		board.removeChecker(from,1);
		if(board.getCheckers(from) == 0 && board.getOpponentCheckers(from) < 0)
			board.addOpponentCheckers(from,2); // the last pinning checker leaves
		// Only a count of exactly one is taken; a pinned checker (-1) is neither hit nor pinned
		// again.
		if(to != 25 && board.getOpponentCheckers(to) == 1) {
			if(s.gameType == PLAKOTO) {
				// 1 - 2 = -1 marks the lone checker as pinned under the mover.
				board.addOpponentCheckers(to,-2);
			} else {
				board.removeCheckers(to,1);
				board.addOpponentCheckers(0,1);
			}
		}
		board.addCheckers(to,1);
	}

	/** the result of the game for the side that just moved */
	public static void evaluate(Board board,GameState s) {
		// Multiplier 0 keeps the score at 0 while the game goes on.
		if(board.getCheckers(25) < checkersPerPlayer(s)) {
			s.result = NO_RESULT;
			s.multiplier = 0;
		} else if(board.getOpponentCheckers(25) > 0) {
			s.result = HOME_PLAYED;
			s.multiplier = 1;
		} else {
			// checkers on the bar or in the winner's home board make it a backgammon
			int behind = board.getOpponentCheckers(0);
			int point = 25;
			// Walks the winner's last six points back from home, 24 down to 19 for the first side.
			// Math.abs counts pinned checkers too.
			for(int i=0;i<6;i++) {
				point = previousPoint(point,board.isFirstPlayerTurn(),s);
				behind += Math.abs(board.getOpponentCheckers(point));
			}
			s.result = behind > 0 ? BACKGAMMON : GAMMON;
			s.multiplier = behind > 0 ? 3 : 2;
		}
		// Example: stake 2 with a backgammon scores 3 * 2 = 6.
		s.score = s.multiplier * s.stake;
	}

	public static boolean canBearOff(Board board,GameState s) {
		// Writes result, multiplier and score into s as a side effect.
		evaluate(board,s);
		return s.result != NO_RESULT;
	}

	public static boolean isBlocked(int result,GameState s) {
		return result != NO_RESULT;
	}
}
