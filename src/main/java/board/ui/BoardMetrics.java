/*
 * Holds the unscaled pixel layout and sprite sizes of a 24-point board with dice and a cube, and
 * turns them into scaled coordinates, hit rectangles and animation lists. The constructor copies
 * images and icon sizes from static icons on Main, then calls layoutBoard once, so the position
 * and area tables are filled before any query. layoutBoard can be called again to rebuild those
 * tables for another orientation, stacking mode or home side. pointAt, extraPoint and hitRect read
 * the tables and multiply by the current scale. buildMoves and buildDieMoves combine those
 * positions with images chosen by the flipped flag into Projectile arrays, using one Vector as
 * scratch space.
 */
package board.ui;

import board.Main;
import board.PointPair;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Coordinates and image sizes are kept at scale 1.0 and multiplied only when read, so a call to
 * setScale takes effect without running layoutBoard again.
 */
public final class BoardMetrics
{
    /**
     * Every size getter casts scale times size to int, which truncates: at scale 0.9 a 25-pixel
     * image reports 22, not 23.
     */
    private double scale = 1.0;
    /**
     * This field is static, so every instance shares it and getSpacing reads it. It is the
     * vertical step between stacked checkers; the half step used in layoutBoard is spacing / 2,
     * which is 12 by integer division.
     */
    private static int spacing = 25;
    /**
     * This field is static. It is the step between pieces in rows 27 and 28 of checkerPositions,
     * which is smaller than spacing so that 15 pieces fit in about 120 pixels.
     */
    private static int offSpacing = 8;
    /**
     * This flag is public and can be written directly or through setFlipped. When it is true, each
     * light/dark pair of images and sizes below is read the other way round by the getters and the
     * move builders.
     */
    public boolean flipped;
    private Image darkFaceImage;
    private Image lightFaceImage;
    /**
     * These three images are package-private, so other board.ui classes can draw them directly,
     * while their sizes are reachable only as private fields or scaled getters.
     */
    Image blackBarImage;
    Image whiteBarImage;
    Image cubeImage;
    private int darkFaceWidth;
    private int lightFaceWidth;
    private int blackBarWidth;
    private int whiteBarWidth;
    private int cubeWidth;
    private int darkFaceHeight;
    private int lightFaceHeight;
    private int blackBarHeight;
    private int whiteBarHeight;
    private int cubeHeight;
    private Image whitePieceImage;
    private Image whiteCapImage;
    private Image blackCapImage;
    private Image blackPieceImage;
    private int whitePieceWidth;
    private int whiteCapWidth;
    private int blackCapWidth;
    private int blackPieceWidth;
    private int whitePieceHeight;
    private int whiteCapHeight;
    private int blackCapHeight;
    private int blackPieceHeight;
    /**
     * The die arrays have seven entries so that a face value of 1 to 6 indexes them directly. The
     * constructor also stores the face-1 image at index 0, so a value of 0 still finds an image.
     */
    private Image[] dieFaces = new Image[7];
    private Image[] dieFacesAlt = new Image[7];
    private Image doubleCubeImage;
    private Image doubleCubeAltImage;
    private int[] dieFaceWidths = new int[7];
    private int[] dieFaceAltWidths = new int[7];
    private int doubleCubeWidth;
    private int doubleCubeAltWidth;
    private int[] dieFaceHeights = new int[7];
    private int[] dieFaceAltHeights = new int[7];
    private int doubleCubeHeight;
    private int doubleCubeAltHeight;
    /**
     * Index k holds the image that getPipImage returns for a cube value of 2 to the power k, so
     * values 1, 2, 4 and so on up to 64 map to indices 0 to 6.
     */
    private Image[] cubePips = new Image[7];
    private int[] cubePipWidths = new int[7];
    private int[] cubePipHeights = new int[7];
    Image barImage;
    Image barAltImage;
    private int barWidth;
    private int barAltWidth;
    private int barHeight;
    private int barAltHeight;
    Image fromImage;
    Image toImage;
    private int fromWidth;
    private int toWidth;
    private int fromHeight;
    private int toHeight;
    /**
     * The row is a point number from 1 to 24, or one of rows 25 to 28 that pointAt uses for points
     * 0 and 25. Column 0 is the edge of the point and columns 1 to 16 are stack slots. All values
     * are unscaled pixels.
     */
    private Point[][] checkerPositions;
    /**
     * Entries 0 to 2 and 10 to 13 depend on orientation and home side, entries 3 to 5 are fixed,
     * and entries 6 to 9 are the two pairs of dice spots, which are swapped by vertical direction.
     * extraPoint returns them scaled.
     */
    private Point[] markerPositions;
    /**
     * The same point numbering as checkerPositions is used for points 1 to 24 and rows 25 to 28.
     * Indices 29, 30 and 32 to 36 hold fixed or marker-based rectangles. hitRect returns them
     * scaled.
     */
    private Rectangle[] areas;
    /**
     * This value is passed unchanged to every Projectile created by buildMoves and buildDieMoves.
     */
    private double speed;
    /**
     * This is scratch storage, with an initial capacity of 10 that grows by 2. Both builders clear
     * it first and then copy it into a new array, so a returned array is not changed by later
     * calls.
     */
    private Vector projectiles = new Vector<>(10, 2);

    /**
     * Delegates to the private constructor with the arguments 0 and 1.
     */
    public BoardMetrics()
    {
        this(0, 1);
    }

    /**
     * Each Main icon field read below must already be set when this runs. If one of them is null,
     * its icon.getImage() call throws a NullPointerException.
     */
    private BoardMetrics(int orientation, int stackMode)
    {
        this.speed = 0.001324;
        this.speed = 0.002648;
        // There are 30 rows and 18 slot columns. layoutBoard writes columns up to 16 for point
        // rows and up to 15 for rows 25 to 28.
        this.checkerPositions = new Point[30][18];
        this.markerPositions = new Point[14];
        this.areas = new Rectangle[40];
        // Each image is stored with its icon's pixel width and height at this point, so later
        // getters only have to apply scale and never query the icon again.
        ImageIcon icon = Main.pip1to12Icon;
        this.whitePieceImage = icon.getImage();
        this.whitePieceWidth = icon.getIconWidth();
        this.whitePieceHeight = icon.getIconHeight();
        icon = Main.pip13to24Icon;
        this.blackCapImage = icon.getImage();
        this.blackCapWidth = icon.getIconWidth();
        this.blackCapHeight = icon.getIconHeight();
        icon = Main.pip12to1Icon;
        this.whiteCapImage = icon.getImage();
        this.whiteCapWidth = icon.getIconWidth();
        this.whiteCapHeight = icon.getIconHeight();
        icon = Main.pip24to13Icon;
        this.blackPieceImage = icon.getImage();
        this.blackPieceWidth = icon.getIconWidth();
        this.blackPieceHeight = icon.getIconHeight();
        icon = Main.opponentPieceIcon;
        this.darkFaceImage = icon.getImage();
        this.darkFaceWidth = icon.getIconWidth();
        this.darkFaceHeight = icon.getIconHeight();
        icon = Main.playerPieceIcon;
        this.lightFaceImage = icon.getImage();
        this.lightFaceWidth = icon.getIconWidth();
        this.lightFaceHeight = icon.getIconHeight();
        icon = Main.opponentPieceHomeIcon;
        this.blackBarImage = icon.getImage();
        this.blackBarWidth = icon.getIconWidth();
        this.blackBarHeight = icon.getIconHeight();
        icon = Main.playerPieceHomeIcon;
        this.whiteBarImage = icon.getImage();
        this.whiteBarWidth = icon.getIconWidth();
        this.whiteBarHeight = icon.getIconHeight();
        icon = Main.cube1Icon;
        this.cubeImage = icon.getImage();
        this.cubeWidth = icon.getIconWidth();
        this.cubeHeight = icon.getIconHeight();
        // Index 0 receives the same face-1 icon as index 1, which keeps every index from 0 to 6
        // filled.
        icon = Main.playerDie1Icon;
        this.dieFaces[0] = icon.getImage();
        this.dieFaceWidths[0] = icon.getIconWidth();
        this.dieFaceHeights[0] = icon.getIconHeight();
        icon = Main.playerDie1Icon;
        this.dieFaces[1] = icon.getImage();
        this.dieFaceWidths[1] = icon.getIconWidth();
        this.dieFaceHeights[1] = icon.getIconHeight();
        icon = Main.playerDie2Icon;
        this.dieFaces[2] = icon.getImage();
        this.dieFaceWidths[2] = icon.getIconWidth();
        this.dieFaceHeights[2] = icon.getIconHeight();
        icon = Main.playerDie3Icon;
        this.dieFaces[3] = icon.getImage();
        this.dieFaceWidths[3] = icon.getIconWidth();
        this.dieFaceHeights[3] = icon.getIconHeight();
        icon = Main.playerDie4Icon;
        this.dieFaces[4] = icon.getImage();
        this.dieFaceWidths[4] = icon.getIconWidth();
        this.dieFaceHeights[4] = icon.getIconHeight();
        icon = Main.playerDie5Icon;
        this.dieFaces[5] = icon.getImage();
        this.dieFaceWidths[5] = icon.getIconWidth();
        this.dieFaceHeights[5] = icon.getIconHeight();
        icon = Main.playerDie6Icon;
        this.dieFaces[6] = icon.getImage();
        this.dieFaceWidths[6] = icon.getIconWidth();
        this.dieFaceHeights[6] = icon.getIconHeight();
        icon = Main.playerDiceRollIcon;
        this.doubleCubeImage = icon.getImage();
        this.doubleCubeWidth = icon.getIconWidth();
        this.doubleCubeHeight = icon.getIconHeight();
        // The alternate die arrays are filled in the same pattern as dieFaces, from the opponent
        // icons. getDieFace and getDieFaceAlt choose between the two sets by flipped.
        icon = Main.opponentDie1Icon;
        this.dieFacesAlt[0] = icon.getImage();
        this.dieFaceAltWidths[0] = icon.getIconWidth();
        this.dieFaceAltHeights[0] = icon.getIconHeight();
        icon = Main.opponentDie1Icon;
        this.dieFacesAlt[1] = icon.getImage();
        this.dieFaceAltWidths[1] = icon.getIconWidth();
        this.dieFaceAltHeights[1] = icon.getIconHeight();
        icon = Main.opponentDie2Icon;
        this.dieFacesAlt[2] = icon.getImage();
        this.dieFaceAltWidths[2] = icon.getIconWidth();
        this.dieFaceAltHeights[2] = icon.getIconHeight();
        icon = Main.opponentDie3Icon;
        this.dieFacesAlt[3] = icon.getImage();
        this.dieFaceAltWidths[3] = icon.getIconWidth();
        this.dieFaceAltHeights[3] = icon.getIconHeight();
        icon = Main.opponentDie4Icon;
        this.dieFacesAlt[4] = icon.getImage();
        this.dieFaceAltWidths[4] = icon.getIconWidth();
        this.dieFaceAltHeights[4] = icon.getIconHeight();
        icon = Main.opponentDie5Icon;
        this.dieFacesAlt[5] = icon.getImage();
        this.dieFaceAltWidths[5] = icon.getIconWidth();
        this.dieFaceAltHeights[5] = icon.getIconHeight();
        icon = Main.opponentDie6Icon;
        this.dieFacesAlt[6] = icon.getImage();
        this.dieFaceAltWidths[6] = icon.getIconWidth();
        this.dieFaceAltHeights[6] = icon.getIconHeight();
        icon = Main.opponentDiceRollIcon;
        this.doubleCubeAltImage = icon.getImage();
        this.doubleCubeAltWidth = icon.getIconWidth();
        this.doubleCubeAltHeight = icon.getIconHeight();
        // The order is 1, 2, 4, 8, 16, 32, 64. Keeping each value at the power of two equal to its
        // index lets getPipImage find it by repeated halving.
        icon = Main.cube1Icon;
        this.cubePips[0] = icon.getImage();
        this.cubePipWidths[0] = icon.getIconWidth();
        this.cubePipHeights[0] = icon.getIconHeight();
        icon = Main.cube2Icon;
        this.cubePips[1] = icon.getImage();
        this.cubePipWidths[1] = icon.getIconWidth();
        this.cubePipHeights[1] = icon.getIconHeight();
        icon = Main.cube4Icon;
        this.cubePips[2] = icon.getImage();
        this.cubePipWidths[2] = icon.getIconWidth();
        this.cubePipHeights[2] = icon.getIconHeight();
        icon = Main.cube8Icon;
        this.cubePips[3] = icon.getImage();
        this.cubePipWidths[3] = icon.getIconWidth();
        this.cubePipHeights[3] = icon.getIconHeight();
        icon = Main.cube16Icon;
        this.cubePips[4] = icon.getImage();
        this.cubePipWidths[4] = icon.getIconWidth();
        this.cubePipHeights[4] = icon.getIconHeight();
        icon = Main.cube32Icon;
        this.cubePips[5] = icon.getImage();
        this.cubePipWidths[5] = icon.getIconWidth();
        this.cubePipHeights[5] = icon.getIconHeight();
        icon = Main.cube64Icon;
        this.cubePips[6] = icon.getImage();
        this.cubePipWidths[6] = icon.getIconWidth();
        this.cubePipHeights[6] = icon.getIconHeight();
        icon = Main.rejectCubeIcon;
        this.barAltImage = icon.getImage();
        this.barAltWidth = icon.getIconWidth();
        this.barAltHeight = icon.getIconHeight();
        icon = Main.acceptCubeIcon;
        this.barImage = icon.getImage();
        this.barWidth = icon.getIconWidth();
        this.barHeight = icon.getIconHeight();
        // The tables are built once with orientation 0, stack mode 0 and home side 1, so pointAt,
        // hitRect and the builders have data before any caller sets a layout.
        this.layoutBoard(0, 0, 1);
    }

    // Lays out the checker, marker and area positions for the given board orientation.
    public final void layoutBoard(int orientation, int stackMode, int homeSide)
    {
        // The top-row column k (1 to 12, right to left) shows point base + step * k. Orientation 0
        // gives points 1 to 12, orientation 1 gives 12 down to 1, orientation 2 gives 24 down to
        // 13 and orientation 3 gives 13 to 24. vertical is 1 when points 1 to 12 are on the top
        // row and -1 when they are at the bottom, and every stacking formula below multiplies by
        // it.
        int base = 0;
        int step = 1;
        int vertical = 1;
        int areaBase = 0;
        int areaStep = 1;
        // Each case picks the from and to images and their sizes for getFromWidth and similar
        // getters. It also decides whether bar row 25 sits above row 26 and places the off rows
        // and side markers at x 11 or x 428 according to homeSide.
        switch(orientation)
        {
            case 0:
                this.fromImage = this.whiteCapImage;
                this.toImage = this.blackCapImage;
                this.fromHeight = this.whiteCapHeight;
                this.fromWidth = this.whiteCapWidth;
                this.toHeight = this.blackCapHeight;
                this.toWidth = this.blackCapWidth;
                base = 0;
                step = 1;
                areaBase = 0;
                areaStep = 1;
                vertical = 1;
                // In orientations 0 and 1, row 25 is the upper bar stack (y 145) and row 26 the
                // lower one (y 185). Orientations 2 and 3 swap these, to match their vertical of
                // -1.
                this.checkerPositions[25][0] = new Point(219, 145);
                this.checkerPositions[26][0] = new Point(219, 185);
                this.areas[25] = new Rectangle(218, 20, 27, 125);
                this.areas[26] = new Rectangle(218, 185, 27, 125);
                // Only the value 1 selects this branch; any other homeSide takes the else layout.
                if(homeSide == 1)
                {
                    this.markerPositions[0] = new Point(11, 153);
                    this.markerPositions[1] = new Point(11, 285);
                    this.markerPositions[2] = new Point(428, 20);
                    this.markerPositions[10] = new Point(13, 208);
                    this.markerPositions[11] = new Point(11, 234);
                    this.markerPositions[12] = new Point(428, 100);
                    this.markerPositions[13] = new Point(430, 75);
                    this.checkerPositions[27][0] = new Point(428, 320);
                    this.checkerPositions[28][0] = new Point(11, 10);
                    this.areas[27] = new Rectangle(426, 199, 27, 120);
                    this.areas[28] = new Rectangle(9, 10, 27, 120);
                }
                else
                {
                    this.markerPositions[0] = new Point(10, 153);
                    this.markerPositions[1] = new Point(11, 285);
                    this.markerPositions[2] = new Point(11, 20);
                    this.markerPositions[10] = new Point(13, 208);
                    this.markerPositions[11] = new Point(11, 234);
                    this.markerPositions[12] = new Point(13, 100);
                    this.markerPositions[13] = new Point(11, 75);
                    this.checkerPositions[27][0] = new Point(428, 320);
                    this.checkerPositions[28][0] = new Point(428, 10);
                    this.areas[27] = new Rectangle(426, 199, 27, 120);
                    this.areas[28] = new Rectangle(426, 10, 27, 120);
                }
                break;
            case 1:
                this.fromImage = this.whitePieceImage;
                this.toImage = this.blackPieceImage;
                this.fromHeight = this.whitePieceHeight;
                this.fromWidth = this.whitePieceWidth;
                this.toHeight = this.blackPieceHeight;
                this.toWidth = this.blackPieceWidth;
                // With base 13 and step -1, column 1 at x 391 is point 12 and column 12 at x 48 is
                // point 1, so the top row reads 1 to 12 from left to right, the mirror of
                // orientation 0.
                base = 13;
                step = -1;
                vertical = 1;
                areaBase = 13;
                areaStep = -1;
                this.checkerPositions[25][0] = new Point(219, 145);
                this.checkerPositions[26][0] = new Point(219, 185);
                this.areas[25] = new Rectangle(218, 20, 27, 125);
                this.areas[26] = new Rectangle(218, 185, 27, 125);
                if(homeSide == 1)
                {
                    this.markerPositions[0] = new Point(10, 153);
                    this.markerPositions[1] = new Point(428, 285);
                    this.markerPositions[2] = new Point(11, 20);
                    this.markerPositions[10] = new Point(428, 208);
                    this.markerPositions[11] = new Point(430, 234);
                    this.markerPositions[12] = new Point(11, 100);
                    this.markerPositions[13] = new Point(13, 75);
                    this.checkerPositions[28][0] = new Point(428, 10);
                    this.checkerPositions[27][0] = new Point(11, 320);
                    this.areas[28] = new Rectangle(426, 199, 27, 120);
                    this.areas[27] = new Rectangle(9, 10, 27, 120);
                }
                else
                {
                    this.markerPositions[0] = new Point(429, 153);
                    this.markerPositions[1] = new Point(428, 285);
                    this.markerPositions[2] = new Point(428, 20);
                    this.markerPositions[10] = new Point(428, 208);
                    this.markerPositions[11] = new Point(430, 234);
                    this.markerPositions[12] = new Point(428, 100);
                    this.markerPositions[13] = new Point(430, 75);
                    this.checkerPositions[27][0] = new Point(11, 320);
                    this.checkerPositions[28][0] = new Point(11, 10);
                    this.areas[27] = new Rectangle(9, 199, 27, 120);
                    this.areas[28] = new Rectangle(9, 10, 27, 120);
                }
                break;
            case 2:
                this.fromImage = this.blackCapImage;
                this.toImage = this.whiteCapImage;
                this.fromHeight = this.blackCapHeight;
                this.fromWidth = this.blackCapWidth;
                this.toHeight = this.whiteCapHeight;
                this.toWidth = this.whiteCapWidth;
                // With base 25 and step -1, the top row holds points 24 down to 13 from right to
                // left. Because 25 - 13 = 12 needs no wrap, the bottom row runs from 12 down to 1
                // from left to right, and vertical is -1.
                base = 25;
                step = -1;
                vertical = -1;
                areaBase = 25;
                areaStep = -1;
                this.checkerPositions[26][0] = new Point(219, 145);
                this.checkerPositions[25][0] = new Point(219, 185);
                this.areas[26] = new Rectangle(218, 20, 27, 125);
                this.areas[25] = new Rectangle(218, 185, 27, 125);
                if(homeSide == 1)
                {
                    this.markerPositions[0] = new Point(10, 153);
                    this.markerPositions[1] = new Point(428, 285);
                    this.markerPositions[2] = new Point(11, 20);
                    this.markerPositions[10] = new Point(428, 208);
                    this.markerPositions[11] = new Point(430, 234);
                    this.markerPositions[12] = new Point(11, 100);
                    this.markerPositions[13] = new Point(13, 75);
                    this.checkerPositions[28][0] = new Point(11, 320);
                    this.checkerPositions[27][0] = new Point(428, 10);
                    this.areas[28] = new Rectangle(9, 199, 27, 120);
                    this.areas[27] = new Rectangle(426, 10, 27, 120);
                }
                else
                {
                    this.markerPositions[0] = new Point(10, 153);
                    this.markerPositions[1] = new Point(11, 285);
                    this.markerPositions[2] = new Point(11, 20);
                    this.markerPositions[10] = new Point(11, 208);
                    this.markerPositions[11] = new Point(13, 234);
                    this.markerPositions[12] = new Point(11, 100);
                    this.markerPositions[13] = new Point(13, 75);
                    this.checkerPositions[28][0] = new Point(428, 320);
                    this.checkerPositions[27][0] = new Point(428, 10);
                    this.areas[28] = new Rectangle(426, 199, 27, 120);
                    this.areas[27] = new Rectangle(426, 10, 27, 120);
                }
                break;
            case 3:
                this.fromImage = this.blackPieceImage;
                this.toImage = this.whitePieceImage;
                this.fromHeight = this.blackPieceHeight;
                this.fromWidth = this.blackPieceWidth;
                this.toHeight = this.whitePieceHeight;
                this.toWidth = this.whitePieceWidth;
                // With base 12 and step 1, the top row holds 13 to 24 from right to left. Below,
                // 12 + 13 = 25 makes base wrap to -12, so the bottom row runs from 1 to 12 from
                // left to right.
                base = 12;
                step = 1;
                vertical = -1;
                areaBase = 12;
                areaStep = 1;
                this.checkerPositions[26][0] = new Point(219, 145);
                this.checkerPositions[25][0] = new Point(219, 185);
                this.areas[26] = new Rectangle(218, 20, 27, 125);
                this.areas[25] = new Rectangle(218, 185, 27, 125);
                if(homeSide == 1)
                {
                    this.markerPositions[0] = new Point(10, 153);
                    this.markerPositions[1] = new Point(11, 285);
                    this.markerPositions[2] = new Point(428, 20);
                    this.markerPositions[10] = new Point(11, 208);
                    this.markerPositions[11] = new Point(13, 234);
                    this.markerPositions[12] = new Point(428, 100);
                    this.markerPositions[13] = new Point(430, 75);
                    this.checkerPositions[28][0] = new Point(428, 320);
                    this.checkerPositions[27][0] = new Point(11, 10);
                    this.areas[28] = new Rectangle(426, 199, 27, 120);
                    this.areas[27] = new Rectangle(9, 10, 27, 120);
                }
                else
                {
                    this.markerPositions[0] = new Point(429, 153);
                    this.markerPositions[1] = new Point(428, 285);
                    this.markerPositions[2] = new Point(428, 20);
                    this.markerPositions[10] = new Point(428, 208);
                    this.markerPositions[11] = new Point(430, 234);
                    this.markerPositions[12] = new Point(428, 100);
                    this.markerPositions[13] = new Point(430, 75);
                    this.checkerPositions[28][0] = new Point(11, 320);
                    this.checkerPositions[27][0] = new Point(11, 10);
                    this.areas[28] = new Rectangle(9, 199, 27, 120);
                    this.areas[27] = new Rectangle(9, 10, 27, 120);
                }
                break;
            default:
                // Only a message is printed here. base 0, step 1 and vertical 1 stay in effect, so
                // the points are laid out as in orientation 0, while the from/to images, rows 25
                // to 28 and the side-dependent markers keep whatever values an earlier call left.
                System.out.println("Wrong input to BoardMetrics.init!");
        }

        // These x values step by about 28 pixels. The jump from 252 to 186 between columns 6 and 7
        // leaves room for the bar band at x 218.
        this.checkerPositions[base + step][0] = new Point(391, 10);
        this.checkerPositions[base + (step << 1)][0] = new Point(363, 10);
        this.checkerPositions[base + step * 3][0] = new Point(335, 10);
        this.checkerPositions[base + (step << 2)][0] = new Point(307, 10);
        this.checkerPositions[base + step * 5][0] = new Point(279, 10);
        this.checkerPositions[base + step * 6][0] = new Point(252, 10);
        this.checkerPositions[base + step * 7][0] = new Point(186, 10);
        this.checkerPositions[base + (step << 3)][0] = new Point(158, 10);
        this.checkerPositions[base + step * 9][0] = new Point(131, 10);
        this.checkerPositions[base + step * 10][0] = new Point(104, 10);
        this.checkerPositions[base + step * 11][0] = new Point(76, 10);
        this.checkerPositions[base + step * 12][0] = new Point(48, 10);
        // The bottom-row point base + step * 13 must fall in the range 1 to 24. In orientation 1,
        // 13 - 13 = 0, so base becomes 37 and columns 13 to 24 give 24 down to 13. In orientation
        // 3, 12 + 13 = 25, so base becomes -12 and the columns give 1 to 12.
        if(base + step * 13 > 24)
        {
            base = -12;
        }
        else if(base + step * 13 <= 0)
        {
            base = 37;
        }

        // The bottom row sits at y 321 and runs from x 48 to 391, left to right, with the same bar
        // gap as the top row.
        this.checkerPositions[base + step * 13][0] = new Point(48, 321);
        this.checkerPositions[base + step * 14][0] = new Point(76, 321);
        this.checkerPositions[base + step * 15][0] = new Point(104, 321);
        this.checkerPositions[base + (step << 4)][0] = new Point(131, 321);
        this.checkerPositions[base + step * 17][0] = new Point(158, 321);
        this.checkerPositions[base + step * 18][0] = new Point(186, 321);
        this.checkerPositions[base + step * 19][0] = new Point(252, 321);
        this.checkerPositions[base + step * 20][0] = new Point(279, 321);
        this.checkerPositions[base + step * 21][0] = new Point(307, 321);
        this.checkerPositions[base + step * 22][0] = new Point(335, 321);
        this.checkerPositions[base + step * 23][0] = new Point(363, 321);
        this.checkerPositions[base + step * 24][0] = new Point(391, 321);

        // For points 1 to 12, (vertical + 1) / 2 is 1 when vertical is 1 and 0 when it is -1. A
        // stack therefore grows downward from a top edge as y0 + 25(n - 1), or upward from a
        // bottom edge as y0 - 25n. The extra 25 keeps each image's top-left corner above a bottom
        // edge.
        for(int point = 1; point < 13; ++point)
        {
            // Stack mode 0 fills the first five positions and the four half-step positions
            // alternately, while any other mode fills all five whole steps first. Slots 10 to 16
            // are the same in both modes.
            if(stackMode == 0)
            {
                // With vertical 1, slot 1 sits exactly at the edge y0. With vertical -1, it sits
                // one full step above the edge, at y0 - 25.
                this.checkerPositions[point][1] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * spacing * (1 - (vertical + 1) / 2));

                for(int n = 2; n <= 5; ++n)
                {
                    // The loop writes slots 2, 4, 6 and 8. On a top row with y0 = 10, they land at
                    // 35, 60, 85 and 110.
                    this.checkerPositions[point][2 * n - 2] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * spacing * (n - (vertical + 1) / 2));
                }

                for(int n = 1; n <= 4; ++n)
                {
                    // The odd slots 3, 5, 7 and 9 are offset by half a step (12 pixels) into the
                    // gaps. With y0 = 10, they land at 22, 47, 72 and 97, so slots 1 to 9 run 10,
                    // 35, 22, 60, 47, 85, 72, 110, 97.
                    this.checkerPositions[point][2 * n + 1] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * (spacing / 2 + spacing * (n - (vertical + 1) / 2)));
                }

                for(int n = 1; n <= 3; ++n)
                {
                    // The third layer at whole steps from y0 + 25 gives slots 10 to 12 at 35, 60
                    // and 85 for y0 = 10.
                    this.checkerPositions[point][n + 9] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * spacing * (n + 1 - (vertical + 1) / 2));
                }

                for(int n = 1; n <= 2; ++n)
                {
                    // The fourth layer is again half a step off, giving slots 13 and 14 at 47 and
                    // 72 for y0 = 10.
                    this.checkerPositions[point][n + 12] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * (spacing / 2 + spacing * (n + 1 - (vertical + 1) / 2)));
                }

                // Slot 15 takes slot 4's y (y0 + 50, which is 60 here) and slot 16 adds half a
                // step (72), completing a 5-4-3-2-1 pyramid of positions.
                this.checkerPositions[point][15] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][4].y);
                this.checkerPositions[point][16] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][4].y + vertical * spacing / 2);
            }
            else
            {
                // These are straight whole steps for slots 1 to 5. With y0 = 10, they land at 10,
                // 35, 60, 85 and 110.
                for(int n = 1; n <= 5; ++n)
                {
                    this.checkerPositions[point][n] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * spacing * (n - (vertical + 1) / 2));
                }

                for(int n = 1; n <= 4; ++n)
                {
                    // The half-step layer occupies slots 6 to 9, at 22, 47, 72 and 97 for y0 = 10.
                    this.checkerPositions[point][n + 5] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * (spacing / 2 + spacing * (n - (vertical + 1) / 2)));
                }

                for(int n = 1; n <= 3; ++n)
                {
                    this.checkerPositions[point][n + 9] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * spacing * (n + 1 - (vertical + 1) / 2));
                }

                for(int n = 1; n <= 2; ++n)
                {
                    this.checkerPositions[point][n + 12] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y + vertical * (spacing / 2 + spacing * (n + 1 - (vertical + 1) / 2)));
                }

                // Slot 3 here has the same y (y0 + 50) as slot 4 in stack mode 0, so slots 15 and
                // 16 come out identical in both modes.
                this.checkerPositions[point][15] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][3].y);
                this.checkerPositions[point][16] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][3].y + vertical * spacing / 2);
            }
        }

        // Rows 13 to 24 mirror rows 1 to 12. The sign flips and (1 - vertical) / 2 replaces
        // (vertical + 1) / 2. With vertical 1 and a bottom edge at 321, slots 1 to 5 land at 296,
        // 271, 246, 221 and 196.
        for(int point = 13; point < 25; ++point)
        {
            if(stackMode == 0)
            {
                this.checkerPositions[point][1] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * spacing * (1 - (1 - vertical) / 2));

                for(int n = 2; n <= 5; ++n)
                {
                    this.checkerPositions[point][2 * n - 2] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * spacing * (n - (1 - vertical) / 2));
                }

                for(int n = 1; n <= 4; ++n)
                {
                    this.checkerPositions[point][2 * n + 1] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * (spacing / 2 + spacing * (n - (1 - vertical) / 2)));
                }

                for(int n = 1; n <= 3; ++n)
                {
                    this.checkerPositions[point][n + 9] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * spacing * (n + 1 - (1 - vertical) / 2));
                }

                for(int n = 1; n <= 2; ++n)
                {
                    this.checkerPositions[point][n + 12] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * (spacing / 2 + spacing * (n + 1 - (1 - vertical) / 2)));
                }

                this.checkerPositions[point][15] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][4].y);
                this.checkerPositions[point][16] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][4].y - vertical * spacing / 2);
            }
            else
            {
                for(int n = 1; n <= 5; ++n)
                {
                    this.checkerPositions[point][n] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * spacing * (n - (1 - vertical) / 2));
                }

                for(int n = 1; n <= 4; ++n)
                {
                    this.checkerPositions[point][n + 5] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * (spacing / 2 + spacing * (n - (1 - vertical) / 2)));
                }

                for(int n = 1; n <= 3; ++n)
                {
                    this.checkerPositions[point][n + 9] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * spacing * (n + 1 - (1 - vertical) / 2));
                }

                for(int n = 1; n <= 2; ++n)
                {
                    this.checkerPositions[point][n + 12] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][0].y - vertical * (spacing / 2 + spacing * (n + 1 - (1 - vertical) / 2)));
                }

                this.checkerPositions[point][15] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][3].y);
                this.checkerPositions[point][16] = new Point(this.checkerPositions[point][0].x, this.checkerPositions[point][3].y - vertical * spacing / 2);
            }
        }

        // Row 25 grows against vertical and row 26 with it, so the two bar stacks move away from
        // each other. With vertical 1, row 25 gets 120, 95, 70, 45 and 20 from 145, and row 26
        // gets 185, 210, 235, 260 and 285 from 185.
        for(int n = 1; n <= 5; ++n)
        {
            this.checkerPositions[25][n] = new Point(this.checkerPositions[25][0].x, this.checkerPositions[25][0].y - vertical * spacing * (n - (1 - vertical) / 2));
            this.checkerPositions[26][n] = new Point(this.checkerPositions[26][0].x, this.checkerPositions[26][0].y + vertical * spacing * (n - (vertical + 1) / 2));
        }

        for(int n = 1; n <= 4; ++n)
        {
            // The half-step layer gives four more slots per bar stack. With vertical 1, row 25
            // gets 108, 83, 58 and 33.
            this.checkerPositions[25][n + 5] = new Point(this.checkerPositions[25][0].x, this.checkerPositions[25][0].y - vertical * (spacing * (n - (1 - vertical) / 2) + spacing / 2));
            this.checkerPositions[26][n + 5] = new Point(this.checkerPositions[26][0].x, this.checkerPositions[26][0].y + vertical * (spacing * (n - (vertical + 1) / 2) + spacing / 2));
        }

        for(int n = 1; n <= 3; ++n)
        {
            // Slots 10 to 12 are measured from slot 1 for row 25 and from slot 2 for row 26, not
            // from slot 0. With vertical 1, row 25 gets 95, 70 and 45, and row 26 gets 210, 235
            // and 260.
            this.checkerPositions[25][n + 9] = new Point(this.checkerPositions[25][0].x, this.checkerPositions[25][1].y - vertical * spacing * (n - (1 - vertical) / 2));
            this.checkerPositions[26][n + 9] = new Point(this.checkerPositions[26][0].x, this.checkerPositions[26][2].y + vertical * spacing * (n - (vertical + 1) / 2));
        }

        for(int n = 1; n <= 2; ++n)
        {
            this.checkerPositions[25][n + 12] = new Point(this.checkerPositions[25][0].x, this.checkerPositions[25][1].y - vertical * (spacing * (n - (1 - vertical) / 2) + spacing / 2));
            this.checkerPositions[26][n + 12] = new Point(this.checkerPositions[26][0].x, this.checkerPositions[26][2].y + vertical * (spacing * (n - (vertical + 1) / 2) + spacing / 2));
        }

        // Slot 15 copies slot 3's y. These two rows are filled only up to slot 15, so pointAt on
        // points 0 or 25 takes slots 0 to 15 for the bar rows.
        this.checkerPositions[25][15] = new Point(this.checkerPositions[25][0].x, this.checkerPositions[25][3].y);
        this.checkerPositions[26][15] = new Point(this.checkerPositions[26][0].x, this.checkerPositions[26][3].y);

        // The off rows hold 15 tightly packed slots at offSpacing. With vertical 1 and orientation
        // 0, row 27 runs from 312 up to 200 and row 28 from 10 down to 122.
        for(int n = 1; n <= 15; ++n)
        {
            this.checkerPositions[27][n] = new Point(this.checkerPositions[27][0].x, this.checkerPositions[27][0].y - vertical * offSpacing * (n - (1 - vertical) / 2));
            this.checkerPositions[28][n] = new Point(this.checkerPositions[28][0].x, this.checkerPositions[28][0].y + vertical * offSpacing * (n - (vertical + 1) / 2));
        }

        // The two pairs of dice spots trade halves of the board with vertical. buildDieMoves uses
        // 6 and 7 for side 1 and 8 and 9 for the other side.
        if(vertical == 1)
        {
            this.markerPositions[6] = new Point(294, 153);
            this.markerPositions[7] = new Point(348, 153);
            this.markerPositions[8] = new Point(88, 153);
            this.markerPositions[9] = new Point(144, 153);
        }
        else
        {
            this.markerPositions[8] = new Point(294, 153);
            this.markerPositions[9] = new Point(348, 153);
            this.markerPositions[6] = new Point(88, 153);
            this.markerPositions[7] = new Point(144, 153);
        }

        // These fixed markers are written in every call. areas 32 to 34 below reuse their corners.
        this.markerPositions[3] = new Point(116, 153);
        this.markerPositions[5] = new Point(47, 153);
        this.markerPositions[4] = new Point(147, 153);
        // The hit areas for points use areaBase and areaStep, which equal base and step in every
        // case, so areas[p] lines up with checkerPositions[p]. In orientation 0, areas 1 to 6 run
        // from x 390 down to 250 and areas 7 to 12 from 185 down to 45.
        int start = areaBase;

        for(int n = 1; n <= 6; ++n)
        {
            int index = start;
            this.areas[index + areaStep * n] = new Rectangle(418 - n * 28, 10, 27, 125);
            this.areas[index + areaStep * (n + 6)] = new Rectangle(213 - n * 28, 10, 27, 125);
            // This is the same wrap rule as for the bottom checker row. index is reset to start on
            // each pass, so the check runs on every iteration and always gives the same result.
            if(index + areaStep * 13 > 24)
            {
                index = -12;
            }
            else if(index + areaStep * 13 <= 0)
            {
                index = 37;
            }

            // The bottom areas start at y 196, leaving the band from y 136 to 196 for areas 29 and
            // 30. In orientation 0, areas 13 to 18 run from x 46 to 186 and areas 19 to 24 from
            // 250 to 390.
            this.areas[index + areaStep * (n + 12)] = new Rectangle(46 + 28 * (n - 1), 196, 27, 125);
            this.areas[index + areaStep * (n + 18)] = new Rectangle(250 + 28 * (n - 1), 196, 27, 125);
        }

        this.areas[29] = new Rectangle(46, 136, 167, 60);
        this.areas[30] = new Rectangle(250, 136, 167, 60);
        this.areas[32] = new Rectangle(116, 153, 26, 26);
        this.areas[33] = new Rectangle(47, 153, 60, 28);
        this.areas[34] = new Rectangle(147, 153, 60, 28);
        // These two rectangles are taken from markers 0 and 1, so they must be built after the
        // switch has set those markers for the chosen home side.
        this.areas[35] = new Rectangle(this.markerPositions[0].x, this.markerPositions[0].y, 26, 26);
        this.areas[36] = new Rectangle(this.markerPositions[1].x, this.markerPositions[1].y, 26, 26);
    }

    /**
     * Point 0 selects bar row 25 for the first side and 26 for the other, and point 25 selects off
     * row 27 or 28. Points 1 to 24 share rows for both sides. The result is a new Point;
     * setLocation(double, double) rounds half up, so x 391 at scale 1.5 (586.5) becomes 587.
     */
    public final Point pointAt(boolean first, int point, int slot)
    {
        Point position;
        if(point == 0)
        {
            if(first)
            {
                position = this.checkerPositions[25][slot];
            }
            else
            {
                position = this.checkerPositions[26][slot];
            }
        }
        else if(point == 25)
        {
            if(first)
            {
                position = this.checkerPositions[27][slot];
            }
            else
            {
                position = this.checkerPositions[28][slot];
            }
        }
        else
        {
            position = this.checkerPositions[point][slot];
        }

        Point scaled;
        (scaled = new Point()).setLocation(position.x * this.scale, position.y * this.scale);
        return scaled;
    }

    /**
     * index must be 0 to 13. The result is a new Point, rounded the same way as in pointAt.
     */
    public final Point extraPoint(int index)
    {
        Point scaled;
        (scaled = new Point()).setLocation(this.markerPositions[index].x * this.scale, this.markerPositions[index].y * this.scale);
        return scaled;
    }

    /**
     * The corner is rounded by setLocation(double, double), but width and height are truncated by
     * the casts. At scale 1.5, an area 27 pixels wide starting at x 390 becomes 40 wide at x 585.
     */
    public final Rectangle hitRect(int index)
    {
        Point location = new Point();
        Rectangle area = new Rectangle();
        location.setLocation(this.areas[index].x * this.scale, this.areas[index].y * this.scale);
        area.setBounds(this.areas[index]);
        area.setLocation(location);
        area.height = (int)(area.height * this.scale);
        area.width = (int)(area.width * this.scale);
        return area;
    }

    /**
     * Builds the animation for one checker move and returns, in order, an optional release piece,
     * the moving piece, an optional capture piece and any pieces sent to target. state[0] names
     * the mover. state[p] and state[24 + p] both describe point p, one per side, and state[49] to
     * state[52] are counts for points 0 and 25 on each side. mode chooses how the destination is
     * treated.
     */
    public final Projectile[] buildMoves(PointPair move, int[] state, int mode)
    {
        this.projectiles.removeAllElements();
        int release = 0;
        int capture = 0;
        int hitCount = 0;
        int targetCount = 0;
        int target = 0;
        // Entry 49 is the default store. Only modes 1 and 2 replace it, and it is read only in the
        // branch that counts pieces already at target.
        int store = 49;
        int otherFrom = 0;
        int otherTo = 0;
        Image image;
        Image otherImage;
        int width;
        int otherWidth;
        int height;
        int otherHeight;
        boolean first;
        int from;
        int fromCount;
        int to;
        int toCount;
        // A mover of 1 uses the first-side rows (25 and 27 through pointAt), state[p] as its own
        // entry and entries 49 and 51 for points 0 and 25. Any other value takes the mirrored
        // branch.
        if(state[0] == 1)
        {
            // The mover's image is the dark face when flipped and the light one otherwise, and
            // otherImage is the opposite. Their sizes are scaled here, since Projectile receives
            // pixels.
            if(this.flipped)
            {
                image = this.darkFaceImage;
            }
            else
            {
                image = this.lightFaceImage;
            }

            if(this.flipped)
            {
                otherImage = this.lightFaceImage;
            }
            else
            {
                otherImage = this.darkFaceImage;
            }

            if(this.flipped)
            {
                width = (int)(this.scale * (double)this.darkFaceWidth);
            }
            else
            {
                width = (int)(this.scale * (double)this.lightFaceWidth);
            }

            if(this.flipped)
            {
                otherWidth = (int)(this.scale * (double)this.lightFaceWidth);
            }
            else
            {
                otherWidth = (int)(this.scale * (double)this.darkFaceWidth);
            }

            if(this.flipped)
            {
                height = (int)(this.scale * (double)this.darkFaceHeight);
            }
            else
            {
                height = (int)(this.scale * (double)this.lightFaceHeight);
            }

            if(this.flipped)
            {
                otherHeight = (int)(this.scale * (double)this.lightFaceHeight);
            }
            else
            {
                otherHeight = (int)(this.scale * (double)this.darkFaceHeight);
            }

            first = true;
            // A move starting at point 0 takes its stack height from state[49], not from the
            // per-point entries.
            if(move.getFirst() == 0)
            {
                from = 49;
                fromCount = state[49];
            }
            else
            {
                from = 0 + move.getFirst();
                otherFrom = 24 + move.getFirst();
                // Adding the absolute values of both sides' entries gives the number of pieces on
                // the point, so start lands on the top slot. If state[8] is 3 and state[32] is 0,
                // fromCount is 3.
                fromCount = Math.abs(state[from]) + Math.abs(state[otherFrom]);
                // release is set only when the other side's entry is exactly -1 and the mover's is
                // exactly 1.
                release = state[otherFrom] == -1 && state[from] == 1 ? 1 : 0;
            }

            if(move.getSecond() == 25)
            {
                to = 51;
                toCount = state[51];
            }
            else
            {
                to = 0 + move.getSecond();
                otherTo = 24 + move.getSecond();
                // toCount is counted the same way, so in modes 0 and 3 the end is the next free
                // slot above the pieces already at the destination.
                toCount = Math.abs(state[to]) + Math.abs(state[otherTo]);
                // capture can be set only in mode 3, and only when the other side's entry at the
                // destination is exactly 1.
                capture = state[otherTo] == 1 && mode == 3 ? 1 : 0;
            }

            // Mode 1 uses entry 50 and mode 2 uses entry 52 as the count at target. Every other
            // mode keeps 49.
            if(mode == 1)
            {
                store = 50;
            }
            else if(mode == 2)
            {
                store = 52;
            }
        }
        else
        {
            if(this.flipped)
            {
                image = this.lightFaceImage;
            }
            else
            {
                image = this.darkFaceImage;
            }

            if(this.flipped)
            {
                width = (int)(this.scale * (double)this.lightFaceWidth);
            }
            else
            {
                width = (int)(this.scale * (double)this.darkFaceWidth);
            }

            if(this.flipped)
            {
                height = (int)(this.scale * (double)this.lightFaceHeight);
            }
            else
            {
                height = (int)(this.scale * (double)this.darkFaceHeight);
            }

            if(this.flipped)
            {
                otherImage = this.darkFaceImage;
            }
            else
            {
                otherImage = this.lightFaceImage;
            }

            if(this.flipped)
            {
                otherWidth = (int)(this.scale * (double)this.darkFaceWidth);
            }
            else
            {
                otherWidth = (int)(this.scale * (double)this.lightFaceWidth);
            }

            if(this.flipped)
            {
                otherHeight = (int)(this.scale * (double)this.darkFaceHeight);
            }
            else
            {
                otherHeight = (int)(this.scale * (double)this.lightFaceHeight);
            }

            first = false;
            // This mirrors the side-1 branch. Own entries are at 24 + p, the other side's at p,
            // points 0 and 25 use 50 and 52, and the stores become 49 and 51.
            if(move.getFirst() == 0)
            {
                from = 50;
                fromCount = state[50];
            }
            else
            {
                from = 24 + move.getFirst();
                otherFrom = 0 + move.getFirst();
                fromCount = Math.abs(state[from]) + Math.abs(state[otherFrom]);
                release = state[otherFrom] == -1 && state[from] == 1 ? 1 : 0;
            }

            if(move.getSecond() == 25)
            {
                to = 52;
                toCount = state[52];
            }
            else
            {
                to = 24 + move.getSecond();
                otherTo = 0 + move.getSecond();
                toCount = Math.abs(state[to]) + Math.abs(state[otherTo]);
                capture = state[otherTo] == 1 && mode == 3 ? 1 : 0;
            }

            if(mode == 1)
            {
                store = 49;
            }
            else if(mode == 2)
            {
                store = 51;
            }
        }

        // Suppose the mover is 1, the move goes from 8 to 5 in mode 0, and the counts are 3 and 1.
        // Then start is pointAt(true, 8, 3) and end is pointAt(true, 5, 2).
        Point start = this.pointAt(first, move.getFirst(), fromCount);
        Point end;
        if(mode == 0)
        {
            end = this.pointAt(first, move.getSecond(), toCount + 1);
        }
        else if(mode == 3)
        {
            end = this.pointAt(first, move.getSecond(), toCount + 1);
        }
        else
        {
            // In mode 1, mode 2 and any mode other than 0 or 3, the piece lands in slot 1. The
            // count of the other side's entry at the destination becomes hitCount. target is 0
            // only for mode 1 and 25 otherwise, and targetCount comes from the store chosen above.
            end = this.pointAt(first, move.getSecond(), 1);
            hitCount = state[otherTo];
            target = mode == 1 ? 0 : 25;
            targetCount = state[store];
        }

        if(release != 0)
        {
            System.out.println("Release");
            // This projectile starts and ends at start and uses kind 6, the other side's image and
            // otherFrom as both indices.
            this.projectiles.add(new Projectile(state[0], start, start, this.speed, 6, otherImage, otherWidth, otherHeight, otherFrom, otherFrom));
        }

        // The main move uses kind 0. The duration is read immediately after adding it, so
        // lastElement is this projectile.
        this.projectiles.add(new Projectile(state[0], start, end, this.speed, 0, image, width, height, from, to));
        double duration = ((Projectile)this.projectiles.lastElement()).getDuration();
        if(capture != 0)
        {
            System.out.println("Capture");
            Projectile captured;
            (captured = new Projectile(state[0], end, end, this.speed, 5, otherImage, otherWidth, otherHeight, otherTo, otherTo)).setElapsed(duration);
            this.projectiles.add(captured);
        }

        Projectile[] empty = new Projectile[0];
        Projectile[] emptyMoves = new Projectile[0];
        if(hitCount != 0)
        {
            Projectile[] emptyHits = new Projectile[0];
            // The n-th hit piece goes from slot n on the destination, using the other side's rows
            // (!first), to slot n + targetCount at target. If hitCount is 2 and targetCount is 1,
            // slots 1 and 2 move to slots 2 and 3. The owner is -state[0] and the kind is 1.
            for(int n = 1; n <= hitCount; ++n)
            {
                Point hitStart = this.pointAt(!first, move.getSecond(), n);
                Point hitEnd = this.pointAt(!first, target, n + targetCount);
                Projectile hit;
                (hit = new Projectile(-state[0], hitStart, hitEnd, this.speed, 1, otherImage, otherWidth, otherHeight, otherTo, store)).setElapsed(duration);
                this.projectiles.add(hit);
            }
        }

        // The array keeps the order in which the projectiles were added, so the main move comes
        // after a release and before any capture or hit pieces.
        Projectile[] result = new Projectile[this.projectiles.size()];

        for(int n = 0; n < result.length; ++n)
        {
            result[n] = (Projectile)this.projectiles.get(n);
        }

        return result;
    }

    /**
     * values and indices need at least two entries, and each value must be 0 to 6 to index the die
     * arrays. The doubling flag switches from die faces to the cube images and reverses the
     * direction of travel.
     */
    final Projectile[] buildDieMoves(int[] values, int[] indices, int[] state, int player, boolean doubling)
    {
        this.projectiles.removeAllElements();
        if(doubling)
        {
            Image image;
            Image image2;
            int width;
            int width2;
            int height;
            int height2;
            Point dicePoint;
            Point dicePoint2;
            // For a mover of 1, both projectiles use the same cube image, chosen by flipped, and
            // travel to dice spots 6 and 7. The other side uses the opposite image and spots 8 and
            // 9.
            if(state[0] == 1)
            {
                if(this.flipped)
                {
                    image = this.doubleCubeImage;
                }
                else
                {
                    image = this.doubleCubeAltImage;
                }

                if(this.flipped)
                {
                    image2 = this.doubleCubeImage;
                }
                else
                {
                    image2 = this.doubleCubeAltImage;
                }

                if(this.flipped)
                {
                    width = (int)(this.scale * (double)this.doubleCubeWidth);
                }
                else
                {
                    width = (int)(this.scale * (double)this.doubleCubeAltWidth);
                }

                if(this.flipped)
                {
                    width2 = (int)(this.scale * (double)this.doubleCubeWidth);
                }
                else
                {
                    width2 = (int)(this.scale * (double)this.doubleCubeAltWidth);
                }

                if(this.flipped)
                {
                    height = (int)(this.scale * (double)this.doubleCubeHeight);
                }
                else
                {
                    height = (int)(this.scale * (double)this.doubleCubeAltHeight);
                }

                if(this.flipped)
                {
                    height2 = (int)(this.scale * (double)this.doubleCubeHeight);
                }
                else
                {
                    height2 = (int)(this.scale * (double)this.doubleCubeAltHeight);
                }

                dicePoint = this.extraPoint(6);
                dicePoint2 = this.extraPoint(7);
            }
            else
            {
                if(this.flipped)
                {
                    image = this.doubleCubeAltImage;
                }
                else
                {
                    image = this.doubleCubeImage;
                }

                if(this.flipped)
                {
                    image2 = this.doubleCubeAltImage;
                }
                else
                {
                    image2 = this.doubleCubeImage;
                }

                if(this.flipped)
                {
                    width = (int)(this.scale * (double)this.doubleCubeAltWidth);
                }
                else
                {
                    width = (int)(this.scale * (double)this.doubleCubeWidth);
                }

                if(this.flipped)
                {
                    width2 = (int)(this.scale * (double)this.doubleCubeAltWidth);
                }
                else
                {
                    width2 = (int)(this.scale * (double)this.doubleCubeWidth);
                }

                if(this.flipped)
                {
                    height = (int)(this.scale * (double)this.doubleCubeAltHeight);
                }
                else
                {
                    height = (int)(this.scale * (double)this.doubleCubeHeight);
                }

                if(this.flipped)
                {
                    height2 = (int)(this.scale * (double)this.doubleCubeAltHeight);
                }
                else
                {
                    height2 = (int)(this.scale * (double)this.doubleCubeHeight);
                }

                dicePoint = this.extraPoint(8);
                dicePoint2 = this.extraPoint(9);
            }

            Point sidePoint;
            Point sidePoint2;
            // A player of 0 picks the side markers from state[0] (1 gives 10 and 11, anything else
            // 12 and 13). Otherwise, markers 10 and 11 are used only when player equals state[0].
            if(player == 0)
            {
                if(state[0] == 1)
                {
                    sidePoint = this.extraPoint(10);
                    sidePoint2 = this.extraPoint(11);
                }
                else
                {
                    sidePoint = this.extraPoint(12);
                    sidePoint2 = this.extraPoint(13);
                }
            }
            else if(player == state[0])
            {
                sidePoint = this.extraPoint(10);
                sidePoint2 = this.extraPoint(11);
            }
            else
            {
                sidePoint = this.extraPoint(12);
                sidePoint2 = this.extraPoint(13);
            }

            // In doubling mode both projectiles are kind 2 and fly from the side markers to the
            // dice spots. Both carry indices[0] and indices[1].
            this.projectiles.add(new Projectile(state[0], sidePoint, dicePoint, this.speed, 2, image, width, height, indices[0], indices[1]));
            this.projectiles.add(new Projectile(state[0], sidePoint2, dicePoint2, this.speed, 2, image2, width2, height2, indices[0], indices[1]));
        }
        else
        {
            Image image;
            Image image2;
            int width;
            int width2;
            int height;
            int height2;
            Point dicePoint;
            Point dicePoint2;
            // The face images are looked up by the rolled values, with the same flipped and mover
            // swap as the cube branch. For example, a mover of 1 with flipped false takes
            // dieFacesAlt[values[0]].
            if(state[0] == 1)
            {
                if(this.flipped)
                {
                    image = this.dieFaces[values[0]];
                }
                else
                {
                    image = this.dieFacesAlt[values[0]];
                }

                if(this.flipped)
                {
                    image2 = this.dieFaces[values[1]];
                }
                else
                {
                    image2 = this.dieFacesAlt[values[1]];
                }

                if(this.flipped)
                {
                    width = (int)(this.scale * (double)this.dieFaceWidths[values[0]]);
                }
                else
                {
                    width = (int)(this.scale * (double)this.dieFaceAltWidths[values[0]]);
                }

                if(this.flipped)
                {
                    width2 = (int)(this.scale * (double)this.dieFaceWidths[values[1]]);
                }
                else
                {
                    width2 = (int)(this.scale * (double)this.dieFaceAltWidths[values[1]]);
                }

                if(this.flipped)
                {
                    height = (int)(this.scale * (double)this.dieFaceHeights[values[0]]);
                }
                else
                {
                    height = (int)(this.scale * (double)this.dieFaceAltHeights[values[0]]);
                }

                if(this.flipped)
                {
                    height2 = (int)(this.scale * (double)this.dieFaceHeights[values[1]]);
                }
                else
                {
                    height2 = (int)(this.scale * (double)this.dieFaceAltHeights[values[1]]);
                }

                dicePoint = this.extraPoint(6);
                dicePoint2 = this.extraPoint(7);
            }
            else
            {
                if(this.flipped)
                {
                    image = this.dieFacesAlt[values[0]];
                }
                else
                {
                    image = this.dieFaces[values[0]];
                }

                if(this.flipped)
                {
                    image2 = this.dieFacesAlt[values[1]];
                }
                else
                {
                    image2 = this.dieFaces[values[1]];
                }

                if(this.flipped)
                {
                    width = (int)(this.scale * (double)this.dieFaceAltWidths[values[0]]);
                }
                else
                {
                    width = (int)(this.scale * (double)this.dieFaceWidths[values[0]]);
                }

                if(this.flipped)
                {
                    width2 = (int)(this.scale * (double)this.dieFaceAltWidths[values[1]]);
                }
                else
                {
                    width2 = (int)(this.scale * (double)this.dieFaceWidths[values[1]]);
                }

                if(this.flipped)
                {
                    height = (int)(this.scale * (double)this.dieFaceAltHeights[values[0]]);
                }
                else
                {
                    height = (int)(this.scale * (double)this.dieFaceHeights[values[0]]);
                }

                if(this.flipped)
                {
                    height2 = (int)(this.scale * (double)this.dieFaceAltHeights[values[1]]);
                }
                else
                {
                    height2 = (int)(this.scale * (double)this.dieFaceHeights[values[1]]);
                }

                dicePoint = this.extraPoint(8);
                dicePoint2 = this.extraPoint(9);
            }

            Point sidePoint;
            Point sidePoint2;
            if(player == 0)
            {
                if(state[0] == 1)
                {
                    sidePoint = this.extraPoint(10);
                    sidePoint2 = this.extraPoint(11);
                }
                else
                {
                    sidePoint = this.extraPoint(12);
                    sidePoint2 = this.extraPoint(13);
                }
            }
            else if(player == state[0])
            {
                sidePoint = this.extraPoint(10);
                sidePoint2 = this.extraPoint(11);
            }
            else
            {
                sidePoint = this.extraPoint(12);
                sidePoint2 = this.extraPoint(13);
            }

            // Without doubling the direction is reversed: kind 3 projectiles fly from the dice
            // spots to the side markers.
            this.projectiles.add(new Projectile(state[0], dicePoint, sidePoint, this.speed, 3, image, width, height, indices[0], indices[1]));
            this.projectiles.add(new Projectile(state[0], dicePoint2, sidePoint2, this.speed, 3, image2, width2, height2, indices[0], indices[1]));
        }

        Projectile[] result = new Projectile[this.projectiles.size()];

        for(int n = 0; n < result.length; ++n)
        {
            result[n] = (Projectile)this.projectiles.get(n);
        }

        return result;
    }

    /**
     * Only -1 clears the flag, so both 0 and 1 set flipped to true.
     */
    public final void setFlipped(int side)
    {
        this.flipped = side != -1;
    }

    /**
     * Returns the dark face image when flipped and the light one otherwise, the same choice
     * buildMoves makes for a mover of 1.
     */
    public final Image getPieceImage()
    {
        if(this.flipped)
        {
            return this.darkFaceImage;
        }
        else
        {
            return this.lightFaceImage;
        }
    }

    public final int getPieceWidth()
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.darkFaceWidth);
        }
        else
        {
            width = (int)(this.scale * (double)this.lightFaceWidth);
        }

        return width;
    }

    public final int getPieceHeight()
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.darkFaceHeight);
        }
        else
        {
            height = (int)(this.scale * (double)this.lightFaceHeight);
        }

        return height;
    }

    /**
     * Returns the opposite image to getPieceImage, and the two size getters below mirror it as
     * well.
     */
    public final Image getCapImage()
    {
        if(this.flipped)
        {
            return this.lightFaceImage;
        }
        else
        {
            return this.darkFaceImage;
        }
    }

    public final int getCapWidth()
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.lightFaceWidth);
        }
        else
        {
            width = (int)(this.scale * (double)this.darkFaceWidth);
        }

        return width;
    }

    public final int getCapHeight()
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.lightFaceHeight);
        }
        else
        {
            height = (int)(this.scale * (double)this.darkFaceHeight);
        }

        return height;
    }

    /**
     * The cube size comes from the same icon as cubePips[0], recorded by the constructor.
     */
    public final int getCubeWidth()
    {
        return (int)(this.scale * (double)this.cubeWidth);
    }

    public final int getCubeHeight()
    {
        return (int)(this.scale * (double)this.cubeHeight);
    }

    /**
     * When flipped, the light getters report the black image's size, and the dark getters below
     * report the white one's.
     */
    public final int getLightBarWidth()
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.blackBarWidth);
        }
        else
        {
            width = (int)(this.scale * (double)this.whiteBarWidth);
        }

        return width;
    }

    public final int getLightBarHeight()
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.blackBarHeight);
        }
        else
        {
            height = (int)(this.scale * (double)this.whiteBarHeight);
        }

        return height;
    }

    public final int getDarkBarWidth()
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.whiteBarWidth);
        }
        else
        {
            width = (int)(this.scale * (double)this.blackBarWidth);
        }

        return width;
    }

    public final int getDarkBarHeight()
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.whiteBarHeight);
        }
        else
        {
            height = (int)(this.scale * (double)this.blackBarHeight);
        }

        return height;
    }

    /**
     * When flipped this reads dieFaces, otherwise dieFacesAlt. value must be 0 to 6.
     */
    public final Image getDieFace(int value)
    {
        if(this.flipped)
        {
            return this.dieFaces[value];
        }
        else
        {
            return this.dieFacesAlt[value];
        }
    }

    public final int getDieFaceWidth(int value)
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.dieFaceWidths[value]);
        }
        else
        {
            width = (int)(this.scale * (double)this.dieFaceAltWidths[value]);
        }

        return width;
    }

    public final int getDieFaceHeight(int value)
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.dieFaceHeights[value]);
        }
        else
        {
            height = (int)(this.scale * (double)this.dieFaceAltHeights[value]);
        }

        return height;
    }

    /**
     * Returns the opposite set from getDieFace for the same flipped state, and the two size
     * getters below follow it.
     */
    public final Image getDieFaceAlt(int value)
    {
        if(this.flipped)
        {
            return this.dieFacesAlt[value];
        }
        else
        {
            return this.dieFaces[value];
        }
    }

    public final int getDieFaceAltWidth(int value)
    {
        int width;
        if(this.flipped)
        {
            width = (int)(this.scale * (double)this.dieFaceAltWidths[value]);
        }
        else
        {
            width = (int)(this.scale * (double)this.dieFaceWidths[value]);
        }

        return width;
    }

    public final int getDieFaceAltHeight(int value)
    {
        int height;
        if(this.flipped)
        {
            height = (int)(this.scale * (double)this.dieFaceAltHeights[value]);
        }
        else
        {
            height = (int)(this.scale * (double)this.dieFaceHeights[value]);
        }

        return height;
    }

    /**
     * Gives the scaled stack step. At scale 1.5, 25 becomes 37 after truncation.
     */
    public final int getSpacing()
    {
        return (int)((double)spacing * this.scale);
    }

    /**
     * These sizes change with the orientation last passed to layoutBoard, which copies one of the
     * four cap or piece sizes into fromWidth, fromHeight, toWidth and toHeight.
     */
    public final int getFromWidth()
    {
        return (int)(this.scale * (double)this.fromWidth);
    }

    public final int getFromHeight()
    {
        return (int)(this.scale * (double)this.fromHeight);
    }

    public final int getToWidth()
    {
        return (int)(this.scale * (double)this.toWidth);
    }

    public final int getToHeight()
    {
        return (int)(this.scale * (double)this.toHeight);
    }

    /**
     * Values above 64 use the last image. Otherwise the loop counts halvings while the rest is
     * above 1, which gives the floor of log2: 1 gives index 0, 8 gives 3, 64 gives 6 and 3 gives
     * 1. A value of 0 or a negative value gives 0.
     */
    public final Image getPipImage(int value)
    {
        if(value > 64)
        {
            return this.cubePips[6];
        }
        else
        {
            int index = 0;

            for(int rest = value; rest > 1; ++index)
            {
                rest /= 2;
            }

            return this.cubePips[index];
        }
    }

    /**
     * This uses the same index rule as getPipImage. The result is the raw icon size without scale,
     * and getPipHeight behaves the same way.
     */
    public final int getPipWidth(int value)
    {
        if(value > 64)
        {
            return this.cubePipWidths[6];
        }
        else
        {
            int index = 0;

            for(int rest = value; rest > 1; ++index)
            {
                rest /= 2;
            }

            return this.cubePipWidths[index];
        }
    }

    public final int getPipHeight(int value)
    {
        if(value > 64)
        {
            return this.cubePipHeights[6];
        }
        else
        {
            int index = 0;

            for(int rest = value; rest > 1; ++index)
            {
                rest /= 2;
            }

            return this.cubePipHeights[index];
        }
    }

    /**
     * These are the sizes of the reject and accept icons, scaled like the other getters.
     */
    public final int getBarAltWidth()
    {
        return (int)(this.scale * (double)this.barAltWidth);
    }

    public final int getBarAltHeight()
    {
        return (int)(this.scale * (double)this.barAltHeight);
    }

    public final int getBarWidth()
    {
        return (int)(this.scale * (double)this.barWidth);
    }

    public final int getBarHeight()
    {
        return (int)(this.scale * (double)this.barHeight);
    }

    /**
     * Projectile.scale is static, so this call also changes the scale seen by every Projectile,
     * including those built from another BoardMetrics instance.
     */
    public final void setScale(double newScale)
    {
        this.scale = newScale;
        Projectile.scale = newScale;
    }

    public final double getScale()
    {
        return this.scale;
    }
}
