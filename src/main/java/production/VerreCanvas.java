/*
 * Draws a glass cutting tree with AWT: dessiner outlines a piece, fills the grid of cut pieces its
 * ResCoupe describes, and recurses into each child at the spot left beside or below that grid.
 * With a frame, the root is fitted to the frame's current size; recursive calls pass no frame, so
 * children are drawn at sizes scaled from their parent.
 */
package production;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

public class VerreCanvas extends Canvas{


  Verre glass;
  int x;
  int y;

  public static int echelle =1000  ;
  Frame  frame;
  int longMax;
  int hautMax;

  public VerreCanvas(Verre v,int x, int y, Frame f){
    try{
      setBackground(Color.white);
    }
    catch(Exception e){try{setBackground(Color.white);}catch(Exception f1){}}
    glass =v;
    this.x = x;
    this.y = y;
    frame = f;
  }

  /**
   * Without a frame, paint draws at exactly longM by hautM pixels.
   */
  public VerreCanvas(Verre v,int x, int y,int longM,int hautM){
    try {
	setBackground(Color.yellow);
    }
    catch(Exception e){try{setBackground(Color.yellow);}catch(Exception f1){}}
    glass =v;
    this.x = x;
    this.y = y;
    longMax= longM;
    hautMax =hautM;
  }
  public void paint (Graphics g)
  {
      dessiner(g,frame,glass,0,0,longMax,hautMax);
  }

  public void dessiner (Graphics g, Frame frame, Verre verre, int posx,int posy, int longMax, int hautMax)
  {
      int x = posx;
      int y = posy;
      verre.fixerPosition();
      ResCoupe coupe = verre.coupeEffectuee;
      Verre[] fils = verre.children ;
      boolean returned = false;

      if (frame!=null) {
        longMax = frame.getWidth();
        hautMax = frame.getHeight();
        // Fits the piece keeping its proportions, with echelle keeping integer precision: a
        // 680*440 frame and a 3210*2250 piece give maxiHaut 195 and maxiLong 211, so 195 is used
        // and the piece is drawn 625*438.
        int maxiHaut = (int)((double) (hautMax*echelle)/verre.getHauteur());
        int maxiLong = (int)((double)(longMax*echelle)/verre.getLongueur());
        int  maxi = (maxiHaut < maxiLong ? maxiHaut :  maxiLong);
        longMax = (int) ((maxi*verre.getLongueur() ) /echelle);
        hautMax = (int) ((maxi*verre.getHauteur()) /echelle);
        g.clearRect(x,y,longMax,hautMax);
        try{
          g.setColor(Color.lightGray);
        }
        catch(Exception e){try{g.setColor(Color.lightGray);}catch(Exception f1){}}
        g.fillRect(x,y,longMax,hautMax);
      }
      try{
        g.setColor(Color.red);
      }
      catch(Exception e){try{g.setColor(Color.red);}catch(Exception f1){}}
      g.drawRect(x,y,longMax,hautMax);

      if (coupe != null  ) {
       	int xFils1 =0;
       	int yFils1= 0;
       	int xFils2 = 0;
       	int yFils2 =0;
        int l1;
        int h1;
        int lignes = coupe.getNLines();
        int colonnes = coupe.getNbCols();
        if (!returned ) {
          // Cell size is the cut's l1*h1 scaled like the piece; the grid spans colonnes cells
          // across and lignes down from the top-left corner.
          l1 =(int) ((coupe.l1*longMax)/(verre.getLongueur()));
          h1 = (int) ((coupe.h1*hautMax)/(verre.getHauteur()));

          for (int i=0;i<lignes;i++) {
              for (int j=0;j<colonnes;j++) {
                  g.setColor(Color.white);
                  g.fillRect(x+j*l1,y+i*h1,l1,h1);
                  g.setColor(Color.red);
                  g.drawRect(x+j*l1,y+i*h1,l1,h1);
              }
          }
          g.drawString((int) coupe.l1+"*"+(int) coupe.h1,x+15,y+15);
          // The first remainder starts right of the grid at the top, the second below the grid at
          // the left edge.
          xFils1=x+ colonnes*l1;
          yFils1=y;
          xFils2=x;
          yFils2 = y + lignes*h1;
        }
        else {
            h1 = (int)((coupe.h1*longMax)/ (verre.getLongueur()));
            l1 = (int)((coupe.l1*hautMax)/ (verre.getHauteur()));
              for (int i=0;i<lignes;i++) {
                  for (int j=0;j<colonnes;j++) {
                      g.setColor(Color.white);
                      g.fillRect(x+i*h1,y+j*l1,h1,l1);
                      g.setColor(Color.red);
                      g.drawRect(x+i*h1,y+j*l1,h1,l1);
                      g.drawString((int) coupe.l1+"*"+(int) coupe.h1,x+i*h1+5,y+j*l1+5);
                      
                  }
              }
              xFils2=x+ lignes*h1;
              yFils2 = y ;
              xFils1=x;
              yFils1=y+colonnes*l1;
        }
        // Children are scaled by this piece's ratio; e.g. an lr1 of half the longueur gets half of
        // longMax.
        if (fils !=null) {
          if ( fils.length ==2) {
             dessiner(g,null,fils[0],xFils1,yFils1,(int)((coupe.lr1*longMax)/(verre.getLongueur())),(int)((coupe.hr1*hautMax)/(verre.getHauteur())));
             dessiner(g,null,fils[1],xFils2,yFils2,
              (int)((coupe.lr2*longMax)/(verre.getLongueur())),(int)((coupe.hr2*hautMax)/(verre.getHauteur() )));
          }
          else {
              // With one child, lr1 of 0 means only the second remainder exists, so it goes below
              // the grid; its size comes from its own sides.
              if (coupe.lr1 == 0 ) {
                  int x1= (int)(fils[0].getLongueur() * longMax /verre.getLongueur());
                  int y1= (int)(fils[0].getHauteur() * hautMax /verre.getHauteur() );
                  dessiner(g,null,fils[0],xFils2,yFils2,x1,y1);
              }
              else {
                  int x1= (int)(fils[0].getLongueur() * longMax/verre.getLongueur());
                  int y1= (int)(fils[0].getHauteur() * hautMax/verre.getHauteur());
                  dessiner(g,null,fils[0],xFils1,yFils1,x1,y1);
              }
          }
       }
      }
  }
}
