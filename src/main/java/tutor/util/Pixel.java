/*
 * Fills one grid cell in screen pixels, as a square or a circle. The cell's top-left corner comes
 * from the CoordinateSystem, and each side is one pixelsPerUnit long.
 */
package tutor.util;

import java.awt.Graphics;

public class Pixel extends Paintable{
	
	private int x;
	private int y;
	private CoordinateSystem cs;
	private boolean rounded;
	
	public Pixel(int x,int y,CoordinateSystem cs,boolean rounded){
		this.x = x;
		this.y = y;
		this.cs = cs;
		setBlack();
		this.rounded = rounded;
	}
	
	public void paint(Graphics g){
		g.setColor(colour);
		if(rounded){
			g.fillOval(cs.systemToRealX(x),cs.systemToRealY(y),cs.getPixelsPerUnit(),cs.getPixelsPerUnit());
		}
		else{
			g.fillRect(cs.systemToRealX(x),cs.systemToRealY(y),cs.getPixelsPerUnit(),cs.getPixelsPerUnit());
		}
		
	}

}
