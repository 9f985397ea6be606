/*
 * Lists Variable name and value pairs in a black box below the grid origin, one line of text per
 * variable in that variable's own colour.
 */
package tutor.util;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

public class VariableDisplay extends Paintable{
	
	CoordinateSystem cs;
	private ArrayList variables;
	private int width;
	
	public VariableDisplay(CoordinateSystem cs){
		this.cs = cs;
		variables =  new ArrayList();
		setBlue();
		// The default width runs from the origin to pixel 640, and setWidth overrides it.
		width = 640 - cs.getOriginX();
	}
	
	public void addVariables(ArrayList a){
		
		Iterator it = a.iterator();
		while(it.hasNext()){
			variables.add(it.next());
		}
	}
	
	public void addVariable(Variable v){
		variables.add(v);
	}
	
	public void setVariables(ArrayList v){
		// Keeps the caller's list itself, so later changes to that list show in the next paint,
		// and removeAllVariables empties it.
		variables = v;
	}
	
	public void removeAllVariables(){
		variables.clear();
	}
	
	public void setWidth(int w){
		width = w;
	}
	
	public void paint(Graphics g){
		if(variables.size()==0)
			return;
		
		g.setColor(BLACK);
		// The box starts 50 pixels below the origin and is 20 pixels taller than its lines. With
		// three variables it is 80 high, and the text baselines fall 75, 95 and 115 pixels below
		// the origin.
		g.fillRect(cs.getOriginX(),cs.getOriginY() + 50,width,20*variables.size() + 20);
		int y = 75;
		Iterator it = variables.iterator();
		Variable vb;
				
		while(it.hasNext()){
			vb = (Variable)it.next();
			String temp = vb.getName() + ":  " + vb.getVal();
			g.setColor(vb.getColor());
			g.drawString(temp,cs.getOriginX()+ 20,cs.getOriginY() + y);
			y+=20;
		}
		
		
	}

}
