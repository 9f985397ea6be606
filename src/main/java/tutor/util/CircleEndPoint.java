/*
 * Draggable circular markers on a CoordinateSystem grid. Each marker keeps its position in grid
 * units and converts it to screen pixels through the shared CoordinateSystem only when painting or
 * hit-testing. The static handlers form a press, drag and release cycle over a list of markers. A
 * press selects the first marker near the mouse, a drag moves the first selected marker to the
 * mouse's cell and repaints the framework, and a release clears every selection. Callers route
 * mouse events through handleEvents using the codes 1, 2 and 4.
 */
package tutor.util;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import tutor.framework.TutorFramework;

public class CircleEndPoint extends Paintable { 
	
	private int x;
	private int y;
	/**
	 * Diameter in pixels, not grid units; most styles centre the circle on the converted position.
	 */
	private int d;
	private CoordinateSystem cs;
	private boolean selected;
	/**
	 * Chooses the drawing in paint. The constructors that take no style leave it at 0, an outline
	 * circle, and a value outside 0 to 5 draws nothing.
	 */
	private int style;
	
	public CircleEndPoint (int x, int y, int d,CoordinateSystem cs){
		this.x = x;
		this.y = y;
		this.d = d;
		this.cs = cs;
		selected = false;
		setRed();
	}

    public CircleEndPoint(int x, int y, int d, int style, CoordinateSystem cs) {
        this.x = x;
        this.y = y;
        this.d = d;
        this.cs = cs;
        this.style = style;
        selected = false;
        setRed();
    }
    
    /**
     * Copies only the grid position of p, so the new marker starts at style 0 and unselected.
     */
    public CircleEndPoint(CircleEndPoint p, int d, CoordinateSystem cs) {
        this.x = p.getX();
        this.y = p.getY();
        this.d = d;
        this.cs = cs;
        selected = false;
        setRed();
    }

    public void set(int x, int y){
		this.x = x;
		this.y = y;
	}

    public void set(int x, int y, int style){
        this.x = x;
        this.y = y;
        this.style = style;
    }
    
    public void setStyle(int style){
        this.style = style;
    }

    public int getX(){
		return x;
	}
	
	public int getY(){
		return y;
	}
	
	public int getRealX(){
		return cs.systemToRealX(x);
	}
	
	public int getRealY(){
		return cs.systemToRealY(y);
	}
	
	public boolean clicked(MouseEvent e,int r){
		int mx = cs.realToSystemX(e.getX());
		int my = cs.realToSystemY(e.getY());
		return clicked (mx,my,r);
	}
	
	/**
	 * Hit test in grid units using a square window, where each axis difference must lie strictly
	 * inside r. With x = 5 and r = 2, an mx of 6 hits and 7 misses. A hit sets selected, but a
	 * miss never clears it; only HandleRelease or setSelected does that.
	 */
	public boolean clicked(int mx,int my,int r){
		if(mx - x < r && mx - x > -r && my - y < r && my - y > -r){
			selected = true;
			return true;
		}
		return false;
	}
	
	public boolean selected(){
		return selected;
	}
	
	public void setSelected(boolean s){
		selected = s;
	}

    public void paint(Graphics g) { 
    	// systemToRealX/Y give the top-left corner of the marker's cell, so the centred styles
    	// draw around that corner.
    	int rx = cs.systemToRealX(x);
    	int ry = cs.systemToRealY(y);
    	
        switch (style) {
        case 0:
            g.setColor(colour);
            g.drawOval(rx - (d / 2), ry - (d / 2), d, d);
            break;
        case 1:
            g.setColor(colour);
            g.fillOval(rx - (d / 2), ry - (d / 2), d, d);
            g.setColor(WHITE);
            g.fillOval(rx + 2 - (d / 2), ry + 2 - (d / 2), d - 4, d - 4);
            break;
        // Unlike the other styles, this one treats rx, ry as the top-left of the bounding box, and
        // four nested rings of alternating colour form a double outline.
        case 2:
            g.setColor(colour);
            g.drawOval(rx, ry, d, d);
            g.drawOval(rx + 3, ry + 3, d - 6, d - 6);
            g.setColor(Paintable.WHITE);
            g.drawOval(rx + 1, ry + 1, d - 2, d - 2);
            g.drawOval(rx + 2, ry + 2, d - 4, d - 4);
            break;
        case 3:
            g.setColor(BLACK);
            g.fillOval(rx - (d / 2), ry - (d / 2), d, d);
            g.setColor(WHITE);
            g.fillOval(rx + 2 - (d / 2), ry + 2 - (d / 2), d - 4, d - 4);
            break;
        case 4:
            g.setColor(BLACK);
            g.fillOval(rx - (d / 2), ry - (d / 2), d, d);
            g.setColor(colour);
            g.fillOval(rx + 2 - (d / 2), ry + 2 - (d / 2), d - 4, d - 4);
            break;
        case 5: // filled point crossed out
            g.setColor(BLACK);
            g.fillOval(rx - (d / 2), ry - (d / 2), d, d);
            g.setColor(colour);
            g.fillOval(rx + 2 - (d / 2), ry + 2 - (d / 2), d - 4, d - 4);
            g.setColor(RED);
            g.drawLine(rx - (d / 2), ry - (d / 2), rx - (d / 2) + d, ry - (d / 2) + d);
            g.drawLine(rx - (d / 2) + d, ry - (d / 2), rx - (d / 2), ry - (d / 2) + d);
            break;
        }
    }

    /**
     * Stops at the first marker that reports a hit, so when markers overlap only the earliest one
     * in the list becomes selected.
     */
    public static void HandlePress(MouseEvent e,ArrayList points,CoordinateSystem cs,int size){
		int mx = cs.realToSystemX(e.getX());
		int my = cs.realToSystemY(e.getY());
		
		Iterator it = points.iterator();
		while(it.hasNext()){
			if(((CircleEndPoint)it.next()).clicked(mx,my,size))
				return;
		}
	}
	
	public static void HandleDrag(MouseEvent e,ArrayList points,CoordinateSystem cs){
		int mx = cs.realToSystemX(e.getX());
		int my = cs.realToSystemY(e.getY());
		
		Iterator it = points.iterator();
		CircleEndPoint tempPoint;
		while(it.hasNext()){
			tempPoint = (CircleEndPoint)it.next();
			// Only the first selected marker moves, and the repaint runs even when none is
			// selected.
			if(tempPoint.selected()){
				tempPoint.set(mx,my);
				break;
			}
		}
		TutorFramework.getInstance().repaint();
	}
	
	public static void HandleRelease(ArrayList points){
		Iterator it = points.iterator();
		while(it.hasNext())
			((CircleEndPoint)it.next()).setSelected(false);
	}
	
	public static void handleEvents(int eType,MouseEvent e,ArrayList points,CoordinateSystem cs,int size){
        // 1 = press, 2 = release, 4 = drag
        switch(eType){
			case 1:HandlePress(e,points,cs,size);break;
			case 2:HandleRelease(points);break;
			case 4:HandleDrag(e,points,cs);break;
		}
	}

}
