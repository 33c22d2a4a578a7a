package evteno;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.TableDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import megasoft.search.Categorisable;
import megasoft.util.AwtUtils;
import megasoft.util.ModelCreationListener;
import megasoft.util.Reportable;
import megasoft.util.dbu;

import evteno.comptabilite.Comptabilisable;

public class FactureDataSet extends ReglableDataSet implements  Reportable,Comptabilisable,Categorisable,ModelCreationListener {
    DetailFactureDataSet detailFactureDataSet;
    Ffacture ffa=new Ffacture();
    Fdetailfacture fdf=new Fdetailfacture();
    FactureEditListener iel;
    QueryDataSet detailFactureQueryDataSet;
    ParameterRow parameterRow4;

    TableDataSet tamponDupliquerFacture;
    TableDataSet tamponDupliquerDetail;
    String[] dfacturesColumns;
    String[] dDetailFactureColumns;
    String[] copyStringColumns;
    String[] copyStringValues;
    String[] copyDoubleColumns;
    double[] copyDoubleValues;

    void initTamponDupliquer(DataSet ds)throws Exception{
      // The detail query is opened with the parameter "'-1'" before any invoice code is set.
      // lastDupliquerFacture later refreshes it with a real code.
      parameterRow4.setString("code","'-1'");
      if (detailFactureQueryDataSet.isOpen()) detailFactureQueryDataSet.refresh();
        else detailFactureQueryDataSet.executeQuery();
      tamponDupliquerFacture=new TableDataSet();
      dfacturesColumns=getNonReadOnlyColumnsNames(this);
      tamponDupliquerFacture.setColumns(getNonReadOnlyColumns(this));
      tamponDupliquerFacture.open();
      tamponDupliquerDetail=new TableDataSet();
      dDetailFactureColumns=fm.getCopiableColumns(detailFactureDataSet,new String[]{"VALIDE","CODEFACTURE"});
      Column[]cols=new Column[dDetailFactureColumns.length];
      for (int i=0;i<cols.length;i++){
        Column co=detailFactureDataSet.getColumn(dDetailFactureColumns[i]);
        // The buffer columns are rebuilt from name, caption and data type only, so other settings
        // of the detail columns are not carried over.
        cols[i]=new Column(co.getColumnName(),co.getCaption(),co.getDataType());
      }
      tamponDupliquerDetail.setColumns(cols);
      
      tamponDupliquerDetail.open();
    }
    public void dupliquerFacture(String date,String valide,String regle,String ref,String dupliquerFrais)throws Exception{
      try{
        if(getRowCount()==0) return;
        long temp=System.currentTimeMillis();
        getString("code");
        dbu.print(System.currentTimeMillis()-temp+"");
        if (tamponDupliquerDetail==null){
          initTamponDupliquer(this);
        } else tamponDupliquerDetail.deleteAllRows();
        // Detail rows are buffered before insertRow below moves this dataset to the new invoice
        // row, so they are read while the source invoice is still current.
        if (!detailFactureDataSet.isOpen()) detailFactureDataSet.open();
        if (detailFactureDataSet.getRowCount()!=0){
          detailFactureDataSet.first();
          do{
            tamponDupliquerDetail.insertRow(false);
            copyTo(dDetailFactureColumns,detailFactureDataSet,dDetailFactureColumns,tamponDupliquerDetail);
          }while(detailFactureDataSet.next());
        }
        dbu.print(System.currentTimeMillis()-temp+"");
        // These column lists are built only once per instance and are shared with
        // lastDupliquerFacture. Whichever method runs first decides the columns both copy; this
        // list has COMPTE_CLIENT, DATE_FACTURE and DATE_ECHEANCE, the other does not.
        if (copyStringColumns==null) copyStringColumns=new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","CODE_REPRESENTANT","COMPTE_CLIENT","CODECOMMANDEUR","CODELIVREUR","code_entrepot","zoom_code_35_ModeReglement","zoom_code_1010102_projet","CODE_GENERATEUR_ECHEANCIER","DATE_FACTURE","DATE_ECHEANCE"};
        if (copyDoubleColumns==null) copyDoubleColumns=new String[]{"TAUX_RETENUE_SOURCE","TAUX_RETENUE_TVA","TAUX_REMISE","TAUX_ESCOMPTE","TAUX_PRECOMPTE","PROP_TVA_DEDUCTIBLE","AUTRES_TAXES"};
        if (copyStringValues==null) copyStringValues=new String[copyStringColumns.length];
        if (copyDoubleValues==null) copyDoubleValues=new double[copyDoubleColumns.length];
        for (int i=0;i<copyStringValues.length;i++) copyStringValues[i]=getString(copyStringColumns[i]);
        for (int i=0;i<copyDoubleValues.length;i++) copyDoubleValues[i]=getDouble(copyDoubleColumns[i]);
        dbu.print(System.currentTimeMillis()-temp+"");
        // The flag is turned off only around this insertRow and is set back to true on both the
        // success path and the failure path.
        iel.insertDefaults=false;
        try{
          insertRow(false);
        }catch(Exception ignore){iel.insertDefaults=true;throw ignore;}
        iel.insertDefaults=true;
        dbu.print(System.currentTimeMillis()-temp+"avc");
        for (int i=0;i<copyStringValues.length;i++) setString(copyStringColumns[i],copyStringValues[i]);
        for (int i=0;i<copyDoubleValues.length;i++) setDouble(copyDoubleColumns[i],copyDoubleValues[i]);
        dbu.print(System.currentTimeMillis()-temp+"ac");
        boolean fraisApproche=dupliquerFrais!=null && dupliquerFrais.trim().length()!=0;
        if(date != null && date.trim().length() != 0) setString("DATE_FACTURE",AwtUtils.getDbDate(date));
        setString("VALIDE","0");
        if(ref!=null && ref.trim().length()!=0) setString("REFERENCE_FACTURE",ref);
        else setString("REFERENCE_FACTURE","?");
        dbu.print(System.currentTimeMillis()-temp+"");
        post();
        dbu.print(System.currentTimeMillis()-temp+"");
        if (tamponDupliquerDetail.getRowCount()!=0){
          dbu.print(System.currentTimeMillis()-temp+"dt");
          detailFactureDataSet.open();
          detailFactureDataSet.enableDataSetEvents(false);
          tamponDupliquerDetail.first();
          do{
            detailFactureDataSet.insertRow(false);
            // The CODE given to the new row by insertRow is saved here and put back after copyTo,
            // so the copy keeps its own CODE rather than the source row's.
            String codedup1=detailFactureDataSet.getString("CODE");
            DetailFactureDataSet.copyTo(dDetailFactureColumns,tamponDupliquerDetail,dDetailFactureColumns,detailFactureDataSet);
            detailFactureDataSet.setString("CODE",codedup1);
            detailFactureDataSet.setString("VALIDE","0");
            if (fraisApproche) detailFactureDataSet.setDouble("FRAIS_APPROCHE",tamponDupliquerDetail.getDouble("FRAIS_APPROCHE"));
              String datePer=tamponDupliquerDetail.getString("DATE_PEREMPTION");
              // An empty expiry date is replaced by "9999/01/01" in the copy.
              if(fm.estVide(datePer)) datePer="9999/01/01";
              detailFactureDataSet.setString("DATE_PEREMPTION",datePer);
            try{String desc=tamponDupliquerDetail.getString("MEMO_DESCRIPTION");
            if (!fm.estVide(desc)) detailFactureDataSet.setString("MEMO_DESCRIPTION",desc);
            }catch(Exception ignore){ignore.printStackTrace();}
            String[]cconserv=new String[]{"MONTANTUNITAIRE","TAUX_REMISE","TAUXTVA"};
            // These three values are taken from the buffered source row and set after all the
            // other setters.
            for (int i=0;i<cconserv.length;i++) detailFactureDataSet.setDouble(cconserv[i],tamponDupliquerDetail.getDouble(cconserv[i]));
            detailFactureDataSet.post();
          }while(tamponDupliquerDetail.next());
          dbu.print(System.currentTimeMillis()-temp+"fdt");
          detailFactureDataSet.enableDataSetEvents(true);
        }
        reporter();
        // valide and regle are trimmed and must not be null. With valide "1", the invoice is saved
        // exactly once before reglementAuto: by auto-save if it is on, otherwise inside the regle
        // branch. If regle is not "1" and auto-save is off, the validated invoice is only posted.
        if(valide.trim().compareTo("1") == 0){
          setString("VALIDE","1");
          post();
          if (iel.getAutoSave()) saveFacture();
          if(regle.trim().compareTo("1") == 0) {
            if (!iel.getAutoSave()) saveFacture();
            reglementAuto();
          }
        }else{if (iel.getAutoSave()) saveFacture();}
      }catch(Exception exp){
        exp.printStackTrace();
        // Events are turned back on before rethrowing, so a failure during the detail loop does
        // not leave them disabled.
        detailFactureDataSet.enableDataSetEvents(true);throw exp;
      }
    }
    public void lastDupliquerFacture(String date,String valide,String regle,String ref,String dupliquer)throws Exception{
      try{
        long temp=System.currentTimeMillis();
        // The source code is read before insertRow, because the detail query below is run for that
        // code after the new row is current.
        String codeFac=getString("code");
        dbu.print(System.currentTimeMillis()-temp+"");
        if(tamponDupliquerDetail==null){
          initTamponDupliquer(this);
        }
        dbu.print(System.currentTimeMillis()-temp+"");
        if(copyStringColumns==null) copyStringColumns=new String[]{"CODE_LIBELLE_CATEGORIEFACTURE_CATEGORIE","CODE_CODE_LIBELLE_TYPEOPERATION_TYPEOPERATION","CODE_LIBELLE_TYPEMVTSTOCK_TYPE","CODE_REPRESENTANT","CODECOMMANDEUR","CODELIVREUR","code_entrepot","zoom_code_35_ModeReglement","zoom_code_1010102_projet"};
        if(copyDoubleColumns==null)copyDoubleColumns=new String[]{"TAUX_RETENUE_SOURCE","TAUX_RETENUE_TVA","TAUX_REMISE","TAUX_ESCOMPTE","TAUX_PRECOMPTE","PROP_TVA_DEDUCTIBLE","AUTRES_TAXES"};
        if(copyStringValues==null) copyStringValues=new String[copyStringColumns.length];
        if(copyDoubleValues==null) copyDoubleValues=new double[copyDoubleColumns.length];
        for (int i=0;i<copyStringValues.length;i++) copyStringValues[i]=getString(copyStringColumns[i]);
        for (int i=0;i<copyDoubleValues.length;i++) copyDoubleValues[i]=getDouble(copyDoubleColumns[i]);
        dbu.print(System.currentTimeMillis()-temp+"");
        iel.insertDefaults=false;
        try{
          insertRow(false);
        }catch(Exception ignore){iel.insertDefaults=true;throw ignore;}
        iel.insertDefaults=true;
        dbu.print(System.currentTimeMillis()-temp+"avc");
        for (int i=0;i<copyStringValues.length;i++) setString(copyStringColumns[i],copyStringValues[i]);
        for (int i=0;i<copyDoubleValues.length;i++) setDouble(copyDoubleColumns[i],copyDoubleValues[i]);
        dbu.print(System.currentTimeMillis()-temp+"ac");
        boolean fraisApproche=dupliquer!=null && dupliquer.trim().length()!=0;
        if(date != null && date.trim().length() != 0) setString("DATE_FACTURE",AwtUtils.getDbDate(date));
        else setString("DATE_FACTURE",AwtUtils.dbToday());
        setString("VALIDE","0");
        if(ref!=null && ref.trim().length()!=0) setString("REFERENCE_FACTURE",ref);
        else setString("REFERENCE_FACTURE","?");
        dbu.print(System.currentTimeMillis()-temp+"");
        post();
        dbu.print(System.currentTimeMillis()-temp+"");
        parameterRow4.setString("code",codeFac);
        if (detailFactureQueryDataSet.isOpen()) detailFactureQueryDataSet.refresh();
        else detailFactureQueryDataSet.executeQuery();
        
        dbu.print("row "+detailFactureQueryDataSet.getRowCount());dbu.print(codeFac);
        // Only these detail columns are copied from the queried source lines; other columns keep
        // the values set by insertRow.
        String[] detACopier=new String[]{"CODEPRODUIT","code_libelle_service_service","QUANTITE","TAUXCOMMISSION","TAUXESCOMPTE","TAUX_REMISE","TAUXTVA","L","H","S","zoom_code_14_verre","H1","H2","GROUPE","numero","zoom_code_3217723_gamme","memo_formules_prix_taxes_","MEMO_DESCRIPTION",
        "MONTANTUNITAIRE"};

        if(detailFactureQueryDataSet.getRowCount()!=0){
          dbu.print(System.currentTimeMillis()-temp+"dt");
          detailFactureDataSet.open();
          detailFactureDataSet.enableDataSetEvents(false);
          do{
            detailFactureDataSet.insertRow(false);
            DetailFactureDataSet.copyTo(detACopier,detailFactureQueryDataSet,detACopier,detailFactureDataSet);
             if (fraisApproche) detailFactureDataSet.setDouble("FRAIS_APPROCHE",detailFactureQueryDataSet.getDouble("FRAIS_APPROCHE"));
              String datePer=detailFactureQueryDataSet.getString("DATE_PEREMPTION");
              if(fm.estVide(datePer)) datePer="9999/01/01";
              detailFactureDataSet.setString("DATE_PEREMPTION",datePer);
              try{String desc=detailFactureQueryDataSet.getString("MEMO_DESCRIPTION");
              if (!fm.estVide(desc)) detailFactureDataSet.setString("MEMO_DESCRIPTION",desc);
            }catch(Exception ignore){ignore.printStackTrace();}
            detailFactureDataSet.post();
          }while(detailFactureQueryDataSet.next());
          dbu.print(System.currentTimeMillis()-temp+"fdt");
          detailFactureDataSet.enableDataSetEvents(true);
        }
        reporter();
        if(valide.trim().compareTo("1") == 0){
          setString("VALIDE","1");
          post();
          // This method saves whether auto-save is on or not.
          saveFacture();
          if(regle.trim().compareTo("1") == 0) { 
            reglementAuto();
          }

        }else{saveFacture();}
      }catch(Exception exp){
        exp.printStackTrace();
        detailFactureDataSet.enableDataSetEvents(true);throw exp;
      }
    }
    /**
     * The no-argument form passes "0" for every flag. "0" is not blank, so the copy gets
     * REFERENCE_FACTURE "0" instead of "?", and FRAIS_APPROCHE is copied. The date stays at the
     * copied DATE_FACTURE.
     */
    public void dupliquerFacture()throws Exception{dupliquerFacture(null,"0","0","0","0");}
    /**
     * Turns "DD?MM?YYYY" into "YYYY/MM/DD" by character position. It needs at least 10 characters,
     * and the separators at positions 2 and 5 are dropped.
     */
    public String reverse(String val){
      return val.substring(6,10)+"/"+val.substring(3,5)+"/"+val.substring(0,2);
    }
    //fonction qui renvoie les colonnes non ReadOnly
    Column[]getNonReadOnlyColumns(DataSet ds){
    Column[] cols = ds.getColumns();
     // calcule nb colonnes non readOnly
         int
          tot = 0;
      for (int i = 0; i < cols.length; i++)
       if(!cols[i].isReadOnly() && cols[i].getCalcType()!=2) ++tot;
     Column[] copyColumns = new Column[tot];
     tot = 0;
      //get Columns non ReadOnly
     for (int i = 0; i < cols.length; i++)
        if (!cols[i].isReadOnly() && cols[i].getCalcType()!=2)copyColumns[tot++] = (Column)cols[i].clone();
     return copyColumns;
    }    
  //fonction qui renvoie les colonnes non ReadOnly
    String[]getNonReadOnlyColumnsNames(DataSet ds){
    Column[] cols = ds.getColumns();
     // calcule nb colonnes non readOnly
         int
          tot = 0;
      for (int i = 0; i < cols.length; i++)
        if(!cols[i].isReadOnly() && cols[i].getCalcType()!=2) ++tot;
     String[] copyColumns = new String[tot];
     tot = 0;
      //get Columns non ReadOnly
     for (int i = 0; i < cols.length; i++)
        if (!cols[i].isReadOnly() && cols[i].getCalcType()!=2)copyColumns[tot++] = cols[i].getColumnName();
     return copyColumns;
    }    

}
