/*
 * Shows one invitation in an internal frame and records the player's answer for whoever listens to
 * the frame. showInvitation resets choice, fills the three labels from the invitation, centres the
 * frame on its parent and shows it. A button press then sets choice, hides the frame and fires
 * INTERNAL_FRAME_CLOSED. A listener should therefore read choice and invitedBy only after that
 * event. The frame is built once and can be shown again for each new invitation.
 */
package board.ui;

import board.d.rules.Pattern;
import board.data.LayoutUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;

/**
 * Shows a pending invitation and lets the player join or decline it.
 */
public final class InvitationDialog extends ParentBoundFrame
   implements ActionListener
{
   public InvitationDialog(JComponent parent)
   {
      super(parent, "Invitation");
      joinButton=new JButton("Join");
      declineButton=new JButton("Decline");
      closeButton=new JButton("Close");
      buttonPanel=new JPanel(new GridLayout(1, 3, 5, 0));
      buttonPanel.add(joinButton);
      buttonPanel.add(declineButton);
      buttonPanel.add(closeButton);
      invitationPanel=new JPanel(new GridBagLayout());
      invitationPanel.setBorder(BorderFactory.createEtchedBorder());
      // The three labels are field initialisers, which run before this constructor body, so they
      // already exist here; each gets the grid position given by i.
      JLabel[] lines={fromLabel, matchLabel, gameLabel};
      for (int i=0; i<lines.length; i++)
         LayoutUtil.addToGrid(invitationPanel, lines[i], 0, i,
                              1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                              1.0, 1.0, 5, 10, 5, 10);
      contentPanel=new JPanel(new GridBagLayout());
      LayoutUtil.addToGrid(contentPanel, invitationPanel, 0, 0,
                           1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                           1.0, 1.0, 10, 10, 5, 10);
      LayoutUtil.addToGrid(contentPanel, buttonPanel, 0, 1,
                           1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
                           1.0, 1.0, 5, 10, 10, 10);
      getContentPane().add(contentPanel);
      joinButton.addActionListener(this);
      declineButton.addActionListener(this);
      closeButton.addActionListener(this);
      setSize(320, 200);
      setResizable(false);
   }

   public final void showInvitation(Pattern invitation)
   {
      // Reset so that an answer given to an earlier invitation is not read as the answer to this
      // one.
      choice=0;
      invitedBy=invitation.getName();
      fromLabel.setText(invitedBy+" invites you to play.");
      // A length unit of 1 reads as game and any other value as point, so a length of 5 with unit
      // 0 shows as "Match: rated 5-point".
      matchLabel.setText("Match: "+(invitation.isRated() ? "rated " : "unrated ")+invitation.getLength()+"-"
                         +(invitation.getLengthUnit()==0 || invitation.getLengthUnit()!=1 ? "point" : "game"));
      gameLabel.setText("Game: "+LayoutUtil.getGameName(invitation.getGameType())
                        +(LayoutUtil.isInitialPosition(invitation.getGameType(), invitation.getOptions()) ? " (default)" : " (custom)"));
      centerOnParent();
      setVisible(true);
   }

   @Override
   public final void actionPerformed(ActionEvent ev)
   {
      // choice 1 means join and 2 means decline; Close, or any other source, gives 0, the same
      // value a freshly shown invitation starts with.
      if (ev.getSource().equals(joinButton))
         choice=1;
      else
      if (ev.getSource().equals(declineButton))
         choice=2;
      else
         choice=0;
      setVisible(false);
      // Fired only after choice is set and the frame is hidden, so a listener sees the final
      // answer.
      fireInternalFrameEvent(InternalFrameEvent.INTERNAL_FRAME_CLOSED);
   }

   /**
    * Public so that the listener of the closed event can read the answer and the name of the
    * inviter.
    */
   public int choice=0;
   public String invitedBy="";

   private JButton joinButton;
   private JButton declineButton;
   private JButton closeButton;
   private JLabel  fromLabel=new JLabel("", SwingConstants.LEFT);
   private JLabel  matchLabel=new JLabel("", SwingConstants.LEFT);
   private JLabel  gameLabel=new JLabel("", SwingConstants.LEFT);
   private JPanel  invitationPanel;
   private JPanel  buttonPanel;
   private JPanel  contentPanel;
}
