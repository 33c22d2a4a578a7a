/*
 * Maps the op table onto a Borland DataExpress dataset for category 1010113, with typed getters
 * and setters for each column and lookups that link columns together. Each constructor passes its
 * arguments to the two-argument one. That constructor picks a find module and runs jbInit to set
 * the query, editors, listeners, resolver and required columns. It registers the category's
 * processes only when the find module has no dataset for the category yet, and it links to a
 * master dataset when one is given. Editing the reception column triggers a lookup from reception
 * to acte to ligne, and the acte and ligne codes are written back into the row. Accessors work
 * either on the current row of this dataset through the myds field or on a row the caller passes
 * in.
 */
package budget;

import budget.ffiles.Fop;
import budget.interfaces.IOp;
import budget.reports.EtatBonDePaiement;
import budget.traitement.CreateActeOp;
import budget.traitement.ValideOp;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.MasterLinkDescriptor;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.borland.dx.sql.dataset.QueryResolver;

import java.awt.Color;
import java.util.Set;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.DistributedKeyProvider;
import megasoft.util.Reportable;
import megasoft.util.SimpleDataSet;
import megasoft.util.Traitement;

public class OpDataSet extends SimpleDataSet implements IOp {
    /**
     * Used only to reach the Acte column name of the reception table in the three reception
     * lookups below.
     */
    budget.ffiles.Freception freception = new budget.ffiles.Freception();
    public final static int CODE_CATEGORIE = 1010113;
    public final static int CODE_RECHERCHE = 1020113;
    /**
     * Quoted code placed in the initial query, so the dataset matches only rows whose code is '-1'
     * until setMaster or another query replaces it.
     */
    public static final String CODE_IND_EMPTY_REQ = "'-1'";
    public static final String TABLENAME = "op";
    /**
     * Alias of this instance. The no-argument accessors read and write through it, while the
     * ReadRow and ReadWriteRow overloads shadow it with their own parameter of the same name.
     */
    DataSet myds = this;
    public static final Color COULEUR_CHAMP_OBLIGATOIRE = LocalFindModule.COULEUR_CHAMP_OBLIGATOIRE;
    Table table;

    /**
     * Uses the process-wide find module and no master.
     */
    public OpDataSet() {
        this(null,null);
    }

    public OpDataSet(LocalFindModule lfm) {
        this(null,lfm);
    }

    public OpDataSet(DataSet ds) {
        this(ds,null);
    }

    /**
     * The find module is chosen before jbInit because jbInit reads fm for the database, the
     * editors and the category metadata.
     */
    public OpDataSet(DataSet ds, LocalFindModule lfm) {
        // A caller-supplied module wins; otherwise the one from FindModuleProvider is used. That
        // cast sits outside the try, so a module of another type fails directly with a
        // ClassCastException.
        if (lfm != null) {
            this.fm = lfm;
        }else{
            this.fm = (LocalFindModule)FindModuleProvider.getFindModule();
        }
        // Any failure during setup is printed and then rethrown as a RuntimeException, so
        // construction does not complete with a partly configured dataset.
        try {
            jbInit();
            Categorie.get(CODE_CATEGORIE);
            String ccat = ""+CODE_CATEGORIE;
            // Processes and an empty report list are attached only when fm.hasDataSet reports
            // nothing for the string "1010113", which keeps a second instance on the same module
            // from registering them again.
            if (!fm.hasDataSet(ccat)) {
                fm.setProcesses(new Traitement[] {new CreateActeOp(fm), new ValideOp(fm),new EtatBonDePaiement(fm)}, ""+CODE_CATEGORIE);
                fm.setReports(new Reportable[]{}, ""+CODE_CATEGORIE);
            }
            // Linking to the master comes last because setMaster replaces the placeholder query
            // that jbInit installed.
            if (ds != null) {
                setMaster(ds);
            }
        } catch(Exception exp) {
            exp.printStackTrace();
            throw new RuntimeException(exp);
        }
    }

    /**
     * Configures the dataset in one pass: placeholder query, editors, the reception listener, the
     * edit listener with its key provider, the resolver, external links and required columns, then
     * the default and lock on Valide.
     */
    private void jbInit() throws Exception {
        setCodeCategorie(CODE_CATEGORIE);
        // The true flag makes this query run when the dataset opens. Because of the '-1' filter,
        // opening before setMaster yields only rows whose code is '-1'.
        this.setQuery(new QueryDescriptor(fm.getDatabase(),"select * from "+TABLENAME+" where code="+CODE_IND_EMPTY_REQ,null,true, 0));
        // This is a static default, so the '/' separator applies to every DateTextFormatter user
        // in the application, not only to this dataset.
        megasoft.util.DateTextFormatter.setDefaultSep('/');
        fm.setEditors(this,false,CODE_CATEGORIE,true);
        // Only the Reception column gets a change listener here. Each edit to it runs
        // receptionChangeListener, which may rewrite Ligne and Acte.
        this.getColumn(Fop.Reception).addColumnChangeListener(new receptionChangeListener());
        // The edit listener gets a DistributedKeyProvider built for this category code. It is kept
        // in the inherited iel field and also registered on the dataset.
        DistributedKeyProvider keys1 = new DistributedKeyProvider(CODE_CATEGORIE);
	iel = new OpEditListener(keys1,fm,CODE_CATEGORIE); 
        this.addEditListener(iel);
        // Saves go through a QueryResolver bound to the same find-module database as the query.
        QueryResolver qr = new QueryResolver();
        qr.setDatabase(fm.getDatabase());
        qr.setUpdateMode(2);
        this.setResolver(qr);
        // Category metadata supplies the external links and the required columns. When
        // getRequiredFields returns null, no column is marked required.
        Categorie c = Categorie.get(""+CODE_CATEGORIE,fm);
        c.createExternalLink(this,fm);
        String[] requis = c.getRequiredFields();
        if (requis != null) {
            fm.setRequiredColumn(this,requis);
        }
        // New rows start with Valide at "0", and the column is flagged non-editable so bound
        // editors cannot change it.
        this.getColumn(Fop.Valide).setDefault("0");
        this.getColumn(Fop.Valide).setEditable(false);
    }

    class MyCalcListener implements com.borland.dx.dataset.CalcFieldsListener {
        public void calcFields(com.borland.dx.dataset.ReadRow readRow, com.borland.dx.dataset.DataRow dataRow, boolean isNewRow) throws com.borland.dx.dataset.DataSetException {
        }
    }

    /**
     * Column-change handler that resolves the row's reception to its acte and that acte's ligne,
     * then copies both codes into the row.
     */
    class RelationChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter {
        public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) throws com.borland.dx.dataset.DataSetException {
            try{
                // An empty reception code is ignored. A code that cannot be located raises an
                // error, while an empty or unknown acte just leaves Ligne and Acte unchanged.
                String codeReception = dataSet.getString(Fop.Reception);
                if (fm.estVide(codeReception)) {
                    return;
                }
                ReceptionDataSet rcpds = new ReceptionDataSet(fm);
                if (!rcpds.locateById(codeReception,true)) {
                    // This exception is caught by the handler's own catch and rethrown as a new
                    // DataSetException that carries only its message.
                    throw new com.borland.dx.dataset.DataSetException("Impossible de trouver la reception associé a cet OP");
                }
                String codeacte = rcpds.getString(freception.Acte);
                if (fm.estVide(codeacte)) {
                    return;
                }
                ActeDataSet ads = new ActeDataSet(fm);
                if (!ads.locateById(codeacte,true)) {
                    return;
                }
                // The ligne code is read from the acte column named zoom_code_1010102_ligne rather
                // than through a getter.
                String codeligne = ads.getString("zoom_code_1010102_ligne");
                dataSet.setString(Fop.Ligne,codeligne);
                dataSet.setString(Fop.Acte,codeacte);
            } catch(Exception ex) {
                throw new com.borland.dx.dataset.DataSetException(ex.getMessage());
            }
        }
    }
    /**
     * Lookup driven by the Acte column. It fetches the ActeDataSet that the find module registers
     * under the acte category, opens it and copies that acte's ligne into the row.
     */
    class ActeChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter {
        public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) throws com.borland.dx.dataset.DataSetException {
            try{
                String acte = dataSet.getString(Fop.Acte);
                ActeDataSet actds = (ActeDataSet)fm.getDataSet(ActeDataSet.CODE_CATEGORIE);
                // open is called on every change so the shared acte dataset is usable even if
                // nothing has opened it yet.
                actds.open();
                // An acte that cannot be located is ignored, and Ligne keeps its current value.
                if (!actds.locateById(acte,true)) {
                    return;
                }
                dataSet.setString(Fop.Ligne,actds.getLigne());
            } catch(Exception ex) {
                // The trace is printed here, but only the message travels in the DataSetException
                // thrown to the caller.
                ex.printStackTrace();
                throw new com.borland.dx.dataset.DataSetException(ex.getMessage());
            }
        }
    }

    /**
     * Registered on the Reception column in jbInit. Each change builds a new ReceptionDataSet and
     * a new ActeDataSet, so every edit costs two lookups.
     */
    class receptionChangeListener extends com.borland.dx.dataset.ColumnChangeAdapter {
        public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) throws com.borland.dx.dataset.DataSetException {
            try{
                // For example, setting Reception to 1200008014 locates that reception and reads
                // its acte code. It then locates the acte and overwrites Ligne and Acte with the
                // values found, discarding any Ligne or Acte written earlier.
                String codeReception = dataSet.getString(Fop.Reception);
                if (fm.estVide(codeReception)) {
                    return;
                }
                ReceptionDataSet rcpds = new ReceptionDataSet(fm);
                if (!rcpds.locateById(codeReception,true)) {
                    // A reception code that cannot be found fails the edit. This throw is caught
                    // below and rethrown with the same message.
                    throw new com.borland.dx.dataset.DataSetException("Impossible de trouver la reception associé a cet OP");
                }
                String codeacte = rcpds.getString(freception.Acte);
                // A reception with no acte leaves Ligne and Acte as they were rather than clearing
                // them.
                if (fm.estVide(codeacte)) {
                    return;
                }
                ActeDataSet ads = new ActeDataSet(fm);
                if (!ads.locateById(codeacte,true)) {
                    return;
                }
                String codeligne = ads.getString("zoom_code_1010102_ligne");
                // Both columns are written only after every lookup succeeds, so a failed lookup
                // never leaves one of them updated without the other.
                dataSet.setString(Fop.Ligne,codeligne);
                dataSet.setString(Fop.Acte,codeacte);
            } catch(Exception ex) {
                throw new com.borland.dx.dataset.DataSetException(ex.getMessage());
            }
        }
    }

    /**
     * Relinks this dataset as a detail of master and installs a parameterised query. Both column
     * lists are empty, so the link pairs no columns, and the where clause is whatever
     * fm.getQueryCondition builds for empty lists.
     */
    public void setMaster(DataSet master) throws Exception{
        String [] masterCols = new String[0];
        String [] detailCols = new String[0];
        // Closing first allows the link and query to be replaced. This method does not reopen the
        // dataset, so the caller must open it again.
        this.close();
        // The three true flags are passed straight to the MasterLinkDescriptor constructor.
        this.setMasterLink(new MasterLinkDescriptor(master, masterCols, detailCols, true, true, true));
        Database database = fm.getDatabase();
        // The master is passed as the parameter row, so any parameters in the condition are filled
        // from the master's current row.
        this.setQuery(new QueryDescriptor(database, "select * from "+TABLENAME+" where "+fm.getQueryCondition(masterCols, detailCols), master));
    }

    /**
     * Aucune prise de possession de ressources : retourne toujours null.
     */
    public Set prendrePossession(Set<String> ens,boolean isCodesObjets,boolean findInDatabase)throws Exception{
        return null;
    }

    /**
     * Aucune prise de possession de ressources : retourne toujours null.
     */
    public Set prendrePossession(Set<String> possedSet, Set<String> desireSet, boolean isCodesObjets, boolean findInDatabase,long idThread)throws Exception{
        return null;
    }

    /**
     * Aucune ressource à libérer.
     */
    public void libererRessource(Set<String> possedSet, boolean isCodesObjets,boolean findInDatabase,long idThread)throws Exception{

    }

    /**
     * Always returns the constant, because setCodeCategorie and setCategorie below keep no state.
     */
    public int getCodeCategorie() {
        return CODE_CATEGORIE;
    }
    /**
     * Returns the category code as text, "1010113", the same key the constructor uses with the
     * find module.
     */
    public String getCategorie() {
        return ""+CODE_CATEGORIE;
    }
    public void setCategorie(String code) {

    }
    public void setCodeCategorie(int code) {

    }
    /**
     * Reads the current row. Any failure, such as a closed dataset or a missing current row,
     * yields null instead of an exception; the other string getters follow the same rule.
     */
    public String getCode() {
        try{
            return myds.getString(Fop.Code);
        }catch(Exception ig){return null;}
    }
    /**
     * Unlike the getters, setters let the exception propagate, so a failed write is not hidden;
     * every setter below behaves the same way.
     */
    public void setCode(String value)throws Exception {
                myds.setString(Fop.Code,value);
    }
    /**
     * Overload for a row the caller holds, such as one handed to a listener. The parameter named
     * myds shadows the field, so this never touches the current row of this dataset.
     */
    public String getCode(ReadRow myds) {
        try{
            return myds.getString(Fop.Code);
        }catch(Exception ig){return null;}
    }
    /**
     * Writes into the caller's row only. The same split between the current row and a given row
     * holds for every accessor pair below.
     */
    public void setCode(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Code,value);
    }
    public String getType() {
        try{
            return myds.getString(Fop.Type);
        }catch(Exception ig){return null;}
    }
    public void setType(String value)throws Exception {
                myds.setString(Fop.Type,value);
    }
    public String getType(ReadRow myds) {
        try{
            return myds.getString(Fop.Type);
        }catch(Exception ig){return null;}
    }
    public void setType(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Type,value);
    }
    public String getLigne() {
        try{
            return myds.getString(Fop.Ligne);
        }catch(Exception ig){return null;}
    }
    public void setLigne(String value)throws Exception {
                myds.setString(Fop.Ligne,value);
    }
    public String getLigne(ReadRow myds) {
        try{
            return myds.getString(Fop.Ligne);
        }catch(Exception ig){return null;}
    }
    public void setLigne(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Ligne,value);
    }
    public String getLibelle() {
        try{
            return myds.getString(Fop.Libelle);
        }catch(Exception ig){return null;}
    }
    public void setLibelle(String value)throws Exception {
                myds.setString(Fop.Libelle,value);
    }
    public String getLibelle(ReadRow myds) {
        try{
            return myds.getString(Fop.Libelle);
        }catch(Exception ig){return null;}
    }
    public void setLibelle(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Libelle,value);
    }
    public String getNumero() {
        try{
            return myds.getString(Fop.Numero);
        }catch(Exception ig){return null;}
    }
    public void setNumero(String value)throws Exception {
                myds.setString(Fop.Numero,value);
    }
    public String getNumero(ReadRow myds) {
        try{
            return myds.getString(Fop.Numero);
        }catch(Exception ig){return null;}
    }
    public void setNumero(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Numero,value);
    }
    /**
     * Numeric getters return 0 on failure, so a zero amount looks the same as one that could not
     * be read.
     */
    public double getMontantOp() {
        try{
            return myds.getDouble(Fop.Montant_op);
        }catch(Exception ig){return 0;}
    }
    public void setMontantOp(double value)throws Exception {
                myds.setDouble(Fop.Montant_op,value);
    }
    public double getMontantOp(ReadRow myds) {
        try{
            return myds.getDouble(Fop.Montant_op);
        }catch(Exception ig){return 0;}
    }
    public void setMontantOp(double value,ReadWriteRow myds)throws Exception {
        myds.setDouble(Fop.Montant_op,value);
    }
    /**
     * Annule is read as a byte. Like the other numeric getters, it falls back to 0 on failure.
     */
    public byte getAnnule() {
        try{
            return myds.getByte(Fop.Annule);
        }catch(Exception ig){return 0;}
    }
    public void setAnnule(byte value)throws Exception {
                myds.setByte(Fop.Annule,value);
    }
    public byte getAnnule(ReadRow myds) {
        try{
            return myds.getByte(Fop.Annule);
        }catch(Exception ig){return 0;}
    }
    public void setAnnule(byte value,ReadWriteRow myds)throws Exception {
        myds.setByte(Fop.Annule,value);
    }
    public String getPiecesJointes() {
        try{
            return myds.getString(Fop.Pieces_jointes);
        }catch(Exception ig){return null;}
    }
    public void setPiecesJointes(String value)throws Exception {
                myds.setString(Fop.Pieces_jointes,value);
    }
    public String getPiecesJointes(ReadRow myds) {
        try{
            return myds.getString(Fop.Pieces_jointes);
        }catch(Exception ig){return null;}
    }
    public void setPiecesJointes(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Pieces_jointes,value);
    }
    public String getCompteDeb() {
        try{
            return myds.getString(Fop.Compte_deb);
        }catch(Exception ig){return null;}
    }
    public void setCompteDeb(String value)throws Exception {
                myds.setString(Fop.Compte_deb,value);
    }
    public String getCompteDeb(ReadRow myds) {
        try{
            return myds.getString(Fop.Compte_deb);
        }catch(Exception ig){return null;}
    }
    public void setCompteDeb(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Compte_deb,value);
    }
    public String getCompteCre() {
        try{
            return myds.getString(Fop.Compte_cre);
        }catch(Exception ig){return null;}
    }
    public void setCompteCre(String value)throws Exception {
                myds.setString(Fop.Compte_cre,value);
    }
    public String getCompteCre(ReadRow myds) {
        try{
            return myds.getString(Fop.Compte_cre);
        }catch(Exception ig){return null;}
    }
    public void setCompteCre(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Compte_cre,value);
    }
    public String getModereglement() {
        try{
            return myds.getString(Fop.Modereglement);
        }catch(Exception ig){return null;}
    }
    public void setModereglement(String value)throws Exception {
                myds.setString(Fop.Modereglement,value);
    }
    public String getModereglement(ReadRow myds) {
        try{
            return myds.getString(Fop.Modereglement);
        }catch(Exception ig){return null;}
    }
    public void setModereglement(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Modereglement,value);
    }
    public String getCniNum() {
        try{
            return myds.getString(Fop.Cni_num);
        }catch(Exception ig){return null;}
    }
    public void setCniNum(String value)throws Exception {
                myds.setString(Fop.Cni_num,value);
    }
    public String getCniNum(ReadRow myds) {
        try{
            return myds.getString(Fop.Cni_num);
        }catch(Exception ig){return null;}
    }
    public void setCniNum(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Cni_num,value);
    }
    /**
     * Date columns are read and written as plain strings here, with no parsing or checking of
     * format.
     */
    public String getCniDate() {
        try{
            return myds.getString(Fop.Cni_date);
        }catch(Exception ig){return null;}
    }
    public void setCniDate(String value)throws Exception {
                myds.setString(Fop.Cni_date,value);
    }
    public String getCniDate(ReadRow myds) {
        try{
            return myds.getString(Fop.Cni_date);
        }catch(Exception ig){return null;}
    }
    public void setCniDate(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Cni_date,value);
    }
    public String getActe() {
        try{
            return myds.getString(Fop.Acte);
        }catch(Exception ig){return null;}
    }
    public void setActe(String value)throws Exception {
                myds.setString(Fop.Acte,value);
    }
    public String getActe(ReadRow myds) {
        try{
            return myds.getString(Fop.Acte);
        }catch(Exception ig){return null;}
    }
    public void setActe(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Acte,value);
    }
    public String getDateSignature() {
        try{
            return myds.getString(Fop.Date_signature);
        }catch(Exception ig){return null;}
    }
    public void setDateSignature(String value)throws Exception {
                myds.setString(Fop.Date_signature,value);
    }
    public String getDateSignature(ReadRow myds) {
        try{
            return myds.getString(Fop.Date_signature);
        }catch(Exception ig){return null;}
    }
    public void setDateSignature(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Date_signature,value);
    }
    public String getObservations() {
        try{
            return myds.getString(Fop.Observations);
        }catch(Exception ig){return null;}
    }
    public void setObservations(String value)throws Exception {
                myds.setString(Fop.Observations,value);
    }
    public String getObservations(ReadRow myds) {
        try{
            return myds.getString(Fop.Observations);
        }catch(Exception ig){return null;}
    }
    public void setObservations(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Observations,value);
    }
    /**
     * Integer column. A read failure returns 0, which is indistinguishable from a stored 0.
     */
    public int getCodeCreateur() {
        try{
            return myds.getInt(Fop.Code_createur);
        }catch(Exception ig){return 0;}
    }
    public void setCodeCreateur(int value)throws Exception {
                myds.setInt(Fop.Code_createur,value);
    }
    public int getCodeCreateur(ReadRow myds) {
        try{
            return myds.getInt(Fop.Code_createur);
        }catch(Exception ig){return 0;}
    }

 /**
  * Manual run that inserts one op into the dataset that the application's find module registers
  * under this category, then saves it to the database.
  */
 public static void main(String [] args)throws Exception {
    LocalFindModule lfm = evteno.MainClass.getFindModule();
    // The cast assumes the find module hands back an OpDataSet for this category code.
    OpDataSet sd = (OpDataSet)lfm.getDataSet(OpDataSet.CODE_CATEGORIE);
    if (!sd.isOpen()) sd.open();
    // With false, the new row goes after the current row rather than before it.
    sd.insertRow(false);
    sd.setType("a");
    sd.setLigne("1200008041");
    sd.setLibelle("Op test 1");
    sd.setNumero("001");
    sd.setMontantOp(500000);
    sd.setCompteDeb("001");
    sd.setCompteCre("002");
    sd.setModereglement("53");
    sd.setCniNum("001");
    sd.setDateSignature(AwtUtils.today());
    sd.setTiers("1200010491");
    sd.setString(Fop.Motif,"Motif");
    sd.setActe("201303271200008097");
    // Writing Reception here fires receptionChangeListener. If the reception and its acte are
    // found, it replaces the Ligne and Acte values set above.
    sd.setString(Fop.Reception,"1200008014");
    sd.setString(Fop.Statut,"1");
    // post stores the row in the dataset, and saveChanges then sends pending changes to the
    // database through the QueryResolver set in jbInit.
    sd.post();
    sd.saveChanges();
 }

    public void setCodeCreateur(int value,ReadWriteRow myds)throws Exception {
        myds.setInt(Fop.Code_createur,value);
    }
    public int getCodeModificateur() {
        try{
            return myds.getInt(Fop.Code_modificateur);
        }catch(Exception ig){return 0;}
    }
    public void setCodeModificateur(int value)throws Exception {
                myds.setInt(Fop.Code_modificateur,value);
    }
    public int getCodeModificateur(ReadRow myds) {
        try{
            return myds.getInt(Fop.Code_modificateur);
        }catch(Exception ig){return 0;}
    }
    public void setCodeModificateur(int value,ReadWriteRow myds)throws Exception {
        myds.setInt(Fop.Code_modificateur,value);
    }
    public String getDateCreation() {
        try{
            return myds.getString(Fop.Date_creation);
        }catch(Exception ig){return null;}
    }
    public void setDateCreation(String value)throws Exception {
                myds.setString(Fop.Date_creation,value);
    }
    public String getDateCreation(ReadRow myds) {
        try{
            return myds.getString(Fop.Date_creation);
        }catch(Exception ig){return null;}
    }
    public void setDateCreation(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Date_creation,value);
    }
    public String getDateDerniereMaj() {
        try{
            return myds.getString(Fop.Date_derniere_maj);
        }catch(Exception ig){return null;}
    }
    public void setDateDerniereMaj(String value)throws Exception {
                myds.setString(Fop.Date_derniere_maj,value);
    }
    public String getDateDerniereMaj(ReadRow myds) {
        try{
            return myds.getString(Fop.Date_derniere_maj);
        }catch(Exception ig){return null;}
    }
    public void setDateDerniereMaj(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Date_derniere_maj,value);
    }
    /**
     * Valide is handled as a string, and jbInit gives new rows the default "0".
     */
    public String getValide() {
        try{
            return myds.getString(Fop.Valide);
        }catch(Exception ig){return null;}
    }
    public void setValide(String value)throws Exception {
                myds.setString(Fop.Valide,value);
    }
    public String getValide(ReadRow myds) {
        try{
            return myds.getString(Fop.Valide);
        }catch(Exception ig){return null;}
    }
    public void setValide(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Valide,value);
    }
    public String getTiers() {
        try{
            return myds.getString(Fop.Tiers);
        }catch(Exception ig){return null;}
    }
    public void setTiers(String value)throws Exception {
                myds.setString(Fop.Tiers,value);
    }
    public String getTiers(ReadRow myds) {
        try{
            return myds.getString(Fop.Tiers);
        }catch(Exception ig){return null;}
    }
    public void setTiers(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Tiers,value);
    }
    /**
     * The accessor name differs from the column constant it uses, Fop.Statutvie.
     */
    public String getCodeStatutVie() {
        try{
            return myds.getString(Fop.Statutvie);
        }catch(Exception ig){return null;}
    }
    public void setCodeStatutVie(String value)throws Exception {
                myds.setString(Fop.Statutvie,value);
    }
    public String getCodeStatutVie(ReadRow myds) {
        try{
            return myds.getString(Fop.Statutvie);
        }catch(Exception ig){return null;}
    }
    public void setCodeStatutVie(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Statutvie,value);
    }
    public String getMotifStatutVie() {
        try{
            return myds.getString(Fop.Motif_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setMotifStatutVie(String value)throws Exception {
                myds.setString(Fop.Motif_statut_vie,value);
    }
    public String getMotifStatutVie(ReadRow myds) {
        try{
            return myds.getString(Fop.Motif_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setMotifStatutVie(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Motif_statut_vie,value);
    }
    public String getDateStatutVie() {
        try{
            return myds.getString(Fop.Date_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setDateStatutVie(String value)throws Exception {
                myds.setString(Fop.Date_statut_vie,value);
    }
    public String getDateStatutVie(ReadRow myds) {
        try{
            return myds.getString(Fop.Date_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setDateStatutVie(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Date_statut_vie,value);
    }
    public String getHeureStatutVie() {
        try{
            return myds.getString(Fop.Heure_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setHeureStatutVie(String value)throws Exception {
                myds.setString(Fop.Heure_statut_vie,value);
    }
    public String getHeureStatutVie(ReadRow myds) {
        try{
            return myds.getString(Fop.Heure_statut_vie);
        }catch(Exception ig){return null;}
    }
    public void setHeureStatutVie(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Heure_statut_vie,value);
    }
    public String getCodeCentreGestion() {
        try{
            return myds.getString(Fop.Code_centre_gestion);
        }catch(Exception ig){return null;}
    }
    public void setCodeCentreGestion(String value)throws Exception {
                myds.setString(Fop.Code_centre_gestion,value);
    }
    public String getCodeCentreGestion(ReadRow myds) {
        try{
            return myds.getString(Fop.Code_centre_gestion);
        }catch(Exception ig){return null;}
    }
    public void setCodeCentreGestion(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Code_centre_gestion,value);
    }
    public String getSignature() {
        try{
            return myds.getString(Fop.Signature);
        }catch(Exception ig){return null;}
    }
    public void setSignature(String value)throws Exception {
                myds.setString(Fop.Signature,value);
    }
    public String getSignature(ReadRow myds) {
        try{
            return myds.getString(Fop.Signature);
        }catch(Exception ig){return null;}
    }
    public void setSignature(String value,ReadWriteRow myds)throws Exception {
        myds.setString(Fop.Signature,value);
    }
    /**
     * Integer column. A read failure returns 0, as with the other int getters.
     */
    public int getCodeobjet() {
        try{
            return myds.getInt(Fop.Codeobjet);
        }catch(Exception ig){return 0;}
    }
    public void setCodeobjet(int value)throws Exception {
                myds.setInt(Fop.Codeobjet,value);
    }
    public int getCodeobjet(ReadRow myds) {
        try{
            return myds.getInt(Fop.Codeobjet);
        }catch(Exception ig){return 0;}
    }
    public void setCodeobjet(int value,ReadWriteRow myds)throws Exception {
        myds.setInt(Fop.Codeobjet,value);
    }

    /**
     * Runs the same reception-to-acte-to-ligne resolution as receptionChangeListener, but takes
     * the reception from readRow and writes Ligne and Acte into dataRow. This dataset's current
     * row is left alone, and the parameters have the same shape as the calcFields callback.
     */
    public void setRelationOpActeOpLigne(ReadRow readRow, com.borland.dx.dataset.DataRow dataRow) throws com.borland.dx.dataset.DataSetException {
        try{
            String codeReception = readRow.getString(Fop.Reception);
            if (fm.estVide(codeReception)) {
                return;
            }
            ReceptionDataSet rcpds = new ReceptionDataSet(fm);
            // Only a reception that cannot be located fails. An empty reception code, an empty
            // acte code or an unknown acte returns with dataRow unchanged.
            if (!rcpds.locateById(codeReception,true)) {
                throw new com.borland.dx.dataset.DataSetException("Impossible de trouver la reception associé a cet OP");
            }
            String codeacte = rcpds.getString(freception.Acte);
            if (fm.estVide(codeacte)) {
                return;
            }
            ActeDataSet ads = new ActeDataSet(fm);
            if (!ads.locateById(codeacte,true)) {
                return;
            }
            // Ligne and Acte are set together only after both lookups succeed.
            String codeligne = ads.getString("zoom_code_1010102_ligne");
            dataRow.setString(Fop.Ligne,codeligne);
            dataRow.setString(Fop.Acte,codeacte);
        } catch(Exception ex) {
            throw new com.borland.dx.dataset.DataSetException(ex.getMessage());
        }
    }
}
