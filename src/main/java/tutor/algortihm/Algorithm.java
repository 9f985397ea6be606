package tutor.algortihm;

import java.awt.event.MouseEvent;

import tutor.framework.TutorFramework;
import tutor.util.Paintable;

/**
 * Base for step-through algorithms. Every framework call goes through the TutorFramework
 * singleton, so one subclass drives the shared GUI state at a time.
 */
public abstract class Algorithm {

    // Source values for the coordinate system:
    public final static int coordinateSourceX = 20;
    /**
     * Screen origin of the coordinate system. BezierCubicDraw, CohenClip and SutherlandClip build
     * their CoordinateSystem from these two values.
     */
    public final static int coordinateSourceY = 520;
    /**
     * Descriptive name of the algorithm, e.g. Bresenham Line Drawing.
     */
    protected String algorithmName;

    /**
     * Resets critical variables to their initial values.
     *
     */
    public abstract void setStartVariables();

    /**
     * Initialises all line by line execution code.
     *
     */
    public abstract void initialise();

    /**
     * Moves line by line execution to the next line.
     *
     */
    public abstract void next();

    /**
     * Informs the framework that the algorithm has finished executing.
     *
     */
    public void finished() {
        // Subclasses call this from the last step of next().
        TutorFramework.getInstance().algorithmFinished();
    }

    /**
     * Handles mouse events dynamically.
     *
     */
    public abstract void mouseEvent(int mouseEvent, MouseEvent e);

    /**
     * Sets the currently executing line number.
     *
     */
    protected void setLineNumber(int lineNumber) {
        TutorFramework.getInstance().setLineNumber(lineNumber);
    }

    /**
     * Returns the currently executing line number.
     *
     */
    protected int getLineNumber() {
        return TutorFramework.getInstance().getLineNumber();

    }

    /**
     * Adds a paintable object to the framework for drawing the GUI.
     *
     */
    protected void addPaintable(Paintable p) {
        TutorFramework.getInstance().addPaintable(p);
    }

    /**
     * Removes a paintable object from the framework such that it is no longer
     * drawn on the GUI.
     *
     */
    protected void removePaintable(Paintable p) {
        TutorFramework.getInstance().removePaintable(p);
    }

    /**
     * Removes all paintables from the GUI.
     *
     */
    protected void removeAllPaintables() {
        TutorFramework.getInstance().removeAllPaintables();
    }

    /**
     * Sets the ignored state of the currently executing algorithm.
     *
     */
    protected void setIgnore(boolean b) {
        TutorFramework.getInstance().setIgnore(b);
    }

    /**
     * Returns the ignored state of the currently executing algorithm.
     *
     */
    protected boolean getIgnore() {
        return TutorFramework.getInstance().getIgnore();

    }

    /**
     * Returns a descriptive name of the algorithm, e.g. Bresenham Line
     * Drawing.
     */
    public String getAlgorithmName() {
        // Null unless the subclass constructor has assigned algorithmName.
        return algorithmName;
    }

    /**
     * Adds a line of pseudo code to the current algorithm.
     */
    protected void addPseudoCode(int number, String pseudo) {
        TutorFramework.getInstance().addPseudoCode(number, pseudo);
    }

    /**
     * Removes all lines of pseudo code from the current algorithm.
     */
    protected void removeAllPseudoCode() {
        TutorFramework.getInstance().removeAllPseudoCode();
    }

}
