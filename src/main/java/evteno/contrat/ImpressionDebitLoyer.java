/*
 * Builds a landscape A4 PDF listing the contract entries and exits dated between two user-supplied
 * bounds, then shows the file. okPerformed reads the two parameters declared in the constructor
 * and passes them to process. process opens the document and runs a parameterised query over the
 * union of the entries and exits views. It hands the result set and the dates to afficher through
 * a map, and afficher writes a bold title and a table built by UtilImpression. Any failure is
 * reported to the user through notifyError.
 */
package evteno.contrat;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.util.HashMap;

import megasoft.search.LocalFindModule;
import megasoft.util.Dictionnary;
import megasoft.util.ReportableAdapter;

import evteno.reports.UtilImpression;


class ImpressionDebitLoyer extends ReportableAdapter {    

    LocalFindModule lfm;
    Dictionnary res=Dictionnary.getDictionnary();
    Font normal=new Font(Font.TIMES_ROMAN,10);
    Font normalGras=new Font(Font.TIMES_ROMAN,10,Font.BOLD);

    public ImpressionDebitLoyer(LocalFindModule lfm) {
        setLibelle("journal des entrées sorties");
        this.lfm=lfm;
         // Parameter order matters: okPerformed reads index 0 as the start date and index 1 as the
         // end date.
         setParametres(new String[]{"date_debut", "date_fin"});
    }

    public void okPerformed(ActionEvent e) {
        // The values stay strings all the way into the query, where they are bound to STRING
        // parameter columns and compared with the date column.
        String dateDebut=(String)getParameterValue(0);
        String dateFin=(String)getParameterValue(1);
        try {
            this.process(dateDebut, dateFin);
        } catch(Exception err) {
            err.printStackTrace();
            notifyError(lfm.getDefaultResourceValue("erreur"),err);
        }
    }

    public void process(String dateDebut, String dateFin) throws Exception{
        Document document = new Document(PageSize.A4.rotate());
        String sep=System.getProperty("file.separator");
        // The millisecond timestamp keeps successive runs from overwriting one another. Etats is
        // resolved against the working directory and must exist, or FileOutputStream throws before
        // any document is opened.
        String chemin = "Etats" + sep + "debit loyer"+ System.currentTimeMillis() + ".pdf";
        FileOutputStream fos = new FileOutputStream(chemin);
        // The writer is bound before document.open(), so everything added afterwards is written to
        // the stream.
        PdfWriter.getInstance(document, fos);

        document.open();
        try {

        HashMap params=new HashMap();
        QueryDataSet qds=new QueryDataSet();
       if (qds.isOpen())
            qds.close();
        ParameterRow pr=new ParameterRow();
        Column colDateDebut=new Column();
        colDateDebut.setColumnName("dateDebut");
        colDateDebut.setDataType(com.borland.dx.dataset.Variant.STRING);
        Column colDateFin=new Column();
        colDateFin.setColumnName("dateFin");
        colDateFin.setDataType(com.borland.dx.dataset.Variant.STRING);
        // These column names must match the :dateDebut and :dateFin placeholders in the SQL below.
        pr.setColumns(new Column[]{colDateDebut,colDateFin});
        // Both bounds are inclusive, so a row dated exactly dateFin is listed. union all keeps
        // rows present in both views, and select * requires the two views to have compatible
        // column layouts.
        QueryDescriptor qd=new QueryDescriptor(lfm.getDatabase(),
            "select code_contrat , logement, nom_client, entree, dernier_loyer, sortie, motif, observation from "
            + "( select * from vueentrees union all select * from vuesorties ) as t where date>=:dateDebut AND date<=:dateFin",
            pr,true,com.borland.dx.sql.dataset.Load.ALL);
        qds.setQuery(qd);
        // The values are set on the parameter row before executeQuery, which reads them when it
        // runs.
        pr.setString("dateDebut",dateDebut);
        pr.setString("dateFin",dateFin);
        qds.setQuery(qd);
        qds.executeQuery();
       
        // The map is afficher's only input: "ds" holds the result set and the two date keys feed
        // the title.
        params.put("ds",qds );
        params.put("dateDebut",dateDebut);
        params.put("dateFin",dateFin);

        afficher(document,  params);
        } catch (Exception err) {
            // On failure the document and stream are closed before the original exception is
            // rethrown. An exception from document.close is swallowed so it cannot replace that
            // original exception.
            try { document.close(); } catch (Exception ignore) { }
            fos.close();
            throw err;
        }

        document.close();
        // show is reached only on success, after close has finished the PDF.
        this.show(chemin,getLibelle());
    }
    private void afficher(Document document, HashMap params) throws Exception {
        Font f1= new Font(Font.TIMES_ROMAN,10,Font.BOLD);
        Paragraph paragraphe = new Paragraph();
         paragraphe.add(new Chunk("DEBIT DES LOYERS DU " +  params.get("dateDebut") + " AU" + params.get("dateFin") + " : JOURNAL DES ENTREES ET SORTIES", f1 ));
        document.add(paragraphe);
        document.add(new Paragraph(" "));
         // labDS and champsDS are parallel arrays: the i-th label heads the column for the i-th
         // field. They must keep the same length and order, and the field names must match the
         // select list in process.
         String[] labDS = new String[]{"CONTRAT","LOGEMENT","NOM CLIENT","ENTREE","DERN. LOYER","SORTIE","Motif sortie","Observation"};
         String[]champsDS = new String[]{"code_contrat", "logement", "nom_client","entree", "dernier_loyer", "sortie","motif","observation"};
        Table tableDetails = new UtilImpression(lfm).construireTable(document,(DataSet)params.get("ds"),champsDS,labDS);
        document.add(tableDetails);
    }
}
