package board.backgammon;

import board.PointPair;
import board.d.rules.MoveRules;
import board.data.MessageParser;

import java.util.Vector;

/**
 * Klassen hanterar metoder för en spelare.
 * <p>
 * 
 *
 */
public final class Player extends GameState {
	/**
	 * Rekursiv metod som returnerar maxdjupet (barnets djup).
	 * <p>
	 * 
	 * 
	 * 
	 * @param node
	 *            riktningsnod.
	 * 
	 * @return djup.
	 */
	public final int depth(final MoveNode node) {
		// A leaf gives 1. For example, a root with one childless child gives 2.
		int depth = 0;

		for (int i = 0; i < node.childCount(); i++) {
			int child = this.depth(node.getChild(i));
			if (child > depth) depth = child;
		}
		return depth + 1;
	}

	/**
	 * Söker igenom riktningsträdet och jämför ställningarna som draganden
	 * leder till.
	 * <p>
	 * En ställning som skiljer sig från den tidigare nyckeln markeras med
	 * sorten 3, vilket avbryter sökningen.
	 * 
	 * 
	 * 
	 * @param key
	 *            nyckeln från tidigare sökning.
	 * @param currentNode
	 *            nuvarande barn.
	 * @param board
	 *            spelbräde.
	 * @param scoreLimit
	 *            återstående djup.
	 * 
	 * @return keys värde.
	 * 
	 */
	public final StateKey search(final StateKey key, final MoveNode currentNode, final Board board, int scoreLimit) {

		StateKey newKey = null;

		// At the depth limit the move is applied and the position becomes a kind 1 key. Kind 0 in
		// key means no position has been recorded yet, so the first one is accepted without
		// comparison.
		if (scoreLimit == 0) {
			MoveRules.applyMove(currentNode.getMove(), board, this);
			newKey = new StateKey(board.toArray(), currentNode.getResult(), currentNode.getScore(), 1);
			// A differing position gets kind 3, which makes every caller stop its loop.
			if (key.kind != 0 && !key.sameAs(newKey)) newKey.kind = 3;
		} else if (currentNode.isExpanded()) {
			MoveRules.applyMove(currentNode.getMove(), board, this);
			newKey = new StateKey(board.toArray(), currentNode.getResult(), currentNode.getScore(), 2);
			if (key.kind != 0) {
				// A matching position returns the earlier key itself, keeping its kind.
				if (key.sameAs(newKey)) newKey = key;
				else newKey.kind = 3;
			}
		} else if (currentNode.childCount() == 0) {
			// An unexpanded node without children ends the search at once with kind 3.
			newKey = new StateKey(new int[1], MoveRules.NO_RESULT, 0, 3);
			return newKey;
		} else {
			// The root's (0, 0) pair is not a move, so it is not applied.
			if (currentNode.getMove().getFirst() != 0 || currentNode.getMove().getSecond() != 0) {
				MoveRules.applyMove(currentNode.getMove(), board, this);
			}
			newKey = key;
			for (int i = 0; i < currentNode.childCount(); i++) {
				// Each child gets its own copy of the board, so siblings start from the same
				// position.
				if ((newKey = this.search(newKey, currentNode.getChild(i), (Board) board.clone(),
						scoreLimit - 1)).kind == 3) break;
			}
		}
		return newKey;
	}

	/**
	 * Samlar de drag-par som är gemensamma för alla barnens grenar och lägger
	 * till nodens eget drag.
	 * <p>
	 * Noder med resultat 11 eller 12, samt expanderade noder som är
	 * blockerade, ger en tom lista.
	 * 
	 * 
	 * @param currentNode
	 *            riktningsträd tagen i beaktning.
	 * 
	 * @return en vector innehållande par av draganden.
	 */
	public final Vector combineMoves(final MoveNode currentNode) {
		Vector pairs = new Vector(6);
		int rightIndex;

		if (currentNode.getResult() == 12 || currentNode.getResult() == 11) return pairs;

		if (currentNode.getResult() != MoveRules.NO_RESULT && currentNode.isExpanded()
				&& MoveRules.isBlocked(currentNode.getResult(), this)) return pairs;

		if (currentNode.childCount() != 0) {
			// Starts from the first child's pairs and intersects them with each later child's
			// list.
			pairs = this.combineMoves(currentNode.getChild(0));
		}

		for (int i = 1; i < currentNode.childCount(); i++) {

			Vector newPairs = this.combineMoves(currentNode.getChild(i));

			//Jämför pairs med nypairs och tar bort de som inte finns med

			for (int leftIndex = 0; leftIndex < pairs.size(); leftIndex++) {

				boolean matchFound = false;

				for (rightIndex = 0; rightIndex < newPairs.size(); rightIndex++) {

					// Each match consumes one entry of newPairs, and matchFound prevents a second
					// removal. Duplicates therefore match pair for pair: [a, a] against [a] keeps
					// one a.
					if (!matchFound
							&& ((PointPair) (pairs.get(leftIndex))).sameAs((PointPair) (newPairs.get(rightIndex)))) {
						matchFound = true;
						// The index steps back after a removal so the shifted element is not
						// skipped.
						newPairs.removeElementAt(rightIndex);
						rightIndex--;
					}
				}

				if (!matchFound) {
					pairs.removeElementAt(leftIndex);
					leftIndex--;
				}
			}
		}
		// The node's own move is appended after the intersection, so the root contributes its (0,
		// 0) pair.
		pairs.addElement(currentNode.getMove());

		return pairs;
	}
	
	/**
	 * Tar rekursivt bort alla barn vars kostnad skiljer sig från number, om de
	 * varken är avslutade eller expanderade.
	 * <p>
	 * 
	 * 
	 * 
	 * @param root
	 *            riktningsträd.
	 * @param number
	 *            kostnad som skall behållas.
	 */
	private void prune(MoveNode root, int number) {
		for (int i = 0; i < root.childCount(); i++) {
			// Children with the kept cost stay, as do finished or expanded ones, and each is
			// pruned recursively.
			if (root.getChild(i).getCost() == number) {
				this.prune(root.getChild(i), number);
			} else {
				if (root.getChild(i).isFinished() || root.getChild(i).isExpanded()) {
					this.prune(root.getChild(i), number);
				} else {
					root.removeChild(i);
					// Steps back so the child shifted into slot i is still checked.
					i--;
				}
			}
		}
	}
	
	/**
	 * Bygger hela riktningsträdet.
	 * <p>
	 * Bygger träd utgående ifrån 2 olika root-drag.
	 * <p>
	 * 
	 * 
	 * 
	 * @param board
	 *            spelbräde.
	 * @return root (riktningsträd)
	 */
	public final RootMoveNode buildTree(Board board) {
		PointPair rootPair = new PointPair(0, 0);
		RootMoveNode root = new RootMoveNode();

		int from, to, moveLimit;

		root.setMove(rootPair);

		// this.board keeps a copy, while the passed board is the one used for expansion.
		this.board = (Board) board.clone();

		from = board.higherDie();
		to = board.lowerDie();
		moveLimit = MoveRules.checkerCount(from, to, this);

		this.expand(root, board, from, to, moveLimit, 0);

		// The reverse order is tried only when the dice differ and a lower die is set.
		if (board.higherDie() != board.lowerDie() && board.lowerDie() != 0) {
			moveLimit = MoveRules.checkerCount(from, to, this);
			this.expand(root, board, to, from, moveLimit, 0);
		}
		// expand stores the deepest cost on root, so only branches reaching that cost survive,
		// apart from finished or expanded ones.
		this.prune(root, root.getCost());
		return root;
	}

	/**
	 * Hämtar alla punkter som kan nås i följd från startpunkten i trädet.
	 */
	public final int[] findReachablePoints(int start, MoveNode root) {

		Vector points = new Vector(4);

		this.find(start, root, points);

		int result[] = new int[points.size()];

		for (int i = 0; i < points.size(); i++) {
			result[i] = ((Integer) points.get(i)).intValue();
		}
		return result;
	}

	/**
	 * Follows chains depth-first. A point reachable along several branches is added once per
	 * branch.
	 */
	private void find(int start, MoveNode root, Vector points) {
		for (int i = 0; i < root.childCount(); i++) {
			if (root.getChild(i).getMove().getFirst() == start) {
				int point = root.getChild(i).getMove().getSecond();
				points.add(Integer.valueOf(point));
				find(point, root.getChild(i), points);
			}
		}
	}

	/**
	 * Hämtar de startpunkter bland rotens barn som leder till målpunkten.
	 */
	public final int[] findPointsTo(int goal, MoveNode root) {
		Vector points = new Vector(4);

		// Only the root's direct children count as starting moves; deeper chains are checked
		// through canReach.
		for (int i = 0; i < root.childCount(); i++) {
			if (root.getChild(i).getMove().getSecond() == goal) points.add(Integer.valueOf(root.getChild(i).getMove()
					.getFirst()));
			else {
				if (this.canReach(goal, root.getChild(i).getMove().getSecond(), root.getChild(i))) {
					points.add(Integer.valueOf(root.getChild(i).getMove().getFirst()));
				}
			}
		}
		int result[] = new int[points.size()];
		for (int i = 0; i < points.size(); i++) {
			result[i] = ((Integer) points.get(i)).intValue();
		}
		return result;
	}

	private boolean canReach(int goal, int start, MoveNode root) {
		boolean result = false;
		for (int i = 0; i < root.childCount(); i++) {
			if (start == root.getChild(i).getMove().getFirst()) {
				if (root.getChild(i).getMove().getSecond() == goal) return true;
				// Stops at the first branch that reaches goal.
				result = this.canReach(goal, root.getChild(i).getMove().getSecond(), root.getChild(i)) ? true : result;
				if (result) break;
			}
		}
		return result;
	}

	/**
	 * Initserar alla barn-noder utgående från sina föräldrar.
	 * <p>
	 * 
	 * Skapar rekursivt MoveNodes för varje möjligt drag och lägger till dem
	 * hos föräldern. Sätter kostnad på dessa MoveNodes.
	 * <p>
	 * 
	 * 
	 * 
	 * @param parent
	 *            föräldern till alla barnnoder.
	 * @param board
	 *            spelbräde.
	 * @param firstDie
	 *            tärningen som används för detta drag.
	 * @param secondDie
	 *            tärningen som används för nästa drag.
	 * @param remainingMoves
	 *            djup kvar att expandera.
	 * @param cost
	 *            ackumulerad kostnad
	 * 
	 * @return största kostnaden i delträdet.
	 */
	private int expand(MoveNode parent, Board board, int firstDie, int secondDie, int remainingMoves, int cost) {

		int deepestHeight = parent.getCost();
		int origin = 0;
		int movePips;

		// ready is restored after each child so that a change made in one branch does not carry
		// into the next.
		final boolean ready = this.ready;
		// When the depth is used up the node is returned without being marked expanded.
		if (remainingMoves == 0) return parent.getCost();
		// A blocked node is marked expanded and gets no children.
		if (MoveRules.isBlocked(parent.getResult(), this)) {
			parent.setExpanded(true);
			return parent.getCost();
		}
		final int startPoint = 0;

		int currentPoint = startPoint;
		while (currentPoint != 25) {

			if (board.getCheckers(currentPoint) > 0) {

				origin = currentPoint;

				PointPair pair = MoveRules.buildPair(origin, firstDie, board.isFirstPlayerTurn(), this);

				if (tryMove(pair, firstDie, board)) {

					// The move is applied to a clone so the parent's board stays unchanged for the
					// next origin.
					Board newBoard = (Board) board.clone();

					//Applicera draget på spelbrädet.
					MoveRules.applyMove(pair, newBoard, this);

					movePips = MoveRules.movePips(pair, firstDie, newBoard, this);

					// Cost accumulates along the path. For example, parent cost 3 plus 5 pips
					// gives 8.
					MoveNode newNode = new MoveNode(pair, MoveRules.NO_RESULT, cost + movePips);

					//Kollar om vi har kunnat ta bort en pjäs
					if (MoveRules.canBearOff(newBoard, this)) {
						newNode.setResult(this.result);
						newNode.setScore(this.multiplier);
					}

					if (MessageParser.isPlayable(pair, newBoard, this)) newNode.setExpanded(true);

					// The dice are swapped so the next level uses the other die.
					int childValue = this.expand(newNode, newBoard, secondDie, firstDie, remainingMoves - 1,
							cost + movePips);

					if (childValue > deepestHeight) deepestHeight = childValue;

					// The parent counts as finished when any child is finished or expanded.
					if (newNode.isFinished() || newNode.isExpanded()) parent.setFinished(true);

					parent.addChild(newNode);
					this.ready = ready;
				}
				// Point 0 is the bar. When it holds checkers, only moves from it are tried, and
				// the scan ends here whether or not one was legal.
				if (currentPoint == startPoint) {
					parent.setCost(deepestHeight);
					return deepestHeight;
				}
			}
			// Efter sista punkten i spelriktningen avslutas genomgången
			if (currentPoint == MoveRules.previousPoint(25, board.isFirstPlayerTurn(), this)) {
				currentPoint = 25;
				continue;
			}
			currentPoint = MoveRules.nextPoint(currentPoint, board.isFirstPlayerTurn(), this);
		}
		parent.setCost(deepestHeight);
		return deepestHeight;
	}

	public Player(int matchLength, int gameType, int[] options) {
		super(matchLength, gameType, options);
		// Copies the initial position by value through the 52-element array form.
		this.board.fromArray(this.initial.toArray());
	}

	Board board = new Board();
}
