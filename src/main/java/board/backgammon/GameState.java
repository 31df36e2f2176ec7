package board.backgammon;

import board.PointPair;
import board.d.rules.MoveRules;
import board.data.GameRecord;

import java.util.Vector;

public class GameState 
{
	public Board initial = new Board();
 	/** result of the game for the side that moved; 16 while there is none */
	public int result = MoveRules.NO_RESULT;
 	/** points the result is worth per stake: 1 single, 2 gammon, 3 backgammon */
	public int multiplier;
 	/** private move phase state */
	private int phase;				/* v_PHASE */
 	/** score for game in progress */
	public int score;				/* v_GAMESCORE */
 	/** place for up to 16 pairs of points */
	private int[][] slots = new int[16][2];	/* v_GAMEBLOTS */
 	/** stake, the value of the doubling cube */
	public int stake;
 	/** significance of variant number */
	public int stage = 1;			/* v_VARSIGNIF */
 	/** owner of the doubling cube: 0 centred, 1 or -1 a side */
	public int cubeOwner;
	public int moveNumber;			/* moveNumberArg */
 	/** private move phase state */
	private int lastMove;			/* lastVertex */
  	/** length of the match */
	public int matchLength;
 	/** private move phase state */
	private int pending;			/* gameError */
	public int kind;				/* v_GAMEEND */
 	/** number of top board rows 0-3 */
	public int rows;				/* v_TOPROWS */
 	/** the first side's score */
	public int firstScore;
 	/** the second side's score */
	public int secondScore;
 	/** game type: 0 Bräde, 1 Backgammon, ... */
	public int gameType;

	/** value in variant at pointer for board setup */
	private int[] config = new int[18];	/* v_CURRENT */

 	/** dice tumbling and huge dice */
	public boolean finished;		/* v_FINISH */
 	/** ONLY FOR GAME5 */
	public boolean ready;			/* v_SPECIAL */
  	/** initial placement of white and red men */
    public boolean[] rowFlags = new boolean[3]; 		/* v_OPTION0 */
 	/** White player does not start from the bar */
    public boolean[] colFlags = new boolean[2]; 		/* v_OPTION1 */
 	/** bearing off begins when there is a man on the bar */
    public boolean[] diagFlags = new boolean[2];		/* v_OPTION2 */
 	/** number of men not in play, enter from bar by hitting */
    public boolean[] areaFlags = new boolean[5];		/* v_OPTION3 */
 	/** black45 blots go off; red45 blots hit on black points */
    public boolean[] extraFlags = new boolean[1];		/* v_OPTION4 */
  	/** direction of movement and no backgammoning */
    public boolean[] bitMask = new boolean[11];		/* v_OPTION5 */
 	/** learning reward for a blot hit (valid options) */
    public int[] weights = new int[1];			/* v_OPTION6 */
 	/** escapees give blot protection */
    private boolean[] groupFlags = new boolean[4];		/* v_OPTION7 */
 	/** (completed rows) + 1 blots can make board */
    public boolean[] parityFlags = new boolean[1];	/* v_OPTION8 */
 	/** blot protects men on bar behind it */
    public boolean[] mapFlags = new boolean[3];		/* v_OPTION9 */
 	/** large blots hit all men, hitting row 0 advances row */
    public boolean[] lockFlags = new boolean[1];		/* v_OPTION10 */
 	/** moveable men needed to bring new row */
    public int[] limits = new int[1];				/* v_OPTION11 */

 	/** original die in doubling cube */
    public boolean[] patternFlags = new boolean[4];	/* v_OPTION12 */
 	/** doubling cube centered to player 1 */
    public boolean[] lineFlags = new boolean[3];		/* v_OPTION13 */
 	/** undo doubles of opponent permitted */
    public boolean[] zoneFlags = new boolean[2];		/* v_OPTION14 */
 	/** space for value in variant option 15 */
    public int[] thresholds = new int[1];			/* v_OPTION15 */
 	/** space for value in variant option 16 */
    public int[] bonuses = new int[1];			/* v_OPTION16 */
 	/** space for value in variant option 17 */
    public int[] penalties = new int[1];			/* v_OPTION17 */

	/** private move phase state */
    private int[] masks = new int[6];				/* v_MOVEARG */
	/** return value for move phase */
    public int reason;				/* retArg */
	public PointPair lastPosition = new PointPair(0, 0);	/* v_VERTEX */
	private int pendingX = 0;		/* v_XVERTEX */
	private int pendingY = 0;		/* v_YVERTEX */
	private Vector moveLog = new Vector(6, 1);			/* v_GAMEHISTORY */

	public GameState(int matchLength, int gameType, int[] options)
	{
		int rowOpt = 0;
		int colOpt = 0;
		int diagOpt = 0;
		int areaOpt = 0;
		int extraOpt = 0;
		int maskOpt = 0;
		int weightOpt = 0;
		int groupOpt = 0;
		int parityOpt = 0;
		int mapOpt = 0;
		int lockOpt = 0;
		int patternOpt = 0;
		int lineOpt = 0;
		int limitOpt = 0;
		int zoneOpt = 0;
		int thresholdOpt = 0;
		int bonusOpt = 0;
		int penaltyOpt = 2;

		// option values for the chosen game type
		switch (gameType)
		{
			// The settings applied here are replaced by the applyConfig call after the switch, so
			// type -1 ends with the defaults above, where penalties is 2. Unlike the default
			// branch, gameType stays -1.
			case -1:
				this.gameType = gameType;
				applyConfig(config[0], config[1], config[2], config[3], config[4], config[5], config[6], config[7], config[8], config[9], config[10], config[11], config[12], config[13], config[14], config[15], config[16], config[17]);
				break;
			case 0:
			{
				this.gameType = gameType;
				rowOpt = 4;
				int areaBase = 1;
				maskOpt = 1087;
				mapOpt = 1;
				patternOpt = 3;
				// options[0] is read only when the array is not empty. A null array throws here
				// and in case 1; the other cases never read options.
				if (options.length != 0 && options[0] == 1)
				{
					penaltyOpt = 0;
					groupOpt = 8;
				}
				// options[1] to options[4] are read only when there are at least five entries.
				// Shorter arrays take the layout values in the else branch below.
				if (options.length >= 5)
				{
					if (options[1] == 1)
					{
						maskOpt = 1087;
						areaBase = 3;
						extraOpt = 1;
						mapOpt = 3;
						penaltyOpt = 0;
					}
					else
					{
						rowOpt = 5;
						patternOpt = 7;
						if (options[4] == 1)
						{
							diagOpt = 3;
						}
					}
					if (options[2] == 1)
					{
						// The results are 17 (bits 0 and 4) or, with options[1] set, 19 (bits 0, 1
						// and 4). Bit 2 may be added below.
						areaOpt = areaBase | 0x10;
					}
					else
					{
						areaOpt = areaBase | 8;
					}
					if (options[3] == 1)
					{
						areaOpt |= 4;
						parityOpt = 1;
						mapOpt |= 4;
						lineOpt = 4;
					}
					// Checked last, so its penalty of 3 overrides the 0 set by options[0] or
					// options[1].
					if (options.length > 5 && options[5] == 1)
					{
						maskOpt = 3;
						penaltyOpt = 3;
					}
				}
				else
				{
					rowOpt = 5;
					patternOpt = 7;
					areaOpt = 17;
				}
				break;
			}
			case 1:
				this.gameType = gameType;
				colOpt = 1;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 1;
				bonusOpt = 1;
				// This type reads options only when there are seven or more entries, and
				// options[0] is not used.
				if (options.length >= 7)
				{
					if (options[1] == 1)
					{
						groupOpt = 3;
					}
					if (options[2] == 1)
					{
						penaltyOpt = 1;
					}
					if (options[3] == 1)
					{
						colOpt = 3;
					}
					if (options[4] == 1)
					{
						groupOpt |= 4;
					}
					if (options[5] == 1)
					{
						rowOpt = 2;
					}
					if (options[6] == 1)
					{
						colOpt |= 1;
					}
				}
				break;
			case 2:
				this.gameType = gameType;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 2;
				bonusOpt = 1;
				colOpt = 1;
				break;
			case 3:
				this.gameType = gameType;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 3;
				bonusOpt = 1;
				colOpt = 1;
				break;
			case 4:
				this.gameType = gameType;
				colOpt = 1;
				maskOpt = 193;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 1;
				bonusOpt = 1;
				break;
			case 5:
				this.gameType = gameType;
				maskOpt = 577;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 15;
				thresholdOpt = 0;
				bonusOpt = 1;
				weightOpt = 1;
				break;
			case 6:
				this.gameType = gameType;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				patternOpt = 7;
				thresholdOpt = 0;
				lineOpt = 3;
				lockOpt = 1;
				bonusOpt = 1;
				break;
			case 7:
				this.gameType = gameType;
				maskOpt = 256;
				weightOpt = 2;
				groupOpt = 2;
				limitOpt = 2;
				bonusOpt = 1;
				break;
			case 8:
				this.gameType = gameType;
				colOpt = 1;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 0;
				bonusOpt = 1;
				break;
			case 9:
				this.gameType = gameType;
				colOpt = 1;
				maskOpt = 65;
				groupOpt = 2;
				mapOpt = 1;
				limitOpt = 1;
				patternOpt = 7;
				thresholdOpt = 1;
				bonusOpt = 1;
				zoneOpt = 1;
				break;
			// Any unrecognised type is stored as type 0 with its own fixed settings.
			default:
				this.gameType = 0;
				maskOpt = 63;
				mapOpt = 1;
				rowOpt = 5;
				patternOpt = 7;
				areaOpt = 17;
				break;
		}
		// Runs after every case, so these locals are the settings that remain. Its argument order
		// must follow the positions listed on applyConfig.
		applyConfig(limitOpt, rowOpt, areaOpt, maskOpt, patternOpt, zoneOpt, thresholdOpt, extraOpt, bonusOpt, mapOpt, penaltyOpt, parityOpt, colOpt, groupOpt, diagOpt, lineOpt, lockOpt, weightOpt);
		this.matchLength = matchLength;

		// initial placement of the men, by layout
		Board board = initial;
		board.clear();
		board.clearTurn();
		// thresholds[0] picks the starting layout. MoveRules.prepare runs after the options are
		// applied and before nextPoint or advance are called. Player two always uses the opposite
		// flip.
		if (thresholds[0] == 0)
		{
			board.setDice(0, 0);
			moveNumber = 0;
			MoveRules.prepare(this);
			board.placePlayerOne(MoveRules.nextPoint(0, board.isFlipped(), this), MoveRules.checkersPerPlayer(this));
			board.placePlayerTwo(MoveRules.nextPoint(0, !board.isFlipped(), this), MoveRules.checkersPerPlayer(this));
		}
		else if (thresholds[0] == 1)
		{
			board.setDice(0, 0);
			moveNumber = 0;
			MoveRules.prepare(this);
			// 2 + 5 + 3 + 5 puts 15 men per side on offsets 0, 12, 17 and 19.
			board.placePlayerOne(MoveRules.nextPoint(0, board.isFlipped(), this), 2);
			board.placePlayerOne(MoveRules.advance(0, 12, board.isFlipped(), this), 5);
			board.placePlayerOne(MoveRules.advance(0, 17, board.isFlipped(), this), 3);
			board.placePlayerOne(MoveRules.advance(0, 19, board.isFlipped(), this), 5);
			board.placePlayerTwo(MoveRules.nextPoint(0, !board.isFlipped(), this), 2);
			board.placePlayerTwo(MoveRules.advance(0, 12, !board.isFlipped(), this), 5);
			board.placePlayerTwo(MoveRules.advance(0, 17, !board.isFlipped(), this), 3);
			board.placePlayerTwo(MoveRules.advance(0, 19, !board.isFlipped(), this), 5);
		}
		else if (thresholds[0] == 3)
		{
			board.setDice(0, 0);
			moveNumber = 0;
			MoveRules.prepare(this);
			// Only three men per side, one each on offsets 0, 2 and 3.
			board.placePlayerOne(MoveRules.nextPoint(0, board.isFlipped(), this), 1);
			board.placePlayerOne(MoveRules.advance(0, 2, board.isFlipped(), this), 1);
			board.placePlayerOne(MoveRules.advance(0, 3, board.isFlipped(), this), 1);
			board.placePlayerTwo(MoveRules.nextPoint(0, !board.isFlipped(), this), 1);
			board.placePlayerTwo(MoveRules.advance(0, 2, !board.isFlipped(), this), 1);
			board.placePlayerTwo(MoveRules.advance(0, 3, !board.isFlipped(), this), 1);
		}
		else
		{
			board.setDice(0, 0);
			moveNumber = 0;
			MoveRules.prepare(this);
			// This is the layout for thresholds[0] of 2 or any other unlisted value: 2 + 2 + 4 + 3
			// + 4 = 15 men on offsets 0, 2, 12, 17 and 19.
			board.placePlayerOne(MoveRules.nextPoint(0, board.isFlipped(), this), 2);
			board.placePlayerOne(MoveRules.advance(0, 2, board.isFlipped(), this), 2);
			board.placePlayerOne(MoveRules.advance(0, 12, board.isFlipped(), this), 4);
			board.placePlayerOne(MoveRules.advance(0, 17, board.isFlipped(), this), 3);
			board.placePlayerOne(MoveRules.advance(0, 19, board.isFlipped(), this), 4);
			board.placePlayerTwo(MoveRules.nextPoint(0, !board.isFlipped(), this), 2);
			board.placePlayerTwo(MoveRules.advance(0, 2, !board.isFlipped(), this), 2);
			board.placePlayerTwo(MoveRules.advance(0, 12, !board.isFlipped(), this), 4);
			board.placePlayerTwo(MoveRules.advance(0, 17, !board.isFlipped(), this), 3);
			board.placePlayerTwo(MoveRules.advance(0, 19, !board.isFlipped(), this), 4);
		}
	}

	/**
	 * Stores the eighteen option values in config and unpacks them in this fixed order: 0 limits,
	 * 1 rowFlags, 2 areaFlags, 3 bitMask, 4 patternFlags, 5 zoneFlags, 6 thresholds, 7 extraFlags,
	 * 8 bonuses, 9 mapFlags, 10 penalties, 11 parityFlags, 12 colFlags, 13 groupFlags, 14
	 * diagFlags, 15 lineFlags, 16 lockFlags, 17 weights. Every caller and the saved array in
	 * restore depend on this order.
	 */
	private void applyConfig(int value0, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12, int value13, int value14, int value15, int value16, int value17)
	{
		// save
		config = new int[]{value0, value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12, value13, value14, value15, value16, value17};

		// setup
		rowFlags[0] = (value1 & 0x01) != 0;
		// Each repeated division by 2 moves down one bit, which matches a shift only for
		// non-negative values. For example, 5 gives true, false, true, but -1 gives true, false,
		// false, because -1/2 is 0 in Java. Bits above each array's size are dropped.
		rowFlags[1] = ((value1/0x02) & 0x01) != 0;
		rowFlags[2] = (((value1/0x02)/0x02) & 0x01) != 0;
		colFlags[0] = (value12 & 0x01) != 0;
		colFlags[1] = ((value12/0x02) & 0x01) != 0;
		diagFlags[0] = (value14 & 0x01) != 0;
		diagFlags[1] = ((value14/0x02) & 0x01) != 0;
		areaFlags[0] = (value2 & 0x01) != 0;
		areaFlags[1] = ((value2/0x02) & 0x01) != 0;
		areaFlags[2] = (((value2/0x02)/0x02) & 0x01) != 0;
		areaFlags[3] = ((((value2/0x02)/0x02)/0x02) & 0x01) != 0;
		areaFlags[4] = (((((value2/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		extraFlags[0] = (value7 & 0x01) != 0;
		// Example: the Bräde value 1087 is 1024 + 63, which sets bitMask[0] to [5] and [10]. The
		// value 65 sets [0] and [6], 193 sets [0], [6] and [7], and 577 sets [0], [6] and [9].
		bitMask[0] = (value3 & 0x01) != 0;
		bitMask[1] = ((value3/0x02) & 0x01) != 0;
		bitMask[2] = (((value3/0x02)/0x02) & 0x01) != 0;
		bitMask[3] = ((((value3/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[4] = (((((value3/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[5] = ((((((value3/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[6] = (((((((value3/0x02)/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[7] = ((((((((value3/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[8] = (((((((((value3/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[9] = ((((((((((value3/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		bitMask[10] = (((((((((((value3/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02)/0x02) & 0x01) != 0;
		weights[0] = value17;
		groupFlags[0] = (value13 & 0x01) != 0;
		groupFlags[1] = ((value13/0x02) & 0x01) != 0;
		groupFlags[2] = (((value13/0x02)/0x02) & 0x01) != 0;
		groupFlags[3] = ((((value13/0x02)/0x02)/0x02) & 0x01) != 0;
		parityFlags[0] = (value11 & 0x01) != 0;
		mapFlags[0] = (value9 & 0x01) != 0;
		mapFlags[1] = ((value9/0x02) & 0x01) != 0;
		mapFlags[2] = (((value9/0x02)/0x02) & 0x01) != 0;
		lockFlags[0] = (value16 & 0x01) != 0;
		limits[0] = value0;
		patternFlags[0] = (value4 & 0x01) != 0;
		patternFlags[1] = ((value4/0x02) & 0x01) != 0;
		patternFlags[2] = (((value4/0x02)/0x02) & 0x01) != 0;
		patternFlags[3] = ((((value4/0x02)/0x02)/0x02) & 0x01) != 0;
		lineFlags[0] = (value15 & 0x01) != 0;
		lineFlags[1] = ((value15/0x02) & 0x01) != 0;
		lineFlags[2] = (((value15/0x02)/0x02) & 0x01) != 0;
		zoneFlags[0] = (value5 & 0x01) != 0;
		zoneFlags[1] = ((value5/0x02) & 0x01) != 0;
		thresholds[0] = value6;
		bonuses[0] = value8;
		penalties[0] = value10;
	}
	
	/**
	 * Expected layout of n: the game type, 18 config values, moveNumber, lastMove, kind, rows,
	 * both scores, stake, stage, cubeOwner, matchLength, two dice, a turn marker, 52 board values
	 * and 16 slot pairs. That is 116 entries; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final void restore(int n[])
	{
		int whichValue = 0;

 		// recover game type and options
		gameType = n[whichValue++];
		for (int j = 0; j < config.length; ++j)
		{
			config[j] = n[whichValue++];
		}
		applyConfig(config[0], config[1], config[2], config[3], config[4], config[5], config[6], config[7], config[8], config[9], config[10], config[11], config[12], config[13], config[14], config[15], config[16], config[17]);

 		// recover counters
		moveNumber = n[whichValue++];
		lastMove = n[whichValue++];
		kind = n[whichValue++];
		rows = n[whichValue++];
		firstScore = n[whichValue++];
		secondScore = n[whichValue++];

		stake = n[whichValue++];
		stage = n[whichValue++];
		cubeOwner = n[whichValue++];
		
		matchLength = n[whichValue++];
		// Java evaluates the arguments left to right, so the first die is read first.
		initial.setDice(n[whichValue++], n[whichValue++]);
		
		// A marker of 1 gives the turn to the first player and -1 to the second. Any other value
		// leaves no side to move.
		if (n[whichValue++] == 1)
		{
			initial.setFirstPlayer();
		}
		else if (n[whichValue-1] == -1)
		{
			initial.setSecondPlayer();
		}
		else
		{
			initial.clearTurn();
		}

		// load to board
		int [] m = new int[52];
		for (int i = 0; i < 52; ++i)
		{
			m[i] = n[whichValue++];
		}

		for (int i = 0; i < 16; ++i)
		{
			slots[i][0] = n[whichValue++];
			slots[i][1] = n[whichValue++];
		}
		// The board is loaded only after every entry, including the slots, has been read.
		initial.fromArray(m);
	}

	/**
	 * Returns false with reason 19 when the point fails GameRecord.isLegalMove. Otherwise
	 * MoveRules.checkPlacement decides, and this method sets neither reason nor lastPosition.
	 */
	public final boolean tryMove(PointPair newPos, int value, Board board)
	{
		boolean validMove;
		
		if (GameRecord.isLegalMove(newPos,board,this))
		{
			validMove = MoveRules.checkPlacement(
				newPos,
				value,
				board,
				this);
		}
		else
		{
			validMove = false;
			reason = 19; /* ret_INVALIDPOINT */
			// Holds the caller's PointPair object itself, so later changes to that object show
			// here.
			lastPosition = newPos;
		}

		return validMove;
	}
}
