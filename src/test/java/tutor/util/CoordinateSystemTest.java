/*
 * Checks how CoordinateSystem maps between screen pixels and grid cells for origin (50,400), cells
 * of 10 and a grid clamped to 0..19 by 0..14, with grid y growing upward from the origin.
 */
package tutor.util;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import org.junit.Test;

public class CoordinateSystemTest {

    private final CoordinateSystem cs = new CoordinateSystem(50, 400, 10, 19, 14);

    @Test
    public void screenToGridTruncatesAndClampsToTheGrid() {
        // (73 - 50) / 10 = 2.3 truncates to 2, and points off the grid clamp to 0 or 19.
        assertEquals(2, cs.realToSystemX(73));
        assertEquals(0, cs.realToSystemX(20));
        assertEquals(19, cs.realToSystemX(900));
        // (400 - 365) / 10 = 3.5 gives 3, and 450 lies below the origin, so it clamps to 0.
        assertEquals(3, cs.realToSystemY(365));
        assertEquals(0, cs.realToSystemY(450));
        assertEquals(14, cs.realToSystemY(0));
        assertEquals(new Point(19, 0), cs.realToSystem(new Point(900, 450)));
        assertEquals(new Point(2, 3), cs.realToSystem(new Point(73, 365)));
    }

    @Test
    public void gridToScreenGivesTheTopLeftOfTheCell() {
        // y = 400 - 3 * 10 - 10 = 360 is the cell's top edge on screen.
        assertEquals(new Point(70, 360), cs.systemToReal(new Point(2, 3)));
        assertEquals(70, cs.systemToRealX(2));
        assertEquals(360, cs.systemToRealY(3));
        // Fractions truncate, so 50 + 25.9 gives 75 and 400 - 25.5 - 10 gives 364.
        assertEquals(75, cs.systemToRealX(2.59));
        assertEquals(364, cs.systemToRealY(2.55));
    }
}
