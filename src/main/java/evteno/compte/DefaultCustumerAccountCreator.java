/*
 * Creates a person's default accounts, one per nature code in defaultAccounts, and links client
 * and supplier accounts back to the person. init merges the built-in codes "1001" and "1002" with
 * valid codes from an application parameter, and reads whether new accounts get activated. process
 * locates the person, switches off auto-save on the person and account data sets, and creates each
 * missing account through CreationCompte. It then fills the link columns and saves everything in
 * one saveChanges call. On failure it refreshes the person and rethrows; if that refresh throws
 * too, it closes the database connection and asks for a new session.
 */
package evteno.compte;

import com.borland.dx.dataset.DataSet;
import com.talvalix.erp.datasets.ComptepersonneDataSet;
import com.talvalix.erp.datasets.PersonneDataSet;
import com.talvalix.util.HtmlViewProcessListener;
import com.talvalix.util.MdalUtils;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.SimpleDataSet;
import megasoft.util.TraitementAdapter;

import evteno.MainClass;

public class DefaultCustumerAccountCreator extends TraitementAdapter
{
    static String[] names = null;
    static String[] entete = null;
    SimpleDataSet nature_compte = null;
    /**
     * Nature codes to create accounts for; init may replace this array with the merged set.
     */
    String[] defaultAccounts ="1001,1002".split(",");
    /**
     * When true, each account row is activated with the current date and hour after creation.
     */
    boolean activationMode=true;

    public void init(LocalFindModule lfm) throws Exception
    {
        fm = lfm;
        setCritical(true);
        setLibelle(lfm.getDefaultResourceValue(trans("Creation Comptes par defaut")));
        setProcessListener(new HtmlViewProcessListener(fm));
        String comptes = lfm.getAppliParameters().getParameter("mserp.default.accounts");
        activationMode = lfm.getBooleanAppliParameter("mdal.activateaccountoncreation", true);
       if (nature_compte == null)
       {
           nature_compte = new SimpleDataSet(fm, "naturecompte", false);
           nature_compte.list();
       }
       // Example: parameter " 1003, 9999", where only 1003 exists in naturecompte, gives {1001,
       // 1002, 1003} in HashSet order; the set also drops a repeated 1001 or 1002.
       if(!lfm.estVide(comptes))
       {
           String[] cc=comptes.split(",");
           Set<String> sc=new HashSet<>();
           for(String e:defaultAccounts)
           {
               sc.add(e);
           }
           for(String e:cc)
           {
               e=e.trim();
               if(nature_compte.locateById(e, false))
               {
                   sc.add(e);
               }
           }
           // The set always holds at least the two built-in codes, so toArray either fills the
           // existing two-slot array or allocates a larger one.
           defaultAccounts=sc.toArray(defaultAccounts);
       }
    }


    public DefaultCustumerAccountCreator(LocalFindModule lfm) throws Exception
    {
        init(lfm);
    }


    public DefaultCustumerAccountCreator()
    {
    }

    /**
     * An empty code makes process take the code of the current person row.
     */
    @Override
    public void doAction(ActionEvent e)
    {
        try
        {
            process("");
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
            notifyError(fm.getDefaultResourceValue("erreur"), exp);
        }
    }


    public void process(Map params) throws Exception
    {
        String code_personne = (String) params.get("code_personne");
        process(code_personne);
    }

    public int getMaximumProcessingTimeAllowed()
    {
        return 300000;
    }

    public void process(String codePersonne) throws Exception
    {
        CreationCompte creercompte = new CreationCompte(fm);
        SimpleDataSet personne = (SimpleDataSet) getDataSet();
        if (personne == null)
        {
            personne = (SimpleDataSet) fm.getDataSet(PersonneDataSet.CODE_CATEGORIE);
        }
        // An empty code requires an open person data set to read the current code from.
        if (fm.estVide(codePersonne) && !personne.isOpen())
        {
            throw new Exception(fm.trans("preciser_le_code_personne"));
        }
        if (fm.estVide(codePersonne))
        {
            codePersonne = personne.getString("code");
        }
        try
        {
            // Reselects only when the data set is closed or sits on another person; zero rows
            // after that means the code is unknown.
            if(!personne.isOpen() || !personne.getString("code").equals(codePersonne))
                personne.select("code", new String[]
                    {
                    codePersonne
                    });

            if(personne.getRowCount()==0)throw new Exception(trans("personne_inconnue")+" "+codePersonne);
        }
        catch(Exception exx)
        {
            exx.printStackTrace();
            throw exx;
        }
        // Pending person and account edits are posted before auto-save changes, so the loop starts
        // from posted rows.
        if (personne.isOpen() && personne.isEditing())
        {
            personne.post();
        }
        SimpleDataSet ds = (ComptepersonneDataSet) fm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
        if(ds.isOpen() && ds.isEditing())ds.post();
        DataSet[] datas=new DataSet[]{ds,personne};
        // Auto-save is switched off on both data sets so the loop's changes are held for one
        // saveChanges; the returned flags are restored in finally.
        boolean[] ias=personne.setAutoSave(datas,false);
       DataSet[] toSave=null;
       DataSet[] toSave2=null;
       // refreshTried stays -1 without failure, is 0 while a recovery refresh runs and 1 once it
       // finishes; principalPosted chooses which recovery runs.
       boolean principalPosted=false;
       int refreshTried=-1;
       Exception expr=null;
       try
       {
        for (String s : defaultAccounts)
        {
            // Positions the naturecompte cache on this code; its libelle, numero_par_defaut and
            // journal feed the new account.
            nature_compte.locateById(s, false);
            String nom = personne.getString("nom");
            String prenom = personne.getString("prenoms");
            String libelle = nom + " " + prenom + " " + nature_compte.getString("libelle");
            //pas de nouveau compte client ou fournisseur si la personne en a deja un
            if ((s.equalsIgnoreCase("1002") && !fm.estVide(personne.getString("Compte_fournisseur")))||
                (s.equalsIgnoreCase("1001") && !fm.estVide(personne.getString("COMPTE_CLIENT"))))
            {
                continue;
            }
            // A duplicate account is ignored so the remaining natures are still processed.
            try
            {
                creercompte.creerComptePersonne(nature_compte.getString("numero_par_defaut"), s, libelle, codePersonne, 0, 0, nature_compte.getString("journal"), null);
            }
            catch(ExistingAccountException eae)
            {
            }
            // Filled after the first creation so a refresh in catch has a list; it is recomputed
            // just before the final save.
            if(toSave==null)toSave=(DataSet[]) personne.getDataSetToSave(datas).toArray(datas);
            // ds comes from the same category data set that creerComptePersonne inserts into.
            if (fm.estVide(personne.getString("Compte_fournisseur")) && s.equalsIgnoreCase("1002"))
            {
                personne.setString("Compte_fournisseur", ds.getString("code"));
            }
            if (fm.estVide(personne.getString("COMPTE_CLIENT")) && s.equalsIgnoreCase("1001"))
            {
                personne.setString("COMPTE_CLIENT", ds.getString("code"));
            }
            // When activationMode is set, activates the current account row with today's date and hour.
            if (activationMode)
                ds.activateData(AwtUtils.dbToday(fm), MdalUtils.getHour(fm.getTimer().currentTimeMillis()),
                            null, null, false);
        }
        if (personne.isEditing())
        {
            personne.post();
        }
        // From here the person row is posted, so a failure refreshes and reselects the person
        // instead of cancelling edits.
        principalPosted=true;
           if(toSave2==null)toSave2=toSave=(DataSet[]) personne.getDataSetToSave(datas).toArray(datas);
        personne.saveChanges(toSave);
       }
       catch(Exception exx)
       {
           if(!principalPosted)
           {
               refreshTried=0;
               personne.cancel();
               personne.refresh(toSave,personne);
               refreshTried=1;
           }
           else
           {
               refreshTried=0;
               personne.refresh(toSave,personne);
               personne.select("code",new String[]{codePersonne});
               refreshTried=1;
           }
           expr=exx;
           throw exx;
       }
       finally
       {
           personne.setAutoSave(datas,ias);
           // A refreshTried of 0 means the refresh threw midway; the connection is closed and that
           // error is replaced by one asking to close the session and reconnect.
           if(refreshTried==0)
           {
               personne.getDatabase().closeConnection();
               if(expr!=null)expr.printStackTrace();
               throw new Exception(trans("fermer_session_et_reconnecter"));
           }
       }
    }


    /**
     * Runs process for one person, then checks that exactly two comptepersonne rows match the
     * person's supplier and client links and prints the verdict.
     */
    public static void main(String[] args) throws Exception
    {
        LocalFindModule lfm = MainClass.getFindModule();
        try
        {
            DefaultCustumerAccountCreator con = new DefaultCustumerAccountCreator(lfm);
            con.process("1200010648");
            PersonneDataSet pd=(PersonneDataSet) lfm.getDataSet(PersonneDataSet.CODE_CATEGORIE);

            ComptepersonneDataSet cpd=(ComptepersonneDataSet)lfm.getDataSet(ComptepersonneDataSet.CODE_CATEGORIE);
            cpd.select("code",new String[]{pd.getString("Compte_fournisseur"),pd.getString("COMPTE_CLIENT")});
            boolean bool=cpd.getRowCount()==2;
            System.out.println("verdict "+bool+" "+cpd);
            if(bool)con.notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
        lfm.closeSession();
        System.exit(0);
    }
}
