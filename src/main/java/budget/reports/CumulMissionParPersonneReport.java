/*
 * Produces an HTML report of mission days per person over a period filtered on the actual return
 * date. Parameters come either from the parameters dataset through okPerformed or from a map
 * through process(Map). Both lead to process(String,String), which calls construireDataSet to
 * configure category 8880121, run the search and store the result as ds1. process then numbers the
 * rows, lays them out in a grid and shows the page. init must run first, through the one-argument
 * constructor or directly, because it sets the module field fm that every step uses.
 */
package budget.reports;

import budget.ffiles.Fvuemissionparpersonne;

import com.borland.dx.dataset.Column;
import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Categorie;
import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.search.LogicalTerm;
import megasoft.search.Table;
import megasoft.util.AwtUtils;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlElement;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlPage;
import megasoft.web.Text;

import evteno.MainClass;

public class CumulMissionParPersonneReport extends ReportableAdapter {
    private LocalFindModule lfm;
    static String EMPTY_COL="v-ide--";
    static int catcumul=CumulMissionParPersonneDataSet.CODE_CATEGORIE;
    private String tableName=CumulMissionParPersonneDataSet.TABLENAME;
    static int img_width=800,img_heigth=800; 
    @Override
    public void init(LocalFindModule lfm){
        this.fm=lfm;
        setLibelle(lfm.getDefaultResourceValue(trans("Nombre de jour de  Mission Par Personne")));
        setDescription(lfm.getDefaultResourceValue("br.description"));
        setParametres(new String[]{"date_debut_periode","date_fin_periode"},true);
        setRequiredParameters(new String[]{"date_debut_periode","date_fin_periode"});
        setProcessListener(new HtmlViewProcessListener(fm));
    }
    public CumulMissionParPersonneReport(LocalFindModule lfm){
        init(lfm);
    }
    public CumulMissionParPersonneReport(){}
    /**
     * Opens the parameters dataset before reading the two dates. Any failure is printed and
     * reported through notifyError with the module's erreur text.
     */
    public void okPerformed(ActionEvent e){
        getParametersDataSet().open();
	String param1=getParametersDataSet().getString("date_debut_periode");
        String param2=getParametersDataSet().getString("date_fin_periode");

	try{
            process(param1,param2);
        }catch(Exception err){
           err.printStackTrace();
           notifyError(fm.getDefaultResourceValue("erreur"),err);
        }

    }
    /**
     * Values are cast to String, so a non-String entry raises ClassCastException.
     */
    public void process(Map params)throws Exception{
          String param1=(String)params.get("date_debut_periode");
          String param2=(String)params.get("date_fin_periode");
           process(param1,param2); 
     } 
     public CumulMissionParPersonneDataSet construireDataSet(String date_debut, String date_fin) throws Exception{
       
      // the category's provider of CumulMissionParPersonneDataSet, which the cast below needs
      CumulMissionParPersonneDataSet.initStructure(fm);
      // Starts from an empty criterion on the view; the date bounds below are the only conditions
      // added.
      LogicalTerm criteres=LT.getLogicalTerm("",tableName); 
      Categorie currentCategorie=Categorie.get(CumulMissionParPersonneDataSet.CODE_CATEGORIE);
      Table t=currentCategorie.getTable();
         String group=Fvuemissionparpersonne.Nom+","+Fvuemissionparpersonne.Prenoms;
         // The selection adds Type_missionnaire to the grouped Nom and Prenoms columns.
         String sel=Fvuemissionparpersonne.Nom+","+Fvuemissionparpersonne.Prenoms;
       sel=sel+","+Fvuemissionparpersonne.Type_missionnaire;
        t.setEmptyCriteria("code="+CumulMissionParPersonneDataSet.CODE_IND_EMPTY_REQ);
        t.setSelectedFieldsString(sel);
        t.setFinalClause(" group by "+group);
      currentCategorie.updateStructure();
      // Each bound is added only when given, as an inclusive comparison on Date_retour_reel, so an
      // empty start or end leaves that side of the period open.
      if(!fm.estVide(date_debut)){
          criteres.add(Fvuemissionparpersonne.Date_retour_reel,">=",AwtUtils.getJJMMDate(date_debut),tableName);
      }
       if(!fm.estVide(date_fin)){
          criteres.add(Fvuemissionparpersonne.Date_retour_reel,"<=",AwtUtils.getJJMMDate(date_fin),tableName);
      }
      criteres.setCodeCategorie(CumulMissionParPersonneDataSet.CODE_CATEGORIE);
      int cat=CumulMissionParPersonneDataSet.CODE_CATEGORIE;
       CumulMissionParPersonneDataSet qds=(CumulMissionParPersonneDataSet)fm.getResultDataSet(criteres,true);
      qds.setDefaultReportFileName(trans("nombre jour de mission par personne"));
      putDataSet("ds1",qds);
      return qds;
     
      
     }
    public void process(String date_debut, String date_fin) throws Exception{
     String fs=System.getProperty("file.separator");
     
      CumulMissionParPersonneDataSet qds=construireDataSet(date_debut,date_fin);
      // Adds an int column num, filled by SimpleDataSet.setNumeros, which feeds the No heading of
      // the grid.
      Column col=fm.createIntColumn("num");
      qds.addColumn(col);
      col.setDefault("0");
      SimpleDataSet.setNumeros(qds,"num");
      // names and entete are parallel, five entries each: each heading labels the column at the
      // same index.
      String names[]={"num",Fvuemissionparpersonne.Nom,Fvuemissionparpersonne.Prenoms,
        Fvuemissionparpersonne.Type_missionnaire,Fvuemissionparpersonne.Sum_nombre_jour_mission}; 
      String entete[]={"No",trans("Nom"),trans("Prenom"),trans("Type missionnaire"),trans("Nombre de jour")};
      HtmlPage hp=HtmlPage.getHtmlPage("Nombre de jour de mission par personne");
      hp.addBodyPart(Text.getText(HtmlElement.BOLD,"Nombre De jour de  Mission Par Personne  "),"center");
      hp.addBodyPart(HtmlElement.NEWLINE);
      // The header dates go through the same getJJMMDate conversion used for the filter.
      hp.addBodyPart(Text.getText(HtmlElement.BOLD,"Pour la periode du : "+AwtUtils.getJJMMDate(date_debut)+"  au  "+AwtUtils.getJJMMDate(date_fin)),"center"); 
      hp.addBodyPart(HtmlElement.NEWLINE);
      hp.addBodyPart(Text.getText(HtmlElement.BOLD,"Nombre de ligne: "+qds.getRowCount()),"center"); 
      hp.addBodyPart(HtmlElement.NEWLINE);
      HtmlGrid hg=HtmlGrid.getDetailGridModel(qds,names,entete);
      hp.addBodyPart(hg,"CENTER");
      try{
       showPage("Nombre de mission par personne",hp);
      }catch(Exception ex){throw ex;}
     }
    /**
     * Registers the category in the module from MainClass, runs the report over a fixed period,
     * closes the session and exits.
     */
    public static void main(String args[])throws Exception{
    LocalFindModule lfm = MainClass.getFindModule();
    lfm.insertCategorie(catcumul,"Cumul mission par personne",10101,(byte)(-127),"vuemissionparpersonne");
    CumulMissionParPersonneReport tmp=new CumulMissionParPersonneReport(lfm);
    tmp.process("2013/02/02","2013/03/29");
    lfm.closeSession();
	System.exit(0);
    } 
   
  
   
}
