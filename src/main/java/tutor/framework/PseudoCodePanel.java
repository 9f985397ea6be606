package tutor.framework;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

/***************************************************************************
 * This class creates a panel on which to display the pseudocode
 ***************************************************************************/

public class PseudoCodePanel extends JPanel {
  int lineNumber;
  ArrayList codeCollection;

  /*************************************************************************
   * Constructor - sets the panel preferences and initializes variables
   *************************************************************************/
  public PseudoCodePanel() {
    // The preferred height is fixed. With baselines at 60 + 20n, lines n = 0..27 (28 lines) fit
    // inside 600 px.
    setPreferredSize(new Dimension(280, 600));
    lineNumber = 0;
    codeCollection = new ArrayList();
  }

  /*************************************************************************
   * Method to repaint the pseudocode panel
   * @param lineNumber -   the number of the line to be highlighted
   * @param codeCollection - the array list containing the pseudocode strings
   *************************************************************************/
  public void paintCode(int lineNumber, ArrayList codeCollection) {
    this.lineNumber = lineNumber;
    // This keeps a snapshot, so later edits to the caller's list do not change what is drawn until
    // paintCode is called again.
    this.codeCollection = (ArrayList)codeCollection.clone();
    repaint();
  }


  /*************************************************************************
   * Overridden method to draw the pseudocode lines, marking the current
   * line with an arrow
   *
   * @param g   Graphics Object - was passed in
   *************************************************************************/
   public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // The first baseline is at y = 60 and each following line is 20 px lower. For example, line 2
    // sits at y = 100.
    int yPos = 60;
    int counter = 0;

     Iterator i = codeCollection.iterator();
     while (i.hasNext()) {

       String codeLine = (String)i.next();
       // counter is compared before it is incremented, so the arrow marks the entry at index
       // lineNumber. An out-of-range lineNumber draws no arrow.
       if (lineNumber == (counter++)) {
         g.setColor(new Color(255, 100, 50));
         // The arrow is a shaft from x = 2 to 10 with its head tip at (20, yPos - 13), ending
         // where the text begins.
         g.drawLine(2, yPos-17, 2, yPos-9);
         g.drawLine(2, yPos-17, 10, yPos-17);
         g.drawLine(2, yPos-9, 10, yPos-9);
         g.drawLine(10, yPos-17, 10, yPos-20);
         g.drawLine(10, yPos-9, 10, yPos-6);
         g.drawLine(10, yPos-20, 20, yPos-13);
         g.drawLine(10, yPos-6, 20, yPos-13);
       } else {
         // The colour is set for every line because Graphics keeps the last colour used.
         g.setColor(new Color(0, 0, 0));
       }

      g.drawString(codeLine, 20, yPos);
      yPos += 20;
     }
   }
}
