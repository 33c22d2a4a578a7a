package evteno.reports2;

import InterGest.util.DataDescriptor;

import com.talvalix.test.MainDataModule;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Dao;
import megasoft.util.Exporteur;



/**
 * Command-line export of the database into bdexporte.obj. It skips a fixed list of tables and
 * every view the DAO reports.
 */
public class TestExportDatabase {

  public TestExportDatabase()  {
  }

  public static void main(String[] args) throws Exception{
    // An empty argument list is treated as none, so the built-in URL and driver are used. When
    // arguments are given, both the URL and the driver class must be supplied, in that order.
    if (args.length == 0)
      args = null;
    String url = args != null ? args[0] :
        "jdbc:mysql://localhost:3309/bdmessa2?user=root&password=PASSWORD_PLACEHOLDER";
    String driver = args != null ? args[1] :
        "com.mysql.jdbc.Driver";
     // Login and password are passed empty here; the default URL carries its own connection
     // parameters.
     DataDescriptor dd = new DataDescriptor(url, "", "", driver);
    LocalFindModule.setDd(dd);
    MainDataModule.verify("system", System.getProperty("evteno.system.password", "mongui"));
    MainDataModule lfm = (MainDataModule)
        MainDataModule.getDataModule(dd.url, dd.login,
                         dd.passWord, dd.driver);
    FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
    Exporteur exp = new Exporteur(lfm);
    Dao dao = lfm.createDao();
    // A Set, so names listed twice, such as "detcredcont", are kept once.
    Set<String> excluded = new HashSet<>();
      String[] table = new String[] {"facture", "detailfacture", "debitcont",
      "debitcont2", "journal","creditcont", "detcredcont",
      "detcredcont","reglement","reglementfacture","detailreglementfacture","wpenalite","prfsansfacture",
      "vmreglementfacture","vuejournalentreesortie","vuecumuldetailrecettestotaux","typevehicule",
      "ventilationacompte",
      "vente",
      "vehicule",
      "vrmini",
      "vrnu",
      "vueamortissement",
      "vueassocdetreg",
      "vueautorisationmorcellement",
      "vueavisdevacance",
      "vueavreg",
      "vuebordereauencaissement",
      "vuecentresreglement",
      "vuecertificatacquittement",
      "vueclient",
      "vueclient1",
      "vuecompteconvention",
      "vuecomptemigre",
      "vuecomptereglement",
      "vuecontactscontrat",
      "vueconvocationimpaye",
      "vuecreditclientcreditcont",
      "vuecreditclientreglement",
      "vuecreditfournisseurreglement",
      "vuecumuldetailfacture",
      "vuecumuldetailfacturecontrat",
      "vuecumuldetailrecette",
      "vuecumuldetailrecettecaisse",
      "vuecumuldetailrecetteseclatees",
      "vuecumulsreglementnoneclates",
      "vuecumulsreglementsenplaceounon",
      "vuedebitclientdebitcont",
      "vuedebitclientfacture",
      "vuedebitclientreglement",
      "vuedebitfournisseurreglement",
      "vuedebitlocation",
      "vuederniereprocedure",
      "vuedernierscodesprocedures",
      "vuedetailfacture",
      "vuedetailfacturecomptabilite",
      "vuedetailfactureloyer",
      "vuedetailrecettes",
      "vuedetails_localisation",
      "vuedetcredcum",
      "vueecheancereportable",
      "vueecheancesactives",
      "vueecheanciermoratoire",
      "vueentrees",
      "vuefacture",
      "vuefacturecomptabilite",
      "vuefacturecompte",
      "vuefactureloyer",
      "vuefacturesimpayees",
      "vueimpayes",
      "vueinfosfacture",
      "vueinfosreglement",
      "vueinteretafacturer",
      "vueinteretreleve",
      "vuejournal",
      "vuejournaldebitloyer",
      "vuejournaldebitloyer3",
      "vuelistereglements",
      "vuelocalisationcite",
      "vuelogement",
      "vuemaintenance",
      "vuemvtclientoperationdiverse",
      "vueoperations",
      "vueprocedurejudiciaire",
      "vueregimecontrat",
      "vuereglementsenplaceounon",
      "vuereglementsnoneclates",
      "vuerelevecompte",
      "vuesituation_clients",
      "vuesituationclient",
      "vuesoldneg",
      "vuesorties",
      "vuesynthesecumuldetailrecetteseclatees",
      "vueticketdemresp",
      "vueticketnaturedem",
      "vueticketnatureresp",
      "vueticketpartenaire",
      "vueticketprojetdem",
      "vueticketprojetresp",
      "reglementfactsauv122010",
      "reglementfactureaannuler",
      "reglementfactureproduit",
      "reglementfacturesauv",
      "reglementrestant",
      "reglementsauv",
      "reglementsauv122010",
      "reglementsauvv",
      "reglementsdouble",
      "regut3",
      "regut4"};
      for (String s:table) excluded.add(s);
      // Every view found is excluded as well, so view names already in the list above simply
      // overlap.
      List<String> ltables = dao.getViews(lfm.getDatabase(),new HashSet<String>(),true);
System.out.println("\nLa taille de la liste ltables est :"+ltables.size()+"\n");
      for (String s:ltables) excluded.add(s);
      System.out.println(ltables.toString());

      // Only tables missing from the excluded set are written to bdexporte.obj.
      exp.exportDatabase("bdexporte.obj",excluded,true,"default");
      System.out.println("export acheve");
    lfm.closeSession();
    // Closes the session first, then exits so no lingering thread keeps the JVM alive.
    System.exit(0);

  }

}
