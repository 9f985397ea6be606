/*
 * Steps a midpoint line-drawing walk one pseudo-code line per call to next, plotting each chosen
 * pixel on both a large grid and a small thumbnail grid. initialise orders the two draggable end
 * points, picks one of four cases from the slope, builds the implicit line coefficients a, b and c
 * and the first decision value d, and loads that case's pseudo code. next then follows the listing
 * as a state machine on the line number, updating d, the pixel position and the DecisionPoint
 * marker together. initialise must run before next, because quadrant, d and the coefficients are
 * only set there.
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

/**
 * MidPointLineDraw draws a line using the midpoint line method. The slope of the line
 * selects one of four cases, each with its own pseudo code.
 * 
 */

public class MidpointLineDraw extends Algorithm {

	private final static int
			pixelSize = 30,
			xPixels = 19,
			yPixels = 14;
			
	/**
	 * The value of a*x + b*y + c at the current midpoint; it is a double because midpoints sit on
	 * half coordinates, and its sign picks the next pixel.
	 */
	double d;
	/**
	 * Example for the default end points (2,4) and (16,11): a = 7, b = -14 and c = 64 - 22 = 42,
	 * so a*x + b*y + c is zero at both end points.
	 */
	private int x0, x1, y0, y1, a, b, c;
	private int x, y;
	
	/**
	 * 0 for slope in (0,1], 1 for slope above 1, 2 for slope below -1, and 3 for slope in [-1,0];
	 * it selects the pseudo code and the branch taken in next.
	 */
	private int quadrant;
	
	VariableDisplay vd;
	CoordinateSystem cs, thumb;
	private CircleEndPoint 
			startPoint, endPoint;
	private ArrayList points;
	/**
	 * Marks the midpoint whose d is being tested; its moves mirror each change to d.
	 */
	DecisionPoint dp;
	
	/**
	 * Creates a MidpointLineDraw object, setting up initial and final points.
	 */
	
	public MidpointLineDraw() {
		algorithmName = "Midpoint Line Drawing Algorithm";
		cs = new CoordinateSystem(40,500,pixelSize,xPixels,yPixels);
		thumb = new CoordinateSystem(320,660,4,xPixels,yPixels);
		vd = new VariableDisplay(cs);
		vd.setWidth(200);
		
		startPoint = new CircleEndPoint(2,4,pixelSize,cs); // start
		endPoint = new CircleEndPoint(16,11,pixelSize,cs); // end
		startPoint.setStyle(2);
		endPoint.setStyle(2);
		
		
		points = new ArrayList();
		points.add(startPoint);
		points.add(endPoint);
		dp = new DecisionPoint();
		
		setStartVariables();
	}
	
	@Override
	public void setStartVariables() {
		addPaintable(cs.getPaintableGraph(true,true,true));
		addPaintable(thumb.getPaintableGraph(false, true, false));
		addPaintable(startPoint);
		addPaintable(endPoint);
		addPaintable(new Line());
		vd.removeAllVariables();
		addPaintable(vd);
	}
	
	/**
	 * Swaps only the end points' positions; initialise reads x0, y0, x1 and y1 afterwards.
	 */
	private void switchPoints() {
		int x = startPoint.getX();
		int y = startPoint.getY();
		startPoint.set(endPoint.getX(),endPoint.getY());
		endPoint.set(x,y);
	}
	
	@Override
	public void initialise() {
		// Makes x0 <= x1, so the shallow cases only ever step x upwards.
		if (startPoint.getX() > endPoint.getX())
			switchPoints();
		// A vertical line divides by zero, giving +Infinity (case 1) or -Infinity (case 2); equal
		// end points give NaN, which fails every test and lands in case 3.
		double slope = ((double)(endPoint.getY()-startPoint.getY()))/((double)(endPoint.getX()-startPoint.getX()));
		if (slope > 1){
			quadrant = 1;
			if (startPoint.getY() > endPoint.getY())
				switchPoints();
		}
		else if (slope>0)
			quadrant = 0;
		else if (slope <-1) {
			// Steep downward lines are swapped so y rises, which leaves x falling; that is why
			// this case uses x = x - 1 and NW moves.
			quadrant = 2;
			if (startPoint.getY() > endPoint.getY())
				switchPoints();
		}
		else
			quadrant = 3;
		
		x0 = startPoint.getX();
		y0 = startPoint.getY();
		
		x1 = endPoint.getX();
		y1 = endPoint.getY();
			
		a= y1 - y0;
		b= -(x1 - x0);
		c= x1*y0 - x0*y1;
		
		x = x0;
		y = y0;
			
		addPseudoCode(0,"Inititial pixel: DRAW(x,y)");
		switch(quadrant) {
			case 0 : {
				// With the default points d = 7*3 - 14*4.5 + 42 = 0, so the first step takes the
				// ELSE branch: d becomes 0 + 7 - 14 = -7 and y rises to 5.
				dp.setX(x+1.0);
				dp.setY(y+0.5);
				d = a*(x+1) + b*(y+0.5) + c;
				addPseudoCode(1,"WHILE x < x1");
				addPseudoCode(2,"      x = x + 1");	
				addPseudoCode(3,"      IF d<0 THEN");
				addPseudoCode(4,"            d = d + a");	
				addPseudoCode(5,"");	
				addPseudoCode(6,"      ELSE");	
				addPseudoCode(7,"           d = d + a + b");	
				addPseudoCode(8,"           y = y + 1");	
				addPseudoCode(9,"      DRAW(x,y)");	
				addPseudoCode(10,"END WHILE");		
				break;
			}
			case 1 : {
				dp.setX(x+0.5);
				dp.setY(y+1.0);
				d = a*(x+0.5) + b*(y+1) + c;
				addPseudoCode(1,"WHILE y < y1");
				addPseudoCode(2,"      y = y + 1");	
				addPseudoCode(3,"      IF d<0 THEN");
				addPseudoCode(4,"            d = d + b + a");	
				addPseudoCode(5,"            x = x + 1");	
				addPseudoCode(6,"      ELSE");	
				addPseudoCode(7,"            d = d + b");	
				addPseudoCode(8,"");	
				addPseudoCode(9,"      DRAW(x,y)");	
				addPseudoCode(10,"END WHILE");
				break;
			}
			case 2 : {
				dp.setX(x-0.5);
				dp.setY(y+1.0);
				d = a*(x-0.5) + b*(y+1) + c;
				addPseudoCode(1,"WHILE y < y1");
				addPseudoCode(2,"      y = y + 1");	
				addPseudoCode(3,"      IF d<0 THEN");
				addPseudoCode(4,"            d = d + b");	
				addPseudoCode(5,"");	
				addPseudoCode(6,"      ELSE");	
				addPseudoCode(7,"            d = d + b - a");	
				addPseudoCode(8,"            x = x - 1");	
				addPseudoCode(9,"      DRAW(x,y)");	
				addPseudoCode(10,"END WHILE");
				break;
			}
			case 3 : {
				dp.setX(x+1.0);
				dp.setY(y-0.5);
				d = a*(x+1) + b*(y-0.5) + c;
				addPseudoCode(1,"WHILE x < x1");
				addPseudoCode(2,"      x = x + 1");	
				addPseudoCode(3,"      IF d<0 THEN");
				addPseudoCode(4,"            d = d + a - b");	
				addPseudoCode(5,"            y = y - 1");	
				addPseudoCode(6,"      ELSE");	
				addPseudoCode(7,"            d = d + a");	
				addPseudoCode(8," ");	
				addPseudoCode(9,"      DRAW(x,y)");	
				addPseudoCode(10,"END WHILE");				
				break;
			}	
		}
		
		setLineNumber(0);
		addPaintable(dp);
	}
	
	@Override
	public void next() {
		switch(getLineNumber()) {
			case 0 : {
				addPaintable(new Pixel(x,y,cs,false));
				addPaintable(new Pixel(x,y,thumb,false));
				setLineNumber(1);
				break;
			}
			case 1 : {
				// Shallow cases loop on x against x1; steep cases loop on y against y1.
				if (quadrant == 0 || quadrant == 3)
					if (x < x1)
						setLineNumber(2);
					else
						setLineNumber(10);
				else
					if (y < y1)
						setLineNumber(2);
					else
						setLineNumber(10);
				break;
				
			}
			case 2 : {
				if (quadrant == 0 || quadrant == 3)
					x = x + 1;
				else
					y = y + 1;
				setLineNumber(3);
				break;
			}
			case 3 : {
				if (d < 0)
					setLineNumber(4);
				else
					setLineNumber(7);
				break;
			}
			case 4 : {
				// Each d change equals the change of a*x + b*y + c for the marker's move: E adds
				// a, N adds b, NE adds a + b, SE adds a - b.
				switch(quadrant) {
					case 0: {
						dp.goE();
						d = d + a;
						setLineNumber(9);
						break;
					}
					case 1: {
						dp.goNE();
						d = d + b + a;
						setLineNumber(5);
						break;
					}
					case 2: {
						dp.goN();
						d = d + b;
						setLineNumber(9);
						break;
					}
					case 3 : {
						dp.goSE();
						d = d + a - b;
						setLineNumber(5);
						break;
					}
				}
				break;
			}
			case 5 : {
				switch(quadrant) {
					case 1: {
						x = x + 1;
						setLineNumber(9);
						break;
					}
					case 3: {
						y = y - 1;
						setLineNumber(9);
						break;
					}
				}
				break;
			}
			// d >= 0, including exactly zero, always takes this branch.
			case 7 : {
				switch(quadrant) {
					case 0: {
						dp.goNE();
						d = d + a + b;
						setLineNumber(8);
						break;
					}
					case 1: {
						dp.goN();
						d = d + b;
						setLineNumber(9);
						break;
					}
					case 2: {
						dp.goNW();
						d = d + b - a;
						setLineNumber(8);
						break;
					}
					case 3 : {
						dp.goE();
						d = d + a;
						setLineNumber(9);
						break;
					}
				}
				break;
			}
			case 8 : {
				switch(quadrant) {
					case 0: {
						y = y + 1;
						setLineNumber(9);
						break;
					}
					case 2: {
						x = x - 1;
						setLineNumber(9);
						break;
					}
				}
				break;			
							
			}	
			// Each pixel goes to both the main grid and the thumbnail, as the initial pixel from
			// case 0 does.
			case 9 : {
				addPaintable(new Pixel(x,y,cs,false));
				addPaintable(new Pixel(x,y,thumb,false));
				setLineNumber(1);
				break;
			}
			case 10 : {
				finished();
				break;
			}
			
			
			
			
		}
		// Runs after every step, including the finishing one, so the display always shows the
		// values left by the last step.
		vd.setVariables(recalculateVariables());
	}
	
	public ArrayList recalculateVariables() {
		ArrayList list = new ArrayList();
		
		// The coordinate that the loop steps is coloured blue and is listed next to the bound it
		// is compared with.
		if (quadrant != 0 && quadrant != 3) {
			list.add(
			new Variable("X",
									new Integer(x).toString()));
									
			Variable v=
			new Variable("Y",
									new Integer(y).toString());
			v.setColour(Paintable.BLUE);
			list.add(v);					
			list.add(
				new Variable("Y1",
									new Integer(y1).toString()));
			list.add(
			new Variable("D",
									new Double(d).toString()));
		}
		else {
			Variable v=	new Variable("X",
									new Integer(x).toString());
			v.setColour(Paintable.BLUE);
			list.add(v);
			list.add(
			new Variable("Y",
									new Integer(y).toString()));
			list.add(
			new Variable("X1",
									new Integer(x1).toString()));
			list.add(
			new Variable("D",
									new Double(d).toString()));
			
		
		}
		list.add(
		new Variable("a = y1-y0",
								new Integer(a).toString()));
		list.add(
		new Variable("b = -(x1-x0)",
								new Integer(b).toString()));
		list.add(
		new Variable("c = x1*y0-x0*y1",
								new Integer(c).toString()));							
		return list;
		
		
		
	}
	
	/**
	 * Handles mouse events. Allows the dragging of the endpoints.
	 */
	@Override
	public void mouseEvent(int eventType, MouseEvent event) {
		CircleEndPoint.handleEvents(eventType,event,points,cs,1);
	}
	
	/**
	 * Displays a decision point - represents current d value.
	 */
	class DecisionPoint extends Paintable {
		
		/**
		 * System coordinates, which can hold halves such as 4.5.
		 */
		double x,y;
		@Override
		public void paint(Graphics g) {
			g.setColor(BLACK);
			g.fillOval(
			cs.systemToRealX(x)+12,
			cs.systemToRealY(y)+12,
			8,8
			);
			// A white disc one unit inside the black one leaves a black ring.
			g.setColor(WHITE);
			g.fillOval(
			cs.systemToRealX(x)+12+1,
			cs.systemToRealY(y)+12+1,
			8-2,8-2
			);
			
		}
		public void setX(double x) {
			this.x = x;
		}
		public void setY(double y) {
			this.y = y;
		}
		public void goE() {
			x = x+1.0;
		}
		public void goNE() {
			x = x+1.0;
			y = y+1.0;
		}
		public void goNW() {
			x= x-1.0;
			y= y+1.0;
		}
		public void goN() {
			y = y + 1.0;
		}
		public void goSE() {
			y = y-1.0;
			x = x+1.0;
		}	
	}
	/**
	 * The line represents the calculation line.
	 */
	class Line extends Paintable {
		@Override
		public void paint(Graphics g) {
			g.setColor(RED);
			// Each end is offset by 15, half of pixelSize.
			g.drawLine(
						startPoint.getRealX()+15,
						startPoint.getRealY()+15,
						endPoint.getRealX()+15,
						endPoint.getRealY()+15
						);
		}
	}

}
