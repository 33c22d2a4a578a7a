package com.talvalix.erp.tests;

import InterGest.util.DataDescriptor;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.MdalUtils;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import megasoft.search.FindModuleProvider;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.util.Dao;

import evteno.MainDataModule;

/**
 * Standalone tool that rewrites key values across tables as described by a descriptor file.
 */
public class KeyTransformer {

    public static void main(String[] args) throws Exception {
        try {
            DataDescriptor dd = new DataDescriptor(System.getProperty("evteno.jdbc.url", "jdbc:mysql://localhost:3307/bdsicsiege?user=root&password=CHANGE_ME"), "", "", "com.mysql.jdbc.Driver");
            LocalFindModule.setDd(dd);

            MainDataModule.verify("system",System.getProperty("evteno.system.password", "CHANGE_ME"));
            FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
            LocalFindModule lfm=(MainDataModule) MainDataModule.getDataModule(dd.url, dd.login, dd.passWord, dd.driver);

           

        

            lfm.createDao();
            KeyTransformer kt = new KeyTransformer();
            // The descriptor is read relative to the working directory.
            String fileKeyDescriptor = "." + System.getProperty("file.separator") + "keytransformerdescriptor.txt";
            try {
                kt.transformKeys(fileKeyDescriptor, lfm);
            } finally {
                lfm.closeSession();
            }
            // The process exits only after the session is closed. On an exception the stack trace
            // is printed and main simply returns.
            System.exit(0);

        } catch (Exception ig) {
            ig.printStackTrace();
        }
    }
/*
 *  ce programme recoit en entree le lien vers le fichier keytransformer ainsi
 *  qu'un module de recherche (LocalFindModule)
 *  le fichier keytransformer contient:
 *  les lignes vides et les lignes de commentaire commencant par '//' sont ignorees
 *  les parties d'une ligne sont separees par des virgules
 *  une ligne commencant par # definit la table de reference:
 *  #table de reference, champ de la nouvelle cle, champ de l'ancienne cle
 *  ex:
 *
 *  #personne, numeropersonne, numero
 *
 *  les autres lignes sont sous la forme table, champ:
 *  pour chaque enregistrement de la table de reference, les valeurs du champ
 *  egales a l'ancienne cle sont remplacees par la nouvelle cle
 */
    public void transformKeys(String fileKeyDescriptor, LocalFindModule lfm) throws Exception {
        BufferedReader bfr = MdalUtils.getReader(fileKeyDescriptor);
        String line = null;
        String refTable = null;
        String keyfield =null;
        String lastkeyfield =null;
        Dao dao = null;

        try {
        while ((line = bfr.readLine()) != null) {

            if ((line.trim().length() == 0)) {
                continue;
            }

            if (line.startsWith("//")) {
                continue;
            }

            // A reference line replaces the previous one, and the table lines that follow use the
            // last reference seen. A table line placed before any # line leaves refTable null.
            if (line.startsWith("#")) {

                String[] params = line.split(",");
                // The line needs at least three comma-separated parts, or the indexing throws
                // ArrayIndexOutOfBoundsException. substring(1) drops the leading #.
                refTable=params[0].trim().substring(1);
                 keyfield=params[1].trim();
                lastkeyfield=params[2].trim();

            } else {
               String[] params = line.split(",");
               String table=params[0].trim();
               String field=params[1].trim();
                if(dao==null)dao=lfm.createDao();
                 // The reference table is reloaded for every table line, so each line sees the
                 // rows as they are at that moment.
                 DataSet qds =dao.list(null,refTable,true);
                 qds.first();
                 // An empty reference table leaves the target table untouched.
                 if(qds.getRowCount()==0)continue;
                 // The rows holding each old key are all read before any is rewritten, so a value
                 // written for one reference row is not rewritten again by a later row whose old
                 // key it equals.
                 List<DataSet> lues=new ArrayList<DataSet>();
                 List<String> nouvelles=new ArrayList<String>();
              do{
                    LogicalTerm lt=null;
                    String val=null;
                 // The type of the new key column decides how both keys are read: as strings, or
                 // as ints turned into text. With #personne, numeropersonne, numero, a row where
                 // numero is 7 and numeropersonne is 1007 sets the field to 1007 wherever it
                 // equals 7.
                 if(qds.getColumn(keyfield).getDataType()==Variant.STRING){
                  val=qds.getString(keyfield);
                  lt=LT.getLogicalTerm(new String[]{field},new String[]{qds.getString(lastkeyfield)}, table);
                 }else{
                  val=qds.getInt(keyfield)+"";
                  lt=LT.getLogicalTerm(new String[]{field},new String[]{qds.getInt(lastkeyfield)+""}, table);
                 }


                   lues.add(dao.executeQuery(null, lt, null, true));
                   nouvelles.add(val);
                }while(qds.next());
                 for(int i=0;i<lues.size();i++){
                    DataSet lue=lues.get(i);
                    if(lue.getRowCount()==0)continue;
                    lue.first();
                    do{
                       if(lue.getColumn(field).getDataType()==Variant.STRING)
                          lue.setString(field,nouvelles.get(i));
                       else
                          lue.setInt(field,Integer.parseInt(nouvelles.get(i)));
                       lue.post();
                    }while(lue.next());
                    dao.saveChanges(new DataSet[]{lue});
                 }
            }


        }
        } finally {
            bfr.close();
        }
    }
}
