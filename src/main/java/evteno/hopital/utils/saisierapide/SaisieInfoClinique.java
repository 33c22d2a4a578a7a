/*
 * Loads clinical information types once into static maps, then turns the types linked to a product
 * or to a reason code into an entry dataset with one column per type. It then writes the entered
 * row back as one InfoscliniqueDataSet record per column. loadTypeInfoClinique must run before the
 * maps are used. Both getDataSetInfoClinique overloads call it with the shared module fm, so fm
 * has to be set first, by setFm or by an earlier load. Built datasets and forms stay cached in
 * static maps and are shared by all callers. Column names are "C" plus the type code, and
 * persistData and validate strip that first character to find the type again.
 */
package evteno.hopital.utils.saisierapide;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListener;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.DefaultCalcFieldManager;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.TypeInfoColumnChangeListener;
import evteno.hopital.dataset.Typeinfoclinique;
import evteno.hopital.dataset.TypeinfocliniqueDataSet;
import evteno.hopital.dataset.Valeurtypeinfoclinique;
import evteno.hopital.dataset.ValeurtypeinfocliniqueDataSet;
import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.ffiles.Ftypeinfoclinique;
import evteno.hopital.interfaces.ITypeinfoclinique;
import evteno.hopital.interfaces.IValeurtypeinfoclinique;

public class SaisieInfoClinique {

    /**la map ayant pour cles les types d'infos clinique et pour valeur les
     types infos cliniques associes*/
    private static Map<String, ITypeinfoclinique> typesinfocliniques = new HashMap();
    /**la map ayant pour cles les produits et pour valeur, les liste d'infos
     cliniques associees*/
    private static Map<String,List<ITypeinfoclinique>> infocliniquesproduit = new HashMap();
    /**
     * Same grouping as infocliniquesproduit but keyed by each type's getCodeRaisonPrelevement();
     * each list keeps the order in which the load visits the types.
     */
    private static Map<String,List<ITypeinfoclinique>> infocliniquesraison = new HashMap();
    /**
     * Shared find module used by init, by setEditors in the dataset builders, by persistData when
     * it must create a target dataset, and by the forms; getDataSetInfoClinique hands it to the
     * loader, so it must be set before those calls.
     */
    private static LocalFindModule fm;
    /**
     * Set only after a load completes or finds an empty table; while it is false, every
     * loadTypeInfoClinique call reloads.
     */
    private static boolean typesinfoLoaded;

    public static ITypeinfoclinique getTypesinfocliniques(String codeTypeinfocliniques) {
        return typesinfocliniques.get(codeTypeinfocliniques);
    }

    public static Map<String, ITypeinfoclinique> getTypesinfocliniques() {
        return typesinfocliniques;
    }

    /**
     * Adds or replaces one entry keyed by the type's own code; the product and reason groupings
     * are not touched.
     */
    public static void setTypesinfocliniques(ITypeinfoclinique typesinfocliniques) {
        SaisieInfoClinique.typesinfocliniques.put(typesinfocliniques.getCode(),typesinfocliniques);
    }

    public static Map<String,List<ITypeinfoclinique>> getInfocliniquesproduit() {
        return infocliniquesproduit;
    }
    public static Map<String,List<ITypeinfoclinique>> getInfocliniquesraison() {
        return infocliniquesraison;
    }

    /**
     * Replaces the map reference itself; the next load clears and refills whatever map is set
     * here.
     */
    public static void setInfocliniquesproduit(Map<String,List<ITypeinfoclinique>> infocliniquesproduit) {
        SaisieInfoClinique.infocliniquesproduit = infocliniquesproduit;
    }
    /**
     * Replaces the reason map, whatever the parameter is called; the next load clears and refills
     * it the same way.
     */
    public static void setInfocliniquesraison(Map<String,List<ITypeinfoclinique>> infocliniquesproduit) {
        SaisieInfoClinique.infocliniquesraison = infocliniquesproduit;
    }

    public static LocalFindModule getFm() {
        return fm;
    }

    public static void setFm(LocalFindModule fm) {
        SaisieInfoClinique.fm = fm;
    }

    public static boolean isTypesinfoLoaded() {
        return typesinfoLoaded;
    }

    public static void setTypesinfoLoaded(boolean typesinfoLoaded) {
        SaisieInfoClinique.typesinfoLoaded = typesinfoLoaded;
    }

    
    /**
     * Product groupings are keyed as "P" plus the code given, and reason groupings as "R" plus the
     * code. Equal codes of the same grouping return the same cached dataset, whichever overload
     * built it.
     */
    private static Map<String,DataSet> datasetsinfos = new HashMap();    
    /**
     * Entry forms cached by the code passed to getFormInfoClinique; once a frame is built for a
     * code it is returned from then on.
     */
    private static Map<String,Frame> formssinfos = new HashMap();
    /**
     * Unit-of-measure labels keyed by unit code, filled by init; entries are only added or
     * overwritten, never removed.
     */
    private static Map<String, String> mapunites = new HashMap();

    /**
     * Returns null for any code that init has not loaded.
     */
    public static String getMapunites(String codetypeunitmes) {
        return mapunites.get(codetypeunitmes);
    }

    
    

    /**
     * All state is static, so an instance carries nothing of its own.
     */
    public SaisieInfoClinique() {
        super();
        
    }

    /**
     * Reads the active rows of the unitedemesure table into mapunites as code to libelle, then
     * closes the dataset. The row count check keeps the do-while body, which reads the current row
     * before calling next(), from running when there is no row. Needs fm to be set.
     */
    public static void init() throws Exception {
        SimpleDataSet ds = new SimpleDataSet(fm, "unitedemesure",false,false);
        ds.listActive();

        if(ds.getRowCount() != 0) {
            do {
                mapunites.put(ds.getString("code"), ds.getString("libelle"));
            } while(ds.next());
        }
        ds.close();
    }


    
    /**
     * Synchronized and guarded by the flag, so only one thread loads and later calls return at
     * once. lfm becomes the shared module only when none is set yet. If the load throws, the
     * exception is printed and rethrown and the flag stays false, so the next call loads again.
     */
    public static synchronized void loadTypeInfoClinique(LocalFindModule lfm) throws Exception {
        if(typesinfoLoaded)
        {return;}
        if(fm == null)
        {fm = lfm;}
        // The caption calculation option is saved and forced to 0 for the load; the finally block
        // puts the saved value back.
        int copt = DefaultCalcFieldManager.getInstance(lfm).getCaptionCalcOption();
        DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(0);
        // init runs on every load attempt, so the unit map is refilled each time.
        init();
        
        TypeinfocliniqueDataSet typeinfocli = (TypeinfocliniqueDataSet)lfm.getDataSet(TypeinfocliniqueDataSet.CODE_CATEGORIE);
        try
        {
            // Only the two groupings are cleared; typesinfocliniques keeps earlier entries, and a
            // code loaded again replaces its old object.
            infocliniquesproduit.clear();
            infocliniquesraison.clear();
            typeinfocli.listActive();
            typeinfocli.last();
            typeinfocli.first();
            
            // Lists are appended in iteration order, so sorting by product, display group and
            // display order puts each product list in display order. Example: two types of one
            // product stored with order 2 then 1 end up listed 1, 2.
            typeinfocli.setSort(new SortDescriptor(new String[] {Ftypeinfoclinique.Produit,Ftypeinfoclinique.Groupe_affichage,Ftypeinfoclinique.Numero_ordre_affichage}));
            typeinfocli.first();
            
            // With no type rows the load still counts as done, and the value table is not read.
            if(typeinfocli.getRowCount() == 0)
            { typesinfoLoaded = true;
              return;}

            do
            {  ITypeinfoclinique typeinfo = new Typeinfoclinique(typeinfocli);
            typesinfocliniques.put(typeinfo.getCode(), typeinfo);
            List<ITypeinfoclinique> icp;

            // The first type seen for a product, or below for a reason, starts a new list; later
            // types with the same code are appended to it.
            if(infocliniquesproduit.containsKey(typeinfo.getCodeProduit())) {
                List<ITypeinfoclinique> icp1 = infocliniquesproduit.get(typeinfo.getCodeProduit());                
                icp1.add(typeinfo);
            
            } else {
                icp = new ArrayList();
                icp.add(typeinfo);
                infocliniquesproduit.put(typeinfo.getCodeProduit(), icp);
            }

            if(infocliniquesraison.containsKey(typeinfo.getCodeRaisonPrelevement())) {
                icp = infocliniquesraison.get(typeinfo.getCodeRaisonPrelevement());
                icp.add(typeinfo);
            } else {
                icp = new ArrayList();
                icp.add(typeinfo);
                infocliniquesraison.put(typeinfo.getCodeRaisonPrelevement(), icp);
            }
        } while(typeinfocli.next());

            ValeurtypeinfocliniqueDataSet details = (ValeurtypeinfocliniqueDataSet)lfm.getDataSet(ValeurtypeinfocliniqueDataSet.CODE_CATEGORIE);
            details.listActive();
            
            // An empty value table still marks the load as done.
            if(details.getRowCount() == 0) {
                typesinfoLoaded = true;
                return;
            }

            do{
                // Each value row is attached to its type through the type code; a row whose type
                // was not loaded is skipped.
                IValeurtypeinfoclinique detail = new Valeurtypeinfoclinique(details);
                Typeinfoclinique t = (Typeinfoclinique)typesinfocliniques.get(detail.getCodeTypeInfo());
                if (t!=null)
                {t.addValue(detail);}
            } while(details.next());
            // Besides the two empty-table returns, this success path is the only place that sets
            // the flag.
            typesinfoLoaded = true;}
        catch(Exception ex)
        { ex.printStackTrace();
        throw ex;}
        finally
        { Thread.dumpStack();
        // Runs on success and on failure: the caption option saved above is restored and the type
        // dataset is reselected by code.
        DefaultCalcFieldManager.getInstance(lfm).setCaptionCalcOption(copt);
        typeinfocli.select("code", new String[] {"-1"});}
    }


    /**
     * Plain delegation; the same value serves as the Variant type of each column built below.
     */
    public static int getDataType(ITypeinfoclinique typeinfo) {
        return typeinfo.getDataType();
    }


    /**
     * Builds, or returns from the cache, the entry dataset for a product. The cache key is built
     * from codePrestation, while the columns come from codeProduit's type list.
     */
    public static DataSet getDataSetInfoClinique(String codePrestation, String codeProduit,String tablename) throws Exception {
        //si les infos cliniques n'ont pas ete encore charges
        //alors le charger d'abord.
        loadTypeInfoClinique(fm);
        
        // Example: codePrestation "1219" gives key "P1219", the key the two-argument overload also
        // uses for "1219" with "prestation".
        String cle="P" + codePrestation;
        if(datasetsinfos.containsKey(cle)) {
            return datasetsinfos.get(cle);
        }

        TableDataSet dstInfoClinique = new TableDataSet();
        Map<String,String> preferedEditors = new HashMap();

        
        List<ITypeinfoclinique> listetypeinfoclinique= infocliniquesproduit.get(codeProduit);
       // A null result is not cached, so the next call looks the product up again.
       if(listetypeinfoclinique==null)
       return null;
       

            for(ITypeinfoclinique typeinfoclinique:listetypeinfoclinique) {
                int variant = typeinfoclinique.getDataType();
                String editeur = typeinfoclinique.getEditor();
                // Example: type code "1211" gives column "C1211" and editor key "c1211";
                // persistData and validate drop the leading "C" to get "1211" back.
                String cn = "C" + typeinfoclinique.getCode();
                if(editeur != null && editeur.trim().length() != 0)
                {preferedEditors.put(cn.toLowerCase(), editeur.trim());}
                Column col = new Column(cn, typeinfoclinique.getLibelle(), variant);
                // Each column gets its own listener, with its own WindowProcessListener, bound to
                // this type, so every value change on the column reaches that type.
                col.addColumnChangeListener(new TypeInfoColumnChangeListener(new WindowProcessListener(),(Typeinfoclinique)typeinfoclinique));
                dstInfoClinique.addColumn(col);

                // Types whose data type code trims to SEPARATEUR ("14") become read-only columns
                // that default to their label; getTypeDeDonneesIncorrect must not return null.
                if(typeinfoclinique.getTypeDeDonneesIncorrect().trim().equals(ValeurTypeDonneeChamp.SEPARATEUR))
                {col.setEditable(false);
                col.setDefault(typeinfoclinique.getLibelle());

                }

            }

        // Editors are set only once all columns exist, passing the preferred editors keyed by
        // lowercase column name; then the dataset is cached.
        fm.setEditors(dstInfoClinique, -1000, null, preferedEditors);
        datasetsinfos.put(cle,dstInfoClinique);
        return dstInfoClinique;
    }

    /**
     * A tableName of "prestation" (any case) selects the product grouping; any other value selects
     * the reason grouping. Each grouping has its own cache key, "P" + code or "R" + code.
     * tableName must not be null.
     */
    public static DataSet getDataSetInfoClinique(String codeProduit,String tableName) throws Exception {
        //si les infos cliniques n'ont pas ete encore charges
        //alors le charger d'abord.
        loadTypeInfoClinique(fm);
        
        String cle=(tableName.equalsIgnoreCase("prestation") ? "P" : "R") + codeProduit;
        if(datasetsinfos.containsKey(cle)) {
            return datasetsinfos.get(cle);
        }

        TableDataSet dstInfoClinique = new TableDataSet();
        Map<String,String> preferedEditors = new HashMap();
        List<ITypeinfoclinique> listetypeinfoclinique;

        // The same test on tableName chooses the key prefix above and the grouping here, so a "P"
        // key always holds a product dataset and an "R" key a reason dataset.
        if(tableName.equalsIgnoreCase("prestation"))
        {listetypeinfoclinique= infocliniquesproduit.get(codeProduit);
        }else{
        listetypeinfoclinique= infocliniquesraison.get(codeProduit);
        }
        // As in the other overload, a missing grouping returns null and nothing is cached.
        if(listetypeinfoclinique==null)
        return null;
        //initialisation des colonnes a partir de la liste des types
        //d'infos cliniques associe au produit en cours.

            for(ITypeinfoclinique typeinfoclinique:listetypeinfoclinique) {
                int variant = typeinfoclinique.getDataType();
                String editeur = typeinfoclinique.getEditor();
                String cn = "C" + typeinfoclinique.getCode();

                if(editeur != null && editeur.trim().length() != 0)
                {preferedEditors.put(cn.toLowerCase(), editeur.trim());}

                Column col = new Column("C" + typeinfoclinique.getCode(), typeinfoclinique.getLibelle(), variant);


               //on ecoute les modification de la valeur des colonnes par l'ecran de saisie
                col.addColumnChangeListener(new TypeInfoColumnChangeListener(new WindowProcessListener(),
                                                                             (Typeinfoclinique)typeinfoclinique));   
               
                dstInfoClinique.addColumn(col);
                if(typeinfoclinique.getTypeDeDonneesIncorrect().trim().equals(ValeurTypeDonneeChamp.SEPARATEUR)){
                col.setEditable(false);
                col.setDefault(typeinfoclinique.getLibelle());
                }
            }
            int cols1=dstInfoClinique.getColumnCount();
            Column[] cols=dstInfoClinique.getColumns();

        fm.setEditors(dstInfoClinique, -1000, null, preferedEditors);
        datasetsinfos.put(cle,dstInfoClinique);
        return dstInfoClinique;
    }

    /**
     * Saves every column: passing colstosave as null turns the column filter off.
     */
    public static void persistData(
            DataSet dstTypeInfoClinique,
            InfoscliniqueDataSet sdstInfoClinique,
            String codePrestation,String tableName)
                throws Exception {
        boolean usePrestation=true;
        persistData(
             dstTypeInfoClinique,
             sdstInfoClinique,
             codePrestation,
             null,
             tableName);
       
    }

    /**
     * Writes the current row of dstTypeInfoClinique into sdstInfoClinique as one record per
     * column, saves the target, then replaces the source row with a blank one. Nothing is written
     * when the source is closed or empty. A null target is replaced by a new InfoscliniqueDataSet
     * on fm.
     */
    public static void persistData(
            DataSet dstTypeInfoClinique,
            InfoscliniqueDataSet sdstInfoClinique,
            String codePrestation, 
            Set<String> colstosave,
            String tableName)
                throws Exception {        


        boolean usePrestation=true;
        if(sdstInfoClinique == null)
        {sdstInfoClinique = new InfoscliniqueDataSet(fm);
        usePrestation=true;
        }

        int nbColonne = dstTypeInfoClinique.getColumnCount();
        String[] labelColonne = {Finfosclinique.Type_info_clinique};

        if(!dstTypeInfoClinique.isOpen())
        {return;}

        if(dstTypeInfoClinique.getRowCount() == 0)
        {return;}
        
        // Only this first row is read; the source is the single entry row built by
        // getDataSetInfoClinique.
        dstTypeInfoClinique.first();

        if(!sdstInfoClinique.isOpen())
        {sdstInfoClinique.open();}
        
        for(int i1 = 0; i1 < nbColonne; i1++) {
            // colstosave holds lowercase column names such as "c1211"; any column not in it is
            // skipped.
            if((colstosave!=null)&&!colstosave.contains(dstTypeInfoClinique.getColumn(i1).getColumnName().toLowerCase()))
            {continue;}
            
            sdstInfoClinique.insertRow(false);
            // Column "C1211" is stored as type code "1211".
            sdstInfoClinique.setCodeTypeInfo(dstTypeInfoClinique.getColumn(i1).getColumnName().substring(1));    
            if(usePrestation){
                // A tableName of "prestation", in any case, stores the code through
                // setCodePrestation, and any other value through setCodePrelevement; tableName
                // must not be null.
                if(tableName.equalsIgnoreCase("prestation")){
                    sdstInfoClinique.setCodePrestation(codePrestation);
                }
                else{
                     sdstInfoClinique.setCodePrelevement(codePrestation);
                }
            }

            int dataType = dstTypeInfoClinique.getColumn(i1).getDataType();
            
            if(dataType == Variant.DOUBLE) {
                Variant v = new Variant();
                dstTypeInfoClinique.getVariant(i1,v);
                // Blankness is judged on the column formatter's text, so a value that formats to
                // an empty string counts as null and leaves the value fields unset.
                String st=dstTypeInfoClinique.getColumn(i1).getFormatter().format(v);
                if(st==null||st.trim().length()==0){
                     v.setAssignedNull();
                }
                Logger.global.info("colonne " + i1 + " valeurst " + st + " " + sdstInfoClinique);
               
                if((v.isNull()!=false)||(v.isAssignedNull()!=false))
                {//on ne seete pas la valeur qui sera null par defaut
                }else{
                    // Example: 12.5 is stored as numeric 12.5 and as the text "12.5".
                    sdstInfoClinique.setValeurNumerique(dstTypeInfoClinique.getDouble(i1));
                    sdstInfoClinique.setValeurCaractere(Double.toString(dstTypeInfoClinique.getDouble(i1)));
                }
                Logger.global.info("colonne1 " + i1 + " valeurst " + st + " " + sdstInfoClinique);
                // Each record, whether filled or empty, gets status code "321" and is posted at
                // once.
                sdstInfoClinique.setCodeStatutVie("321");
                sdstInfoClinique.post();
            }
            
            else if(dataType == Variant.INT) {
                Variant v = new Variant();
                Logger.global.info("colonne " + i1 + " " + sdstInfoClinique);
                Logger.global.info("colonne " + i1 + " " + sdstInfoClinique);
                dstTypeInfoClinique.getVariant(i1,v);
                String st=dstTypeInfoClinique.getColumn(i1).getFormatter().format(v);
                if(st==null||st.trim().length()==0){
                     v.setAssignedNull();
                }
               Logger.global.info("colonne " + i1 + "valeurst " + st + " " + sdstInfoClinique);
                if((v.isNull()!=false)||(v.isAssignedNull()!=false))
                {//on ne seete pas la valeur qui sera null par defaut
                }else{
                    sdstInfoClinique.setValeurNumerique(dstTypeInfoClinique.getInt(i1));
                    // Example: 42 is stored as numeric 42 and as the text "42".
                    sdstInfoClinique.setValeurCaractere(Integer.toString(dstTypeInfoClinique.getInt(i1)));
                }
                Logger.global.info("colonne1 " + i1 + " valeurst " + st + " " + sdstInfoClinique);
                sdstInfoClinique.setCodeStatutVie("321");
                sdstInfoClinique.post();
            }
            
            else {                
                String valeur = dstTypeInfoClinique.getString(i1);
              
                // A null string still posts a record holding only the type code, the linking code
                // and the status.
                if(valeur==null){
                   
                     sdstInfoClinique.setCodeStatutVie("321");
                     sdstInfoClinique.post();    
                
               
                }else{
                    valeur=valeur.trim();
                    int size = valeur.length();
                    // Text longer than 50 characters goes whole into the Observations column, and
                    // the character value holds the Finfosclinique.Observations constant instead.
                    // Example: a 60-character note lands in Observations.
                    if(size > 50) {
                        sdstInfoClinique.setValeurCaractere(Finfosclinique.Observations);
                        sdstInfoClinique.setString(Finfosclinique.Observations, valeur);
                    } else {
                        sdstInfoClinique.setValeurCaractere(valeur);
                    }
                    // The value code keeps at most 10 characters: "123456789012" becomes
                    // "1234567890", while "123456" is kept whole.
                    if(valeur.trim().length() > 10){
                        valeur = valeur.substring(0, 10);
                    }
                    sdstInfoClinique.setCodeValeur(valeur);
                    sdstInfoClinique.setCodeStatutVie("321");
                    sdstInfoClinique.post();
                }
            }
        }

        // Records are posted one at a time above but saved together here; the source is cleared
        // only after the save returns, so a failing save leaves the entered row in place.
        sdstInfoClinique.saveChanges();
        reinitialisationDataSet(dstTypeInfoClinique);
           
    }

    /**
     * Deletes the current row and inserts a new one without posting it, so the shared cached entry
     * dataset starts blank for the next entry. A closed or empty dataset is left alone.
     */
    public static void reinitialisationDataSet(DataSet dst) {

        if(!dst.isOpen() || dst.getRowCount() == 0) { return; }

        dst.deleteRow();
        dst.insertRow(false);
    }



    /**
     * Returns the frame cached for codeProduit; on later calls for the same code, the dataset
     * passed in is ignored.
     */
    public static Frame getFormInfoClinique(DataSet infoCliniqueDataSet, String codeProduit) throws Exception {
        if(formssinfos.containsKey(codeProduit)) {
            return formssinfos.get(codeProduit);
        }
        FormulaireInfoCliniqueFrame2 forminfocli = new FormulaireInfoCliniqueFrame2(
                infoCliniqueDataSet, typesinfocliniques,fm);        
        formssinfos.put(codeProduit, forminfocli);
        return forminfocli;
    }


    /**
     * Shares formssinfos with the two-argument overload, so a frame built by either one is
     * returned by both for the same code.
     */
    public static Frame getFormInfoClinique(
            DataSet infoCliniqueDataSet,
            DataSet valeurTypeInofds,
            String codeProduit) throws Exception {
        if(formssinfos.containsKey(codeProduit)) {
            return formssinfos.get(codeProduit);
        }
        FormulaireInfoCliniqueFrame2 forminfocli = new FormulaireInfoCliniqueFrame2(
                infoCliniqueDataSet, valeurTypeInofds,typesinfocliniques,fm);
        formssinfos.put(codeProduit, forminfocli);
        return forminfocli;
    }
    
    /**
     * Not cached here: delegates to FormulaireInfoCliniqueFrame2.getFormulaireInfoClinique with
     * the whole type map, fm and an empty string.
     */
    public static Frame getFormInfoClinique(DataSet prestds) throws Exception {
         FormulaireInfoCliniqueFrame2 forminfocli=FormulaireInfoCliniqueFrame2.getFormulaireInfoClinique(prestds,
                                                                                    typesinfocliniques,
                                                                                    fm,
                                                                                    "");
    
        return forminfocli;
    }
    
    /**
     * Runs each type's validationStatique on its column, finding the type through the column name
     * minus its first character, so every column must be "C" plus a loaded type code. The result
     * is true whatever the checks find; only an exception stops it.
     */
    public static boolean validate(DataSet dstTypeInfoClinique,ProcessListener process) throws Exception{
		 
         if (!dstTypeInfoClinique.isOpen()||dstTypeInfoClinique.getRowCount()==0)
         {return true;}
         
    Column[] cols=dstTypeInfoClinique.getColumns();			 
    for (Column col:cols){			 
           String ty=col.getColumnName().substring(1);
            Typeinfoclinique typ=(Typeinfoclinique)getTypesinfocliniques(ty);
            typ.validationStatique(dstTypeInfoClinique,col.getColumnName(),process);  
        }
           return true;
    }
      
    /**
     * fm is still null here, so the application's find module passed to the load also becomes the
     * shared one.
     */
    public static void main(String[] args) throws Exception {
        new SaisieInfoClinique();
        loadTypeInfoClinique(MainClass.getFindModule());
    }
}
