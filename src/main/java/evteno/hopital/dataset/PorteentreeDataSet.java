package evteno.hopital.dataset;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeAdapter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.security.UpdaterEditListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

import evteno.hopital.ffiles.Fporteentree;
import evteno.hopital.interfaces.IPorteentree;

/**
 * Typed data set over the porteentree table, bound to category CODE_CATEGORIE. Each column has
 * four accessors: read or write this data set's current row, or read or write a row passed in by
 * the caller.
 */
public class PorteentreeDataSet extends SimpleDataSet implements IPorteentree{

   /**
    * jbInit passes the literal 10156 to setCodeCategorie, setEditors, DistributedKeyProvider and
    * UpdaterEditListener, so those literals must stay equal to this constant if it changes.
    */
   public final static int CODE_CATEGORIE = 10156;
   public final static int CODE_RECHERCHE = 20156;
   /**
    * Already single-quoted for pasting into SQL; it matches the code='-1' literal in the query
    * that jbInit sets before any master is attached.
    */
   public final static String CODE_IND_EMPTY_REQ = "'-1'";
   public final static String TABLENAME = "porteentree";
   /**
    * Accessors without a row argument go through this reference, so they act on this data set's
    * current row.
    */
   DataSet myds = this;

   /**
    * Same colour object the find module uses for required fields, re-exported here.
    */
   public final static Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.
       COULEUR_CHAMP_OBLIGATOIRE;

   /* DECLARATIONS */
   Table table; // figurant dans les finds

   /**
    * A null master means no master-detail link; a null find module means the global one from
    * FindModuleProvider.
    */
   public PorteentreeDataSet()  { this(null,null); }
   public PorteentreeDataSet(LocalFindModule lfm) { this(null,lfm); }
   public PorteentreeDataSet(DataSet ds) { this(ds,null); }

   @SuppressWarnings("LeakingThisInConstructor")
   public PorteentreeDataSet(DataSet ds,LocalFindModule lfm) {

      // fm must be set before jbInit, which reads its database and registers editors with it.
      if(lfm != null)fm=lfm;else fm = (LocalFindModule)FindModuleProvider.getFindModule();

      try  {

         jbInit();

         Categorie.get(CODE_CATEGORIE); // referentiel
         String ccat=String.valueOf(CODE_CATEGORIE); // referentiel
         // Registers empty process and report arrays only when fm has nothing for this category
         // yet, so existing registrations are not overwritten.
         boolean b = fm.hasDataSet(ccat);
         if(!b){
            fm.setProcesses(new Traitement[0], ccat);
            fm.setReports(new Reportable[0], ccat);
         }

         // liaison maitre-detail si ds non null
         if(ds != null)setMaster(ds);

      }catch(Exception exp)  {
          // Any failure in jbInit or setMaster is printed and rethrown unchecked, so no object
          // lacking its query, resolver, master link or required-field marks is returned.
          exp.printStackTrace();
          throw new IllegalStateException(exp);
      }
   }

   private void jbInit() throws Exception {
      // setCodeCategorie has an empty body in this class, and getCodeCategorie always returns
      // CODE_CATEGORIE, so this call changes nothing.
      setCodeCategorie(10156);
      //Initialisation de la requête associées
      setQuery(new QueryDescriptor(fm.getDatabase() , "select * from porteentree where code='-1'", null, true, 0));
      //Initialisation des formats de date
      DateTextFormatter.setDefaultSep('/');
      //Affectation des éditeurs de textes associés
      fm.setEditors(this,false,10156, true);

      // editeur liant la mise a jour des numeros automatiques
      DistributedKeyProvider keys1 =new DistributedKeyProvider(10156);
      // The listener ties key numbering for this category to row edits. It is added here so it is
      // in place before any row is edited.
      iel = new UpdaterEditListener(keys1,fm,10156);
      this.addEditListener(iel);

      //Initialisation des objets de résolution des requêtes associées
      QueryResolver qr = new QueryResolver();
      // The resolver writes back through the same database the query reads from.
      qr.setDatabase(fm.getDatabase());
      qr.setUpdateMode(2);
      setResolver(qr);

      // liens externes de la categorie
      Categorie c = Categorie.get(String.valueOf(CODE_CATEGORIE),fm);
      // Called after the query is set, so the link is created on a data set that already has its
      // query.
      c.createExternalLink(this,fm);

      // champs obligatoires
      String[] requis = c.getRequiredFields();
      // Required columns are marked only when the category lists some. A null list leaves every
      // column optional.
      if(requis != null)fm.setRequiredColumn(this,requis);
   }

   //----------
   class HeureFinChangeListener extends ColumnChangeAdapter{
   public void changed(DataSet dataSet, Column column, Variant value) throws DataSetException {
   }
}


   class MyCalcListener implements CalcFieldsListener
   {
      public void calcFields(ReadRow readrow, DataRow datarow, boolean isonfetch) throws DataSetException
      {
      }
   }

   /**
    *
    * @param master DataSet
    * @throws Exception
    */
   public void setMaster(DataSet master) throws Exception  {
      // Both key-column arrays are empty, so the link and the generated condition are built from
      // no column pairs.
      String[] cols1 = {}, cols2 = {};

      // The data set is closed before the link and the query change, and this method does not
      // reopen it; the caller has to open it again.
      close();

      // Besides the link, the query below is given the master as its parameter row, so the
      // filtering values come from the master's current row.
      setMasterLink(new MasterLinkDescriptor(master, cols1, cols2, true,  true, true));

      // filtrage automatique
      setQuery(new QueryDescriptor(this.fm.getDatabase(), "select * from porteentree where "+this.fm.getQueryCondition(cols1,cols2), master));

      }

   /**
    *
    * @return int
    */
   public int getCodeCategorie() { return CODE_CATEGORIE; }
   /**
    *
    * @return CODE_CATEGORIE
    */
   public String getCategorie() {  return String.valueOf(CODE_CATEGORIE); }
   /**
    *
    * @param cat String
    */
   public void setCategorie(String cat) {   }
   /**
    *
    * @param cat int
    */
   public  void setCodeCategorie(int cat) {}
   /**
    *
    * @return String
    */
   public String getCode() {
         // Any exception, such as a missing current row or column, is swallowed and null is
         // returned. A null result therefore does not prove the column holds null.
         try{
            return myds.getString(Fporteentree.Code);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setCode(String val) throws Exception {
           // Unlike the getters, setters let exceptions from the data set reach the caller.
           myds.setString(Fporteentree.Code,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getCode(ReadRow myds) {

         // The parameter hides the myds field, so this reads the given row, not this data set's
         // current row.
         try{
            return myds.getString(Fporteentree.Code);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCode(String val,ReadWriteRow myds) throws Exception {
           // Writes into the given row. This data set is touched only if that row belongs to it.
           myds.setString(Fporteentree.Code,val);
      }
   /**
    *
    * @return String
    */
   public String getLibelle() {
         try{
            return myds.getString(Fporteentree.Libelle);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setLibelle(String val) throws Exception {
           myds.setString(Fporteentree.Libelle,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getLibelle(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Libelle);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setLibelle(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Libelle,val);
      }
   /**
    *
    * @return String
    */
   public String getAbreviation() {
         try{
            return myds.getString(Fporteentree.Abreviation);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setAbreviation(String val) throws Exception {
           myds.setString(Fporteentree.Abreviation,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getAbreviation(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Abreviation);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setAbreviation(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Abreviation,val);
      }
   /**
    *
    * @return String
    */
   public String getDateCreation() {
         try{
            // Returned as text; the stored format is whatever the column's string conversion
            // gives.
            return myds.getString(Fporteentree.Date_creation);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setDateCreation(String val) throws Exception {
           myds.setString(Fporteentree.Date_creation,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getDateCreation(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Date_creation);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setDateCreation(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Date_creation,val);
      }
   /**
    *
    * @return String
    */
   public String getDateDerniereMaj() {
         try{
            return myds.getString(Fporteentree.Date_derniere_maj);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setDateDerniereMaj(String val) throws Exception {
           myds.setString(Fporteentree.Date_derniere_maj,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getDateDerniereMaj(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Date_derniere_maj);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setDateDerniereMaj(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Date_derniere_maj,val);
      }
   /**
    *
    * @return int
    */
   public int getCodeCreateur() {
         try{
            // Returns 0 on any exception, so a failed read cannot be told apart from a stored 0.
            return myds.getInt(Fporteentree.Code_createur);
         }catch (Exception ig) {
         }
           return 0;
      }
   /**
    *
    * @param val int
    * @throws Exception
    */
   public void setCodeCreateur(int val) throws Exception {
           myds.setInt(Fporteentree.Code_createur,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return int
    */
   public int getCodeCreateur(ReadRow myds) {

         try{
            // Same 0-on-failure rule as the field-based getter, applied to the given row.
            return myds.getInt(Fporteentree.Code_createur);
         }catch (Exception ign) {return 0;}

      }
   /**
    *
    * @param val int
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCodeCreateur(int val,ReadWriteRow myds) throws Exception {
           myds.setInt(Fporteentree.Code_createur,val);
      }
   /**
    *
    * @return int
    */
   public int getCodeModificateur() {
         try{
            return myds.getInt(Fporteentree.Code_modificateur);
         }catch (Exception ig) {
         }
           return 0;
      }
   /**
    *
    * @param val int
    * @throws Exception
    */
   public void setCodeModificateur(int val) throws Exception {
           myds.setInt(Fporteentree.Code_modificateur,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return int
    */
   public int getCodeModificateur(ReadRow myds) {

         try{
            return myds.getInt(Fporteentree.Code_modificateur);
         }catch (Exception ign) {return 0;}

      }
   /**
    *
    * @param val int
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCodeModificateur(int val,ReadWriteRow myds) throws Exception {
           myds.setInt(Fporteentree.Code_modificateur,val);
      }
   /**
    *
    * @return String
    */
   public String getCodeStatutVie() {
         try{
            return myds.getString(Fporteentree.Code_statut_vie);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setCodeStatutVie(String val) throws Exception {
           myds.setString(Fporteentree.Code_statut_vie,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getCodeStatutVie(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Code_statut_vie);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCodeStatutVie(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Code_statut_vie,val);
      }
   /**
    *
    * @return String
    */
   public String getMotifStatutVie() {
         try{
            return myds.getString(Fporteentree.Motif_statut_vie);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setMotifStatutVie(String val) throws Exception {
           myds.setString(Fporteentree.Motif_statut_vie,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getMotifStatutVie(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Motif_statut_vie);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setMotifStatutVie(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Motif_statut_vie,val);
      }
   /**
    *
    * @return String
    */
   public String getDateStatutVie() {
         try{
            return myds.getString(Fporteentree.Date_statut_vie);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setDateStatutVie(String val) throws Exception {
           myds.setString(Fporteentree.Date_statut_vie,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getDateStatutVie(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Date_statut_vie);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setDateStatutVie(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Date_statut_vie,val);
      }
   /**
    *
    * @return String
    */
   public String getHeureStatutVie() {
         try{
            return myds.getString(Fporteentree.Heure_statut_vie);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setHeureStatutVie(String val) throws Exception {
           myds.setString(Fporteentree.Heure_statut_vie,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getHeureStatutVie(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Heure_statut_vie);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setHeureStatutVie(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Heure_statut_vie,val);
      }
   /**
    *
    * @return String
    */
   public String getCodeCentreGestion() {
         try{
            return myds.getString(Fporteentree.Code_centre_gestion);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setCodeCentreGestion(String val) throws Exception {
           myds.setString(Fporteentree.Code_centre_gestion,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getCodeCentreGestion(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Code_centre_gestion);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCodeCentreGestion(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Code_centre_gestion,val);
      }
   /**
    *
    * @return String
    */
   public String getSignature() {
         try{
            return myds.getString(Fporteentree.Signature);
         }catch (Exception ig) {
         }
           return null;
      }
   /**
    *
    * @param val String
    * @throws Exception
    */
   public void setSignature(String val) throws Exception {
           myds.setString(Fporteentree.Signature,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return String
    */
   public String getSignature(ReadRow myds) {

         try{
            return myds.getString(Fporteentree.Signature);
         }catch (Exception ign) {return null;}

      }
   /**
    *
    * @param val String
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setSignature(String val,ReadWriteRow myds) throws Exception {
           myds.setString(Fporteentree.Signature,val);
      }
   /**
    *
    * @return int
    */
   public int getCodeobjet() {
         try{
            // Same 0-on-failure rule as the other int getters.
            return myds.getInt(Fporteentree.Codeobjet);
         }catch (Exception ig) {
         }
           return 0;
      }
   /**
    *
    * @param val int
    * @throws Exception
    */
   public void setCodeobjet(int val) throws Exception {
           myds.setInt(Fporteentree.Codeobjet,val);
      }
   /**
    *
    * @param myds ReadRow
    * @return int
    */
   public int getCodeobjet(ReadRow myds) {

         try{
            return myds.getInt(Fporteentree.Codeobjet);
         }catch (Exception ign) {return 0;}

      }
   /**
    *
    * @param val int
    * @param myds ReadWriteRow
    * @throws Exception
    */
   public void setCodeobjet(int val,ReadWriteRow myds) throws Exception {
           myds.setInt(Fporteentree.Codeobjet,val);
      }
}
