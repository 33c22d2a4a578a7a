/*
 * Exports the database reached through a JDBC URL into the object file bdexporte.obj, together
 * with a set of names built from a fixed list of tables and views plus every view the Dao reports.
 * A DataDescriptor is built first and registered on LocalFindModule. The main data module is then
 * obtained from the same descriptor fields, and its provider becomes the default find module
 * provider. The Exporteur and the Dao are both built on that module, and the session is closed
 * before the JVM exits.
 */
package com.talvalix.erp.finance.tests;

import InterGest.util.DataDescriptor;

import com.talvalix.test.MainDataModule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.Exporteur;

public class TestExportDatabase {

    public static void main(String[] args) throws Exception{
      // An empty argument array is turned into null so both ternaries below fall back to their
      // built-in URL and driver; otherwise the first argument is taken as the URL and the second
      // as the driver class name.
      if(args.length == 0) {
        args = null;
      }
      String url = args != null ? args[0] : "jdbc:mysql://localhost:3307/bdmessa?user=root&password=PASSWORD";
      String driver = args != null ? args[1] : "com.mysql.jdbc.Driver";
      // Login and password are passed empty here, so any credentials travel inside the URL query
      // string.
      DataDescriptor dd = new DataDescriptor(url, "", "", driver);
      LocalFindModule.setDd(dd);
      // The password comes from the system property evteno.system.password, with a built-in
      // fallback when that property is unset.
      MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));
      MainDataModule lfm = (MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);
      FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
      Exporteur exp = new Exporteur(lfm);
      Dao dao = lfm.createDao();
      // Being a HashSet, it keeps each name once, so a view that is both listed below and returned
      // by getViews is stored a single time.
      Set<String> excluded = new HashSet<String>();
      String [] tables = {"facture","detailfacture","debitcont",
    		  "debitcont2","creditcont","detcredcont",
    		  "reglement","reglementfacture","detailreglementfacture",
    		  "wpenalite","prfsansfacture","vmreglementfacture",
    		  "vrmini", "vrnu","vueamortissement","vueassocdetreg","vueautorisationmorcellement",
    		  "vueavisdevacance","vueavreg","vuebordereauencaissement","vuecentresreglement",
    		  "vuecertificatacquittement","vueclient","vueclient1","vuecompteconvention","vuecomptemigre",
    		  "vuecomptereglement","vuecontactscontrat","vueconvocationimpaye","vuecreditclientcreditcont",
    		  "vuecreditclientreglement","vuecreditfournisseurreglement","vuecumuldetailfacture",
    		  "vuecumuldetailfacturecontrat","vuecumuldetailrecette","vuecumuldetailrecettecaisse",
    		  "vuecumuldetailrecetteseclatees","vuecumulsreglementnoneclates","vuecumulsreglementsenplaceounon",
    		  "vuedebitclientdebitcont","vuedebitclientfacture","vuedebitclientreglement","vuedebitfournisseurreglement",
    		  "vuedebitlocation","vuederniereprocedure","vuedernierscodesprocedures","vuedetailfacture","vuedetailfacturecomptabilite",
    		  "vuedetailfactureloyer","vuedetailrecettes","vuedetails_localisation","vuedetcredcum",
    		  "vueecheancereportable","vueecheancesactives","vueecheanciermoratoire","vueentrees",
    		  "vuefacture","vuefacturecomptabilite","vuefacturecompte","vuefactureloyer","vuefacturesimpayees",
    		  "vueimpayes","vueinfosfacture","vueinfosreglement","vueinteretafacturer",
    		  "vueinteretreleve","vuejournal",
    		  "vuejournaldebitloyer","vuejournaldebitloyer3","vuelistereglements",
    		  "vuelocalisationcite","vuelogement","vuemaintenance","vuemvtclientoperationdiverse",
    		  "vueoperations","vueprocedurejudiciaire","vueregimecontrat","vuereglementsenplaceounon",
    		  "vuereglementsnoneclates","vuerelevecompte","vuesituation_clients",
    		  "vuesituationclient",
    		  "vuesoldneg","vuesorties","vuesynthesecumuldetailrecetteseclatees",
    		  "vueticketdemresp","vueticketnaturedem","vueticketnatureresp","vueticketpartenaire",
    		  "vueticketprojetdem","vueticketprojetresp",
    		  "reglementfactsauv122010","reglementfactureaannuler","reglementfactureproduit","reglementfacturesauv",
    		  "reglementrestant","reglementsauv","reglementsauv122010","reglementsauvv","reglementsdouble",
    		  "regut3","regut4"
    		  };
      for (String s : tables) {
		excluded.add(s);
	}
      // Every view name that getViews returns for the current database is added to the same set,
      // and the list is printed so a run shows which views were picked up.
      List<String> ltables = dao.getViews(lfm.getDatabase(), new HashSet<String>(), true);
      for (String s : ltables) {
		excluded.add(s);
	}
      System.out.println(ltables.toString());
      // The combined set of table and view names is handed to the export together with the output
      // file name.
      exp.exportDatabase("bdexporte.obj", excluded, true, "default");
      System.out.println("export acheve");
      lfm.closeSession();
      // System.exit stops the JVM right after the session is closed, whatever threads are still
      // running.
      System.exit(0);
    }

}
