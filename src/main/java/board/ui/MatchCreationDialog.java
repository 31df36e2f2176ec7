/*
 * Builds a Swing form for picking one of three game types and its rules, then encodes the choices
 * as a space-separated match command. showInvite and showNewMatch both return the form to the
 * first game type and its defaults before showing it. Ok or Cancel stores a result, hides the
 * frame and fires a closed event, after which the getters report the outcome. Changing the game
 * type rebuilds the one shared settings panel, while the match length, Points/Games and rating
 * rows stay in place. Because setSelected on a listened box fires itemStateChanged, reset steps
 * must run in a set order.
 */
package board.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.InternalFrameEvent;

import board.data.LayoutUtil;
import board.data.PlayerInfo2;

/**
 * Creation of match windows
 */
public final class MatchCreationDialog extends ParentBoundFrame implements ActionListener, ItemListener {
   /**
    * Empty for a plain new match; showInvite sets it to the invited player's name and showNewMatch
    * clears it again, so it reflects only the latest show call.
    */
   private String inviteeName = "";

   /**
    * Holds 0 until Ok or Cancel is pressed and is not cleared by display, so a reopened dialog
    * still reports the previous outcome until a button sets it again.
    */
   private int result;

   private JPanel mainPanel;

   /**
    * Built once and emptied with removeAll before every rebuild; resetLayout and the game-type
    * branch of itemStateChanged refill it with the rule rows of the current game.
    */
   private JPanel settingsPanel = new JPanel(new GridBagLayout());

   private JButton okButton;

   private JButton cancelButton;

   private JButton resetButton;

   private JPanel buttonPanel;

   private JComboBox gameTypeBox;

   private JLabel gameLabel;

   private JPanel optionsPanel;

   private JLabel matchLengthLabel;

   private JLabel affectRatingLabel;

   private JLabel moneyGameLabel;

   private JCheckBox affectRatingBox;

   private JCheckBox moneyGameBox;

   /**
    * Disabled while Money Game is ticked, and getMatchCommand then sends 0 instead of its value,
    * except for Variants, which always send the spinner value.
    */
   private NumericSpinner matchLengthSpinner;

   private JCheckBox gamesBox;

   private JCheckBox pointsBox;

   /**
    * Puts the Points and Games check boxes in one ButtonGroup, so ticking one unticks the other;
    * getMatchCommand encodes Points as 0 and Games as 1.
    */
   private ButtonGroup matchTypeGroup;

   private JLabel spacerLabel;

   private JCheckBox vasaRulesBox;

   private JCheckBox easyReentrantBox;

   private JCheckBox doubleSixBox;

   private JCheckBox oneDieBox;

   private JCheckBox onlyJanBox;

   private JLabel vasaRulesLabel;

   private JLabel easyReentrantLabel;

   private JLabel doubleSixLabel;

   private JLabel oneDieLabel;

   private JLabel onlyJanLabel;

   private JCheckBox crawfordBox;

   private JCheckBox jacobyBox;

   private JCheckBox beaversBox;

   private JCheckBox egyptianBox;

   private JCheckBox automaticDoublesBox;

   private JCheckBox doublingCubeBox;

   private JLabel crawfordLabel;

   private JLabel jacobyLabel;

   private JLabel beaversLabel;

   private JLabel egyptianLabel;

   private JLabel automaticDoublesLabel;

   private JLabel doublingCubeLabel;

   private JRadioButton plakotoButton;

   private JRadioButton deadgammonButton;

   private JRadioButton longgammonButton;

   private JRadioButton nackgammonButton;

   private JRadioButton hypergammonButton;

   private JRadioButton moultezimButton;

   private JRadioButton eliminationButton;

   /**
    * Allows at most one variant at a time; Hypergammon starts selected and getMatchCommand tests
    * the buttons in a fixed order.
    */
   private ButtonGroup variantGroup;

   /**
    * Builds the match creation form
    */
   public MatchCreationDialog(final JComponent parent) {
      super(parent, "Match Creation");
      okButton = new JButton("Ok");
      cancelButton = new JButton("Cancel");
      resetButton = new JButton("Reset");
      okButton.addActionListener(this);
      cancelButton.addActionListener(this);
      resetButton.addActionListener(this);
      // One row of three equal cells with a 5 pixel horizontal gap, ordered Ok, Reset, Cancel.
      buttonPanel = new JPanel(new GridLayout(1, 3, 5, 0));
      buttonPanel.add(okButton);
      buttonPanel.add(resetButton);
      buttonPanel.add(cancelButton);

      // The first entry comes from LayoutUtil.getGameName(0), and display, the Reset button and
      // itemStateChanged compare against that same call; getMatchCommand switches on the index, so
      // index 0 is this entry.
      gameTypeBox = new JComboBox(new Object[] { LayoutUtil.getGameName(0), "Backgammon", "Variants" });
      gameTypeBox
            .setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, UIManager.getLookAndFeelDefaults().getColor("controlHighlight"),
                  UIManager.getLookAndFeelDefaults().getColor("controlLtHighlight"), UIManager.getLookAndFeelDefaults().getColor(
                        "controlShadow"), UIManager.getLookAndFeelDefaults().getColor("controlDkShadow")));
      gameTypeBox.setMaximumRowCount(gameTypeBox.getItemCount());
      // The listener is attached before the next line, but a JComboBox built from an array already
      // selects its first entry, so selecting that same entry again causes no change and fires no
      // item event.
      gameTypeBox.addItemListener(this);
      gameTypeBox.setSelectedItem(LayoutUtil.getGameName(0));
      gameLabel = new JLabel("Game");

      affectRatingBox = new JCheckBox();
      affectRatingLabel = new JLabel("Affect Rating");
      matchLengthSpinner = new NumericSpinner(3, 1, 100);
      matchLengthLabel = new JLabel("Match Length");
      moneyGameBox = new JCheckBox();
      moneyGameBox.addItemListener(this);
      moneyGameLabel = new JLabel("Money Game");

      // Games starts unticked and Points ticked here, but resetLayout, which the constructor runs
      // last, reverses both so the first game opens with Games chosen.
      gamesBox = new JCheckBox("Games", false);
      pointsBox = new JCheckBox("Points", true);
      matchTypeGroup = new ButtonGroup();
      matchTypeGroup.add(gamesBox);
      matchTypeGroup.add(pointsBox);

      spacerLabel = new JLabel(" ");

      vasaRulesBox = new JCheckBox();
      // Toggling Vasa rules drives the Easy Re-entrant box through itemStateChanged; the first
      // select in resetLayout fires it, leaving Easy Re-entrant ticked and locked.
      vasaRulesBox.addItemListener(this);
      vasaRulesLabel = new JLabel("Vasa Competition Rules");
      easyReentrantBox = new JCheckBox();
      easyReentrantLabel = new JLabel("Easy Re-entrant Rule");
      doubleSixBox = new JCheckBox();
      doubleSixLabel = new JLabel("Double Six Rule");
      oneDieBox = new JCheckBox();
      oneDieLabel = new JLabel("One Die Rule");
      // The One Die row starts disabled, and the Vasa handler ends by disabling it again, so after
      // each reset it is sent as 0.
      oneDieBox.setEnabled(false);
      oneDieLabel.setEnabled(false);
      onlyJanBox = new JCheckBox();
      onlyJanLabel = new JLabel("Only Jan Victories");
      crawfordBox = new JCheckBox();
      crawfordLabel = new JLabel("Crawford Rule");
      jacobyBox = new JCheckBox();
      jacobyLabel = new JLabel("Jacoby Rule");
      beaversBox = new JCheckBox();
      beaversLabel = new JLabel("Beavers");
      automaticDoublesBox = new JCheckBox();
      automaticDoublesLabel = new JLabel("Automatic Doubles");
      egyptianBox = new JCheckBox();
      egyptianLabel = new JLabel("Egyptian Rule");
      doublingCubeBox = new JCheckBox();
      // Toggling the cube recomputes which of Crawford, Jacoby, Beavers and Automatic Doubles are
      // usable, and clears all four.
      doublingCubeBox.addItemListener(this);
      doublingCubeLabel = new JLabel("Doubling Cube");
      // Hypergammon is created selected, and the Variants branch selects it again each time that
      // game is picked.
      hypergammonButton = new JRadioButton("Hypergammon", true);
      nackgammonButton = new JRadioButton("Nackgammon");
      deadgammonButton = new JRadioButton("Deadgammon");
      longgammonButton = new JRadioButton("Longgammon");
      plakotoButton = new JRadioButton("Plakoto");
      moultezimButton = new JRadioButton("Moultezim");
      eliminationButton = new JRadioButton("Elimination");
      variantGroup = new ButtonGroup();
      variantGroup.add(hypergammonButton);
      variantGroup.add(nackgammonButton);
      variantGroup.add(deadgammonButton);
      variantGroup.add(longgammonButton);
      variantGroup.add(moultezimButton);
      variantGroup.add(plakotoButton);
      variantGroup.add(eliminationButton);

      // The options panel is laid out once here and shared by all game types; game changes only
      // enable, disable or set its controls.
      optionsPanel = new JPanel(new GridBagLayout());
      optionsPanel.setBorder(BorderFactory.createEtchedBorder());
      LayoutUtil.addToGrid(optionsPanel, matchLengthLabel, 0, 0, 1, 2, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0,
            0.0, 5, 5, 0, 5);
      LayoutUtil.addToGrid(optionsPanel, pointsBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST, 1.0, 0.0, 0, 0, 0, 0);
      LayoutUtil.addToGrid(optionsPanel, gamesBox, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 0, 0, 0);
      LayoutUtil.addToGrid(optionsPanel, matchLengthSpinner, 2, 0, 1, 2, GridBagConstraints.NONE, GridBagConstraints.CENTER, 0.0, 0.0, 5, 5,
            0, 10);
      LayoutUtil.addToGrid(optionsPanel, affectRatingLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);
      LayoutUtil.addToGrid(optionsPanel, affectRatingBox, 1, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0.0, 0.0, 0, 5, 5,
            5);

      mainPanel = new JPanel(new GridBagLayout());
      LayoutUtil.addToGrid(mainPanel, gameLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 5);
      LayoutUtil.addToGrid(mainPanel, gameTypeBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 0, 5, 5);
      // The settings panel is the only part of the main panel whose contents change; it is placed
      // with BOTH fill so it takes the spare space as its rows differ.
      LayoutUtil.addToGrid(mainPanel, settingsPanel, 0, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 5, 5, 5);
      LayoutUtil.addToGrid(mainPanel, optionsPanel, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 5, 5, 5);
      LayoutUtil.addToGrid(mainPanel, buttonPanel, 0, 3, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0, 5, 5, 5, 5);
      getContentPane().add(mainPanel);
      // resetLayout runs only after every box exists, since its setSelected calls fire the
      // listeners registered above and the first game's rows must be in place before first
      // display.
      setSize(250, 355);
      resetLayout();
   }

   /**
    * Show an invite dialog for the preconfigured input
    */
   public void showInvite(final PlayerInfo2 info) {
      setTitle("Invite " + info.getName());
      inviteeName = info.getName();
      display();
   }

   /**
    * Display a Create Match dialog
    */
   public void showNewMatch() {
      setTitle("Match Creation");
      inviteeName = "";
      display();
   }

   /**
    * Shared by both show methods. If another game was selected, the combo box fires item events
    * that already rebuild the panel; the explicit resetLayout covers the case where the first game
    * was already selected and no event fires.
    */
   private void display() {
      gameTypeBox.setSelectedItem(LayoutUtil.getGameName(0));
      resetLayout();
      centerOnParent();
      setVisible(true);
   }

   /**
    * Get the match command string for the selected game and options
    */
   public String getMatchCommand() {
      // The first three cases each build eleven space-separated fields: the length, a game word,
      // then flags written as 1 or 0.
      switch (gameTypeBox.getSelectedIndex()) {
      // With the defaults from resetLayout (length 3, Affect Rating, Games, Vasa and Easy
      // Re-entrant ticked) this yields "3 boardgame 1 1 1 1 0 0 0 0 0"; a ticked Money Game turns
      // the first field into 0.
      case 0:
         // $n boardgame $ar $ps $bt $rer $ds $od $oj 0 0
         return (moneyGameBox.isSelected() ? 0 : matchLengthSpinner.getValue()) + " boardgame " + (affectRatingBox.isSelected() ? 1 : 0)
               + " " + (pointsBox.isSelected() ? 0 : 1) + " " + (vasaRulesBox.isSelected() ? 1 : 0) + " " + (easyReentrantBox.isSelected() ? 1 : 0) + " "
               + (doubleSixBox.isSelected() ? 1 : 0) + " " + (oneDieBox.isSelected() ? 1 : 0) + " " + (onlyJanBox.isSelected() ? 1 : 0) + " 0 0";
      // Right after switching to Backgammon the defaults give "3 backgammon 0 0 1 0 0 0 0 1 0":
      // rating off, Points chosen, Crawford and Doubling Cube on.
      case 1:
         // $n backgammon $ar $ps $cr $jacoby $beavers $automatic $egyptian
         // $doublecube 0
         return (moneyGameBox.isSelected() ? 0 : matchLengthSpinner.getValue()) + " backgammon " + (affectRatingBox.isSelected() ? 1 : 0) + " "
               + (pointsBox.isSelected() ? 0 : 1) + " " + (crawfordBox.isSelected() ? 1 : 0) + " " + (jacobyBox.isSelected() ? 1 : 0) + " "
               + (beaversBox.isSelected() ? 1 : 0) + " " + (automaticDoublesBox.isSelected() ? 1 : 0) + " " + (egyptianBox.isSelected() ? 1 : 0)
               + " " + (doublingCubeBox.isSelected() ? 1 : 0) + " 0";
      // Money Game and rating are not read here, so the raw spinner value is sent; after
      // switching, the defaults give "1 hypergammon 0 0 0 0 0 0 0 0 0", and the chain falls back
      // to hypergammon if no variant button is selected.
      case 2:
         // $n $variant $ps 0 0 0 0 0 0 0 0
         return matchLengthSpinner.getValue()
               + (hypergammonButton.isSelected() ? " hypergammon" : nackgammonButton.isSelected() ? " nackgammon" : deadgammonButton.isSelected() ? " deadgammon"
                     : longgammonButton.isSelected() ? " longgammon" : plakotoButton.isSelected() ? " plakoto" : moultezimButton.isSelected() ? " moultezim"
                           : eliminationButton.isSelected() ? " elimination" : " hypergammon") + " " + (pointsBox.isSelected() ? 0 : 1) + " 0 0 0 0 0 0 0 0";
      // Reached only for an index outside 0 to 2, such as -1 when the combo box has no selection.
      default:
         // $n boardgame $ar $bt 0 0 0 0 0 0 0 0 0
         return (moneyGameBox.isSelected() ? 0 : matchLengthSpinner.getValue()) + " boardgame " + (affectRatingBox.isSelected() ? 1 : 0) + " "
               + (vasaRulesBox.isSelected() ? 1 : 0) + " 0" + " 0 0 0 0 0 0 0 0";
      }
   }

   /**
    * Get the result of the dialog: 1 after Ok, 0 after Cancel
    */
   public int getResult() {
      return result;
   }

   /**
    * Get the name of the invitee, reflection of the clicked PlayerInfo2 object
    */
   public String getInviteeName() {
      return inviteeName;
   }

   /**
    * Restores the first game's defaults and rebuilds the settings panel with its rule rows, then a
    * spacer; it is run from the constructor, display, Reset and the game handler.
    */
   private void resetLayout() {
      settingsPanel.removeAll();
      // If Vasa was off, this select fires the Vasa handler, which ticks and locks Easy
      // Re-entrant; the next line ticks it in any case.
      vasaRulesBox.setSelected(true);
      easyReentrantBox.setSelected(true);
      doubleSixBox.setSelected(false);
      oneDieBox.setSelected(false);
      moneyGameBox.setSelected(false);
      onlyJanBox.setSelected(false);
      matchLengthSpinner.setValue(3);
      // Re-enables the rating row that the Backgammon and Variants branches disable.
      affectRatingLabel.setEnabled(true);
      // Ticked only after Money Game is reset above, because unticking Money Game fires its
      // handler, which clears this box.
      affectRatingBox.setSelected(true);
      affectRatingBox.setEnabled(true);
      // Games is also re-enabled because the Backgammon and Variants branches disable it.
      pointsBox.setSelected(false);
      gamesBox.setSelected(true);
      gamesBox.setEnabled(true);
      // The border is set on every rebuild here and for Backgammon; the Variants branch sets none
      // and keeps the last one.
      settingsPanel.setBorder(BorderFactory.createEtchedBorder());
      LayoutUtil.addToGrid(settingsPanel, vasaRulesLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 0, 5);
      LayoutUtil.addToGrid(settingsPanel, vasaRulesBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 5, 5, 0, 5);
      LayoutUtil.addToGrid(settingsPanel, easyReentrantLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5,
            0, 5);
      LayoutUtil.addToGrid(settingsPanel, easyReentrantBox, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0,
            5);
      LayoutUtil.addToGrid(settingsPanel, oneDieLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
      LayoutUtil
            .addToGrid(settingsPanel, oneDieBox, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
      LayoutUtil.addToGrid(settingsPanel, doubleSixLabel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0,
            5);
      LayoutUtil.addToGrid(settingsPanel, doubleSixBox, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5,
            0, 5);
      LayoutUtil.addToGrid(settingsPanel, onlyJanLabel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
      LayoutUtil
            .addToGrid(settingsPanel, onlyJanBox, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);

      // Money Game sits in the settings panel rather than the options panel, so it appears for the
      // first game and Backgammon but is removed for Variants.
      LayoutUtil.addToGrid(settingsPanel, moneyGameLabel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5,
            0, 5);
      LayoutUtil.addToGrid(settingsPanel, moneyGameBox, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5,
            0, 5);

      // The spacer row comes last with VERTICAL fill so it takes the leftover height and keeps the
      // rule rows at the top.
      LayoutUtil.addToGrid(settingsPanel, spacerLabel, 0, 6, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 5, 0, 5);
      // Only repaints; itemStateChanged follows each of its rebuilds with validate.
      settingsPanel.repaint();
   }

   /**
    * ActionListener interface
    */
   @Override
   public void actionPerformed(final ActionEvent evt) {
      // The result is set before hiding and firing the closed event so code handling that event
      // can already read it through getResult.
      if (evt.getSource().equals(okButton)) {
         result = 1;
         setVisible(false);
         fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
      } else if (evt.getSource().equals(cancelButton)) {
         result = 0;
         setVisible(false);
         fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
      } else if (evt.getSource().equals(resetButton)) {
         // As in display, resetLayout runs even when the selection did not change and the game
         // handler was not fired.
         gameTypeBox.setSelectedItem(LayoutUtil.getGameName(0));
         resetLayout();
      }
   }

   /**
    * ItemListener interface
    */
   @Override
   public void itemStateChanged(final ItemEvent evt) {
      // The handler ignores getStateChange, so a game change, which fires both a deselect and a
      // select event, runs the matching branch twice; each run reads the current selection and
      // rebuilds the same panel.
      if (evt.getSource().equals(gameTypeBox)) {
         if (((String) gameTypeBox.getSelectedItem()).equals(LayoutUtil.getGameName(0))) {
            resetLayout();
         } else if (((String) gameTypeBox.getSelectedItem()).equals("Backgammon")) {
            settingsPanel.removeAll();
            // Money Game is unticked before Affect Rating is cleared and the cube is ticked before
            // Crawford, since the Money Game and cube handlers these calls can fire clear those
            // boxes.
            moneyGameBox.setSelected(false);
            egyptianBox.setSelected(false);
            doublingCubeBox.setSelected(true);
            crawfordBox.setSelected(true);
            matchLengthSpinner.setValue(3);
            affectRatingBox.setSelected(false);
            // Rating cannot be set for Backgammon, and Points becomes the only choice because
            // Games is unticked and disabled.
            affectRatingBox.setEnabled(false);
            affectRatingLabel.setEnabled(false);
            pointsBox.setSelected(true);
            gamesBox.setSelected(false);
            gamesBox.setEnabled(false);
            settingsPanel.setBorder(BorderFactory.createEtchedBorder());
            LayoutUtil.addToGrid(settingsPanel, crawfordLabel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, crawfordBox, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 5, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, moneyGameLabel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, moneyGameBox, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, jacobyLabel, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, jacobyBox, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, beaversLabel, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, beaversBox, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, automaticDoublesLabel, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, automaticDoublesBox, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, egyptianLabel, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, egyptianBox, 1, 5, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, doublingCubeLabel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, doublingCubeBox, 1, 6, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHEAST, 0.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, spacerLabel, 0, 7, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 5, 0, 5);
            settingsPanel.repaint();
         } else if (((String) gameTypeBox.getSelectedItem()).equals("Variants")) {
            // Variants leave Money Game and the cube untouched but re-enable the match length,
            // which a ticked Money Game may have disabled; the spinner restarts at 1.
            hypergammonButton.setSelected(true);
            matchLengthLabel.setEnabled(true);
            matchLengthSpinner.setValue(1);
            matchLengthSpinner.setEnabled(true);
            affectRatingBox.setSelected(false);
            affectRatingBox.setEnabled(false);
            affectRatingLabel.setEnabled(false);
            pointsBox.setSelected(true);
            gamesBox.setSelected(false);
            gamesBox.setEnabled(false);
            settingsPanel.removeAll();
            LayoutUtil.addToGrid(settingsPanel, hypergammonButton, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 5, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, nackgammonButton, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, deadgammonButton, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, longgammonButton, 0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, plakotoButton, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, moultezimButton, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, eliminationButton, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 0.0, 0, 5, 0, 5);
            LayoutUtil.addToGrid(settingsPanel, spacerLabel, 0, 7, 1, 1, GridBagConstraints.VERTICAL, GridBagConstraints.NORTHWEST, 0.0, 1.0, 0, 5, 0, 5);
            settingsPanel.repaint();
         }
         // Lays out the rows just added; the return ends handling since the source is already
         // known.
         settingsPanel.validate();
         return;
      }
      if (evt.getSource().equals(moneyGameBox)) {
         // Jacoby, Beavers and Automatic Doubles are usable only in a money game with the cube,
         // Crawford only in a match with the cube. Example: cube on and Money Game ticked enables
         // Jacoby, Beavers and Automatic Doubles and disables Crawford and the length spinner.
         jacobyBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         beaversBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         automaticDoublesBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         crawfordBox.setEnabled(doublingCubeBox.isSelected() && !moneyGameBox.isSelected());
         matchLengthSpinner.setEnabled(!moneyGameBox.isSelected());
         // Affect Rating is offered only for the first game type (index 0) and only when it is not
         // a money game.
         affectRatingBox.setEnabled(!moneyGameBox.isSelected() && gameTypeBox.getSelectedIndex() == 0);
         jacobyLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         beaversLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         automaticDoublesLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         crawfordLabel.setEnabled(doublingCubeBox.isSelected() && !moneyGameBox.isSelected());
         matchLengthLabel.setEnabled(!moneyGameBox.isSelected());
         affectRatingLabel.setEnabled(!moneyGameBox.isSelected() && gameTypeBox.getSelectedIndex() == 0);
         // All five dependent boxes are cleared on either toggle direction, so no option chosen
         // under the previous mode is sent.
         jacobyBox.setSelected(false);
         beaversBox.setSelected(false);
         automaticDoublesBox.setSelected(false);
         affectRatingBox.setSelected(false);
         crawfordBox.setSelected(false);
      } else if (evt.getSource().equals(doublingCubeBox)) {
         // Turning the cube on or off clears the four cube options, then recomputes their enabled
         // state with the same rules as the Money Game branch.
         crawfordBox.setSelected(false);
         jacobyBox.setSelected(false);
         beaversBox.setSelected(false);
         automaticDoublesBox.setSelected(false);
         crawfordBox.setEnabled(doublingCubeBox.isSelected() && !moneyGameBox.isSelected());
         jacobyBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         beaversBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         automaticDoublesBox.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         crawfordLabel.setEnabled(doublingCubeBox.isSelected() && !moneyGameBox.isSelected());
         jacobyLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         beaversLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
         automaticDoublesLabel.setEnabled(doublingCubeBox.isSelected() && moneyGameBox.isSelected());
      } else if (evt.getSource().equals(vasaRulesBox)) {
         // With Vasa rules on, Easy Re-entrant is forced on and locked; turning Vasa off unlocks
         // it and unticks it.
         easyReentrantBox.setEnabled(!vasaRulesBox.isSelected());
         oneDieBox.setEnabled(!vasaRulesBox.isSelected());
         oneDieBox.setEnabled(false);
         easyReentrantBox.setSelected(vasaRulesBox.isSelected());
         oneDieBox.setSelected(false);
         easyReentrantLabel.setEnabled(!vasaRulesBox.isSelected());
         oneDieLabel.setEnabled(!vasaRulesBox.isSelected());
         oneDieLabel.setEnabled(false);
      }
   }
}
