package tutor.algortihm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import tutor.util.Paintable;

public class Silly extends Algorithm{
	
	/**
	 * Top-left corner of the red rectangle, starting at (100, 100).
	 */
	private int redX,
				redY;
	
	public Silly(){
		algorithmName = "Silly Algoirthm";
		redX = 100;
		redY = 100;
	
	}
	
	public void setStartVariables(){
		
	}
	
	public void initialise(){
		setIgnore(true);

		addPseudoCode(0, "Draw Red Square");
  		addPseudoCode(1, "Draw Blue Square");
  		addPseudoCode(2, "Draw Green Square");
  		addPseudoCode(3, "Delete Squares");
  		setLineNumber(0);
	}
	
	public void next(){
		
		switch(getLineNumber()){
			case 0:
				setLineNumber(1);
				addPaintable(new RedSquare());
				break;
			case 1:
				setLineNumber(2);
				addPaintable(new BlueSquare());
				break;
			case 2:
				setLineNumber(3);
				addPaintable(new GreenSquare());
				break;
			case 3:
				setLineNumber(0);
				removeAllPaintables();
				break;
			default:
				break;			
		}
	
	}
	
	public void mouseEvent(int action, MouseEvent me){
		switch(action){
			case 3:
				redX = me.getX();
				redY = me.getY();
				break;
			default:
				break;
		
		}
	}
	
	class RedSquare extends Paintable{
	
		public void paint(Graphics g){
			g.setColor(new Color(255, 50, 50));
			g.drawRect(redX, redY, 200, 170);
		}
	}
	
	class BlueSquare extends Paintable{
	
		public void paint(Graphics g){
			g.setColor(new Color(50, 50, 250));
			g.drawRect(330, 110, 410, 190);
		}
	}
	
	class GreenSquare extends Paintable{
	
		public void paint(Graphics g){
			g.setColor(new Color(50, 250, 50));
			g.drawRect(200, 150, 400, 350);
		}
	}
}
