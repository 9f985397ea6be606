package tutor.algortihm;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import tutor.util.CircleEndPoint;
import tutor.util.CoordinateSystem;
import tutor.util.Paintable;
import tutor.util.Variable;
import tutor.util.VariableDisplay;

public class SutherlandClip extends Algorithm
{
    /**
     * Clip rectangle in coordinate-system units; yTop is the larger y, so inside means x from 100
     * to 550 and y from 100 to 400, with the boundary counting as inside (see getCase).
     */
    private final int xLeft = 100;
    private final int xRight = 550;
    private final int yTop = 400;
    private final int yBottom = 100;
    CoordinateSystem cs;
    VariableDisplay  vd;
    /**
     * The eight starting vertices; setStartVariables() rebuilds inPoly from them in this order.
     */
    private CircleEndPoint p0;
    private CircleEndPoint p1;
    private CircleEndPoint p2;
    private CircleEndPoint p3;
    private CircleEndPoint p4;
    private CircleEndPoint p5;
    private CircleEndPoint p6;
    private CircleEndPoint p7;
    /**
     * inPoly is the polygon being clipped against the current edge, and outPoly collects the
     * result of that pass.
     */
    Polygon inPoly;
    Polygon outPoly;
    /**
     * s and e are the start and end of the polygon edge under test, and i is the latest
     * intersection point.
     */
    CircleEndPoint s, e, i;
    /**
     * Index into inPoly of the next vertex to take as e in the current pass.
     */
    int vertexCount;
    /**
     * Clip edge index: -1 before the first step, 0 xLeft, 1 xRight, 2 yTop, 3 yBottom, and 4 once
     * all four passes are done.
     */
    private int edge;
    ArrayList tempPoints;

    public SutherlandClip()
    {
        algorithmName   = "Sutherland-Hodgman Polygon Clipping Algorithm";

        // A 650 by 500 system placed at the inherited origin; the clip rectangle and all vertex
        // positions use its units.
        cs = new CoordinateSystem(coordinateSourceX, coordinateSourceY, 1, 650, 500);
        vd = new VariableDisplay(cs);


        p0 = new CircleEndPoint(0, 0, 11, 1, cs);
        p1 = new CircleEndPoint(200, 250, 11, 1, cs);
        p2 = new CircleEndPoint(0, 500, 11, 1, cs);
        p3 = new CircleEndPoint(325, 350, 11, 1, cs);
        p4 = new CircleEndPoint(650, 500, 11, 1, cs);
        p5 = new CircleEndPoint(450, 250, 11, 1, cs);
        p6 = new CircleEndPoint(650, 0, 11, 1, cs);
        p7 = new CircleEndPoint(325, 150, 11, 1, cs);

        inPoly = new Polygon();
        outPoly = new Polygon();
        tempPoints = new ArrayList();


        setStartVariables();
    }

    /**
     * Registers the grid, variable display and input polygon for painting, and rebuilds inPoly
     * from p0 to p7 with its points shown.
     */
    public void setStartVariables()
    {
        addPaintable(new SuthHodgeGrid());
        addPaintable(vd);
        vd.removeAllVariables();

        inPoly.clear();
        inPoly.setPointsVisible(true);
        inPoly.addVertex(p0);
        inPoly.addVertex(p1);
        inPoly.addVertex(p2);
        inPoly.addVertex(p3);
        inPoly.addVertex(p4);
        inPoly.addVertex(p5);
        inPoly.addVertex(p6);
        inPoly.addVertex(p7);
        inPoly.setVerticesStart();

        addPaintable(inPoly);

        edge = -1;
    }

    public void initialise()
    {
        outPoly.clear();
        inPoly.setVerticesPlain();

        addPseudoCode( 0, "Select next edge to clip against");
        addPseudoCode( 1, "Choose initial vertex - s");
        addPseudoCode( 2, "Get next vertex if it exists - e");
        addPseudoCode( 3, "Choose which case applies");
        addPseudoCode( 4, "CASE 1:");
        addPseudoCode( 5, "     Add e to out poly");
        addPseudoCode( 6, "CASE 2:");
        addPseudoCode( 7, "     Get intersection point i of s-->e with clip edge");
        addPseudoCode( 8, "     Add i to out poly");
        addPseudoCode( 9, "CASE 3: DO NOTHING");
        addPseudoCode(10, "CASE 4: ");
        addPseudoCode(11, "     Get intersection point i of s-->e with clip edge");
        addPseudoCode(12, "     Add i to out poly");
        addPseudoCode(13, "     Add e to out poly");
        addPseudoCode(14, "Set s = e;");
        addPseudoCode(15, "inPoly = outPoly;");
        addPseudoCode(16, "Clipping complete");
        addPseudoCode(17, "Finished");

        setLineNumber(0);
    }

    public void next()
    {
        switch (getLineNumber())
        {
            case 0:     // Select next edge to clip against
                // The post-increment compares the old value: with edge 3 the test fails but edge
                // still becomes 4, which the grid and variable display treat as no edge.
                if (edge++ < 3)
                    setLineNumber(1);
                else
                    setLineNumber(16);
            break;

            case 1:     // Choose initial vertex
                if (inPoly.getLength() < 2)
                    setLineNumber(15);
                else
                {
                    // Starting from the last vertex makes the first tested edge the closing one,
                    // from the last vertex to vertex 0.
                    s = inPoly.getVertex(inPoly.getLength() - 1);
                    s.setWhite();
                    vertexCount = 0;
                    setLineNumber(2);
                }
            break;

            case 2:     // Get next vertex if it exists - e
                // Once every vertex has served as e, the pass is done.
                if (vertexCount < inPoly.getLength())
                {
                    e = inPoly.getVertex(vertexCount);
                    e.setStyle(4);
                    e.setWhite();
                    setLineNumber(3);
                }
                else
                    setLineNumber(15);
            break;

            case 3:     // Choose which case applies
                setLineNumber(getCase());
            break;

            case 5: // CASE 1: Add e to out poly
                e.setRed();
                e.setStyle(4);
                // Both ends are inside, so only e goes out; s was already handled as the end of
                // the previous edge.
                outPoly.addVertex(e);
                setLineNumber(14);
            break;

            case 7:     // Get intersection point i of s-->e with clip edge
                // s is inside and e outside, so the segment leaves through the clip edge.
                i = intersection(s, e);
                setLineNumber(8);
            break;

            case 8: // CASE 2: Add intersection i to out poly
                i.setRed();
                i.setStyle(4);
                addPaintable(i);
                e.setStyle(5);
                tempPoints.add(i);
                // Only the crossing point is kept, because e lies outside.
                outPoly.addVertex(i);
                setLineNumber(14);
            break;

            case 9: // CASE 3: no action
                e.setStyle(5);
                setLineNumber(14);
            break;

            case 11:    // Get intersection point i of s-->e with clip edge
                // s is outside and e inside, so the segment enters through the clip edge and the
                // crossing point must come before e.
                i = intersection(s, e);
                setLineNumber(12);
            break;

            case 12:    // CASE 4: Add intersection i to out poly
                i.setRed();
                i.setStyle(4);
                addPaintable(i);
                tempPoints.add(i);
                outPoly.addVertex(i);
                setLineNumber(13);
            break;

            case 13: // Add e to out poly
                e.setRed();
                e.setStyle(4);
                outPoly.addVertex(e);
                setLineNumber(14);
            break;

            case 14: // Set s = e;
                    // The end of this edge becomes the start of the next, so the polygon is walked
                    // once round.
                    s = e;
                vertexCount++;
                setLineNumber(2);
            break;

            case 15: // inPoly = outPoly;
                // Copying outPoly into inPoly makes this pass's result the input for the next
                // edge; outPoly is then emptied for reuse.
                inPoly.clear();
                inPoly.getVerticesFromPolygon(outPoly);
                inPoly.setVerticesPlain();
                outPoly.clear();
                // This pass's intersection points were added as separate paintables; they are
                // removed here, leaving them drawn only as vertices of inPoly.
                for (Iterator pointsIt = tempPoints.iterator(); pointsIt.hasNext();)
                    removePaintable((CircleEndPoint) pointsIt.next());
                tempPoints.clear();
                setLineNumber(0);
            break;

            case 16: // Clipping complete
                // Hides the vertex markers so only the filled, clipped polygon remains.
                inPoly.setPointsVisible(false);
                setLineNumber(17);
            break;

            case 17:    // Finished
                finished();
            break;
        }

        vd.setVariables(recalculateVariables());
    }

    // Returns the pseudo-code line of the case given by which of s and e lie inside the current clip edge
    public int getCase()
    {
        // Each flag is 1 when its point lies on the inside of the current edge, boundary included.
        int startInside = 0;
        int endInside = 0;

        switch(edge)
        {
            case 0: 
                if (s.getX() >= xLeft)
                    startInside = 1;

                if (e.getX() >= xLeft)
                    endInside = 1;
            break;

            case 1:
                if (s.getX() <= xRight)
                    startInside = 1;

                if (e.getX() <= xRight)
                    endInside = 1;
            break;

            case 2:
                // yTop is the larger y value, so inside the top edge means y at or below 400.
                if (s.getY() <= yTop)
                    startInside = 1;

                if (e.getY() <= yTop)
                    endInside = 1;
            break;

            case 3:
                if (s.getY() >= yBottom)
                    startInside = 1;

                if (e.getY() >= yBottom)
                    endInside = 1;
            break;
        }

        if (endInside != 0)
            if (startInside != 0)
                return 5;
            else
                return 11;
        else
        {
            if (startInside != 0)
                return 7;
            else
                return 9;
        }
    }

    // Point where the line pt1-->pt2 crosses the current clip edge
    public CircleEndPoint intersection(CircleEndPoint pt1, CircleEndPoint pt2)
    {
        int x, y;
        float dx, dy, grad, c;
        CircleEndPoint pt;

        // The result is a new point, so the input vertices stay where they are; its starting
        // position is overwritten below for edges 0 to 3.
        pt = new CircleEndPoint(pt1.getX(), pt1.getY(), 11, cs);
        dx = pt2.getX() - pt1.getX();

        // A vertical segment cannot straddle the left or right edge, since both ends share one x
        // and so one inside status; only edges 2 and 3 reach here.
        if (dx == 0)
        {
            x = pt2.getX();
            
            if (edge == 2)  // yTop
                pt.set(x, yTop);
            else            // yBottom
                pt.set(x, yBottom);
        }
        else
        {
            dy = pt2.getY() - pt1.getY();
            grad = dy / dx;
            // Line y = grad*x + c through pt1. Example on edge 0 with pt1=(0,0) and pt2=(200,250):
            // dx 200, dy 250, grad 1.25, c 0, so y = round(1.25*100) = 125, giving (100,125).
            c = pt1.getY() - (grad * pt1.getX());

            switch(edge)
            {
                case 0: x = xLeft;
                          pt.set(x, Math.round(grad * x + c));
                break;

                case 1: x = xRight;
                          pt.set(x, Math.round(grad * x + c));
                break;

                case 2: y = yTop;
                          // grad is not zero here: a horizontal segment has one y for both ends,
                          // so it never straddles the top or bottom edge.
                          pt.set(Math.round((y - c) / grad), y);
                break;

                case 3: y = yBottom;
                          pt.set(Math.round((y - c) / grad), y);
                break;

            }
        }
        return pt;
    }

    /**
     * Builds the name and value rows for the variable display; no clip edge row appears while edge
     * is -1 or 4.
     */
    public ArrayList recalculateVariables()
    {
        ArrayList  result = new ArrayList();

        switch(edge)
        {
            case 0: result.add(new Variable("Current clip edge", "xLeft"));
            break;
            case 1: result.add(new Variable("Current clip edge", "xRight"));
            break;
            case 2: result.add(new Variable("Current clip edge", "yTop"));
            break;
            case 3: result.add(new Variable("Current clip edge", "yBottom"));
            break;
        }

        result.add(new Variable("InPolygon no. of vertices", new Integer(inPoly.getLength()).toString()));
        result.add(new Variable("Current vertex count", new Integer(vertexCount).toString()));
        result.add(new Variable("OutPolygon no. of vertices", new Integer(outPoly.getLength()).toString()));

        return result;
    }

    /**
     * Mouse input acts on the live vertex list of inPoly, so the same point objects that are
     * clipped are the ones handed to the drag handling.
     */
    public void mouseEvent(int type, MouseEvent e)
    {
        CircleEndPoint.handleEvents(type, e, inPoly.getVertices(), cs, 5);
    }

    class Polygon extends Paintable
    {
        private ArrayList 		vertexArray;
        private CircleEndPoint[] 	edge;
        private boolean 		pointsVisible;

        public Polygon()
        {
            vertexArray = new ArrayList();
            setBackground(true);
        }

        /**
         * Keeps the given list itself rather than a copy, and unlike the no-argument constructor
         * does not call setBackground(true).
         */
        public Polygon(ArrayList vertices)
        {
            vertexArray = vertices;
        }

        public CircleEndPoint getVertex(int i)
        {
            return (CircleEndPoint) vertexArray.get(i);
        }

        public void addVertex(CircleEndPoint v)
        {
            vertexArray.add(v);
        }

        /**
         * Fills this polygon with the same point objects that p holds, so a later change to one of
         * those points shows in both.
         */
        public void getVerticesFromPolygon(Polygon p)
        {
            vertexArray.clear();
            CircleEndPoint v;

            for (Iterator vertexIt = p.iterator(); vertexIt.hasNext();)
            {
                v = (CircleEndPoint) vertexIt.next();
                addVertex(v);
            }
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList getVertices()
        {
            return vertexArray;
        }

        public Iterator iterator()
        {
            return vertexArray.iterator();
        }

        public int getLength()
        {
            return vertexArray.size();
        }

        public void clear()
        {
            vertexArray.clear();
        }

        public void setAllRed()
        {
            for (Iterator vertexIt = vertexArray.iterator(); vertexIt.hasNext();)
                ((CircleEndPoint) vertexIt.next()).setRed();
        }

        public void setPointsVisible(boolean visible)
        {
            pointsVisible = visible;
        }

        public void setVerticesPlain()
        {
            CircleEndPoint v;
            for (Iterator vertexIt = vertexArray.iterator(); vertexIt.hasNext();)
            {
                v = (CircleEndPoint) vertexIt.next();
                v.setStyle(4);
                v.setDarkGrey();
            }
        }

        public void setVerticesStart()
        {
            CircleEndPoint v;
            for (Iterator vertexIt = vertexArray.iterator(); vertexIt.hasNext();)
            {
                v = (CircleEndPoint) vertexIt.next();
                v.setStyle(1);
                v.setRed();
            }
        }

        public void paint(Graphics g)
        {
            Iterator vertexIt = vertexArray.iterator();
            CircleEndPoint 	cp;
            int 		i = 0;
            // Vertices are converted to screen coordinates; i ends equal to the vertex count, so
            // an empty polygon fills nothing.
            int[] 		x = new int[vertexArray.size()];
            int[] 		y = new int[vertexArray.size()];

            while (vertexIt.hasNext())
            {
                cp = (CircleEndPoint) vertexIt.next();
                x[i] = cp.getRealX();
                y[i++] = cp.getRealY();
            }

            g.setColor(BLUE);
            g.fillPolygon(x, y, i);

            if (pointsVisible)
                for (Iterator vertexIt2 = vertexArray.iterator(); vertexIt2.hasNext();)
                {
                    cp = (CircleEndPoint) vertexIt2.next();
                    cp.paint(g);
                }
        }	// end of paint()
    }	// end of class Polygon

    /**
     * Draws the clip rectangle in black, then redraws the current clip edge in red extended 100
     * screen units past both ends; nothing is highlighted while edge is -1 or 4.
     */
    class SuthHodgeGrid extends Paintable
    {
        public void paint(Graphics g)
        {
            g.setColor(BLACK);

            // Corners are converted from system units to screen coordinates before drawing.
            int left = cs.systemToRealX(xLeft);
            int right = cs.systemToRealX(xRight);
            int top = cs.systemToRealY(yTop);
            int bottom = cs.systemToRealY(yBottom);

            g.drawLine(left, top, left, bottom);
            g.drawLine(right, top, right, bottom);
            g.drawLine(left, top, right, top);
            g.drawLine(left, bottom, right, bottom);

            // Highlight the current edge
            g.setColor(RED);
            
            switch(edge)
            {
                case 0: g.drawLine(left, top - 100, left, bottom + 100);
                break;
                case 1: g.drawLine(right, top - 100, right, bottom + 100);
                break;
                case 2: g.drawLine(left - 100, top, right + 100, top);
                break;
                case 3: g.drawLine(left - 100, bottom, right + 100, bottom);
                break;
            }
        }       // end of paint()
    }           // end of class SuthHodgeGrid
}       // end of class SutherlandClip
