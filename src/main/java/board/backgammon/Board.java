package board.backgammon;

/**
 * Klassen representerar spelbrädet.
 * <p>
 * Brädet är indelat i 24 punkter, numrerade 1-24. Dessutom finns fältet 0
 * som representerar 'bar' och fältet 25 som representerar 'home'.
 */
public final class Board implements Cloneable {
	/**
	 * Sätter innehållet i denna Board-instans till samma värden som
	 * inparametern. Används genom att skicka ett element i den Board vi vill
	 * kopiera.
	 * <p>
	 * 
	 * 
	 * 
	 * @param obj
	 *            Board-element som skall kopieras
	 */
	protected final void copyFrom(final Board obj) {
		// Values are written into the existing arrays rather than replacing them, so an array
		// obtained earlier from getDice stays tied to this board and sees the new dice.
		this.turn = obj.turn;

		this.dice[0] = obj.dice[0];
		this.dice[1] = obj.dice[1];

		// Indices 0 (bar) and 25 (home) are copied along with points 1-24.
		for (int i = 0; i < 26; i++) {
			this.player1Checkers[i] = obj.player1Checkers[i];
			this.player2Checkers[i] = obj.player2Checkers[i];
		}
	}

	/**
	 * Raderar innehållet i 
	 * Board-instansen
	 * <p>
	 * 
	 * 
	 * 
	 */
	public final void clear() {
		// Only the checker counts are zeroed; turn and dice keep their values.
		for (int i = 0; i < 26; i++) {
			this.player1Checkers[i] = 0;
			this.player2Checkers[i] = 0;
		}
	}

	/**
	 * Konverterar Board-instansen till en <tt>int</tt>-array med storlek 52.
	 * Array-elementen kommer bestå av saker som finns på brädet.
	 * <p>
	 * 
	 * @return en array med innehållet från Board-instansen.
	 */
	public final int[] toArray() {
		// Layout: player one's 26 fields go to indices 0-25 and player two's to 26-51. For
		// example, player two's bar lands at 26 and home at 51. fromArray reads the same layout.
		final int[] arr = new int[52];
		for (int i = 0; i < 26; i++) {
			arr[i] = this.player1Checkers[i];
			arr[i + 26] = this.player2Checkers[i];
		}
		return arr;
	}

	/**
	 * Sätter innehållet i denna Board-instans till värdena i inparametern.
	 * <p>
	 * 
	 * @param arr
	 *            Värden som skall återfinnas i instansen.
	 */
	public final void fromArray(int[] arr) {
		// arr needs at least 52 elements in the layout toArray writes. A shorter array throws
		// partway through, after part of the board has already been overwritten.
		for (int i = 0; i < 26; i++) {
			this.player1Checkers[i] = arr[i];
			this.player2Checkers[i] = arr[i + 26];
		}
	}

	/**
	 * Visar hur brädet ser ut. Varje tal på raden representerar en punkt och
	 * visar skillnaden mellan spelare ettans och spelare tvåns pjäser där.
	 * <p>
	 * Exempel: -3 betyder att spelare två har tre pjäser fler på punkten.
	 * <p>
	 * Sist på raderna visas bar, home och aktiv spelare.
	 */
	public final String toString() {
		String str = "";

		// The top row labels points 12 down to 1. Every column is three characters wide, so
		// one-digit labels get two leading spaces.
		for (int i = 12; i > 0; i--)
			str += (i < 10 ? "  " + i : " " + i);
		str += " | bar1 bar2 home1 home2\n";
		// Padding keeps each difference three characters wide: -12 stays as is, -3 becomes " -3",
		// 5 becomes "  5" and 12 becomes " 12".
		for (int i = 12; i > 0; i--)
			if (this.player1Checkers[i] - this.player2Checkers[i] < -9)
				str += this.player1Checkers[i] - this.player2Checkers[i];
			else if (this.player1Checkers[i] - this.player2Checkers[i] < 0)
				str += " " + (this.player1Checkers[i] - this.player2Checkers[i]);
			else if (this.player1Checkers[i] - this.player2Checkers[i] < 10)
				str += "  " + (this.player1Checkers[i] - this.player2Checkers[i]);
			else
				str += " " + (this.player1Checkers[i] - this.player2Checkers[i]);
		// Bar and home show each player's raw count, not a difference.
		str += " | " + this.player1Checkers[0] + "    " + this.player2Checkers[0] + "    " + this.player1Checkers[25]
				+ "     " + this.player2Checkers[25];
		str += "\n";
		// The bottom row runs 13 to 24 left to right, so the two rows read as one loop.
		for (int i = 13; i < 25; i++)
			if (this.player1Checkers[i] - this.player2Checkers[i] < -9)
				str += this.player1Checkers[i] - this.player2Checkers[i];
			else if (this.player1Checkers[i] - this.player2Checkers[i] < 0)
				str += " " + (this.player1Checkers[i] - this.player2Checkers[i]);
			else if (this.player1Checkers[i] - this.player2Checkers[i] < 10)
				str += "  " + (this.player1Checkers[i] - this.player2Checkers[i]);
			else
				str += " " + (this.player1Checkers[i] - this.player2Checkers[i]);
		str += " | " + this.turn;
		str += "\n";
		// All labels here have two digits, so the i < 10 branch never applies.
		for (int i = 13; i < 25; i++)
			str += (i < 10 ? "  " + i : " " + i);
		str += " | Active spelare";
		str += "\n";

		return str;
	}

	/**
	 * Kopieringsmetod.
	 * <p>
	 * 
	 * 
	 * 
	 * @return Kopia av klassen.
	 * 
	 * @see Cloneable
	 */
	public final Object clone() {
		Board result = null;

		try {
			// super.clone copies fields shallowly. The arrays are cloned below so that the copy
			// and the original never share dice or checker counts.
			result = (Board) super.clone();
			result.dice = this.dice.clone();
			result.player1Checkers = this.player1Checkers.clone();
			result.player2Checkers = this.player2Checkers.clone();
			result.turn = this.turn;
		} catch (CloneNotSupportedException e) {
			// This cannot happen, because the class implements Cloneable.
			throw new InternalError();
		}

		return result;
	}

	/**
	 * Sätter tärningsslagen.
	 * <p>
	 * 
	 * 
	 * 
	 * @param d1
	 *            första tärningen.
	 * @param d2
	 *            andra tärningen.
	 */
	public final void setDice(final int d1, final int d2) {
		this.dice[0] = d1;
		this.dice[1] = d2;
	}

	/**
	 * Hämtar tärningarna eller den tärningen som är högst.
	 * <p>
	 * 
	 * 
	 * 
	 * @return antingen dice[0] eller dice[1] beroende på det största värdet.
	 */
	public final int higherDie() {
		// On equal dice both elements hold the same value, and dice[1] is returned.
		return this.dice[0] > this.dice[1] ? this.dice[0] : this.dice[1];
	}

	/**
	 * Hämtar tärningarna eller den tärningen som är lägst.
	 * <p>
	 * 
	 * 
	 * 
	 * @return antingen dice[0] eller dice[1] beroende på vilken som är minst.
	 */
	public final int lowerDie() {
		return this.dice[0] < this.dice[1] ? this.dice[0] : this.dice[1];
	}

	/**
	 * Hämtar tärningarna den 2 element-stora arrayen.
	 * <p>
	 * 
	 * 
	 * 
	 * @return tärningarna.
	 */
	public final int[] getDice() {
		// This returns the internal array itself, so writing into it changes this board's dice.
		return this.dice;
	}

	/**
	 * Byter tur till motsatta spelaren.
	 * <p>
	 * 
	 * 
	 * 
	 */
	public final void switchTurn() {
		// Any turn other than 1, including 0 after clearTurn, becomes 1.
		this.turn = (1 == this.turn ? -1 : 1);
	}

	/**
	 * Kontrollerar huruvida turen tillhör spelare 1.
	 * <p>
	 * 
	 * 
	 * 
	 * 
	 * @return sant eller falskt beroende på om turen tillhör spelare 1.
	 */
	public final boolean isFirstPlayerTurn() {
		return 1 == this.turn;
	}

	/**
	 * Hämtar turen.
	 * <p>
	 * 
	 * 
	 * 
	 * 
	 * @return aktuella turen.
	 */
	public final int getTurn() {
		return this.turn;
	}

	/**
	 * Sätter turen till spelare 1.
	 * <p>
	 * 
	 * 
	 * 
	 */
	public final void setFirstPlayer() {
		this.turn = 1;
	}

	/**
	 * Sätter turen till spelare 2.
	 * <p>
	 * 
	 * 
	 * 
	 */
	public final void setSecondPlayer() {
		this.turn = -1;
	}

	/**
	 * Återställer turen.
	 * <p>
	 * 
	 * 
	 * 
	 */
	public final void clearTurn() {
		this.turn = 0;
	}

	/**
	 * Kontrollerar om brädet visas från spelare ettans sida, vilket det gör
	 * om inte turen tillhör spelare 2.
	 * 
	 * @return falskt om turen tillhör spelare 2, annars sant.
	 */
	public final boolean isFlipped() {
		// Returns true for turn 0 as well as for turn 1.
		return this.turn != -1;
	}

	/**
	 * Ställer spelare ettans pjäser på en punkt vid uppställningen.
	 * 
	 * @param point
	 *            punkten.
	 * @param count
	 *            antalet pjäser.
	 */
	public final void placePlayerOne(final int point, final int count) {
		this.player1Checkers[point] += count;
	}

	/**
	 * Ställer spelare tvåns pjäser på en punkt vid uppställningen.
	 * 
	 * @param point
	 *            punkten.
	 * @param count
	 *            antalet pjäser.
	 */
	public final void placePlayerTwo(final int point, final int count) {
		this.player2Checkers[point] += count;
	}

	/**
	 * Hämtar antalet pjäser som står på en viss punkt. Denna funktion beaktar
	 * vilken tur som råder i 
	 * Board 
	 * Instansen
	 * <p>
	 * 
	 * @param pt
	 *            punkten som skall kontrolleras.
	 * 
	 * @return antalet pjäser som den aktuelle spelaren har stationerat på en
	 *         specifik punkt.
	 */
	public final int getCheckers(int pt) {
		final int val;
		// Any turn other than 1, including 0, selects player two's array. pt must be 0-25.
		if (this.turn == 1) {
			if (pt == 0)
				val = this.player1Checkers[0];
			else if (pt == 25)
				val = this.player1Checkers[25];
			else
				val = this.player1Checkers[pt];
		} else {
			if (pt == 0)
				val = this.player2Checkers[0];
			else if (pt == 25)
				val = this.player2Checkers[25];
			else
				val = this.player2Checkers[pt];
		}

		return val;
	}

	/**
	 * Hämtar antalet pjäser som står på en viss punkt och som tillhör
	 * motståndaren. Denna funktion beaktar alltid den motsatta spelarens pjäser
	 * <p>
	 * 
	 * 
	 * @return antal checkers per punkt.
	 */
	public final int getOpponentCheckers(final int pt) {
		final int val;
		// Mirrors getCheckers: turn 1 reads player two, any other turn reads player one.
		if (this.turn == 1) {
			if (pt == 0)
				val = this.player2Checkers[0];
			else if (pt == 25)
				val = this.player2Checkers[25];
			else
				val = this.player2Checkers[pt];
		} else {
			if (pt == 0)
				val = this.player1Checkers[0];
			else if (pt == 25)
				val = this.player1Checkers[25];
			else
				val = this.player1Checkers[pt];
		}

		return val;
	}

	/**
	 * Adderar pjäser till spelare vars tur det är.
	 * <p>
	 * 
	 * 
	 * 
	 * @param point
	 *            den punkten vi vill addera pjäser till.
	 * @param amount
	 *            hur många pjäser vi skall addera.
	 */
	public final void addCheckers(final int point, final int amount) {
		// amount is added as is, so a negative amount subtracts.
		if (this.turn == 1) {
			if (point == 0)
				this.player1Checkers[0] += amount;
			else if (point == 25)
				this.player1Checkers[25] += amount;
			else
				this.player1Checkers[point] += amount;
		} else {
			if (point == 0)
				this.player2Checkers[0] += amount;
			else if (point == 25)
				this.player2Checkers[25] += amount;
			else
				this.player2Checkers[point] += amount;
		}
	}

	/**
	 * Adderar pjäser till motståndaren.
	 * <p>
	 * 
	 * 
	 * 
	 * @param point
	 *            den punkten vi vill addera pjäser till.
	 * @param amount
	 *            hur många pjäser vi skall addera.
	 */
	public final void addOpponentCheckers(final int point, final int amount) {
		if (this.turn == 1) {
			if (point == 0)
				this.player2Checkers[0] += amount;
			else if (point == 25)
				this.player2Checkers[25] += amount;
			else
				this.player2Checkers[point] += amount;
		} else {
			if (point == 0)
				this.player1Checkers[0] += amount;
			else if (point == 25)
				this.player1Checkers[25] += amount;
			else
				this.player1Checkers[point] += amount;
		}
	}

	/**
	 * Plockar bort en pjäs för spelaren vars tur det är. (self)
	 * <p>
	 * 
	 * 
	 * 
	 * @param point
	 *            den punkten vi vill plocka bort en pjäs från.
	 * @param amount
	 *            används inte; det plockas alltid bort en pjäs.
	 */
	public final void removeChecker(final int point, final int amount) {
		if (this.turn == 1) {
			if (point == 0)
				this.player1Checkers[0]--;
			else if (point == 25)
				this.player1Checkers[25]--;
			else this.player1Checkers[point]--;
		} else {
			if (point == 0)
				this.player2Checkers[0]--;
			else if (point == 25)
				this.player2Checkers[25]--;
			else this.player2Checkers[point]--;
		}
	}

	/**
	 * Plockar bort pjäser från motståndaren.
	 * <p>
	 * 
	 * 
	 * 
	 * @param point
	 *            den punkten vi vill plocka bort pjäser från.
	 * @param amount
	 *            hur många pjäser vi skall plocka.
	 */
	public final void removeCheckers(final int point, final int amount) {
		// The opponent loses checkers here: with turn 1 that is player two, otherwise player one.
		if (this.turn == 1) {
			if (point == 0)
				this.player2Checkers[0] -= amount;
			else if (point == 25)
				this.player2Checkers[25] -= amount;
			else this.player2Checkers[point] -= amount;
		} else {
			if (point == 0)
				this.player1Checkers[0] -= amount;
			else if (point == 25)
				this.player1Checkers[25] -= amount;
			else this.player1Checkers[point] -= amount;
		}
	}

	private int turn;

	private int[] dice;

	private int[] player1Checkers;

	private int[] player2Checkers;

	{
		// A new board starts with player one to move, both dice at 0 and every field empty.
		this.turn = 1;
		this.dice = new int[2];

		this.player1Checkers = new int[26];
		this.player2Checkers = new int[26];
	}

}
