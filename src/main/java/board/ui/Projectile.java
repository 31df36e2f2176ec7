/*
 * Computes the on-screen path of an image moving between two points over time. It also supports a
 * non-moving timer with a set duration and a carrier of game information. Every constructor
 * funnels into initialize, which derives duration and velocities from the type and the
 * acceleration alpha. The caller then sets the start time with setElapsed and calls advance
 * repeatedly with the current time. advance moves the position, keeps the previous one for
 * hasMoved, and reports phase transitions. Type 0 follows a parabola through the scaled line
 * y=165, bouncing horizontally off a scaled wall at x=48 or x=391 when start and target lie on
 * opposite sides of that line; the other moving types go straight.
 */
package board.ui;

import java.awt.Image;
import java.awt.Point;

/**
 * Stores information about a projectile, like a stone flying from hand to position on the
 * board.
 */
public final class Projectile
{
   /**
    * Shared by all instances and read both in initialize and in advance. Changing it while a
    * type-0 stone is in flight shifts the line it arcs through.
    */
   public static double scale=1.0;

   /**
    * Creates a projectile with the specified start and end point and the
    * acceleration alpha; a non-positive alpha falls back to the default.
    */
   public Projectile(int kind, Point start, Point end, double alpha,
                     int type, Image img, int imgOffsetX, int imgOffsetY, int anchorX, int anchorY)
   {
      // With the default alpha 0.001324, the straight-line types last exactly coef = 755 time
      // units.
      this.alpha=alpha>0?alpha:0.001324;
      initialize(kind, start.x, start.y, end.x, end.y, type, img, imgOffsetX, imgOffsetY,
                 anchorX, anchorY);
   }

   /**
    * Creates a projectile that does not move and lasts for the given time.
    */
   public Projectile(double alpha)
   {
      // Here alpha is the duration itself. SET_DURATION copies it into duration, and start and
      // target are both the origin, so the position never changes.
      this.alpha=alpha;
      initialize(0, 0, 0, 0, 0, SET_DURATION, img, 0, 0,0, 0);
   }

   /**
    * Creates a projectile that carries game information.
    */
   public Projectile(String tableId, String whiteName,
                     String blackName, int turn, int[] state, int doubles, int cube)
   {
      // GAME_INFO matches none of the type branches in initialize. Duration and velocities
      // therefore keep their zero defaults, and advance reports the end on the first call whose
      // time is past elapsed.
      initialize(0, 0, 0, 0, 0, GAME_INFO, img, 0, 0, 0, 0);
      this.tableId=tableId;
      this.whiteName=whiteName;
      this.blackName=blackName;
      this.turn=turn;
      this.state=state;
      this.doubles=doubles;
      this.cube=cube;
   }

   private void initialize(int k, int sx, int sy, int tx, int ty,
                           int t, Image img, int imgOffsetX, int imgOffsetY, int anchorX, int anchorY)
   {
      // Every projectile starts WAITING at its start point with prev equal to current, so hasMoved
      // is false until advance changes the position.
      phase=WAITING;
      this.anchorX=anchorX;
      this.anchorY=anchorY;
      this.img=img;
      startX=sx;
      startY=sy;
      x=startX;
      y=startY;
      prevX=startX;
      prevY=startY;
      targetX=tx;
      targetY=ty;
      type=t;
      // The start time is reset to 0; a later start needs setElapsed after construction.
      elapsed=0;
      turnTime=0;
      bound=-1;
      kind=k;
      if (type==STONE_THROWN_ANY || type==STONE_THROWN_FAST)
      {
         // The sign of accel follows the start side of the line, so the stone first rises to the
         // line and, after ascentTime, falls to the target. Example with scale 1, alpha 0.002,
         // startY 265, targetY 65: accel=0.002, ascentTime=sqrt(2·100/0.002)≈316.2,
         // duration≈632.5, v0y≈-0.632. At t=316.2, y=100-200+265=165, and at t=632.5,
         // y=165-100=65.
         accel=alpha*(startY>(int)(165.0*scale)?1:-1);
         ascentTime=Math.sqrt(2*Math.abs((startY-(int)(165.0*scale))/accel));
         duration=ascentTime+Math.sqrt(2*Math.abs((targetY-(int)(165.0*scale))/accel));
         v0x=0;
         // v0y equals -accel·ascentTime, so the vertical speed reaches zero exactly at the line.
         v0y=-Math.sqrt(2*Math.abs((startY-(int)(165.0*scale))/accel))*accel;
         vx=(double)(targetX-startX)/duration;
         // crossing the middle line: bounce off the nearer side wall
         if ((startY-(int)(165.0*scale))*(targetY-(int)(165.0*scale))<0)
            if (Math.abs(targetX-(int)(48.0*scale))>Math.abs(targetX-(int)(391.0*scale)))
            {
               // In the bounce case vx spans the distance to the wall and back, so reflecting x
               // about bound after turnTime lands on targetX at duration. Example: startX 100,
               // targetX 300, duration 600 picks bound 391 (target nearer to it), vx=382/600≈0.637
               // and turnTime≈457. At t=600, x=782-(382+100)=300.
               bound=(int)(391.0*scale);
               vx=(double)(2*(int)(391.0*scale)-targetX-startX)/duration;
               turnTime=(int)(391.0*scale)-startX;
               turnTime/=vx;
            }
            else
            {
               bound=(int)(48.0*scale);
               vx=(double)(2*(int)(48.0*scale)-targetX-startX)/duration;
               turnTime=(int)(48.0*scale)-startX;
               turnTime/=vx;
            }
         else
            vx=(double)(targetX-startX)/duration;
      }
      else
      if (type==STONE_BAMBOO)
      {
         // Bamboo, wooden and metal share the same straight-line motion. Duration scales with
         // 1/sqrt(alpha): an alpha four times the default halves 755 to 377.5.
         duration=coef*Math.sqrt(0.001324/alpha);
         accel=0;
         v0x=0;
         vx=(double)(targetX-startX)/duration;
         v0y=(double)(targetY-startY)/duration;
      }
      else
      if (type==STONE_WOODEN)
      {
         duration=coef*Math.sqrt(0.001324/alpha);
         accel=0;
         v0x=0;
         vx=(double)(targetX-startX)/duration;
         v0y=(double)(targetY-startY)/duration;
      }
      else
      if (type==STONE_METAL)
      {
         duration=coef*Math.sqrt(0.001324/alpha);
         accel=0;
         v0x=0;
         vx=(double)(targetX-startX)/duration;
         v0y=(double)(targetY-startY)/duration;
      }
      else
      if (type==SET_DURATION)
      {
         // The timer lasts alpha time units without moving. STATIC and ERROR get zero duration, so
         // advance finishes them on any time after their start.
         duration=alpha;
         accel=0;
         v0x=0;
         vx=0;
         v0y=0;
      }
      else
      if (type==STATIC)
      {
         duration=0;
         accel=0;
         v0x=0;
         vx=0;
         v0y=0;
      }
      else
      if (type==ERROR)
      {
         duration=0;
         accel=0;
         v0x=0;
         vx=0;
         v0y=0;
      }
      this.imgOffsetX=imgOffsetX;
      this.imgOffsetY=imgOffsetY;
   }

   public final int getKindCode()
   {
      return kind;
   }

   public final int getAnchorX()
   {
      return anchorX;
   }

   public final int getAnchorY()
   {
      return anchorY;
   }

   public final void setElapsed(double e)
   {
      elapsed=e;
   }

   public final double getElapsed()
   {
      return elapsed;
   }

   /**
    * advance returns a finished phase only for times strictly greater than this value.
    */
   public final double getEndTime()
   {
      return elapsed+duration;
   }

   public final double getType()
   {
      return type;
   }

   /**
    * Returns true if the last advance() changed the position.
    */
   public final boolean hasMoved()
   {
      // prevX and prevY are copied from x and y at the start of each advance, so this compares the
      // position before and after the last call.
      if (prevX==x && prevY==y)
         return false;
      else
         return true;
   }

   public final Image getImage()
   {
      return img;
   }

   public final int getPrevX()
   {
      return prevX;
   }

   public final int getPrevY()
   {
      return prevY;
   }

   public final int getX()
   {
      return x;
   }

   public final int getY()
   {
      return y;
   }

   public final int getImageOffsetX()
   {
      return imgOffsetX;
   }

   public final int getImageOffsetY()
   {
      return imgOffsetY;
   }

   public final String getTableId()
   {
      return tableId;
   }

   public final String getWhiteName()
   {
      return whiteName;
   }

   public final String getBlackName()
   {
      return blackName;
   }

   public final int getTurn()
   {
      return turn;
   }

   public final int[] getState()
   {
      return state;
   }

   public final int getCube()
   {
      return cube;
   }

   public final double getDuration()
   {
      return duration;
   }

   public final int getPhase()
   {
      return phase;
   }

   /**
    * Moves the projectile to the given time and returns what happened:
    * WAITING, STARTED, MOVING, FINISHED or STARTED_AND_FINISHED.
    */
   public final int advance(int time)
   {
      // Saved first so that hasMoved and the prev getters describe this call's move.
      prevX=x;
      prevY=y;
      int resultPhase;
      // t is the time since the start set by setElapsed; a t of 0 or less keeps the projectile at
      // its start.
      double t=time-elapsed;
      if (t>duration)
      {
         // If the end has passed without any in-range call, the whole flight is skipped.
         // STARTED_AND_FINISHED tells the caller that both transitions happened in one call, and
         // later calls return FINISHED.
         if (phase==WAITING)
         {
            phase=FINISHED;
            resultPhase=STARTED_AND_FINISHED;
         }
         else
         {
            if (phase==MOVING)
               phase=FINISHED;
            resultPhase=FINISHED;
         }
         // Snaps to the exact target, so the integer rounding of the path cannot leave the final
         // position off by a pixel.
         x=targetX;
         y=targetY;
      }
      else
      if (t<=0)
      {
         // phase is left unchanged, so a call with an earlier time after moving reports WAITING
         // while phase stays MOVING.
         x=startX;
         y=startY;
         resultPhase=WAITING;
      }
      else
      {
         // STARTED is returned only on the first in-range call; phase becomes MOVING either way.
         if (phase==WAITING)
            resultPhase=STARTED;
         else
            resultPhase=MOVING;
         phase=MOVING;
         // bound stays -1 except for a type-0 stone whose start and target lie on opposite sides
         // of the line.
         if (bound!=-1)
         {
            // After turnTime, x is reflected about the wall. v0x is 0 in every branch of
            // initialize, so the quadratic term in x adds nothing.
            if (t>turnTime)
               x=2*bound-(int)(t*v0x*t/2+vx*t+startX);
            else
               x=(int)(t*v0x*t/2+vx*t+startX);
            // After the apex, the descent uses -accel from the line, mirroring the ascent on the
            // other side.
            if (t>ascentTime)
               y=(int)(-accel*(t-ascentTime)*(t-ascentTime)/2+(int)(165.0*scale));
            else
               y=(int)(accel*t*t/2+v0y*t+startY);
         }
         else
         {
            x=(int)(t*v0x*t/2+vx*t+startX);
            y=(int)(accel*t*t/2+v0y*t+startY);
         }
      }
      return resultPhase;
   }

   /**
    * Codes returned by advance. The phase field itself only ever holds WAITING, MOVING or
    * FINISHED.
    */
   public static final int WAITING=0;
   public static final int MOVING=1;
   public static final int FINISHED=2;
   public static final int STARTED_AND_FINISHED=3;
   public static final int STARTED=4;

   /**
    * STONE_THROWN_ANY and STONE_THROWN_FAST share the value 0, so both select the parabolic path.
    */
   public static final int STONE_THROWN_ANY=0;
   public static final int STONE_THROWN_FAST=0;
   public static final int STONE_BAMBOO=1;
   public static final int STONE_WOODEN=2;
   public static final int STONE_METAL=3;
   public static final int SET_DURATION=4;
   public static final int STATIC=5;
   public static final int ERROR=6;
   public static final int GAME_INFO=8;

   /**
    * Duration, in time units, of a straight-line move at the default alpha.
    */
   public static final double coef=755;

   private int kind;
   private int anchorX, anchorY;

   private int startX, startY;
   private int targetX, targetY;
   private int x, y;
   private int prevX, prevY;
   /**
    * elapsed is the start time on the caller's clock, not the time passed.
    */
   private double elapsed, duration;
   private double alpha, accel;
   private double v0x, v0y, vx;
   private double turnTime, ascentTime;
   private int type;
   private int phase;
   private Image img;
   private int imgOffsetX, imgOffsetY;

   private String tableId;
   private String whiteName;
   private String blackName;
   private int turn;
   private int[] state;
   private int doubles, cube;
   /**
    * -1 when there is no bounce; otherwise the x of the wall the path reflects off.
    */
   private int bound;
}
