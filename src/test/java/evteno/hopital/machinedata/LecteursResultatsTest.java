package evteno.hopital.machinedata;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import megasoft.search.LocalFindModule;

import org.junit.BeforeClass;
import org.junit.Test;

import evteno.DerriereLicence;
import evteno.hopital.HopitalTest;
import evteno.hopital.machinedata.abbot.AbbotMR2000DataProvider;
import evteno.hopital.machinedata.biochimie.BiochimieDataProvider;
import evteno.hopital.machinedata.biochimie.BiochimieDataResolver;

/**
 * The result files of the analysers (Abbott, biochemistry), read by their providers and written by
 * DefaultDataResolver (or BiochimieDataResolver) as the clinical information of the services they
 * name. The types of clinical information are loaded when the module starts: the rows go in before it.
 */
public class LecteursResultatsTest {

    static final String N = Long.toString(System.nanoTime() % 100000000L);
    static LocalFindModule lfm;

    static void executer(Connection c, String sql, Object... v) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
        ps.executeUpdate();
        ps.close();
    }

    /** An analyser E<n>, its work batch L<n>, the service S<n> of the product P<n>, whose information T<n> is read in the column of the table given. */
    static void appareil(Connection c, String n, int tableau, int colonne) throws Exception {
        executer(c, "insert into typeequipement (code, libelle, memo_description) values (?, ?, ?)", "E" + n, "Analyseur " + n, "sampleidcolumn=1");
        executer(c, "insert into lotdetravail (code, code_type_equipement) values (?, ?)", "L" + n, "E" + n);
        executer(c, "insert into typeinfoclinique (code, libelle, code_produit, type_donnee) values (?, ?, ?, '10')", "T" + n, "Resultat " + n, "P" + n);
        executer(c, "insert into formatresultatmachine (code, code_type_equipement, code_type_info, numero_tableau, numero_colonne) values (?, ?, ?, ?, ?)",
                "F" + n, "E" + n, "T" + n, tableau, colonne);
        executer(c, "insert into prestation (code, code_produit) values (?, ?)", "S" + n, "P" + n);
    }

    @BeforeClass
    public static void appareils() throws Exception {
        Connection c = DriverManager.getConnection(DerriereLicence.URL, "root", "");
        appareil(c, "A" + N, 0, 3);
        appareil(c, "B" + N, 4, 12);
        // the biochemistry exam of row 1 of its file, the service of the 7th slip of 2031/03/09
        appareil(c, "C" + N, 0, 1);
        executer(c, "update prestation set numero_ordre_jour = 7, date_debut = '2031/03/09' where code = ?", "SC" + N);
        appareil(c, "D" + N, 0, 1);
        executer(c, "update prestation set numero_ordre_jour = 7, date_debut = '2031/03/10' where code = ?", "SD" + N);
        c.close();
        lfm = HopitalTest.module();
    }

    static String fichier(String nom, String texte) throws Exception {
        File f = File.createTempFile(nom, ".txt");
        FileWriter w = new FileWriter(f);
        w.write(texte);
        w.close();
        return f.getPath();
    }

    @Test
    public void leResultatAbbottVaALaPrestation() throws Exception {
        String n = "A" + N;
        AbbotMR2000DataProvider p = new AbbotMR2000DataProvider();
        p.loadResultData(fichier("abbott", "MR2000\nResult Information\nLocation\tSample ID\tAssay\tResult\n"
                + "1\tS" + n + "\tHIV\tPOSITIF\n2\tINCONNU\tHIV\tNEGATIF\n"));
        new DefaultDataResolver(lfm).resolveData(p, "L" + n);
        assertEquals("[T" + n + " POSITIF]", HopitalTest.lignes(
                "select code_type_info_clinique, valeur_caractere from infosclinique where code_prestation = ?", "S" + n).toString());
    }

    /** A section of the biochemistry file: its header line "id,..." of n columns, its lines, the word that ends it. */
    static String section(int n, String fin, String... lignes) {
        StringBuilder b = new StringBuilder("id");
        for (int i = 1; i < n; i++) b.append(",c").append(i);
        b.append('\n');
        for (String l : lignes) b.append(l).append('\n');
        return b.append(fin).append('\n').toString();
    }

    @Test
    public void leResultatDeBiochimieVaALaPrestation() throws Exception {
        String n = "B" + N;
        // the results section: the service in column 1, the result (numeric) in column 12
        String resultat = "1,S" + n + ",2,3,4,5,6,7,8,9,10,11,4.25";
        BiochimieDataProvider p = new BiochimieDataProvider();
        p.loadResultData(fichier("biochimie", "RESULTATS\n" + section(64, "Reagent") + section(12, "Patient")
                + section(4, "Sample") + section(19, "Testde") + section(43, "Refrange", resultat, "2,INCONNU,2,3,4,5,6,7,8,9,10,11,1.5") + section(2, "Refrange")));
        assertEquals(6, p.getNumberOfResultsDataSets());
        new DefaultDataResolver(lfm).resolveData(p, "L" + n);
        assertEquals("[T" + n + " 4.25]", HopitalTest.lignes(
                "select code_type_info_clinique, valeur_caractere from infosclinique where code_prestation = ?", "S" + n).toString());
    }

    /**
     * BiochimieDataResolver: a result gives its exam (a row of the exams' table) and its sample,
     * whose patient is named "<slip's number of the day>-<day>/<month>/<yy>" of the service.
     */
    @Test
    public void leResultatDeBiochimieVaALaPrestationDuBordereauDuJour() throws Exception {
        String n = "C" + N;
        BiochimieDataProvider p = new BiochimieDataProvider();
        p.loadResultData(fichier("biochimie", "RESULTATS\n" + section(64, "Reagent", "1,0,0,Glycemie,GLY") + section(12, "Patient")
                + section(4, "Sample", "1,a,b,7-9/3/31") + section(19, "Testde", "1,E1,2,3,4,5,6,7,8,9,10,11,1")
                + section(43, "Refrange", "1,R,1,3,1,5,6,7,8,9,10,11,0.95") + section(2, "Refrange")));
        new BiochimieDataResolver(lfm).resolveData(p, "L" + n);
        assertEquals("[T" + n + " 0.95]", HopitalTest.lignes(
                "select code_type_info_clinique, valeur_caractere from infosclinique where code_prestation = ?", "S" + n).toString());
    }

    /** A patient named with no day after the dash is noted, and the lot goes on to the next result. */
    @Test
    public void unNomSansJourNArretePasLeLot() throws Exception {
        String n = "D" + N;
        BiochimieDataProvider p = new BiochimieDataProvider();
        p.loadResultData(fichier("biochimie", "RESULTATS\n" + section(64, "Reagent", "1,0,0,Glycemie,GLY") + section(12, "Patient")
                + section(4, "Sample", "1,a,b,8-", "2,a,b,7-10/3/31") + section(19, "Testde", "1,E1,2,3,4,5,6,7,8,9,10,11,1", "2,E1,2,3,4,5,6,7,8,9,10,11,2")
                + section(43, "Refrange", "1,R,1,3,1,5,6,7,8,9,10,11,0.5", "2,R,1,3,2,5,6,7,8,9,10,11,0.95") + section(2, "Refrange")));
        new BiochimieDataResolver(lfm).resolveData(p, "L" + n);
        assertEquals("[T" + n + " 0.95]", HopitalTest.lignes(
                "select code_type_info_clinique, valeur_caractere from infosclinique where code_prestation = ?", "S" + n).toString());
    }
}
