/*
 * Shows one game record as a fixed 150x100 tile, with the player's name on top, the opponent's
 * name at the bottom, and a resume button and a cancel toggle on the right. A click on either
 * button becomes a CommandEvent with id 3000, whose text is a command word followed by the
 * opponent's name. That event goes to the listeners chained through addActionListener. The
 * background icon is copied once into an ARGB buffer in the constructor and drawn beneath the
 * children on each repaint.
 */
package board.ui;

import board.Main;

import board.data.CommandEvent;
import board.data.GameRecord;
import board.data.LayoutUtil;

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
import javax.swing.JToggleButton;

public final class MatchPanel2
    extends JComponent
    implements ActionListener
{
    private Image background;
    
    private GameRecord match;

    private JButton resumeButton;
    private JToggleButton cancelToggle;
    private JLabel headerLabel;
    private JLabel footerLabel;


    /**
     * Stays null until the first addActionListener call, so fireEvent drops events until then.
     * Later calls chain more listeners through AWTEventMulticaster.
     */
    private ActionListener listener=null;
    
    public MatchPanel2(GameRecord match)
    {
	super();

	this.match=match;
	
	this.resumeButton=new JButton(Main.sitDownIcon);
	this.resumeButton.setBorderPainted(false);
	this.resumeButton.setOpaque(false);
	this.resumeButton.setMargin(new Insets(0,0,0,0));
	this.resumeButton.setContentAreaFilled(false);
	this.resumeButton.setRequestFocusEnabled(false);
	this.resumeButton.addActionListener(this);
	this.resumeButton.setToolTipText("Resume your match.");
	
	// The toggle starts selected when match.isSecondName() is true, so the first click then sends
	// "uncancel".
	this.cancelToggle=new JToggleButton(Main.cancelIcon,match.isSecondName());
	this.cancelToggle.setBorderPainted(false);
	this.cancelToggle.setOpaque(false);
	this.cancelToggle.setMargin(new Insets(0,0,0,0));
	this.cancelToggle.setContentAreaFilled(false);
	this.cancelToggle.setRequestFocusEnabled(false);
	this.cancelToggle.addActionListener(this);
	this.cancelToggle.setToolTipText("Switch cancel offer for this match.");
	
	headerLabel=new JLabel(match.getPlayer());
	headerLabel.setOpaque(true);
	// The player's name is red when match.isFirstName() is true and gray otherwise.
	headerLabel.setForeground(this.match.isFirstName()?Color.red:Color.gray);
	headerLabel.setBackground(Color.black);
	footerLabel=new JLabel(match.getOpponent());
	footerLabel.setOpaque(true);
	footerLabel.setForeground(Color.gray);
	footerLabel.setBackground(Color.black);
	
	this.setLayout(new GridBagLayout());
	// Labels span grid columns 0-2 with weightx 1.0, so they take all extra width. The buttons sit
	// in column 4, rows 0 and 1.
	LayoutUtil.addToGrid(this,headerLabel,0,0,3,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1.0,0.0,0,3,0,0);
	LayoutUtil.addToGrid(this,resumeButton,4,0,1,1,GridBagConstraints.NONE,GridBagConstraints.WEST,0.0,0.0,0,0,0,0);
	LayoutUtil.addToGrid(this,cancelToggle,4,1,1,1,GridBagConstraints.NONE,GridBagConstraints.CENTER,0.0,0.0,0,0,0,0);
	LayoutUtil.addToGrid(this,footerLabel,0,2,3,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST,1.0,0.0,0,3,0,0);
	// Minimum, maximum and preferred sizes are equal, so layout managers cannot resize the tile.
	this.setMinimumSize(new Dimension(150,100));
	this.setMaximumSize(new Dimension(150,100));
	this.setPreferredSize(new Dimension(150,100));
	this.setBorder(BorderFactory.createRaisedBevelBorder());
	
	ImageIcon icon=Main.boardBackgroundIcon;
	Image img=icon.getImage();
	BufferedImage buff=new BufferedImage(icon.getIconWidth(),icon.getIconHeight(),BufferedImage.TYPE_INT_ARGB);
	Graphics2D gg=buff.createGraphics();
	gg.drawImage(img,0,0,this);
	gg.dispose();
	background=buff;
    }

    public final void addActionListener(ActionListener listener)
    {
	this.listener=AWTEventMulticaster.add(this.listener,listener);	
    }

    private void fireEvent(CommandEvent evt)
    {
	if(listener!=null) listener.actionPerformed(evt);
    }

    public final GameRecord getPair()
    {
	return match;
    }
    
    @Override
    public final void paintComponent(Graphics g)
    {
	g.drawImage(background,0,0,this);
	super.paintComponent(g);
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
	if(evt.getSource().equals(resumeButton)){
	    fireEvent(new CommandEvent(this,3000,"resume "+match.getOpponent()));
	}else if(evt.getSource().equals(cancelToggle)){
	    // isSelected is read after the toggle has already flipped. With opponent "bob", a newly
	    // selected toggle sends "cancel bob" and a cleared one sends "uncancel bob".
	    fireEvent(
		new CommandEvent(
		    this,
		    3000,
		    (cancelToggle.isSelected()?"cancel ":"uncancel ")+match.getOpponent()
		    )
		);
	}
    }
}
