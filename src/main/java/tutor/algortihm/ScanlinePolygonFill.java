/*
 * Animates the scanline polygon fill on an eight-vertex polygon whose corners the user can drag.
 * The constructor builds the eight endpoints and edges once. initialise then nudges endpoints off
 * scanline centres, sorts the edges into an edge list by lowest y and labels them. Each next call
 * runs one pseudo-code line: it moves edges from the edge list into the active edge list, collects
 * and sorts their crossings with the current scanline, and fills pixels between pairs. All inner
 * classes read the shared scanLine field, and initialise must run before next because step 0 reads
 * the edge list.
 */
package tutor.algortihm;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import tutor.util.CircleEndPoint;
import tutor.util.CoordinateSystem;
import tutor.util.Paintable;
import tutor.util.Pixel;

public class ScanlinePolygonFill extends Algorithm{

	/**
	 * The scanline arithmetic divides an endpoint y by pixelSize to get its row, and treats row
	 * r's centre as r * pixelSize + pixelSize / 2.
	 */
	private static final int pixelSize = 24;
	private static final int xPixels = 24;
	private static final int yPixels = 18;	

	private CoordinateSystem cs;
	private CoordinateSystem thumb;
    /**
     * Endpoints and intersection markers live in this system. It is built with the same first two
     * arguments as cs but a unit of 1, and the rest of the code divides its coordinates by
     * pixelSize.
     */
    private static CoordinateSystem es = new CoordinateSystem( 50, 502, 
                                                               1, 600, 456 );

	private CircleEndPoint p0,
	                       p1,
		                   p2,
		                   p3,
		                   p4,
		                   p5,
		                   p6,
		                   p7;

	/**
	 * Holds the eight endpoints in polygon order, for the mouse handler and for the shift in
	 * initialise.
	 */
	private ArrayList endPoints;

	private Edge e0, e1, e2, e3, e4, e5, e6, e7;

	private EdgeList edgeList;
	private ActiveEdgeList activeEdgeList;

	private int scanLine;
	private boolean drawingScanline;

	/**
	 * Crossings of the current scanline, refilled at step 4 and emptied after the fill at step 6.
	 */
	private PointsList intersectionPoints;


	public ScanlinePolygonFill(){
		algorithmName = "Scanline Polygon Fill Algorithm";

		cs = new CoordinateSystem( 50, 502,
		                           pixelSize, xPixels, yPixels);

        thumb = new CoordinateSystem( 200, 664,
                                          4, xPixels, yPixels);

        p0 = new CircleEndPoint( 0,   0,  11, 1, es);
        p1 = new CircleEndPoint(200, 105, 11, 1, es);
        p2 = new CircleEndPoint(  0, 360, 11, 1, es);
        p3 = new CircleEndPoint(330, 290, 11, 1, es);
        p4 = new CircleEndPoint(400, 370, 11, 1, es);
        p5 = new CircleEndPoint(400, 260, 11, 1, es);
        p6 = new CircleEndPoint(320,  75, 11, 1, es);
        p7 = new CircleEndPoint(260,  75, 11, 1, es);

        endPoints = new ArrayList();
        endPoints.add(p0);
        endPoints.add(p1);
        endPoints.add(p2);
        endPoints.add(p3);
        endPoints.add(p4);
        endPoints.add(p5);
        endPoints.add(p6);
        endPoints.add(p7);

		// Each edge joins consecutive endpoints and e7 closes the loop back to p0; edges keep
		// references to their endpoints, so moving an endpoint reshapes its two edges.
		e0 = new Edge(p0, p1);
		e1 = new Edge(p1, p2);
		e2 = new Edge(p2, p3);
		e3 = new Edge(p3, p4);
		e4 = new Edge(p4, p5);
		e5 = new Edge(p5, p6);
		e6 = new Edge(p6, p7);
		e7 = new Edge(p7, p0);


		activeEdgeList = new ActiveEdgeList();
		intersectionPoints = new PointsList();

		setStartVariables();

	}

	/**
	 * Resets the display to the editable polygon: it clears the active edge list and intersection
	 * points, then re-adds the grid, the thumbnail, the endpoints and the unlabelled edges.
	 */
	public void setStartVariables(){

		activeEdgeList.clear();
		intersectionPoints.removeAll();

		addPaintable(cs.getPaintableGraph(true, true, false));
		addPaintable(activeEdgeList);
		addPaintable(thumb.getPaintableGraph(false, true, false));

		setEdgeLabelsOff();

        addPaintable(p0);
        addPaintable(p1);
        addPaintable(p2);
        addPaintable(p3);
        addPaintable(p4);
        addPaintable(p5);
        addPaintable(p6);
        addPaintable(p7);

        addPaintable(e0);
        addPaintable(e1);
        addPaintable(e2);
        addPaintable(e3);
        addPaintable(e4);
        addPaintable(e5);
        addPaintable(e6);
        addPaintable(e7);

        // -1 marks that no row has been chosen yet; step 0 of next sets the real row before the
        // scanLine bar is added.
        scanLine = -1;
        drawingScanline = true;
	}

	public void setEdgeLabelsOff(){
		e0.setLabelEdges(false);
		e1.setLabelEdges(false);
		e2.setLabelEdges(false);
		e3.setLabelEdges(false);
		e4.setLabelEdges(false);
		e5.setLabelEdges(false);
		e6.setLabelEdges(false);
		e7.setLabelEdges(false);
	}

	/**
	 * Must run before next, since it builds and sorts the edge list that step 0 reads; it also
	 * takes the endpoint circles off the display while the fill runs.
	 */
	public void initialise(){
        //move any points that lie on the centre of a scanline
        //up by one so they don't lie along the scanline
        shiftScanlineIntersections();

        //add Edges to the edge list
		edgeList = new EdgeList(e0, e1, e2, e3, e4, e5);
		edgeList.addEdge(e6);
		edgeList.addEdge(e7);
		// Sorting by lowest y also renames the edges 1 to 8 from bottom to top, and the next line
		// shows those labels.
		edgeList.sort();
		edgeList.setEdgeLabelsOn();
		
		removePaintable(p0);
        removePaintable(p1);
        removePaintable(p2);
        removePaintable(p3);
        removePaintable(p4);
        removePaintable(p5);
        removePaintable(p6);
        removePaintable(p7);

		addPseudoCode(0, "Find first scan-line which intersects the polygon");
  		addPseudoCode(1, "Move edges which intersect the scan-line into AEL");
  		addPseudoCode(2, "      \t");
  		addPseudoCode(3, "FOR EACH EDGE in the AEL");
  		addPseudoCode(4, "      Find intersections with current scan-line");
  		addPseudoCode(5, "Sort these in ascending order on the X value");
  		addPseudoCode(6, "Fill bewteen pairs of intersection points");
  		addPseudoCode(7, "Move to the next scan-line");
  		addPseudoCode(8, "Remove from AEL edges below the new scan-line");
  		addPseudoCode(9, "Add to AEL edges intersecting the new scan-line");
		addPseudoCode(10, "If AEL is empty then finish");
		addPseudoCode(11, "Finished");
        setLineNumber(0);

	}

	public void next(){
		switch(getLineNumber()){
			case 0:
			    // The edge list is sorted, so its first edge has the lowest y; for example a
			    // lowest y of 50 gives row 50 / 24 = 2.
			    scanLine = edgeList.getLowestYValue() / pixelSize;
			    addPaintable(new scanLine());
			    setLineNumber(1);
				break;
			case 1:
                // Edges starting in this row leave the edge list for the active list; edges
                // starting in later rows are picked up at step 9 as scanLine reaches them.
                activeEdgeList.addEdges(edgeList.getEdgesIntersected());
				setLineNumber(3);
				break;
			case 3:
				setLineNumber(4);
				break;
            case 4:
                activeEdgeList.getIntersectionPoints();
                setLineNumber(5);
				break;
            case 5:
                intersectionPoints.sort();
                setLineNumber(6);
                break;
            case 6:
                intersectionPoints.fillBetweenPoints();
                // Clearing here also takes the intersection markers off the screen, so step 4 on
                // the next row starts from an empty list.
                intersectionPoints.removeAll();
                setLineNumber(7);
				break;
			case 7:
                scanLine++;
				setLineNumber(8);
				break;
			case 8:
                // Runs after scanLine has moved up, so it drops edges whose top lies in a row
                // under the new one.
                activeEdgeList.removeEdgesBelowScanLine();
                setLineNumber(9);
				break;
			case 9:
                activeEdgeList.addEdges(edgeList.getEdgesIntersected());
				setLineNumber(10);
				break;
			case 10:
				if(activeEdgeList.isEmpty()){
					setLineNumber(11);
				}else{
					setLineNumber(3);
				}
				break;
			case 11:
				setEdgeLabelsOff();
				// Hides the scanline bar; the filled pixels stay.
				drawingScanline = false;
				finished();
				break;
			default:
				break;
			}
	}

	public void mouseEvent(int action, MouseEvent me){
	    CircleEndPoint.handleEvents(action, me, endPoints, es, 5);
    }

    /**
     * An endpoint on a row centre (y % 24 == 12) would give two crossings, one from each of its
     * edges. A horizontal edge there would also pass the crossing test. Moving such a point up one
     * unit, for example y 60 to 61, keeps every endpoint off every centre.
     */
    public void shiftScanlineIntersections(){
        for(Iterator i = endPoints.iterator(); i.hasNext(); ){
                CircleEndPoint e = (CircleEndPoint)i.next();
                if(e.getY() % pixelSize == 12) e.set(e.getX(), e.getY() + 1);
        }
    }

    /**
     * Rows count up from the bottom: row 0 is drawn at y 71 + 24 * 17 = 479, each higher row 24
     * above, and the band is pixelSize - 1 tall.
     */
    public class scanLine extends Paintable{

        public scanLine(){
            background = true;
        }

        public void paint(Graphics g){
            if(drawingScanline){
                g.setColor(BLUE);
                g.fillRect(51,
                           71 + pixelSize * (yPixels - 1 - scanLine),
                             599,
                             pixelSize - 1);
            }
        }

    }

	/**
	 * Ordered list of edges still waiting to become active; it paints nothing itself, and
	 * ActiveEdgeList reuses its storage.
	 */
	public class EdgeList extends Paintable{

		protected ArrayList edges;

		public EdgeList(){
			edges = new ArrayList();
		}

		public EdgeList(Edge e0,Edge e1,Edge e2,Edge e3,Edge e4,Edge e5){
			edges = new ArrayList();
			edges.add(e0);
			edges.add(e1);
			edges.add(e2);
			edges.add(e3);
			edges.add(e4);
			edges.add(e5);

		}

		public void setEdgeLabelsOn(){
			for(Iterator i = edges.iterator(); i.hasNext(); ){
				Edge e = (Edge)i.next();
                e.setLabelEdges(true);
                e.setDarkGrey();
			}
		}

		public void addEdge(Edge e){
			edges.add(e);
		}

		public void addEdges(ArrayList e){
			for(Iterator i = e.iterator(); i.hasNext(); ){
				edges.add(i.next());
			}
		}

		public boolean isEmpty(){
			return edges.isEmpty();
		}

		//insertion sort
		public void sort(){
			// Insertion sort on lowest y; the strict > keeps edges with equal lowest y in their
			// original order.
			for(int i = 1; i < edges.size(); i++){
				int j = i;

				Edge edge = (Edge)edges.get(i);
				int yVal = edge.getLowestY();

				while(j > 0 && ((Edge)edges.get(j-1)).getLowestY() > yVal){
					edges.set(j, edges.get(j-1));
					j--;
				}

				edges.set(j, edge);

			}

			// Numbers the edges from 1 in sorted order, so label 1 is the edge that starts lowest.
			int i = 1;

			for(Iterator in = edges.iterator(); in.hasNext() ;){
				((Edge)in.next()).setEdgeName("" + i++);
			}
		}

        //return an array list of the edges that intersect the current scanline
        //and remove them from the edge list
		public ArrayList getEdgesIntersected(){
			ArrayList ie = new ArrayList();

			for(Iterator i = edges.iterator(); i.hasNext(); ){
				Edge e = (Edge)i.next();
				// Only edges whose bottom row equals the current scanline match; for example a
				// lowest y of 75 joins at row 3.
				if(e.getLowestY() / pixelSize == scanLine){
					ie.add(e);
					e.setWhite();
				}
			}
			// Removal takes a second pass because removing from edges while iterating it would
			// throw ConcurrentModificationException.
			for(Iterator i = ie.iterator(); i.hasNext(); ){
                edges.remove(i.next());
			}

			return ie;
		}

		public int getLowestYValue(){
		    // An empty list gives 0, that is, row 0.
		    if(edges.isEmpty()) return 0;
			return ((Edge)edges.get(0)).getLowestY();
		}

		public void clear(){
			edges.clear();
		}

        public void paint(Graphics g){}

	}

	/**
	 * Edges currently crossed by the scanline; it paints itself as a numbered list below the grid.
	 */
	public class ActiveEdgeList extends EdgeList{

		public ActiveEdgeList(){
			super();
		}

        //find the intersection point for all edges that intersect the current
        //scanline. Add these to the point list
        public void getIntersectionPoints(){
            for(Iterator i = edges.iterator(); i.hasNext(); ){
                Edge e = (Edge)i.next();

                // Inclusive test against the row centre, for example y = 12 for row 0. After the
                // shift no endpoint sits on a centre, so a horizontal edge never passes, which
                // keeps a zero slope out of getIntersectionPoint.
                if(e.getHightestY() >= (scanLine) * pixelSize + (pixelSize / 2) &&
                   e.getLowestY() <= (scanLine) * pixelSize + (pixelSize / 2)){
                    Point intersection = e.getIntersectionPoint(scanLine);
                    CircleEndPoint point = new CircleEndPoint(intersection.x,
                                                              intersection.y,
                                                              15,
                                                              1, es);
                    intersectionPoints.addPoint(point);
                    // Markers are painted too, so the crossings stay visible until step 6 removes
                    // them.
                    addPaintable(point);
                }
            }
        }

		public void removeEdgesBelowScanLine(){
			ArrayList de = new ArrayList();

			for(Iterator i = edges.iterator(); i.hasNext(); ){
				Edge e = (Edge)i.next();
				// Matches edges whose top row is below the scanline; for example a highest y of
				// 100 is row 4, so the edge leaves once scanLine reaches 5.
				if( (e.getHightestY() / pixelSize < scanLine)){
                    de.add(e);
				}
			}

			for(Iterator i = de.iterator(); i.hasNext(); ){
				Edge e = (Edge)i.next();
				edges.remove(e);
				e.setDarkGrey();
			}
		}

        //paint a list of all the edges in the active edge list
		public void paint(Graphics g){
			g.setColor(WHITE);

            g.fillRect(50, 502 + 50, 100, 20);
			g.setColor(BLACK);
            g.drawRect(50, 502 + 50, 100, 20);
			g.drawString("Active Edge List: ", 55, 502 + 64);

			// Entries go down the first column 30 apart. Once sep passes 105, from the fifth edge
			// at sep 135, they move to a second column at x 80. Its first y, 402 + 135 + 50 = 587,
			// lines up with the first entry at 502 + 70 + 15.
			int sep = 15;

			for(Iterator i = edges.iterator(); i.hasNext(); ){
				Edge e = (Edge)i.next();
				g.setColor(WHITE);

				if(sep > 105){
					g.fillOval(80, 402 + sep + 50, 20, 20);
					g.setColor(BLACK);
					g.drawString(e.getEdgeName(), 86, 416 + sep + 50);
					g.drawOval(80, 402 + sep + 50, 20, 20);
				}else{
					g.fillOval(50, 502 + 70 + sep, 20, 20);
					g.setColor(BLACK);
					g.drawString(e.getEdgeName(), 56, 516 + 70 + sep);
					g.drawOval(50, 502 + 70 + sep, 20, 20);
				}

				sep += 30;
			}
		}
	}

	/**
	 * A polygon side holding references to its two endpoints; its name and label flag control the
	 * numbered circle drawn at its midpoint.
	 */
	public class Edge extends Paintable{

		private CircleEndPoint p0;
		private CircleEndPoint p1;
        private String edgeName;
        private boolean labelEdges;

		public Edge(CircleEndPoint p0, CircleEndPoint p1){
			this.p0 = p0;
			this.p1 = p1;
            this.edgeName = "";

		}

		public int getLowestY(){
			return ( p0.getY() < p1.getY() ? p0.getY() : p1.getY() );
        }

		public int getHightestY(){
			return ( p0.getY() < p1.getY() ? p1.getY() : p0.getY() );
        }

		public void setEdgeName(String name){
			this.edgeName = name;
		}

		public String getEdgeName(){
			return edgeName;
		}

		public void setLabelEdges(boolean l){
			labelEdges = l;
		}

        /**
         * Returns where the edge crosses the given row's centre, using y = m x + c. For example,
         * edge (0,0)-(200,105) has m = 0.525 and c = 0, so row 0 (y = 12) gives x = round(12 /
         * 0.525) = 23.
         */
        public Point getIntersectionPoint(int scanLine){
            float m = p1.getX() - p0.getX(); //quick divide by 0 check if slope is infinite
            // A vertical edge has no finite slope, so its own x is used.
            if(m == 0){
                int x = Math.round( p1.getX() );
                return new Point(x, scanLine * pixelSize + pixelSize / 2);
            }
            // The int difference is divided by the float m, so this is float division, not
            // integer.
            m = (p1.getY() - p0.getY()) / m;
            float c = p0.getY() - (m * p0.getX());

            int y = scanLine * pixelSize + pixelSize / 2;

            int x = Math.round(( y - c) / m);

            return new Point(x, y);
        }

		/**
		 * Drawing uses getRealX and getRealY rather than the getX and getY values the scanline
		 * arithmetic uses.
		 */
		public void paint(Graphics g){
			g.setColor(RED);

            int x0 =  p0.getRealX();
            int y0 =  p0.getRealY();
            int x1 =  p1.getRealX();
            int y1 =  p1.getRealY();

            g.drawLine(x0, y0, x1, y1);

			if(labelEdges){
				// The label circle is filled with the inherited colour field; edges get setWhite
				// when they enter the active list and setDarkGrey when labelled or removed.
				g.setColor(colour);
				g.fillOval( (x0 + x1) / 2 - 10, (y0 + y1) / 2 - 10, 20, 20);
				g.setColor(BLACK);
				g.drawString(edgeName, (x0 + x1) / 2 - 4, (y0 + y1) / 2 + 4);
				g.drawOval( (x0 + x1) / 2 - 10, (y0 + y1) / 2 - 10, 20, 20);
			}
		}

	}

    /**
     * Crossings of the current scanline held as markers; sort must run before fillBetweenPoints so
     * that consecutive points bound the inside spans.
     */
    private class PointsList{
        private ArrayList points;

        public PointsList(){
            points = new ArrayList();
        }

        public boolean isEmpty(){
            return points.isEmpty();
        }

        public void addPoint(CircleEndPoint p){
            points.add(p);
        }

        //fill pixels between all pairs of points in the PointList
        public void fillBetweenPoints(){
            for(Iterator i = points.iterator(); i.hasNext(); ){
                CircleEndPoint p0 = (CircleEndPoint)i.next();
                // Points pair off in order; with an odd count the last point fills nothing.
                if(i.hasNext()) {
                    CircleEndPoint p1 = (CircleEndPoint) i.next();
                    // Rounds inward to the columns whose centres lie between the crossings. For
                    // example, x 23 and 100 give (23 + 12) / 24 = 1 and (100 - 12) / 24 = 3. That
                    // fills columns 1 to 3, whose centres 36 to 84 lie inside; column 4's centre,
                    // 108, does not.
                    int p0_x = (p0.getX() + pixelSize/2) / pixelSize;
                    int p1_x = (p1.getX() - pixelSize/2) / pixelSize;
                    for (int x = p0_x; x <= p1_x; x++){
                        // Each filled pixel goes to both the main grid and the thumbnail grid;
                        // only the main one is set to background.
                        Pixel p = new Pixel(x, scanLine, cs, true);
                        Pixel pp = new Pixel(x, scanLine, thumb, true);

                        p.setBackground(true);
                        addPaintable(p);
                        addPaintable(pp);
                    }
                }
            }
        }

        //remove every point currently in the list
        public void removeAll(){
            for(Iterator i = points.iterator(); i.hasNext(); ){
                removePaintable((CircleEndPoint)i.next());
            }

            points.clear();
        }

        //insertion sort on the x value
        public void sort(){
            for(int i = 1; i < points.size(); i++){
                int j = i;

                CircleEndPoint point = (CircleEndPoint)points.get(i);
                int xVal = point.getX();

                // Strict > keeps points with equal x in their original order.
                while(j > 0 && ((CircleEndPoint)points.get(j-1)).getX() > xVal){
                    points.set(j, points.get(j-1));
                    j--;
                }

                points.set(j, point);

            }
        }
    }
}
