/*
 * Models a cut as a Barre that also carries a residue length and a count still to cut, which
 * starts equal to the bar count.
 */
package evteno.production;

public class Coupe extends Barre {
	
	
	private double residu;
	private int nombreACouper;
	
	public Coupe(){}
	public Coupe(double longueur,double residu,int nombre){
		setLongueur(longueur);
		setNombre(nombre);
		this.residu=residu;
		this.nombreACouper=nombre;
	}
	
	/**
	 * Resets the count still to cut to the full count before the parent's own initialisation.
	 */
	public void init(){
		nombreACouper=getNombre();
		super.init();
	} 
	
	public void setResidu(double newResidu){
		residu=newResidu;
	}  
	public double getResidu(){
		return residu;
	}            
	public void setNombreACouper(int newNombreACouper){
		nombreACouper=newNombreACouper;
	}  
	public int getNombreACouper(){
		return nombreACouper;
	}
	/**
	 * Prints a leading space, the count, " * ", then the length.
	 */
	public String toString(){
		return new StringBuffer(" ").append(getNombre()).append(" * ").append(getLongueur()).toString() ;
	}  
	

}
