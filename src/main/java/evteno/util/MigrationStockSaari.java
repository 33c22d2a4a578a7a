/*
 * Migrates a stock inventory from an Excel source into invoice detail lines. okPerformed reads the
 * three parameters and calls startMigration. startMigration empties the inventaire table, imports
 * the sheet, queries inventaire and passes the rows to migrer. migrer opens an invoice for the
 * first row's commandeur, turns each row into one or two detail lines, and saves and reopens an
 * invoice whenever the commandeur changes. main runs the same migration standalone after setting
 * up the connection and the default find-module provider.
 */
package evteno.util;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import megasoft.search.Categorie;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.ImporteurTable;
import megasoft.util.TraitementAdapter;

import evteno.DetailFactureDataSet;
import evteno.FactureDataSet;
import evteno.Fdetailfacture;
import evteno.Ffacture;
import evteno.MainDataModule;

public class MigrationStockSaari extends TraitementAdapter
{
    /**
     * Shared by every step; it must be non-null before startMigration runs.
     */
    LocalFindModule lfm;

    public MigrationStockSaari(LocalFindModule fm)
    {
        setLibelle("migration depuis un fichier excel d'inventaire saari");
        // Parameter order matters: okPerformed reads source, table name and inventory date by
        // index 0, 1 and 2.
        setParametres(new String[] {"source", "nom table", "date_inventaire"}, true);
        lfm = fm;
    }

    public void okPerformed(ActionEvent e)
    {
        try
        {
            String sourceName = getParameterValue(0);
            String tableName = getParameterValue(1);
            String date = getParameterValue(2);
            startMigration(sourceName, tableName, date);
            // Reached only if the whole migration completed. Any exception goes to notifyError
            // instead.
            notifyUserCorrectProcessEnd();
        }
        catch (Exception exp)
        {
				exp.printStackTrace();
				notifyError("erreur", exp);

        }
    }

    public void startMigration(String sourceName, String tableName, String date)
            throws Exception
    {
				// Created before the try so the finally can close it even when the import or
				// migration fails.
				Statement st=lfm.getDatabase().createStatement();
        try
        {
        ImporteurTable it = new ImporteurTable();
        lfm.setCurrentCategorie(Categorie.get(3217750));

        // The table is emptied first so that the select below reads only rows imported in this
        // run.
        st.executeUpdate("delete from inventaire");
        it.recupereExcelData(sourceName,tableName,"0");

        QueryDataSet qds = new QueryDataSet();
				qds.setQuery(new QueryDescriptor(lfm.getDatabase(), "select * from inventaire"));
        qds.executeQuery();
				migrer(qds, date);
        }
        finally
        {
            st.close();
        }
    }

    /**
     * Both objects are used only for their column-name constants.
     */
    Fdetailfacture fdf = new Fdetailfacture();
    Ffacture ffa = new Ffacture();


    /**
     * Reads the JDBC URL from the evteno.jdbc.url system property, falling back to a default. It
     * then migrates source "stocksobaf" into table "inventaire".
     */
    public static void main(String []args) throws Exception
    {
        Logger.global.setLevel(Level.INFO);

			/*change maintenant les connexions*/
			DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3307/bdindemo?user=root&password=CHANGE_ME"), "", "", "com.mysql.jdbc.Driver");
			LocalFindModule.setDd(dd);

			MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));

			MainDataModule lfm = (MainDataModule)MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
			FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
			MigrationStockSaari mss=new MigrationStockSaari(lfm);
			Logger.global.log(Level.INFO, "demarre la migration");
			mss.startMigration("stocksobaf","inventaire", "a");
			Logger.global.log(Level.INFO, "ach ve la migration");

    }

    public void migrer(DataSet inventaire, String dateInventaire)
            throws Exception
    {
        if (! inventaire.isOpen()) inventaire.open();
        Logger.global.log(Level.INFO, "demarre migrer " + "nombre lignes " + inventaire.getRowCount());
        // An empty inventory returns before any invoice is created.
        if(inventaire.getRowCount() == 0) return;
        inventaire.first();
        // The first invoice header takes its date, category "1", operation type "31", commandeur
        // and livreur from the first inventory row.
        FactureDataSet fds = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
        fds.open();
        //commencer par l'insertion de la facture
        //requete sur le contenu du dataset => commandeur et livreur qui ne changent pas par facture
				 lfm.testInsert(
				 	fds,
					new String[] { "DATE_FACTURE", ffa.CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE, ffa.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION, ffa.CODECOMMANDEUR, ffa.CODELIVREUR},
				 	new String[] { dateInventaire, "1", "31", inventaire.getString(ffa.CODECOMMANDEUR), inventaire.getString(ffa.CODELIVREUR)});
         //insere les donnees dans le detail facturation
        String commandeur = inventaire.getString(ffa.CODECOMMANDEUR);
        // The details of the current invoice. Its events stay disabled during the bulk insert and
        // are re-enabled both on normal end and on error.
        DetailFactureDataSet dfds = fds.getDetailFactureDataSet();
        dfds.open();
        dfds.enableDataSetEvents(false);
        // Prepared once and reused for each row to fetch the product's unit length and height.
        PreparedStatement ps=lfm.getDatabase().createPreparedStatement("select longueur_unite,hauteur_unite from produit where code=?");
        int num=0;
        // Set false only just before the return, so the loop actually ends through that return or
        // an exception.
        boolean continuer=true;
        try
        {
            do
            {
                num++;
                Logger.global.log(Level.INFO, "ligne numero " + num + " " + inventaire.getString("codeproduit"));

                //on va inserer dans le detail facturation
                //creation de la ligne
                //calcul de la longueur bonus
                double qte = inventaire.getDouble(fdf.QUANTITE);
								// Rows with zero quantity skip the product lookup but still
								// advance the cursor and can trigger a new invoice.
								if(!(qte == 0))
								{

	                String produit = inventaire.getString("codeproduit");
	                ps.setString(1, produit);
	                ResultSet rs=ps.executeQuery();
	                // A product missing from produit gets no detail line. Its inventory row is
	                // marked "N" in migration and saved at once.
	                if(rs.next())
	                {

	                    dfds.insertRow(false);
	                    dfds.setString(fdf.CODEPRODUIT, produit);

	                    double mu = inventaire.getDouble("MONTANTUNITAIRE");

	                    // The cast truncates toward zero, so iqte != qte means there is a
	                    // fractional part. Example: qte 3.25 with unit length 4 and unit amount 10
	                    // gives a first line with quantity 1, L 1.0 and amount 2.5, then a second
	                    // line with quantity 3 and amount 10.
	                    int iqte = (int)qte;
	                    //si la quantite n'est pas entiere
	                    if(iqte != qte)
	                    {
	                        double lu = rs.getDouble("longueur_unite");
	                        double hu = rs.getDouble("hauteur_unite");
	                        // When the unit length is 0, no split happens, and the line started
	                        // above receives the full fractional quantity at the qte != 0 step
	                        // below.
	                        if(lu != 0)
	                        {
	                            //remplit l'entree
	                            //produit
	                            if(hu != 0)
	                            {
	                                dfds.setDouble(fdf.H, hu);
	                            }
	                            dfds.setDouble(fdf.QUANTITE, 1);
	                            //les longueurs
	                            //la longueur est la partie fractionnaire multiplie par la longueur unite
	                            double lr = qte - iqte;
	                            dfds.setDouble(fdf.L, lr * lu);
	                            //tva
	                            dfds.setDouble(fdf.TAUXTVA, 0);
	                            //stockable
	                            dfds.setString(fdf.STOCKABLE, "1");

	                            dfds.setDouble(fdf.MONTANTUNITAIRE, mu * lr);
	                            dfds.post();
	                            // Leaves only the whole part. For qte 0.25 this is 0, so no second
	                            // line is inserted and the final step is skipped.
	                            qte = iqte;


	                            //insertion de la deuxieme entree
	                            //si la quantite n'est pas nulle
	                            if(qte != 0)
	                            {
	                                // This second row gets its quantity, amount, VAT and stockable
	                                // flag in the block below.
	                                dfds.insertRow(false);
	                                //code produit
	                                dfds.setString(fdf.CODEPRODUIT, produit);
	                            }
	                        }
	                    }
	                    // Completes whichever row is pending: a whole quantity, the whole
	                    // remainder after a split, or an unsplit fractional quantity.
	                    if(qte != 0)
	                    {

	                        dfds.setDouble(fdf.QUANTITE, qte);
	                        dfds.setDouble(fdf.MONTANTUNITAIRE, mu);
	                        //tva
	                        dfds.setDouble(fdf.TAUXTVA, 0);
	                        //stockable
	                        dfds.setString(fdf.STOCKABLE, "1");
	                        dfds.post();
	                    }
	                }
	                else
	                {
	                    //marque la ligne d'inventaire comme non migree
	                    inventaire.setString("migration", "N");
	                    inventaire.post();
	                    inventaire.saveChanges();
	                    rs.close();
	                    Logger.global.log(Level.INFO, "produit non trouv ");

	                }
								}

                // On the last row, the current invoice is reported and saved, events are
                // re-enabled and the method returns. The finally still closes ps.
                if(!inventaire.next())
                {
                    //sortir si plus de ligne

                    fds.reporter();
                    fds.saveFacture();
                    Logger.global.log(Level.INFO, "save facture migrer");
                    continuer = false;
                    dfds.enableDataSetEvents(true);
                    return;
                }
                Logger.global.log(Level.INFO, "next");

                //emmettre les factures en fonction des commandeurs
                //teste si le commandeur est different de celui de la facture courante
                if(inventaire.getString(ffa.CODECOMMANDEUR).compareToIgnoreCase(commandeur) != 0)
                {

                    // The finished invoice is saved before the next header is inserted for the new
                    // commandeur.
                    fds.reporter();
                    fds.saveFacture();
                    //nouvelle facture
                    commandeur = inventaire.getString(ffa.CODECOMMANDEUR);
                    lfm.testInsert(
						 	fds,
						 	new String[] { "DATE_FACTURE", ffa.CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE, ffa.CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION, ffa.CODECOMMANDEUR, ffa.CODELIVREUR},
						 	new String[] { dateInventaire, "1", "31", inventaire.getString(ffa.CODECOMMANDEUR), inventaire.getString(ffa.CODELIVREUR)});
                }

            }
            while(continuer);
        }
        catch(Exception ex)
        {
            {
                dfds.enableDataSetEvents(true);
            }
            // Rethrown so that okPerformed reports the failure through notifyError.
            throw ex;
        }
        finally
        {
            ps.close();
        }




    }


}
