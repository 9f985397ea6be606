/*
 * Steps a learner through drawing a cubic Bezier curve by recursive subdivision, using four
 * draggable control points on a coordinate system anchored at the shared origin. The framework
 * calls initialise to load the pseudo code and then calls next repeatedly. next is a state machine
 * keyed on the highlighted pseudo code line: it performs the first split visibly, then lets
 * DrawCurve finish each half in one step. Curves are halved by subDivideL and subDivideR and
 * replaced by a red segment once flat accepts them. The flatness limit depends on the tolerance
 * that mouseEvent sets through the slider.
 */
package tutor.algortihm;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import tutor.framework.TutorFramework;
import tutor.util.CircleEndPoint;
import tutor.util.CoordinateSystem;
import tutor.util.Paintable;

public class BezierCubicDraw extends Algorithm {

    /**
     * b is the whole curve built from the draggable points; left and right hold the halves made by
     * the split step, so the cleanup step can remove them.
     */
    private BezierCubic b, left, right;
    /**
     * Passed to CircleEndPoint.handleEvents, so a drag moves the same point objects that b refers
     * to.
     */
    private ArrayList endPoints;
    private CircleEndPoint s0, s1, s2, s3;
    /**
     * Kept between 1 and 20 by mouseEvent; flat turns it into the flatness limit.
     */
    private int tolerance;
    /**
     * Set only by a hit on the slider thumb and cleared by event type 2, so drag events change the
     * tolerance only while the thumb is held.
     */
    private boolean changingTol;
    private CoordinateSystem cs;

    public BezierCubicDraw() {
        algorithmName = "Bezier Cubic Drawing Algorithm";
        cs = new CoordinateSystem(coordinateSourceX, coordinateSourceY, 1, 600, 500);

        tolerance = 5;

        // Initial control points; the worked numbers below use these coordinates.
        s0 = new CircleEndPoint(100, 200, 11, 1, cs);
        s1 = new CircleEndPoint(200, 400, 11, 1, cs);
        s2 = new CircleEndPoint(400, 400, 11, 1, cs);
        s3 = new CircleEndPoint(500, 200, 11, 1, cs);

        endPoints = new ArrayList();
        endPoints.add(s0);
        endPoints.add(s1);
        endPoints.add(s2);
        endPoints.add(s3);

        setStartVariables();
    }

    public void setStartVariables() {
        // Uses the shared point objects rather than copies, so the curve follows any drag made
        // before stepping starts.
        b = new BezierCubic(s0, s1, s2, s3);
        b.painting = true;
        b.labels = true;
        addPaintable(b);

        // A new slider is added on each call.
        addPaintable(new ToleranceSlider());
    }

    public void initialise() {
        addPseudoCode(0, "DrawBezierCurve(p0,p1,p2,p3)");
        addPseudoCode(1, " ");
        addPseudoCode(2, "Function DrawBezierCurve()");
        addPseudoCode(3, "If Curve is colinear");
        addPseudoCode(4, "     Draw line from p0 to p3");
        addPseudoCode(5, "Else");
        addPseudoCode(6, "     Split curve into L and R");
        addPseudoCode(7, "     DrawBezierCurve(Left) .....");
        addPseudoCode(8, "     DrawBezierCurve(Right) .....:");
        addPseudoCode(9, "End of Function");
        addPseudoCode(10, " ");
        addPseudoCode(11, "Bezier Curve Drawn!");

        setLineNumber(0);
    }

    public void next() {
        // Each case does the work of the highlighted line and chooses the next line to highlight,
        // so one call of next is one visible step.
        switch (getLineNumber()) {
            case 0:
                setLineNumber(3);
                break;
            case 3:
                //    If Curve is 'flat' or the tolerance is high
                if (b.flat()) {
                    setLineNumber(4);
                } else {
                    setLineNumber(6);
                }
                break;
            case 4:
                //      draw line
                addPaintable(new BezierLine(b.getp0(), b.getp3()));
                setLineNumber(9);
                break;
            case 6:
                //      split and recurse
                left = subDivideL(b);
                left.setGreen();
                left.painting = true;
                addPaintable(left);
                right = subDivideR(b);
                right.setBlue();
                right.painting = true;
                addPaintable(right);
                setLineNumber(7);
                break;
            case 7:
                // DrawCurve finishes the entire left half in this one step by adding all of its
                // red segments.
                DrawCurve(left);
                setLineNumber(8);
                break;
            case 8:
                DrawCurve(right);
                setLineNumber(9);
                break;
            case 9:
                // Removes both halves and the full control polygon, leaving the red segments as
                // the drawn result.
                removePaintable(left);
                removePaintable(right);
                removePaintable(b);
                setLineNumber(11);
                break;
            case 11:
                finished();
                break;
        }
    }

    /**
     * Recursive form of the pseudo code: a flat curve becomes one red segment from p0 to p3;
     * otherwise the left half is drawn before the right, so segments are added in order along the
     * curve. Recursion depth depends on the tolerance through flat.
     */
    private void DrawCurve(BezierCubic b) {
        if (b.flat()) {
            addPaintable(new BezierLine(b.getp0(), b.getp3()));
        } else {
            BezierCubic left = subDivideL(b);
            BezierCubic right = subDivideR(b);
            DrawCurve(left);
            DrawCurve(right);
        }
    }

    /**
     * Left half of a de Casteljau split at t = 0.5. l1 is the midpoint of p0 and p1; l2 weights
     * p0, p1 and p2 by 1/4, 1/2 and 1/4; l3 is the curve point at t = 0.5, with weights 1/8, 3/8,
     * 3/8 and 1/8 (0.375 is 3/8). For the starting points this gives l1 = (150,300), l2 =
     * (225,350) and l3 = (300,350).
     */
    private BezierCubic subDivideL(BezierCubic b) {
        CircleEndPoint p0 = b.getp0();
        CircleEndPoint p1 = b.getp1();
        CircleEndPoint p2 = b.getp2();
        CircleEndPoint p3 = b.getp3();
        double x0 = p0.getX();
        double y0 = p0.getY();
        double x1 = p1.getX();
        double y1 = p1.getY();
        double x2 = p2.getX();
        double y2 = p2.getY();
        double x3 = p3.getX();
        double y3 = p3.getY();
        // The left half reuses the parent's start point object itself.
        CircleEndPoint l0 = p0;
        // intValue truncates toward zero, so positive coordinates are rounded down.
        int mx1 = new Double(((x0 / 2.0) + (x1 / 2.0))).intValue();
        int my1 = new Double(((y0 / 2.0) + (y1 / 2.0))).intValue();
        CircleEndPoint l1 = new CircleEndPoint(mx1, my1, 4, cs);
        int mx2 = new Double(((x0 / 4.0) + (x1 / 2.0) + (x2 / 4.0))).intValue();
        int my2 = new Double(((y0 / 4.0) + (y1 / 2.0) + (y2 / 4.0))).intValue();
        CircleEndPoint l2 = new CircleEndPoint(mx2, my2, 4, cs);
        int mx3 = new Double(((x0 / 8.0) + (.375 * x1) + (.375 * x2) + (x3 / 8.0))).intValue();
        int my3 = new Double(((y0 / 8.0) + (.375 * y1) + (.375 * y2) + (y3 / 8.0))).intValue();
        CircleEndPoint l3 = new CircleEndPoint(mx3, my3, 4, cs);

        return new BezierCubic(l0, l1, l2, l3);
    }

    /**
     * Right half of the same split. r0 repeats the formula for l3, so both halves meet at the same
     * integer point; r1 weights p1, p2 and p3 by 1/4, 1/2 and 1/4; r2 is the midpoint of p2 and
     * p3. For the starting points r0 = (300,350), r1 = (375,350) and r2 = (450,300).
     */
    private BezierCubic subDivideR(BezierCubic b) {
        CircleEndPoint p0 = b.getp0();
        CircleEndPoint p1 = b.getp1();
        CircleEndPoint p2 = b.getp2();
        CircleEndPoint p3 = b.getp3();

        double x0 = p0.getX();
        double y0 = p0.getY();
        double x1 = p1.getX();
        double y1 = p1.getY();
        double x2 = p2.getX();
        double y2 = p2.getY();
        double x3 = p3.getX();
        double y3 = p3.getY();

        int mx0 = new Double(((x0 / 8.0) + (.375 * x1) + (.375 * x2) + (x3 / 8.0))).intValue();
        int my0 = new Double(((y0 / 8.0) + (.375 * y1) + (.375 * y2) + (y3 / 8.0))).intValue();
        CircleEndPoint r0 = new CircleEndPoint(mx0, my0, 4, cs);
        int mx1 = new Double(((x1 / 4.0) + (x2 / 2.0) + (x3 / 4.0))).intValue();
        int my1 = new Double(((y1 / 4.0) + (y2 / 2.0) + (y3 / 4.0))).intValue();
        CircleEndPoint r1 = new CircleEndPoint(mx1, my1, 4, cs);
        int mx2 = new Double(((x2 / 2.0) + (x3 / 2.0))).intValue();
        int my2 = new Double(((y2 / 2.0) + (y3 / 2.0))).intValue();
        CircleEndPoint r2 = new CircleEndPoint(mx2, my2, 4, cs);
        // Reuses the parent's end point object.
        CircleEndPoint r3 = p3;

        return new BezierCubic(r0, r1, r2, r3);
    }

    /**
     * The control points handle the event first; then the slider is updated, and a repaint follows
     * every event.
     */
    public void mouseEvent(int eventType, MouseEvent e) {

        //end points
        CircleEndPoint.handleEvents(eventType, e, endPoints, cs, 5);

        // Tolerance slider
        switch (eventType) {
            case 1:
                //Check if slider thumb is being dragged
                if (e.getY() > (cs.getOriginY() + 61) && e.getY() < (cs.getOriginY() + 79) && e.getX() > (cs.getOriginX() + 2 + (10 * tolerance)) && e.getX() < (cs.getOriginX() + 18 + (10 * tolerance))) {
                    changingTol = true;
                }
                break;
            case 2:
                changingTol = false;
                break;
            case 4:
                if (changingTol) {
                    //Set the threshold
                    int max = cs.getOriginX() + 212;
                    int min = cs.getOriginX() + 12; //left end
                    if (e.getX() <= min) {
                        tolerance = 1;
                    } else if (e.getX() > max) {
                        tolerance = 20;
                    } else {
                        tolerance = 20 - ((max - e.getX()) / 10);
                    }
                }
                break;
        }
        TutorFramework.getInstance().repaint();
    }
/////  Inner classes

    private class ToleranceSlider extends Paintable {

        int x, y;
        final int xSize = 230;
        final int ySize = 70;

        /**
         * Anchored at the coordinate system origin, the same reference mouseEvent uses for hit
         * testing, so both must change together.
         */
        public ToleranceSlider() {
            this.x = cs.getOriginX();
            this.y = cs.getOriginY();
        }

        @Override
        public void paint(Graphics g) {
            g.setColor(BLACK);
            g.fillRect(x, y + 20, xSize, ySize);
            g.setColor(WHITE);
            g.fillRoundRect(x + 10, y + 66, xSize - 20, 8, 5, 5);
            g.drawString("Bezier Tolerance: " + tolerance, x + 20, y + 40);

            // Draw the tolerance thumb
            if (getIgnore()) {
                g.setColor(GREY);
            } else {
                g.setColor(BLUE);
            }
            g.fillOval(x + 2 + (10 * tolerance), y + 62, 16, 16);

        }
    }

    /**
     * Red segment between the screen positions of two control points; it holds the point objects
     * themselves, so it follows later changes to them.
     */
    private class BezierLine extends Paintable {

        CircleEndPoint s, e;

        BezierLine(CircleEndPoint s, CircleEndPoint e) {
            this.s = s;
            this.e = e;
        }

        public void paint(Graphics g) {
            g.setColor(RED);
            g.drawLine(s.getRealX(), s.getRealY(), e.getRealX(), e.getRealY());
        }
    }

    /**
     * One cubic curve's four control points; painting enables the control polygon and points, and
     * labels enables the p0 to p3 captions.
     */
    private class BezierCubic extends Paintable {

        public CircleEndPoint p0, p1, p2, p3;
        boolean painting, labels;

        public BezierCubic(CircleEndPoint p0, CircleEndPoint p1, CircleEndPoint p2,
                CircleEndPoint p3) {
            this.p0 = p0;
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.labels = false;
        }

        /**
         * Evaluates the cubic Bernstein form at t and truncates to integers; at t = 0.5 the
         * weights are 1/8, 3/8, 3/8 and 1/8, the same ones used for the split point.
         */
        public Point Bezier(double t) {
            double x = ((1 - t)) * ((1 - t)) * ((1 - t)) * (p0.getX())
                    + (3 * t * (1 - t) * (1 - t)) * (p1.getX())
                    + (3 * t * t * (1 - t)) * (p2.getX())
                    + (t * t * t) * (p3.getX());
            double y = (((1 - t)) * ((1 - t)) * ((1 - t)) * p0.getY()
                    + (3 * t * (1 - t) * (1 - t)) * p1.getY()
                    + (3 * t * t * (1 - t)) * p2.getY()
                    + (t * t * t) * p3.getY());
            int iX = new Double(x).intValue();
            int iY = new Double(y).intValue();
            return new Point(iX, iY);
        }

        /**
         * Sums the absolute second differences of the control points on each axis; the sum is zero
         * when the points are evenly spaced on a line. The limit uses integer division: tolerance
         * 1 gives 5, the default 5 gives 5 + 125 / 80 = 6, and 20 gives 5 + 100 = 105, so a higher
         * tolerance accepts coarser segments.
         */
        public boolean flat() {
            double limit = 5 + tolerance * tolerance * tolerance / 80;
            return (Math.abs((p0.getX() + p2.getX() - p1.getX() - p1.getX()))
                    + Math.abs((p0.getY() + p2.getY() - p1.getY() - p1.getY()))
                    + Math.abs((p1.getX() + p3.getX() - p2.getX() - p2.getX()))
                    + Math.abs((p1.getY() + p3.getY() - p2.getY() - p2.getY())))
                    <= limit;
        }

        public CircleEndPoint getp0() {
            return p0;
        }

        public CircleEndPoint getp1() {
            return p1;
        }

        public CircleEndPoint getp2() {
            return p2;
        }

        public CircleEndPoint getp3() {
            return p3;
        }

        public void paint(Graphics g) {
            // Draws the control polygon p0 to p3 in the curve's colour with each point painted
            // over it; labels sit 10 pixels right of and below each point.
            if (painting) {

                g.setColor(colour);
                g.drawLine(p0.getRealX(), p0.getRealY(), p1.getRealX(), p1.getRealY());
                g.drawLine(p1.getRealX(), p1.getRealY(), p2.getRealX(), p2.getRealY());
                g.drawLine(p2.getRealX(), p2.getRealY(), p3.getRealX(), p3.getRealY());
                p0.paint(g);
                p1.paint(g);
                p2.paint(g);
                p3.paint(g);
            }

            if (labels) {
                g.setColor(BLUE);
                g.drawString("p0", p0.getRealX() + 10, p0.getRealY() + 10);
                g.drawString("p1", p1.getRealX() + 10, p1.getRealY() + 10);
                g.drawString("p2", p2.getRealX() + 10, p2.getRealY() + 10);
                g.drawString("p3", p3.getRealX() + 10, p3.getRealY() + 10);
            }
        }
    }
}
