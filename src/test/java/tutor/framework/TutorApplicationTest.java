/*
 * Checks the window's own behaviour: the start state and Algorithm menu, switching algorithms,
 * dragging end points, and which controls are enabled in each run state. All input goes through
 * the driver, which calls the control handlers and dispatches mouse events as the window would.
 * Buttons are found by their position in the control panel, so the order Restart, Step, Run,
 * slower, speed label, faster matters here.
 */
package tutor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JMenu;

import org.junit.After;
import org.junit.Test;

import tutor.util.CircleEndPoint;

public class TutorApplicationTest {

    private final TutorDriver t = new TutorDriver();

    @After
    public void close() {
        t.close();
    }

    @Test
    public void startsOnBresenhamWithSixAlgorithmsInTheMenu() {
        assertEquals("Graphics Tutor - Bresenham Line Drawing Algorithm", t.app.getTitle());
        String[] names = {"Bresenham Line Drawing Algorithm", "Midpoint Line Drawing Algorithm",
            "Bezier Cubic Drawing Algorithm", "Cohen-Sutherland Clipping",
            "Scanline Polygon Fill Algorithm", "Sutherland-Hodgman Polygon Clipping Algorithm"};
        JMenu menu = t.menu();
        assertEquals("Algorithm", menu.getText());
        assertEquals(6, menu.getItemCount());
        for (int i = 0; i < 6; i++)
            assertEquals(names[i], menu.getItem(i).getText());
    }

    @Test
    public void menuItemSwitchesToTheStartStateOfItsAlgorithm() {
        // Steps the start algorithm first, so the switch has to discard a run in progress. The
        // line number, pseudocode and pixels all return to empty.
        t.step(4);
        t.choose(3);
        assertEquals("Graphics Tutor - Cohen-Sutherland Clipping", t.app.getTitle());
        assertEquals(0, t.control.getLineNumber());
        assertTrue(t.control.getAllPseudoLines().isEmpty());
        assertTrue(t.pixels(30).isEmpty());
        assertFalse(t.display.getIgnore());
        ArrayList points = t.paintables("CircleEndPoint");
        assertEquals(2, points.size());
        assertPoint(60, 200, points.get(0));
        assertPoint(567, 390, points.get(1));
        t.step(1);
        assertEquals("Q1 = MAKECODE(Point1)", t.line());
    }

    @Test
    public void dragMovesAnEndPointOnlyBeforeARun() {
        ArrayList points = t.paintables("CircleEndPoint");
        // Before any step, the drag moves the second end point to grid (4,13) and leaves the first
        // at (2,4).
        t.drag(535, 155, 175, 95);
        assertPoint(2, 4, points.get(0));
        assertPoint(4, 13, points.get(1));
        t.step(1);
        // Once a run has begun, a drag is ignored and both points stay where they were.
        t.drag(115, 365, 415, 215);
        assertPoint(2, 4, points.get(0));
        assertPoint(4, 13, points.get(1));
    }

    @Test
    public void controlsFollowTheRunState() throws Exception {
        for (int i = 0; i < 5; i++)
            t.control.slowDownButtonActionPerformed();
        assertEquals("Speed: 1", t.speed());
        // Five presses up from 1 end at 5, so 5 is the top speed.
        for (int i = 0; i < 5; i++)
            t.control.speedUpButtonActionPerformed();
        assertEquals("Speed: 5", t.speed());

        t.choose(2);
        // The handler returns true when it starts a run and false when it pauses one. While
        // running, only Pause is enabled and the menu is locked.
        assertTrue(t.control.runButtonActionPerformed());
        assertEquals("Pause", t.button(2).getLabel());
        assertEnabled(false, false, true, false, false);
        assertFalse(t.menu().isEnabled());
        assertFalse(t.control.runButtonActionPerformed());
        assertEquals("Run", t.button(2).getLabel());
        assertEnabled(true, true, true, true, true);
        assertTrue(t.menu().isEnabled());

        t.control.runButtonActionPerformed();
        // Polls up to 100 times at 50 ms for Run to disable itself, which happens when the run
        // finishes. After that only Restart stays enabled.
        for (int i = 0; i < 100 && t.button(2).isEnabled(); i++)
            Thread.sleep(50);
        assertEquals("Bezier Curve Drawn!", t.line());
        assertEnabled(true, false, false, false, false);
        assertTrue(t.menu().isEnabled());

        t.control.restartButtonActionPerformed();
        assertEnabled(true, true, true, true, true);
        assertEquals(0, t.control.getLineNumber());
        assertTrue(t.control.getAllPseudoLines().isEmpty());
        assertTrue(t.paintables("BezierLine").isEmpty());
        t.step(1);
        assertEquals("DrawBezierCurve(p0,p1,p2,p3)", t.line());
    }

    private void assertEnabled(boolean restart, boolean step, boolean run, boolean slower, boolean faster) {
        boolean[] expected = {restart, step, run, slower, faster};
        // Index 4 is the speed label, so it is skipped. Each button's label names it in the
        // failure message.
        int[] index = {0, 1, 2, 3, 5};
        for (int i = 0; i < 5; i++)
            assertEquals(t.button(index[i]).getLabel(), expected[i], t.button(index[i]).isEnabled());
    }

    static void assertPoint(int x, int y, Object point) {
        assertEquals(x, ((CircleEndPoint) point).getX());
        assertEquals(y, ((CircleEndPoint) point).getY());
    }
}
