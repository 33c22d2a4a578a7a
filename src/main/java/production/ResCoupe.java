/*
 * Models one cutting result as a node that holds the sheet size (L, H), the ordered piece size
 * (l1, h1), a grid of lines and columns and the leftover strips around it. Its piece count sums
 * its own direct count and the counts of up to two child results. compareTo and compare2To rank
 * results by waste, count, possibilites and leftover perimeter. Every construction and
 * finalization updates shared static counters under the lock oc. main is a memory test that links
 * many nodes, drops them and watches lifetimes and free memory.
 */
package production;

import java.util.Hashtable;

public class ResCoupe implements Comparable,Denombrable {
	private int nombre,  nombreDirect;
	double lr1, lr2, //justif
			hr1, hr2; //justif
	double perimetreReste;
	double perte;
	int tcreation;
	static int nbCount;
	
	double L, //longueur totale 
	H, // hauteur totale
	l1, h1; // dimensions commandées
	boolean vertical;
	int nLines;
	Verre verre;
	Coupe2D coupe;

	/**
	 * Columns of width l1 that fit in L, capped at the direct count, or at nombre when no direct
	 * count is set. Example: L=100, l1=30 gives 3 columns.
	 */
	public int getNcols()
	{
		int tot=nombreDirect==0?nombre:nombreDirect;
		int col=(int)(L/l1);
		return col>tot?tot:col;
	}
	static Object oc=new Object();
	ResCoupe fils1, fil2;
	
	long icreation,vie;
	static long dureeTotaleVie;

	ResCoupe(int nomb) {
		this();
		nombre = nomb;
	}
	/**
	 * Turns the layout a quarter turn: width and height swap, and each leftover pair is crossed
	 * (lr1 with hr2, lr2 with hr1). nLines is then recomputed with the old nLines, e.g. 12 pieces
	 * on 3 lines gives 4 lines; nLines 0 throws ArithmeticException.
	 */
	void permuter() {
		double temp = L;
		L = H;
		H = temp;
		temp = l1;
		l1 = h1;
		h1 = temp;
		temp = lr1;
		lr1 = hr2;
		hr2 = temp;
		temp = lr2;
		lr2 = hr1;
		hr1 = temp;
		vertical = !vertical;
		nLines=getNbCols();
	}

	/**
	 * Integer division, so a partial column is dropped: 10 pieces on 3 lines gives 3.
	 */
	int getNbCols()
	{
		return (nombreDirect==0?nombre:nombreDirect)/nLines;
	}
	
	ResCoupe( double L0, double H0,
			double l0, double h0, boolean vert){
		this();
		L = L0;
		H = H0;
		l1 = l0;
		h1 = h0;
		vertical = vert;
	}

	ResCoupe( double L0, double H0,
			double l0, double h0, boolean vert,int nomb,int nblignes) {
		this();
		L = L0;
		H = H0;
		l1 = l0;
		h1 = h0;
		vertical = vert;
		// nLines must be set before getNbCols is used below, since it divides by nLines.
		setNLines( nblignes);
		setNombre(nomb);
			// Leftover width beside the columns and leftover height under the lines: L=100, l1=30,
			// 6 pieces on 2 lines gives 3 columns and lr1=10.
			lr1 = L -getNbCols() * l1;
			hr2 = H - getNLines()*h1;
		if (vert) {
			hr1 = H;
			lr2 = getNbCols() * l1;
		} else {
			hr1 = getNLines()*h1;
			lr2 = L;
		}
		
	}

	ResCoupe()
	{
		// Holding the lock keeps tcreation unique when objects are created on several threads.
		synchronized(oc)
		{
		nbCount++;
		tcreation=nbCount;
		icreation=System.currentTimeMillis();
		nbObjets++;
		}
	}
	
	
	static int nbObjets=0,N=100000,nbmorts;
	static Hashtable objets=new Hashtable();
	static StringBuffer bfmorts=new StringBuffer();
	/**
	 * Runs only when the collector reclaims the object; adds its lifetime to the total and prints
	 * a progress line every 1000 deaths.
	 */
	public void finalize(){
		vie=System.currentTimeMillis()-icreation;
		synchronized(oc)
		{
		dureeTotaleVie+=vie;
		nbObjets--;
		nbmorts++;
		}
		if (nbmorts%1000==0)
		System.out.println(nbmorts+" morts");
	}
	int conv(double d) {
		if (d < 0)
			return -1;
		if (d > 0)
			return 1;
		return 0;}

	/**
	 * Sort keys in turn: more perte sorts first, then fewer pieces, fewer possibilites and larger
	 * perimetreReste. Creation order breaks ties, so distinct objects never compare equal.
	 */
	public int compareTo(Object o)  {
		  ResCoupe b2=(ResCoupe)o;

		double d=  perte -b2.perte;
		if (d!=0)
			return -conv(d);
		d=nombre-b2.nombre;
		if (d!=0)
			return conv(d);
		d=possibilites-b2.possibilites;
		if (d!=0)
			return conv(d);
		d=perimetreReste-b2.perimetreReste;
		if (d!=0)
			return -conv(d);
		return tcreation-b2.tcreation;}

	/**
	 * Same keys as compareTo, but the piece count is compared before perte.
	 */
	public int compare2To(Object o)  {
		  ResCoupe b2=(ResCoupe)o;
		  
			double d=nombre-b2.nombre;
			if (d!=0)
				return conv(d);
			d=  perte -b2.perte;
			if (d!=0)
				return -conv(d);
			d=possibilites-b2.possibilites;
			if (d!=0)
				return conv(d);
			d=perimetreReste-b2.perimetreReste;
			if (d!=0)
				return -conv(d);
			
		return tcreation-b2.tcreation;}
	
	public  ResCoupe getFils2() {
		return fil2;
	}
	public  void setFils2(ResCoupe fil2) {
		this.fil2 = fil2;
		updateNombre();
	}
	public  ResCoupe getFils1() {
		return fils1;
	}
	public  void setFils1(ResCoupe fils1) {
		this.fils1 = fils1;
		updateNombre();
	}
	
  /**
   * Reads the children's counts as they are now; a later change in a child does not reach this
   * node until this method runs again.
   */
  void updateNombre()
  {
	  nombre=nombreDirect+
	  (fils1==null?0:fils1.getNombre())+
	  (fil2==null?0:fil2.getNombre())
	  ;
  }
  public int getNombre() {
		return nombre;
	}
	/**
	 * Sets the total directly, without updateNombre, so it is overwritten on the next child or
	 * direct-count change.
	 */
	public  void setNombre(int nombre) {
		this.nombre = nombre;
	}
	public int getNombreDirect() {
		return nombreDirect;
	}
	public void setNombreDirect(int nombreDirect) {
		this.nombreDirect = nombreDirect;
		updateNombre();
	}
	public int getNLines() {
		return nLines;
	}
	public void setNLines(int NLines) {
		this.nLines = NLines;
	}

	double possibilites;
	boolean enableSolution;
	Object o;
	  /**
	   * Links each node from the third on to its two predecessors, then drops the table. It then
	   * loops forever, printing free memory every 2 seconds and the mean lifetime once every node
	   * has been finalized.
	   */
	  public static void main(String[] argv)throws Exception
	  {
		
		 for ( int i=0;i<N;i++){

			ResCoupe res=new ResCoupe();
			objets.put(i+"",res);
			if (i>=2){
				res.setFils1((ResCoupe)objets.get((i-1)+""));
				res.setFils2((ResCoupe)objets.get((i-2)+""));
			}
		}
		if (nbObjets==0)
			System.out.println("duree moyenne de vie0 "+(dureeTotaleVie*1.0/N));
		System.out.println("nbojets "+(nbObjets));
		 objets=null;
		 System.gc();
		for (;;){
			Thread.sleep(2000);
		if (nbObjets==0)
			System.out.println("duree moyenne de vie "+(dureeTotaleVie*1.0/N));
		
		System.out.println("free  memory "+Runtime.getRuntime().freeMemory());
		}
	  }
	  
}
