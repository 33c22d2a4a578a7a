package evteno.production;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import megasoft.search.LocalFindModule;
import megasoft.util.AppliParameters;
import megasoft.util.CompteurEntier;
import megasoft.util.dbu;

/**
 * coupe un ensemble de produit
 */
public class Coupeur {

    // les possibilité de coupe par barre
    Vector possibilites;
    // la longueur de la pieve la plus petite
    double longueurMin;
    // longueur totale disponible dans les barres
    private double longueurTotaleBarre;
    // longueur totale a couper comprenant les épaisseurs de scies
    private double longueurTotaleCoupe;
    // rang de la prochaine barre disponible pour couper
    private int posBarreTrouvee;
    // solution trouvée
    private boolean findSolution;
    // stock du produit sans longueur
    private double qteStock;

    Vector vbarres;
    
    // coupes à réaliser
    private Vector vcoupes;

    /**
     * @return Returns the vbarres.
     */
    Vector getVBarres() {
        return vbarres;
    }

    TreeSet tbarres;
    
    int positionCoupeur;
    /**
     * constructeur à partir du produit a couper
     * @param id id du produit a couper
     */
    public Coupeur(String id) {
        setId(id);
    }

    /**
     * charge le stock à partir de la base de donnée
     * @param lfm module utilisé pour accéder à la base de donnée
     * @throws Exception remontées d'erreur
     */
    public void loadStock(LocalFindModule lfm) throws Exception {
        initParameters(lfm, true);
    }

    /**
     * charge les paramètres
     * @param lfm module utilisé pour accéder à la base de donnée
     * @param useStock doit utiliser le stock
     * @throws Exception remontées d'erreur
     */
    public void initParameters(LocalFindModule lfm, boolean useStock) throws Exception {
        AppliParameters ap = lfm.getAppliParameters();
        ap.initParameters(lfm);
        String depots = ap.getParameter("production.depots");
        String useMini = ap.getParameter("production.controle_longueurMinimale");
        if (!lfm.estVide(useMini)) {
            // Only the exact text "true" after trimming turns the control on. Any other non-empty
            // value turns it off, and an empty one keeps the current setting.
            controleLongueurMin = useMini.trim().compareTo("true") == 0;
        }
        if (useStock) {
            String query = null;
            if (!lfm.estVide(depots))
                query = "select L,H,S,memo_dimensions, sum(stock) as stocktotal from stock where CODEPRODUIT=? and CODECOMMERCIAL in ("
                    + depots + ") group by L,H,S,memo_dimensions ";
            else
                query =
                "select L,H,S,memo_dimensions, sum(stock) as stocktotal from stock where CODEPRODUIT=?  group by L,H,S,memo_dimensions ";
            PreparedStatement ps = lfm.getDatabase().createPreparedStatement(query);
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DimensionProduit dp =
                    new DimensionProduit(
                        rs.getDouble("L"),
                        rs.getDouble("H"),
                        rs.getDouble("S"),
                        rs.getString("memo_dimensions"),
                        id);
                double stock = rs.getDouble("stocktotal");
                // A zero-length row holds stock of the product sold without length. It goes to
                // qteStock and ends the read, so later rows never become bars.
                if (dp.getL() == 0) {
                    qteStock = stock;
                    break;
                }
                // Stock is truncated to whole bars, e.g. 2.7 becomes 2.
                Barre b = new Barre(dp.getL(), (int)stock);
                b.setDimensionProduit(dp);
                this.addBarre(b);
            }
            rs.close();
            ps.close();
        }
        PreparedStatement ps =
            lfm.getDatabase().createPreparedStatement("select * from produit where code=?");
        ps.setString(1, id);
        ResultSet rs = ps.executeQuery();
        // Only the first matching product row is used. With none, length and saw values keep their
        // earlier values.
        if (rs.next()) {
            setLongueurUnite(rs.getDouble("longueur_unite"));
            setEpaisseurScie(rs.getDouble("Epaisseur_scie"));
            setLongueurMinimaleUtilisable(rs.getDouble("longueur_minimale_utilisable"));
            setChuteNegligeable(rs.getDouble("longueur_chute_negligeable"));
        }
        rs.close();
        ps.close();
        // Guarantees a list even with useStock false or no stock row.
        if (vbarres == null)
            vbarres = new Vector();
    }

    /**
     * la solution a été trouvée 
     * @return true si une solution a été trouvée
     */
    public boolean findSolution() {
        return findSolution;
    }
    
    /**
     * On by default, so every planning call prints to standard output.
     */
    public boolean debug=true;

    /**
     * @param b object à imprimer
     */
    public void print(Object b){
        System.out.println(b.toString());
    }
    /**
     * calcule les produits totaux qui peuvent etre formé par ce produit
     * @return false si l'operation a échouée
     * @throws Exception remontées d'erreur
     */
    public boolean calculeBesoin() throws Exception {
        if (debug){
            print("calcule besoin "+id);
            if (vcoupes!=null)
                print(vcoupes);
        }
            
        // Cuts stored in scoupes are never planned here.
        if (scoupes!=null)
            return false;
        if (qteDemandee > 0) {
            // Quantity-only product: the need is demand minus stock, e.g. 10 demanded with 4 in
            // stock gives 6. The result is negative when stock exceeds demand.
            virtualStockNumber = qteDemandee - qteStock;
            findSolution = true;
            return true;
        }
        init();
        // A cut longer than a full bar could never fit however many bars are added, so the method
        // stops here instead of looping forever.
        for (int i = 0; i < coupes.length; i++) {
            Coupe c = coupes[i];
            if (c.getLongueur() > getLongueurUnite()) {
                findSolution = false;
                return false;
            }
        }
        // Each pass adds one virtual bar of longueurUnite, resets every bar and cut, and replans
        // from scratch. virtualStockNumber counts the bars added.
        while (!findSolution) {
            Barre b = new Barre(getLongueurUnite(), 1);
            vbarres.add(b);
            b.setVirtual(true);
            for (int i = 0; i < vbarres.size(); i++) {
                b = (Barre) vbarres.get(i);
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
            virtualStockNumber++;
            if (debug)
                print(vbarres);
            calculePlanCoupe();
        }
        if (debug)
            print("fin calcul besoin "+id);
        return findSolution;
    }

    /**
     * ajout d'une coupe à réalisée
     * @param dp dimension produit à ajouter
     * @param qte quantité de ce produit à ajouter
     */
    public void addCoupe(DimensionProduit dp, double qte) {
        // Zero length means a quantity-only product, and only the demanded quantity grows.
        if (dp.getL()==0){
            qteDemandee+=qte;
            return;
        }
        // Reached only when H is 0. The quantity is truncated to whole pieces.
        if (dp.getL()==0 || dp.getH()==0){
            if (vcoupes==null)
                vcoupes = new Vector();
            Coupe c = new Coupe(dp.getL(),0,(int)qte);
            c.setDimensionProduit(dp);
            vcoupes.add(c);
            return;
        }
        // Other dimensions are grouped by dp.toString(), so equal texts add into one counter. Once
        // scoupes exists, calculeBesoin and calculePlanCoupe return without planning.
        if (scoupes==null)
            scoupes = new Hashtable();
        String chaine = dp.toString();
        CompteurEntier ce = (CompteurEntier) scoupes.get(chaine);
        if (ce==null){
           ce = new CompteurEntier(); 
           ce.setValeur(dp);
           scoupes.put(chaine,ce);
        }
        ce.incNombre(qte);
    }
    /**
     * ajoute une barre à cet objet
     * @param b barre à ajouter
     */
    public void addBarre(Barre b) {
        if (vbarres == null)
            vbarres = new Vector();
        vbarres.add(b);
    }

    /**
     * constructeur normal a utiliser quand on connait les coupes et les barres
     * @param coupes doit etre trié 
     * @param barres liste des barres disponibles
     */
    public Coupeur(Coupe[] coupes, Vector barres) {
        // init() runs at once, so totals and possibilities are computed from these arguments.
        this.coupes = coupes;
        vbarres = barres;
        init();
    }

    /**
     * Début de la réalisation du plan de coupe
     */
    public void init() {
        // Resets counters and rebuilds the plan inputs. With a demanded quantity, only
        // possibilites is reset.
        possibilites = new Vector();
        if (qteDemandee>0){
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
        barreRecherche = new Barre();
        if (vcoupes==null)
            vcoupes = new Vector();
        // si il n'ya pas de plan de coupe, utilisation de vcoupes
        if (coupes!=null && vcoupes.size()==0)
            for (int i=0; i<coupes.length; i++)
                vcoupes.add(coupes[i]);
        // The sort decides roles: coupes[0] gives longueurMin and planning starts from the last
        // index.
        Collections.sort(vcoupes);
        if (vcoupes.size()==0){
            if (debug)
                print("pas de coupe ");
            return;
        }
        if (coupes==null)
            coupes = new Coupe[vcoupes.size()];
        vcoupes.toArray(coupes);
        // calculeBesoin adds its virtual bar before this sort.
        Collections.sort(vbarres);
        for (int i = 0; i < coupes.length; i++) {
            longueurTotaleCoupe += coupes[i].getLongueurTotale();
        }
        for (int i = 0; i < vbarres.size(); i++) {
            longueurTotaleBarre += ((Barre) vbarres.get(i)).getLongueurTotale();
        }
        longueurTotaleBarreDisponible = longueurTotaleBarre;
        longueurTotaleACouper = longueurTotaleCoupe;
        longueurMin = coupes[0].getLongueur();
        // Too little total bar length: this returns before possibilities are computed, so
        // possibilites stays empty.
        if (longueurTotaleBarre < longueurTotaleCoupe) {
            findSolution = false;
            return;
        }
        for (int i = 0; i < vbarres.size(); i++) {
            Barre bar = (Barre) vbarres.get(i);
            bar.calculePossibilites(coupes, epaisseurScie);
        }
        for (int i = 0; i < coupes.length; i++) {
            possibilites.add(new Coupe());
        }
        // possibilites[j] sums, over all bars, how many pieces of cut j each bar can hold.
        // canCoupe and solutionCanExist compare needs against it.
        for (int i = 0; i < vbarres.size(); i++) {
            Barre bar = (Barre) vbarres.get(i);
            for (int j = 0; j < coupes.length; j++) {
                Coupe temp = (Coupe) possibilites.get(j);
                temp.setNombre(temp.getNombre() + bar.getPossibilite(j));
            }
        }
    }

    /**
     * retourne vrai si il y a une chance qu'une solution existe
     * @return vrai si une solution peut exister
     */
    public boolean solutionCanExist() {
        // Checks only cuts below positionCoupeur, against each cut's full count, not what remains.
        if (longueurTotaleBarre < longueurTotaleCoupe)
            return false;
        for (int i = 0; i < positionCoupeur; i++) {
            Coupe temp = (Coupe) possibilites.get(i);
            if ( temp.getNombre() < coupes[i].getNombre())
                return false;
        }
        return true;
    }

    /**
     * calcule un plan de coupe
     * @throws Exception remontées d'erreur
     */
    public void calculePlanCoupe()  throws Exception {
        if (debug)
            print("calcule plan coupe "+id);
        // Quantity-only product: it is solved when demand does not exceed stock, e.g. 5
        // demanded with 5 in stock is solved.
        if (qteDemandee > 0) {
            if (qteDemandee <= qteStock)
                findSolution = true;
            return;
        }
        if (scoupes!=null)
            return ;

        if (coupes==null || coupes.length==0){
            if (debug)
                print("pas de coupe ");
            return;
        }
        
        if (debug)
            print(vcoupes);
        
        // positionCoupeur est le rang de la coupe en cours,
        // les coupes sont traitées de la plus grande à la plus petite
        Barre temp = null;

        // compteur du nombre de coupe
        int num;

        // nombre de coupes à réaliser
        // dans la barre et longueur correspondante
        int nombreUnitesDansBarre;
        double taille;
        // init() sorts the cuts ascending, so work starts at the last index, the longest cut, and
        // moves down.
        positionCoupeur = coupes.length - 1;
        while (positionCoupeur > -1) {
            Coupe c = coupes[positionCoupeur];
            num = 0;
            nombreUnitesDansBarre = 1;
            // First pass tries n = 1, 2, ... pieces and keeps only a bar that leaves at most
            // longueurNegligeable after n times the length. Saw thickness is not counted here.
            // Example: bar 5850, cut 1500, longueurNegligeable 0.2 leaves 4350, 2850, 1350. Then n
            // = 4 needs 6000, no bar fits, the loop breaks and choisirBarre decides.
            while (nombreUnitesDansBarre <= c.getNombreACouper()) {
                taille = (nombreUnitesDansBarre) * c.getLongueur();
                posBarreTrouvee = rechercherBarre(taille);
                if (posBarreTrouvee != -1) {
                    temp = (Barre) vbarres.get(posBarreTrouvee);
                    if (temp.getLongueurDisponible() - taille <= longueurNegligeable) {
                        num = coupesPossibles(temp, c, nombreUnitesDansBarre);
                        if (num > 0) {
                            nombreACouper = nombreUnitesDansBarre;
                            break;
                        }
                    }
                } else
                    break;
                nombreUnitesDansBarre++;
            }
            // No near-exact fit was found, so the first bar holding one piece is taken and
            // choisirBarre picks from there onwards.
            if (num == 0) {
                taille = c.getLongueur();
                posBarreTrouvee = rechercherBarre(taille);
                if (posBarreTrouvee == -1) {
                    findSolution = false;
                    break;
                }
                temp = choisirBarre(posBarreTrouvee, c);
            }
            if (temp == null) {
                findSolution = false;
                break;
            }
            // la barre choisie, couper(...) est invoquée
            couper(temp,c);
            // The same cut is retried with the updated bars until all its pieces are placed.
            if (c.getNombreACouper() == 0)
                positionCoupeur--;
        }
        // Success once every cut is placed, the loop having gone past index 0. A run that breaks
        // sets findSolution false. The remaining length is not tested: decimal lengths can leave
        // it a tiny residue instead of exactly 0.
        if (positionCoupeur == -1){
            findSolution = true;
            if (debug)
                print("fin calcule plan coupe "+id);
        }
    }
    /**
     * Counts the barres array, not the vbarres list used by the plan.
     */
    int getNombreBarres(){
        return barres.length;
    }
    /**
     * retourne le nombre de coupe d'une barre
     * @param bar barre sur laquelle tester la coupe
     * @param coupe coupe à réaliser
     * @param nombreUnitesDansBarre nombre de barre maximal dans la barre
     * @return le nombre maximal possible a couper
     */
    int coupesPossibles(Barre bar, Coupe coupe, int nombreUnitesDansBarre) {
        // canCoupe answers only yes or no, so this is 0 or 1, never a count.
        return canCoupe(bar,coupe, nombreUnitesDansBarre) ? 1 : 0;
    }
    
    // information de placement des coupes
    Barre barreRecherche = new Barre();
    /**
     * retourne les barres possible pour couper cette dimension
     * @param taille taille nécessaire pour couper cette pièce
     * @return un sous arbre avec les barres supérieurs ou égales à la taille
     * @throws Exception renvoyé par Barre.compareTo(...) Normalement jamais
     */
    TreeSet rechercheBarre(double taille) throws Exception {
        // barreRecherche is a shared probe; its length is overwritten on each call.
        barreRecherche.setLongueur(taille);
        return (TreeSet) tbarres.tailSet(barreRecherche);
    }
    
    /**
     * @param b barre à tester
     * @param c coupe à réaliser
     * @param n nombre de coupe à réaliser
     * @return la possibilité de couper la barre
     */
    public boolean canCoupe(Barre b, Coupe c, int n) {
    	// longueur disponible de cette barre
        double dispob = b.getLongueurDisponible();
        // longueur nécessaire pour couper n fois de cette
        double longc = (c.getLongueur()*n);
        // quantité de coupe nécessaire
        if (dispob<longc)
        	return false;
        // longueur disponible globalement en tenant compte des barres
        // non utilisables 
        double dispo=longueurTotaleBarreDisponible;
        // si la barre n'est plus utilisable soustrait directement l'intégrale
        if (dispob-longc < longueurMin)
        	dispo -= dispob;
        else
        	dispo -= longc;
        // vérification dès à présent si il sera possible de couper cette
        // quantité
        if (dispo + longc  < longueurTotaleACouper)
            return false;
        // passe à vérifications plus profonde
        // ramene en arrière la longueur disponible puisqu'on va couper
        // la réaliser si le choix sur cette barre va ce réaliser
        dispob -= longc;
        // si c'est trop petit, abandonne les coupes restantes
        // en utilisant tout les paramètres
        if (dispob < longueurMin)
            dispob = 0;
        // vérification de ce qui peut être coupé sur cette barre
        // doit etre supérieur ou égal à ce reste à l'issue
        for (int i = 0; i < positionCoupeur; i++) {
            // Only cuts shorter than the current one, below positionCoupeur, are checked. The bar
            // is refused if any of them could no longer be covered, unless that cut is c itself.
            // Before this loop, the bar was already refused when it is shorter than n pieces. It
            // was also refused when the global available length, counting a leftover below
            // longueurMin as lost, can no longer hold what remains to cut.
            int nombre = (int) (dispob / coupes[i].getLongueur());
            Coupe temp = (Coupe) possibilites.get(i);
            // Estimate for shorter cut i after this choice: its global possibility count, minus
            // this bar's share per unit, plus the pieces of length coupes[i] that fit whole in
            // what the bar keeps. Example: possibilities 5, bar holding 4 over 2 units, 3.2 kept
            // for length 1.5 gives 5 - 2 + 2 = 5. This is integer division, and b.getNombre() must
            // not be 0.
            int nombre1 = (temp.getNombre() -b.getPossibilite(i)/b.getNombre()) + nombre;
            if (nombre1 < coupes[i].getNombreACouper()) {
                if (c != coupes[i])
                	return false;
            }
        }
        // retourne vrai de façon globale
        return true;
    }

    /**
     * réalise les coupes nécessaires sur cette barre
     * @param bar barre à modifier
     * @param c coupe à réaliser
     */
    private void couper(Barre bar, Coupe c) {
        Barre b ;
        // An entry standing for several bars is not cut directly. The cuts go to the bar returned
        // by getBarre.
        if (bar.getNombre()>1){
            System.out.println("getBarre ");
            b= bar.getBarre(epaisseurScie);
        }else
            b=bar;
        // la barre est-elle exploitable à la prochaine itération?
        double dispo = b.getLongueurDisponible();
        // dispo holds the length before this call; the counters below swap it for the new one.
        b.addCoupe(c, nombreACouper, positionCoupeur, epaisseurScie);
        // ajuste le compteurs
        longueurTotaleACouper -= (c.getLongueur() * nombreACouper);
        longueurTotaleBarreDisponible -= dispo;
        // A leftover shorter than longueurMin no longer counts as available. Example: 5850 - 4500
        // = 1350 with longueurMin 1500 adds 0.
        longueurTotaleBarreDisponible += ((b.getLongueurDisponible() < longueurMin) ? 0 : b.getLongueurDisponible()); // consider barre can be unusable
        // calcule les nouvelles possibilités pour les coupes suivantes
        for (int i = 0; i <= positionCoupeur; i++) {
            // Pieces that fit in the old available length with a saw cut between each. n pieces
            // need n*len + (n-1)*saw, hence (dispo+saw)/(len+saw). Example: dispo 5850, len 1500,
            // saw 3 gives 5853/1503 = 3. That old count is replaced by the bar's possibility read
            // after addCoupe.
            int nombre = (int) ((dispo + epaisseurScie) / (coupes[i].getLongueur() + epaisseurScie));
            Coupe temp = (Coupe) possibilites.get(i);
            int nombre1 = temp.getNombre() + b.getPossibilite(i) - nombre;
            temp.setNombre(nombre1);
        }
        System.out.println(
        "taille initiale "+b.getLongueur()+" disponible "+b.getLongueurDisponible());
        // A distinct bar is inserted before the first entry with at least its available length, or
        // appended. Otherwise the cut bar is removed and reinserted the same way.
        if (bar.compareTo(b) != 0) {
            System.out.println(" ajout ");
            int posrech = rechercherBarre(b.getLongueurDisponible());
            if (posrech == -1)
                vbarres.addElement(b);
            else
                vbarres.insertElementAt(b, posrech);
        } else {
            System.out.println(" size1 " + vbarres.size());
            System.out.println(" barre " + bar.toString());
            
            // bar is found by compareTo, not identity, and must be present, since
            // removeElementAt(-1) throws.
            int aenlever = rechercherBarre( bar);
            System.out.println(" aenlever "+aenlever);        
            vbarres.removeElementAt(aenlever);
            int posrech = rechercherBarre(b.getLongueurDisponible());
            if (posrech == -1)
                vbarres.addElement(b);
            else
                vbarres.insertElementAt(b, posrech);
            System.out.println(" size1 " + vbarres.size());
        }
    }

    /**
     * @param taille longueur disponible de la barre que l'on veut retrouver
     * @return rang de la barre qui a une longueur au moins égale à taille
     */
    int rechercherBarre(double taille) {
        // Linear scan in list order. It returns -1 when no bar has enough available length.
        for (int i = 0; i < vbarres.size(); i++) {
            if (((Barre) vbarres.get(i)).getLongueurDisponible() >= taille)
                return i;
        }
        return -1;
    }
    
    /**
     * @param b barre à rechercher
     * @return rang de la barre qui a un contenu de coupe équivalent
     */
    int rechercherBarre(Barre b)
    {
        // The match is by compareTo, so an equal but distinct bar can be returned.
        for (int i = 0; i < vbarres.size(); i++) {
            Barre bar = (Barre) vbarres.get(i);
            System.out.println("compare b bar " + b.compareTo(bar));
            if (b.compareTo(bar) == 0)
                return i;
        }
        return -1;
    }
    
    // barre temporaire de choix
    private Barre choix;
    // compteur du nombre de coupes 
    private int nombreACouper;

    /**
     * choix de la future barre 
     * @param barresACouper liste des barres à tester du plus petit vers le plus grand
     * @param c coupe à réaliser
     * @return la meilleur barre si elle existe sinon null
     */
    private Barre choisirBarre(TreeSet barresACouper, Coupe c) {
        // Same selection over a set, except that a short leftover drops one piece whatever
        // controleLongueurMin is.
        Iterator it = barresACouper.iterator();
        int acouper = 0;
        // la meilleure barre possible
        // est la premiere qui a une longueur exact
        Barre candidate2 =null,candidate=null;
        int accand2= -1,accand = -1;
        double minreste =100000;
        while (it.hasNext()) {
            Barre bar = (Barre) it.next();
            double dispo = bar.getLongueurDisponible();
            int nombre = (int) (dispo / c.getLongueur());
            acouper = c.getNombreACouper();
            if (acouper >= nombre){
            	// teste de calculer les réste
            	double reste= (dispo - (nombre * c.getLongueur()));
            	if (reste< longueurMin ){
            		acouper = nombre-1;
            		reste+=c.getLongueur();
            	}
            	else
            		acouper = nombre;
            	// la barre candidate respecte les conditions de longueur
            	// globale avec le reste
            	if (reste>longueurMinimaleUtilisable){
	            	if (candidate==null){
	            		candidate = bar;
	            		accand = acouper;
	            	}
	            	else if (reste< minreste){
	            		candidate2 = bar;
	            		accand2 = acouper;
	            		minreste=reste;
	            	}
            	}
            	// en cas d'échec avec les stocks on teste la possibilité avec la
                // candidate
            }
            if (acouper != 0 && canCoupe(bar,c, acouper)) {
            	choix = bar;
                nombreACouper = acouper;
                return bar;
            }
        }
        // test de la candidate
        if (canCoupe(candidate,c, accand)) {

            choix = candidate;
            nombreACouper = accand;
            return candidate;
        }
        // test de la candidate2
        if (canCoupe(candidate2,c, accand2)) {

            choix = candidate2;
            nombreACouper = accand2;
            return candidate2;
        }
        // retourne null si pas de possibilité de réaliser la prochaine
        // coupe pour l'instant
        return null;
    }

    /**
     * choix de la future barre 
     * @param posBarreTrouvee rang de la première barre disponible
     * @param c coupe à réaliser
     * @return la meilleur barre si elle existe sinon null
     */
    private Barre choisirBarre(int posBarreTrouvee, Coupe c) {
        // Walks the bars from posBarreTrouvee and returns the first one canCoupe accepts for the
        // computed count. Otherwise it falls back to candidate, then candidate2. It sets choix and
        // nombreACouper, which couper reads next.
        int acouper = 0;
        Barre candidate2 =null,candidate=null;
        int accand2= -1,accand = -1;
        double minreste =100000;
        for (int marche = posBarreTrouvee; marche < vbarres.size(); marche++) {
            Barre bar = (Barre) vbarres.get(marche);
            double dispo = bar.getLongueurDisponible();
            int nombre = (int) (dispo / c.getLongueur());
            acouper = c.getNombreACouper();
            // The count is reduced to what fits only when the bar cannot hold more than remain to
            // cut. Otherwise every remaining piece is asked of this bar.
            if (acouper >= nombre){
            	// teste de calculer les réste
            	double reste= (dispo - (nombre * c.getLongueur()));
            	// With controleLongueurMin on, one piece is dropped so the leftover stays
            	// reusable. Example: dispo 5850, length 1500, longueurMin 1500. Three pieces leave
            	// 1350, so 2 are kept and the leftover becomes 2850.
            	if (reste< longueurMin && controleLongueurMin){
            		acouper = nombre-1;
            		reste+=c.getLongueur();
            	}
            	else
            		acouper = nombre;
            	// la barre candidate respecte les conditions de longueur
            	// globale avec le reste
            	if (reste>longueurMinimaleUtilisable){
	            	if (candidate==null){
	            		candidate = bar;
	            		accand = acouper==0?1:acouper;
	            	}
	            	else if (reste< minreste){
	            		candidate2 = bar;
	            		accand2 = acouper==0?1:acouper;
	            		minreste=reste;
	            	}
            	}
            	// en cas d'échec avec les stocks on teste la possibilité avec la
                // candidate
            }
            if (acouper != 0 && canCoupe(bar,c, acouper)) {
            	choix = bar;
                nombreACouper = acouper;
                return bar;
            }
        }
        // test de la candidate si elle n'est pas null
        if (candidate!=null && canCoupe(candidate,c, accand)) {
            choix = candidate;
            nombreACouper = accand;
            return candidate;
        }
        // test de la candidate2 si elle n'est pas null
        if (candidate2!=null && canCoupe(candidate2,c, accand2)) {

            choix = candidate2;
            nombreACouper = accand2;
            return candidate2;
        }
        // retourne null si pas de possibilité de réaliser la prochaine
        // coupe pour l'instant
        return null;
    }
    

    /**
     * @uml.property  name="coupes"
     */
    private Coupe[] coupes;
    /**
     * Set the value of coupes
     * @param newCoupes The new value of coupes
     */
    public void setCoupes(Coupe[] newCoupes) {
        coupes = newCoupes;
    }
    /**
     * Get the value of coupes
     * @return The value of coupes
     */
    public Coupe[] getCoupes() {
        return coupes;
    }
    /**
     * @uml.property  name="barres"
     */
    private Barre[] barres;
    /**
     * Set the value of barres
     * @param newBarres The new value of barres
     */
    public void setBarres(Barre[] newBarres) {
        barres = newBarres;
    }
    /**
     * Get the value of barres
     * @return The value of barres
     */
    public Barre[] getBarres() {
        return barres;
    }
    /**
     * @uml.property  name="chuteNegligeable"
     */
    private double chuteNegligeable;
    /**
     * Set the value of chuteNegligeable
     * @param newChuteNegligeable The new value of chuteNegligeable
     */
    public void setChuteNegligeable(double newChuteNegligeable) {
        chuteNegligeable = newChuteNegligeable;
    }
    /**
     * Get the value of chuteNegligeable
     * @return The value of chuteNegligeable
     */
    public double getChuteNegligeable() {
        return chuteNegligeable;
    }
    /**
     * @uml.property  name="longueurNegligeable"
     */
    private double longueurNegligeable;
    /**
     * Set the value of longueurNegligeable
     * @param newLongueurNegligeable The new value of longueurNegligeable
     */
    public void setLongueurNegligeable(double newLongueurNegligeable) {
        longueurNegligeable = newLongueurNegligeable;
    }
    /**
     * Get the value of longueurNegligeable
     * @return The value of longueurNegligeable
     */
    public double getLongueurNegligeable() {
        return longueurNegligeable;
    }
    /**
     * @uml.property  name="longueurTotaleBarreDisponible"
     */
    private double longueurTotaleBarreDisponible;
    /**
     * Set the value of longueurTotaleBarreDisponible
     * @param newLongueurTotaleBarreDisponible The new value of longueurTotaleBarreDisponible
     */
    public void setLongueurTotaleBarreDisponible(double newLongueurTotaleBarreDisponible) {
        longueurTotaleBarreDisponible = newLongueurTotaleBarreDisponible;
    }
    /**
     * Get the value of longueurTotaleBarreDisponible
     * @return The value of longueurTotaleBarreDisponible
     */
    public double getLongueurTotaleBarreDisponible() {
        return longueurTotaleBarreDisponible;
    }
    /**
     * @uml.property  name="longueurTotaleACouper"
     */
    private double longueurTotaleACouper;
    /**
     * Set the value of longueurTotaleACouper
     * @param newLongueurTotaleACouper The new value of longueurTotaleACouper
     */
    public void setLongueurTotaleACouper(double newLongueurTotaleACouper) {
        longueurTotaleACouper = newLongueurTotaleACouper;
    }
    /**
     * Get the value of longueurTotaleACouper
     * @return The value of longueurTotaleACouper
     */
    public double getLongueurTotaleACouper() {
        return longueurTotaleACouper;
    }
    /**
     * @uml.property  name="longueurMinimaleUtilisable"
     */
    private double longueurMinimaleUtilisable;
    /**
     * Set the value of longueurMinimaleUtilisable
     * @param newLongueurMinimaleUtilisable The new value of longueurMinimaleUtilisable
     */
    public void setLongueurMinimaleUtilisable(double newLongueurMinimaleUtilisable) {
        longueurMinimaleUtilisable = newLongueurMinimaleUtilisable;
    }
    /**
     * Get the value of longueurMinimaleUtilisable
     * @return The value of longueurMinimaleUtilisable
     */
    public double getLongueurMinimaleUtilisable() {
        return longueurMinimaleUtilisable;
    }
    
    /**
     * indique qu'il ne faut pas garder les barres de moins de longueur minimale
     */
    private boolean controleLongueurMin=false;
    
    /**
     * L'épaisseur doit etre indiqué si le coupeur est crée par les parties
     */
    private double epaisseurScie;
    void printSolution(){
        if (findSolution)
            System.out.println("solution trouvée ");
        else
            System.out.println("solution non trouvée ");
        for (int i = 0; i < vbarres.size(); i++) {
            Barre b = (Barre) vbarres.get(i);
            b.printPlanCoupe();
        }

    }
    
    static void testCoupe() throws Exception{
        Coupe coupes[] = new Coupe[2];
        Vector barres = new Vector();
        coupes[0] = new Coupe(1.5,0,1);
        coupes[1] = new Coupe(1,0,2);
        barres.add(new Barre(2,1));
        barres.add(new Barre(1.5,1));
        Coupeur c = new Coupeur(coupes, barres);
        c.calculePlanCoupe();
        c.printSolution();

        coupes = new Coupe[2];
        barres = new Vector();
        coupes[0] = new Coupe(1.5,0,1);
        coupes[1] = new Coupe(1,0,2);
        barres.add(new Barre(1.0,1));
        barres.add(new Barre(1.0,1));
        c = new Coupeur(coupes, barres);
        c.calculeBesoin();
        
        coupes = new Coupe[2];
        barres = new Vector();
        coupes[0] = new Coupe(1.5,0,1);
        coupes[1] = new Coupe(1,0,2);
        barres.add(new Barre(2.2,1));
        barres.add(new Barre(1.5,1));
        c = new Coupeur(coupes, barres);
        c.setEpaisseurScie(0.1);
        c.calculePlanCoupe();
        c.printSolution();

        coupes = new Coupe[2];
        barres = new Vector();
        coupes[0] = new Coupe(1.5,0,1);
        coupes[1] = new Coupe(1,0,2);
        barres.add(new Barre(2.1,1));
        barres.add(new Barre(1.5,1));
        c = new Coupeur(coupes, barres);
        c.setEpaisseurScie(0.1);
        c.calculePlanCoupe();
        c.printSolution();

        coupes = new Coupe[2];
        coupes[0] = new Coupe(2,0,1);
        coupes[1] = new Coupe(1.5,0,2);
        barres = new Vector();
        barres.add(new Barre(2.4,1));
        barres.add(new Barre(3.5,1));
        c = new Coupeur(coupes, barres);
        c.setEpaisseurScie(0.1);
        c.calculePlanCoupe();
        c.printSolution();

        coupes = new Coupe[1];
        coupes[0] = new Coupe(1500,0,6);
        barres = new Vector();
        // Two 5850 bars for six 1500 pieces: each holds three, leaving 1350.
        barres.add(new Barre(5850,2));
        c = new Coupeur(coupes, barres);
        c.setLongueurNegligeable(0.2);
        c.calculePlanCoupe();
        c.printSolution();
    }
    public static void main(String args[]) throws Exception{
        testCoupe();
    }
    
    /**
     * code de la puce de destination
     * @uml.property  name="id"
     */
    private String id;

    /**
     * Set the value of id
     * @param newId The new value of id
     */
    public void setId(String newId) {
        id = newId;
    }
    /**
     * Get the value of id
     * @return The value of id
     */
    public String getId() {
        return id;
    }
    
    /**
     * longueur de la barre avant coupe
     * @uml.property  name="longueurUnite"
     */
    private double longueurUnite;
    /**
     * Set the value of longueurUnite
     * @param newLongueurUnite The new value of longueurUnite
     */
    public void setLongueurUnite(double newLongueurUnite) {
        longueurUnite = newLongueurUnite;
    }
    /**
     * Get the value of longueurUnite
     * @return The value of longueurUnite
     */
    public double getLongueurUnite() {
        return longueurUnite;
    }
    /**
     * besoin calculé pour ce produit
     * @uml.property  name="virtualStockNumber"
     */
    private double virtualStockNumber;

    /**
     * Set the value of virtualStockNumber
     * @param newVirtualStockNumber The new value of virtualStockNumber
     */
    public void setVirtualStockNumber(double newVirtualStockNumber) {
        virtualStockNumber = newVirtualStockNumber;
    }

    /**
     * Get the value of virtualStockNumber
     * @return The value of virtualStockNumber
     */
    public double getVirtualStockNumber() {
        return virtualStockNumber;
    }
    private double qteDemandee;
    
    /**
     * @param newQteDemandee quantité demandée
     */
    public void setQteDemandee(double newQteDemandee) {
        qteDemandee = newQteDemandee;
    }

    /**
     * 
     * @return la quantité demandée
     */
    public double getQteDemandee() {
        return qteDemandee;
    }

    /**
     * indique que les barres inutilisables seront calculées
     * @param  newControleLongueurMin Indicateur qui doit etre fixé 
     */
    public void setControleLongueurMin(boolean newControleLongueurMin) {
        controleLongueurMin = newControleLongueurMin;
    }
    
    /**
     * used to filter too small component
     * @return Returns the controleLongueurMin.
     */
    public boolean isControleLongueurMin() {
        return controleLongueurMin;
    }

    /**
     * Set the  epaisseurScie
     * @param newEpaisseurScie The new value of  epaisseurScie
     */
    public void setEpaisseurScie(double newEpaisseurScie)
    {
        epaisseurScie = newEpaisseurScie;
    }
    /**
     * Get the  epaisseurScie
     * @return The value of  epaisseurScie
     */
    public double getEpaisseurScie()
    {
        return epaisseurScie;
    }


    /**
     * disponible pour le stockage de coupe de formule
     * uml.property  name="coupes"
     */
    private Hashtable scoupes;

    /**
     * Set the  coupes
     * @param newScoupes The new value of  scoupes
     * uml.property  name="coupes"
     */
    public void setScoupes(Hashtable newScoupes)
    {
        scoupes = newScoupes;
    }
    /**
     * @return The value of  coupes
      * uml.property  name="coupes"
     */
    public Hashtable getScoupes()
    {
        return scoupes;
    }

}
