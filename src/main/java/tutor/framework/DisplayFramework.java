/*
 * Holds a fixed-size 690 by 720 drawing surface that keeps an ordered list of Paintable objects
 * and draws them on each paint, every background item before any foreground one. Mouse presses,
 * releases, clicks, drags and moves are turned into event codes 1 to 5 and handed to the shared
 * TutorFramework instance, which passes them on to the current algorithm. An ignore flag, toggled
 * through setIgnore, suppresses all five forwards at once. The list is edited through the add,
 * remove and clear methods or through the live list that getPaintables returns.
 */
package tutor.framework;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import tutor.util.Paintable;

/***************************************************************************
 * This class creates a JPanel on which to draw the objects.
 ***************************************************************************/

public class DisplayFramework extends JPanel {

  /**
   * When true, every mouse listener below drops its event instead of forwarding it; it starts
   * false, so input flows until setIgnore(true) is called.
   */
  private boolean ignoreInput;
  private Graphics g;
  private ArrayList paintables;

  /*************************************************************************
   * Constructor for the DisplayFrame object
   *************************************************************************/
  public DisplayFramework() {
    paintables = new ArrayList();
    this.setVisible(true);
    this.setMinimumSize(new Dimension(690, 720));
    this.setPreferredSize(new Dimension(690, 720));
    this.setMaximumSize(new Dimension(690, 720));
    // Each listener forwards only when input is not ignored, and the numeric code tells the
    // receiver which kind of event arrived: 1 pressed, 2 released, 3 clicked, 4 dragged, 5 moved.
    this.addMouseListener(
      new java.awt.event.MouseAdapter() {
        public void mousePressed(java.awt.event.MouseEvent e) {
          if (!ignoreInput) {
            TutorFramework.getInstance().mouseEvent(1, e);
          }
      }}
    );

    this.addMouseListener(
      new java.awt.event.MouseAdapter() {
        public void mouseReleased(MouseEvent e) {
          if (!ignoreInput) {
            TutorFramework.getInstance().mouseEvent(2, e);
          }
    }});

    this.addMouseListener(
      new java.awt.event.MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          if (!ignoreInput) {
            TutorFramework.getInstance().mouseEvent(3, e);
          }
      }}
    );
    this.addMouseMotionListener(
      new java.awt.event.MouseMotionAdapter() {
        public void mouseDragged(MouseEvent e) {
          if (!ignoreInput) {
            TutorFramework.getInstance().mouseEvent(4, e);
          }
      }}
    );
    this.addMouseMotionListener(
      new java.awt.event.MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
          if (!ignoreInput) {
            TutorFramework.getInstance().mouseEvent(5, e);
          }
      }}
    );
  }

   /*************************************************************************
   * Overridden method to paint the foreground paintables over the
   * background ones
   *
   * @param g   Graphics Object - was passed in
   *************************************************************************/
  public void paintComponent(Graphics g) {

    super.paintComponent(g);

    //draw the background papintables
    Iterator i = ((ArrayList)paintables.clone()).iterator();
    // Iteration runs over a clone of the list, so a Paintable added or removed while painting does
    // not disturb this pass. Foreground items are held back here and drawn in a second loop, so
    // they always land on top of background items, and each group keeps its list order.
    ArrayList foregroundPaintables = new ArrayList();
    while (i.hasNext()) {

      Paintable p = (Paintable) i.next();
      if (p.getBackground())
        p.paint(g);
      else
        foregroundPaintables.add(p);
    }

    //now draw the foreground paintables
    Iterator li = foregroundPaintables.iterator();
    while (li.hasNext()) {
      Paintable p = (Paintable)li.next();
      p.paint(g);
    }
  }

  /*************************************************************************
   * Add to the list of paintables
   *
   * @param p   the paintable to add
   *************************************************************************/
  public void addPaintable(Paintable p) {
    paintables.add(p);
  }

   /**
    * Returns the list itself, not a copy, so changes a caller makes to it show up in the next
    * paint.
    */
   public ArrayList getPaintables() {
    return paintables;
  }

  /*************************************************************************
   * Remove from the list of paintables
   *
   * @param paintable   the paintable to remove
   *************************************************************************/
  public void removePaintable(Paintable paintable) {
    // ArrayList.remove drops only the first entry equal to the argument and does nothing if none
    // matches.
    paintables.remove(paintable);
  }

   /*************************************************************************
   * Remove all Paintables
   *************************************************************************/
  public void removeAllPaintables() {
    paintables.clear();
  }

   /*************************************************************************
   * Return the stored graphics object
   *
   * @return g  Graphics Object
   *************************************************************************/
  public Graphics getGraphics() {
    return g;
  }

   /*******************************************************************************
   * Ignore the users mouse
   *******************************************************************************/
  public void setIgnore(boolean ignore) {
    ignoreInput = ignore;
  }

   public boolean getIgnore() {
    return ignoreInput;
  }
}
