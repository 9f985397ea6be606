package tutor.algortihm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import tutor.util.CircleEndPoint;
import tutor.util.CoordinateSystem;
import tutor.util.Paintable;
import tutor.util.Variable;
import tutor.util.VariableDisplay;

/**
 * CohenClip implements the Cohen-Sutherland Algorithm.
 * 
 */

public class CohenClip extends Algorithm {

	/**
	 * Working end point coordinates. clip() moves them and the clip line is painted from them, so
	 * the drawn line follows each clipping pass.
	 */
	int x1, y1, x2, y2;

	/**
	 * The window spans x 100..500 and y 100..400. yBottom is below yTop, so y grows upward.
	 */
	private final int xLeft = 100; 	// Left x-coord of rectangle
	private final int xRight = 500; 	// Right x-coord of rectangle
	private final int yTop = 400; 		// Top y-coord of rectangle
	private final int yBottom = 100; 	// Bottom y-coord of rectagle.
	byte q1, q2; 									// The region codes of the two end points.
	private Line clipLine;
	private CoordinateSystem cs;
	private VariableDisplay vd;
	int x1Start, x2Start, y1Start, y2Start;

	private CircleEndPoint point1, point2;
	private ArrayList points;

	boolean startClicked, endClicked;

	/**
	 * Creates a CohenClip object. The cs is set up with a scale of one. Two end points
	 * are created, initial coordinates set, and added to a list for selection by the mouse.
	 */

	public CohenClip() {
		algorithmName = "Cohen-Sutherland Clipping";
		cs = new CoordinateSystem(coordinateSourceX,coordinateSourceY,1,600,500);
		vd = new VariableDisplay(cs);
		//a tough case
		x1Start = 60;
		y1Start = 200;
		x2Start = 567;
		y2Start = 390;
		point1 = new CircleEndPoint(x1Start,y1Start,14,1,cs);
		point2 = new CircleEndPoint(x2Start,y2Start,14,1,cs);
		points = new ArrayList();
		points.add(point1);
		points.add(point2);
		clipLine = new Line();
		setStartVariables();
	}

	/**
	 * Adds the list of displayable objects, in the display order. ( ie grid, endpoints,
	 * clipline, variables).
	 */
	@Override
	public void setStartVariables() {
		point1.set(x1Start, y1Start);
		point2.set(x2Start, y2Start);
		vd.removeAllVariables();
		clipLine.setVisible(false);
		// Paintables are drawn in the order added, so the grid lies under the end points and the
		// variable panel is on top.
		addPaintable(new CohenGrid());
		addPaintable(point1);
		addPaintable(point2);
		addPaintable(clipLine);
		addPaintable(vd);
	}

	/**
	 * Initialises the algorithm, with the drawable line set up. This will be drawn if accepted.
	 * The start values are taken from the current end points.
	 */

	@Override
	public void initialise() {

		x1 = point1.getX();
		y1 = point1.getY();
		x2 = point2.getX();
		y2 = point2.getY();
		// Kept so that a restart puts the end points back where this run began, not where clipping
		// left them.
		x1Start = x1;
		x2Start = x2;
		y1Start = y1;
		y2Start = y2;
		q1 = 0;
		q2 = 0;
		clipLine.setVisible(true);
		clipLine.setWhite();

		addPseudoCode(0, "Q1 = MAKECODE(Point1)");
		addPseudoCode(1, "Q2 = MAKECODE(Point2)");
		addPseudoCode(2, "IF (Q1=0000 && Q2=0000) THEN ACCEPT");
		addPseudoCode(3, "IF (Q1 AND Q2 = 0000) THEN CLIP ELSE REJECT");
		addPseudoCode(4, "MAKECODE:");
		addPseudoCode(5, "CLIP:");
		addPseudoCode(6, "DRAW LINE");
		addPseudoCode(7, "NO LINE DRAWN ");

		setLineNumber(0);
		vd.setVariables(recalculateVariables());

	}

	/**
	 * Proceeds to the next instruction.
	 */
	@Override
	public void next() {

		// Cases follow the pseudo-code line numbers. Line 4 is only a label in the listing and is
		// never made current.
		switch (getLineNumber()) {

			case 0 : {
				q1 = makeCode(x1, y1);
				setLineNumber(1);
				break;
			}

			case 1 : {
				q2 = makeCode(x2, y2);
				setLineNumber(2);
				break;
			}

			case 2 : {
				if (q1 == 0 && q2 == 0) {
					setLineNumber(6);
					clipLine.setRed();
				} else
					setLineNumber(3);
				break;
			}

			// A shared outside bit means both ends lie beyond the same edge, so no part of the
			// line can be visible.
			case 3 : {
				if ((q1 & q2) == 0)
					setLineNumber(5);
				else
					setLineNumber(7);
				break;
			}

			// Only one end point moves per pass, and going back to line 0 recomputes both codes
			// from the new coordinates. With the default points, pass one moves (60,200) to
			// (100,214) and pass two moves (567,390) to (500,365). Both codes are then 0000 and
			// the line is accepted.
			case 5 : {
				clip();
				setLineNumber(0);
				break;
			}
			case 6 : {
				finished();
				break;
			}

			case 7 : {
				clipLine.setVisible(false);
				finished();
				break;
			}

		} //switch
		vd.setVariables(recalculateVariables());
	} //next

	/**
	 * Recalculates variables to display, based on the current line.
	 */
	public ArrayList recalculateVariables() {

		ArrayList list = new ArrayList();
		// Q2 and the AND value appear only once their step is reached, because the line number
		// names the next step to run.
		list.add(new Variable("Q1", byteString(q1)));
		if (getLineNumber() > 0)
			list.add(new Variable("Q2", byteString(q2)));
		if (getLineNumber() > 2)
			list.add(
				new Variable(
					"Q1 AND Q2",
					byteString(new Integer(q1 & q2).byteValue())));

		return list;

	}

	/**
	 * Returns the lowest four bits of a byte as a String of ones and zeros.
	 */

	public String byteString(byte b) {

		// Valid for 0 to 15, the range makeCode produces. For example, 9 gives "1001".
		String bits = "";

		if (b > 7) {
			bits = bits + "1";
			b = (byte) (b - 8);
		} else
			bits = bits + "0";
		if (b > 3) {
			bits = bits + "1";
			b = (byte) (b - 4);
		} else
			bits = bits + "0";
		if (b > 1) {
			bits = bits + "1";
			b = (byte) (b - 2);
		} else
			bits = bits + "0";
		if (b > 0)
			bits = bits + "1";
		else
			bits = bits + "0";
		return bits;

	}

	/**
	 * Returns the region code of the point (x, y) relative to the clipping rectangle.
	 */

	public byte makeCode(int x, int y) {

		// Bits are 8 left of xLeft, 4 right of xRight, 2 below yBottom and 1 above yTop. The two y
		// tests exclude each other because yBottom < yTop. A point lying on an edge counts as
		// inside.
		byte code = 0;

		if (x < xLeft)
			code = (byte) (code + 8); //bit 4

		if (x > xRight)
			code = (byte) (code + 4); //3

		if (y < yBottom)
			code = (byte) (code + 2); //2
		else if (y> yTop)
			code = (byte) (code + 1); //1

		return code;

	}

	/**
	 * Performs the clipping operation. Assumes that one of q1 or q2 is not zero,
	 * and uses this byte to calculate the new x,y values for point 1 or point2.
	 * The old end point is added to the paintable list.
	 */

	public void clip() {

		//clip point 1.
		if (q1 != 0) {

			// x2 - x1 is never zero here, because a second point on the same side would share this
			// bit and the line would have been rejected. Integer division truncates, so 200 +
			// 190*40/507 gives 214.
			if ((q1 & 8) != 0) { //bit 4 set
				y1 = y1 + ((y2 - y1) * (xLeft - x1)) / (x2 - x1);
				x1 = xLeft;
			}
			if ((q1 & 4) != 0) { //bit 3 set
				y1 = y1 + ((y2 - y1) * (xRight - x1)) / (x2 - x1);
				x1 = xRight;
			}
			// Comparing the whole code to 2 or 1 means a corner point such as 1010 is clipped only
			// against its vertical edge on this pass. Its recomputed code handles the horizontal
			// edge on the next pass.
			if ((q1 & 15) == 2) { //bit 2 set
				x1 = x1 + ((x2 - x1) * (yBottom - y1)) / (y2 - y1);
				y1 = yBottom;
			}
			if ((q1 & 15) == 1) { //bit 1 set
				x1 = x1 + ((x2 - x1) * (yTop - y1)) / (y2 - y1);
				y1 = yTop;
			}

			// Built before point1.set so the marker shows the position before clipping.
			addPaintable(new CircleEndPoint(point1,12, cs));
			point1.set(x1, y1); // Reset screen coordinates.
		
		} else {

			if ((q2 & 8) != 0) { //bit 4
				y2 = y2 + ((y1 - y2) * (xLeft - x2)) / (x1 - x2);
				x2 = xLeft;
			}
			if ((q2 & 4) != 0) { //bit 3
				y2 = y2 + ((y1 - y2) * (xRight - x2)) / (x1 - x2);
				x2 = xRight;
			}
			if ((q2 & 15) == 2) { //bit 2
				x2 = x2 + ((x1 - x2) * (yBottom - y2)) / (y1 - y2);
				y2 = yBottom;
			}
			if ((q2 & 15) == 1) { //bit 1
				x2 = x2 + ((x1 - x2) * (yTop - y2)) / (y1 - y2);
				y2 = yTop;
			}

			addPaintable(new CircleEndPoint(point2,12, cs));
			point2.set(x2,y2);
		} //p2

	} //clip

	/**
	 * Handles mouse events on circle - end-points
	 */

	@Override
	public void mouseEvent(int eventType, MouseEvent event) {
		CircleEndPoint.handleEvents(eventType, event,points, cs, 5) ;
	}
	

	/**
	 * Represents this algorithm's Clipping Line
	 */

	class Line extends Paintable {
		
		private boolean visible;
		
		public void setVisible(boolean b) {
			visible = b; 
		}
		
		@Override
		public void paint(Graphics g) {
			if(visible) {
				g.setColor(colour);
				g.drawLine(
					cs.systemToRealX(x1),
					cs.systemToRealY(y1),
					cs.systemToRealX(x2),
					cs.systemToRealY(y2));
			}
		}

	}


	/**
	 * Represents the Grid for this algorithm.
	 */

	class CohenGrid extends Paintable {

		@Override
		public void paint(Graphics g) {
			
			g.setColor(new Color(0,0,0));
			int cLeft 	= cs.systemToRealX(xLeft);
			int cRight 	= cs.systemToRealX(xRight);
			int cTop 		= cs.systemToRealY(yTop);
			int	cBottom 	= cs.systemToRealY(yBottom);
			
			
			g.drawLine(cLeft,cTop, cLeft,cBottom);
			g.drawLine(cRight,cTop, cRight,cBottom);
			
			g.drawLine(cLeft,cTop, cRight,cTop);
			g.drawLine(cLeft,cBottom, cRight,cBottom);

			int i = 0;
			// Five-unit dashes every 10 units extend the four edges outward by 110 units. They
			// separate the nine labelled regions.
			while ( i <110){

				//lines from xl ,
				g.drawLine(cLeft-i-5,cTop, cLeft - i,cTop);
				g.drawLine(cLeft,cTop-i, cLeft,cTop-i-5);
				
				//lines from xr,
				g.drawLine(cRight+i,cTop, cRight+i+5,cTop);
				g.drawLine(cRight,cTop-i, cRight,cTop-i-5);
				
				//now from yb
				g.drawLine(cLeft-i-5,cBottom, cLeft - i,cBottom);
				g.drawLine(cLeft,cBottom+i, cLeft,cBottom+i+5);
				
				//now from yb, right
				g.drawLine(cRight+i,cBottom, cRight+i+5,cBottom);
				g.drawLine(cRight,cBottom+i, cRight,cBottom+i+5);
								
				i= i + 10;
			}
			
			g.drawString("y = yT", cRight+110, cTop+5);
			g.drawString("y = yB", cRight+110, cBottom+5);
			g.drawString("x = xL", cLeft - 10, cBottom+120);
			g.drawString("x = xR", cRight - 10, cBottom+120);
			
			g.drawString("0000", (cLeft+cRight)/2 - 10, (cBottom+cTop)/2 - 5);
			g.drawString("0001", (cLeft+cRight)/2 - 10, cTop-55);
			g.drawString("1001", cLeft-70, cTop-55);
			g.drawString("0101", cRight+40, cTop-55);
			g.drawString("1000", cLeft-70, (cBottom+cTop)/2 - 5);
			g.drawString("0100", cRight+40, (cBottom+cTop)/2 - 5);
			g.drawString("1010", cLeft-70, cBottom+60);
			g.drawString("0010", (cLeft+cRight)/2 - 10, cBottom+60);
			g.drawString("0110", cRight+40, cBottom+60);
			
			
			
		}

	}

} //CohenClip
