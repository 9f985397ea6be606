/*
 * Callbacks the framework uses to reach its hosting window.
 */
package tutor.framework;

public interface TutorApp {
  public void repaint();

  public void setTitle(String title);

  public void menuEnabled(boolean b);

  public void readyForReset();
}
