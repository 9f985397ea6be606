/*
 * Converts between screen pixels and an integer grid whose y axis points up, and paints that grid.
 * Pixel-to-grid conversion divides by pixelsPerUnit and then clamps to 0 through maxX or maxY.
 * Grid-to-pixel conversion returns the top-left pixel of a cell. The inner Graph reads the same
 * origin, scale and limits, so shapes placed through these conversions line up with the cells it
 * paints.
 */
package tutor.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class CoordinateSystem {

    int originX;
    int originY;
	int pixelsPerUnit;
	/**
	 * Largest grid index the clamps allow; Graph draws cells 0 through this value on each axis.
	 */
	int maxX;
	int maxY;
	
	public CoordinateSystem(int oX,int oY,int size,int screenWidth,int screenHeight){
		originX = oX;
		originY = oY;
		pixelsPerUnit = size;
		maxX = screenWidth;
		maxY = screenHeight;
	}
	
	public Point realToSystem(Point p){
		// Integer division truncates toward zero, so a pixel up to one cell left of the origin
		// still yields 0 before the clamp. With originX 50 and pixelsPerUnit 20, x = 95 gives 2.
		int sx = (p.x - originX)/pixelsPerUnit;
		int sy = (( originY - p.y))/pixelsPerUnit;
		
		if(sx<0)
			sx=0;
		if(sy<0)
			sy = 0;
		if(sx > maxX)
			sx = maxX;
		if(sy > maxY)
			sy = maxY;
			
		return new Point(sx,sy);
	}
	
	public int realToSystemX(int x){
		int sx = (x - originX)/pixelsPerUnit;
		
		if(sx<0)
			sx=0;;
		if(sx > maxX)
			sx = maxX;
		
		return sx;
	}
	
	public int realToSystemY(int y){
		int sy = (( originY - y))/pixelsPerUnit;
	
		if(sy < 0)
			sy = 0;
		if(sy > maxY)
			sy = maxY;
			
		return sy;
	}
	
	/**
	 * Maps a system point to the top-left corner of its grid cell rather than onto the grid lines
	 */
	
	public Point systemToReal(Point p){
		int x = originX + p.x * pixelsPerUnit;
		// The extra pixelsPerUnit moves the result from the cell's bottom edge to its top edge.
		// With originY 400 and pixelsPerUnit 20, y = 0 gives 380.
		int y = originY - (p.y * pixelsPerUnit) - pixelsPerUnit;
		return new Point(x,y);
	}
	
	public int systemToRealX(int x){
		return originX + x * pixelsPerUnit;
	}
	
	public int systemToRealY(int y){
		return originY - (y * pixelsPerUnit) - pixelsPerUnit;
	}
	
	public int systemToRealX(double x){
		// intValue truncates toward zero rather than rounding, so a fractional position lands on
		// the pixel at or before the exact one when the result is positive.
		return new Double(originX + x * pixelsPerUnit).intValue();
	}
	
	public int systemToRealY(double y){
		return new Double(originY - (y * pixelsPerUnit) - pixelsPerUnit).intValue();
	}
	
	
	public int getOriginX(){ 
		return originX;
	}
	
	public int getOriginY(){
		return originY;
	}
	
	public int getPixelsPerUnit(){
		return pixelsPerUnit;
	}
	
	public Paintable getPaintableGraph(boolean numbers,boolean arrows,boolean grid){

		return new Graph(numbers,arrows,grid);
	}
	
	/**
	 * Being an inner class, it reads the enclosing system's origin, scale and limits each time it
	 * paints, and it marks itself as background.
	 */
	class Graph extends Paintable{
		private boolean numbers;
		private boolean grid;
		private boolean arrows;
		
		public Graph(boolean number,boolean arrow,boolean grid){
			this.numbers = number;
			this.grid = grid;
			this.arrows = arrow;
			setBackground(true);
		}

		
		
		
		public void paint(Graphics g) { 
			

			if(grid){
				g.setColor(new Color(230,230,230));
				for(int i = 0;i<=maxY;++i){
					// These light lines run through cell centres, half a unit from the black
					// boundaries drawn after them.
					int y = originY - (i * pixelsPerUnit) - pixelsPerUnit/2;				
					g.drawLine(originX,y,originX + (maxX+1) * pixelsPerUnit,y);
				}
							
				for(int i = 0;i<=maxX;++i){
					int x = originX + (i * pixelsPerUnit) + pixelsPerUnit/2;
					g.drawLine(x,originY,x,originY-(maxY+1) * pixelsPerUnit);
				}
			}
			
			
			g.setColor(new Color(0,0,0));
			// maxY + 2 lines bound maxY + 1 rows of cells, and the vertical loop below does the
			// same for columns.
			for(int i = 0;i<=maxY+1;++i){	// horizontal lines
				int y = originY - (i * pixelsPerUnit);				
				g.drawLine(originX,y,originX + (maxX+1) * pixelsPerUnit,y);
			}
			
			for(int i = 0;i<=maxX+1;++i){	// vertical lines
				int x = originX + (i * pixelsPerUnit);
				g.drawLine(x,originY,x,originY-(maxY+1) * pixelsPerUnit);
			}
			
			if(numbers){
				// Labels are placed at cell centres, shifted a few pixels, so each number names a
				// cell rather than a grid line.
				for(int i = 0;i<=maxY;++i)
					g.drawString((new Integer(i)).toString(),originX-25, originY - (i * pixelsPerUnit) - pixelsPerUnit/2 + 5);
	            
				for(int i = 0;i<=maxX;++i)
					g.drawString((new Integer(i)).toString(),originX + (i * pixelsPerUnit) + pixelsPerUnit/2 - 5, originY + 25);
			}
			
			if(arrows){
				// Pixel ends of the drawn grid, from which the axis arrows extend 20 pixels.
				int maxXX = originX + (maxX+1) * pixelsPerUnit;
				int maxYY = originY - (maxY+1) * pixelsPerUnit;
				
				g.drawLine(maxXX,originY,maxXX+20,originY);
				g.drawLine(maxXX+5,originY-10,maxXX+20,originY);
				g.drawLine(maxXX+5,originY+10,maxXX+20,originY);					
				g.drawString("Y",originX -20, maxYY -20);
				
				g.drawLine(originX,maxYY,originX,maxYY - 20);
				g.drawLine(originX+10,maxYY-5,originX,maxYY - 20);
				g.drawLine(originX-10,maxYY-5,originX,maxYY - 20);
				g.drawString("X",maxXX+20,originY +20);
			}
		}
	}
	
	

	
    
}
