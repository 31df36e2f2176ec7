/*
 * Shows one match as a fixed 150 by 100 tile: a name label for each side, a join button beside
 * each, and info and watch buttons, over a background chosen by game type. Clicks are turned into
 * CommandEvents and passed to the listeners registered with addActionListener. Watch and join send
 * id 3000 with a text command; info sends id 3003 with only the match id. updateMatch swaps in a
 * new MatchInfo and refreshes button states and names; later clicks read the id from it.
 */
package board.ui;

import board.Main;
import board.data.CommandEvent;
import board.data.LayoutUtil;
import board.data.MatchInfo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * MatchPanel is the panel for a single match, with buttons to join, watch
 * or get information about it.
 *
 */
public final class MatchPanel
    extends JComponent
    implements ActionListener
{
  /**
   * A copy of the background icon's image, made in the constructor and painted first by
   * paintComponent.
   */
  private Image background;

  /**
   * Replaced by updateMatch and read when a button is clicked, so events carry the current match
   * id.
   */
  private MatchInfo match;

  private JButton joinButton;
  private JButton altJoinButton;
  private JButton watchButton;
  private JButton infoButton;
  private JLabel whiteLabel;
  private JLabel blackLabel;

  /**
   * Null until the first listener is added; grows as an AWTEventMulticaster chain.
   */
  private ActionListener listener = null;

  /////////////////////
  // CONSTRUCTOR
  /////////////////////

  /**
   * Constructs a panel from a match.
   */
  public MatchPanel(MatchInfo info)
  {
    match = info;

    // Each button is stripped of border, fill and margin so only its icon shows, and does not take
    // focus when clicked.
    watchButton = new JButton(Main.watchTableIcon);
    watchButton.setBorderPainted(false);
    watchButton.setOpaque(false);
    watchButton.setMargin(new Insets(0,0,0,0));
    watchButton.setContentAreaFilled(false);
    watchButton.setRequestFocusEnabled(false);
    watchButton.addActionListener(this);
    watchButton.setToolTipText("Watch this match.");
    
    joinButton = new JButton(Main.sitDownIcon);
    joinButton.setBorderPainted(false);
    joinButton.setOpaque(false);
    joinButton.setMargin(new Insets(0,0,0,0));
    joinButton.setContentAreaFilled(false);
    joinButton.setRequestFocusEnabled(false);
    joinButton.addActionListener(this);
    joinButton.setToolTipText("Join this match to play.");
    
    altJoinButton = new JButton(Main.sitDownIcon);
    altJoinButton.setBorderPainted(false);
    altJoinButton.setOpaque(false);
    altJoinButton.setMargin(new Insets(0,0,0,0));
    altJoinButton.setContentAreaFilled(false);
    altJoinButton.setRequestFocusEnabled(false);
    altJoinButton.addActionListener(this);
    altJoinButton.setToolTipText("Join this match to play.");
    
    infoButton = new JButton(Main.tableInfoIcon);
    infoButton.setBorderPainted(false);
    infoButton.setOpaque(false);
    infoButton.setMargin(new Insets(0,0,0,0));
    infoButton.setContentAreaFilled(false);
    infoButton.setRequestFocusEnabled(false);
    infoButton.addActionListener(this);
    infoButton.setToolTipText("Match information.");

    // isOptionSet(1) and (2) return the white and black seated flags, so each join button is
    // enabled only while its seat is free. Watching is disabled on a locked table.
    joinButton.setEnabled(!match.isOptionSet(1));
    altJoinButton.setEnabled(!match.isOptionSet(2));
    watchButton.setEnabled(!match.isLocked());

    // Opaque labels paint their black background over the background image, so the yellow names
    // stay readable.
    whiteLabel = new JLabel(info.getWhiteName());
    whiteLabel.setOpaque(true);
    whiteLabel.setForeground(Color.yellow);
    whiteLabel.setBackground(Color.black);
    blackLabel = new JLabel(info.getBlackName());
    blackLabel.setOpaque(true);
    blackLabel.setForeground(Color.yellow);
    blackLabel.setBackground(Color.black);

    //LAYOUT---------------------------------
    setLayout(new GridBagLayout());

    // Labels are added with HORIZONTAL fill so they stretch across the tile; buttons use NONE and
    // keep their icon size.
    LayoutUtil.
        addToGrid(this
                  , whiteLabel
                  , 0
                  , 0
                  , 3
                  , 1
                  , GridBagConstraints.HORIZONTAL
                  , GridBagConstraints.WEST
                  , 1.0
                  , 0.0
                  , 0
                  , 3
                  , 0
                  , 0);
    LayoutUtil.
        addToGrid(this
                  , joinButton
                  , 4
                  , 0
                  , 1
                  , 1
                  , GridBagConstraints.NONE
                  , GridBagConstraints.WEST
                  , 0.0
                  , 0.0
                  , 0
                  , 0
                  , 0
                  , 0);
    LayoutUtil.
        addToGrid(this
                  , infoButton
                  , 0
                  , 1
                  , 1
                  , 1
                  , GridBagConstraints.NONE
                  , GridBagConstraints.CENTER
                  , 0.0
                  , 0.0
                  , 0
                  , 0
                  , 0
                  , 0);
    LayoutUtil.
        addToGrid(this
                  , watchButton
                  , 4
                  , 1
                  , 1
                  , 1
                  , GridBagConstraints.NONE
                  , GridBagConstraints.CENTER
                  , 0.0
                  , 0.0
                  , 0
                  , 0
                  , 0
                  , 0);
    LayoutUtil.
        addToGrid(this
                  , blackLabel
                  , 0
                  , 2
                  , 3
                  , 1
                  , GridBagConstraints.HORIZONTAL
                  , GridBagConstraints.WEST
                  , 1.0
                  , 0.0
                  , 0
                  , 3
                  , 0
                  , 0);
    LayoutUtil.
        addToGrid(this
                  , altJoinButton
                  , 4
                  , 2
                  , 1
                  , 1
                  , GridBagConstraints.NONE
                  , GridBagConstraints.WEST
                  , 0.0
                  , 0.0
                  , 0
                  , 0
                  , 0
                  , 0);

    // Minimum, maximum and preferred sizes are equal, so a layout cannot resize the tile.
    setMinimumSize(new Dimension(150
                                 , 100));
    setMaximumSize(new Dimension(150
                                 , 100));
    setPreferredSize(new Dimension(150
                                   , 100));
    setBorder(BorderFactory.createRaisedBevelBorder());

    ImageIcon icon;
    Image image;
    // Game type 0 and 1 each have their own background; any other type uses the variant image.
    if (info.getGameType() == 0) {
      icon = Main.boardBackgroundIcon;
    } else if (info.getGameType() == 1) {
      icon = Main.backgammonBackgroundIcon;
    } else {
      icon = Main.variantBackgroundIcon;
    }
    image = icon.getImage();
    // The image is drawn once into an ARGB buffer of the icon's size, and its Graphics is disposed
    // right after.
    BufferedImage bi = new BufferedImage(icon.getIconWidth()
        , icon.getIconHeight()
        , BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = bi.createGraphics();
    g2d.drawImage(image
                      , 0
                      , 0
                      , this);
    g2d.dispose();
    background = bi;
  }

  /////////////////////
  // EVENT FIRING
  /////////////////////

  public final void addActionListener(ActionListener listener)
  {
    // AWTEventMulticaster.add accepts a null chain, so the first listener simply becomes the
    // chain.
    this.listener = AWTEventMulticaster.add(this.listener
                                            , listener);
  }

  private void fireAction(CommandEvent event)
  {
    // With no listener registered, a click has no effect.
    if (listener != null)
    {
      listener.actionPerformed(event);
    }
  }

  ////////////////////////////
  // OTHER PUBLIC METHODS
  ////////////////////////////

  public final void updateMatch(MatchInfo matchInfo)
  {
    // The background is not rebuilt here, so the tile keeps the image chosen for the first match's
    // game type.
    match = matchInfo;
    joinButton.setEnabled(!match.isOptionSet(1));
    altJoinButton.setEnabled(!match.isOptionSet(2));
    watchButton.setEnabled(!match.isLocked());
    
    whiteLabel.setText(match.getWhiteName());
    blackLabel.setText(match.getBlackName());
  }

  public final MatchInfo getMatch()
  {
    return match;
  }

  public final void paintComponent(Graphics g)
  {
    // The background is drawn before the superclass paints, and children are painted after this
    // method, so labels and buttons appear on top.
    g.drawImage(background
                , 0
                , 0
                , this);

    super.paintComponent(g);
  }

  /////////////////////
  // EVENTS
  /////////////////////

  public final void actionPerformed(ActionEvent e)
  {
    // For match 42, watch sends "watch 42" and both join buttons send "sit 42". A listener tells
    // watch from join by the text, since both use id 3000; the two join buttons send the same
    // command.
    if (e.getSource().equals(watchButton)) {
      fireAction(new CommandEvent(this
                                  , 3000
                                  , "watch" + " " + match.getId()));
    } else if (e.getSource().equals(joinButton)) {
        fireAction(new CommandEvent(this
                                  , 3000
                                  , "sit" + " " + match.getId()));
    } else if (e.getSource().equals(altJoinButton)) {
      fireAction(new CommandEvent(this
                                  , 3000
                                  , "sit" + " " + match.getId()));
    } else if (e.getSource().equals(infoButton)) {
      // Info uses id 3003 and sends only the id, e.g. "42".
      fireAction(new CommandEvent(this
                                  , 3003
                                  , String.valueOf(match.getId())));
    }
  }
}
