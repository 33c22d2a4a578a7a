package evteno.production;

import java.util.Comparator;
import java.util.Vector;

/**
 * A stock bar of one length, with a count of identical bars, the length still available, and the
 * cuts planned on it. Bars order by available length, with ties broken by creation number.
 */
public class Barre implements Comparable,Comparator{
	long tcreation;
	private int nombre;
	private double longueur;
	private Coupe[] coupes;
	private Vector possibilites;
	private Vector planCoupe;
	private double longueurDisponible;
	public Barre() {
		// Each bar takes a unique creation number from the shared counter. Two distinct bars
		// therefore never compare equal.
		tcreation=getCount();
	}

	public Barre(double longueur,int nombre){
		setLongueur(longueur);
		setNombre(nombre);
		tcreation=getCount();
	}

	private DimensionProduit dimensionProduit;
	private boolean virtual;
	public int getNombre() {
		return nombre;
	}
	public void setNombre(int newNombre) {
		nombre = newNombre;
	}
	public double getLongueur() {
		return longueur;
	}
	public void setLongueur(double newLongueur) {
		longueur = newLongueur;
		// Setting the length also resets the available length to the full bar.
		longueurDisponible=longueur;
	}
	public void setCoupes(Coupe[] newCoupes) {
		coupes = newCoupes;
	}
	public Coupe[] getCoupes() {
		return coupes;
	}
	public void setPossibilites(Vector newPossibilites) {
		possibilites = newPossibilites;
	}
	/**
	 * Une possibilite est une Coupe contenant le nombre
	 * de fois que l'on peut couper la coupe i dans une barre.
	 * @return java.util.Vector
	 */
	public Vector getPossibilites() {
		return possibilites;
	}

public int getPossibilite(int i){
                // Pieces of cut i obtainable from all nombre bars together.
                return getNombre()*((Coupe)possibilites.get(i)).getNombre();
}
	public void calculePossibilites(Coupe[] lescoupes,double epaisseurScie) {
		possibilites=new Vector();
		coupes=lescoupes;
		for (int i=0;i<coupes.length;i++){
			// n pieces need n*L plus (n-1) saw gaps, so n = floor((D+s)/(L+s)). For D=100, L=20,
			// s=5: n = 105/25 = 4 and residu = 100-80-15 = 5. This becomes 0 after the kerf below.
			int nombre=(int)((getLongueurDisponible()+epaisseurScie)/(coupes[i].getLongueur()+epaisseurScie));
			double residu=getLongueurDisponible()-nombre*coupes[i].getLongueur()-(nombre-1)*epaisseurScie;
			// If enough is left, the saw cut after the last piece is also taken from the residue.
			if (residu>=epaisseurScie) residu-=epaisseurScie;
			Coupe c=new Coupe(coupes[i].getLongueur(),residu,nombre);
			possibilites.add(c);
		}
	}
	/**
	 * Cette fonction mets à jour le nombre de possibilité dans la limite de
	 * l'index passe en paramètre.
	 */
	public void updatePossibilites(Coupe[] coupes,int position,double epaisseurScie) {
		// Only entries 0..position are recomputed and later entries keep their values. position
		// must be below the size of possibilites.
		for (int i=0;i<=position;i++){
			int nombre=(int)((getLongueurDisponible()+epaisseurScie)/(coupes[i].getLongueur()+epaisseurScie));
			double residu=getLongueurDisponible()-nombre*coupes[i].getLongueur()-(nombre-1)*epaisseurScie;
			if (residu>=epaisseurScie) residu-=epaisseurScie;
			Coupe c=(Coupe)possibilites.get(i);
			c.setNombre(nombre);
			c.setResidu(residu);
		}
	}
	public int compare(Object o1, Object o2) {
		Barre b1=(Barre)o1;
		Barre b2=(Barre)o2;
		double d=b1.getLongueurDisponible()-b2.getLongueurDisponible();
		if (d<0) return -1 ;else if (d>0) return 1;
		else return (int)(b1.tcreation-b2.tcreation);
	}
	/**
	 * Consistent with compareTo: equal only for the same available length and the same creation
	 * number. A non-Barre argument throws ClassCastException.
	 */
	public boolean equals(Object obj) { 	Barre b1=this;
	Barre b2=(Barre)obj;
	double d=b1.getLongueurDisponible()-b2.getLongueurDisponible();
	 if (d!=0) return false;
	 else
	return b1.tcreation==b2.tcreation;
}

	public double getLongueurTotale() {
		return nombre * longueur;
	}
	public void setPlanCoupe(Vector newPlanCoupe) {
		planCoupe = newPlanCoupe;
	}
	public Vector getPlanCoupe() {
		return planCoupe;
	}

	/**
	 * @return evteno.production.Barre
	 * @param epaisseurScie double l'epaisseur de la scie.
	 * Met à jour le nombre de la barre courante en enlevant une unité,
	 * et retourne une nouvelle barre de même longueur et de nombre 1.
	 */

Barre getBarre(double epaisseurScie) {
	Barre b = new Barre();
System.out.println(" nombre " + nombre);
	// This bar loses one unit. The returned bar has a fresh creation number and full available
	// length, and its possibilities are computed from the same cuts.
	setNombre(nombre - 1);
System.out.println(" nombre reduit " + getNombre());
	b.setLongueur(getLongueur());
	b.setNombre(1);
	b.calculePossibilites(coupes, epaisseurScie);
	return b;
}
	/**
	 * @param c evteno.production.Coupe
	 * @param nombreACouper int
	 * @param position int indique que l'on viens de couper une coupe de longueur à l'index souhaite.
	 * @param epaisseurScie double l'epaisseur du disque de la scie.
	 */
public void addCoupe(Coupe c, int nombreACouper, int position, double epaisseurScie) {
	Barre b = this;
	if (b.getPlanCoupe() == null)
		b.setPlanCoupe(new Vector());
	b.getPlanCoupe().add(new Coupe(c.getLongueur(), 0, nombreACouper));
	// Saw gaps are counted only between pieces, and there are none when nothing is cut. Example: 3
	// pieces of 30 with a 5 saw consume 90+10 = 100.
	double perteScie = nombreACouper == 0 ? 0 : (nombreACouper - 1) * epaisseurScie;
	b.reduireLongueurDisponible(c.getLongueur() * nombreACouper + perteScie);
	// One more kerf after the last piece, but only when at least a saw thickness remains.
	if (b.getLongueurDisponible() >= epaisseurScie && nombreACouper > 0)
		b.reduireLongueurDisponible(epaisseurScie);

	// Lowers the outstanding demand on the shared Coupe c.
	c.setNombreACouper(c.getNombreACouper() - nombreACouper);
	updatePossibilites(coupes, position, epaisseurScie);
}
public String toString() {
	return "longueur "+getLongueur()+" dispo "+getLongueurDisponible()+" nombre "+getNombre();
}
public void setLongueurDisponible(double newLongueurDisponible) {
	longueurDisponible = newLongueurDisponible;
	// Prints a stack trace, without throwing, when a bar of length 3 reaches zero available
	// length.
	if (longueurDisponible==0 && getLongueur()==3){
		Thread.dumpStack();
	}
}
public void reduireLongueurDisponible(double d) {
	longueurDisponible-=d;
}
public double getLongueurDisponible() {
	return longueurDisponible;
}
public void printPlanCoupe() {
	System.out.println(getPlanCoupeAsString());
}
	public String getDimensions(){
		if (dimensionProduit==null)
			return longueur==0?"":longueur+"";
		else
		return dimensionProduit.getDimensions();
	}
/**
 * Clears the plan and restores full availability. getPossibilite needs calculePossibilites to run
 * again afterwards.
 */
public void init() {
	setPlanCoupe(null);
	setLongueurDisponible(getLongueur());
	possibilites=null;
}
public String getPlanCoupeAsString() {
	if (planCoupe==null) return "";
	StringBuffer bf=new StringBuffer();
	bf.append("Lb : "+getLongueur()).append(System.getProperty("line.separator"));
	for (int i=0;i<planCoupe.size();i++){
		bf.append(planCoupe.get(i).toString()).append(",");
	}
	return bf.toString();
}

	static int barcount = 0;
	/**
	 * Synchronized so that bars built concurrently still get distinct numbers.
	 */
	static synchronized int getCount() {
		return ++barcount;
	}
	public int compareTo(Object o) {
		Barre b1=this;
		Barre b2=(Barre)o;
		double d=b1.getLongueurDisponible()-b2.getLongueurDisponible();
		if (d<0) return -1 ;else if (d>0) return 1;
		else return (int)(b1.tcreation-b2.tcreation);
	}
	public void setDimensionProduit(DimensionProduit newDimensionProduit) {
		dimensionProduit = newDimensionProduit;
	}
	public DimensionProduit getDimensionProduit() {
		return dimensionProduit;
	}
	public void setVirtual(boolean newVirtual) {
		virtual = newVirtual;
	}
	public boolean isVirtual() {
		return virtual;
	}
}
