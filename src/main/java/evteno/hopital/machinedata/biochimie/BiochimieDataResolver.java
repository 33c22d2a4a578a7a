/*
 * Reads a biochemistry analyser's result data sets from a ResultDataProvider and writes each
 * result into the clinical information of the matching prestation. resolveData first finds the
 * work lot and its equipment type, then reads column settings from the equipment description. It
 * then walks the results table, joining each row to its exam, sample and patient rows by 1-based
 * ids. The patient name gives the order number and date used to find the prestation. Rows that
 * cannot be matched are noted in a remarks text that is logged at the end, and the run goes on.
 */
package evteno.hopital.machinedata.biochimie;

import com.borland.dx.dataset.DataSet;

import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.LocateDataSet;
import megasoft.util.SimpleDataSet;

import evteno.hopital.MainClass;
import evteno.hopital.dataset.Formatresultatmachine;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.LotdetravailDataSet;
import evteno.hopital.dataset.TypeequipementDataSet;
import evteno.hopital.ffiles.Flotdetravail;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Ftypeequipement;
import evteno.hopital.interfaces.IFormatresultatmachine;
import evteno.hopital.interfaces.ITypeinfoclinique;
import evteno.hopital.machinedata.DefaultDataResolver;
import evteno.hopital.machinedata.interfaces.ResultDataProvider;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

public class BiochimieDataResolver extends DefaultDataResolver {
    /**
     * Lookup module used for every data set, translation and empty check in resolveData, so it
     * must be set before that method runs.
     */
    protected LocalFindModule fm;

    /**
     * Loads the machine result formats through lfm, which Formatresultatmachine.getFormatResultat
     * reads later; with null the load is skipped.
     */
    public BiochimieDataResolver(LocalFindModule lfm) throws Exception {
        fm = lfm;
        if(lfm!=null){
            Formatresultatmachine.loadFormats(lfm);
        }
    }

    public BiochimieDataResolver() throws Exception {
        this(null);
    }
    /**
     * Column positions read from the equipment settings; -1 means not set. They are fields, so a
     * value set by one call stays for later calls when the next settings lack the key or hold a
     * value that is not an integer.
     */
    protected int locationColPosition = -1;
    int sampleIdColumn = -1;
    int barCodeColumn = -1;
    /**
     * Holds the Properties parsed from the equipment description once resolveData has read a
     * non-empty one.
     */
    private Map paramResults = new HashMap();
    SimpleDataSet lotTravail;

    @Override
    public void resolveData(ResultDataProvider rdp, String codeLotTravail) throws Exception {
        // An unknown work lot code leaves the located data set empty and stops the run with a
        // translated message.
        lotTravail = (SimpleDataSet) fm.getDataSet(LotdetravailDataSet.CODE_CATEGORIE);
        lotTravail.locateById(codeLotTravail, true);
        if (lotTravail.getRowCount() == 0) {
            throw new Exception(fm.trans("Lot de travail inconnu ") + codeLotTravail);
        }
        String codeTypeEquipement = lotTravail.getString(Flotdetravail.Code_type_equipement); 
        SimpleDataSet typeEquipement = (SimpleDataSet) fm.getDataSet(TypeequipementDataSet.CODE_CATEGORIE);
        typeEquipement.locateById(codeTypeEquipement, true);
        if (typeEquipement.getRowCount() == 0) {
            throw new Exception(fm.trans("Equipement inconnu ") + codeTypeEquipement);
        }
        // The equipment description is read as Properties text, one key=value per line; for
        // example "sampleidcolumn=5" sets sampleIdColumn to 5.
        String paramsResults = typeEquipement.getString(Ftypeequipement.Description);
        StringBuilder remarques = new StringBuilder();
        if (!fm.estVide(paramsResults)) {
            Properties p = new Properties();
            p.load(new StringReader(paramsResults));
            paramResults = p;
            if (p.getProperty("sampleidcolumn") != null) {
                // A value that does not parse as an integer is ignored and the earlier column
                // position is kept.
                try {
                    sampleIdColumn = Integer.parseInt(p.getProperty("sampleidcolumn"));
                } catch (Exception ex0) {
                }
            }
            if (p.getProperty("barcodecolumn") != null) {
                try {
                    barCodeColumn = Integer.parseInt(p.getProperty("barcodecolumn"));
                } catch (Exception ex0) {
                }
            }
            if (p.getProperty("locationpositioncolumn") != null) {
                try {
                    locationColPosition = Integer.parseInt(p.getProperty("locationpositioncolumn").trim());
                } catch (Exception ex) {
                }
            }
        }
        // Type info definitions must be loaded before getTypesinfocliniques is called inside the
        // loop.
        SaisieInfoClinique.loadTypeInfoClinique(fm);

        rdp.getNumberOfResultsDataSets();
        // The provider's data sets are taken by index: results 4, exams 0, patients 2 and samples
        // 3.
        DataSet resultats = rdp.getResultData(4);
        DataSet examens = rdp.getResultData(0);
        DataSet patients = rdp.getResultData(2);
        DataSet samples = rdp.getResultData(3);
        // With no results the method returns before the do-while, which would otherwise read the
        // current row once before testing next().
        resultats.first();
        if (resultats.getRowCount() == 0) {
            return;
        }
        // This data set is searched by order number of the day and start date, once for each
        // result row.
        SimpleDataSet prestations = (SimpleDataSet) fm.getDataSet(10119); 
        do {
            // Column names written for this result row; a fresh set per row, so persistData only
            // sees this row's column.
            Set<String> ccs = new HashSet<String>();
            // Results, samples and patients link by 1-based ids, so id n is row n-1; for example
            // exam id 3 is row 2. Result rows with an exam id of 0 or less are skipped.
            int proid = (int) resultats.getDouble(2);
            if (proid > 0) {
                examens.goToRow(proid - 1);
                // The format for this equipment and exam gives the clinical info type code that
                // names the target column.
                IFormatresultatmachine format = Formatresultatmachine.getFormatResultat(codeTypeEquipement, proid, 0);
                String codTypeInfo = format.getCodeTypeInfo();
                int sampleId = (int) resultats.getDouble(4);
                samples.goToRow(sampleId - 1);
                int patientId = (int) samples.getDouble(12);
                patients.goToRow(patientId - 1);
                String patientName = patients.getString(3);
                // The patient name must look like "<order no>-<day>/<month>/<yy>". For example
                // "12-5/8/23" gives order "12" and date "05/08/2023". A missing month or year
                // comes from today's date, read at positions 5-7 and 0-4. Names without a dash are
                // skipped with no remark; one with no day after the dash is noted in the remarks.
                if (patientName != null && patientName.indexOf("-") != -1) {
                    String pnumber = patientName.substring(0, patientName.indexOf("-")).trim();
                    StringTokenizer st = new StringTokenizer(patientName.substring(1 + patientName.indexOf("-")), "/");
                    if (!st.hasMoreTokens()) {
                        remarques.append("ligne non resolue en base de donnees " + patientName);
                        remarques.append(System.getProperty("line.separator"));
                        // Inside a do-while, continue jumps to resultats.next(), so processing
                        // moves on to the next result row.
                        continue;
                    }
                    String today = AwtUtils.dbToday();
                    String day = st.nextToken().trim();
                    day = AwtUtils.lpad(day.trim(), 2, '0');
                    String month;
                    if (st.hasMoreTokens()) {
                        month = st.nextToken().trim();
                    } else {
                        month = today.substring(5, 7);
                    }
                    month = AwtUtils.lpad(month.trim(), 2, '0');
                    String year;
                    if (st.hasMoreTokens()) {
                        year = "20" + st.nextToken().trim();
                    } else {
                        year = today.substring(0, 4);
                    }
                    // The date is built as day/month/year with zero padding, the form compared
                    // with Date_debut.
                    String pdate = day + "/" + month + "/" + year;
                    prestations.select(
                            new String[]{Fprestation.Numero_ordre_jour, Fprestation.Date_debut}, new String[]{"=", "="}, new String[]{pnumber, pdate}, true);
                    if (prestations.getRowCount() == 0) {
                        remarques.append("ligne non resolue en base de donnees " + patientName);
                        remarques.append(System.getProperty("line.separator"));
                        continue;
                    }
                    prestations.last();
                    prestations.first();
                    // Locates prestations by product code, only within the rows just selected for
                    // this order number and date.
                    LocateDataSet lprest = new LocateDataSet(prestations, Fprestation.Produit, fm);
                    SimpleDataSet infoscli = (SimpleDataSet) prestations.getDetail("infosclinique");
                    Map<String, String> coProds = new HashMap<String, String>();
                    // A null type code becomes empty before the lookup; an unknown code only adds
                    // a remark.
                    if (codTypeInfo == null) {
                        codTypeInfo = "";
                    }
                    ITypeinfoclinique typeinfo = SaisieInfoClinique.getTypesinfocliniques(codTypeInfo);
                    if (typeinfo == null) {
                        remarques.append("type info inconnu " + codTypeInfo);
                        remarques.append(System.getProperty("line.separator"));
                    } else {
                        String codProduit = typeinfo.getCodeProduit();
                        if (!lprest.locate(codProduit, false)) {
                            remarques.append("pas de prestations associee a examen " + codProduit + " et patient " + patientName);
                            remarques.append(System.getProperty("line.separator"));
                        } else {
                            DataSet rsinfos = SaisieInfoClinique.getDataSetInfoClinique(codProduit, "prestation");
                            if (!rsinfos.isOpen()) {
                                rsinfos.open();
                            }
                            // Maps the product code to the located prestation code, which the loop
                            // below uses to locate it again before saving.
                            coProds.put(codProduit, prestations.getString("code"));
                            // The value from result column 12 goes into column "c" plus the type
                            // code; for example type "12" gives column "c12", kept in ccs as "c12"
                            // in lower case.
                            String cn = "c" + codTypeInfo;
                            ccs.add(cn.toLowerCase());
                            double dval = resultats.getDouble(12);
                            rsinfos.setDouble(cn, dval);
                            Set<String> clesProds = coProds.keySet();
                            // For each product in coProds, its info data set is fetched again, its
                            // prestation located, and the data saved into the infosclinique detail
                            // with only the columns in ccs.
                            for (String s : clesProds) {
                                rsinfos = SaisieInfoClinique.getDataSetInfoClinique(s, "prestation");
                                String prest = coProds.get(s);
                                lprest.locate(prest, false);
                                SaisieInfoClinique.persistData(rsinfos, (InfoscliniqueDataSet) infoscli, prest, ccs, "prestation");
                            }
                        }
                    }
                }
            }
        } while (resultats.next());
        // Unmatched rows never stop the load; they are reported here once every result row has
        // been read.
        Logger.global.info("Remarques chargement " + remarques.toString());
    }

    /**
     * Runs a load by hand: reads an analyser file through BiochimieDataProvider and resolves it
     * against a fixed work lot code; errors are printed, not thrown.
     */
    public static void main(String[] args) {
        try {
            LocalFindModule lfm = MainClass.getFindModule();
            DefaultDataResolver ddr = new BiochimieDataResolver(lfm);
            BiochimieDataProvider adp = new BiochimieDataProvider();
            String filename = "F:\\data\\exemple\\labo\\machine biochomie\\RESULTATS2708.SHD";
            adp.loadResultData(filename);
            ddr.resolveData(adp, "1000000002");
        } catch (Exception e) {
            e.printStackTrace();
            System.err.print(e.getMessage());
        }
    }
}
