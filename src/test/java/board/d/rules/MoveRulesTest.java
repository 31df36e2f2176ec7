/*
 * Checks the move rules through BoardSearch. roll builds a search for a game, loads a turn state
 * from Positions.state, sets the dice and resets the move tree, in that order, before a test asks
 * which points a checker can reach. forwardLine gives the destinations from a point, extendPath
 * plays one move, and toFeatureVector exposes the board. In that vector, index 0 is the side to
 * move, 1 to 24 are the first side's points, 24+p is the second side's point p and 50 is the
 * second side's bar. The last test calls MoveRules.evaluate directly on a Board.
 */
package board.d.rules;

import static board.Positions.backgammonStart;
import static board.Positions.points;
import static board.Positions.state;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import board.backgammon.Board;
import board.backgammon.BoardSearch;
import board.backgammon.GameState;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The rules of the games, through BoardSearch as BoardPanel builds it: the
 * table's game (setGameState), the turn state (line 50), then the dice.
 */
class MoveRulesTest {
    /**
     * These are game types as BoardSearch and GameState take them, not the result codes of the
     * same names in MoveRules, where a backgammon result is 14.
     */
    static final int BACKGAMMON = 1, PLAKOTO = 5, MOULTEZIM = 6;

    static BoardSearch roll(int game, int turn, int[] first, int[] second, int... dice) throws Exception {
        BoardSearch search = new BoardSearch(5, game, new int[0]);
        search.loadState(state(game, turn, first, second));
        search.setDice(dice);
        search.resetTree();
        return search;
    }

    static boolean reaches(BoardSearch search, int from, int to) {
        // True when the destinations from the first point include the second, even when the search
        // joins two moves to get there.
        return Arrays.stream(search.forwardLine(from)).anyMatch(p -> p == to);
    }

    @Test
    void checkersOnTheBarEnterBeforeAnyOtherMoves() throws Exception {
        // Roll 3-1 with one checker on the bar. Point 12 may not move, the 1 enters on point 1,
        // and the 3 would land on point 3, which the second side holds with two checkers.
        BoardSearch search = roll(BACKGAMMON, 1, points(0, 1, 12, 5, 19, 9), points(3, 2, 13, 13), 3, 1);

        assertEquals(0, search.forwardLine(12).length);
        assertTrue(reaches(search, 0, 1));
        assertFalse(reaches(search, 0, 3), "point 3 is held by two opposing checkers");
    }

    @Test
    void aPointHeldByTwoOpposingCheckersIsClosed() throws Exception {
        BoardSearch search = roll(BACKGAMMON, 1, backgammonStart(true), points(4, 2, 13, 13), 3, 1);

        assertFalse(reaches(search, 1, 4));
        assertTrue(reaches(search, 1, 2));
        // Point 4 is 1+3 and closed, so the 1 is played first to 2 and the 3 then reaches 5.
        assertTrue(reaches(search, 1, 5), "1-2 then 2-5 goes round the closed point");
    }

    @Test
    void landingOnALoneCheckerHitsItToTheBar() throws Exception {
        BoardSearch search = roll(BACKGAMMON, 1, backgammonStart(true), points(4, 1, 13, 14), 3, 1);

        // The 3 from point 1 lands on the second side's lone checker on 4.
        assertTrue(search.extendPath(1, 4, true));

        int[] values = search.toFeatureVector();
        assertEquals(1, values[4]);
        assertEquals(0, values[24 + 4]);
        assertEquals(1, values[50], "the hit checker is on its bar");
    }

    @Test
    void plakotoPinsTheLoneCheckerUntilThePinnerLeaves() throws Exception {
        BoardSearch search = roll(PLAKOTO, 1, backgammonStart(true), points(4, 1, 13, 14), 3, 1);

        // In Plakoto the hit checker stays where it is and its count turns from 1 to -1, which
        // marks it as pinned.
        assertTrue(search.extendPath(1, 4, true));
        int[] values = search.toFeatureVector();
        assertEquals(-1, values[24 + 4], "pinned, not hit");
        assertEquals(0, values[50]);

        // The 1 takes the pinner off point 4. With no first-side checker left there and a negative
        // count, applyMove adds 2, and -1 becomes 1 again.
        assertTrue(search.extendPath(4, 5, true));
        values = search.toFeatureVector();
        assertEquals(1, values[24 + 4], "freed when the last pinning checker left");
        assertEquals(0, values[4]);
    }

    @Test
    void aPinnedPointIsHeldByThePinner() throws Exception {
        // the second side moves down from 7; its checker on 4 is pinned by the first side
        BoardSearch search = roll(PLAKOTO, -1, points(4, 1, 19, 14), points(4, -1, 7, 2, 13, 12), 3, 1);

        // The second side's 3 from 7 would land on 4. There one first-side checker stands on the
        // second side's own pinned checker, counted -1, so isHeld treats the point as held.
        assertFalse(reaches(search, 7, 4));
        assertTrue(reaches(search, 7, 6));
    }

    @Test
    void moultezimHasNoHittingAndKeepsTheStartingStackUntilACheckerIsFarAway() throws Exception {
        BoardSearch blocked = roll(MOULTEZIM, 1, backgammonStart(true), points(4, 1, 13, 14), 3, 1);
        // In Moultezim a single opposing checker is enough to close point 4.
        assertFalse(reaches(blocked, 1, 4), "a single checker holds a point");

        BoardSearch start = roll(MOULTEZIM, 1, points(1, 15), points(24, 15), 3, 1);
        assertTrue(start.extendPath(1, 4, true));
        assertEquals(0, start.forwardLine(1).length, "no second checker may leave the starting stack");
        // The checker that left the stack may still go on with the 1.
        assertTrue(reaches(start, 4, 5));
    }

    @Test
    void bearingOffTakesTheExactDieOrTheRearmostChecker() throws Exception {
        // The 2 bears a checker off point 23 exactly, because 23+2 = 25.
        BoardSearch exact = roll(BACKGAMMON, 1, points(20, 1, 23, 14), points(12, 15), 2, 1);
        assertTrue(reaches(exact, 23, 25));

        // With 6-1 the 6 is more than point 23 needs, and only the rearmost checkers, on 20, may
        // use it. The 1 takes a checker on 23 only to 24.
        BoardSearch larger = roll(BACKGAMMON, 1, points(20, 2, 23, 13), points(12, 15), 6, 1);
        assertTrue(reaches(larger, 20, 25), "the rearmost checker goes off with a larger die");
        assertFalse(reaches(larger, 23, 25));
    }

    @Test
    void noBearingOffWhileACheckerIsOutsideHomeOrPinned() throws Exception {
        BoardSearch outside = roll(BACKGAMMON, 1, points(12, 1, 23, 14), points(5, 15), 2, 1);
        assertFalse(reaches(outside, 23, 25));

        // The first side's own checker on 5 is pinned, counted -1, and keeps the side from bearing
        // off just as a checker outside home does.
        BoardSearch pinned = roll(PLAKOTO, 1, points(5, -1, 23, 14), points(5, 1, 12, 14), 2, 1);
        assertFalse(reaches(pinned, 23, 25));
    }

    @Test
    void aDoubleMovesFourCheckersAndOtherRollsTwo() throws Exception {
        // maxMoveCost counts the checkers a roll moves, the same counts as MoveRules.checkerCount:
        // 4 for a double and 2 otherwise.
        assertEquals(4, roll(BACKGAMMON, 1, backgammonStart(true), backgammonStart(false), 2, 2).maxMoveCost());
        assertEquals(2, roll(BACKGAMMON, 1, backgammonStart(true), backgammonStart(false), 3, 1).maxMoveCost());
    }

    @Test
    void whenOnlyOneDieCanBePlayedItIsTheLarger() throws Exception {
        // either die alone can be played, but then 16 is closed for the other
        BoardSearch search = roll(BACKGAMMON, 1, points(5, 1, 25, 14), points(16, 2, 25, 13), 6, 5);

        // Playing the 6 first runs 5-11-16, and playing the 5 first runs 5-10-16; both end on the
        // closed point. So only one die can be used, and it has to be the 6.
        assertTrue(reaches(search, 5, 11));
        assertFalse(reaches(search, 5, 10));
    }

    @Test
    void eachGameSetsUpItsCheckers() {
        int[][] expected = {
            points(1, 15),                                  // Bräde
            backgammonStart(true),                          // Backgammon
            points(1, 2, 2, 2, 12, 4, 17, 3, 19, 4),        // Nackgammon
            points(1, 1, 2, 1, 3, 1),                       // Hypergammon
            backgammonStart(true),                          // Deadgammon
            points(1, 15), points(1, 15), points(1, 15), points(1, 15) // Plakoto, Moultezim, Elimination, Longgammon
        };
        // Each game's first side is checked against its list, and the second side's point 25-p
        // against the first side's point p, so both sides must start as mirror images.
        for (int game = 0; game < expected.length; game++) {
            int[] values = new BoardSearch(5, game, new int[0]).toFeatureVector();
            int[] first = Arrays.copyOfRange(values, 1, 25);
            int[] second = new int[24];
            for (int p = 1; p <= 24; p++)
                second[p - 1] = values[24 + 25 - p]; // mirrored
            assertArrayEquals(Arrays.copyOfRange(expected[game], 1, 25), first, "game " + game);
            assertArrayEquals(first, second, "game " + game);
        }
    }

    @Test
    void aFinishedBearOffIsASingleGameGammonOrBackgammon() {
        // Codes 16, 1, 13 and 14 are NO_RESULT, HOME_PLAYED, GAMMON and BACKGAMMON. A single game
        // needs only one of the loser's checkers borne off.
        assertResult(14, points(12, 15), 16, 0);              // not finished
        assertResult(15, points(12, 14, 25, 1), 1, 1);        // single
        assertResult(15, points(12, 15), 13, 2);              // gammon
        assertResult(15, points(12, 14, 20, 1), 14, 3);       // backgammon: one in the winner's home
        assertResult(15, points(0, 1, 12, 14), 14, 3);        // backgammon: one on the bar
    }

    private static void assertResult(int borneOff, int[] loser, int code, int points) {
        GameState state = new GameState(5, BACKGAMMON, new int[0]);
        state.stake = 2;
        Board board = new Board();
        // The winner's borne-off count goes to index 25 of the 52-value board array, and the
        // loser's 26 values go to indexes 26 to 51.
        int[] all = new int[52];
        all[25] = borneOff;
        System.arraycopy(loser, 0, all, 26, 26);
        board.fromArray(all);
        // evaluate scores for the side to move, so the winner is made that side. Walking six
        // points back from 25 covers 24 to 19, so the loser's checker on 20 counts as behind.
        board.setFirstPlayer();

        MoveRules.evaluate(board, state);

        assertEquals(code, state.result);
        assertEquals(points, state.multiplier);
        assertEquals(2 * points, state.score, "times the stake");
    }
}
