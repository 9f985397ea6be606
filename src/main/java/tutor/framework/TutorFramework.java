/*
 * Acts as the central mediator: it creates the drawing and control panels, holds six algorithm
 * objects indexed 0 to 5, and routes step, restart and mouse requests to whichever one is current.
 * A static field holds the most recently constructed instance, so the panels reach it through
 * getInstance. The flow is restartAlgorithm, which clears the display and accepts mouse input,
 * then start on the first Step, which stops mouse input, then repeated next calls.
 * algorithmFinished leaves only Restart usable.
 */
package tutor.framework;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

import tutor.algortihm.Algorithm;
import tutor.algortihm.BezierCubicDraw;
import tutor.algortihm.BresenhamLineDraw;
import tutor.algortihm.CohenClip;
import tutor.algortihm.MidpointLineDraw;
import tutor.algortihm.ScanlinePolygonFill;
import tutor.algortihm.SutherlandClip;
import tutor.util.Paintable;

public class TutorFramework  {
  private DisplayFramework displayWindow;
  private ControlFramework controlWindow;
  private Algorithm currentAlgorithm;
  private ArrayList algorithms;
  private boolean nextRunning;
  private static TutorApp ta;
  private static TutorFramework tf;

  /**
   * Returns null until the first constructor call has run.
   */
  public static TutorFramework getInstance() {
    return tf;
  }

  public TutorFramework(TutorApp ta) {
    TutorFramework.tf = this;
    TutorFramework.ta = ta;
    // Both panels must exist before restartAlgorithm below, which clears and resets them.
    displayWindow = new DisplayFramework();
    controlWindow = new ControlFramework();


    algorithms = new ArrayList();
    algorithms.add(0, new BresenhamLineDraw());
    algorithms.add(1, new MidpointLineDraw());
    algorithms.add(2, new BezierCubicDraw());
    algorithms.add(3, new CohenClip());
    algorithms.add(4, new ScanlinePolygonFill());
    algorithms.add(5, new SutherlandClip());
    currentAlgorithm = (Algorithm)algorithms.get(0);
    // Leaves index 0 ready, with mouse input enabled and the control panel in its initial state.
    restartAlgorithm();

  }

  public void start() {
    // From here on, mouse events are dropped by the display panel, so user input is only gathered
    // between a restart and the first step.
    setIgnore(true);
    currentAlgorithm.initialise();
    ta.repaint();
  }

  public void next() {
    // While the flag is set, further calls do nothing, which blocks a nested next from inside the
    // algorithm's own step. If currentAlgorithm.next throws, the flag stays true and stepping
    // stops until setNextRunning(false) is called.
    if (!nextRunning) {
      nextRunning = true;
      currentAlgorithm.next();
      ta.repaint();
      nextRunning = false;
    }
  }

  public void setNextRunning(boolean running) {
    nextRunning = running;
  }


  public void algorithmFinished() {
    controlWindow.setReadyForReset();
    ta.readyForReset();
  }

  public void restartAlgorithm() {
    displayWindow.removeAllPaintables();
    controlWindow.reset();
    currentAlgorithm.setStartVariables();
    setIgnore(false);
    ta.repaint();
  }

  /**
   * Valid indices are 0 to 5; any other value throws from ArrayList.get before the current
   * algorithm changes.
   */
  public void changeAlgorithm(int index) {
    currentAlgorithm = (Algorithm)algorithms.get(index);
    ta.setTitle("Graphics Tutor - " + currentAlgorithm.getAlgorithmName());
    restartAlgorithm();
  }

  public void setLineNumber(int i) {
    controlWindow.setLineNumber(i);
  }

  public int getLineNumber() {
    return controlWindow.getLineNumber();
  }

  public void addPaintable(Paintable p) {
    displayWindow.addPaintable(p);
  }

  public void removePaintable(Paintable p) {
    displayWindow.removePaintable(p);
  }

  public void removeAllPaintables() {
    displayWindow.removeAllPaintables();
  }

  public void setIgnore(boolean ignore) {
    displayWindow.setIgnore(ignore);
  }

  public boolean getIgnore() {
    return displayWindow.getIgnore();
  }

  //control window
  public void addPseudoCode(int index, String s) {
    controlWindow.addPseudoCode(index, s);
  }

  public void removeAllPseudoCode() {
    controlWindow.removeAllPseudoCode();
  }

  //passes mouse events to running algorithm
  public void mouseEvent(int eventType, MouseEvent e) {
    currentAlgorithm.mouseEvent(eventType, e);
  }

  //provide hooks to other controllers if necessary
  public DisplayFramework getDisplayFramework() {
    return displayWindow;
  }

  public ControlFramework getControlFramework() {
    return controlWindow;
  }

  /**
   * @param currentAlgorithm The currentAlgorithm to set.
   */
  public void setCurrentAlgorithm(Algorithm currentAlgorithm) {
    this.currentAlgorithm = currentAlgorithm;
    restartAlgorithm();
  }

  public String getAlgorithmName() {
    return currentAlgorithm.getAlgorithmName();
  }

  public String getAlgorithmName(int id) {
    Algorithm algorithm = (Algorithm)algorithms.get(id);
    return algorithm.getAlgorithmName();
  }

  public void repaint() {
    ta.repaint();
  }

  public void menuEnabled(boolean enabled) {
    ta.menuEnabled(enabled);
  }


}
