package tutor.algortihm;

import java.awt.event.MouseEvent;

import tutor.framework.TutorFramework;
import tutor.util.CoordinateSystem;

/**
 * Implements the midpoint circle algorithm.
 * 
 */

public class MidpointCircle extends Algorithm {

	private boolean
		firstQuad,
		finished;

	private int
		radius,
		centerX,
		centerY,
		x,
		y;

	private double
		decision,
		quadChange,
		xReal,
		yReal;

	int reflect;

	CoordinateSystem cs; // Display is for this coordinate system.

	/**
	 * Creates the MidpointCircle object.
	 */
	public MidpointCircle() {

		algorithmName = "Midpoint Circle Algorithm";

		cs = new CoordinateSystem(80, 680, 20, 38, 28);

		centerX = 0;
		centerY = 0;
		radius = 5;

	} //constructor

	@Override
	public void setStartVariables() {
		addPaintable(cs.getPaintableGraph(true, true, true));
	}

	/**
	 * Sets up the first point as (0, radius) relative to the center, and the
	 * initial decision value.
	 */

	@Override
	public void initialise() {

		// At start, point to return - relative to center is (0,radius).
		
		x = 0;
		y = radius;
		reflect = 0;

		xReal = x * 1.0;
		yReal = y * 1.0;

		// Midpoint test f(x+1, y-0.5) = (x+1)^2 + (y-0.5)^2 - r^2. For r = 5 this is 1 + 20.25 -
		// 25 = -3.75, so the first step goes east.
		decision =
			(xReal + 1.0) * (xReal + 1.0)
				+ (yReal - 0.5) * (yReal - 0.5)
				- radius * radius;

		// At x = r/sqrt(2), about 3.54 for r = 5, the slope passes -1. Beyond it y steps every
		// time and x only sometimes.
		quadChange = radius / Math.sqrt(2.0);

		firstQuad = true;
		finished = false;

	} //initialise

	/**
	 * Proceeds in algorithm, using reflectional symmetry to plot points in each quadrant.
	 */
	@Override
	public void next() {

		// Each computed point is shown in four places: (x,y), (-x,y), (-x,-y), (x,-y). Case 0
		// restores positive x and y before stepping again.
		switch (reflect) {

			case 0 : {
				
				
				if (y < 0) y = -y;
				
				if (firstQuad) {
					x++;
					if (decision < 0.0) {
						decision += 2.0 * xReal + 3.0;
						xReal += 1.0;
					} else {
						decision += 2.0 * xReal - 2.0 * yReal + 5.0;
						xReal += 1.0;
						yReal -= 1.0;
						y--;
					}

					if (x > quadChange) {
						firstQuad = false;
						xReal = x * 1.0;
						yReal = y * 1.0;
						decision =
							(xReal + 0.5) * (xReal + 0.5)
								+ (yReal - 1.0) * (yReal - 1.0)
								- radius * radius;
					}
				} else if (x > radius || y <= 0)
					finished = true;
				else {
					y--;
					if (decision >= 0.0) {
						decision += -2.0 * yReal + 3.0;
						yReal -= 1.0;
					} else {
						decision += 2.0 * xReal - 2.0 * yReal + 5.0;
						xReal += 1.0;
						yReal -= 1.0;
						x++;
					}
				}

				break;

			}

			case 1 : {
				x = -x;
				break;
			}

			case 2 : {
				y = -y;
				break;
			}

			case 3 : {
				x = -x;
				System.out.println("X = " + x + " Y = " + y);
			}

		}

		// After finishing, the last point's four reflections are shown and then completion is
		// reported.
		if (finished && reflect == 3)
			finished();
		else
			reflect = (reflect + 1) % 4;
		TutorFramework.getInstance().setNextRunning(false);
	}



	@Override
	public void mouseEvent(int eventType, MouseEvent event) {

	}

	/**
	 * Returns the current x value to be painted.
	 */
	public int getX() {
		return (x + centerX);
	}

	/**
	 * Returns the current y - value
	 */

	public int getY() {
		return (y + centerY);
	}

}
