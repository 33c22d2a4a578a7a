/*
 * Builds Swing forms for entering the clinical information of one or more prestations, with one
 * editable row for each column of an info dataset. For each column it looks up the clinical info
 * type from the column name and picks a control. A type with a value list gets a click choice
 * wired through Valeurtypeinfolistener; otherwise getTypeDeDonneesIncorrect selects a memo,
 * label-only or text control. Each row also shows the unit and norms of its type, and a header
 * names the product and the patient. The Ok and annuler buttons pass the datasets and the frame to
 * MBoutonListener and AnnulerActionListener, while choices and texts keep the controls that
 * setValuesToDefault resets.
 */
package evteno.hopital.utils.saisierapide;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.TextFieldControl;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import megasoft.search.LocalFindModule;
import megasoft.util.AwtUtils;
import megasoft.util.ClickChoiceControl;
import megasoft.util.ClickChoiceControlListener;
import megasoft.util.DateTextFormatter;
import megasoft.util.MemoItemEditorFrame;
import megasoft.util.SimpleDataSet;

import evteno.hopital.dataset.Typeinfoclinique;
import evteno.hopital.ffiles.Fpersonne;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fproduit;
import evteno.hopital.interfaces.IValeurtypeinfoclinique;

/**
 * Saisie les informations cliniques associees a la prestation
 */
public class FormulaireInfoCliniqueFrame2 extends JFrame {
    /**
     * This is the info dataset the controls are bound to. When getFormulaireInfoClinique puts
     * several forms in one frame, each getPanelInfoClinique call replaces it, so it ends up
     * holding the last prestation's dataset.
     */
    DataSet dstInfoClinique;
    Map typeInfoCliniques;

    /**
     * typesListener and ctypes are overwritten for each column that has a value list, so after
     * building they refer only to the last one created; choices keeps all of them.
     */
    private ClickChoiceControlListener typesListener;
    private ClickChoiceControl ctypes;
    /**
     * choices and texts collect controls from every form this instance builds, across all
     * getPanelInfoClinique calls, so setValuesToDefault reaches each of them. Memo FieldControls
     * and label-only rows are never added.
     */
    private List<ClickChoiceControl> choices = new ArrayList<ClickChoiceControl>();
    private List<TextFieldControl> texts = new ArrayList<TextFieldControl>();
    String codeprel;
    /**
     * The west, center and east panels each use GridLayout(0,1) and receive one component per
     * dataset column, so the label, control and unit/norms of one column line up on the same row.
     */
    private JPanel panelWest; //gauche
    private JPanel panelCenter;
    private JPanel panelEast;
    private JPanel panelNorth;
    private JPanel panelContent; //contiendra panelWest, panelCenter et panelEast


    /**
     * reinitialise les controles ClickChoiceControl et les énumérations à leur valeur par défaut
     */
    public void setValuesToDefault(){
        // Only controls registered in choices and texts are reset: choices go back through
        // initToDefault and text fields get a null text, while a memo FieldControl keeps its
        // content.
        for(ClickChoiceControl cc: choices){
            cc.initToDefault();
        }
        for(TextFieldControl cc: texts)cc.setText(null);
    }

    /**
     * ajouter un listener permettant d'ajuster la taille des panels lors du scrolling
     * @param scroller
     * @param panel
     */
    private void registerListener(final JScrollPane scroller, final JPanel panel) {
        // Only the constructor is called. The instance is not stored, so nothing here can later
        // remove it.
        new ScrollBarAjustementListener(scroller,panel);

    }

    /**
     * Ecouteur du ChoixControl pour afficher la valeur associee aux controles
     */

    class Valeurtypeinfolistener implements ClickChoiceControlListener {
        private FieldControl fc;

        public Valeurtypeinfolistener(FieldControl fc) {
            this.fc = fc;
        }

        /**
         * Stores the chosen key in the FieldControl bound to the info column, so the dataset
         * receives the code of the picked value rather than its label; the value argument is not
         * used.
         */
        public void changed(ClickChoiceControl ccc, String key, String value) {
            fc.setText(key);
        }
    }


    public FormulaireInfoCliniqueFrame2(DataSet dstInfoClinique, Map typeInfoCliniques, LocalFindModule fm) throws Exception {
        // Passes null as the row dataset that the four-argument constructor reads for the patient
        // and product header.
        this(dstInfoClinique, null, typeInfoCliniques, fm);

    }

    boolean usePanelWest = true;

    /**
     * getFormulaireInfoClinique uses this constructor and then fills the frame itself through
     * getPanelInfoClinique.
     */
    public FormulaireInfoCliniqueFrame2() {
    }
    LocalFindModule lfm;
    /**
     * pers and prods are created on the first getPanelInfoClinique call and reused for every later
     * prestation, each time repositioned with locateById.
     */
    SimpleDataSet pers;
    SimpleDataSet prods;

    /**
     * Saisie les informations cliniques associees a un ensemble de prestations
     * @param prestds ensemble de prestations à saisir
     * @param typeInfoCliniques
     * @param fm
     * @param inutile non utilise
     * @return la fenetre de saisie, ou null si l'ensemble de prestations est ferme ou vide
     * @throws Exception
     */

    static public FormulaireInfoCliniqueFrame2 getFormulaireInfoClinique(DataSet prestds,Map typeInfoCliniques, LocalFindModule fm,String inutile) throws Exception
    {
        // A closed or empty set returns null, so callers must check the result before showing the
        // frame.
        if(!prestds.isOpen()) return null;
        if (prestds.getRowCount()==0) return null;
        // Rows are walked from the first one, and the same frame instance receives one panel for
        // each eligible row.
        prestds.first();
        JPanel panelContainers = new JPanel();
        panelContainers.setLayout(new VerticalFlowLayout());
        JScrollPane scroller = new JScrollPane(panelContainers);
        FormulaireInfoCliniqueFrame2 frame= new FormulaireInfoCliniqueFrame2();
        Container gcontain=frame.getContentPane();
        gcontain.setLayout(new BorderLayout());
        gcontain.add(scroller,BorderLayout.CENTER);
        // Maps each prestation code to its info dataset so the buttons can act on every form. A
        // repeated code replaces the earlier dataset in the map, while its panel stays on screen.
        Map<String, DataSet> infossaisies = new HashMap<String, DataSet>();
        do
        {
            // Only rows whose statut_saisie_resultat is "0", compared without regard to case, get
            // a form; other rows are skipped silently.
            if(prestds.getString("statut_saisie_resultat").equalsIgnoreCase("0")) // resultat non saisi
            {            
                // The find module is set before getDataSetInfoClinique is called with the code,
                // the product and the "prestation" kind.
                SaisieInfoClinique.setFm(fm);
                DataSet dstInfoClinique = SaisieInfoClinique.getDataSetInfoClinique(prestds.getString(Fprestation.Code),prestds.getString(Fprestation.Produit),"prestation");
                // A null dataset is logged and skipped, so that prestation gets neither a panel
                // nor a map entry.
                if(dstInfoClinique==null)
                {
                    Logger.global.info(fm.trans("Dataset null pour prestation")+ prestds.getString(Fprestation.Code)+" "+fm.trans("et produit")+prestds.getString(Fprestation.Produit));
                }
                else
                {
                    infossaisies.put(prestds.getString(Fprestation.Code),dstInfoClinique);
                    Container container= new JPanel();
                    frame.getPanelInfoClinique(dstInfoClinique,prestds,typeInfoCliniques,fm,inutile,container);
                    panelContainers.add(container,panelContainers);

                }
            }
        }
        while(prestds.next());

        // The buttons are added once for the whole frame, even when no row produced a form; in
        // that case the map they receive is empty.
        JPanel panelvalidation = new JPanel();

        panelvalidation.setLayout(new GridLayout(1, 2));
        Button b1 = new Button("Ok");
        Button b2 = new Button("annuler");
        b2.addActionListener(new AnnulerActionListener(infossaisies, frame));
        b1.addActionListener(new MBoutonListener(infossaisies,prestds, frame,fm));
        panelvalidation.add(b1);
        panelvalidation.add(b2);

        gcontain.add(panelvalidation,BorderLayout.SOUTH);
        // The scroll listener is attached to the outer container that holds all the per-prestation
        // panels.
        frame.registerListener(scroller,panelContainers);
        return frame;
    }
    /**
     * Builds one prestation's form into container: a header with the product, day order number,
     * date, ancien_code and patient name sits above a scrollable three-column grid of label,
     * control and unit with norms, one row per dataset column. It also overwrites dstInfoClinique,
     * typeInfoCliniques, lfm and the panel fields, so only the last call's values remain in them.
     */
    public void getPanelInfoClinique(DataSet dstInfoClinique,DataSet prestds,Map typeInfoCliniques, LocalFindModule fm,String inutile,Container container)  throws Exception
    {
        this.dstInfoClinique=dstInfoClinique;
        this.typeInfoCliniques=typeInfoCliniques;
        this.lfm=fm;

        if(pers ==null)
        {
            pers = new SimpleDataSet(fm, "personne", false, false);
        }
        if(prods ==null)
        {
            prods = new SimpleDataSet(fm, "produit", false, false);
        }

        pers.locateById(prestds.getString(Fprestation.Personne_patient), true);

        prods.locateById(prestds.getString(Fprestation.Produit), true);


        JPanel panelhaut = new JPanel();
        panelhaut.setLayout(new GridLayout(1,2));
        panelhaut.add(new JLabel(prods.getString(Fproduit.Libelle),SwingConstants.CENTER));

        String date_debut=prestds.getString(Fprestation.Date_debut);

        // Only a non-empty ten-character date goes through getJJMMDate; a value of any other
        // length is shown exactly as read.
        if(!lfm.estVide(date_debut)&&date_debut.length()==10)
        {
            date_debut= AwtUtils.getJJMMDate(date_debut);
        }
        panelhaut.add(new JLabel(prestds.getInt("numero_ordre_jour")+" "+date_debut+"  "+prestds.getString("ancien_code")+" "+pers.getString(Fpersonne.Nom),SwingConstants.LEFT));
        JPanel panelprincipal = new JPanel();
        // Holds one control panel per column, using the same index as the dataset columns.
        Component[] tabpanel = new Component[dstInfoClinique.getColumnCount()];

        // The types must be loaded before getTypesinfocliniques is queried inside the loop.
        SaisieInfoClinique.loadTypeInfoClinique(lfm);


        panelprincipal.setLayout(new BorderLayout());
        panelNorth= new JPanel();
        panelNorth.setLayout(new GridLayout(1,1));
        panelprincipal.add(panelNorth, BorderLayout.NORTH);

        panelContent=new JPanel();        
        panelContent.setLayout(new BorderLayout());
        panelNorth.add(panelContent);

        panelWest= new JPanel();
        panelWest.setLayout(new GridLayout(0,1));
        panelContent.add(panelWest, BorderLayout.WEST);

        panelEast= new JPanel();
        panelEast.setLayout(new GridLayout(0,1));
        panelContent.add(panelEast, BorderLayout.EAST);

        panelCenter= new JPanel();
        panelCenter.setLayout(new GridLayout(0,1));
        panelContent.add(panelCenter, BorderLayout.CENTER);
        for (int i = 0; i < dstInfoClinique.getColumnCount(); i++)
        {
            // The type code is the column name without its first character; for example, column
            // a42 gives 42, and a one-character name gives an empty code.
            String codetypeinfoclinique = dstInfoClinique.getColumn(i).getColumnName().substring(1);

            // typeinfo is dereferenced right away, so every column must map to a known type.
            Typeinfoclinique typeinfo=(Typeinfoclinique)SaisieInfoClinique.getTypesinfocliniques(codetypeinfoclinique);

            List<IValeurtypeinfoclinique> valeurstypeinfo = typeinfo.getListvaleursinfocliniques();
            JLabel lab=new JLabel((dstInfoClinique.getColumn(i).getCaption()));
            // A non-empty value list turns the column into a click choice; a null or empty list
            // falls through to the data type tests.
            if (valeurstypeinfo != null && (!valeurstypeinfo.isEmpty()) )
            {
                // cles and legendes are parallel arrays in which index k holds the code and the
                // label of the k-th value; for example, three values fill indexes 0, 1 and 2 of
                // two arrays of length 3.
                String[] cles = new String[valeurstypeinfo.size()];
                String[] legendes = new String[valeurstypeinfo.size()];
                int compteur = 0;
                for (IValeurtypeinfoclinique valeurtypeinfoclinique : valeurstypeinfo)
                {
                    cles[compteur] = valeurtypeinfoclinique.getCode();
                    legendes[compteur++] = valeurtypeinfoclinique.getLibelle();
                }

                // This FieldControl is bound to the column and receives the chosen key from
                // Valeurtypeinfolistener, which is how the choice reaches the dataset.
                FieldControl fc = new FieldControl();
                fc.setDataSet(dstInfoClinique);
                fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                typesListener= new Valeurtypeinfolistener(fc);
                ctypes = new ClickChoiceControl(false,cles, legendes, typesListener, true, cles.length, "X");
                choices.add(ctypes);

                tabpanel[i] = new LCPanel(false,  new JLabel(""),ctypes,fc);
            }

            else
            {
                // A type 05 column gets a memo item editor and a plain FieldControl. A type 14
                // column only shows its caption, with no input. Any other type gets a text field,
                // and type 13 first gets a date string formatter.
                if (typeinfo.getTypeDeDonneesIncorrect().equals("05"))
                {
                    dstInfoClinique.getColumn(i).setItemEditor(MemoItemEditorFrame.getFrameEditor());
                    FieldControl fc = new FieldControl();
                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());
                    tabpanel[i] = new LCPanel(false,new JLabel(""),fc);
                }                
                else if (typeinfo.getTypeDeDonneesIncorrect().equals("14"))
                {
                    JLabel fc = new JLabel(dstInfoClinique.getColumn(i).getCaption());

                    tabpanel[i]=new LCPanel(false,new JLabel(""),fc);

                }
                else
                {
                    if (typeinfo.getTypeDeDonneesIncorrect().equals("13"))
                    {
                        dstInfoClinique.getColumn(i).setFormatter(DateTextFormatter.getStringFormatter());
                    }
                    TextFieldControl fc= new TextFieldControl();                   
                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                    tabpanel[i]=new LCPanel(false,new JLabel(""),fc);

                    // Only text fields from this branch are registered for setValuesToDefault.
                    texts.add(fc);
                }
            }
            JPanel panelgauche = new JPanel();
            panelgauche.setLayout(new BorderLayout());          

            panelgauche.add("Center", tabpanel[i]);

            String unite ="";
            // Without a unit code, the unit label stays empty.
            if(typeinfo.getCodeUniteMesure()!=null) unite= SaisieInfoClinique.getMapunites(typeinfo.getCodeUniteMesure());

            JPanel paneld = new JPanel();
            paneld.setLayout(new GridLayout(1, 2));
            paneld.add(new JLabel(unite));

            String norme=typeinfo.getNormes();
            paneld.add(new JLabel(norme));
            panelgauche.add("East", paneld);

            // A Swing component has only one parent, so adding tabpanel[i] and paneld to
            // panelCenter and panelEast moves them out of panelgauche; they appear in the aligned
            // three-column grid.
            panelWest.add(lab);
            panelCenter.add(tabpanel[i]);
            panelEast.add(paneld);
            panelprincipal.add(panelgauche);
            
        }

        // Each form gets its own scroll pane inside the container, with the header fixed above it.
        JScrollPane scroller = new JScrollPane(panelprincipal);
        container.setLayout(new BorderLayout());
        container.add(scroller, BorderLayout.CENTER);
        container.add(panelhaut, BorderLayout.NORTH);

    }

/**
 * Builds a single-prestation form directly in this frame, with one GridLayout row per dataset
 * column and the caption inside each LCPanel, and puts the buttons after the last row. There is no
 * separate type 14 branch here, so such a column gets a text field.
 */
public FormulaireInfoCliniqueFrame2(DataSet dstInfoClinique, DataSet valeurtypeinfosDs,Map typeInfoCliniques, LocalFindModule fm,String inutile)  throws Exception
    {
        this.dstInfoClinique=dstInfoClinique;
        this.typeInfoCliniques=typeInfoCliniques;
        this.lfm=fm;

        // These local pers and prods shadow the fields, which stay null in this constructor.
        SimpleDataSet pers = new SimpleDataSet(fm, "personne", false, false);
        SimpleDataSet prods = new SimpleDataSet(fm, "produit", false, false);
       

        pers.locateById(valeurtypeinfosDs.getString(Fprestation.Personne_patient), true);

        prods.locateById(valeurtypeinfosDs.getString(Fprestation.Produit), true);


        JPanel panelhaut = new JPanel();
        panelhaut.setLayout(new GridLayout(1,2));
        panelhaut.add(new JLabel(prods.getString(Fproduit.Libelle),SwingConstants.CENTER));
        // Here the header shows the patient's last name and prenoms instead of the date line.
        panelhaut.add(new JLabel(pers.getString(Fpersonne.Nom)+"  "+pers.getString(Fpersonne.Prenoms),SwingConstants.LEFT));
        JPanel panelprincipal = new JPanel();
        Component[] tabpanel = new Component[dstInfoClinique.getColumnCount()];

        SaisieInfoClinique.loadTypeInfoClinique(lfm);



        panelprincipal.setLayout(new GridLayout(0, 1));


        for (int i = 0; i < dstInfoClinique.getColumnCount(); i++)
        {
            String codetypeinfoclinique = dstInfoClinique.getColumn(i).getColumnName().substring(1);

            Typeinfoclinique typeinfo=(Typeinfoclinique)SaisieInfoClinique.getTypesinfocliniques(codetypeinfoclinique);

            List<IValeurtypeinfoclinique> valeurstypeinfo = typeinfo.getListvaleursinfocliniques();
            if (valeurstypeinfo != null && (!valeurstypeinfo.isEmpty()) )
            {
                String[] cles = new String[valeurstypeinfo.size()];
                String[] legendes = new String[valeurstypeinfo.size()];
                int compteur = 0;
                for (IValeurtypeinfoclinique valeurtypeinfoclinique : valeurstypeinfo)
                {
                    cles[compteur] = valeurtypeinfoclinique.getCode();
                    legendes[compteur++] = valeurtypeinfoclinique.getLibelle();
                }

                FieldControl fc = new FieldControl();
                fc.setDataSet(dstInfoClinique);
                fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                typesListener= new Valeurtypeinfolistener(fc);
                ctypes = new ClickChoiceControl(false,cles, legendes, typesListener, true, cles.length, "X");
                choices.add(ctypes);


                // The caption goes inside the LCPanel next to the control, since this layout has
                // no separate label column.
                tabpanel[i] = new LCPanel(false,new JLabel(dstInfoClinique.getColumn(i).getCaption()),ctypes,fc);
            }
            else
            {
                if (typeinfo.getTypeDeDonneesIncorrect().equals("05"))
                {

                    dstInfoClinique.getColumn(i).setItemEditor(MemoItemEditorFrame.getFrameEditor());
                    FieldControl fc = new FieldControl();
                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                    tabpanel[i] = new LCPanel(false,new JLabel(dstInfoClinique.getColumn(i).getCaption()),fc);
                }
                else
                {
                    if (typeinfo.getTypeDeDonneesIncorrect().equals("13"))
                    {
                        dstInfoClinique.getColumn(i).setFormatter(DateTextFormatter.getStringFormatter());
                    }
                    TextFieldControl fc= new TextFieldControl();

                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());
                    tabpanel[i]=new LCPanel(false,new JLabel(dstInfoClinique.getColumn(i).getCaption()),fc);
                    texts.add(fc);
                }
            }
            JPanel panelgauche = new JPanel();
            panelgauche.setLayout(new BorderLayout());


            panelgauche.add("Center", tabpanel[i]);

            String unite ="";
            if(typeinfo.getCodeUniteMesure()!=null) unite= SaisieInfoClinique.getMapunites(typeinfo.getCodeUniteMesure());

            JPanel paneld = new JPanel();
            paneld.setLayout(new GridLayout(1, 2));
            paneld.add(new JLabel(unite));

            String norme=typeinfo.getNormes();
            paneld.add(new JLabel(norme));
            panelgauche.add("East", paneld);
            panelprincipal.add(panelgauche);

        }

        JPanel panelvalidation = new JPanel();
        panelvalidation.setLayout(new GridLayout(1, 2));
        Button b1 = new Button("Ok");

        Button b2 = new Button("annuler");
        // Both listeners receive this single dataset and the frame itself.
        b2.addActionListener(new AnnulerActionListener(dstInfoClinique,this));

        b1.addActionListener(new MBoutonListener(dstInfoClinique,valeurtypeinfosDs, this));
        panelvalidation.add(b1);
        panelvalidation.add(b2);
        panelprincipal.add(panelvalidation, BorderLayout.SOUTH);


        JScrollPane scroller = new JScrollPane(panelprincipal);
        getContentPane().add(scroller, BorderLayout.CENTER);

        getContentPane().add(panelhaut, BorderLayout.NORTH);
        // The scroll listener is registered on this form's scroll pane and grid.
        registerListener(scroller, panelprincipal);//ajout de listener

    }


   /**
    * Saisie les informations cliniques associees a une prestation
    * @param dstInfoClinique
    * @param valeurtypeinfosDs
    * @param typeInfoCliniques
    * @param fm
    * @throws Exception
    */

public FormulaireInfoCliniqueFrame2(DataSet dstInfoClinique, DataSet valeurtypeinfosDs,Map typeInfoCliniques, LocalFindModule fm)  throws Exception
    {
        // Builds a single form in this frame for either a prestation row or another kind of row,
        // telling the two apart by the table name of valeurtypeinfosDs.
        this.dstInfoClinique=dstInfoClinique;
        this.typeInfoCliniques=typeInfoCliniques;
        this.lfm=fm;


        SimpleDataSet pers = new SimpleDataSet(fm, "personne", false, false);
        SimpleDataSet prods = new SimpleDataSet(fm, "produit", false, false);
        // raisonprelds is read only in the non-prestation branch, to show the raison prelevement
        // label.
        SimpleDataSet raisonprelds = new SimpleDataSet(fm, "raisonprelevement", false, false);

        pers.locateById(valeurtypeinfosDs.getString(Fprestation.Personne_patient), true);




        JPanel panelhaut = new JPanel();
        panelhaut.setLayout(new GridLayout(1,2));

        Font maPolice = new Font("Arial", 1, 12);
        JLabel lb2;
        // For a prestation, the row itself gives the product and date. Otherwise, prestations are
        // selected whose Code_prelevement equals the row's code, and the date and
        // numero_ordre_jour come from the selection's current row.
        if(valeurtypeinfosDs.getTableName().equalsIgnoreCase("prestation"))
        {
            prods.locateById(valeurtypeinfosDs.getString(Fprestation.Produit), true);

            JLabel lb=new JLabel(prods.getString(Fproduit.Libelle),SwingConstants.CENTER);
            lb.setFont(maPolice);
            panelhaut.add(lb);

            String date_debut=valeurtypeinfosDs.getString(Fprestation.Date_debut);
            if(!lfm.estVide(date_debut)&&date_debut.length()==10)
            {
                date_debut= AwtUtils.getJJMMDate(date_debut);
            }
            lb2=new JLabel(valeurtypeinfosDs.getInt("numero_ordre_jour")+" "+date_debut+"  "+pers.getString(Fpersonne.Nom)+"  "+pers.getString(Fpersonne.Prenoms),SwingConstants.LEFT);

        }
        else
        {
            SimpleDataSet sd= new SimpleDataSet(fm, "prestation", false,false);
            sd.select(Fprestation.Code_prelevement,new String[]{valeurtypeinfosDs.getString("code")});
            raisonprelds.locateById(valeurtypeinfosDs.getString("code_raison_prelevement"), true);

            // The label is read from the raison prelevement dataset using the Fproduit.Libelle
            // column name.
            JLabel lb=new JLabel(raisonprelds.getString(Fproduit.Libelle),SwingConstants.CENTER);
            lb.setFont(maPolice);
            panelhaut.add(lb);

            String date_debut=sd.getString(Fprestation.Date_debut);
            if(!lfm.estVide(date_debut)&&date_debut.length()==10)
            {
                date_debut= AwtUtils.getJJMMDate(date_debut);
            }

            lb2=new JLabel(sd.getInt("numero_ordre_jour")+" "+date_debut+"  "+pers.getString(Fpersonne.Nom)+"  "+pers.getString(Fpersonne.Prenoms),SwingConstants.LEFT);
            
        }
        lb2.setFont(maPolice);
        panelhaut.add(lb2);

        JPanel panelprincipal = new JPanel();
        Component[] tabpanel = new Component[dstInfoClinique.getColumnCount()];

        SaisieInfoClinique.loadTypeInfoClinique(lfm);


        panelprincipal.setLayout(new BorderLayout());
        panelNorth= new JPanel();
        panelNorth.setLayout(new GridLayout(1,1));
        panelprincipal.add(panelNorth, BorderLayout.NORTH);


        panelContent=new JPanel();
        panelContent.setLayout(new BorderLayout());
        panelNorth.add(panelContent);

        panelWest= new JPanel();
        panelWest.setLayout(new GridLayout(0,1));
        panelContent.add(panelWest, BorderLayout.WEST);

        panelEast= new JPanel();
        panelEast.setLayout(new GridLayout(0,1));
        panelContent.add(panelEast, BorderLayout.EAST);

        panelCenter= new JPanel();
        panelCenter.setLayout(new GridLayout(0,1));
        panelContent.add(panelCenter, BorderLayout.CENTER);

        for (int i = 0; i < dstInfoClinique.getColumnCount(); i++)
        {
            String codetypeinfoclinique = dstInfoClinique.getColumn(i).getColumnName().substring(1);

            Typeinfoclinique typeinfo=(Typeinfoclinique)SaisieInfoClinique.getTypesinfocliniques(codetypeinfoclinique);

            List<IValeurtypeinfoclinique> valeurstypeinfo = typeinfo.getListvaleursinfocliniques();
            // Underscores in captions become spaces; for example, poids_kg shows as poids kg.
            JLabel lab=new JLabel(dstInfoClinique.getColumn(i).getCaption().replace("_"," "));
            if (valeurstypeinfo != null && (!valeurstypeinfo.isEmpty()) )
            {
                String[] cles = new String[valeurstypeinfo.size()];
                String[] legendes = new String[valeurstypeinfo.size()];
                int compteur = 0;
                for (IValeurtypeinfoclinique valeurtypeinfoclinique : valeurstypeinfo)
                {
                    cles[compteur] = valeurtypeinfoclinique.getCode();
                    legendes[compteur++] = valeurtypeinfoclinique.getLibelle();
                }

                FieldControl fc = new FieldControl();
                fc.setDataSet(dstInfoClinique);
                fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                typesListener= new Valeurtypeinfolistener(fc);
                ctypes = new ClickChoiceControl(false,cles, legendes, typesListener, true, cles.length, "X");
                choices.add(ctypes);


                // In this builder, the choice panel gets no empty label.
                tabpanel[i] = new LCPanel(false,ctypes,fc);
            }
            else
            {
                if (typeinfo.getTypeDeDonneesIncorrect().equals("05"))
                {
                    dstInfoClinique.getColumn(i).setItemEditor(MemoItemEditorFrame.getFrameEditor());
                    FieldControl fc = new FieldControl();
                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());

                    tabpanel[i] = new LCPanel(false,new JLabel(""),fc);
                }

                else if (typeinfo.getTypeDeDonneesIncorrect().equals("14"))
                 {
                  JLabel fc = new JLabel(dstInfoClinique.getColumn(i).getCaption());
                  tabpanel[i]=new LCPanel(false,new JLabel(""),fc);
                 }
                else
                {
                    if (typeinfo.getTypeDeDonneesIncorrect().equals("13"))
                    {
                       dstInfoClinique.getColumn(i).setFormatter(DateTextFormatter.getStringFormatter());
                    }
                    // Text fields built here are added to texts, so setValuesToDefault clears
                    // them.
                    TextFieldControl fc= new TextFieldControl();
                    texts.add(fc);
                   
                    fc.setDataSet(dstInfoClinique);
                    fc.setColumnName(dstInfoClinique.getColumn(i).getColumnName());
                    tabpanel[i]=new LCPanel(false,new JLabel(""),fc);                    
                }
            }
            JPanel panelgauche = new JPanel();
            panelgauche.setLayout(new BorderLayout());

            String unite ="";
            if(typeinfo.getCodeUniteMesure()!=null) unite= SaisieInfoClinique.getMapunites(typeinfo.getCodeUniteMesure());


            JPanel paneld = new JPanel();
            paneld.setLayout(new GridLayout(1, 2));
            paneld.add(new JLabel(unite));

            String norme=typeinfo.getNormes();
            paneld.add(new JLabel(norme));

            panelWest.add(lab);
            panelCenter.add(tabpanel[i]);
            panelEast.add(paneld);
        }
       

        // The buttons go in the content pane's south area, outside the scroll pane, so they stay
        // visible. No scroll listener is registered for this form.
        JPanel panelvalidation = new JPanel();
        panelvalidation.setLayout(new GridLayout(1, 2));
        Button b1 = new Button("Ok");

        b1.addActionListener(new MBoutonListener(dstInfoClinique,valeurtypeinfosDs, this));
        panelvalidation.add(b1);

        Button b2 = new Button("annuler");
        b2.addActionListener(new AnnulerActionListener(dstInfoClinique,this));

        panelvalidation.add(b2);

        JScrollPane scroller = new JScrollPane(panelprincipal);
        getContentPane().add(scroller, BorderLayout.CENTER);

        getContentPane().add(panelhaut, BorderLayout.NORTH);
        getContentPane().add(panelvalidation, BorderLayout.SOUTH);

    }

public void buildForm()
    {
       
    }

}
