/*
 * Builds and drives an entry form for a prestation slip (bordereau): header fields bound to bpds,
 * a grid over its prestation lines (pds), a quick-entry row, product and project buttons, and five
 * action buttons. A product code and quantity typed into the entry row go into the buffer das;
 * pressing Enter in the quantity field copies them into a new pds row linked to the current slip
 * and patient. The Valider/Regler, Facturer/Regler and Facturer buttons run a processing adapter
 * on bpds and then a CreationPrelevementAdapter. Devis saves the lines and prints a report. All
 * handlers depend on jbInit having set bpds, pds, das and lfm.
 */
package evteno.hopital.ui;

import InterGest.util.Messager;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.FieldControl;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.TabsetPanel;
import com.borland.jbcl.control.TextFieldControl;
import com.borland.jbcl.layout.XYLayout;
import com.talvalix.util.MdalUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.Afficheur;
import megasoft.util.AwtUtils;
import megasoft.util.Dictionnary;
import megasoft.util.Parametre;
import megasoft.util.SimpleDataSet;
import megasoft.util.Validable;
import megasoft.util.ui.DataPanel;
import megasoft.util.ui.GenericForm;

import evteno.FactureDataSet;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;
import evteno.hopital.dataset.PriseenchargeprestationDataSet;
import evteno.hopital.ffiles.Fbordereaudeprestations;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Fproduit;
import evteno.hopital.reports.EtatFactureReport;
import evteno.hopital.traitement.CreationPrelevementAdapter;
import evteno.hopital.traitement.FacturePrestationsAdapter;
import evteno.hopital.traitement.FactureReglementPrestationsAdapter;
import evteno.hopital.traitement.ValiderDevisReglementPrestationsAdapter;

public class BordereaudePrestationFrame extends GenericForm implements Validable {
    static Dictionnary res = Dictionnary.getDictionnary();
    BorderLayout borderLayout1 = new BorderLayout();
    DataPanel bevelPanel1 = new DataPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    DataPanel bevelPanel21;
    TabsetPanel tabsetPanel1 = new TabsetPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout(8, 4);
    GridLayout gridLayout2 = new GridLayout(10, 4);
    GridLayout gridLayout3 = new GridLayout(10, 1);
    XYLayout xYLayout1 = new XYLayout();
    LabelControl labelControl1 = new LabelControl();
    FieldControl fieldControl1 = new FieldControl();
    LabelControl labelControl2 = new LabelControl();
    FieldControl fieldControl2 = new FieldControl();
    LabelControl labelControl3 = new LabelControl();
    FieldControl fieldControl3 = new FieldControl();
    LabelControl labelControl5 = new LabelControl();
    LabelControl labelControl6 = new LabelControl();
    FieldControl fieldControl4 = new FieldControl();
    LabelControl labelControl4 = new LabelControl();
    LabelControl labelControl7 = new LabelControl();
    FieldControl fieldControl5 = new FieldControl();
    LabelControl labelControl8 = new LabelControl();
    FieldControl fieldControl8 = new FieldControl();
    FieldControl fieldControl6 = new FieldControl();
    FieldControl fieldControl7 = new FieldControl();
    FieldControl fieldControl9 = new FieldControl();
    LabelControl labelControl9 = new LabelControl();
    FieldControl fieldControl10 = new FieldControl();
    LabelControl labelControl10 = new LabelControl();
    LabelControl labelControl12 = new LabelControl();
    FieldControl fieldControl12 = new FieldControl();
    /**
     * Detail set "prestation" of bpds. The centre grid shows it, and quick entry, cancellation and
     * saving all act on its current row.
     */
    SimpleDataSet pds;
    PriseenchargeprestationDataSet pcpds;
    /**
     * Unsaved buffer for the quick-entry row, built by createDataSet with the columns Produit and
     * Quantite. It is never saved itself; its values are copied into pds.
     */
    DataSet das;
    BordereaudeprestationsDataSet bpds;
    /**
     * Static, so every instance shares it, and each new frame's jbInit overwrites it with the find
     * module of the moment.
     */
    static LocalFindModule lfm;
    TextFieldControl qteproduit1;
    FieldControl labproduit1;
    LabelControl qteproduit;
    Column col;
    LabelControl labelpourcentage = new LabelControl();
    /**
     * Resolved in jbInit from "mserp.facturation.prestation.valide", falling back to "1" when the
     * parameter is empty.
     */
    String mode_fact_prestation;
    LocalFindModule prestationdatamodule;
    /**
     * Products and projects flagged afficher_saisie_rapide = 1, loaded in jbInit. They are created
     * only when null, so an instance reuses them if they already exist.
     */
    SimpleDataSet pds1;
    SimpleDataSet pjs1;

    /**
     * Any exception from jbInit is only printed, so a failed build still yields a frame, possibly
     * with some components or listeners missing.
     */
    public BordereaudePrestationFrame() {
        super(2);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Assigns ds before jbInit so the supplied data set is in place while the form is built.
     */
    public BordereaudePrestationFrame(DataSet data) {
        super(2);
        try {
            ds = data;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void print(String sa) {
        System.out.println(sa);
    }


    /**
     * Null until jbInit resolves it. A value of "1", "true" or "vrai", in any case, hides the
     * quick-entry row.
     */
    String hide_qte = null;


    /**
     * Adapters and report are created on the first click of their button and cached. Later clicks
     * reuse the same instance.
     */
    ValiderDevisReglementPrestationsAdapter vdr;
    FactureReglementPrestationsAdapter frp;
    CreationPrelevementAdapter cpa;
    FacturePrestationsAdapter fp;
    EtatFactureReport efr;

    /**
     * Builds the form in a fixed order. It first resolves the bordereau data set and its
     * prestation detail, which every binding below needs. It then loads the quick-entry products
     * and projects, lays out the panels and wires the button handlers.
     */
    private void jbInit() throws Exception {
        Thread.dumpStack();
        bevelPanel1.setGenereControls(false);
        setTitle(res.getString("Bordereau_de_prestations"));
        print(res.getString("finit"));
        LocalFindModule prestationModule =
                (LocalFindModule) FindModuleProvider.getFindModule();
        // The form's header data set, taken from the shared find module by the bordereau category
        // code. Every header field below is bound to it.
        bpds = (BordereaudeprestationsDataSet) prestationModule.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        try {
            parseForm(BordereaudeprestationsDataSet.CODE_CATEGORIE);
        } catch (Exception ez) {
            ez.printStackTrace();
        }
        this.lfm = prestationModule;
        pds = (SimpleDataSet) bpds.getDetail("prestation");

        setSize(new Dimension(652, 487));
        tabsetPanel1.setLabels(new String[] {res.getString("Bordereau_de_prestations")});
        tabsetPanel1.setSelectedIndex(0);
        bevelPanel2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {}
        });
        bevelPanel21 =
                new DataPanel();
        // Optional comma-separated list of column names limiting which fields the top panel shows.
        // For example, "code, libelle" becomes ["code", " libelle"], is trimmed, and is turned
        // into those two columns' ordinals.
        String fn = lfm.getAppliParameters().getParameter("fields.bordereau.prestation");
        if (!lfm.estVide(fn)) {
            String[] st = fn.split(",");
            int[] nc = new int[st.length];
            for (int i = 0; i < st.length; i++) {
                nc[i] = bpds.getColumn(st[i].trim()).
                        getOrdinal();
            }
            bevelPanel21.setFieldNumbers(nc);
        }
        bevelPanel21.setDataSet(bpds);
        boolean useWest = lfm.getBooleanAppliParameter("mdal.usepanelwest", false);
        bevelPanel21.setUsePanelWest(useWest);

        labelControl1.setText(res.getString("Code"));
        fieldControl1.setColumnName(Fbordereaudeprestations.Code);
        fieldControl1.setDataSet(bpds);
        labelControl2.setText(res.getString("Libelle"));
        fieldControl2.setColumnName(Fbordereaudeprestations.Libelle);
        fieldControl2.setDataSet(bpds);
        labelControl3.setText(res.getString("Compte_Client"));
        fieldControl3.setColumnName(Fbordereaudeprestations.Compte_client);
        fieldControl3.setDataSet(bpds);
        LabelControl lablibcompte = new LabelControl(res.getString("Libelle_compte"));
        FieldControl fieldlibcompte = new FieldControl();
        fieldlibcompte.setColumnName(Fbordereaudeprestations.Libelle_compte_client);
        fieldlibcompte.setDataSet(bpds);


        labelControl4.setText(res.getString("Provenance"));
        fieldControl4.setColumnName(Fbordereaudeprestations.provenance);
        fieldControl4.setDataSet(bpds);
        LabelControl labnomprov = new LabelControl(res.getString("libelle_Provenance"));
        FieldControl fieldnomprov = new FieldControl();
        fieldnomprov.setColumnName(Fbordereaudeprestations.Nom_prenoms_provenance);
        fieldnomprov.setDataSet(bpds);



        labelControl5.setText(res.getString("Personne__Patient"));
        fieldControl5.setColumnName(Fbordereaudeprestations.Personne_patient);
        fieldControl5.setDataSet(bpds);
        LabelControl labnompers = new LabelControl(res.getString("Noms_personne"));
        FieldControl fieldnompers = new FieldControl();
        fieldnompers.setColumnName(Fbordereaudeprestations.Nom_prenoms_personne_patient);
        fieldnompers.setDataSet(bpds);


        labelControl6.setText(res.getString("Prescripteur"));
        fieldControl6.setColumnName(Fbordereaudeprestations.Prescripteur);
        fieldControl6.setDataSet(bpds);
        LabelControl labnompres = new LabelControl(res.getString("Noms_prescripteur"));
        FieldControl fieldnompres = new FieldControl();
        fieldnompres.setColumnName(Fbordereaudeprestations.Nom_prenoms_personne_prescripteur);
        fieldnompres.setDataSet(bpds);



        labelControl7.setText(res.getString("Date_fin"));
        fieldControl7.setColumnName(Fbordereaudeprestations.Date_fin);
        fieldControl7.setDataSet(bpds);
        labelControl8.setText(res.getString("Numero d'ordre du jour"));
        fieldControl8.setColumnName(Fbordereaudeprestations.Numero_ordre_jour);
        fieldControl8.setDataSet(bpds);
        labelControl9.setText(res.getString("Contrat1"));
        fieldControl9.setColumnName(Fbordereaudeprestations.Contrat1);
        fieldControl9.setDataSet(bpds);

        labelControl10.setText(res.getString("Urgence"));
        fieldControl10.setColumnName("Urgence");
        fieldControl10.setDataSet(bpds);
        labelControl12.setText(res.getString("Projet"));
        fieldControl12.setColumnName(Fbordereaudeprestations.Projet);
        fieldControl12.setDataSet(bpds);
        LabelControl lablibpro = new LabelControl(res.getString("Projet"));
        FieldControl fieldlibpro = new FieldControl();
        fieldlibpro.setColumnName(Fbordereaudeprestations.Libelle_projet);
        fieldlibpro.setDataSet(bpds);
        bevelPanel2.setLayout(gridLayout1);

        // Only the generated field panel goes north. The hand-built grid in bevelPanel2 is
        // populated above but is not placed in bevelPanel1 here.
        bevelPanel1.add(bevelPanel21, BorderLayout.NORTH);
        bevelPanel2.add(labelControl1);
        bevelPanel2.add(fieldControl1);
        bevelPanel2.add(labelControl4);
        bevelPanel2.add(fieldControl4);
        bevelPanel2.add(labelControl2);
        bevelPanel2.add(fieldControl2);
        bevelPanel2.add(labnomprov);
        bevelPanel2.add(fieldnomprov);
        bevelPanel2.add(labelControl5);
        bevelPanel2.add(fieldControl5);
        bevelPanel2.add(labelControl6);
        bevelPanel2.add(fieldControl6);
        bevelPanel2.add(labnompers);
        bevelPanel2.add(fieldnompers);
        bevelPanel2.add(labnompres);
        bevelPanel2.add(fieldnompres);
        bevelPanel2.add(labelControl3);
        bevelPanel2.add(fieldControl3);
        bevelPanel2.add(labelControl12);
        bevelPanel2.add(fieldControl12);
        bevelPanel2.add(lablibcompte);
        bevelPanel2.add(fieldlibcompte);
        bevelPanel2.add(lablibpro);
        bevelPanel2.add(fieldlibpro);
        bevelPanel2.add(labelControl10);
        bevelPanel2.add(fieldControl10);
        bevelPanel2.add(labelControl9);
        bevelPanel2.add(fieldControl9);
        bevelPanel2.add(labelControl7);
        bevelPanel2.add(fieldControl7);
        bevelPanel2.add(labelControl8);
        bevelPanel2.add(fieldControl8);
        BevelPanel bevelPanelcentre = new BevelPanel();
        BevelPanel nouveaubevelPanelcentre = new BevelPanel();
        BevelPanel bevel1nord = new BevelPanel();
        BevelPanel bevelnord2 = new BevelPanel();
        BevelPanel bevel1est = new BevelPanel();
        if (this.pds1 == null) {
            this.pds1 = new SimpleDataSet(lfm, "produit", false);
        }
        if (this.pjs1 == null) {
            this.pjs1 = new SimpleDataSet(lfm, "projet", false);
        }
        pds1.open();
        pjs1.open();
        // Keeps only the rows flagged for quick entry. Both selects use the same column, operator
        // and value.
        pds1.select(new String[] {"afficher_saisie_rapide"}, new String[] {"="}, new String[] {"1"}, true);
        pjs1.select(new String[] {"afficher_saisie_rapide"}, new String[] {"="}, new String[] {"1"}, true);
        pds1.last();
        pds1.first();
        pjs1.last();
        pjs1.first();

        // Products are ordered by short label, then full label, and the array below is filled in
        // that order because reading starts at first() after the sort.
        pds1.setSort(new SortDescriptor(new String[] {Fproduit.Libelle_reduit, Fproduit.Libelle}));
        pjs1.setSort(new SortDescriptor(new String[] {"ordre_affichage"}));
        pds1.first();
        pjs1.first();
        // Row counts after filtering. s sizes the product array and decides whether the read loop
        // runs at all.
        int s = pds1.getRowCount();
        int u = pjs1.getRowCount();
        System.out.println("//////////////////////////////////////////   " + s);
        // Groups products by Section_rapport for the button panel. For example, A and B in "LAB"
        // and C with no section give {"LAB": [A, B]}, while the array still holds all three.
        Map<String, List<ProduitLabelCodifie>> produitsSection = new HashMap<String, List<ProduitLabelCodifie>>();

        Map<String, List<BoutonnableProjet>> projetSection = new HashMap<String, List<BoutonnableProjet>>();
        ProduitLabelCodifie[] produits;
        // The do/while reads the current row before calling next(), so it must not start on an
        // empty set. With no rows the array is empty instead.
        if (s != 0) {
            produits = new ProduitLabelCodifie[s];
            int z = 0;

            do {
                produits[z] = new ProduitLabelCodifie(pds1.getString(Fproduit.Code),
                        pds1.getString(Fproduit.Libelle),
                        pds1.getString(Fproduit.Libelle_reduit), pds1.getString(Fproduit.
                        Section_rapport));
                // Products with an empty section stay in the array but join no section list.
                String sam = pds1.getString(Fproduit.Section_rapport);
                if (!lfm.estVide(sam)) {
                    List<ProduitLabelCodifie> psl = produitsSection.get(sam);
                    if (psl == null) {
                        psl = new ArrayList<ProduitLabelCodifie>();
                        produitsSection.put(sam, psl);
                    }
                    psl.add(produits[z]);
                }
                z++;
            } while (pds1.next());
        } else {
            produits = new ProduitLabelCodifie[0];
        }

        List boutonsProjets = new ArrayList();
        // Project buttons come from this separate query, not from pjs1. Each button receives the
        // prestation data set of bpds.
        SimpleDataSet projets = new SimpleDataSet(lfm, "projet", false, false);
        projets.select("afficher_saisie_rapide", new String[] {"1"});
        // Same do/while guard as above. projets is closed once it has been read.
        if (projets.getRowCount() != 0) {
            do {
                BoutonnableProjet bout = new BoutonnableProjet(lfm, projets.getString("code"),
                        projets.getString("libelle_reduit"), this.bpds.getPrestationDataSet());
                boutonsProjets.add(bout);
            } while (projets.next());
        }
        projets.close();
        // Receives the full product array, the section groups, the project buttons and pds, which
        // are the lines the buttons act on. It sits east of the grid.
        BoutonnablePanel boutonnable = new BoutonnablePanel(produits, pds, produitsSection, boutonsProjets);
        BevelPanel nouveaubevel1est = new BevelPanel();
        GridLayout gridLayout11 = new GridLayout(2, 3);
        GridLayout gridLayout12 = new GridLayout(4, 1);
        BorderLayout borderl = new BorderLayout();
        BorderLayout border2 = new BorderLayout();
        GridControl hg = new GridControl();
        bevelPanelcentre.setLayout(borderl);
        nouveaubevelPanelcentre.setLayout(border2);
        bevel1nord.setLayout(gridLayout11);
        bevel1est.setLayout(gridLayout12);
        nouveaubevel1est.setLayout(gridLayout12);
        nouveaubevelPanelcentre.add(bevelPanelcentre, BorderLayout.CENTER);
        nouveaubevelPanelcentre.add(boutonnable, BorderLayout.EAST);
        bevelPanel1.add(nouveaubevelPanelcentre, BorderLayout.CENTER);
        // The parameter is read only while hide_qte is empty. A value already present is replaced
        // with "0", which keeps the entry row visible.
        if (lfm.estVide(this.hide_qte)) {
            this.hide_qte=lfm.getAppliParameters().getParameter("mserp.bordereauprest.hideqte");
        }else {
            this.hide_qte="0";
        }
        // Null, or anything other than 1/true/vrai ignoring case, leaves the entry row visible.
        // "Vrai" hides it.
        boolean bool_hide_qte=this.hide_qte!=null&&((this.hide_qte.equalsIgnoreCase("1"))||(this.hide_qte.equalsIgnoreCase("true"))||(this.hide_qte.equalsIgnoreCase("vrai")));
        // Only the entry row is hidden. The action buttons and the grid are added in either case.
        if(!bool_hide_qte)bevelPanelcentre.add(bevel1nord, BorderLayout.NORTH);
        bevelPanelcentre.add(bevel1est, BorderLayout.EAST);
        bevelPanelcentre.add(hg, BorderLayout.CENTER);

        das = createDataSet(new String[] {Fprestation.Produit, Fprestation.Quantite},
                lfm);
        // Forces Quantite to double so that qteproduit1_actionPerformed can read it with getDouble
        // and compare it against 0.
        das.getColumn(Fprestation.Quantite).setDataType(Variant.DOUBLE);
        hg.setDataSet(pds);

        JLabel labproduit = new JLabel();

        labproduit.setText(res.getString(Fprestation.Produit));
        labproduit.setDisplayedMnemonic('P');
        this.labproduit1 = new FieldControl();
        labproduit1.setDataSet(das);
        labproduit1.setColumnName(Fprestation.Produit);
        labproduit.setLabelFor(labproduit1);
        this.qteproduit = new LabelControl();
        this.qteproduit.setText(Fprestation.Quantite);

        qteproduit1 = new TextFieldControl();
        qteproduit1.setDataSet(das);
        qteproduit1.setColumnName(Fprestation.Quantite);
        // Prefills quantity 1, so choosing a product and pressing Enter records one unit.
        qteproduit1.setText("1");
        LabelControl libproduit = new LabelControl();
        libproduit.setText("Libelle prestation");

        LabelControl libproduit1 = new LabelControl();
        libproduit1.setDataSet(das);
        libproduit1.setColumnName(Fprestation.Libelle_produit);
        bevel1nord.add(labproduit);
        bevel1nord.add(this.qteproduit);
        bevel1nord.add(libproduit);
        bevel1nord.add(labproduit1);
        bevel1nord.add(qteproduit1);
        bevel1nord.add(libproduit1);

        JButton btsupprimer = new JButton();
        JButton btvalider_regler = new JButton();
        JButton btfacturer_regler = new JButton();
        JButton btfacturer = new JButton();
        JButton btdevis = new JButton();
        btsupprimer.setText("Annuler");

        btsupprimer.setMnemonic('a');
        btvalider_regler.setText("Valider/Regler");
        btvalider_regler.setMnemonic('v');
        btfacturer_regler.setText("Facturer/Regler");
        btfacturer_regler.setMnemonic('r');
        btfacturer.setText("Facturer");
        btfacturer.setMnemonic('f');
        btdevis.setText("Devis");
        btdevis.setMnemonic('d');
        bevel1est.add(btsupprimer);
        // Falls back to "1" when neither a preset value nor the application parameter gives a
        // mode.
        if (lfm.estVide(mode_fact_prestation)) {
            mode_fact_prestation = lfm.getAppliParameters().getParameter("mserp.facturation.prestation.valide");
            if (lfm.estVide(mode_fact_prestation)) {
                mode_fact_prestation = "1";
            }
        }
        bevel1est.add(btvalider_regler);
        bevel1est.add(btfacturer_regler);
        bevel1est.add(btfacturer);
        bevel1est.add(btdevis);
        // Enter in the quantity field is what records a line. Exceptions are printed and not shown
        // to the user.
        this.qteproduit1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    qteproduit1_actionPerformed(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        btsupprimer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btsupprimer_actionPerformed(e);
            }
        });
        btvalider_regler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // This handler rebinds bpds on every click, while the other handlers bind it
                    // only when they create their adapter. Since bpds is assigned once in jbInit,
                    // both paths use the same set.
                    if (vdr == null) {
                        vdr = new ValiderDevisReglementPrestationsAdapter(lfm);
                    }
                    vdr.setDataSet(bpds);
                    vdr.getParametersDataSet().open();
                    // Asks the adapter for a receipt by setting affiche_recu in its parameter set,
                    // which is opened first.
                    vdr.getParametersDataSet().setBoolean("affiche_recu", true);
                    vdr.okPerformed(e);

                    // The prelevement step runs after the validation adapter returns normally. If
                    // okPerformed throws, the catch below skips it.
                    if (cpa == null) {
                        cpa = new CreationPrelevementAdapter();
                        cpa.init(lfm);
                    }
                    cpa.setDataSet(bpds);
                    cpa.doAction(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        btfacturer_regler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    if (frp == null) {
                        frp = new FactureReglementPrestationsAdapter();
                        frp.init(lfm);
                        frp.setDataSet(bpds);
                    }
                    frp.getParametersDataSet().open();
                    frp.getParametersDataSet().setBoolean("affiche_recu", true);
                    frp.okPerformed(e);
                    if (cpa == null) {
                        cpa = new CreationPrelevementAdapter();
                        cpa.init(lfm);
                        cpa.setDataSet(bpds);
                    }
                    cpa.doAction(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        btfacturer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    if (fp == null) {
                        fp = new FacturePrestationsAdapter();
                        fp.init(lfm);
                        fp.setDataSet(bpds);
                    }
                    fp.getParametersDataSet().open();
                    fp.okPerformed(e);
                    if (cpa == null) {
                        cpa = new CreationPrelevementAdapter();
                        cpa.init(lfm);
                        cpa.setDataSet(bpds);
                    }
                    cpa.doAction(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // termine_actionPerformed rethrows a failed save, which jumps to the catch, so no report
        // is built. The report is always run on bpds.
        btdevis.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    termine_actionPerformed(e);
                    if (efr == null) {
                        efr = new EtatFactureReport(lfm);
                        efr.init(lfm);
                        efr.setDataSet(bpds);
                    }
                    efr.doReport();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Saves the entered lines. If the invoice set (category 10) is open and its valide is not "1",
     * reporter() is called on it. Focus then returns to the product field for the next entry. A
     * failed save is shown and rethrown, so the quote button makes no quote.
     */
    void termine_actionPerformed(ActionEvent e) throws Exception {
        LocalFindModule lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        try {
            pds.saveChanges();
            FactureDataSet factureDataSet = (FactureDataSet) lfm.getDataSet(FactureDataSet.CODE_CATEGORIE);
            if (factureDataSet.isOpen() && !factureDataSet.getString("valide").equals("1")) {
                factureDataSet.reporter();
            }
        } catch (Exception ex) {
            Messager.messageDlg(res.getString("Erreur_1"), ex.getMessage(), 1);
            throw ex;
        }
        labproduit1.grabFocus();
    }

    void cacher_actionPerformed(ActionEvent e) {
    }

    /**
     * Cancels the current line instead of deleting it, and only after confirmation. A dialog
     * result of 1 is taken as yes, and nothing happens on an empty set.
     */
    void btsupprimer_actionPerformed(ActionEvent e) { //permet de supprimer
        if (this.pds.getRowCount() != 0) {
            int i = Messager.messageDlg(res.getString("Question_"),
                    lfm.getDefaultResourceValue("Voulez_vous_vraiment_annuler"),
                    9);
            if (i == 1) {
                String date_jour = AwtUtils.dbToday();
                String date_creation = pds.getString(Fprestation.Date_creation);
                String heure_saisie = pds.getString(Fprestation.Heure_debut);
                String heure_actuelle = MdalUtils.getHour(lfm.getTimer().currentTimeMillis());
                // seule une prestation du jour, non validee et non facturee peut etre annulee
                if (date_jour.equalsIgnoreCase(date_creation)
                    && !pds.getString(Fprestation.Valide).equalsIgnoreCase("1")
                    && (lfm.estVide(this.pds.getString(Fprestation.Facture) )
                        || (this.pds.getString(Fprestation.Facture).equals("0000"))))
                    {
                    // Sets quantity 0 and life status "332", then posts, so the line stays in pds.
                    // For example, a line created today, with Valide "0" and Facture "0000",
                    // qualifies. A line from yesterday falls through to the "Impossible" message.
                    pds.setDouble(Fprestation.Quantite,0);
                    pds.setString(Fprestation.Code_statut_vie,"332");
                    pds.post();
                    return;
                }
                Messager.messageDlg(res.getString("Impossible"),
                                    lfm.getDefaultResourceValue("Supprumer_Impossible"),
                                    1);
            }
        }
    }

    /**
     * Confirming discards pending edits on the current pds row. post() runs whether or not the
     * user confirmed.
     */
    void btannuler_actionPerformed(ActionEvent e) {//permet d'annuler la derniere prestation
        if (this.pds.getRowCount() != 0) {
            int i = Messager.messageDlg(res.getString("Question_"),
                    lfm.getDefaultResourceValue(
                            "Voulez_vous_vraiment_annuler"), 9);
            if (i == 1) {
                pds.cancel();
            }
            pds.post();
        }
    }

    /**
     * Checks the product text first, then the quantity text, then the numeric value. Each failing
     * check shows a message and adds nothing.
     */
    public void qteproduit1_actionPerformed(ActionEvent e) throws Exception {
        if (!this.labproduit1.getText().equals("")) {
            if (!this.qteproduit1.getText().equals("")) {
                // The value comes from the das column, not from the text just checked. An entry of
                // 0 or -2 gives qte <= 0, so the field is cleared and no row is added.
                Double qte = this.das.getDouble(Fprestation.Quantite);
                if (qte <= 0.0) {
                    Messager.messageDlg(res.getString(
                            "Info_"), "Entrer une quantité superieur à  0",
                            1);
                    this.qteproduit1.setText("");
                } else {
                    // Drops any pending edit on pds so that insertRow starts a clean row, rather
                    // than carrying over an unposted change.
                    pds.cancel();
                    pds.insertRow(false);
                    // The new line takes its slip code and patient from the current bpds row. For
                    // example, product "X" with quantity 2 posts a row holding X, 2.0, that slip
                    // and that patient.
                    String id_bordereau = bpds.getCode();
                    pds.
                            setString(Fprestation.Bordereau_de_prestations,
                                      id_bordereau);
                    pds.setString(
                            Fprestation.Personne_patient,
                            bpds.getString(Fbordereaudeprestations.Personne_patient));

                    String produit = this.das.getString(Fprestation.Produit);
                    this.pds.setString(Fprestation.Produit, produit);
                    this.pds.setDouble(Fprestation.Quantite, qte.doubleValue());
                    this.pds.post();
                    // Clears quantity and product in the buffer and returns focus to the product
                    // field for the next entry.
                    this.qteproduit1.setText("");
                    this.das.setString(Fprestation.Produit, "");
                    this.das.post();
                    this.labproduit1.grabFocus();
                }
            } else {
                Messager.messageDlg(res.getString("Info_"),
                                    "Donner la quantité", 1);
            }
        } else {
            Messager.messageDlg(res.getString("Info_"),
                                "Entrer le code de la prestation et la quantité",
                                1);
            this.labproduit1.grabFocus();
        }
    }

    /**
     * Returns a MatAfficheur set to the bordereau category, or null if building it throws.
     */
    public static Afficheur getAfficheur() {
        try {
            LocalFindModule prestationModule =
                    (LocalFindModule) FindModuleProvider.getFindModule();

            Afficheur af = new MatAfficheur();
            af.setCodeCategorie(BordereaudeprestationsDataSet.CODE_CATEGORIE); //BordereaudePresta

            return af;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Saves the header set unless it has no rows. Errors are printed and shown but not rethrown,
     * unlike termine_actionPerformed.
     */
    void buttonEnregistrer_actionPerformed(ActionEvent e) {
        try {
            if (this.bpds.getRowCount() == 0) {
                return;
            }
            this.bpds.saveChanges();

        } catch (Exception ex) {
            ex.printStackTrace();
            Messager.messageDlg(res.getString("Erreur_1"), ex.getMessage(),
                                1);
        }
    }

    /**
     * Builds an unbound QueryDataSet whose columns come from Parametre, one per name in params, in
     * the given order. The local lfm argument is used when given; otherwise it falls back to the
     * shared find module.
     */
    public DataSet createDataSet(String[] params,
                                 LocalFindModule lfm) throws Exception {
        if (lfm == null) {
            lfm = (LocalFindModule) FindModuleProvider.getFindModule();
        }
        QueryDataSet dataset = new QueryDataSet();
        Column[] colonnes = new Column[params.length];
        for (int i = 0; i < params.length; i++) {
            colonnes[i] = new Parametre(params[i]).getColumn();

        }
        dataset.setColumns(colonnes);
        // Lets the find module attach its editors to the new columns before the set is handed back
        // for field binding.
        lfm.setEditors(dataset, false, -1000, true);
        return dataset;
    }
}
