/*
 * Plans how requested linear piece lengths are cut from stock bars and how many extra full-length
 * bars must be added when stock runs short. Cuts and bars come either from the constructor or from
 * setStockDescriptor plus addCoupe, and init must run before planning: it sorts both lists, totals
 * their lengths and builds the per-cut capacity counts in possibilites. calculeBesoin loops over
 * resetting bars and cuts, adding a batch of virtual bars and running calculePlanCoupe until a
 * plan succeeds, then finalizeCoupe counts the bars used. calculePlanCoupe places cuts from the
 * last index down, finding a bar with rechercherBarre and choisirBarre, vetting it with canCoupe,
 * and recording it through couper. These methods share mutable fields (positionCoupeur,
 * nombreACouper, choix and the running totals), so their call order matters.
 */
package production;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import megasoft.util.CompteurEntier;
import megasoft.util.dbu;

public class Coupeur implements CoupeCalculator {

	/**
	 * Ordered bar set read only by rechercheBarre's tailSet lookup; calculePlanCoupe searches the
	 * vbarres vector instead.
	 */
	TreeSet tbarres; //pour gerer les stocks en arbre
	/**
	 * Index in coupes of the cut being placed; calculePlanCoupe moves it downward, canCoupe and
	 * couper bound their capacity checks with it, and calculeBesoin reads it after a failed plan.
	 */
	int positionCoupeur;
	/**
	 * Stock bars, including virtual ones added by calculeBesoin; couper reinserts each cut bar by
	 * available length so the first-fit scan in rechercherBarre keeps working.
	 */
	public Vector vbarres;
	/**
	 * Cuts gathered by addCoupe or copied from coupes; init sorts them and writes them into the
	 * coupes array.
	 */
	private Vector vcoupes;

	public Vector getVBarres() {
		return vbarres;
	}

	/**
	 * Returns the same vector as getVBarres; each bar carries its own cut plan.
	 */
	public Vector getCuttedItemps(){
		return getVBarres();
	}

	/**
	 * Only the id is set; stock and cuts must be supplied afterwards through setStockDescriptor
	 * and addCoupe before calculeBesoin.
	 */
	public Coupeur(String id) {
		setId(id);
	}


	public void setStockDescriptor(StockDescriptor sd) {
		controleLongueurMin=sd.isControleLongueurMin();
		// Keeps the vector returned by getVbarres as is; a null one is replaced below so later
		// loops over vbarres do not fail.
		vbarres=sd.getVbarres();
		qteStock=sd.getQteStock();
		setLongueurUnite(sd.getLongueurUnite());
		setEpaisseurScie(sd.getEpaisseurScie());
		setLongueurMinimaleUtilisable(sd.getLongueurMinimaleUtilisable());
		setChuteNegligeable(sd.getChuteNegligeable());
		if(vbarres==null){
			vbarres=new Vector();
		}
	}


	/**
	 *indique si une solution a été trouvée
	 */
	public boolean findSolution() {
		// Flag set by init, calculePlanCoupe and calculeBesoin; it reflects only the most recent
		// run.
		return findSolution;
	}
	public boolean debug=true;
	private double qteStock;
	/**
	 * One Coupe per cut index, whose nombre is used as a counter: the sum over all bars of
	 * getPossibilite for that index, lowered by couper as bars are consumed and read by canCoupe
	 * and solutionCanExist.
	 */
	Vector possibilites;
	/**
	 * Length of coupes[0]; a leftover shorter than this is counted as waste rather than usable
	 * stock.
	 */
	double longueurMin;


	private double longueurTotaleBarre;
	private double longueurTotaleCoupe;
	private int posBarreTrouvee;
	private boolean findSolution;

	public void print(Object o) {
		System.out.println(o.toString());
	}

	/**
	 * calcule la quantité de barre à acheter
	 */

	public boolean calculeBesoin() throws Exception {

		// Returns false without planning when pieces are two-dimensional (scoupes) or the unit
		// length is unknown. Counted pieces only set virtualStockNumber to demand minus stock,
		// e.g. 10 demanded and 4 in stock give 6, a negative result when stock exceeds demand.
		// Otherwise it repeats resetting, adding virtual bars and planning until calculePlanCoupe
		// succeeds.
		if (debug) {
			print("calcule besoin " + id);
			if (vcoupes != null) {
				print(vcoupes);
			} 
		}
		if (scoupes!=null) {
			return false;//coupes non quantifiees
		}
		if (qteDemandee> 0) {
			virtualStockNumber = qteDemandee - qteStock;
			findSolution=true;
			return true;
		}

		if (getLongueurUnite() == 0.0) {
			findSolution=false;
			return false;//on ne connait pas la longueur des unités
		}

		// init builds coupes from vcoupes, so it must run before the length check below.
		init();
		for (int i = 0; i < coupes.length; i++) {
			Coupe c = coupes[i];
			// A cut longer than a whole unit can never fit, so adding bars would never end the
			// loop below.
			if (c.getLongueur() > getLongueurUnite()) {
				findSolution=false;
				return false;//on ne pourra  jamais calculer cela 
			}
		}
		int esttail = -1;//pointeur sur la coupe à partir de laquelle les barres nécessaires seront recommandées
		// Each bar's current count is saved before virtual bars are added and units are split off.
		for (int i = 0; i < vbarres.size(); i++) {
			Barre b = (Barre) vbarres.get(i);
			b.setNombreInitial(b.getNombre());
		}

		// Each pass clears every bar and cut, adds one more virtual bar batch and replans; earlier
		// virtual bars stay in vbarres, so stock only grows from pass to pass.
		while (!findSolution) {//initialisation de l'algorithme

			//remise a zero des nombres de barre associees aux coupes

			double tailrest = 0;
			for (int i = 0; i < vbarres.size(); i++) {
				Barre b = (Barre) vbarres.get(i);
				b.init();
			}
			if (debug)
				dbu.print("initialise les coupes");
			for (int i = 0; i < coupes.length; i++) {
				Coupe c = coupes[i];
				c.init();
				if (debug)
					dbu.print(c);
			}

			init();
			//calcul des barres à ajouter
			int baraajouter = 0;
			// First pass: the length shortfall over the unit length, rounded up, e.g. cuts 12000,
			// stock 5000, unit 5850 give ceil(7000/5850) = 2 bars; a zero or negative shortfall
			// still adds one.
			if (esttail == -1) {
				baraajouter =
					(int) Math.ceil(
						(longueurTotaleCoupe - longueurTotaleBarre)
							/ getLongueurUnite());
				if (baraajouter <= 0)
					baraajouter = 1;
			} else {
				//en supposant que les espaces entre coupes sont utilisables :
				//vrai si les coupes de faible longueur sont plus nombreuses
				//que les autres
				for (int i = 0; i <= esttail; i++)
					tailrest += coupes[i].getLongueurTotale();
				// Later passes size the batch from the cuts at indices 0 to esttail, where the
				// last plan stopped, e.g. 3000 of length left with unit 5850 gives 1 bar.
				baraajouter = (int) Math.ceil(tailrest / getLongueurUnite());
				if (baraajouter <= 0)
					baraajouter = 1;

			}
			Barre b = new Barre(getLongueurUnite(), baraajouter);
			vbarres.add(b);
			b.setVirtual(true);
			// A running total during the loop; finalizeCoupe replaces it with the number of
			// virtual bars actually cut.
			virtualStockNumber += baraajouter;

			//on reinitialise
			init();
			if(debug) print(vbarres);
			calculePlanCoupe();
			// The index where planning stopped drives the size of the next batch.
			esttail = positionCoupeur;
		}
		finalizeCoupe();
		if (debug) {
			print("fin calcul besoin " + id);
		}
		return findSolution;
	}

	/**
	 * Three cases: zero length adds to qteDemandee as counted pieces; nonzero length and height
	 * are grouped in scoupes, one CompteurEntier per distinct dp.toString(), increased by qte;
	 * anything else becomes a linear Coupe whose count is qte truncated, e.g. 2.7 gives 2.
	 */
	public void addCoupe(DimensionProduit dp, double qte) {
		if(dp.getL()==0){//cas des pieces en quantite
			qteDemandee+=qte;
			return;
		}
		if(dp.getL()!=0&&dp.getH()!=0){
			if(scoupes==null){
				scoupes=new Hashtable();
			}
			String chaine = dp.toString();
			CompteurEntier ce=(CompteurEntier) scoupes.get(chaine);
			if(ce==null){
				ce=new CompteurEntier();
				ce.setValeur(dp);
				scoupes.put(chaine, ce);
			}
			ce.incNombre(qte);
			return;
		}
		if (vcoupes == null) {
			vcoupes = new Vector();
		}
		Coupe c=new Coupe(dp.getL(), 0, (int) qte);
		c.setDimensionProduit(dp);
		vcoupes.add(c);
	}

	public void addBarre(Barre b) {
		if (vbarres == null) {
			vbarres = new Vector();
		}
		vbarres.add(b);
		
	}

	/**
	 * Runs init at once, which sorts the given bar vector in place and computes the totals.
	 */
	public Coupeur(Coupe[] coupes, Vector barres) throws Exception {
		this.coupes = coupes;
		vbarres = barres;
		init();
	}

	/**
	 *initialisations du status (tri des coupes et des barres...)
	 *
	 */
	public void init() throws Exception {
		// Resets every running total and positionCoupeur, so a plan restarts from scratch. A
		// positive qteDemandee skips everything after clearing possibilites.
		possibilites = new Vector();
		if (qteDemandee> 0) {
			return;
		}

		posBarreTrouvee = 0;
		nombreACouper = 0;
		longueurTotaleCoupe = 0;
		longueurTotaleBarre = 0;
		longueurTotaleBarreDisponible = 0;
		longueurTotaleACouper = 0;
		positionCoupeur = 0;
		choix = null;
		barreRecherche = new Barre(-1L);

		if (vcoupes == null) {
			vcoupes = new Vector();
		}
		if (coupes != null) {
			// coupes is copied into vcoupes only while vcoupes is empty; cuts added earlier keep
			// priority.
			if (vcoupes.size() == 0) {
				for (int i = 0; i < coupes.length; i++) {
					vcoupes.add(coupes[i]);
				}
			}//sinon les nouv coupes devraient reflechir les anciens
		}

		Collections.sort(vcoupes);
		if (vcoupes.size() == 0) {
			if (debug) {
				print("pas de coupe ");

			}
			return;//pas de coupe
		}
		if (coupes == null) {
			// Allocated at the size of vcoupes, so toArray below fills it with the sorted cuts.
			coupes = new Coupe[vcoupes.size()];
		}
		vcoupes.toArray(coupes);
		Collections.sort(vbarres);
		for (int i = 0; i < coupes.length; i++) {
			longueurTotaleCoupe += coupes[i].getLongueurTotale();
		}

		for (int i = 0; i < vbarres.size(); i++) {
			longueurTotaleBarre += (
				(Barre) vbarres
					.get(i))
					.getLongueurTotale();
		}

		longueurTotaleBarreDisponible = longueurTotaleBarre;
		longueurTotaleACouper = longueurTotaleCoupe;

		// The code treats index 0 of the sorted cuts as the shortest length.
		longueurMin = coupes[0].getLongueur();
		// Too little total stock: returns with findSolution false and possibilites left empty.
		if (longueurTotaleBarre < longueurTotaleCoupe) {
			findSolution = false;
			return;
		}

		for (int i = 0; i < vbarres.size(); i++) {
			Barre bar = (Barre) vbarres.get(i);
			bar.calculePossibilites(coupes, epaisseurScie);
		}

		// possibilites[j].nombre ends as the sum of getPossibilite(j) over all bars.
		for (int i = 0; i < coupes.length; i++) {
			possibilites.add(new Coupe());
		}
		for (int i = 0; i < vbarres.size(); i++) {
			Barre bar = (Barre) vbarres.get(i);
			for (int j = 0; j < coupes.length; j++) {
				Coupe temp = (Coupe) possibilites.get(j);
				temp.setNombre(temp.getNombre() + bar.getPossibilite(j));
			}
		}

	}

	public boolean solutionCanExist() {
		// False when total stock is shorter than total cuts, or when any cut index below
		// positionCoupeur has a summed capacity under its requested count.
		if (longueurTotaleBarre < longueurTotaleCoupe) {
			return false;
		}
		for (int i = 0; i < positionCoupeur; i++) {
			Coupe temp = (Coupe) possibilites.get(i);
			if (temp.getNombre() < coupes[i].getNombre()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * mise à jour du plan de coupe
	 */
	public void calculePlanCoupe() throws Exception {

		// Success requires every cut to be placed. A null coupes array or a missing pass leaves
		// findSolution as it was.
		if (debug) {
			print("calcule plan coupe " + id);
		}
		// Counted pieces are not planned; success only when demand does not exceed stock.
		if (qteDemandee > 0) {
			if (qteDemandee <= qteStock) {
				findSolution=true;
			}
			return;
		} else {
			// Two-dimensional pieces return without touching findSolution.
			if (scoupes!=null) {
				return;//coupes non quantifiees
			}
		}
		int nombre = 0;

		if (coupes != null) {
			if (coupes.length == 0) {

				if (debug) {
					print("pas de coupe ");
				}
				return;//pas de coupe

			}
			if (debug) {
				print(vcoupes);
			}

			int nombreUnitesDansBarre;
			Barre temp=null;
			// Starts at the last index, which by init's sort is the longest cut, and works down
			// toward coupes[0].
			positionCoupeur = coupes.length - 1;

			boucle:

			while (positionCoupeur > -1) {
				// A zero-length cut at the current index ends the plan as a success.
				Coupe c = coupes[positionCoupeur];
				if (c.getLongueur() == 0) {
					findSolution=true;
					return;
				}
				nombre=0;

				//recherche du de nombre de coupes possibles dans la plus petite barre 
give:
					for (nombreUnitesDansBarre =1;nombreUnitesDansBarre<=c.getNombreACouper();nombreUnitesDansBarre++){
						// First tries a near-exact fit: for n = 1, 2, … up to the remaining count,
						// the first bar with at least n lengths whose leftover is within
						// longueurNegligeable (0 unless set, so only exact fits). E.g. cut 1000,
						// bar 2030, negligible 50: n=1 leaves 1030 and is rejected, n=2 leaves 30
						// and goes on to canCoupe. Saw thickness is not counted here; canCoupe
						// adds it.
						double taille = nombreUnitesDansBarre * c.getLongueur();
						posBarreTrouvee = rechercherBarre(taille);
						if (posBarreTrouvee != -1) {
							temp = (Barre) vbarres.get(posBarreTrouvee);
							if((temp.getLongueurDisponible()-taille)<=longueurNegligeable){ 
								nombre = coupesPossibles(temp, c, nombreUnitesDansBarre);
								if (nombre > 0) {
									nombreACouper=nombreUnitesDansBarre;
									break give;
								}
							}
						}
					}
					// With no near-exact fit, any bar holding one piece is searched from first fit
					// onward; none at all ends the plan as a failure.
					if (nombre == 0) {
						posBarreTrouvee = rechercherBarre(c.getLongueur());
						if ( posBarreTrouvee== -1) {
							findSolution=false;
							break boucle;
						}
						temp = choisirBarre(posBarreTrouvee, c);

					}
					if (temp == null) {
						findSolution=false;
						break boucle;
					}
					// couper reads nombreACouper and positionCoupeur set above. Once this cut has
					// nothing left to cut, the next shorter index is handled.
					couper(temp, c);
					if (c.getNombreACouper() == 0) {
						positionCoupeur--;
					}
				} // boucle

				// il reste ou non des coupes mais ça ne devrait pas a priori arriver
				if (longueurTotaleACouper <= 0 || positionCoupeur < 0) {
					findSolution=true;
					if (debug) {
						print("fin calcule plan coupe " + id);
					}
				}
				return;
			}
				// Reached when coupes is null.
				if (debug) {
					print("pas de coupe ");
				}
				return;//pas de coupe	
			}

			int getNombreBarres() {
				// Length of the barres array from setBarres, not of the vbarres vector used for
				// planning.
				return barres.length;
			}

			/**
			 *retourne 1 si la coupe peut etre coupee nombreUnitesDansBarre fois dans la barre, 0 sinon
			 *@param bar barre selectionnee
			 *@param coupe
			 *@param nombreUnitesDansBarre le nombre de coupes
			 *@return 1 ou 0
			 */

			int coupesPossibles(Barre bar, Coupe coupe, int nombreUnitesDansBarre) {

				// coupesPossibles only turns canCoupe's answer into 1 or 0.
				if (canCoupe(bar, coupe,  nombreUnitesDansBarre)) {
					return 1;
				}

				return 0;
			}

			/**
			 * A probe bar whose length is set to the searched size so tailSet can compare it with
			 * stock bars.
			 */
			Barre barreRecherche = new Barre(-1L);

			/**
			 * recherche les barres ayant au moins la taille indiquee
			 * @param taille la taille recherchee
			 * @return
			 */

			TreeSet rechercheBarre(double taille)throws Exception {
				// Returns the bars at or after the probe under Barre's ordering.
				barreRecherche.setLongueur(taille);
				return (TreeSet) tbarres.tailSet(barreRecherche);
			}

			/**
			 * teste si une coupe peut être coupée dans une certaine barre compte tenu de la chute négligeable
			 * @param b la barre selectionnee
			 * @param c la coupe selectionnee
			 * @param n le nombre de coupe
			 * @return
			 */

			public boolean canCoupe(Barre b, Coupe c,int n) {

				// Accepts n pieces of c in bar b only if three tests pass. The pieces plus kerfs
				// must fit. Stock left after the cut plus the pieces must still cover the length
				// still to cut. The leftover must not make any shorter cut short of capacity. E.g.
				// kerf 10, 3000 available, three pieces of 900: 2700 + 2×10 = 2720 fits, and a
				// trailing kerf makes 2730. The leftover is 270; if at least longueurMin it stays
				// in the stock total, otherwise the whole bar is deducted.
				if (n == 0) {
					return true;
				}

				double dispob = b.getLongueurDisponible();
				double longc0 = c.getLongueur() * n;
				double longc = c.getLongueur() * n + (n - 1 ) * epaisseurScie;
				if (dispob < longc) {
					return false;
				}
				if ((dispob - longc) >= epaisseurScie) {
					longc += epaisseurScie;

				} else {
					// Less than one kerf left means the bar is treated as fully consumed.
					longc = dispob;
				}
				if (dispob < longc) {
					return false;
				}

				double dispo = longueurTotaleBarreDisponible;
				if ((dispob - longc) < longueurMin) {
					dispo -= dispob;
				} else {
					dispo -= longc;
				}
				//si l'espace disponible est suffisant
				if (dispo + longc0 < longueurTotaleACouper) {
					return false;
				}
				//espace utilise
				dispob -= longc;

				if (dispob < longueurMin ) {
					dispob = 0;
				}

				for (int i = 0; i < positionCoupeur; i++) {

					// Pieces of the shorter cut i that fit in the leftover, each with one kerf:
					// with 270 left and cut 145, floor(280/155) = 1.
					int nombre = (int) ( ((dispob + epaisseurScie) / (coupes[i].getLongueur() + epaisseurScie)) );

					// Capacity for cut i after this cut: the global count minus this bar's
					// getPossibilite divided by its count, plus what fits in the leftover. The cut
					// being placed is exempt from the test.
					Coupe temp = (Coupe) possibilites.get(i);
					int nombre1 =
						(temp.getNombre()
							- b.getPossibilite(i)/b.getNombre())
							+ nombre;
					//fin si les petites coupes sont plus nombreuses que les autres et le non champ.....
					if (nombre1 < coupes[i].getNombreACouper()&& c!=coupes[i]) {
						return false;
					}

				}
				return true;
			}

			/**
			 * Same tests as canCoupe but with no saw thickness: pieces take n × length, and
			 * leftover capacity is floor(leftover / length).
			 */
			public boolean lastCanCoupe(Barre b, Coupe c,int n) {

				if (n == 0) {return true;}//à enlever si utilisation non independante
				double dispob = b.getLongueurDisponible();
				double longc = c.getLongueur() * n ;
				double longc0 = c.getLongueur() * n ;
				if (dispob < longc) {
					return false;
				}
				double dispo = longueurTotaleBarreDisponible;

				if ((dispob - longc) < longueurMin) {
					dispo -= dispob;
				} else {
					dispo -= longc;
				}

				if (dispo + longc0 < longueurTotaleACouper) {
					return false;
				}
				//espace utilise
				dispob -= longc;

				if (dispob < longueurMin ) {
					dispob = 0;
				}
				for (int i = 0; i < positionCoupeur; i++) {
					int nombre = (int) ((dispob  / coupes[i].getLongueur()) );

					Coupe temp = (Coupe) possibilites.get(i);
					int nombre1 =
						(temp.getNombre()
							- b.getPossibilite(i)/b.getNombre() ) + nombre;
					//fin si les petites coupes sont plus nombreuses que les autres et le non champ.....
					if (nombre1 < coupes[i].getNombreACouper() && c!=coupes[i] ) {
						return false;
					}

				}
				return true;
			}

			/**
			 *	découpage dans une barre
			 *@param bar barre sur laquelle on coupe
			 *@param c longueur à couper
			 */

			private void couper(Barre bar, Coupe c)  {
				// A bar entry with a count above one is not cut itself; pieces go on the Barre
				// returned by getBarre(epaisseurScie). Totals drop by the piece lengths without
				// kerfs. Stock drops by the bar's old available length and regains the new one
				// unless it is below longueurMin, e.g. 3000 becoming 270 with longueurMin 145
				// changes the stock total by −2730.
				int posrech;
				Barre b;
				if(bar.getNombre()>1){
					
				  b=bar.getBarre(epaisseurScie);
				}else{
					b=bar;
				}

				double dispo = b.getLongueurDisponible();

				b.addCoupe(c,nombreACouper, positionCoupeur ,epaisseurScie);

				longueurTotaleACouper -= c.getLongueur()*nombreACouper;
				longueurTotaleBarreDisponible -= dispo;
				longueurTotaleBarreDisponible += (b.getLongueurDisponible() <longueurMin) ? 0 : b.getLongueurDisponible();

				// For every index up to the current cut, the count that fitted in the old
				// available length is swapped for b's getPossibilite after the cut.
				for (int i = 0; i <= positionCoupeur; i++) {
					int nombre = (int) ( ((dispo + epaisseurScie) / (coupes[i].getLongueur() + epaisseurScie)) );

					Coupe temp = (Coupe) possibilites.get(i);

					int nombre1 =	(temp.getNombre()+ b.getPossibilite(i)	)	- nombre;

					temp.setNombre(nombre1);
				}
				//si la barre a été modifiée
				if (bar.compareTo(b) != 0) {
					posrech = rechercherBarre(b.getLongueurDisponible());
					if (posrech == -1) {
						vbarres.addElement( b);
					} else {
						vbarres.insertElementAt(  b, posrech);
					}

				} else {
					int aenlever= rechercherBarre(bar);
					vbarres.removeElementAt(aenlever);
					posrech = rechercherBarre(b.getLongueurDisponible());
					if (posrech == -1) {
						vbarres.addElement( b);
					} else {
						vbarres.insertElementAt(  b, posrech);
					}

				}
			}

			/**
			 * recherche une barre dans le vecteur des barres (remplace le treeset )
			 * @param taille
			 * @return
			 */
			int rechercherBarre(double taille) {
				// Linear first fit: the first index whose available length reaches taille, or -1,
				// so the result depends on vbarres being kept in order.
				for (int i=0;i<vbarres.size();i++){
					if(	((Barre)	vbarres.get(i)	).getLongueurDisponible()	>=	taille)	{
						return i;
					};
				}
				return -1;
			}

			int rechercherBarre(Barre b) {
				// Matches by compareTo equality, not identity; -1 when nothing matches.
				for (int i=0;i<vbarres.size();i++){
					Barre bar=(Barre)vbarres.get(i);
					if(	b.compareTo(bar)==0)	{
						return i;
					};
				}
				return -1;
			}


			/**
			 *choisit la barre la mieux adaptee pour coupe a partir d'un arbre ordonne de TreeSet
			 *@param barresACouper les barres candidates
			 *@param c coupe significative dans le cas de barres identiques...
			 *@return la barre selectionnee
			 */
			private Barre choisirBarre(TreeSet barresACouper, Coupe c) {
				// Same selection as choisirBarre(int, Coupe) below, but over a set iterator, with
				// no controleLongueurMin test and no bump of zero counts to one.
				Iterator it = barresACouper.iterator();
				Barre bar;
				double dispo, reste = 0;
				int nombre = 0;
				int acouper = 0;
				Barre candidate2 = null;
				Barre candidate = null;
				int accand2 = -1;
				int accand = -1;
				double minreste = 100000;
				while (it.hasNext()) {
					bar = (Barre) it.next();
					dispo = bar.getLongueurDisponible();
					//coupes possibles dans la barre

					nombre = getNombre(dispo, c.getLongueur());
					acouper = c.getNombreACouper();
					if (acouper >= nombre) {
						//reste dispo apres calcul
						reste = getReste(dispo, c.getLongueur(), nombre);
						if (reste < longueurMin) {
							acouper = nombre - 1;
							reste += c.getLongueur();
						} else {
							acouper = nombre;
						}

						if (reste > longueurMinimaleUtilisable) {
							if (candidate == null) {
								candidate = bar;
								accand = acouper;
							} else {
								if (reste < minreste) {
									candidate2 = bar;
									accand2 = acouper;
									minreste = reste;
								}
							}
						}
					}
					if (acouper != 0 && canCoupe(bar, c,acouper)) {
						choix = bar;
						nombreACouper = acouper;
						return bar;
					}
				}

				if (canCoupe(candidate, c,accand)) {
					choix = candidate;
					nombreACouper = accand;
					return candidate;
				}

				if (canCoupe(candidate2, c,accand2)) {
					choix = candidate2;
					nombreACouper = accand2;
					return candidate2;
				}

				return null;
			}

			/**
			 * Multiplier on saw thickness in getNombre; at 1 each piece takes one kerf and one
			 * extra kerf is credited to the bar.
			 */
			int ici = 1;

			/**
			 * Bar chosen by the last choisirBarre call.
			 */
			private Barre choix;
			/**
			 * Pieces to cut in the next couper call; set by calculePlanCoupe or choisirBarre.
			 */
			private int nombreACouper;
			private Coupe[] coupes;
			private Barre[] barres;

			private double chuteNegligeable;

			private double longueurNegligeable;
			private double longueurTotaleBarreDisponible;
			private double longueurTotaleACouper;
			private double longueurMinimaleUtilisable;
			private String id;
			private double longueurUnite;
			private double virtualStockNumber;
			private double qteDemandee;

			/**
			 * Leftover after nombre pieces each followed by a kerf, floored at 0, e.g. 3000 −
			 * 3×910 = 270.
			 */
			double getReste(double dispo, double longueur, double nombre) {
				double lc = (longueur + epaisseurScie);
				double lr = dispo - lc * nombre;
				if (lr < 0)
					lr = 0;
				return lr;
			}

			/**
			 * Same as above, but the count is the most pieces that fit, floor((dispo +
			 * kerf)/(length + kerf)).
			 */
			double getReste(double dispo, double longueur) {
				double lc = (longueur + epaisseurScie);
				double nombre = (int) ((dispo + epaisseurScie) / lc);
				double lr = dispo - lc * nombre;
				if (lr < 0)
					lr = 0;
				return lr;
			}

			int getNombre(double dispo, double longueur) {
				// Example: 3000 available, cut 900, kerf 10 gives floor(3010/910) = 3.
				return (int) ((dispo + ici * epaisseurScie)
					/ (longueur + ici * epaisseurScie));
			}

			/**
			 * Walks vbarres from posBarreTrouvee. When the remaining count can fill a bar, it cuts
			 * the full count, or one fewer if controleLongueurMin is set and the leftover would
			 * fall below longueurMin (e.g. 270 left becomes 2 pieces and 1170 left). The first bar
			 * accepted by canCoupe wins at once. Otherwise it falls back to the first bar whose
			 * leftover exceeds longueurMinimaleUtilisable, then to the later such bar with the
			 * smallest leftover. It sets choix and nombreACouper for couper and returns null when
			 * nothing passes.
			 */
			private Barre choisirBarre(int posBarreTrouvee, Coupe c) {
				Barre bar;
				double dispo, reste = 0;
				int nombre = 0;
				int acouper = 0;
				Barre candidate2 = null;
				Barre candidate = null;
				int accand2 = -1;
				int accand = -1;
				double minreste = 100000;
				for (int marche=posBarreTrouvee;marche<vbarres.size();marche++) {
					bar = (Barre)	vbarres.get(marche);
					dispo = bar.getLongueurDisponible();
					//coupes possibles dans la barre
					nombre = getNombre(dispo,c.getLongueur());
					acouper = c.getNombreACouper();
					if (acouper >= nombre) {
						//reste dispo apres calcul
						reste = getReste(dispo, c.getLongueur(), nombre);
						if (reste < longueurMin&&controleLongueurMin) {
							//coupe seulement nombre-1
							acouper = nombre - 1;
							//et reduit le reste appellé reste probablement inutilisable
							reste += c.getLongueur();
						} else {
							//coupe la barre à fond
							acouper = nombre;
						}

						if (reste >	longueurMinimaleUtilisable) {
							if (candidate == null) {
								candidate = bar;
								// A fallback always cuts at least one piece.
								accand = (acouper == 0) ? 1 : acouper ;
							} else {
								if (reste < minreste) {
									candidate2 = bar;
									accand2 =  (acouper == 0) ? 1 : acouper ;
									minreste = reste;
								}
							}
						}
					}
					if (acouper != 0 && canCoupe(bar, c, acouper)) {
						choix = bar;
						nombreACouper = acouper;
						return bar;
					}
				}
				//la voie royale ci dessus n'a pas choisi
				if (candidate != null&&canCoupe(candidate,c,accand)) {
					choix = candidate;
					nombreACouper = accand;
					return candidate;
				}
				if (candidate2 != null&&canCoupe(candidate2,c,accand2)) {
					choix = candidate2;
					nombreACouper = accand2;
					return candidate2;
				}
				return null;
			}

			/**
			 * Kerf-free version of choisirBarre(TreeSet, Coupe): capacity is floor(dispo / length)
			 * and the leftover is dispo − nombre × length.
			 */
			private Barre lastChoisirBarre(TreeSet barresACouper, Coupe c) {
				Iterator it = barresACouper.iterator();
				Barre bar;
				double dispo, reste;
				int nombre = 0;
				int acouper = 0;
				Barre candidate2 = null;
				Barre candidate = null;
				int accand2 = -1;
				int accand = -1;
				double minreste = 100000;
				while (it.hasNext()) {
					bar = (Barre) it.next();
					dispo = bar.getLongueurDisponible();
					//coupes possibles dans la barre

					nombre = (int) (dispo / c.getLongueur());

					acouper = c.getNombreACouper();
					if (acouper >= nombre) {
						//reste dispo apres calcul
						reste = dispo - nombre * c.getLongueur();
						if (reste < longueurMin) {
							acouper = nombre - 1;
							reste += c.getLongueur();
						} else {
							acouper = nombre;
						}
						if (reste > longueurMinimaleUtilisable) {
							if (candidate == null) {
								candidate = bar;
								accand = acouper;
							} else {
								if (reste < minreste) {
									minreste = reste;
									candidate2 = bar;
									accand2 = acouper;
								}
							}
						}
					}

					if (acouper != 0 && canCoupe(bar, c,acouper)) {
						choix = bar;
						nombreACouper = acouper;
						return bar;
					}
				}
				if (canCoupe(candidate, c,accand)) {
					choix = candidate;
					nombreACouper = accand;
					return candidate;
				}
				if (canCoupe(candidate2, c,accand2)) {
					choix = candidate2;
					nombreACouper = accand2;
					return candidate2;
				}
				return null;
			}

			/**
			 * Kerf-free version of choisirBarre(int, Coupe), with the same controleLongueurMin
			 * rule and the same minimum of one piece in fallbacks.
			 */
			private Barre lastChoisirBarre(int posBarreTrouvee, Coupe c) {
				Barre bar;
				double dispo, reste;
				int nombre = 0;
				int acouper = 0;
				Barre candidate2 = null;
				Barre candidate = null;
				int accand2 = -1;
				int accand = -1;
				double minreste = 100000;
				for (int marche=posBarreTrouvee;marche<vbarres.size();marche++) {
					bar = (Barre) vbarres.get(marche);
					dispo = bar.getLongueurDisponible();
					//coupes possibles dans la barre

					nombre = (int) (dispo / c.getLongueur());

					acouper = c.getNombreACouper();
					if (acouper >= nombre) {
						//reste dispo apres calcul
						reste = dispo - nombre * c.getLongueur();
						if (reste < longueurMin&&controleLongueurMin) {
							acouper = nombre - 1;
							reste += c.getLongueur();
						} else {
							acouper = nombre;
						}
						if (reste > longueurMinimaleUtilisable) {
							if (candidate == null) {
								candidate = bar;
								accand =  (acouper == 0) ? 1 : acouper ;//on couper au moins 1
							} else {
								if (reste < minreste) {
									minreste = reste;
									candidate2 = bar;
									accand2 =  (acouper == 0) ? 1 : acouper ;
								}
							}
						}
					}
					if (acouper != 0 && canCoupe(bar, c, acouper)) {
						choix = bar;
						nombreACouper = acouper;
						return bar;
					}
				}
				if (candidate != null && canCoupe(candidate, c,accand)) {
					choix = candidate;
					nombreACouper = accand;
					return candidate;
				}
				if (candidate2 != null&&canCoupe(candidate2, c,accand2)) {
					choix = candidate2;
					nombreACouper = accand2;
					return candidate2;
				}
				return null;
			}

			/**
			 *	positionne les articles par pièce à couper
			 *@param newCoupes les coupes
			 */
			public void setCoupes(Coupe[] newCoupes) {
				// init copies this array into vcoupes only when vcoupes is empty.
				coupes = newCoupes;
			}
			/**
			 * retourne les articles à couper
			 *@return
			 */
			public Coupe[] getCoupes() {
				return coupes;
			}

			public void setBarres(Barre[] newBarres) {
				barres = newBarres;
			}
			public Barre[] getBarres() {
				return barres;
			}

			public void setChuteNegligeable(double newChuteNegligeable) {
				chuteNegligeable = newChuteNegligeable;
			}
			public double getChuteNegligeable() {
				return chuteNegligeable;
			}

			public void setLongueurNegligeable(double newLongueurNegligeable) {
				longueurNegligeable = newLongueurNegligeable;
			}
			public double getLongueurNegligeable() {
				return longueurNegligeable;
			}

			public void setLongueurTotaleBarreDisponible(double newLongueurTotaleBarreDisponible) {
				longueurTotaleBarreDisponible = newLongueurTotaleBarreDisponible;
			}
			public double getLongueurTotaleBarreDisponible() {
				return longueurTotaleBarreDisponible;
			}

			public void setLongueurTotaleACouper(double newLongueurTotaleACouper) {
				longueurTotaleACouper = newLongueurTotaleACouper;
			}
			public double getLongueurTotaleACouper() {
				return longueurTotaleACouper;
			}

			public void setLongueurMinimaleUtilisable(double newLongueurMinimaleUtilisable) {
				longueurMinimaleUtilisable = newLongueurMinimaleUtilisable;
			}
			public double getLongueurMinimaleUtilisable() {
				return longueurMinimaleUtilisable;
			}

			/**
			 * complete et termine la creation des coupes
			 *
			 */

			void finalizeCoupe() {
				// Counts bar entries that have a cut plan, and how many of those are virtual. The
				// virtual count replaces the running total from calculeBesoin, and the total count
				// goes to nombreBarresCoupees.
				int j = 0;
				int k = 0;
				for (int i = 0; i < vbarres.size(); i++) {
					Barre b = (Barre) vbarres.get(i);
					if (b.getPlanCoupe() != null) {
						j++;
						if (b.isVirtual()) {
							k++;
						}
						System.out.println(" longueur dispo " + b.getLongueurDisponible());
					}
				}
				virtualStockNumber = k;
				nombreBarresCoupees = j;
				System.out.println(" nombre de barres coupées reel/virtuel" + j + "/" + k);
			}

			/**
			 * When false, the choisirBarre and lastChoisirBarre versions that walk vbarres fill a
			 * bar even if the leftover is shorter than longueurMin.
			 */
			private boolean controleLongueurMin = false;
			/**
			 * Default saw thickness; setStockDescriptor replaces it.
			 */
			private double epaisseurScie = 10;
			private Hashtable scoupes;
			private int nombreBarresCoupees;
			private int nombreBarresVirtuellesCoupees;

			/**
			 * Prints each bar's plan and counts the bar entries that have one.
			 */
			void printSolution() {
				if (findSolution) {
					System.out.println("solution trouvée ");
				} else {
					System.out.println("solution non trouvée ");
				}
				int j = 0;
				for (int i = 0; i < vbarres.size(); i++) {
					Barre b = (Barre) vbarres.get(i);
					b.printPlanCoupe();
					if (b.getPlanCoupe() != null)
						j++;
				}
				System.out.println(" nombre de barres coupées " + j);
			}

			/**
			 * Two cut lengths, two stock bars of length 1.0 and a unit length of 2, run through
			 * calculeBesoin.
			 */
			static void testCoupe() throws Exception {
				Coupe[] coupes = new Coupe[2];
				Vector barres = new Vector();
				coupes[0] = new Coupe(1.5, 0, 6);
				coupes[1] = new Coupe(1.0, 0, 2);
				barres.add(new Barre(1.0, 1));
				barres.add(new Barre(1.0, 1));
				Coupeur c = new Coupeur(coupes, barres);
				c.setLongueurUnite(2);
				c.calculeBesoin();
				c.printSolution();
			}

			/**
			 * Both strings are comma-separated "count * length" entries: the first token is the
			 * count and the second the length, e.g. "4 * 145.0" becomes Coupe(145.0, 0, 4) and
			 * "1*1" one bar of length 1.
			 */
			static void testCoupe(String couper, String stock) throws Exception {

				StringTokenizer st = new StringTokenizer(couper, ",");
				Coupe[] coupes = new Coupe[st.countTokens()];
				int i = 0;
				while (st.hasMoreTokens()) {
					StringTokenizer st2 = new StringTokenizer(st.nextToken(), "*");
					int longueur = Integer.parseInt(st2.nextToken().trim());

					coupes[i++] = new Coupe(Double.valueOf(st2.nextToken().trim()).doubleValue(), 0, longueur);

				}
				st = new StringTokenizer(stock, ",");
				Vector vstock = new Vector();
				i = 0;
				while (st.hasMoreTokens()) {
					StringTokenizer st2 = new StringTokenizer(st.nextToken(), "*");
					int longueur = Integer.parseInt(st2.nextToken().trim());
					vstock.add(
						new Barre(
							Double
								.valueOf(st2.nextToken().trim())
								.doubleValue(),
							longueur));

				}
				Coupeur c = new Coupeur(coupes, vstock);
				c.setLongueurUnite(5850);
				c.setLongueurMinimaleUtilisable(35);
				c.setChuteNegligeable(0);
				c.calculeBesoin();
				c.printSolution();
				System.out.println("stock virtuel " + c.getVirtualStockNumber());
			}

			/**
			 *point d'entree principal (avec couper * longueur separes par des virgules et barre * longueur separees par des virgules)
			 */
			public static void main(String[] args) throws Exception {

				// Nearly all demand must come from virtual bars of the 5850 unit length set in
				// testCoupe, since stock here is a single bar of length 1.
				String couper = "4 * 145.0,  4 * 215.0,  15 * 860.0,  5 * 890.0,  5 * 910.0,  5 * 930.0,  10 * 970.0,  10 * 980.0,  5 * 1000.0,  5 * 1000.0,  5 * 1060.0,  5 * 1060.0,  5 * 1270.0,  5 * 1290.0,  5 * 1300.0,  10 * 1490.0,  4 * 1530.0,  10 * 1600.0,  10 * 1950.0,  2 * 2020.0,  2 * 2150.0,  6 * 2150.0,  4 * 2150.0,  4 * 2150.0,  4 * 2150.0,  4 * 2150.0,  4 * 2150.0,  4 * 2150.0,  4 * 2180.0,  2 * 2180.0,  4 * 2180.0,  4 * 2180.0,  2 * 2180.0,  2 * 2180.0,  4 * 2180.0,  2 * 2180.0,  2 * 2180.0,  2 * 2180.0,  2 * 2180.0,  2 * 2180.0,  4 * 2180.0,  4 * 2200.0,  4 * 4540.0,  4 * 4580.0,  4 * 4600.0,  4 * 4630.0,  4 * 4650.0,  4 * 4750.0";
				String stock = "1*1";
				testCoupe(couper, stock);
			}

			/**
			 * positionne l'identifiant de ce coupeur
			 */
			public void setId(String newId) {
				id = newId;
			}
			public String getId() {
				return id;
			}

			/** 
			 * remplace la donnee sur la longueur de la barre de stock
			 * @param newLongueurUnite
			 */
			public void setLongueurUnite(double newLongueurUnite) {
				longueurUnite = newLongueurUnite;
			}
			public double getLongueurUnite() {
				return longueurUnite;
			}

			public void setVirtualStockNumber(double newVirtualStockNumber) {
				virtualStockNumber = newVirtualStockNumber;
			}
			public double getVirtualStockNumber() {
				return virtualStockNumber;
			}

			public void setQteDemandee(double newQteDemandee) {
				// A positive value routes init, calculePlanCoupe and calculeBesoin to the
				// counted-piece path with no cutting plan.
				qteDemandee = newQteDemandee;
			}
			public double getQteDemandee() {
				return qteDemandee;
			}

			public void setControleLongueurMin(boolean newControleLongueurMin) {
				controleLongueurMin = newControleLongueurMin;
			}
			public boolean isControleLongueurMin() {
				return controleLongueurMin;
			}

			public void setEpaisseurScie(double newEpaisseurScie) {
				epaisseurScie = newEpaisseurScie;
			}
			public double getEpaisseurScie() {
				return epaisseurScie;
			}
			public void setScoupes(Hashtable newScoupes) {
				// A non-null map makes calculeBesoin return false and calculePlanCoupe return
				// without planning.
				scoupes = newScoupes;
			}
			public void setNombreBarresCoupees(int nombreBarresCoupees) {
				this.nombreBarresCoupees = nombreBarresCoupees;
			}
			public void setNombreBarresVirtuellesCoupees(int nombreBarresVirtuellesCoupees) {
				this.nombreBarresVirtuellesCoupees = nombreBarresVirtuellesCoupees;
			}

			public Hashtable getScoupes() {
				return scoupes;
			}
			public int getNombreBarresCoupees() {
				return nombreBarresCoupees;
			}
			public int getNombreBarresVirtuellesCoupees() {
				return nombreBarresVirtuellesCoupees;
			}

		}
