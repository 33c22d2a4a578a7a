/*
 * Models a rectangular piece of glass as a node of a cutting tree: each node holds its two sides,
 * a count, an optional applied cut (coupeEffectuee) and up to two child pieces made by that cut.
 * addCoupe grows the tree from a ResCoupe, readFromString rebuilds trees from text, and
 * getPlanCoupeAsString writes them back in the same layout. Uncut leaves are the residues gathered
 * by getResidus and weighed by getPerte. fixerPosition runs before printing, drawing or returning
 * the cut, so a cut stored for the turned piece is realigned first.
 */
package production;

import borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import megasoft.util.CompteurEntier;

/**
 * compare and compareTo share one ordering, so any instance can also serve as a Comparator when
 * sorting pieces.
 */
public class Verre implements Comparable,Comparator, Coupable {

  /**
   * Creation number from getCount or from the caller; it breaks ties in ordering and equality and
   * is the id written by getPlanCoupeAsString.
   */
  long tcreation;
  private int nombre;
  double volume;
  private double longueur;

  private Coupe2D[] coupes;
  private Vector possibilites;
  private Vector planCoupe;
  private double surfaceDisponible;
  Vector residus;
  Verre parent;
  ResCoupe coupeEffectuee;
  /**
   * Null, or the one or two pieces left by coupeEffectuee; index order decides where dessiner
   * places each child, and retourner swaps it.
   */
  Verre[] children ;

  public Verre(){
    tcreation=this.getCount();
  }

  public Verre(long tcre) {
    tcreation=tcre;
  }

	/**
	 * Turns the whole subtree: swaps this piece's sides, then, if it was cut, calls permuter on
	 * the cut, turns each child recursively and exchanges the two children when there are two.
	 */
	void retourner() {
		ResCoupe coupe=coupeEffectuee;
		Verre[] fils = getChildren();
		double temp = getLongueur();
		setLongueur(getHauteur());
		setHauteur(temp);
		if (coupe==null ){
			return ;
		}
		coupe.permuter();
		if (fils !=null) {
			fils[0].retourner(); 
			if (fils.length ==2) {
				fils[1].retourner();
				Verre vtemp= fils[1];
				fils[1] = fils[0];
				fils[0] = vtemp;
			}
		}
	}


	/**
	 * When the cut's L differs from the current longueur, the cut is permuted and the children are
	 * turned and exchanged as in retourner, but this piece's own sides stay unchanged; without a
	 * cut, or when L matches, nothing happens.
	 */
	public void fixerPosition() {
		ResCoupe coupe=coupeEffectuee;
		boolean returned=false;
		if (coupe!=null) returned = (coupe.L!=getLongueur());
		Verre[] fils = getChildren();
		if (!returned ) {
			return ;
		}
		coupe.permuter();
		if (fils !=null) {
			fils[0].retourner(); 
			if (fils.length ==2) {
			  fils[1].retourner();
			  Verre vtemp= fils[1];
			  fils[1] = fils[0];
			  fils[0] = vtemp;
			}
		}
	}

  /**
   * Each setter recomputes volume, so it is right once both sides are set; nombreInitial keeps the
   * count that init restores.
   */
  public Verre(double longueur, double hauteur,int nombre) {
    setLongueur(longueur);
    setHauteur(hauteur);
    volume=longueur*hauteur;
    nombreInitial=nombre;
    setNombre(nombre);
    tcreation=this.getCount();
  }

  public int getNombre() {
    return nombre;
  }

  public double getVolume() {
    return volume;
  }

  public void setNombre(int newNombre) {
    nombre = newNombre;
  }

  public double getLongueur() {
    return longueur;
  }

  public void setLongueur(double newLongueur) {
    longueur = newLongueur;
    volume=longueur*hauteur;
  }

  public void setCoupes(Coupe2D[] newCoupes) {
    coupes = newCoupes;
  }

  public Coupe2D[] getCoupes() {
    return coupes;
  }

  public void setPossibilites(Vector newPossibilites) {
    possibilites = newPossibilites;
  }

  public Vector getPossibilites() {
    return possibilites;
  }

  public ResCoupe getResPossibilite(int i) {
     return (ResCoupe)possibilites.get(i);
  }
  /**
   * Total for the i-th possibility: this piece's nombre times that entry's count, e.g. 3 pieces
   * and an entry of 4 give 12.
   */
  public int getPossibilite(int i) {
     return getNombre()*((Denombrable)possibilites.get(i)).getNombre();
  }

  /**
   * One Coupeur2D result per template, in lescoupes order, so index i in getResPossibilite and
   * getPossibilite refers to lescoupes[i].
   */
  public void calculePossibilites( Coupe2D[] lescoupes, double epaisseurScie) {
    possibilites = new Vector();
    coupes=lescoupes;

    for(int i=0;i<coupes.length;i++){
      ResCoupe res = Coupeur2D.possibilite(getLongueur(),getHauteur(),
                                             coupes[i].getLongueur(),coupes[i].getHauteur(),true);
      possibilites.add(res);
    }
  }
  /**
   * Orders by product of sides, then creation number; two 12.0 pieces created 5th and 3rd give
   * 5-3=2, so the later sorts after.
   */
  public int compare(Object o1,Object o2){
    Verre b1= (Verre)o1;
    Verre b2= (Verre)o2;
    double d=b1.getVolume()-b2.getVolume();
    if (d<0) return -1;
    if (d>0) return 1;
    return (int)(b1.tcreation-b2.tcreation);
  }
  /**
   * Equal only when product of sides and creation number both match, so separately created pieces
   * of the same size differ.
   */
  public boolean equals(Object obj){
    Verre b1 = this;
    Verre b2 = (Verre) obj;
    double d=b1.getVolume()-b2.getVolume();
    if (d!=0) return false;
    return (b1.tcreation == b2.tcreation);
  }

  public double getVolumeTotal(){
    return nombre*volume;
  }


  /**
   * Computed once and kept; a null result is not cached, so the walk reruns on the next call.
   */
  public Vector getResidus(){
    if (residus==null)  residus=getResidus(new Vector());
    return  residus;
  }

  /**
   * Depth-first walk that appends every uncut node to the shared v in child order; a cut node with
   * no children adds nothing, and null replaces an empty result.
   */
  public Vector getResidus(Vector v){
    if (coupeEffectuee==null){
        v.add(this);
        return v;
    }
    if (getChildren()==null) return v;
    children[0].getResidus(v);
    if (children.length ==2 )  children[1].getResidus(v);
    return (v.size()==0 ? null:v);
  }

  /**
   * Sums the product of sides of uncut leaves with a side at or below the minimum; with a minimum
   * of 100, a leaf 80*500 adds 40000 and a leaf 200*500 adds nothing.
   */
  public double getPerte( double longueurMinimaleUtilisable){
     if (coupeEffectuee==null && (getLongueur()<=longueurMinimaleUtilisable || getHauteur()<=longueurMinimaleUtilisable) ){
         return getVolume();
     }
     if (getChildren()==null) return 0;
     double p1 = children[0].getPerte(longueurMinimaleUtilisable);
     if (children.length ==2 )  p1 =  p1 + children[1].getPerte(longueurMinimaleUtilisable);
     return p1;
  }

  /**
   * Takes one piece from this stock: lowers nombre by one and returns a single piece with the same
   * sides, virtual flag and fresh possibilities.
   */
  Verre getVerre(double epaisseurScie){
    Verre v = new Verre();
    setNombre(nombre-1);
    v.setLongueur(getLongueur());
    v.setHauteur(getHauteur());
    v.setNombre(1);
    v.setNombreInitial(1);
    v.calculePossibilites(coupes,epaisseurScie);
    v.setVirtual(isVirtual());
    return(v);
  }



   /**
    * The first call makes a one-element array; later calls keep children[0] and put v in
    * children[1], replacing any earlier second child.
    */
   void addChild(Verre v){
     if (children==null){
        children = new Verre[1];
        children[0]=v;
     }
     else {
       Verre temp= children[0];
       children = new Verre[2];
       children[0]=temp;
       children[1]=v;
     }
   }

   Verre[] getChildren(){
      return children;
   }

   /**
    * Each remainder (lr1*hr1, then lr2*hr2) with both sides non-zero becomes a child with count 1,
    * this node as parent and possibilities from the same templates; if neither qualifies, children
    * is left as it was.
    */
   public void addCoupe( ResCoupe res,  double epaisseurScie){

     Verre b = this;
     coupeEffectuee = res;

     double lr=res.lr1;
     double hr=res.hr1;

     Verre v1 = null ;
     Verre v =null;
     if (lr!=0 && hr !=0){
          v = new Verre();
          v.setLongueur(lr);
          v.setHauteur(hr);
          v.setNombre(1);
          v.setNombreInitial(1);
          v.parent=this;
          v.calculePossibilites(coupes,epaisseurScie);
     }

     lr=res.lr2;
     hr=res.hr2;

     if (lr!=0 && hr !=0 ){
          v1 = new Verre();
          v1.setLongueur(lr);
          v1.setHauteur(hr);
          v1.setNombre(1);
          v1.setNombreInitial(1);
          v1.parent=this;
          v1.calculePossibilites(coupes,epaisseurScie);
     }
     if (v!=null && v1 !=null) {
       children = new Verre[2];
       children[0]=v;
       children[1]=v1;
     } else if (v!=null || v1 !=null) {
       children = new Verre[1];
       children[0] = (v!=null ? v : v1);
     }
   }


  public  String toString(){
     return  "longueur "+getLongueur()+ " hauteur "+getHauteur()+" nombre "+getNombre() ;
  }
  public  void printPlanCoupe(){
     fixerPosition();
     System.out.println( getPlanCoupeAsString());
  }

  /**
   * Drops the cut and possibilities and restores nombre; children and the residus cache are kept.
   */
  public void init() throws Exception{
      coupeEffectuee = null;
      possibilites = null;
      nombre = nombreInitial;
  }

  // Glasses separated by ';', cuts by '-'; each cut reads
  // "id[:child1[:child2]] L*H l1*h1 count lines v|h"
  public static Vector readFromString(String s)   {

  Verre verre  = null;
  Verre verf1  = null;
  Verre verf2  = null;
  // Holds roots only, in order of first appearance; pieces get fresh creation numbers, not the ids
  // from the text.
  Vector verres = new Vector();

  // Maps text ids to pieces: in "12:18 ... h-18 ... v-;" 12 becomes a root with child 18, and the
  // second cut sets 18's sides and cut; an id not yet seen starts a new root.
  Hashtable verresCrees=new Hashtable();
    StringTokenizer st = new StringTokenizer(s,";");
    String temp;
    while (st.hasMoreTokens()){
      temp = st.nextToken().trim();
      StringTokenizer st1 = new StringTokenizer(temp,"-");

      while(st1.hasMoreTokens()){
        temp=st1.nextToken();

        StringTokenizer st2 = new StringTokenizer(temp);
        // StringTokenizer skips empty tokens, so "2:" yields id 2 with no children.
        String temp2=st2.nextToken();
           StringTokenizer idverres = new StringTokenizer(temp2, ":");
           String codver=idverres.nextToken();
           String fils1=null;
           String fils2=null;
           if (idverres.hasMoreTokens()){
              fils1 = idverres.nextToken();
           }
           if (idverres.hasMoreTokens()){
              fils2 = idverres.nextToken();
           }
           verre = (Verre) verresCrees.get(codver);
           if (verre==null) {
               verre = new Verre();
               verresCrees.put(codver, verre);
               verres.add(verre);
           }
           if (fils1!=null) {
               // Children are always new objects and overwrite any earlier map entry for that id.
               verf1 = new Verre();
               verresCrees.put(fils1,verf1);
               verf1.parent=verre;
               verre.addChild(verf1);
           }
           if (fils2!=null) {
               verf2 = new Verre();
               verresCrees.put(fils2,verf2);
               verf2.parent=verre;
               verre.addChild(verf2);
           }
           temp2=st2.nextToken();
           verre.setLongueur(Double.valueOf(temp2.substring(0, temp2.indexOf('*'))).doubleValue());
           verre.setHauteur(Double.valueOf(temp2.substring(temp2.indexOf('*')+1)).doubleValue());
           temp2=st2.nextToken();
           double l1 = Double.valueOf(temp2.substring(0, temp2.indexOf('*'))).doubleValue();
           double h1 = Double.valueOf(temp2.substring(temp2.indexOf('*')+1)).doubleValue();
           int  nombre = Integer.parseInt(st2.nextToken());
           // The fourth field goes to ResCoupe as its last argument; the cut is vertical only when
           // the last field is exactly "v".
           int  pcode  = Integer.parseInt(st2.nextToken());
           String ts = st2.nextToken();
           ResCoupe coupe = new ResCoupe(verre.getLongueur(),verre.getHauteur(),
                           l1,h1,ts.compareTo("v")==0,nombre,pcode);
           verre.coupeEffectuee = coupe;
      }
    }
    for (int i=0;i<verres.size();i++)  ((Verre)verres.get(i)).fixerPosition();
    return verres;
  }


  /**
   * Writes creation number with child numbers, L*H, l1*h1, count, getNLines and v or h, then each
   * child's plan, with ';' closing only a root; uncut nodes give "", so leaves appear only as
   * child ids, and parents precede children as readFromString needs.
   */
  public String getPlanCoupeAsString() {
    fixerPosition();
    if (coupeEffectuee ==null) return "";
    StringBuffer bf = new StringBuffer();
    bf.append(tcreation);
    if (children!=null && children[0]!=null) bf.append(":").append(children[0].tcreation);
    if (children!=null && children.length==2 && children[1]!=null)
         bf.append(":").append(children[1].tcreation);
    bf.append(' ');
    bf.append(coupeEffectuee.L).append('*').append(coupeEffectuee.H).append(' ');
    bf.append(coupeEffectuee.l1).append('*').append(coupeEffectuee.h1).append(' ').append(coupeEffectuee.getNombre()).append(' ').append(coupeEffectuee.getNLines()).append(' ');
    bf.append(coupeEffectuee.vertical ? 'v' : 'h' ).append('-');
    if (children!=null) {
        for (int i=0;i<children.length;i++) bf.append(children[i].getPlanCoupeAsString());
    }
    if (parent == null) bf.append(';');
    return bf.toString();
  }


  static int barcount=0;
  /**
   * Pre-increment makes the first number 1; synchronized keeps numbers distinct across threads.
   */
  static synchronized int getCount(){
    return ++barcount;
  }

  public int compareTo(Object o){

    Verre b1 = this;
    Verre b2 = (Verre) o;
    double d=b1.getVolume()-b2.getVolume();
    if (d<0) return -1;
    if (d>0) return 1;
    return (int)(b1.tcreation-b2.tcreation);

  }

  private boolean virtual;
  private double hauteur;
  private DimensionProduit dimensionProduit;


  public void setDimensionProduit(DimensionProduit newDimensionProduit) {
    dimensionProduit = newDimensionProduit;
  }

  public DimensionProduit getDimensionProduit() {
    return dimensionProduit;
  }

  /**
   * Tallies this tree's leaves by getDimensions: a new key gets a CompteurEntier holding the
   * leaf's longueur and the key, and each leaf increments its key's counter.
   */
  public void getResidus(java.util.Hashtable residusGlobaux) {
      Vector residus= getResidus();
      if (residus==null) return;
      for(int nres=0;nres< residus.size();nres++) {
         Verre residu = (Verre) residus.get(nres);
         String dimResidu=residu.getDimensions();
         CompteurEntier ce = (CompteurEntier)residusGlobaux.get(dimResidu);
         if (ce==null) {
            ce=new CompteurEntier();
            residusGlobaux.put(dimResidu, ce);
            ce.setValeur(new Double(residu.getLongueur()));
            ce.setValeur2(dimResidu);
         }
         ce.incNombre();
    }
  }

  /**
   * Without a DimensionProduit the key is the raw doubles, e.g. "1200.0*1535.0", or "" when
   * longueur is 0.
   */
  public String getDimensions() {
    if (dimensionProduit==null) {
      return (longueur==0 ? "":longueur+"*"+hauteur);
    }
    else {
      return dimensionProduit.getDimensions();
    }
  }

  public void setVirtual(boolean newVirtual) {
    virtual = newVirtual;
  }

  public boolean isVirtual() {
    return virtual;
  }
  public void setHauteur(double newHauteur) {
    hauteur = newHauteur;
    volume=longueur*hauteur;
  }

  public double getHauteur() {
    return hauteur;
  }

  public static void main(String[] args) throws Exception {
   String s ;
   s = "2: 29.0*35.0 29.0*5.0 7 7 v-;3: 35.0*29.0 5.0*29.0 7 1 h-;4: 35.0*29.0 5.0*29.0 6 1 h-;";
   s = "2: 2000.0*3210.0 1626.0*1081.5 1 1 h-0:2 2128.5*2000.0 1081.5*1626.0 1 1 v-;";
   s = "0: 3210.0*2000.0 1145.0*1845.0 1 1 v-2:0 2065.0*2000.0 1345.0*1445.0 1 1 v-;";
   s = "2: 20.0*32.10 16.26*10.815 1 1 h-0:2 21.285*20 10.815*16.26 1 1 v-;";
   s = "12:18 35.0*29.0 5.0*7.0 14 2 h-18 35.0*15.0 7.0*5.0 15 3 v-;";
   s="132:134:133 3210.0*2250.0 1200.0*1535.0 1 1 v-134:137:138 2010.0*2250.0 1200.0*1430.0 1 1 h-137:145 810.0*1430.0 755.0*1430.0 1 1 v-138:142:141 2010.0*820.0 1540.0*755.0 1 1 v-;";
   s="109:111:110 3210.0*2250.0 3180.0*1780.0 1 1 h-;112:114:113 3210.0*2250.0 3180.0*1780.0 1 1 h-;91:116:115 3210.0*2250.0 3190.0*1515.0 1 1 h-;117:119:118 3210.0*2250.0 3190.0*1505.0 1 1 h-;120:122:121 3210.0*2250.0 3180.0*1390.0 1 1 h-;123:125:124 3210.0*2250.0 2410.0*1480.0 1 1 h-125:146:147 800.0*1480.0 750.0*1430.0 1 1 v-;126:128:127 3210.0*2250.0 2410.0*1460.0 1 1 h-127:143:144 3210.0*790.0 1535.0*750.0 1 1 v-;129:131:130 3210.0*2250.0 2415.0*1455.0 1 1 h-130:135:136 3210.0*795.0 2410.0*760.0 1 1 v-135:149:148 800.0*795.0 620.0*660.0 1 1 v-;132:134:133 3210.0*2250.0 1200.0*1535.0 1 1 v-134:137:138 2010.0*2250.0 1200.0*1430.0 1 1 h-137:145 810.0*1430.0 755.0*1430.0 1 1 v-138:142:141 2010.0*820.0 1540.0*755.0 1 1 v-;38:140:139 3210.0*2250.0 850.0*1910.0 1 1 v-;";
   showVerres(s);
  }


  public static void showVerres(String s) throws Exception {
      Vector verres = readFromString(s);
      for (int i=0;i<verres.size();i++){
         Verre v = (Verre)verres.get(i);
         v.paint();
      }
  }
  /**
   * Tags each root with id, which appears in the window title; null falls back to "UN".
   */
  public static void showVerres(String s, String id) throws Exception {
      Vector verres = readFromString(s);
      if (id==null) id = "UN";
      for (int i=0;i<verres.size();i++){
         Verre v = (Verre)verres.get(i);
         v.setId(id);
         v.paint();
      }
  }

  String id="UN";
  private int nombreInitial;
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * The frame constructor of VerreCanvas scales the drawing to the frame; closing disposes the
   * window without exiting, and the canvas is painted once before the frame is shown.
   */
  public void paint(){
    fixerPosition();
    DecoratedFrame frame = new DecoratedFrame();
    frame.setLayout(new BorderLayout());
    VerreCanvas vc = new VerreCanvas(this,0,0,frame);
    vc.setSize(new Dimension(600,400));
    frame.add("Center",vc);
    frame.setSize(new Dimension(680,440));
    frame.setExitOnClose(false);
    frame.setDisposeOnClose(true);
    frame.setTitle("Cutting Plan of Glass : "+this.getLongueur()+"*"+this.getHauteur()+" "+this.getId() );
    frame.pack();
    Graphics g1 = frame.getGraphics();
    vc.paint(g1);
    frame.setVisible(true);

  }

/**
 * fixerPosition runs first, so a cut recorded against the other orientation is permuted before
 * being returned.
 */
public ResCoupe getCoupeEffectuee() {
  fixerPosition();
  return coupeEffectuee;
}
  public void setCoupeEffectuee(ResCoupe coupeEffectuee) {
  this.coupeEffectuee = coupeEffectuee;
  }
  public Verre getParent() {
    return parent;
  }

  public int getNombreInitial() {
    return nombreInitial;
  }

  public void setParent(Verre parent) {
    this.parent = parent;
  }

  public void setNombreInitial(int nombreInitial) {
    this.nombreInitial = nombreInitial;
  }

}
