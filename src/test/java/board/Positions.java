package board;

import board.backgammon.GameState;

import java.lang.reflect.Field;

/**
 * Builds the 116 numbers of a turn state, as GameState.restore reads them
 * (server line 50), for a game's own options.
 */
public final class Positions {
    private Positions() {
    }

    /** A side's checkers on points 0 (bar) to 25 (home), from point/count pairs. */
    public static int[] points(int... pairs) {
        // There are 26 slots, 0 to 25. Points not listed stay 0, and a repeated point keeps its
        // last count.
        int[] side = new int[26];
        for (int i = 0; i < pairs.length; i += 2)
            side[pairs[i]] = pairs[i + 1];
        return side;
    }

    public static int[] backgammonStart(boolean first) {
        // The second side's start is the first's mirrored by 25 - p: 1↔24, 12↔13, 17↔8, 19↔6.
        return first ? points(1, 2, 12, 5, 17, 3, 19, 5) : points(24, 2, 13, 5, 8, 3, 6, 5);
    }

    public static int[] state(int game, int turn, int[] first, int[] second) throws Exception {
        Field config = GameState.class.getDeclaredField("config");
        config.setAccessible(true);
        // The private config of a fresh GameState for this game supplies the game's own options.
        int[] options = (int[]) config.get(new GameState(5, game, new int[0]));
        // Every slot after the two boards stays 0.
        int[] n = new int[116];
        int k = 0;
        n[k++] = game;
        for (int option : options)
            n[k++] = option;
        k += 6;          // move counters
        n[k++] = 1;      // stake
        n[k++] = 1;      // stage
        n[k++] = 0;      // cube owner
        n[k++] = 5;      // match length
        k += 2;          // dice
        n[k++] = turn;
        // The first side's 26 counts follow the turn, then come the second side's 26.
        System.arraycopy(first, 0, n, k, 26);
        System.arraycopy(second, 0, n, k + 26, 26);
        return n;
    }

    /** Server line 50 for table 1, alice (white) against bob. */
    public static String line50(int game, int turn, int[] first, int[] second) throws Exception {
        StringBuilder line = new StringBuilder("50 1 alice|bob|0|0|0|0|0|");
        for (int value : state(game, turn, first, second))
            line.append(value).append('|');
        return line.toString();
    }
}
