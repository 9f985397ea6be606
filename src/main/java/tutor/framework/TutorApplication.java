/*
 * Builds the main window: it creates the TutorFramework, which owns the drawing and control
 * panels, places the drawing panel in a scroll pane at the centre and the control panel to the
 * east, and adds an Algorithm menu. Menu item i is labelled with the framework's algorithm name at
 * index i and selects that same index through changeAlgorithm. The window reports back to the
 * framework through the TutorApp methods, with repaint and setTitle inherited from JFrame, and
 * closing it ends the process.
 */
package tutor.framework;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import tutor.util.Paintable;

/***************************************************************************
 * The main application window holding the display and control panels.
 ***************************************************************************/

public class TutorApplication extends JFrame implements TutorApp {
  private static TutorFramework tf;
  private JScrollPane displayScroller;
  private DisplayFramework displayWindow;
  private  ControlFramework controlWindow;
  private Container cp;
  private  JMenuBar menuBar;
  private  JMenu fileMenu;
  private  JMenu algorithmMenu;
  private JMenuItem algorithmItem0;
  private JMenuItem algorithmItem1;
  private JMenuItem algorithmItem2;
  private JMenuItem algorithmItem3;
  private JMenuItem algorithmItem4;
  private JMenuItem algorithmItem5;
  private ArrayList menuItems;

  /*************************************************************************
   * Constructor for the TutorApplication object: Setup initial environment
   *************************************************************************/
  public TutorApplication() {
    // Must run first: the TutorFramework constructor registers itself as the shared instance and
    // builds the panels that initComponents fetches, and it receives this window as its TutorApp
    // for title, repaint and menu callbacks.
    tf = new TutorFramework(this);
    cp = getContentPane();
    initComponents();
    // Uses the framework's current algorithm, which is index 0 right after construction.
    this.setTitle("Graphics Tutor - " + tf.getAlgorithmName());
    // Placed after initComponents, whose pack() fixes the window size, so centring on screen uses
    // the final size.
    this.setLocationRelativeTo(null);
  }

  private void initComponents() {

    displayWindow = tf.getDisplayFramework();
    controlWindow = tf.getControlFramework();

    displayScroller = new JScrollPane();
    displayScroller.setViewportView(displayWindow);
    displayScroller.setPreferredSize(new Dimension(708, 723));
    displayScroller.setBackground(Paintable.LIGHTGREY);

    cp.add(displayScroller, BorderLayout.CENTER);
    cp.add(controlWindow, BorderLayout.EAST);

     //set up window listener
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         quitApplication();
      }});

      //set up menu
      menuBar = new JMenuBar();
      fileMenu = new JMenu("File");
      algorithmMenu = new JMenu("Algorithm");
      algorithmMenu.setBackground(Paintable.WHITE);
      menuItems = new ArrayList();
      algorithmItem0 = new JMenuItem();
      algorithmItem1 = new JMenuItem();
      algorithmItem2 = new JMenuItem();
      algorithmItem3 = new JMenuItem();
      algorithmItem4 = new JMenuItem();
      algorithmItem5 = new JMenuItem();
      // The six items map one to one onto algorithm indices 0 to 5. tf.getAlgorithmName(i) below
      // reads the framework's list with ArrayList.get, so that list needs at least six entries or
      // construction fails with IndexOutOfBoundsException.
      menuItems.add(0, algorithmItem0);
      menuItems.add(1, algorithmItem1);
      menuItems.add(2, algorithmItem2);

      menuItems.add(3, algorithmItem3);
      menuItems.add(4, algorithmItem4);
      menuItems.add(5, algorithmItem5);

      int i = 0;
      Iterator it = menuItems.iterator();
      while (it.hasNext()) {
        JMenuItem mi = (JMenuItem)it.next();
        mi.setBackground(Paintable.WHITE);
        mi.setText(tf.getAlgorithmName(i++));
        algorithmMenu.add(mi);
      }

      // Each listener hard-codes the index that matches its item's position in menuItems, so
      // reordering the list without changing these numbers would label one algorithm and run
      // another.
      algorithmItem0.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          tf.changeAlgorithm(0);
      }});
      algorithmItem1.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          tf.changeAlgorithm(1);
      }});
      algorithmItem2.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
         tf.changeAlgorithm(2);
      }});

      algorithmItem3.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
         tf.changeAlgorithm(3);
      }});
      algorithmItem4.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
         tf.changeAlgorithm(4);
      }});
      algorithmItem5.addActionListener(
        new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
         tf.changeAlgorithm(5);
      }});

      menuBar.add(algorithmMenu);
      menuBar.setBackground(Paintable.WHITE);
      setJMenuBar(menuBar);

      pack();
  }

  /*******************************************************************************
  * Quit the application
  *******************************************************************************/
  private void quitApplication() {
    System.exit(0);
  }

  public void mouseEvent(int eventType, MouseEvent e) {
    tf.mouseEvent(eventType, e);
  }

  /*************************************************************************
   * Main method: Create the application object
   *************************************************************************/
  public static void main(String[] args) {
    // The window is built and shown on the Swing event dispatch thread, where later button, Swing
    // timer and menu callbacks also run.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new TutorApplication().setVisible(true);
      }
    });
  }

  /**
   * Reached through the framework while Run is active to lock algorithm switching, and called
   * again with true on pause or when an algorithm finishes.
   */
  public void menuEnabled(boolean enabled) {
    algorithmMenu.setEnabled(enabled);
  }

  public void readyForReset() {

  }



}
