/*
 * Runs each algorithm through the driver's Step button, painting every step, and checks the
 * finished drawing against independently worked values. These are pixel cells read back from the
 * display, clipped endpoints, chained Bezier pieces and the clipped output polygon. Some tests
 * read algorithm fields between steps to check a decision rule, and several restart mid-run to
 * check that earlier state is dropped. Each test has its own driver, whose window is closed
 * afterwards.
 */
package tutor.algortihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

import tutor.framework.TutorDriver;
import tutor.util.CircleEndPoint;

public class AlgorithmRunTest {

    private final TutorDriver t = new TutorDriver();

    @After
    public void close() {
        t.close();
    }

    /** The default line (2,4)-(16,11) rounds yi = 4 + 0.5 * (x - 2) half up. */
    private static ArrayList defaultLinePixels() {
        ArrayList cells = new ArrayList();
        for (int x = 2; x <= 16; x++)
            cells.add(new Point(x, (int) Math.floor(4 + 0.5 * (x - 2) + 0.5)));
        return cells;
    }

    @Test
    public void bresenhamDrawsOnePixelPerColumnAndTakesTheYLoopWhenSteep() {
        // The start algorithm needs no menu choice, and cell size 30 picks out the pixels of its
        // grid.
        t.runToEnd();
        assertEquals("FINISHED", t.line());
        assertEquals(defaultLinePixels(), t.pixels(30));

        t.control.restartButtonActionPerformed();
        // The drag moves the second end point to grid (4,13), giving a steep line from (2,4) that
        // rises 9 rows over 2 columns.
        t.drag(535, 155, 175, 95);
        t.step(1);
        assertEquals("WHILE y < y1", t.control.getAllPseudoLines().get(2));
        t.runToEnd();
        ArrayList cells = t.pixels(30);
        assertEquals(10, cells.size());
        // Each row y gets one pixel, with x rounded from 2 + 2/9 per row, so y = 8 gives 2.89 and
        // then 3.
        for (int y = 4; y <= 13; y++)
            assertEquals(new Point((int) Math.floor(2 + 2.0 / 9 * (y - 4) + 0.5), y), cells.get(y - 4));
    }

    @Test
    public void midpointLineFollowsItsDecisionRule() {
        t.choose(1);
        MidpointLineDraw m = (MidpointLineDraw) t.algorithm();
        t.step(1);
        // The default line has dx = 14 and dy = 7, and d starts at 0.
        assertEquals(0.0, m.d, 0);
        while (t.button(1).isEnabled()) {
            int line = t.control.getLineNumber();
            double d = m.d;
            t.step(1);
            if (line == 3)
                assertEquals(d < 0 ? 4 : 7, t.control.getLineNumber());
            if (line == 4)
                assertEquals(d + 7, m.d, 0);
            if (line == 7)
                assertEquals(d + 7 - 14, m.d, 0);
        }
        assertEquals(defaultLinePixels(), t.pixels(30));
    }

    /**
     * Runs the curve to the end and checks that its BezierLine pieces form one chain from
     * (100,200) to (500,200), each starting where the previous one ended. It returns the number of
     * pieces.
     */
    private int bezierPieces() {
        t.runToEnd();
        assertEquals("Bezier Curve Drawn!", t.line());
        ArrayList lines = t.paintables("BezierLine");
        CircleEndPoint end = new CircleEndPoint(100, 200, 1, null);
        for (int i = 0; i < lines.size(); i++) {
            CircleEndPoint s = (CircleEndPoint) TutorDriver.field(lines.get(i), "s");
            assertEquals(end.getX(), s.getX());
            assertEquals(end.getY(), s.getY());
            end = (CircleEndPoint) TutorDriver.field(lines.get(i), "e");
        }
        assertEquals(500, end.getX());
        assertEquals(200, end.getY());
        return lines.size();
    }

    @Test
    public void bezierJoinsFlatPiecesFromP0ToP3AndAHigherToleranceUsesFewer() {
        t.choose(2);
        int pieces = bezierPieces();
        t.control.restartButtonActionPerformed();
        // After this drag along y = 590, the redrawn curve must use fewer pieces than before.
        t.drag(80, 590, 232, 590);
        assertTrue(bezierPieces() < pieces);
    }

    @Test
    public void cohenSutherlandClipsTheDefaultLineAndRejectsOneBeyondAnEdge() {
        t.choose(3);
        CohenClip c = (CohenClip) t.algorithm();
        t.runToEnd();
        assertEquals("DRAW LINE", t.line());
        assertEquals(100, c.x1);
        assertEquals(214, c.y1);
        assertEquals(500, c.x2);
        assertEquals(365, c.y2);

        t.control.restartButtonActionPerformed();
        // Moves the end points so that both region codes share bit 8, which makes the run reject
        // the line without drawing it.
        t.drag(587, 130, 70, 220);
        t.runToEnd();
        assertEquals("NO LINE DRAWN", t.line().trim());
        assertEquals(8, c.q1 & c.q2);
    }

    /** Filled columns of each row, as first and last column of each span. */
    private static final int[][] FILL = {{1, 1}, {3, 4}, {5, 8}, {7, 13}, {8, 13}, {7, 13},
        {7, 14}, {6, 14}, {5, 15}, {4, 15}, {4, 16}, {3, 16}, {2, 11, 14, 16}, {1, 6, 15, 16},
        {0, 1, 16, 16}};

    @Test
    public void scanlineFillsTheDefaultPolygonRowByRow() {
        t.choose(4);
        ScanlinePolygonFill s = (ScanlinePolygonFill) t.algorithm();
        int row = 0;
        while (t.button(1).isEnabled()) {
            int before = t.pixels(24).size();
            boolean filling = t.control.getLineNumber() == 6;
            t.step(1);
            if (filling) {
                ArrayList cells = t.pixels(24);
                ArrayList added = new ArrayList(cells.subList(before, cells.size()));
                ArrayList expected = new ArrayList();
                // FILL has 15 rows, so the row < FILL.length guard makes the sixteenth fill step,
                // row 15, expect no pixels.
                for (int span = 0; row < FILL.length && span < FILL[row].length; span += 2)
                    for (int x = FILL[row][span]; x <= FILL[row][span + 1]; x++)
                        expected.add(new Point(x, row));
                assertEquals("row " + row, expected, added);
                row++;
            }
        }
        assertEquals(16, row);
        assertEquals("Finished", t.line());
        // Once the last row is filled, no edges remain in the active list.
        assertTrue(((ScanlinePolygonFill.ActiveEdgeList) TutorDriver.field(s, "activeEdgeList")).isEmpty());
    }

    @Test
    public void scanlineRestartDropsTheIntersectionsOfTheRunBefore() {
        t.choose(4);
        t.step(5);
        assertEquals("Sort these in ascending order on the X value", t.line());
        t.control.restartButtonActionPerformed();
        // After the restart, eight steps fill only row 0, whose span is the single cell (1,0).
        // Intersections left over from the first run would show up as extra pixels.
        t.step(8);
        assertEquals(1, t.pixels(24).size());
        assertEquals(new Point(1, 0), t.pixels(24).get(0));
    }

    @Test
    public void sutherlandHodgmanClipsTheStarInsideTheWindow() {
        t.choose(5);
        SutherlandClip s = (SutherlandClip) t.algorithm();
        t.runToEnd();
        assertEquals("Finished", t.line());
        // The eight-vertex input clipped to x 100..550, y 100..400 must yield 16 vertices, all of
        // them distinct.
        assertEquals(16, s.inPoly.getLength());
        HashSet distinct = new HashSet();
        for (int i = 0; i < 16; i++) {
            CircleEndPoint v = s.inPoly.getVertex(i);
            assertTrue(v.getX() >= 100 && v.getX() <= 550 && v.getY() >= 100 && v.getY() <= 400);
            distinct.add(new Point(v.getX(), v.getY()));
        }
        assertEquals(16, distinct.size());
    }

    @Test
    public void sutherlandHodgmanRestartClearsTheVariablePanel() {
        t.choose(5);
        SutherlandClip s = (SutherlandClip) t.algorithm();
        t.step(30);
        t.control.restartButtonActionPerformed();
        // Thirty steps into a run, restart brings back the 8-vertex input polygon and empties the
        // variable panel.
        assertEquals(8, s.inPoly.getLength());
        assertTrue(((ArrayList) TutorDriver.field(s.vd, "variables")).isEmpty());
    }

    /** Radius 5 about (0,0) ends at (5,0) once its four reflections are shown. */
    @Test
    public void midpointCircleReportsItsEndAndEndsTheSameWayWhenRunAgain() {
        // The circle is driven by calling next directly while the driver's Step button stays
        // enabled. The 200-call cap ends a run that would never finish.
        MidpointCircle c = new MidpointCircle();
        int[] steps = new int[2];
        for (int run = 0; run < 2; run++) {
            t.control.reset();
            c.initialise();
            while (t.button(1).isEnabled() && steps[run] < 200) {
                c.next();
                steps[run]++;
            }
            assertTrue(steps[run] < 200);
            assertEquals(new Point(5, 0), new Point(c.getX(), c.getY()));
        }
        // Equal step counts show that reset and initialise leave nothing behind from the previous
        // run.
        assertEquals(steps[0], steps[1]);
    }
}
