/*
 * Shows a read-only summary of one match's settings in a small window with an Ok button. The
 * constructor builds every label, checkbox and field once and disables the inputs, so the user can
 * look but not change anything. showState then fills those widgets from a MatchInfo, rebuilds the
 * options panel to suit the game type, and centers and shows the window. The same component
 * instances are reused on every call, so one dialog can be shown again and again; actionPerformed
 * only hides it.
 */
package board.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import board.data.LayoutUtil;
import board.data.MatchInfo;

public final class GameInfoDialog extends ParentBoundFrame implements ActionListener {

    private JPanel buttonPanel,
            mainPanel,
            statsPanel;

    private JButton okButton;

    /**
     * Created with the object and rebuilt on each showState call; mainPanel puts it in its second
     * row with BOTH fill, so it takes the window's spare space.
     */
    private JPanel optionsPanel = new JPanel(new GridBagLayout());

    private JLabel gameLabel;

    /**
     * Display-only, like every checkbox here: disabled in the constructor and set only by
     * showState.
     */
    private JCheckBox affectRatingBox;
    private JCheckBox moneyGameBox;

    private JTextField matchLengthField;

    private JLabel affectRatingLabel,
            moneyGameLabel,
            matchLengthLabel,
            pointsLabel,
            spacerLabel;

    /**
     * Flags shown when the game type is 0, each read from one of options indices 0 to 4.
     */
    private JCheckBox vasaRulesBox,
            easyReentrantBox,
            doubleSixBox,
            oneDieBox,
            onlyJanBox;

    private JLabel vasaRulesLabel,
            easyReentrantLabel,
            doubleSixLabel,
            oneDieLabel,
            onlyJanLabel;

    /**
     * Flags shown when the game type is 1, each read from one of options indices 0 to 5.
     */
    private JCheckBox crawfordBox,
            jacobyBox,
            beaversBox,
            egyptianBox,
            automaticDoublesBox,
            doublingCubeBox;

    private JLabel crawfordLabel,
            jacobyLabel,
            beaversLabel,
            egyptianLabel,
            automaticDoublesLabel,
            doublingCubeLabel;

    public GameInfoDialog(JComponent parent) {

        super(parent, "Game Information");

        // Ok button
        okButton = new JButton("Ok");
        // The dialog handles its own click; actionPerformed checks the event source against this
        // button.
        okButton.addActionListener(this);

        buttonPanel = new JPanel(new GridLayout(1, 1, 5, 0));
        buttonPanel.add(okButton);

        gameLabel = new JLabel("Boardgame");

        // General
        affectRatingBox = new JCheckBox();
        // A disabled box still shows whether it is ticked but cannot be toggled, and nothing here
        // reads the boxes back.
        affectRatingBox.setEnabled(false);
        affectRatingLabel = new JLabel("Affect Rating");

        // Three columns wide and right-aligned for a short number; it is both non-editable and
        // disabled, so it only displays the length.
        matchLengthField = new JTextField(3);
        matchLengthField.setHorizontalAlignment(SwingConstants.RIGHT);
        matchLengthField.setEditable(false);
        matchLengthField.setEnabled(false);
        matchLengthLabel = new JLabel("Match Length");

        moneyGameBox = new JCheckBox();
        moneyGameBox.setEnabled(false);
        moneyGameLabel = new JLabel("Money Game");

        pointsLabel = new JLabel("Points");

        // A single space gives the last row of optionsPanel a real component; showState places it
        // below the rules with VERTICAL fill so the rows above stay at the top.
        spacerLabel = new JLabel(" ");

        // Game-specific rules
        vasaRulesBox = new JCheckBox();
        vasaRulesBox.setEnabled(false);
        vasaRulesLabel = new JLabel("Vasa Competition Rules");

        easyReentrantBox = new JCheckBox();
        easyReentrantBox.setEnabled(false);
        easyReentrantLabel = new JLabel("Easy Re-entrant Rule");

        doubleSixBox = new JCheckBox();
        doubleSixBox.setEnabled(false);
        doubleSixLabel = new JLabel("Double Six Rule");

        oneDieBox = new JCheckBox();
        oneDieBox.setEnabled(false);
        oneDieLabel = new JLabel("One Die Rule");

        onlyJanBox = new JCheckBox();
        onlyJanBox.setEnabled(false);
        onlyJanLabel = new JLabel("Only Jan victories");

        // Doubling rules
        crawfordBox = new JCheckBox();
        crawfordBox.setEnabled(false);
        crawfordLabel = new JLabel("Crawford Rule");
        jacobyBox = new JCheckBox();
        jacobyBox.setEnabled(false);
        jacobyLabel = new JLabel("Jacoby Rule");
        beaversBox = new JCheckBox();
        beaversBox.setEnabled(false);
        beaversLabel = new JLabel("Beavers");
        automaticDoublesBox = new JCheckBox();
        automaticDoublesBox.setEnabled(false);
        automaticDoublesLabel = new JLabel("Automatic Doubles");
        egyptianBox = new JCheckBox();
        egyptianBox.setEnabled(false);
        egyptianLabel = new JLabel("Egyptian Rule");
        doublingCubeBox = new JCheckBox();
        doublingCubeBox.setEnabled(false);
        doublingCubeLabel = new JLabel("Doubling Cube");

        statsPanel = new JPanel(new GridBagLayout());
        statsPanel.setBorder(BorderFactory.createEtchedBorder());

        // Row 0 holds the length label, the unit label and the length field. Row 1 puts the rating
        // label and box in columns 0 and 2, leaving column 1 empty so the box lines up under the
        // field.
        LayoutUtil.addToGrid(statsPanel, matchLengthLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 5, 5, 0, 5);
        LayoutUtil.addToGrid(statsPanel, pointsLabel, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 0, 5);
        LayoutUtil.addToGrid(statsPanel, matchLengthField, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 5, 5, 0, 10);
        LayoutUtil.addToGrid(statsPanel, affectRatingLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 0, 5, 5, 5);
        LayoutUtil.addToGrid(statsPanel, affectRatingBox, 2, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 0, 5, 5, 5);

        mainPanel = new JPanel(new GridBagLayout());

        // Four rows from top to bottom: game name, options, stats, buttons.
        LayoutUtil.addToGrid(mainPanel, gameLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 5, 5, 5, 5);
        LayoutUtil.addToGrid(mainPanel, optionsPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 0, 5, 5, 5);
        LayoutUtil.addToGrid(mainPanel, statsPanel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1, 0, 0, 5, 5, 5);
        LayoutUtil.addToGrid(mainPanel, buttonPanel, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0, 0, 5, 5, 5, 5);

        getContentPane().add(mainPanel);

        // Fixed window size; the panels are laid out to fit inside it.
        setSize(255, 320);
    }

    /**
     * Expects getOptions() to have at least 5 entries for game type 0, 6 for type 1 and 1 for any
     * other type; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public final void showState(MatchInfo currentGame) {

        gameLabel.setText(LayoutUtil.getGameName(currentGame.getGameType()));

        switch (currentGame.getGameType()) {

            case 0:
                // The panel and its widgets outlive each call, so the rows for the previous game
                // type must be removed before this type's rows are added.
                optionsPanel.removeAll();

                // An option counts as on only when its value is exactly 1; any other value leaves
                // the box clear.
                vasaRulesBox.setSelected(currentGame.getOptions()[0] == 1);
                easyReentrantBox.setSelected(currentGame.getOptions()[1] == 1);
                doubleSixBox.setSelected(currentGame.getOptions()[2] == 1);
                oneDieBox.setSelected(currentGame.getOptions()[3] == 1);
                onlyJanBox.setSelected(currentGame.getOptions()[4] == 1);
                // Here the money-game box depends on match length, not on options: length 0 shows
                // "0" in the field with Money Game ticked, and length 7 leaves it clear.
                moneyGameBox.setSelected(currentGame.getMatchLength() == 0);

                matchLengthField.setText(String.valueOf(currentGame.getMatchLength()));
                affectRatingBox.setSelected(currentGame.isRated());
                // Unit 0 reads Points; any other value reads Games.
                pointsLabel.setText((currentGame.getLengthUnit() == 0 ? "Points" : "Games"));

                optionsPanel.setBorder(BorderFactory.createEtchedBorder());

                LayoutUtil.addToGrid(optionsPanel, vasaRulesLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, vasaRulesBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, easyReentrantLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, easyReentrantBox, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                // Row order differs from index order: One Die (index 3) sits in row 2, above
                // Double Six (index 2) in row 3.
                LayoutUtil.addToGrid(optionsPanel, oneDieLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, oneDieBox, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, doubleSixLabel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, doubleSixBox, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, onlyJanLabel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, onlyJanBox, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, moneyGameLabel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, moneyGameBox, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                // Last row, so any extra height goes below the rule rows instead of spreading them
                // apart.
                LayoutUtil.addToGrid(optionsPanel, spacerLabel, 0, 6, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0, 1, 0, 5, 0, 5);

                // The children changed after the panel may already have been drawn, so it is asked
                // to redraw.
                optionsPanel.repaint();
                break;

            case 1:
                optionsPanel.removeAll();

                crawfordBox.setSelected(currentGame.getOptions()[0] == 1);
                // For this type money game is again derived from match length; its row is inserted
                // at row 1, between Crawford and Jacoby, and the other rows follow index order.
                moneyGameBox.setSelected(currentGame.getMatchLength() == 0);
                jacobyBox.setSelected(currentGame.getOptions()[1] == 1);
                beaversBox.setSelected(currentGame.getOptions()[2] == 1);
                automaticDoublesBox.setSelected(currentGame.getOptions()[3] == 1);
                egyptianBox.setSelected(currentGame.getOptions()[4] == 1);
                doublingCubeBox.setSelected(currentGame.getOptions()[5] == 1);

                matchLengthField.setText(String.valueOf(currentGame.getMatchLength()));
                affectRatingBox.setSelected(currentGame.isRated());
                pointsLabel.setText((currentGame.getLengthUnit() == 0 ? "Points" : "Games"));

                optionsPanel.setBorder(BorderFactory.createEtchedBorder());

                LayoutUtil.addToGrid(optionsPanel, crawfordLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, crawfordBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, moneyGameLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, moneyGameBox, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, jacobyLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, jacobyBox, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, beaversLabel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, beaversBox, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, automaticDoublesLabel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, automaticDoublesBox, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, egyptianLabel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, egyptianBox, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, doublingCubeLabel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 0, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, doublingCubeBox, 1, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 0, 5, 0, 5);
                // The spacer moves down to row 7 because this type has one more rule row than type
                // 0.
                LayoutUtil.addToGrid(optionsPanel, spacerLabel, 0, 7, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0, 1, 0, 5, 0, 5);

                optionsPanel.repaint();
                break;

            default:
                matchLengthField.setText(String.valueOf(currentGame.getMatchLength()));
                affectRatingBox.setSelected(currentGame.isRated());
                // For any other game type money game comes from options[0] rather than from match
                // length, and it is the only flag listed.
                moneyGameBox.setSelected(currentGame.getOptions()[0] == 1);
                pointsLabel.setText((currentGame.getLengthUnit() == 0 ? "Points" : "Games"));

                optionsPanel.removeAll();

                LayoutUtil.addToGrid(optionsPanel, moneyGameLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, moneyGameBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0, 0, 5, 5, 0, 5);
                LayoutUtil.addToGrid(optionsPanel, spacerLabel, 0, 1, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0, 1, 0, 5, 0, 5);

                optionsPanel.repaint();
        }

        // Centering runs on every call, before showing, so the dialog appears over the parent's
        // current position.
        this.centerOnParent();
        this.setVisible(true);
    }

    public final void actionPerformed(ActionEvent event) {

        if (event.getSource().equals(okButton)) {
            // Hidden, not disposed, so a later showState can reuse the same dialog.
            this.setVisible(false);
        }
    }
}
