/*
 * Plans how rectangular pieces are cut from rectangular glass sheets and how many extra unit-size
 * sheets must be added when the stock runs short. calculeBesoin first rejects any piece that
 * cannot fit a unit sheet. It then repeatedly appends a virtual batch of sheets, rebuilds totals
 * with init and runs calculePlanCoupe until a plan succeeds. calculePlanCoupe walks the sorted
 * pieces from the last index down, picking a sheet and a grid layout through choisirCoupe and
 * verifierPossibilite, and couper consumes that sheet and returns its remnants to stock. Layout
 * counts come from the recursive strip search in possibilite and possibilite1, memoised in a
 * static cache that all instances share and that freeMemory may replace. Areas are called volumes
 * throughout, and the per-piece totals in possibilites must stay in step with stock through
 * removeStock and addStock.
 */
package production;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import megasoft.util.dbu;

/**
 * Extends Verre but overrides init, setId and getId, so init here rebuilds planning state for one
 * group of sheets and pieces held in vbarres, vcoupes and coupes.
 */
public class Coupeur2D extends Verre implements CoupeCalculator {
    /**
     * Available sheets ordered by the comparator of a fresh Verre; init rebuilds it from vbarres,
     * couper removes used sheets and adds their remnants, and rechercheVerre returns views of it.
     */
    TreeSet stock;
    /**
     * Index in coupes of the piece being placed; calculePlanCoupe counts it down from the last
     * index, and -1 means every piece was placed. After a failed plan, calculeBesoin reads it to
     * size the next virtual batch.
     */
    int positionCoupeur = -1;
    /**
     * Sheets given as stock, plus the virtual unit batches appended by calculeBesoin; every
     * element is cast to Verre.
     */
    Vector vbarres;
    /**
     * Pieces added through addCoupe; init fills it from coupes while it is empty, sorts it and
     * copies it back into coupes.
     */
    private Vector vcoupes;

    /**
     * Returns the sheets consumed by the last plan, in cut order; null until couper has run, and
     * reset to null at the start of each calculeBesoin pass.
     */
    public Vector getCuttedItemps() {
        return verresCoupes;
    }

    /**
     * Copies the stock settings from the descriptor; longueurMinimaleUtilisable is static, so this
     * call changes it for every instance. A null bar list becomes an empty Vector so that later
     * loops can run.
     */
    public void setStockDescriptor(StockDescriptor sd) {
        controlevolumeMin = sd.isControleLongueurMin();
        vbarres = sd.getVbarres();
        qteStock = sd.getQteStock();
        setLongueurUnite(sd.getLongueurUnite());
        setHauteurUnite(sd.getHauteurUnite());
        setEpaisseurScie(sd.getEpaisseurScie());
        setLongueurMinimaleUtilisable(sd.getLongueurMinimaleUtilisable());
        setChuteNegligeable(sd.getChuteNegligeable());
        id=sd.getId();
        if (vbarres==null)vbarres=new Vector();
  }

    public Vector getVBarres() {
        return vbarres;
    }

    /**
     * Creates a planner with no sheets; vbarres stays null until setStockDescriptor or addVerre
     * supplies it.
     */
    public Coupeur2D(String id) {
        setId(id);

    }
    /**
     * Area of one unit sheet, used as the size of each virtual sheet; for 3210 by 2000 it is
     * 6,420,000.
     */
    public double getVolumeUnite() {
        return longueurUnite * hauteurUnite;
    }

    /**
     * Flag set by calculePlanCoupe, init and the quantity mode; calculeBesoin keeps looping while
     * it is false.
     */
    public boolean findSolution() {
        return findSolution;
    }
    /**
     * On by default, so calculeBesoin and calculePlanCoupe print their inputs and progress.
     */
    public boolean debug = true;

    public void print(Object o) {
        System.out.println(o.toString());
    }
    double hauteurUnite;

    /**
     * Stock quantity, read only in quantity mode, where qteDemandee is positive.
     */
    private double qteStock;
    /**
     * Returns whether a plan was found, adding virtual unit sheets until one is. A non-null
     * scoupes gives false at once, and a positive qteDemandee only records the shortfall against
     * qteStock. Otherwise it rejects any piece that cannot fit a unit sheet; then each pass resets
     * the sheets, the pieces and the cache, appends a virtual batch and reruns calculePlanCoupe.
     * When findSolution is false on entry, at least one virtual batch is appended before the first
     * plan attempt.
     */
    public boolean calculeBesoin() throws Exception {
      long timere=System.currentTimeMillis();
        if (debug) {print("calcule besoin "+id);if (vcoupes!=null)print(vcoupes);}
        if (scoupes != null) {
            return false;
        }

        // Quantity mode: no layout is computed; virtualStockNumber becomes demand minus stock, so
        // 10 demanded with 4 in stock gives 6, and it is negative when stock exceeds demand.
        if (qteDemandee > 0) {
            virtualStockNumber = qteDemandee - qteStock;
            findSolution = true;
            return true;
        }
        verresCoupes = null;
        // Pieces added with addCoupe become the array when none was set directly.
        if (coupes == null && vcoupes != null) {
            coupes = (Coupe2D[]) vcoupes.toArray(new Coupe2D[vcoupes.size()]);
        }

        //verifier que chaque coupe tient dans un verre unite
        for (int i = 0; i < coupes.length; i++) {
            Coupe2D c = coupes[i];
            // A piece larger in area than a unit sheet can never be placed, even with added
            // virtual sheets, so the search ends at once.
            if (c.getVolume() > getVolumeUnite()) {
                findSolution = false;
                return false;

            }
            // A length exceeding both sheet sides cannot fit in any rotation.
            if ((c.getLongueur() > longueurUnite) &&
                    (c.getLongueur() > hauteurUnite)) {
                findSolution = false;
                return false;
            }
            // The same test for the piece height.
            if ((c.getHauteur() > longueurUnite) &&
                    (c.getHauteur() > hauteurUnite)) {
                findSolution = false;
                return false;
            }
            // Each side fitting some sheet side is not enough; the pair must fit in one
            // orientation. On a 3210 by 2000 sheet, a 2100 by 2100 piece passes the area and
            // single-side tests but fails here, because 2100 exceeds 2000 in both orientations.
            if (!((c.getLongueur() <= longueurUnite && c.getHauteur() <= hauteurUnite) ||
                  (c.getLongueur() <= hauteurUnite && c.getHauteur() <= longueurUnite))) {
                findSolution = false;
                return false;
            }
        }
        int esttail = -1; //position des coupes qui ne rentre pas pour la derniere
        Verre b = null;
        for (int i = 0; i < vbarres.size(); i++) {
            b = (Verre) vbarres.get(i);

            // Records each given sheet's starting count before any virtual batch is appended.
            b.setNombreInitial(b.getNombre());
        }
        while (!findSolution) {

            // Assigns the static cache, so layouts memoised in an earlier pass or by another
            // instance are dropped.
            cachePossibilites = new Hashtable();
            verresCoupes = null;
            double tailrest = 0;

            // Every sheet, including the virtual batches from earlier passes, is reset before the
            // next attempt.
            for (int i = 0; i < vbarres.size(); i++) {
                b = (Verre) vbarres.get(i);
                b.init();

            }
            if (debug) {
                dbu.print("initialise les coupes");
            }
            for (int i = 0; i < coupes.length; i++) {
                Coupe2D c = coupes[i];
                c.init();
                if (debug) {
                    dbu.print(c);
                }
            }

            // Totals are computed before the new batch is added, so the gap between piece area and
            // sheet area measures the shortfall.
            this.init();
            System.out.println(" volume total coupe/verre " +this.volumeTotalCoupe+" "+volumeTotalVerre);

            int veraajouter = 0;
            // On the first pass the batch covers the area shortfall: pieces 10,000,000, sheets
            // 3,000,000 and unit 6,420,000 give ceil(7,000,000 / 6,420,000) = 2. When the stock
            // already covers the area, the result is zero or less and one sheet is still added.
            if (esttail == -1) {

                veraajouter = (int) Math.
                        ceil((this.volumeTotalCoupe -
                              this.
                              volumeTotalVerre) / this.getVolumeUnite());
                if (veraajouter<=0)veraajouter=1;
            } else {
                // On later passes the batch covers the total area of the pieces from index 0 to
                // esttail, the index where the last plan stopped; 4,000,000 over 6,420,000 rounds
                // up to 1.
                for (int i = 0; i <= esttail; i++) {
                    tailrest += coupes[i].getVolumeTotal();
                }
                veraajouter = (int) Math.ceil(tailrest / this.getVolumeUnite());
                if (veraajouter<=0) veraajouter=1;
            }
            // A virtual batch of unit sheets carrying this planner's id; virtualStockNumber adds
            // the batch count here, but finalizeCoupe later overwrites it.
            b = new Verre(this.getLongueurUnite() ,this.getHauteurUnite(), veraajouter);
            vbarres.add(b);
            b.setVirtual(true);
            b.setId(id);
            virtualStockNumber += veraajouter;

            if (debug) {
                print(vbarres);
            }
            // The second init puts the new batch into the totals and recomputes every sheet's
            // possibilities before planning.
            this.init();
            System.out.println(" volume total coupe/verre " + this.volumeTotalCoupe + " " + this.volumeTotalVerre);
            System.out.println(" calcule plan coupe");
            this.calculePlanCoupe();
            // Kept so that the next pass can size its batch if this plan failed.
            esttail = positionCoupeur;
        }

        if (debug) {
            print("fin calcul besoin "+id);
        }
      // Counts the top-level sheets used and their loss; virtual sheets the plan never reached are
      // not counted.
      finalizeCoupe();
      System.out.println("dureee calcul "+(double)((System.
      currentTimeMillis() - timere)) / 1000);
        return findSolution;
    }
    /**
     * Start time in milliseconds of the last wait in freeMemory2.
     */
    static long debatt=0;

    /**
     * Checks free memory only: below minimalWorkingMemory it replaces the cache whatever its size,
     * runs the collector, then sleeps in 2-second steps while the ResCoupe.nbObjets count exceeds
     * maxiTailleCache and free memory stays low.
     */
    public static void freeMemory2() {
        long freemem = r.freeMemory();
        if (freemem < minimalWorkingMemory) {
                cachePossibilites = null;
                cachePossibilites = new Hashtable();
                System.out.println(" cache vide");
                System.gc();
            debatt=System.currentTimeMillis();
            System.out.println(" debut attente "+debatt);
            while ((ResCoupe.nbObjets > Coupeur2D.maxiTailleCache) &&
                      (r.freeMemory() < minimalWorkingMemory)) { try {
                    System.gc();
                    Thread.sleep(2000);

                } catch (Exception exp) {
                }
            }
        }
}
    /**
     * Runs after every new cache entry and once per step of calculePlanCoupe. When free memory is
     * below minimalWorkingMemory or ResCoupe.nbObjets exceeds maxiTailleCache, the shared cache is
     * replaced only if it holds more than minimalCacheSize entries, so a small cache survives. It
     * then blocks in 2-second sleeps while the object count stays high and Runtime.freeMemory
     * stays low.
     */
    public static void freeMemory()
    {
          long freemem = r.freeMemory();
          if (freemem < Coupeur2D.minimalWorkingMemory || ResCoupe.nbObjets>maxiTailleCache ) {
              if (cachePossibilites.size() > minimalCacheSize) {
                  System.out.println(" cache vide nbobjets "+ResCoupe.nbObjets+"memdispo "+r.freeMemory()+"taille cache "+cachePossibilites.size());
                  cachePossibilites = null;
                  cachePossibilites = new Hashtable();
              }
              System.gc();
              while ((ResCoupe.nbObjets > Coupeur2D.maxiTailleCache) &&
                     (r.freeMemory() < minimalWorkingMemory)) {
                  try {
                      System.gc();
                      Thread.sleep(2000);

                  } catch (Exception exp) {
                  }
              }
          }
    }

    /**
     * Appends one stock sheet, creating the list if needed; it enters stock and the totals at the
     * next init.
     */
    public void addVerre(Verre b) {
        if (vbarres==null)vbarres=new Vector();
        vbarres.add(b);
    }

    /**
     * Runs init immediately, so stock and possibilities are computed before any setter is called;
     * instance settings such as epaisseurScie still hold their defaults here, and calculeBesoin
     * calls init again later.
     */
    public Coupeur2D(Coupe2D[] coupes, Vector barres) throws Exception {


        this.coupes = coupes;
        vbarres = barres;
        this.init();


    }
    /**
     * Adds one piece of the product's L by H size; the quantity is cast to int, so 2.9 becomes 2.
     */
    public void addCoupe(DimensionProduit dp,double qte){
      if (vcoupes==null) vcoupes=new Vector();
      Coupe2D c=new Coupe2D(dp.getL(),dp.getH(),(int)qte);
      c.setDimensionProduit(dp);
      vcoupes.add(c);

    }
    Coupe2D[] coupes;
    Vector possibilites;
    /**
     * Rebuilds the planning state from vbarres and the pieces. In quantity mode it stops after
     * rebuilding stock. Otherwise it sorts the pieces by the natural order of Coupe2D and writes
     * them into coupes, sums the piece and sheet areas, and stops with findSolution false if the
     * sheets are short. Only then does each sheet compute its possibilities, and possibilites[i]
     * becomes the sum over the sheets of their count for piece i.
     */
    @Override
    public void init() throws Exception {
        // A new Verre serves as the comparator, so the sheet order and the tailSet lookups follow
        // Verre's comparison.
        stock = new TreeSet(new Verre());
        stock.addAll(vbarres);
        possibilites = new Vector();
        if (qteDemandee>0){
          return;
        }

        nombreACouper = 0;
        volumeTotalCoupe = 0;
        volumeTotalVerre = 0;
        volumeTotalVerreDisponible = 0;
        volumeTotalACouper = 0;
        positionCoupeur = 0;
        choix = null;
        barreRecherche = new Verre( -1L);
        if (vcoupes==null) vcoupes=new Vector();
        // vcoupes is filled from coupes only while it is empty, so a second init does not
        // duplicate pieces.
        if (coupes!=null && vcoupes.size()==0) {
              for (Coupe2D c: coupes) vcoupes.add(c);
          }
        Collections.sort(vcoupes);
        if (vcoupes.size()==0){
            if (debug) {
              print("pas de coupe ");
            }
            return;
        }
        if (coupes==null) coupes=new Coupe2D[vcoupes.size()];
        // toArray writes the sorted order into the existing coupes array when that array is large
        // enough, so coupes and vcoupes share one order.
        vcoupes.toArray(coupes);

        for (int i1 = 0; i1 < coupes.length; i1++) {
            volumeTotalCoupe += coupes[i1].getVolumeTotal();
        }
        Verre verre;
        for (int s = 0; s < vbarres.size(); s++) {
        try{
            verre = (Verre) vbarres.elementAt(s);

            System.out.println("dimensions verre "+verre.getNombre()+"*"+verre.getLongueur()+"*"+verre.getHauteur());
            volumeTotalVerre += verre.getVolumeTotal();
            }catch(Exception exp){exp.printStackTrace();}
        }
        volumeTotalVerreDisponible = volumeTotalVerre;
        volumeTotalACouper = volumeTotalCoupe;
        // Area of the first piece in sorted order.
        volumeMin = coupes[0].getVolume();
        // This early return skips calculePossibilites and leaves possibilites empty; calculeBesoin
        // then adds sheets and calls init again.
        if (volumeTotalVerre < volumeTotalCoupe) {
            findSolution = false;
            return;
        }
        for (int s = 0; s < vbarres.size(); s++) {
            verre = (Verre) vbarres.elementAt(s);
            // Each sheet computes its own counts for every piece, using the saw thickness.
            verre.calculePossibilites(coupes, epaisseurScie);
        }
        // One accumulator Coupe2D per piece index; only its nombre is used, as the stock-wide
        // count for that piece.
        for (int i = 0; i < coupes.length; i++) {
            possibilites.add(new Coupe2D());
        }

        for (int s = 0; s < vbarres.size(); s++) {
            Verre verre1 = (Verre) vbarres.get(s);
            for (int i = 0; i < coupes.length; i++) {
                Coupe2D temp = (Coupe2D) possibilites.get(i);
                // Two sheets able to hold 4 and 6 of piece i give possibilites[i] a nombre of 10.
                temp.setNombre(temp.getNombre() + verre1.getPossibilite(i));
            }
        }
    }

    double volumeMin;
    private double volumeTotalVerre;
    private double volumeTotalCoupe;
    private int posPlaqueTrouvee;
    static Runtime r = Runtime.getRuntime();
    private long dispmem;
    private long minMem = 5 * 1024 * 1024;
    private boolean findSolution;

    /**
     * Places pieces from the highest index of coupes down to 0, changing stock and counts as it
     * goes. For each piece it first looks for a sheet whose area is within chuteNegligeable of n
     * copies, and accepts it only if a layout of exactly n exists; otherwise choisirVerre picks
     * the best layout over the stock. A piece can take several steps across sheets, and the index
     * moves down only when its remaining count reaches zero.
     */
    public void calculePlanCoupe() throws Exception {
        print("calcule plan coupe "+id);
        long freemem = r.freeMemory();
        // Quantity mode: success depends only on stock quantity, so 5 demanded with 8 in stock
        // succeeds.
        if (qteDemandee>0){
            if (qteDemandee<=qteStock) findSolution=true;
            return;
        }
        
        if (coupes==null||coupes.length==0)  {
            if (debug) {
              print("pas de coupe ");
            }
          return;
          }
        if (debug) {
            print(vcoupes);
        }
        ResCoupe toCoupe=null;
        Verre temp=null;
        positionCoupeur = coupes.length - 1;
        while (positionCoupeur > -1) {
            Coupe2D c = coupes[positionCoupeur];
            // A piece with no area ends the loop as solved, and the pieces below it are not
            // visited.
            if (c.getVolume() <= 0) {
                this.findSolution = true;
                break;
            }

            freemem = r.freeMemory();
            // May block or replace the shared cache before the next search.
            freeMemory();

            if (c.getVolume() == 0) {
                this.findSolution = true;
                return;
            }
            // Stops early when the remaining piece area exceeds the sheet area still available,
            // since no layout can cover it.
            if (volumeTotalACouper > volumeTotalVerreDisponible) {
                this.findSolution = false;
                break;
            }
            int num =0;
            toCoupe = null;
            // Tries n = 1, 2 and so on: the first sheet in stock order at or after a probe of n
            // times the piece area qualifies only if its area exceeds that by at most
            // chuteNegligeable. A piece of 200,000 with n = 3 and a sheet of 600,050 leaves 50,
            // which passes with 100. The loop stops when no sheet is large enough.
            for (int nombreUnitesDansVerre=1 ;nombreUnitesDansVerre<=c.getNombreACouper();nombreUnitesDansVerre++)
            {
                double taille=
                        nombreUnitesDansVerre*c.getVolume();
                TreeSet lestock = rechercheVerre(taille);

                if (lestock.isEmpty()) {
                   break;
                }
                temp = (Verre) lestock.first();
                if ((temp.getVolume() - taille)<=chuteNegligeable){
                    toCoupe = choisirCoupe(temp, positionCoupeur,nombreUnitesDansVerre);
                    // Only a layout placing exactly n copies counts; a partial one is dropped and
                    // the next n is tried.
                    if (toCoupe!=null && toCoupe.getNombre()==nombreUnitesDansVerre)break;
                    else {
                        toCoupe=null;
                    }
                }
            }
            // Fallback: some sheet at least one piece in area must exist, and then the best layout
            // over the whole stock is chosen.
            if (toCoupe == null) {
                TreeSet lestock = rechercheVerre(c.getVolume());

                if (lestock.isEmpty()) {
                    this.findSolution = false;
                    break;
                }
                toCoupe = choisirVerre(lestock, positionCoupeur);
            }
            if (toCoupe==null) {
                this.findSolution = false;
                break;
            }
          System.out.println("coupe "+toCoupe.getNombre());

            // Consumes the sheet, returns its remnants to stock and lowers the counts and area
            // totals.
            couper(toCoupe);
          System.out.println("racouper "+c.getNombreACouper());

            // Only a fully cut piece moves the index; otherwise the next step places the same
            // piece again.
            if (c.getNombreACouper() <= 0) {
                positionCoupeur--;
            }
          System.out.println("newpos "+positionCoupeur);

        }
        // -1 means that every piece, from the last index down to 0, was placed.
        if (positionCoupeur == -1) {
            this.findSolution = true;
            if (debug) {
              print("fin calcule plan coupe "+id);
            }
          System.out.println("volume total à couper "+this.volumeTotalACouper);

        }
        // No area left to cut also counts as success, even when the loop ended earlier.
        if (volumeTotalACouper <= 0) {
          this.findSolution = true;
          if (debug) {
          print("fin calcule plan coupe "+id);
        }
      }

    }

    int getNombreVerres() {
        return verres.length;
    }
    /**
     * Probe reused by rechercheVerre; init replaces it with a fresh one.
     */
    Verre barreRecherche = new Verre( -1L);

    /**
     * The probe gets length taille and height 1, so its area equals taille. TreeSet.tailSet is
     * inclusive and returns a view backed by stock, so later stock changes show through the
     * returned set.
     */
    TreeSet rechercheVerre(double taille) throws Exception {
        barreRecherche.setLongueur(taille);

        barreRecherche.setHauteur(1);

        return (TreeSet) stock.tailSet(barreRecherche);
    }
    /**
     * Static, so setForceBrute changes the row search in possibilite1 for every instance; when
     * false the row count comes from optimalA.
     */
    static boolean forceBrute = false;


    /**
     * Shared results: nullResCoupe when nothing fits, and infiniResCoupe, built from infini
     * (200000) with its solution flag on, when a piece side is zero.
     */
    static ResCoupe nullResCoupe = new ResCoupe(0);
    static int infini=200000;
    static ResCoupe infiniResCoupe = new ResCoupe(infini);
    static{infiniResCoupe.enableSolution=true;}
    /**
     * Static memo of layout results keyed by normalised sheet and piece sizes and shared by every
     * instance; freeMemory and calculeBesoin replace it.
     */
    static Hashtable cachePossibilites = new Hashtable();
    /**
     * Counts calls to possibilite.
     */
    static int nbapp = 0;

    /**
     * Builds a grid of up to n pieces of l1 by h1 on an L by H sheet and checks that it keeps the
     * plan feasible. The grid leaves a right strip lr1 by hr1 and a bottom strip lr2 by hr2, and
     * vertical decides which strip spans the full sheet. The result is disabled if not one piece
     * fits, if the loss leaves too little area, or if, with sheet v replaced by its two strips,
     * some pending piece could no longer be supplied.
     */
    ResCoupe verifierPossibilite(double L, double H, double l1, double h1,
                                 int n, boolean vertical,Verre v,Coupe2D c,ResCoupe res)
    {

        // n11 pieces fit along L and n12 rows fit along H; either one at zero means not even one
        // piece fits.
        int n11 = (int) (L / l1);
        int n12 = (int) (H / h1);
        double perte=0;
        if (res==null) res= new ResCoupe(L,H,l1,h1,vertical);
        if (n11 == 0 || n12 == 0) {
            res.enableSolution=false;
            return res;
        }

        //n11 est le nombre de motifs horizontaux sur la longuer
        int nlignes = n / n11; //max horizontal nombres de lignes
        int nombre=0;
        // Fewer pieces than one full row make a single row of n pieces; otherwise the grid uses n
        // / n11 full rows and may place fewer than n. With L 3210, l1 500, H 2000 and h1 400, n11
        // = 6 and n12 = 5: n = 3 gives a 3 by 1 grid, and n = 10 gives 10 / 6 = 1 row of 6.
        if (nlignes == 0) {
            //place que sur une ligne
            n11 = n;
            n12 = 1;
        } else {
            if (nlignes * h1 <= H)
                n12 = nlignes;
        }
        // Leftover length and height beside the grid; for the 6 by 1 grid above, lr1 = 210 and hr2
        // = 1600.
        double lr1 = L - n11 * l1;
        double hr2 = H - n12 * h1;
        // A leftover narrower than longueurMinimaleUtilisable is widened by dropping one column,
        // and the height likewise by dropping one row. With a minimum of 500, lr1 = 210 becomes
        // 710 and n11 drops to 5; a single column or row is never dropped.
        if (lr1 > 0 && lr1< longueurMinimaleUtilisable &&n11>1) {
            n11 --;
            lr1+=l1;
        }
        if (hr2 > 0 && hr2< longueurMinimaleUtilisable&&n12>1) {
            n12 --;
            hr2+=h1;
        }
                double hr1; double lr2;

                // Vertical: the right strip spans the full height H and the bottom strip only the
                // grid width; otherwise the bottom strip spans L and the right strip only the grid
                // height.
                if (vertical) {
                    hr1 = H;
                    lr2 = n11 * l1;
                } else {
                    hr1 = n12 * h1;
                    lr2 = L;
                }
            // Strips still below the usable minimum count as loss by their area; lr1 = 310 beside
            // a 400-high grid in horizontal mode loses 124,000.
            if (lr1 > 0 && lr1< longueurMinimaleUtilisable) { //perte
                perte+=(lr1*hr1);}
                if (hr2 > 0&& hr2< longueurMinimaleUtilisable) {
                perte+=(lr2*hr2);
                    }

                // Sum of the perimeters of the strips whose sides are both positive, stored on the
                // result.
                double perimetre=0;
                //n12 est le nombre de notifs verticaux sur la largeur
                nombre =n11*n12;
                if (lr1>0 &&hr1>0)
                  perimetre += 2 * (lr1 + hr1);
                if (lr2>0 &&hr2>0)
                  perimetre += 2 * (lr2 + hr2);
                double possibilitesTotales=0;
                 res.perimetreReste=perimetre;
                 res.perte=perte;
                 res.setNLines(n12);
                 res.setNombre(nombre);
                 res.setNombreDirect(nombre);
                 // Rejects the layout when the area still available, less this loss, cannot cover
                 // the area left to cut.
                 if ((volumeTotalVerreDisponible-perte)<volumeTotalACouper)
                 {
                   res.enableSolution=false;
                 }
                 else
                 {
                   res.enableSolution=true;
                   // For each pending piece i, the stock-wide count is recomputed as if sheet v
                   // were replaced by its two strips: the total, minus v's count divided by its
                   // copies, plus what the strips hold. A total of 10, with v holding 6 over 2
                   // copies and strips holding 1, gives 10 - 3 + 1 = 8. Another piece falling
                   // below its remaining quantity disables the layout, while the current piece c
                   // may add the pieces this grid places.
                   for (int i=0;i<=positionCoupeur;i++){
                     nombre = possibilite(lr1, hr1, coupes[i].getLongueur(), coupes[ i]. getHauteur(), true).getNombre()+
                     possibilite(lr2, hr2, coupes[ i]. getLongueur(), coupes[ i]. getHauteur(), true).getNombre();

                     Coupe2D temp = (Coupe2D)this.possibilites.get(i);
                     int nombre1= temp.getNombre()-v.getPossibilite(i)/v.getNombre()+nombre;
                     possibilitesTotales+=nombre1;
                     if (nombre1 <coupes[i].getNombreACouper()){
                       if (c!=coupes[i]){
                         res.enableSolution=false;
                         break;
                       }
                       else
                       if (nombre1 +res.getNombre() <coupes[i].getNombreACouper()){
                         res.enableSolution=false;
                         break;
                       }
                     }
                   }
                 }
                 // Sum of those counts over the pending pieces; strip sizes are stored only for an
                 // enabled layout.
                 res.possibilites=possibilitesTotales;
                 if (res.enableSolution){
                   res.lr1=lr1;
                   res.hr1=hr1;
                   res.lr2=lr2;
                   res.hr2=hr2;
                 }
               return res;

    }



    /**
     * Asks for as many of the piece as the sheet's precomputed direct count allows, capped by the
     * quantity still to cut, so direct 8 with 5 left asks for 5. A precomputed result holding none
     * gives null.
     */
    ResCoupe choisirCoupe(Verre b, int posCoupe) {
        ResCoupe rc=b.getResPossibilite(posCoupe);
        if (rc.getNombre()==0) return null;
        Coupe2D c = coupes[posCoupe];
        int acouper=0;
        if (c.getNombreACouper()>rc.getNombreDirect()){
          acouper=rc.getNombreDirect();
        }
        else {
          acouper=c.getNombreACouper();
        }
        return choisirCoupe(b,posCoupe,acouper);
    }


    /**
     * Tries eight layouts for n pieces: the sheet in both orientations, the piece in both
     * orientations, and each strip direction. An enabled layout replaces the best so far only when
     * compareTo ranks the best lower, so on a tie the earlier layout stays. The winner records the
     * sheet and the piece; null means no layout was enabled.
     */
    ResCoupe choisirCoupe(Verre b, int posCoupe,int n) {
        double L = b.getLongueur();
        double H = b.getHauteur();

        Coupe2D c = coupes[posCoupe];
        double l1 = c.getLongueur();
        double h1 = c.getHauteur();
        ResCoupe resOpti = null, res1;
            res1=verifierPossibilite(L, H, l1, h1,n,true,b,c,null);
            if (res1.enableSolution){
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(L, H, l1, h1, n,false,b,c,null);
            if (res1.enableSolution){
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(L, H, h1, l1, n,false,b,c,null);
            if (res1.enableSolution) {
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(L, H, h1, l1, n,true,b,c,null);
            if (res1.enableSolution) {
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }

            res1=verifierPossibilite(H, L, l1, h1, n,true,b,c,null);
            if (res1.enableSolution) {
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(H, L, l1, h1, n, false,b,c,null);
            if (res1.enableSolution){
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(H, L, h1, l1, n,false,b,c,null);
            if (res1.enableSolution) {
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }
            res1=verifierPossibilite(H, L, h1, l1, n,true,b,c,null);
            if (res1.enableSolution) {
                if (resOpti == null) {
                    resOpti = res1;
                } else {
                    if (resOpti.compareTo(res1) < 0)
                        resOpti = res1;
                }
            }




        if (resOpti != null) {
            resOpti.verre = b;
            resOpti.coupe = c;
        }
        return resOpti;

    }

    /**
     * Counts how many l1 by h1 pieces fit on an L by H sheet. Without all, it returns only the
     * larger plain-grid count of the two piece orientations. With all, it takes a block of rows
     * chosen by optimalA, then tries splitting the rest into two strips in each direction and
     * counts them through possibilite; the same is done for the block of rotated pieces. The best
     * split is recorded as two children with its direct count and row number.
     */
    static ResCoupe possibilite1(double L, double H, double l1, double h1,
                                 boolean all) {

                int n11 = (int) (L / l1);
                int n12 = (int) (H / h1);
                int N = n11 * n12;
                int n21 = (int) (L / h1);
                int n22 = (int) (H / l1);
                int N1 = n21 * n22;
                // Best plain grid: 1000 by 600 with 300 by 200 pieces gives 3 by 3 = 9 upright
                // against 5 by 2 = 10 rotated, so 10.
                int maxnn1 = N >= N1 ? N : N1;

                if (maxnn1 == 0) {
                    return nullResCoupe;
                }
                ResCoupe res = new ResCoupe(L, H, l1, h1, true);

                // Quick bound used when all is false, with no recursion and no layout detail.
                if (!all) {
                    return new ResCoupe(maxnn1);
                }

                double rl = L - n11 * l1;
                double rh = H - n12 * h1;
                int posb = 0;
                int posa = 0;
                int posc = 0;

                ResCoupe[] option = new ResCoupe[2];

                int optn12 = -1;
                ResCoupe resa, resa1, resb, resb1;
                // Runs only when the upright grid fits; when only the rotated grid fits the method
                // returns nullResCoupe, and possibilite also calls it with the sheet turned, where
                // that grid is upright.
                if (n11 > 0 && n12 > 0) {
                    int fin;
                    int debut;
                    // optimalA picks how many h1-high rows leave the least height unused after the
                    // rest is filled with l1-high rows; the loop then runs for that single value.
                    if (!forceBrute) {
                    optn12 = optimalA(h1, l1, H);
                    fin = optn12;
                    debut = optn12;
                    } else {
                      debut=1;
                      fin = n12;
                    }

                    if (optn12 > 0)

                    for (optn12 = debut; optn12 <= fin; optn12++) {
                        // rh is the height left below optn12 rows, and No pieces sit in that
                        // block. Split a cuts off the right strip rl by H first, split b the
                        // bottom strip L by rh first, and each is kept when its total beats the
                        // current result.
                        rh = H - optn12 * h1;

                        int No = n11 * optn12;
                        resa = possibilite(rl, H, l1, h1, all);
                        resa1 = possibilite(L - rl, rh, l1, h1, all);

                        resb = possibilite(L, rh, l1, h1, all);
                        resb1 = possibilite(rl, H - rh, l1, h1, all);

                        if (resa.getNombre() + resa1.getNombre() + No > res.getNombre()) {
                            res.setFils1(resa);
                            res.setFils2(resa1);
                            res.setNombreDirect(No);
                            res.setNLines(optn12);
                            res.vertical = true;
                        }
                        if (resb.getNombre() + resb1.getNombre() + No > res.getNombre()) {
                            res.setFils1(resb);
                            res.setFils2(resb1);
                            res.setNombreDirect(No);
                            res.setNLines(optn12);
                            res.vertical =false;
                        }
                    }

                    // The same two splits for the rotated block, n21 across by n22 rows, using the
                    // whole rotated grid instead of an optimised row count.
                    rl = L - n21 * h1;
                    rh = H - n22 * l1;
                    posb = 0;
                    posa = 0;
                    if (n22 > 0 && n21 > 0) {
                        resa = possibilite(rl, H, l1, h1, all);
                        resa1 = possibilite(L - rl, rh, l1, h1, all);

                        resb = possibilite(L, rh, l1, h1, all);
                        resb1 = possibilite(rl, H - rh, l1, h1, all);
                        if (resa.getNombre() + resa1.getNombre() + N1 > res.getNombre()) {
                            res.setFils1(resa);
                            res.setFils2(resa1);
                            res.setNombreDirect(N1);
                            res.setNLines(n22);
                            res.vertical = true;
                        }

                        if (resb.getNombre() + resb1.getNombre() + N1 > res.getNombre()) {
                            res.setFils1(resb);
                            res.setFils2(resb1);
                            res.setNombreDirect(N1);
                            res.setNLines(n22);
                            res.vertical = false;
                        }
                    }

                    return res;
                }
                return nullResCoupe;

    }

    /**
     * Memoised entry point for layout counts. Zero sheet sides give nullResCoupe, a zero piece
     * side gives infiniResCoupe, and a sheet side below the static longueurMinimaleUtilisable
     * makes the sheet unusable. Otherwise it evaluates the sheet in both orientations, keeps the
     * better by compare2To (the turned one on a tie) and caches it.
     */
    static ResCoupe possibilite(double L, double H, double l1, double h1,
                                boolean all) {
        nbapp++;

        if (L == 0 || H == 0)return nullResCoupe;
        if (l1 == 0 || h1 == 0) return infiniResCoupe;
        if (L<longueurMinimaleUtilisable || H<longueurMinimaleUtilisable ) return nullResCoupe;
        // The key puts the larger sheet side first, then the larger piece side, then the flag, so
        // turned sheets and turned pieces share one entry; sheet 600 by 1000 with piece 200 by 300
        // and all true gives 1000.0*600.0*300.0*200.0true.
        StringBuffer bf=new StringBuffer();
        if (H>L) bf.append(H).append("*").append(L);
        else bf.append(L).append("*").append(H);
        if (l1>h1) bf.append("*").append(l1).append("*").append(h1);
        else bf.append("*").append(h1).append("*").append(l1);
        bf.append(all);
        String cache = bf.toString();
        ResCoupe d = (ResCoupe) cachePossibilites.get(cache);
        ResCoupe res = (ResCoupe) cachePossibilites.get(cache);
        if (res==null){
            ResCoupe res1=possibilite1(L,H,l1,h1,all);
            ResCoupe res2=possibilite1(H,L,l1,h1,all);
            res= res1.compare2To(res2)>0?res1:res2;
            cachePossibilites.put(cache, res);
            // A cache replaced here loses this entry as well; the returned result stays usable.
            freeMemory();
        }
        return res;

    }
    //a=max. pour h1
    static int optimalA(double c1,double c2,double objectif){
      if (c2==0) return (int)(objectif/c1);
      double reste=objectif;
      int aopt=0;
      int max=(int)(objectif/c1);
      for (int a=1;a<=max;a++){
        int b=(int)((objectif-c1*a)/c2);
        double treste= objectif-(c1*a)-(c2*b);
        if (treste<=reste){
          reste=treste;
          aopt=a;
        }
      }
      return aopt;
    }

    //a=max. pour h1
    static int ancienOptimalA(double c1,double c2,double objectif){
      if (c2==0) return (int)(objectif/c1);
      double reste=objectif;
      int aopt=0;
      int max=(int)(objectif/c1);
      for (int a=0;a<=max;a++){
        int b=(int)((objectif-c1*a)/c2);
        double treste= objectif-(c1*a)-(c2*b);
        if (treste<=reste){
          reste=treste;
          aopt=a;
        }
      }
      return aopt;
    }

    /**
     * Subtracts sheet b's counts from the stock-wide totals of pending pieces 0 to
     * positionCoupeur, the only indices verifierPossibilite reads; with leave true the sheet also
     * leaves stock.
     */
    void removeStock(Verre b,boolean leave){
      for (int i = 0; i <= positionCoupeur; i++) {
          Coupe2D temp = (Coupe2D) possibilites.elementAt(i);
          int nombre1 = temp.getNombre() - b.getPossibilite(i);

          temp.setNombre(nombre1);
      }
      if (leave) this.stock.remove(b);
    }
    /**
     * Inverse of removeStock for a remnant: adds its counts for the pending pieces and inserts it
     * into stock at its comparator position.
     */
    void addStock(Verre b){
      Vector poss=new Vector();
      for (      int i            = 0; i <= positionCoupeur; i++) {

              int nombre = b.getPossibilite(i);
              Coupe2D temp = (Coupe2D)
                             possibilites.elementAt(i);
              int nombre1 = temp.getNombre() + nombre;

              temp.setNombre(nombre1);

    }
stock.add(b);
}

    /**
     * Applies a chosen layout: the piece's remaining quantity drops by the placed count. A sheet
     * entry with several copies stays in stock and the Verre returned by getVerre is cut instead,
     * while a single sheet is removed. The cut sheet's area leaves the available total, its
     * children return to stock with their area, and the layout's loss and placed area are
     * subtracted, so 6 pieces of 500 by 400 take 1,200,000 from volumeTotalACouper.
     */
    private void couper(ResCoupe toCoupe) {
       if (verresCoupes==null)verresCoupes=new Vector();
       Verre bar=toCoupe.verre;

       Coupe2D c= toCoupe.coupe;
       c.setNombreACouper(c.getNombreACouper()- toCoupe.getNombre());
       if (bar.getNombre()>1){

         bar= bar.getVerre(this.epaisseurScie);
         removeStock(bar,false);
       }
       else{
         removeStock(bar,true);

       }

        this.volumeTotalVerreDisponible -= bar.getVolume();
       //creer les nouveaux verres issus de la coupe et les remettre en stock

        this.verresCoupes.add(bar);

        // The children are read after addCoupe and may be null.
        bar.addCoupe(toCoupe,epaisseurScie);
        Verre[] verres = bar.getChildren();
        if (verres != null) {
            for (int i = 0; i < verres.length; i++) {
                addStock(verres[i]);
                volumeTotalVerreDisponible += verres[i].getVolume();
            }
        }

        // Placed area uses the layout's own piece sides, so a rotated layout gives the same area.
        double volCoupe=toCoupe.getNombre()*toCoupe.l1*toCoupe.h1;
        volumeTotalVerreDisponible -= toCoupe.perte;

        volumeTotalACouper -=volCoupe;


    }



    /**
     * Walks all of stock in comparator order, scoring each sheet with choisirCoupe and keeping the
     * result that compareTo ranks higher. It stops as soon as the best so far has no loss; null
     * means that no sheet had an enabled layout.
     */
    private ResCoupe choisirVerre(TreeSet verresACouper, int position) {
        Iterator it = stock.iterator();
        ResCoupe candidate2 =null,candidate=null;
        while (it.hasNext()) {
            Verre bar = (Verre) it.next();
            candidate2 = choisirCoupe(bar, position);
            // Until a non-null result appears, candidate takes each new result, null included.
            if (candidate==null){
              candidate=candidate2;
            }
            if (candidate2==null) continue;
            if (candidate.compareTo(candidate2)<0) candidate=candidate2;
            if (candidate!=null && candidate.perte<=0) return candidate;

        }
        return candidate;

    }



    /**
     * Returns early only when the best loss is exactly zero.
     */
    private ResCoupe choisirVerreBuguee(TreeSet verresACouper, int position) {
        Iterator it = stock.iterator();
        ResCoupe candidate2 =null,candidate=null;
        while (it.hasNext()) {
            Verre bar = (Verre) it.next();
            candidate2 = choisirCoupe(bar, position);
            if (candidate==null){
              candidate=candidate2;
            }
            else
            if (candidate.compareTo(candidate2)<0) candidate=candidate2;
            if (candidate!=null && candidate.perte==0) return candidate;


        }
        return candidate;

    }




    /**
     * Replaces the piece array; when vcoupes already holds pieces, init writes them over this
     * array.
     */
    @Override
    public void setCoupes(Coupe2D[] newCoupes) {
        coupes = newCoupes;
    }

    @Override
    public Coupe2D[] getCoupes() {
        return coupes;
    }

    public void setVerres(Verre[] newVerres) {
        verres = newVerres;
    }

    public Verre[] getVerres() {
        return verres;
    }

    /**
     * Area margin used in calculePlanCoupe: a sheet exceeding the area of n pieces by at most this
     * is tried for an exact n-piece layout.
     */
    public void setChuteNegligeable(double newChuteNegligeable) {
        chuteNegligeable = newChuteNegligeable;
    }

    public double getChuteNegligeable() {
        return chuteNegligeable;
    }

    public void setvolumeTotalVerreDisponible(double
                                              newvolumeTotalVerreDisponible) {
        volumeTotalVerreDisponible = newvolumeTotalVerreDisponible;
    }

    public double getvolumeTotalVerreDisponible() {
        return volumeTotalVerreDisponible;
    }

    public void setvolumeTotalACouper(double newvolumeTotalACouper) {
        volumeTotalACouper = newvolumeTotalACouper;
    }

    public double getvolumeTotalACouper() {
        return volumeTotalACouper;
    }



    /**
     * Sets the static minimum shared by every instance and by the static possibilite; shorter
     * leftover strips count as loss, and smaller sheets as unusable.
     */
    public void setLongueurMinimaleUtilisable(double newvolumeMinimaleUtilisable) {
        longueurMinimaleUtilisable = newvolumeMinimaleUtilisable;
    }

    public double getLongueurMinimaleUtilisable() {
        return longueurMinimaleUtilisable;
    }

    Vector verresCoupes;
    private Verre choix;
    private int nombreACouper;
    private Verre[] verres;
    private double chuteNegligeable;
    private double volumeTotalVerreDisponible;
    private double volumeTotalACouper;
    private static double longueurMinimaleUtilisable;
    private boolean controlevolumeMin = false;
    private String id;
    private double longueurUnite;
    private double epaisseurScie;
    private Hashtable scoupes;
    private double virtualStockNumber;
    private double qteDemandee;
    private static double minimalWorkingMemory = 23000000;
    private static int maxiTailleCache = 100000;
    private static int minimalCacheSize = 80000;

    private int nombreVerreCoupes;
    private double perte;

    @Override
    public void setId(String newId) {
        id = newId;
    }

    @Override
    public String getId() {
        return id;
    }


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
        qteDemandee = newQteDemandee;
    }

    public double getQteDemandee() {
        return qteDemandee;
    }

    public void setControlevolumeMin(boolean newControlevolumeMin) {
        controlevolumeMin = newControlevolumeMin;
    }

    public boolean isControlevolumeMin() {
        return controlevolumeMin;
    }

    public void setEpaisseurScie(double newEpaisseurScie) {
        epaisseurScie = newEpaisseurScie;
    }

    public double getEpaisseurScie() {
        return epaisseurScie;
    }

    public void setScoupes(Hashtable newScoupes) {
        scoupes = newScoupes;
    }

    public Hashtable getScoupes() {
        return scoupes;
    }


  public double getHauteurUnite() {
    return hauteurUnite;
  }

  public void setHauteurUnite(double hauteurUnite) {
    this.hauteurUnite = hauteurUnite;
  }



  public boolean isForceBrute() {
    return forceBrute;
  }

  /**
   * Writes the static flag, so the change applies to every instance.
   */
  public void setForceBrute(boolean forceBrute) {
    Coupeur2D.forceBrute = forceBrute;
  }

  /**
   * Threshold in bytes compared with Runtime.freeMemory in freeMemory; static, like
   * maxiTailleCache and minimalCacheSize.
   */
  public void setMinimalWorkingMemory(double newMinimalWorkingMemory) {
    minimalWorkingMemory = newMinimalWorkingMemory;
  }

  public double getMinimalWorkingMemory() {
    return minimalWorkingMemory;
  }

  public void setMaxiTailleCache(int newMaxiTailleCache) {
    maxiTailleCache = newMaxiTailleCache;
  }

  public int getMaxiTailleCache() {
    return maxiTailleCache;
  }

  public void setMinimalCacheSize(int newMinimalCacheSize) {
    minimalCacheSize = newMinimalCacheSize;
  }

  public void setNombreVerreCoupes(int nombreVerreCoupes) {
    this.nombreVerreCoupes = nombreVerreCoupes;
  }

  public void setPerte(double perte) {
    this.perte = perte;
  }

  public int getMinimalCacheSize() {
    return minimalCacheSize;
  }

  public int getNombreVerreCoupes() {
    return nombreVerreCoupes;
  }

  public double getPerte() {
    return perte;
  }

  /**
   * Prints the outcome, then the plan and drawing of each cut sheet that has no parent.
   */
  void printSolution(){
      if (this.findSolution)
          System.out.println("solution trouvée ");
      else
          System.out.println("solution non trouvée ");

      Verre b;
      for (int i=0;i<verresCoupes.size();i++){
        b=(Verre)verresCoupes.get(i);
        if (b.parent==null){

          b.printPlanCoupe();
          b.paint();
          }
      }
  }

  /**
   * Summarises the last plan from the top-level sheets in verresCoupes: j counts them, k counts
   * the virtual ones, and their losses are summed. laperte is an int, so the running sum is
   * truncated after each addition, 1234.7 becoming 1234. The loss is also printed as a share of
   * one unit sheet.
   */
  void finalizeCoupe(){
    int j=0;
    int k=0;
    int laperte=0;
    Verre b;
    for (int i=0;i<verresCoupes.size();i++){
      b=(Verre)verresCoupes.get(i);
      if (b.parent==null){
        j++;
        if (b.isVirtual()) k++;
        laperte+=b.getPerte(this.longueurMinimaleUtilisable);
      }
    }
    // Replaces the count accumulated in calculeBesoin with the number of virtual sheets actually
    // cut.
    virtualStockNumber=k;
        nombreVerreCoupes=j;
    setPerte(laperte);
    System.out.println(" nombre de barres coupées reel/virtuel "+j+"/"+k);

    System.out.println(" perte residu "+(laperte/getVolumeUnite()));
  }


  /**
   * Runs a full calculeBesoin from text, with pieces and stock given as comma-separated count *
   * length * height triples, so "2 * 500 * 400" is two 500 by 400 pieces. The count is read with
   * Integer.parseInt and must be an integer. The unit sheet of 3210 by 2000, the minimum usable
   * length of 500 and the negligible waste of 100 are fixed.
   */
  static void testCoupe(String couper,String stock)
    throws Exception
    {

        StringTokenizer st=new StringTokenizer(couper,",");
        Coupe2D[] coupes=new Coupe2D[st.countTokens()];
        int i=0;
        while (st.hasMoreTokens()){
            StringTokenizer st2=new StringTokenizer(st.nextToken(),"*");
            int longueur=Integer.parseInt(st2.nextToken().trim());
            coupes[i++]=new Coupe2D(Double.valueOf(st2.nextToken().trim()).
                                             doubleValue(),Double.valueOf(st2.nextToken().trim()).
                                                         doubleValue(),longueur);
            }

          st=new StringTokenizer(stock,",");
            Vector vstock=new Vector();
            i=0;
            while (st.hasMoreTokens()){
                StringTokenizer st2=new StringTokenizer(st.nextToken(),"*");
                int longueur=Integer.parseInt(st2.nextToken().trim());
                vstock.add(new Verre(Double.valueOf(st2.nextToken().trim()).
                                                doubleValue(),Double.valueOf(st2.nextToken().trim()).
                                                    doubleValue(),longueur));

                }


        Coupeur2D c=new Coupeur2D(coupes,vstock);
        c.setLongueurUnite(3210);
        c.setHauteurUnite(2000);

        c.setLongueurMinimaleUtilisable(500);
        c.setChuteNegligeable(100);

        c.calculeBesoin();
        c.printSolution();
    }
  /**
   * Same as the other testCoupe with the unit sheet size given; the minimum usable length ends at
   * 0 because the second setter call wins, and that static value stays for later runs.
   */
  static void  testCoupe(String couper,String stock,double lu,double hu)
    throws Exception
    {

        StringTokenizer st=new StringTokenizer(couper,",");
        Coupe2D[] coupes=new Coupe2D[st.countTokens()];
        int i=0;
        while (st.hasMoreTokens()){
            StringTokenizer st2=new StringTokenizer(st.nextToken(),"*");
            int longueur=Integer.parseInt(st2.nextToken().trim());
            coupes[i++]=new Coupe2D(Double.valueOf(st2.nextToken().trim()).
                                             doubleValue(),Double.valueOf(st2.nextToken().trim()).
                                                         doubleValue(),longueur);
            }

          st=new StringTokenizer(stock,",");
            Vector vstock=new Vector();
            i=0;
            while (st.hasMoreTokens()){
                StringTokenizer st2=new StringTokenizer(st.nextToken(),"*");
                int longueur=Integer.parseInt(st2.nextToken().trim());
                vstock.add(new Verre(Double.valueOf(st2.nextToken().trim()).
                                                doubleValue(),Double.valueOf(st2.nextToken().trim()).
                                                    doubleValue(),longueur));

                }


        Coupeur2D c=new Coupeur2D(coupes,vstock);
        c.setLongueurUnite(lu);
        c.setHauteurUnite(hu);

        c.setLongueurMinimaleUtilisable(500);
        c.setChuteNegligeable(100);
        c.setLongueurMinimaleUtilisable(0);
        c.setChuteNegligeable(100);


        c.calculeBesoin();
        c.printSolution();
    }
    /**
     * Fixed scenarios that call calculePlanCoupe directly, so no virtual sheets are added and only
     * the given stock is used. The first needs 12 pieces of 2 by 3 from a 5 by 6 and a 7 by 6
     * sheet; the second needs 29 pieces of 5 by 7 from one 35 by 29 sheet, whose area equals
     * theirs.
     */
    static void testCoupe() throws Exception{
        Coupe2D[] coupes=new Coupe2D[1];
        Vector stock=new Vector();
        coupes[0]= new Coupe2D(2,3,12);
        stock.add(new Verre(5,6,1));
        stock.add(new Verre(7,6,1));

        Coupeur2D c=new Coupeur2D(coupes,stock);
        c.calculePlanCoupe();
        c.printSolution();


        coupes=new Coupe2D[1];
        stock=new Vector();
        coupes[0]= new Coupe2D(5,7,29);
        stock.add(new Verre(35,29,1));

        c=new Coupeur2D(coupes,stock);
        c.calculePlanCoupe();
        c.printSolution();

        // Waits 20 seconds, then ends the process with status 0.
        Thread.sleep(20000);

        System.exit(0);
        coupes=new Coupe2D[2];
        stock=new Vector();
        coupes[0]= new Coupe2D(2,3,5);
        coupes[1]= new Coupe2D(3,2,7);
        stock.add(new Verre(5,6,1));
        stock.add(new Verre(7,6,1));

        c=new Coupeur2D(coupes,stock);
        c.calculePlanCoupe();
        c.printSolution();

    }

    /**
     * Runs only the fixed scenarios of testCoupe(); the strings use the count * length * height
     * format read by testCoupe(String, String).
     */
    public static void main(String[] args) throws Exception {

      String
          coupes =
          "2 * 226.5 * 556.0,  2 * 226.5 * 556.0,  2 * 231.5 * 596.0,  10 * 281.5 * 576.0,  10 * 296.5 * 596.0,  2 * 326.5 * 556.0,10 * 326.5 * 576.0,  10 * 336.5 * 576.0,  10 * 321.5 * 606.0,  10 * 371.5 * 546.0,  20 * 441.5 * 526.0,  10 * 416.5 * 566.0,10 * 256.5 * 956.0,  10 * 411.5 * 776.0,  10 * 416.5 * 936.0,  10 * 406.5 * 966.0,  10 * 396.5 * 1016.0,  10 * 396.5 * 1016.0,2 * 781.5 * 526.0,  20 * 416.5 * 996.0,  3 * 771.666667 * 550.0,  2 * 461.5 * 936.0,  10 * 481.5 * 996.0,  10 * 496.5 * 976.0,3 * 838.333333 * 580.0,  4 * 526.5 * 926.0,  2 * 496.5 * 986.0,  10 * 471.5 * 1056.0,  4 * 521.5 * 976.0,  4 * 546.5 * 936.0,3 * 635.0 * 815.0,  1 * 665.0 * 815.0,  10 * 551.5 * 996.0,  1 * 685.0 * 815.0,  3 * 731.666667 * 780.0,  1 * 705.0 * 815.0,10 * 436.5 * 1326.0,  10 * 576.5 * 1006.0,  10 * 561.5 * 1046.0,  1 * 705.0 * 837.0,  2 * 745.0 * 815.0,  3 * 635.0 * 967.0, 2 * 755.0 * 815.0,  1 * 775.0 * 815.0,  1 * 775.0 * 815.0,  1 * 665.0 * 997.0,  1 * 835.0 * 815.0,  1 * 835.0 * 815.0, 20 * 751.5 * 906.0,  1 * 685.0 * 997.0,  10 * 676.5 * 1016.0,  10 * 661.5 * 1056.0,  4 * 906.5 * 796.0,  2 * 745.0 * 997.0,10 * 561.5 * 1326.0,  4 * 765.0 * 980.0,  10 * 981.5 * 766.0,  2 * 755.0 * 997.0,  2 * 951.5 * 796.0,  10 * 976.5 * 776.0,3 * 778.333333 * 980.0,  3 * 781.666667 * 980.0,  1 * 775.0 * 997.0,  1 * 775.0 * 997.0,  3 * 801.666667 * 1000.0,  4 * 862.5 * 950.0,1 * 835.0 * 997.0,  1 * 835.0 * 997.0,  1 * 1045.0 * 815.0,  1 * 1065.0 * 815.0,  1 * 1075.0 * 815.0,  2 * 926.5 * 956.0,4 * 967.5 * 930.0,  10 * 936.5 * 966.0,  10 * 976.5 * 946.0,  10 * 971.5 * 956.0,  2 * 956.5 * 976.0,  10 * 946.5 * 996.0,10 * 961.5 * 986.0,  10 * 561.5 * 1696.0,  10 * 986.5 * 966.0,  10 * 981.5 * 976.0,  10 * 951.5 * 1016.0,  3 * 785.0 * 1240.0,20 * 981.5 * 1006.0,  20 * 981.5 * 1006.0,  4 * 1077.5 * 930.0,  10 * 1011.5 * 996.0,  1 * 1045.0 * 967.0,  4 * 1042.5 * 980.0,4 * 1100.0 * 930.0,  4 * 1035.0 * 990.0,  4 * 1035.0 * 990.0,  2 * 1265.0 * 815.0,  4 * 1115.0 * 930.0,  4 * 1115.0 * 930.0,4 * 1115.0 * 930.0,  10 * 1081.5 * 966.0,  4 * 1102.5 * 950.0,  1 * 1065.0 * 997.0,  3 * 988.333333 * 1080.0,  3 * 998.333333 * 1070.0,1 * 1075.0 * 997.0,  4 * 1107.5 * 970.0,  4 * 1100.0 * 980.0,  4 * 1110.0 * 980.0,  4 * 1112.5 * 980.0,  4 * 817.5 * 1370.0,2 * 1375.0 * 815.0,  4 * 931.5 * 1211.0,  30 * 831.5 * 1366.0,  10 * 931.5 * 1316.0,  2 * 1265.0 * 997.0,  4 * 947.5 * 1370.0,4 * 927.5 * 1450.0,  2 * 1375.0 * 997.0,  4 * 952.5 * 1450.0,  2 * 1725.0 * 815.0,  3 * 1045.0 * 1450.0,  10 * 1076.5 * 1426.0,10 * 1101.5 * 1426.0,  4 * 1097.5 * 1450.0,  4 * 1105.0 * 1450.0,  4 * 1110.0 * 1450.0,  2 * 1725.0 * 997.0";
      String
          coupes2 =
          "2 * 0.0 * 0.0,  2 * 0.0 * 820.0,  2 * 226.5 * 556.0,  2 * 226.5 * 556.0,  2 * 231.5 * 596.0,  10 * 281.5 * 576.0,10 * 296.5 * 596.0,  2 * 326.5 * 556.0,  10 * 326.5 * 576.0,  10 * 336.5 * 576.0,  10 * 321.5 * 606.0, 10 * 371.5 * 546.0,1 * 595.0 * 385.0,  20 * 441.5 * 526.0,  10 * 416.5 * 566.0,  10 * 256.5 * 956.0,  1 * 275.0 * 1045.0,10 * 411.5 * 776.0,  10 * 416.5 * 936.0,  10 * 406.5 * 966.0,  10 * 396.5 * 1016.0,  10 * 396.5 * 1016.0,2 * 781.5 * 526.0,  20 * 416.5 * 996.0,  3 * 771.666667 * 550.0,  2 * 461.5 * 936.0,  10 * 481.5 * 996.0,10 * 496.5 * 976.0,  3 * 838.333333 * 580.0,  4 * 526.5 * 926.0,  2 * 496.5 * 986.0,  2 * 600.0 * 820.0, 10 * 471.5 * 1056.0,  4 * 521.5 * 976.0,  4 * 546.5 * 936.0,  3 * 635.0 * 815.0,  1 * 665.0 * 815.0,  10 * 551.5 * 996.0,1 * 685.0 * 815.0,  3 * 731.666667 * 780.0,  1 * 705.0 * 815.0,  10 * 436.5 * 1326.0,  10 * 576.5 * 1006.0,  10 * 561.5 * 1046.0,  1 * 705.0 * 837.0,  2 * 745.0 * 815.0,  2 * 600.0 * 1015.0,  3 * 635.0 * 967.0,  2 * 755.0 * 815.0,1 * 775.0 * 815.0,  1 * 775.0 * 815.0,  1 * 665.0 * 997.0,  1 * 835.0 * 815.0,  1 * 835.0 * 815.0,  20 * 751.5 * 906.0,1 * 685.0 * 997.0,  10 * 676.5 * 1016.0,  10 * 661.5 * 1056.0,  4 * 906.5 * 796.0,  2 * 745.0 * 997.0, 10 * 561.5 * 1326.0,  4 * 765.0 * 980.0,  10 * 981.5 * 766.0,  2 * 755.0 * 997.0,  2 * 951.5 * 796.0,  10 * 976.5 * 776.0,3 * 778.333333 * 980.0,  3 * 781.666667 * 980.0,  1 * 775.0 * 997.0,  1 * 775.0 * 997.0,  3 * 801.666667 * 1000.0,4 * 862.5 * 950.0,  1 * 835.0 * 997.0,  1 * 835.0 * 997.0,  1 * 1045.0 * 815.0,  1 * 1065.0 * 815.0,  1 * 1075.0 * 815.0,2 * 926.5 * 956.0,  4 * 967.5 * 930.0,  10 * 936.5 * 966.0,  10 * 976.5 * 946.0,  10 * 971.5 * 956.0,  2 * 956.5 * 976.0,10 * 946.5 * 996.0,  10 * 961.5 * 986.0,  10 * 561.5 * 1696.0,  10 * 986.5 * 966.0,  10 * 981.5 * 976.0,10 * 951.5 * 1016.0,  3 * 785.0 * 1240.0,  20 * 981.5 * 1006.0,  20 * 981.5 * 1006.0,  4 * 1077.5 * 930.0,10 * 1011.5 * 996.0,  1 * 1045.0 * 967.0,  4 * 1042.5 * 980.0,  4 * 1100.0 * 930.0,  4 * 1035.0 * 990.0,4 * 1035.0 * 990.0,  2 * 1265.0 * 815.0,  4 * 1115.0 * 930.0,  4 * 1115.0 * 930.0,  4 * 1115.0 * 930.0,10 * 1081.5 * 966.0,  4 * 1102.5 * 950.0,  1 * 1065.0 * 997.0,  3 * 988.333333 * 1080.0,  3 * 998.333333 * 1070.0,1 * 1075.0 * 997.0,  4 * 1107.5 * 970.0,  4 * 1100.0 * 980.0,  4 * 1110.0 * 980.0,  4 * 1112.5 * 980.0,4 * 817.5 * 1370.0,  2 * 1375.0 * 815.0,  4 * 931.5 * 1211.0,  30 * 831.5 * 1366.0,  10 * 931.5 * 1316.0,2 * 1265.0 * 997.0,  4 * 947.5 * 1370.0,  4 * 927.5 * 1450.0,  2 * 1375.0 * 997.0,  4 * 952.5 * 1450.0,2 * 1725.0 * 815.0,  3 * 1045.0 * 1450.0,  10 * 1076.5 * 1426.0,  10 * 1101.5 * 1426.0,  4 * 1097.5 * 1450.0,4 * 1105.0 * 1450.0,  4 * 1110.0 * 1450.0,  2 * 1725.0 * 997.0,  2 * 2105.0 * 820.0,  2 * 2125.0 * 820.0,2 * 2135.0 * 820.0,  2 * 2150.0 * 820.0,  2 * 2160.0 * 820.0,  2 * 2210.0 * 820.0,  2 * 2105.0 * 965.0,2 * 2125.0 * 965.0,  2 * 2135.0 * 965.0,  2 * 2150.0 * 965.0,  2 * 2160.0 * 965.0,  2 * 2210.0 * 965.0";
      String
          coupes3 =
          "2 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0,  1 * 3210.0 * 2250.0";
      String
          cuopes4 =
          "1 * 660.0 * 620.0,  1 * 1430.0 * 750.0,  1 * 1430.0 * 755.0,  1 * 1535.0 * 750.0,  1 * 1540.0 * 755.0,  1 * 850.0 * 1910.0,  1 * 1430.0 * 1200.0,  1 * 760.0 * 2410.0,  1 * 1535.0 * 1200.0,  1 * 1455.0 * 2415.0,  1 * 1460.0 * 2410.0,  1 * 1480.0 * 2410.0,  1 * 3180.0 * 1390.0,  1 * 3190.0 * 1505.0,  1 * 3190.0 * 1515.0,  2 * 3180.0 * 1780.0";
      String
          fautif =
          "1 * 1455.0 * 2415.0";
      testCoupe();

    }
}
