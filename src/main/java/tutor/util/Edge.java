/*
 * A straight line between two CircleEndPoint markers, drawn in screen pixels with its name at the
 * midpoint. Because it holds the marker objects themselves, dragging an endpoint moves the edge.
 */
package tutor.util;

import java.awt.Graphics;
import java.awt.Point;

public class Edge extends Paintable{
    	
    private CircleEndPoint p0;
    private CircleEndPoint p1;
    private String edgeName;
    
    public Edge (CircleEndPoint p0,CircleEndPoint p1){
    	this.p0 = p0;
    	this.p1 = p1;
    	edgeName = "Edge";
    	setRed();
    }
	
	public int getLowestY(){
		return p0.getY()<p1.getY()?p0.getY():p1.getY();
	}
	
	public int getHightestY(){
		return p0.getY()<p1.getY()?p1.getY():p0.getY();
	}
	
	public void setEdgeName(String s){
		edgeName = s;
	}
	
	public String getEdgeName(){
		return edgeName;
	}
	
	public Point getIntersectionPoint(int line){
		
		float m = ((float)(p1.getY()-p0.getY()))/((float)(p1.getX()-p0.getX()));
		int x = Math.round((((line*30)+15)-(p0.getY() - (m*p0.getX()))) / m);
		return new Point(x,(line*30)+15);
	}
	
	public void paint (Graphics g) {

		g.setColor(colour);
		
		
		int x0 = p0.getRealX();
		int y0 = p0.getRealY();
		
		int x1 = p1.getRealX();
		int y1 = p1.getRealY();
		
    	g.drawLine(x0,y0,x1,y1);
    	g.drawString(edgeName,(x0+x1)/2,(y0+y1)/2);
    }
}
