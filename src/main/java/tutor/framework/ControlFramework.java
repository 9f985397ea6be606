package tutor.framework;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import tutor.util.Paintable;

/***************************************************************************
 * This class creates a JPanel holding the playback controls and the
 * pseudocode display.
 ***************************************************************************/
public class ControlFramework extends JPanel {

  private JPanel controlPanel;
  private PseudoCodePanel codePanel;
  private JScrollPane codeScroller;

  private Button restartButton, stepButton, runButton, speedUpButton, slowDownButton;
  private Label currentSpeedLabel;
  private ArrayList codeCollection;
  private int lineNumber;
  private boolean started;
  private boolean running;
  private int currentSpeed;
  private Timer timer;

  /*************************************************************************
   * Constructor for the ControlFramework object: Setup the layout for the
   * interface components
   *************************************************************************/
  public ControlFramework() {
    // Set up the overall panel
    setLayout(new BorderLayout());

    // Initialize the control panel
    initControlPanel();

    // Initialize the code panel
    initCodePanel();

    // Add the panels
    add(controlPanel, BorderLayout.SOUTH);
    add(codeScroller, BorderLayout.CENTER);

    // Set the initial parameters
    currentSpeed = 5;
    codeCollection = new ArrayList();
    started = false;
  }

  /*************************************************************************
   * Creates and initializes the control panel
   *  at the bottom of the display window
   *************************************************************************/
  private void initControlPanel()  {
    // Create and initialize the controlPanel
    controlPanel = new JPanel();
    controlPanel.setPreferredSize(new Dimension(280, 30));
    controlPanel.setMaximumSize(new Dimension(300, 30));
    controlPanel.setBackground(Paintable.LIGHTGREY);
    controlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    // Create the buttons
    restartButton = new Button("Restart");
    stepButton = new Button("Step");
    runButton = new Button("Run");
    speedUpButton = new Button("+");
    slowDownButton = new Button("-");
    // The label is written literally because initControlPanel runs before the constructor sets
    // currentSpeed to 5. Keep the two values equal.
    currentSpeedLabel = new Label("Speed: 5");

    // Set the button colours
    restartButton.setBackground(Paintable.WHITE);
    stepButton.setBackground(Paintable.WHITE);
    runButton.setBackground(Paintable.WHITE);
    speedUpButton.setBackground(Paintable.WHITE);
    slowDownButton.setBackground(Paintable.WHITE);
    currentSpeedLabel.setBackground(Paintable.LIGHTGREY);
    currentSpeedLabel.setForeground(Paintable.BLACK);

    // Set the button functions
    restartButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        restartButtonActionPerformed();
  }});
    stepButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        stepButtonActionPerformed();
  }});
    runButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        runButtonActionPerformed();
  }});
    slowDownButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        slowDownButtonActionPerformed();
  }});
    speedUpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        speedUpButtonActionPerformed();
  }});


    // Add the buttons to the control panel
    controlPanel.add(restartButton);
    controlPanel.add(stepButton);
    controlPanel.add(runButton);
    // Buttons appear left to right in add order: "-", then the speed label, then "+".
    controlPanel.add(slowDownButton);
    controlPanel.add(currentSpeedLabel);
    controlPanel.add(speedUpButton);
  }

  /*************************************************************************
   * Creates and initializes the Code panel
   * at the right of the display window
   *************************************************************************/
  private void initCodePanel() {
    // Initialize the scroller around the code panel
    codeScroller = new JScrollPane();

    // Create and initialize the code panel
    codePanel = new PseudoCodePanel();
    codePanel.setBackground(new Color(230, 230, 230));

    // Add the code Panel to scroller
    codeScroller.setViewportView(codePanel);
  }

   /*************************************************************************
   * Handler for the Restart button being pressed
   **************************************************************************/
  public void restartButtonActionPerformed() {
    // The framework singleton restarts the algorithm, which calls back into reset() here.
    TutorFramework.getInstance().restartAlgorithm();
  }

   /*************************************************************************
   * Handler for the Step button being pressed
   **************************************************************************/
  public void stepButtonActionPerformed() {
    // The first Step after construction or reset() initialises the algorithm. Every later Step
    // advances it by one.
    if (started)
      TutorFramework.getInstance().next();
    else {
      started = true;
      TutorFramework.getInstance().start();
    }
  }

  /*************************************************************************
   * Handler for the Run/Pause button being pressed
   * Create a new timer to step the algorithm automatically
   **************************************************************************/
  public boolean runButtonActionPerformed() {
    // This toggles between Run and Pause. While running, Step, Restart and both speed buttons are
    // disabled, as is the algorithm menu. So nothing can restart, change speed or switch algorithm
    // under a live timer.
    if (running) {
      stopTimer();
      running = false;
      runButton.setLabel("Run");
      stepButton.setEnabled(true);
      restartButton.setEnabled(true);
      speedUpButton.setEnabled(true);
      slowDownButton.setEnabled(true);
      TutorFramework.getInstance().menuEnabled(true);
    }
    else {
      running = true;
      runButton.setLabel("Pause");
      stepButton.setEnabled(false);
      restartButton.setEnabled(false);
      speedUpButton.setEnabled(false);
      slowDownButton.setEnabled(false);
      TutorFramework.getInstance().menuEnabled(false);
      // Timer delay in ms is (7 - speed) * (6 - speed) * 30. Speed 1 gives 6*5*30 = 900, speed 3
      // gives 4*3*30 = 360, and speed 5 gives 2*1*30 = 60. The speed handlers keep speed within
      // 1..5, so the delay is always positive. Speed is read only here, so it is fixed for the
      // whole run.
      timer = new Timer((7 - currentSpeed) * (6 - currentSpeed) * 30, new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
          // Each tick goes through the Step handler, so the first tick calls start() if the
          // algorithm has not started yet.
          stepButtonActionPerformed();
    }});
      // The first automatic step fires after 50 ms, whatever the speed.
      timer.setInitialDelay(50);
      timer.start();
    }

    return running;
  }

  /*************************************************************************
   * Handler for the speedUpButton being pressed
   **************************************************************************/
  public void speedUpButtonActionPerformed() {
    currentSpeed++;
    // This clamps speed to a maximum of 5.
    if (currentSpeed == 6)
      currentSpeed = 5;
    updateSpeedLabel();
  }

  /*************************************************************************
   * Handler for the slowDownButton being pressed
   **************************************************************************/
  public void slowDownButtonActionPerformed() {
    currentSpeed--;
    // This clamps speed to a minimum of 1, which keeps the timer delay formula positive.
    if (currentSpeed == 0)
      currentSpeed = 1;
    updateSpeedLabel();
  }

  /*************************************************************************
   * A convenience method to modify the current speed label
   **************************************************************************/
  private void updateSpeedLabel() {
    currentSpeedLabel.setText("Speed: " + Integer.toString(currentSpeed));
  }

  /*************************************************************************
  * Set lineNumber then paint it
  * @param lineNumber the line of code to be highlighted
  **************************************************************************/
   public void setLineNumber(int lineNumber) {
    this.lineNumber = lineNumber;
    // The code panel stores a copy of the list, so every change to codeCollection must be followed
    // by paintCode to show up.
    codePanel.paintCode(lineNumber, codeCollection);
  }

   /*************************************************************************
  * Returns the current line number
  * @return line number the current the line number
  **************************************************************************/
   public int getLineNumber() {
    return lineNumber;
  }

   /*************************************************************************
   * Add pseudocode line to the list
   * @param line is the current line of pseudocode
   ************************************************************************/
  public void addPseudoCode(int index, String line) {
    // The index must lie in 0..size(), otherwise ArrayList throws. Lines at or after the index
    // shift down by one.
    codeCollection.add(index, line);
    codePanel.paintCode(lineNumber, codeCollection);
  }

   /*************************************************************************
   * Clear all pseudocode lines from the list
  ************************************************************************/
  public void removeAllPseudoCode() {
    codeCollection.clear();
    codePanel.paintCode(lineNumber, codeCollection);
  }

  public String getCurrentPseudoLine() {
    // lineNumber must index an existing line. After reset() the list is empty, so this throws
    // until lines are added.
    return ((String)codeCollection.get(lineNumber));
  }

  public ArrayList getAllPseudoLines() {
    // This returns the live list, not a copy. Changes made through it are not repainted until the
    // next paintCode call.
    return codeCollection;
  }

  /*************************************************************************
  * Reset buttons and data so that the display may be restarted
  ************************************************************************/
  public void reset() {
    // The timer is stopped first so that no queued tick steps the algorithm after its state is
    // reset.
    stopTimer();
    running = false;
    stepButton.setEnabled(true);
    // Run must be re-enabled explicitly, because setReadyForReset disables it.
    runButton.setEnabled(true);
    runButton.setLabel("Run");
    restartButton.setEnabled(true);
    speedUpButton.setEnabled(true);
    slowDownButton.setEnabled(true);

    lineNumber = 0;
    codeCollection.clear();
    codePanel.paintCode(lineNumber, codeCollection);

    // The next Step will call start() again rather than next().
    started = false;
  }

  /*******************************************************************************
  * Set the buttons so only RESTART is active
  *******************************************************************************/
  public void setReadyForReset() {
    // This is used when the algorithm finishes. Stopping the timer ends automatic stepping, and
    // only Restart stays usable.
    stopTimer();
    running = false;
    runButton.setLabel("Run");
    runButton.setEnabled(false);
    stepButton.setEnabled(false);
    restartButton.setEnabled(true);
    speedUpButton.setEnabled(false);
    slowDownButton.setEnabled(false);
    TutorFramework.getInstance().menuEnabled(true);
  }

   /*************************************************************************
   * Overridden method to repaint the pseudocode panel
   *
   * @param g   Graphics Object - was passed in
   *************************************************************************/
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    codePanel.paintCode(lineNumber, codeCollection);
  }

    private void stopTimer() {
    // timer is null until Run is first pressed. Nulling it after stop means each Run creates a
    // fresh timer with the current speed.
    if (timer != null) {
      timer.stop();
      timer = null;
    }
  }
}
