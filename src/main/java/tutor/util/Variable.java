/*
 * A pair of name and value strings with a text colour that stays white until changed, which
 * VariableDisplay shows as one line.
 */
package tutor.util;

import java.awt.Color;

public class Variable {
	
	private String name;
	private String val;
	private Color colour;
	
	public Variable(String name,String val){
		this.name = name;
		this.val = val;
		colour = Paintable.WHITE;
	}
	
	public void setColour(Color c){
		colour = c;
	}
	
	public Color getColor(){
		return colour;
	}
	
	public String getVal(){
		return val;
	}
	
	public String getName(){
		return name;
	}
	
	public void setVal(String v){
		val = v;
	}
	
	public void setName(String v){
		name = v;
	}

}
