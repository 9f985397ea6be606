/*
 * Base class for everything drawn on the tutor canvas. Subclasses implement paint and draw with
 * colour, which the setters replace with one of the shared constants. defaultColour starts as RED
 * and is copied into colour only by setColourToDefault, so an object can return to a chosen colour
 * after another setter changed it. The background flag is only stored here, and Graph sets it
 * true.
 */
package tutor.util;

import java.awt.Color;
import java.awt.Graphics;

public abstract class Paintable {

    public static final Color RED = new Color(220, 100, 10);
    public static final Color BLUE = new Color(100,130,220);
    public static final Color GREEN = new Color(100, 220, 10);
    public static final Color YELLOW = new Color(150,150,10);
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color GREY = new Color(220, 220, 220);
    public static final Color DARKGREY = new Color(200, 200, 200);
    public static final Color LIGHTGREY = new Color(240, 240, 240);
    public static final Color BLACK = new Color(0, 0, 0);

    protected boolean background;
    /**
     * Null until a setter runs, which is why CircleEndPoint, Edge, Pixel and VariableDisplay each
     * set it in their constructors before paint hands it to Graphics.
     */
    protected Color colour;

    protected Color defaultColour = RED;
    
    public void setBackground(boolean b){
    	background = b;
    }
    
    public boolean getBackground(){
    	return background;
    }
    
    public void setRed() {
        colour = RED;
    }
    
    public void setBlue(){
    	colour = BLUE;
    }

    public void setGreen() {
        colour = GREEN;
    }
    
    public void setYellow(){
    	colour = YELLOW;
    }

    public void setBlack() {
        colour = BLACK;
    }

    public void setWhite() {
        colour = WHITE;
    }

    public void setGrey() {
        colour = GREY;
    }

    public void setDarkGrey() {
        colour = DARKGREY;
    }
    
    public void setDefaultColour(Color c){
        defaultColour = c;
    }
    
    public void setColourToDefault(){
    	colour = defaultColour;
    }
    
    public abstract void paint(Graphics g);
    
}
