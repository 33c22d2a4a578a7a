package production;

import java.util.Comparator;
import java.util.Vector;

/**
 * A lot of nombre bars of one length. Bars sort by available length, shortest first, with ties
 * broken by the creation counter.
 */
public class Barre implements Comparable, Comparator, Coupable {
  long tcreation; //temps de creation qui sera utilisé pour la comparaison
  private int nombre;
  private double longueur;
  private Coupe[] coupes; //coupes
  private Vector possibilites; //possibilités à obtenir à partir de cette barre
  private Vector planCoupe; //plan de coupe original de la barre
  private double longueurDisponible; // longueur de la barre non consommée
  public Barre() {
    tcreation=getCount();
  }
  public Barre(long tc) {
    tcreation=tc;
  }

  /**
   * Only this constructor records nombreInitial; the others leave it 0.
   */
  public Barre(double longueur, int nombre) {
    setLongueur(longueur);
    setNombre(nombre);
    nombreInitial=nombre;
    tcreation=getCount();
  }


  public int getNombre() {
    return nombre;
  }

  public void setNombre(int newNombre) {
    this.nombre = newNombre;
  }

  public double getLongueur() {
    return longueur;
  }

  /**
   * Also restores the full available length, discarding cuts already taken.
   */
  public void setLongueur(double newLongueur) {
    this.longueur = newLongueur;
    longueurDisponible=longueur;
  }

  public void setCoupes(Coupe[] newCoupes) {
    this.coupes = newCoupes;
  }

  public Coupe[] getCoupes() {
    return coupes;
  }

  public void setPossibilites(Vector newPossibilites) {
    this.possibilites = newPossibilites;
  }

  public Vector getPossibilites() {
    return possibilites;
  }

  /**
   * Pieces of cut i from the whole lot: 3 bars giving 4 each yield 12.
   */
  public int getPossibilite(int i) {
    return getNombre()*((Coupe)possibilites.get(i)).getNombre();
  }

  /**
   * n pieces need n*L plus (n-1) kerfs, so n = floor((D+e)/(L+e)). Example D=100, L=30, e=2: n=3,
   * leftover 6, less one kerf gives residue 4.
   */
  public void calculePossibilites(Coupe[] lescoupes,double epaisseurScie) {
    possibilites=new Vector();
    coupes=lescoupes;
    for(int i = 0; i < coupes.length; i++) {
      int nombre = (int) ( (getLongueurDisponible() + epaisseurScie) /
                          ( coupes[i].getLongueur() + epaisseurScie));
      double residu;
      if (nombre == 0)
        residu = getLongueurDisponible();
      else
        residu =
            getLongueurDisponible() - nombre * coupes[i].getLongueur() -
            (nombre - 1) * epaisseurScie;

      if (residu >= epaisseurScie)
        residu -= epaisseurScie; //prend en compte la longueur du trait de scie après le residu
      else
        residu = 0; // dans ce cas, la scie sert à faire ce dernier coup
      Coupe c = new Coupe(coupes[i].getLongueur(), residu, nombre);
      possibilites.add(c);
    }
  }

  /**
 * ce calcul des possibilite donne les cas maximum de
 * répartition des produits cube par position
 * @param coupes Coupe[]
 * @param position int
 */
  public void updatePossibilites(Coupe[] coupes, int position,double epaisseurScie) {
    // Each piece is charged its own kerf, n = floor(D/(L+e)); a leftover of at least L holds one
    // more piece. Example D=94, L=30, e=2: n=2, leftover 30, so n=3, residue 0.
    for(int i = 0; i <= position; i++) {
      double lc=coupes[i].getLongueur()+epaisseurScie;
      int nombre=(int)(getLongueurDisponible()/lc);
      double lr=getLongueurDisponible()-lc*nombre; //residu
      if(lr>=coupes[i].getLongueur()){
        //s'il existe une longueur residuelle superieure
        //à la longuer de la coupe i, elle correspond à une
        //coupe supplementaire
        nombre++;
        lr=0;
      }
      Coupe temp = (Coupe) possibilites.get(i);
      temp.setNombre(nombre);
      temp.setResidu(lr);
    }
  }

  /**
   * a utiliser avec le plus grand
   * @param o1 Object
   * @param o2 Object
   * @return int
   */
  public  int compare(Object o1, Object o2) {
    // On cast les objets
    Barre b1=(Barre)o1;
    Barre b2=(Barre)o2;

    double d = b1.getLongueurDisponible()-b2.getLongueurDisponible();
    if(d<0) return -1;
    if(d>0) return 1;
    return (int)(b1.tcreation-b2.tcreation);
}

/**
 * Equal only with the same available length and creation counter, matching compareTo.
 */
public boolean equals(Object obj){
  //test d'égalité si les longueurs disponibles des deux barre sont
  //identiques
  Barre b1=this;
  Barre b2=(Barre)obj;
  double d = b1.getLongueurDisponible()-b2.getLongueurDisponible();
  if(d!=0) return false;
  else return b1.tcreation==b2.tcreation;
}

  public double getLongueurTotale() {
    return nombre * longueur;
  }

  public void setPlanCoupe(Vector newPlanCoupe) {
    this.planCoupe = newPlanCoupe;
  }

  public Vector getPlanCoupe() {
    return planCoupe;
  }
/**
 * retire une barre de ce lot (le nombre est decrementé) et la renvoie
 * avec ses possibilités calculées
 * @return la barre retirée
 * @param epaisseurScie double
 */
  Barre getBarre(double epaisseurScie) {
    // The new bar starts at full length, takes a fresh counter, the virtual flag and the lot's
    // dimensions; this lot's cut list must be set.
    Barre b = new Barre();
    setNombre(nombre-1);
    b.setLongueur(getLongueur());
    b.setNombre(1);
    b.setVirtual(isVirtual());
    b.setDimensionProduit(getDimensionProduit());
    b.calculePossibilites(coupes,epaisseurScie);
    return b;

  }

  /**
 * on recevra la barre par reference, donc mm si on modifie la longueur
 * disponible, celle-ci se repercute sur la barre en cours
 * la modif des possibilités doit a suivre la decomposition tteration,
 * on ne peut donc que certains morceaux requis sur chaque barre
 * @param c Coupe
 * @param nombreACouper int
 * @param position int
 */
  public void addCoupe(Coupe c, int nombreACouper, int position,
                       double epaisseurScie) {
    //ajouter la coupe en memoire
    Barre b = this;

    // Records the cut, charges its length and kerfs, lowers the caller's remaining demand on c and
    // refreshes possibilities 0..position.
    if (b.getPlanCoupe() == null) {
      b.setPlanCoupe(new Vector());
    }
    b.getPlanCoupe().add(new Coupe(c.getLongueur(), 0, nombreACouper));
    // 3 pieces of 30 with kerf 2 consume 94.
    double perteScie = nombreACouper == 0 ? 0 : (nombreACouper-1)*epaisseurScie;
    b.reduireLongueurDisponible( c.getLongueur() * nombreACouper+ perteScie);
    // One more kerf separates the rest only if something was cut; with under one kerf left, the
    // bar counts as used up.
    if(b.getLongueurDisponible()>=epaisseurScie) {
      if(nombreACouper>0)
        b.reduireLongueurDisponible(epaisseurScie);
    } else
      b.setLongueurDisponible(0);
    //decrementer le nombre restant à couper
    c.setNombreACouper(c.getNombreACouper() - nombreACouper);
    //mettre à jour les possibilités selon la longueur restante

    updatePossibilites(coupes, position,epaisseurScie);

  }

  public String toString() {
    return "longueur " + getLongueur() + " dispo " + getLongueurDisponible() +
        " nombre " + getNombre();
  }

/**
 * affecte la longueur disponible
 * @param newLongueurDisponible double
 */
  public void setLongueurDisponible(double newLongueurDisponible) {
    this.longueurDisponible = newLongueurDisponible;
    if(longueurDisponible==0 &&getLongueur()==3)
      Thread.dumpStack();
  }

  public void reduireLongueurDisponible(double d) {
    this.longueurDisponible -= d;
  }

  public double getLongueurDisponible() {
    return longueurDisponible;
  }

  public void printPlanCoupe() {
    System.out.println(getPlanCoupeAsString());
  }

  /**
   * l'attribut dimensions peut etre null, on a appeller getDimensions de
   * l'attribut dimensionProduit del a dimension du produit
   * @return String
   */
  public String getDimensions() {
    if (dimensionProduit == null)
     return longueur == 0 ? "" : longueur + "";
    return dimensionProduit.getDimensions();
  }


  /**
   * remettre la longueur disponible au maximum
   */
  public void init(){
    // possibilites becomes null, so calculePossibilites must run again before updating.
    setPlanCoupe(null);
    setLongueurDisponible(getLongueur());
    possibilites=null;
  }

  /**
   * renvoie la chaine representée par ce plan de coupe
   *
   * @return String
   */
  public String getPlanCoupeAsString() {
    if (planCoupe == null)
      return "";
    StringBuffer bf = new StringBuffer();
    bf.append("Lb : " + getLongueur()).append(System.getProperty("line.separator"));
    for (int i = 0; i < planCoupe.size(); i++)
      bf.append(planCoupe.get(i).toString()).append(",");
    return bf.toString();
  }

  /**
   * Shared by all bars; synchronized so each getCount call returns a distinct value.
   */
  static int barcount=0;
  static synchronized int getCount(){
    return ++barcount;
  }


//Interface Comparable
//permet de trier des barres par longueur disponible (longueur residuelle)
public int compareTo(Object o){
   Barre b1=this;
  Barre b2=(Barre)o;
  double d = b1.getLongueurDisponible()-b2.getLongueurDisponible();
  if(d<0) return -1;
  if(d>0) return 1;
  return (int)(b1.tcreation-b2.tcreation);

}
private DimensionProduit dimensionProduit;

/**
 *
 * @param newDimensionProduit DimensionProduit
 */
public void setDimensionProduit(DimensionProduit newDimensionProduit) {
  this.dimensionProduit = newDimensionProduit;
}

public DimensionProduit getDimensionProduit() {
  return dimensionProduit;
}

private boolean virtual;

/**
 * affecte le caractere virtuel de la barre
 * @param newVirtual boolean
 */
public void setVirtual(boolean newVirtual) {
  this.virtual = newVirtual;
}

/**
 * affecte le nombre initial de la barre
 * @param nombreInitial int
 */
public void setNombreInitial(int nombreInitial) {
  this.nombreInitial = nombreInitial;
}

/**
 * renvoit la propriete virtuelle de la barre
 * @return boolean
 */
public boolean isVirtual() {
  return virtual;
}

/**
 * la propriete nombre change au cours de la decomposition, alors que
 * l'attribut nombreInitial garde le nombre initial de la barre
 */
private int nombreInitial;
/**
 * renvoit le nombre de la barre à la construction
 * @return int
 */
public int getNombreInitial() {
  return nombreInitial;
}

}
