/*
 * Checks helper rules of the clipping and fill algorithms by calling them directly on the instance
 * the driver selects from the menu, rather than stepping through a run. It covers Cohen-Sutherland
 * region codes and single clip passes, the Sutherland-Hodgman case choice and edge intersection,
 * and scanline edge crossings. Each test writes endpoints or vertices straight into the algorithm
 * object before calling the helper.
 */
package tutor.algortihm;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.After;
import org.junit.Test;

import tutor.framework.TutorDriver;
import tutor.util.CircleEndPoint;

public class AlgorithmRulesTest {

    private final TutorDriver t = new TutorDriver();

    @After
    public void close() {
        t.close();
    }

    @Test
    public void cohenRegionCodesCountEdgesAsInside() {
        t.choose(3);
        CohenClip c = (CohenClip) t.algorithm();
        // Each row is x, y and the expected code. The window x 100..500, y 100..400 counts its
        // edges as inside. Left sets 8, right 4, y below 100 sets 2 and y above 400 sets 1, and
        // corners combine, so (50,450) gives 8 | 1 = 9.
        int[][] points = {{300, 250, 0}, {100, 100, 0}, {500, 400, 0}, {99, 250, 8}, {501, 250, 4},
            {300, 99, 2}, {300, 401, 1}, {50, 450, 9}, {550, 50, 6}};
        for (int i = 0; i < points.length; i++)
            assertEquals(points[i][2], c.makeCode(points[i][0], points[i][1]));
        assertEquals("1001", c.byteString((byte) 9));
        assertEquals("0110", c.byteString((byte) 6));
    }

    /**
     * Recomputes both region codes after moving the endpoints, so that q1 and q2 match the new
     * line before clip runs.
     */
    private static void set(CohenClip c, int x1, int y1, int x2, int y2) {
        c.x1 = x1;
        c.y1 = y1;
        c.x2 = x2;
        c.y2 = y2;
        c.q1 = c.makeCode(x1, y1);
        c.q2 = c.makeCode(x2, y2);
    }

    @Test
    public void cohenClipsACornerPointOneEdgeAPassAndThenTheOtherEnd() {
        t.choose(3);
        CohenClip c = (CohenClip) t.algorithm();
        set(c, 50, 50, 300, 200);
        assertEquals(10, c.q1);
        c.clip();
        // One pass clips only the left edge. The slope is 150 / 250 = 0.6, so at x = 100 the line
        // has y = 50 + 0.6 * 50 = 80, which leaves code 2 for the next pass.
        assertEquals(100, c.x1);
        assertEquals(80, c.y1);
        set(c, c.x1, c.y1, 300, 200);
        assertEquals(2, c.q1);
        c.clip();
        // Reaching y = 100 needs x = 100 + 20 / 0.6 = 133.3, which lands on 133.
        assertEquals(133, c.x1);
        assertEquals(100, c.y1);

        set(c, 200, 300, 400, 500);
        // Point 1 is inside, so this pass moves point 2 down to y = 400 at x = 200 + 100 = 300.
        c.clip();
        assertEquals(200, c.x1);
        assertEquals(300, c.y1);
        assertEquals(300, c.x2);
        assertEquals(400, c.y2);
    }

    private static CircleEndPoint point(int x, int y) {
        return new CircleEndPoint(x, y, 11, null);
    }

    @Test
    public void sutherlandHodgmanPicksOneOfFourCasesForAnEdge() {
        t.choose(5);
        SutherlandClip s = (SutherlandClip) t.algorithm();
        t.step(2);
        assertEquals("Choose initial vertex - s", t.line());
        // Each row is s.x, e.x and the expected case against the x = 100 edge, with 100 itself
        // inside. Both inside gives 5, outside to inside 11, inside to outside 7 and both outside
        // 9.
        int[][] cases = {{150, 100, 5}, {99, 150, 11}, {100, 99, 7}, {50, 99, 9}};
        for (int i = 0; i < cases.length; i++) {
            s.s = point(cases[i][0], 200);
            s.e = point(cases[i][1], 300);
            assertEquals(cases[i][2], s.getCase());
        }
        // The segment (0,0)-(200,250) meets x = 100 halfway along, at y = 125.
        CircleEndPoint i = s.intersection(point(0, 0), point(200, 250));
        assertEquals(100, i.getX());
        assertEquals(125, i.getY());
    }

    @Test
    public void scanlineEdgeCrossesTheCentreOfTheRow() {
        t.choose(4);
        ScanlinePolygonFill f = (ScanlinePolygonFill) t.algorithm();
        // Crossings are taken at the row centre y = 24 * row + 12 and rounded. Row 0 gives x = 12
        // * 200 / 105 ≈ 22.9, so 23, and the vertical edge keeps x = 400.
        assertEquals(new Point(23, 12), f.new Edge(point(0, 0), point(200, 105)).getIntersectionPoint(0));
        assertEquals(new Point(47, 300), f.new Edge(point(200, 105), point(0, 360)).getIntersectionPoint(12));
        assertEquals(new Point(400, 300), f.new Edge(point(400, 370), point(400, 260)).getIntersectionPoint(12));
    }
}
