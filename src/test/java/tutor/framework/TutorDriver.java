package tutor.framework;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenu;

import tutor.util.CoordinateSystem;
import tutor.util.Pixel;

/**
 * Drives a real TutorApplication the way its window does: the control handlers, the Algorithm
 * menu and mouse events on the display. Every step is also painted, as the window would.
 */
public class TutorDriver {

    public final TutorApplication app = new TutorApplication();
    public final TutorFramework tf = TutorFramework.getInstance();
    public final ControlFramework control = tf.getControlFramework();
    public final DisplayFramework display = tf.getDisplayFramework();
    private final BufferedImage image = new BufferedImage(690, 720, BufferedImage.TYPE_INT_RGB);

    /** 0 Restart, 1 Step, 2 Run/Pause, 3 slow down, 4 speed label, 5 speed up. */
    public Component control(int index) {
        return ((Container) control.getComponent(0)).getComponent(index);
    }

    public Button button(int index) {
        return (Button) control(index);
    }

    public String speed() {
        return ((Label) control(4)).getText();
    }

    public JMenu menu() {
        return app.getJMenuBar().getMenu(0);
    }

    public void choose(int item) {
        menu().getItem(item).doClick();
    }

    public void step(int times) {
        for (int i = 0; i < times; i++) {
            control.stepButtonActionPerformed();
            paint();
        }
    }

    /** Steps until the Step button is disabled, which happens when the algorithm finishes. */
    public void runToEnd() {
        for (int i = 0; i < 2000 && button(1).isEnabled(); i++)
            step(1);
    }

    public String line() {
        return control.getCurrentPseudoLine();
    }

    public void paint() {
        display.paint(image.getGraphics());
    }

    public void drag(int x0, int y0, int x1, int y1) {
        mouse(MouseEvent.MOUSE_PRESSED, x0, y0);
        mouse(MouseEvent.MOUSE_DRAGGED, x1, y1);
        mouse(MouseEvent.MOUSE_RELEASED, x1, y1);
    }

    private void mouse(int id, int x, int y) {
        display.dispatchEvent(new MouseEvent(display, id, System.currentTimeMillis(),
                MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    public Object algorithm() {
        return field(tf, "currentAlgorithm");
    }

    /** The paintables whose class has this simple name, in drawing order. */
    public ArrayList paintables(String className) {
        ArrayList found = new ArrayList();
        for (Iterator i = display.getPaintables().iterator(); i.hasNext();) {
            Object p = i.next();
            if (p.getClass().getSimpleName().equals(className))
                found.add(p);
        }
        return found;
    }

    /** Cells of the Pixels drawn on a coordinate system with this cell size. */
    public ArrayList pixels(int cellSize) {
        ArrayList cells = new ArrayList();
        for (Iterator i = paintables("Pixel").iterator(); i.hasNext();) {
            Pixel p = (Pixel) i.next();
            if (((CoordinateSystem) field(p, "cs")).getPixelsPerUnit() == cellSize)
                cells.add(new Point(((Integer) field(p, "x")).intValue(), ((Integer) field(p, "y")).intValue()));
        }
        return cells;
    }

    public static Object field(Object o, String name) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public void close() {
        app.dispose();
    }
}
