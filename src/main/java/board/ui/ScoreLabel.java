/*
 * Draws a two-row scoreboard over a fixed background icon. Each row shows one player's name, score
 * and a statistic, with the match length between the rows. setMatch and setStats store display
 * strings and repaint, and paintComponent draws them at fixed pixel positions. The swap flag of
 * both setters decides whether white or black goes on the top row.
 */
package board.ui;

import board.Main;
import board.data.MatchInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

public final class ScoreLabel extends JLabel
{
   public ScoreLabel()
   {
      setIcon(Main.scorePanelIcon);
   }

   /**
    * With swap, white goes on the top row and black below; without it, the reverse. The active
    * flags come from match options 1 and 2 and follow their player across the swap.
    */
   public final void setMatch(MatchInfo match, boolean swap)
   {
      if (swap)
      {
         leftName=match.getWhiteName();
         rightName=match.getBlackName();
	 leftActive=match.isOptionSet(1);
	 rightActive=match.isOptionSet(2);
	 leftScore=String.valueOf(match.getWhiteScore());
	 rightScore=String.valueOf(match.getBlackScore());
      }
      else
      {
         leftName=match.getBlackName();
         rightName=match.getWhiteName();
	 leftActive=match.isOptionSet(2);
	 rightActive=match.isOptionSet(1);
	 leftScore=String.valueOf(match.getBlackScore());
	 rightScore=String.valueOf(match.getWhiteScore());
      }
      total=String.valueOf(match.getMatchLength());
      current=String.valueOf(match.getGameNumber());
      displayMode=match.getLengthUnit();
      repaint();
   }

   /**
    * Use the same swap value as in setMatch to keep each statistic on its player's row: swap puts
    * stats[0] on top, otherwise stats[1].
    */
   public final void setStats(int[] stats, boolean swap)
   {
      leftStat=String.valueOf(swap?stats[0]:stats[1]);
      rightStat=String.valueOf(swap?stats[1]:stats[0]);
      repaint();
   }

   @Override
   public final void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      g.setColor(highlightColor);
      g.setFont(font);
      g.setColor(leftActive?highlightColor:Color.gray);
      // The top name is right-aligned to x=160 and the bottom name starts at x=65; an inactive
      // name is drawn gray.
      g.drawString(leftName, 160-g.getFontMetrics().stringWidth(leftName), 28);
      g.setColor(rightActive?highlightColor:Color.gray);
      g.drawString(rightName, 65, 57);
      g.setColor(highlightColor);
      // Scores are centered on x=230 and statistics on x=347, with the top row at baseline 28 and
      // the bottom row at 57.
      g.drawString(leftScore, 230-g.getFontMetrics().stringWidth(leftScore)/2, 28);
      g.drawString(rightScore, 230-g.getFontMetrics().stringWidth(rightScore)/2, 57);
      g.drawString(leftStat, 347-g.getFontMetrics().stringWidth(leftStat)/2, 28);
      g.drawString(rightStat, 347-g.getFontMetrics().stringWidth(rightStat)/2, 57);
      // A match length of 0 shows "$". displayMode 0 shows only the length; any other mode shows
      // game and length, e.g. game 3 of 7 draws "3/7" centered at x=281.
      if (!total.equals("0"))
         if (displayMode==0)
            g.drawString(total, 281-g.getFontMetrics().stringWidth(total)/2, 42);
	 else
	    g.drawString(current+"/"+total, 281-g.getFontMetrics().stringWidth(current+"/"+total)/2, 42);
      else
         g.drawString("$", 281-g.getFontMetrics().stringWidth("$")/2, 42);
   }

   /**
    * All empty until setMatch runs, so before then the label shows only its icon.
    */
   private String leftName=""; 
   private String rightName="";
   private boolean leftActive=false;
   private boolean rightActive=false;

   private String leftScore="";
   private String rightScore="";
   private String leftStat="";
   private String rightStat="";

   private String total="";
   private String current="";
   private int displayMode;
   
   private Color highlightColor=new Color(255, 255, 100); 
   private Font font=new Font("SansSerif", Font.BOLD, 12);
}
