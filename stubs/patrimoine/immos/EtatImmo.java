// Stand-in for the patrimoine module's reports on the assets (own base of its PDF reports): own code.
package patrimoine.immos;

import java.io.File;
import java.io.FileOutputStream;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.ReportableAdapter;

/** Un etat PDF (A4 paysage) : le tableau des lignes d'une requete, dans le dossier des etats. */
abstract class EtatImmo extends ReportableAdapter {

    EtatImmo(LocalFindModule lfm, String libelle) {
        super(lfm);
        setLibelle(libelle);
        setDescription(libelle);
    }

    /** Les lignes de la requete ; ses parametres :p0, :p1... prennent les valeurs donnees. */
    QueryDataSet requete(String sql, String... valeurs) {
        ParameterRow pr = null;
        if (valeurs.length > 0) {
            pr = new ParameterRow();
            for (int i = 0; i < valeurs.length; i++) {
                pr.addColumn("p" + i, Variant.STRING);
                pr.setString("p" + i, valeurs[i]);
            }
        }
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(fm.getDatabase(), sql, pr, true, 0));
        qds.executeQuery();
        return qds;
    }

    void pdf(DataSet ds, String[] champs, String[] titres) throws Exception {
        File f = new File(getReportFileName() + ".pdf");
        if (f.getParentFile() != null)
            f.getParentFile().mkdirs();
        Document document = new Document(PageSize.A4.rotate());
        PdfWriter.getInstance(document, new FileOutputStream(f));
        document.open();
        try {
            setEntete(document, getLibelle(), null);
            document.add(construireTable(document, ds, champs, titres));
        } finally {
            document.close();
        }
        show(f.getPath(), getLibelle());
    }
}
