/*
 * Shows a list of players as a single-selection table whose rows are found and changed by player
 * name. Each model row holds six values: name label, status label, rating, experience, the
 * PlayerInfo2 itself and an invited flag. The last two columns are removed from the view but kept
 * in the model. Every lookup reads the PlayerInfo2 from the hidden "User" column and compares its
 * name. Rows enter through the model's insertSorted and go through sortRow after an update. Two
 * name lists, friends and blocked, sit beside the rows and exclude each other: putting a name in
 * one takes it out of the other, even when no row for that name exists.
 */
package board.ui;

import board.Main;
import board.data.PlayerInfo2;

import java.awt.Color;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class PlayerTable extends JTable
{
   public PlayerTable()
   {
      // This column order fixes the position of every value in the row arrays built by addPlayer.
      model=new RankedTableModel(new Object[] {"Name", "Status", "Rating", "Exp", "User", "Invited"});
      setModel(model);
      // removeColumn drops the column only from the view. model.findColumn("User") and
      // model.findColumn("Invited") still resolve, and every lookup below depends on that.
      removeColumn(getColumn("User"));
      removeColumn(getColumn("Invited"));
      setShowGrid(false);
      setColumnSelectionAllowed(false);
      setCellSelectionEnabled(false);
      setRowSelectionAllowed(true);
      // JLabel cells are painted by LabelCellRenderer, so the name and status cells can show an
      // icon with text.
      setDefaultRenderer(JLabel.class, new LabelCellRenderer());
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Uses the look-and-feel "control" color as the table background.
      setBackground((Color)UIManager.getLookAndFeelDefaults().get("control"));
      setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      // Status, Rating and Exp get small preferred widths while Name keeps the default;
      // AUTO_RESIZE_ALL_COLUMNS then spreads the width across all columns.
      getColumn("Status").setPreferredWidth(8);
      getColumn("Rating").setPreferredWidth(25);
      getColumn("Exp").setPreferredWidth(25);

      eyeGreenIcon=Main.eyeGreenAltIcon;
      eyeRedIcon=Main.eyeRedAltIcon;
      playingIcon=Main.invitationIcon;
      invisibleIcon=Main.invisibleIcon;
      hostIcon=Main.awayIcon;
      acceptingIcon=Main.acceptingIcon;
      unacceptingIcon=Main.unacceptingIcon;
      invitedIcon=Main.invitationAltIcon;

      rankZeroIcon=Main.goldStarIcon;
      rankOneIcon=Main.silverStarIcon;
      friendIcon=Main.friendAltIcon;
      blockedIcon=Main.ignoreAltIcon;
      rankOtherIcon=Main.emptyTableIcon;

      blockedUsers=new Vector();
      friendUsers=new Vector();
   }

   public final void clearRows()
   {
      model.setNumRows(0);
   }

   /**
    * Finds the first row whose stored player has the same name and rewrites its status, rating,
    * exp and stored object, then passes the row to the model's sortRow. An unknown name changes
    * nothing.
    */
   public final void updatePlayer(PlayerInfo2 info)
   {
      for (int i=0; i<model.getRowCount(); i++)
      {
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(info.getName()))
	 {
            model.setValueAt(statusLabel(info), i, model.findColumn("Status"));
            model.setValueAt(new Integer(info.getRating().intValue()), i, model.findColumn("Rating"));
            model.setValueAt(info.getExperience(), i, model.findColumn("Exp"));
            model.setValueAt(info, i, model.findColumn("User"));
	    // The name label is rebuilt only for rank 0 or 1. Other ranks keep their current label,
	    // including any friend, blocked or invited icon set earlier.
	    if (info.getRank()<=1)
	       model.setValueAt(nameLabel(info), i, model.findColumn("Name"));
            // A player who is now playing loses the invited flag, but the name label is not reset
            // here.
            if (info.isPlaying())
               model.setValueAt(Boolean.FALSE, i, model.findColumn("Invited"));
            model.sortRow(i);
	    return;
	 }
      }
   }

   /**
    * New rows always start with Invited false, and the model places them through insertSorted.
    */
   public final void addPlayer(PlayerInfo2 info)
   {
      model.insertSorted(new Object[] {nameLabel(info), statusLabel(info),
                                       new Integer(info.getRating().intValue()), info.getExperience(),
				       info, Boolean.FALSE});
   }

   /**
    * Removes only the first matching row; a missing name is a no-op.
    */
   public final void removePlayer(String name)
   {
      for (int i=0; i<model.getRowCount(); i++)
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(name))
	 {
            model.removeRow(i);
	    return;
	 }
   }

   public final void setInvited(String name, boolean b)
   {
      for (int i=0; i<model.getRowCount(); i++)
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(name))
	 {
	    // true puts the invited icon on the name. false rebuilds the normal label from the stored
	    // player, which also drops any friend or blocked icon.
	    model.setValueAt(b?new JLabel(name, invitedIcon, SwingConstants.LEFT):
	                       nameLabel((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))),
			     i, model.findColumn("Name"));
	    model.setValueAt(Boolean.valueOf(b), i, model.findColumn("Invited"));
	    return;
	 }
   }

   public final void toggleFriend(String name)
   {
      // The current friend list decides the direction: a name not in it is added, and a name
      // already in it is removed.
      boolean isBeingAdded=false;
      if (!friendUsers.contains(name))
         isBeingAdded=true;
      else
         isBeingAdded=false;
      for (int i=0; i<model.getRowCount(); i++)
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(name))
	 {
	    // Only the first matching row's label changes. The friend list below is updated whether or
	    // not any row was found.
	    model.setValueAt(isBeingAdded?new JLabel(name, friendIcon, SwingConstants.LEFT):
	                                  nameLabel((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))),
			     i, model.findColumn("Name"));
	    break;
	 }
      if (isBeingAdded)
      {
         friendUsers.addElement(name);
         // Adding a friend removes the name from the blocked list, so a name is never in both
         // lists through these methods.
         blockedUsers.removeElement(name);    
      }
      else
         friendUsers.removeElement(name);
   }

   public final void setBlocked(String name, boolean blocked)
   {
      for (int i=0; i<model.getRowCount(); i++)
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(name))
	 {
	    model.setValueAt(blocked?new JLabel(name, blockedIcon, SwingConstants.LEFT):
	                             nameLabel((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))),
			     i, model.findColumn("Name"));
	    break;
	 }
      // Blocking removes the name from the friends list, the same rule as toggleFriend seen from
      // the other side.
      if (blocked)
      {
         blockedUsers.addElement(name);
         friendUsers.removeElement(name);
      }
      else
         blockedUsers.removeElement(name);
   }

   public final boolean isBlocked(String name)   
   {
      return blockedUsers.contains(name);
   }

   public final boolean isFriend(String name)   
   {
      return friendUsers.contains(name);
   }

   public final PlayerInfo2 getSelectedPlayer()
   {
      return (PlayerInfo2)model.getValueAt(getSelectedRow(), model.findColumn("User"));
   }

   /**
    * Linear scan by name; returns null when no row matches.
    */
   public final PlayerInfo2 findPlayer(String username)
   {
      for (int i=0; i<model.getRowCount(); i++)
         if (((PlayerInfo2)model.getValueAt(i, model.findColumn("User"))).getName().equals(username))
	    return (PlayerInfo2)model.getValueAt(i, model.findColumn("User"));
      return null;
   }

   /**
    * Reads the hidden Invited flag of the selected row. Rows start false and change only through
    * setInvited and updatePlayer.
    */
   public final boolean isSelectedInvited()
   {
      return ((Boolean)model.getValueAt(getSelectedRow(), model.findColumn("Invited"))).booleanValue();
   }

   private JLabel statusLabel(PlayerInfo2 info)
   {
      ImageIcon icon;
      // Icon priority: admin first, then playing, then watching (green or red eye by whether the
      // player accepts), otherwise the accepting or unaccepting icon. Example: a non-admin
      // watching table 7 while accepting gets the green eye and the text "7".
      if (info.isAdmin())
         icon=hostIcon;
      else
      if (info.isPlaying())
         icon=playingIcon;
      else
      if (info.isWatching())
         icon=info.isAccepting()?eyeGreenIcon:eyeRedIcon;
      else
         icon=info.isAccepting()?acceptingIcon:unacceptingIcon;
      // The table number shows only while playing or watching; otherwise the label has an icon and
      // empty text.
      String table=info.isPlaying()?Integer.toString(info.getTable()):
	                               info.isWatching()?Integer.toString(info.getTable()):"";
      return new JLabel(table, icon, SwingConstants.LEFT);
   }

   private JLabel nameLabel(PlayerInfo2 info)
   {
      // Invisibility takes precedence over rank. Ranks 0 and 1 get their own icons, and every
      // other rank shares rankOtherIcon.
      if (info.isInvisible())
         return new JLabel(info.getName(), invisibleIcon, SwingConstants.LEFT);
      switch (info.getRank())
      {
         case 0:
            return new JLabel(info.getName(), rankZeroIcon, SwingConstants.LEFT);
         case 1:
            return new JLabel(info.getName(), rankOneIcon, SwingConstants.LEFT);
         default:
            return new JLabel(info.getName(), rankOtherIcon, SwingConstants.LEFT);
      }
   }

   /**
    * Hold names rather than PlayerInfo2 objects. They are filled by toggleFriend and setBlocked
    * and read by isFriend and isBlocked.
    */
   private Vector blockedUsers;
   private Vector friendUsers;

   private RankedTableModel model;

   private ImageIcon eyeGreenIcon;
   private ImageIcon eyeRedIcon;
   private ImageIcon playingIcon;
   private ImageIcon invisibleIcon;
   private ImageIcon hostIcon;
   private ImageIcon acceptingIcon;
   private ImageIcon unacceptingIcon;

   private ImageIcon rankZeroIcon;
   private ImageIcon rankOneIcon;
   private ImageIcon friendIcon;
   private ImageIcon blockedIcon;
   private ImageIcon rankOtherIcon;
   private ImageIcon invitedIcon;

   private int pendingCount=0;
}
