/*
 * Animates line drawing on a coarse 19 by 14 grid, with a smaller grid echoing every pixel.
 * initialise reads the two draggable circles, orders the ends, chooses the major axis and loads
 * matching pseudo code. Each call to next then performs one pseudo code line: it steps the major
 * coordinate by one, adds the gradient to the minor coordinate and rounds that to pick a pixel.
 * The variable panel is rebuilt after each step, and scanLine highlights the current column or row
 * and the exact minor position.
 */
package tutor.algortihm;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import tutor.util.CircleEndPoint;
import tutor.util.CoordinateSystem;
import tutor.util.Paintable;
import tutor.util.Pixel;
import tutor.util.Variable;
import tutor.util.VariableDisplay;

public class BresenhamLineDraw extends Algorithm {

    /**
     * Size of one pixel on the grid
     */
    private final static int pixelSize = 30;
    /**
     * Bresenham line drawing algorithm variables
     */
    double d, yi, xi, mi;
    /**
     * After ordering, x0, y0, x1 and y1 are the ends. n and n1 are the current and final
     * major-axis coordinates, mi is the exact minor coordinate and m is its rounded value.
     */
    int x0, y0, x1, y1, n1, x, y, n, m;
    /**
     * Gradient less than one
     */
    boolean xGrad;
    /**
     * Tutor framework variables
     */
    VariableDisplay vd;
    /**
     * thumb has the same cell counts as cs, so every pixel is drawn on both.
     */
    CoordinateSystem cs, thumb;
    /**
     * Algorithm specific
     */
    private CircleEndPoint startPoint, endPoint;
    private ArrayList points;
    private static final int xPixels = 19;
    private static final int yPixels = 14;

    public BresenhamLineDraw() {
        algorithmName = "Bresenham Line Drawing Algorithm";

        cs = new CoordinateSystem(40, 500, pixelSize, xPixels, yPixels);
        thumb = new CoordinateSystem(320, 660, 4, xPixels, yPixels);
        vd = new VariableDisplay(cs);
        vd.setWidth(200);

        // The ends are given in grid cells, so the initial line runs from (2,4) to (16,11).
        startPoint = new CircleEndPoint(2, 4, pixelSize, cs);
        endPoint = new CircleEndPoint(16, 11, pixelSize, cs);
        startPoint.setStyle(2);
        endPoint.setStyle(2);

        points = new ArrayList();
        points.add(startPoint);
        points.add(endPoint);

        setStartVariables();
    }

    public void setStartVariables() {
        addPaintable(cs.getPaintableGraph(true, true, true));
        addPaintable(thumb.getPaintableGraph(false, true, false));
        addPaintable(startPoint);
        addPaintable(endPoint);
        addPaintable(new scanLine());
        addPaintable(vd);
        vd.removeAllVariables();
    }

    public void initialise() {
        // Must run before the pseudo code is chosen, because it sets xGrad, which decides whether
        // the loop walks x or y.
        bresenhamLineDrawing();

        addPseudoCode(0, "Inititial pixel: DRAW(x,y)");
        addPseudoCode(1, "");
        if (xGrad) {
            addPseudoCode(2, "WHILE x < x1");
            addPseudoCode(3, "      x = x + 1");
            addPseudoCode(4, "      yi = yi + d");
            addPseudoCode(5, "      y = ROUND(yi)");
            addPseudoCode(6, "      DRAW(x,y)");
            addPseudoCode(7, "END WHILE");
            // Maps the loop onto generic names so next serves both orientations; for the starting
            // line n runs from 2 to 16, and mi and m start at 4.
            n1 = x1;
            n = x;
            mi = yi;
            m = y;
        } else {
            addPseudoCode(2, "WHILE y < y1");
            addPseudoCode(3, "      y = y + 1");
            addPseudoCode(4, "      xi = xi + d");
            addPseudoCode(5, "      x = ROUND(xi)");
            addPseudoCode(6, "      DRAW(x,y)");
            addPseudoCode(7, "END WHILE");
            n1 = y1;
            n = y;
            mi = xi;
            m = x;
        }
        addPseudoCode(8, "");
        addPseudoCode(9, "FINISHED");
        setLineNumber(0);
        vd.setVariables(recalculateVariables());
    }

    /**
     * Executes part of the Bresenham Line Algorithm 'up to' but excluding the
     * while part.
     */
    private void bresenhamLineDrawing() {
        //Get start and finish coordinates from circle endpoints
        int x = startPoint.getX();
        int y = startPoint.getY();
        int x1 = endPoint.getX();
        int y1 = endPoint.getY();
        double dy, dx;
        // dy and dx are taken before any swap; swapping the ends negates both, so their ratio, the
        // gradient, is unchanged.
        dy = y1 - y;
        dx = x1 - x;
        int tmpX, tmpY;

        //Swap points if necessary
        xGrad = true;
        // Orders the ends left to right, so the shallow loop always increases x.
        if (x > x1) {
            tmpX = x;
            tmpY = y;
            x = x1;
            y = y1;
            x1 = tmpX;
            y1 = tmpY;
        }

        //Determine gradient
        d = (dy / dx);
        // If the gradient is steeper than 1 in either direction
        if (d > 1 || d < -1) {
            // Steep lines are reordered bottom to top and use the inverse gradient, so each step
            // moves y by one. A vertical line gives an infinite dy/dx, lands here and gets d = 0.
            // Identical ends give 0/0 = NaN, which fails both tests, and since n equals n1 only
            // the initial pixel is drawn.
            if (y > y1) {
                tmpX = x;
                tmpY = y;
                x = x1;
                y = y1;
                x1 = tmpX;
                y1 = tmpY;
            }
            d = (dx / dy);
            xGrad = false;
        }

        //Initial pixel
        this.x0 = x;
        this.y0 = y;
        this.x1 = x1;
        this.y1 = y1;
        // x and y start at the ordered start point, and both yi and xi start there; initialise
        // copies whichever one suits the axis.
        this.x = x0;
        this.y = y0;
        yi = y0;
        xi = x0;
    }

    public void next() {
        switch (getLineNumber()) {
            case 0:
                addPaintable(new Pixel(x, y, cs, false));
                addPaintable(new Pixel(x, y, thumb, false));
                setLineNumber(2);
                break;
            case 2:
                // Loop test along the major axis; the loop body runs once for each cell between n
                // and n1.
                if (n < n1) {
                    setLineNumber(3);
                } else {
                    setLineNumber(7);
                }
                break;
            case 3:
                n++;
                setLineNumber(4);
                break;
            case 4:
                // For the starting line d = 7 / 14 = 0.5, so the first pass moves n to 3 and mi
                // from 4 to 4.5.
                mi = mi + d;
                setLineNumber(5);
                break;
            case 5:
                // Adding 0.5 and then truncating rounds halves up: 4.5 gives 5, so the first pixel
                // drawn in the loop is (3,5).
                m = new Float(mi + 0.5).intValue();
                setLineNumber(6);
                break;
            case 6:
                // In steep mode n is y and m is x, so the pair is swapped back into x, y order.
                if (xGrad) {
                    addPaintable(new Pixel(n, m, cs, false));
                    addPaintable(new Pixel(n, m, thumb, false));
                } else {
                    addPaintable(new Pixel(m, n, cs, false));
                    addPaintable(new Pixel(m, n, thumb, false));
                }
                setLineNumber(2);
                break;
            case 7:
                setLineNumber(9);
                break;
            case 9:
                finished();
                break;
        }
        vd.setVariables(recalculateVariables());
    }

    /**
     * Returns a collection of Variable objects to be displayed.
     */
    public ArrayList recalculateVariables() {
        // Labels follow the current orientation; the loop counter is blue and the exact minor
        // value red, matching the bars scanLine draws.
        ArrayList variables = new ArrayList();
        if (xGrad) {
            Variable nVariable = new Variable("X", new Integer(n).toString());
            nVariable.setColour(Paintable.BLUE);
            variables.add(nVariable);
            variables.add(new Variable("X1", new Integer(n1).toString()));
            variables.add(new Variable("D", new Double(d).toString()));
            Variable miVariable = new Variable("Yi", new Double(mi).toString());
            miVariable.setColour(Paintable.RED);
            variables.add(miVariable);
            variables.add(new Variable("Y", new Integer(m).toString()));
        } else {
            Variable nVariable = new Variable("Y", new Integer(n).toString());
            nVariable.setColour(Paintable.BLUE);
            variables.add(nVariable);
            variables.add(new Variable("Y1", new Integer(n1).toString()));
            variables.add(new Variable("D", new Double(d).toString()));
            Variable miVariable = new Variable("Xi", new Double(mi).toString());
            miVariable.setColour(Paintable.RED);
            variables.add(miVariable);
            variables.add(new Variable("X", new Integer(m).toString()));
        }
        return variables;
    }

    public void mouseEvent(int eventType, MouseEvent e) {
        // Only the two circles react to the mouse; the line is recomputed from them on the next
        // initialise.
        CircleEndPoint.handleEvents(eventType, e, points, cs, 1);

    }

    /////  Inner classes
    /**
     * Paintable class for scan line
     */
    public class scanLine extends Paintable {

        public scanLine() {
            background = true;
        }

        @Override
        public void paint(Graphics g) {
            // Drawn only while the framework's ignore state is set. The 41, 51 and 501 offsets are
            // literals tied to the 40, 500 origin given to cs, so moving cs means editing them
            // too.
            if (getIgnore()) {
                g.setColor(BLUE);
                if (xGrad) {
                    // The blue bar covers grid column n; with n = 3 its left edge is 41 + 90 =
                    // 131.
                    g.fillRect(41 + (n * pixelSize), 51, pixelSize - 1, (pixelSize * yPixels) + 29);
                } else {
                    g.fillRect(41, (501 - pixelSize) - (n * pixelSize), (pixelSize * xPixels) + 29, pixelSize - 1);
                }
                g.setColor(RED);
                // The red bar marks the unrounded minor coordinate; in shallow mode mi = 4.5 gives
                // temp = 135 and a bar at 420 − 135 + 64 = 349.
                int temp = new Float(mi * new Float(pixelSize)).intValue();
                if (xGrad) {
                    g.fillRect(41, (yPixels * pixelSize) - temp + 49 + 15, (pixelSize * xPixels) + 29, 3);
                } else {
                    g.fillRect(40 + temp + 15, 51, 3, (pixelSize * yPixels) + 29);
                }
            }
        }
    }
}
