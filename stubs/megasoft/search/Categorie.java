// Stand-in for megasoft.search.Categorie (a category: code, label, table, dataset, processes and reports; the registry of categories): own code.
package megasoft.search;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import megasoft.util.ColScopeManager;
import megasoft.util.DataSetProvider;
import megasoft.util.FieldItemEditorFilter;
import megasoft.util.Reportable;
import megasoft.util.Traitement;
import megasoft.util.TreeDescriptor;
import megasoft.util.ZoomDescriptor;

public class Categorie {

    private static final Hashtable<String, Categorie> categories = new Hashtable<String, Categorie>();
    private static LocalFindModule findModule;
    private static String[] allFindZoomColumns;
    private static Categorie courante;
    private static Menu menuOutils, menuEtats, menuTraitements;

    private final int code;
    private String libelle;
    private int codePere;
    private byte type = 1;
    private Table table;
    private String staticCondition;
    private String[] requiredFields;
    private String[] findZoomColumns;
    private String[] zoomFields;
    private ZoomDescriptor[] zoomDescriptors;
    private Traitement[] processes = new Traitement[0];
    private Reportable[] reports = new Reportable[0];
    private boolean groupable;
    private DataSetProvider dataSetProvider;
    private TreeDescriptor treeDescriptor;
    private ColScopeManager colScopeManager;
    private int maxiGen, maxDetails;
    private final List<FieldItemEditorFilter> itemEditorFilters = new ArrayList<FieldItemEditorFilter>();

    public Categorie(int code, String libelle) {
        this.code = code;
        this.libelle = libelle;
    }

    // ---------------------------------------------------------------- registry

    /** La categorie de ce code ; elle est creee vide a la premiere demande, la base la complete. */
    public static Categorie get(int code) {
        String cle = String.valueOf(code);
        synchronized (categories) {
            Categorie c = categories.get(cle);
            if (c == null) {
                c = new Categorie(code, cle);
                categories.put(cle, c);
            }
            return c;
        }
    }

    public static Categorie get(String code) {
        return get(Integer.parseInt(code.trim()));
    }

    public static Categorie get(String code, LocalFindModule lfm) {
        if (lfm != null && findModule == null)
            findModule = lfm;
        return get(code);
    }

    /** La categorie du code devient c, qui garde ce que la base et le code avaient deja donne a l'ancienne. */
    public static void put(Categorie c, int code) {
        synchronized (categories) {
            Categorie ancienne = categories.get(String.valueOf(code));
            if (ancienne != null && ancienne != c)
                c.reprendre(ancienne);
            categories.put(String.valueOf(code), c);
        }
    }

    private void reprendre(Categorie a) {
        if (table == null)
            table = a.table;
        if (codePere == 0) {
            codePere = a.codePere;
            type = a.type;
        }
        if (staticCondition == null)
            staticCondition = a.staticCondition;
        if (requiredFields == null)
            requiredFields = a.requiredFields;
        if (findZoomColumns == null)
            findZoomColumns = a.findZoomColumns;
        if (processes.length == 0)
            processes = a.processes;
        if (reports.length == 0)
            reports = a.reports;
    }

    public static Categorie getCategorieByTable(String nomTable, LocalFindModule lfm) {
        if (nomTable == null)
            return null;
        for (Categorie c : getCategories())
            if (c.getTableName() != null && c.getTableName().equalsIgnoreCase(nomTable.trim()))
                return c;
        return null;
    }

    /** Les categories connues, par code croissant. */
    public static List<Categorie> getCategories() {
        List<Categorie> l;
        synchronized (categories) {
            l = new ArrayList<Categorie>(categories.values());
        }
        Collections.sort(l, (a, b) -> a.code < b.code ? -1 : a.code == b.code ? 0 : 1);
        return l;
    }

    public static void setFindModule(LocalFindModule lfm) {
        findModule = lfm;
    }

    public static LocalFindModule getFindModule() {
        return findModule;
    }

    public static void setAllFindZoomColums(String[] colonnes) {
        allFindZoomColumns = colonnes;
    }

    // ---------------------------------------------------------------- description

    public int getCode() {
        return code;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public int getCodePere() {
        return codePere;
    }

    public void setCodePere(int codePere) {
        this.codePere = codePere;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /** Le libelle, cle du dictionnaire pour le titre de la categorie. */
    public String getAppelation() {
        return libelle;
    }

    /** Le chemin de la categorie dans les menus : les libelles de ses peres puis le sien. */
    public String getChemin() {
        Categorie pere = codePere == 0 || codePere == code ? null : categories.get(String.valueOf(codePere));
        return pere == null ? libelle : pere.getChemin() + " > " + libelle;
    }

    public String getTableName() {
        return table == null ? null : table.getLibelle();
    }

    /** La condition SQL fixe de la categorie, null quand il n'y en a pas. */
    public String getStaticCondition() {
        return staticCondition;
    }

    public void setStaticCondition(String condition) {
        staticCondition = condition;
    }

    /**
     * La table de la categorie, propre a elle (ses champs choisis, jointure et groupement ne valent
     * que pour elle). Elle peut etre reglee avant que la base ne lui donne son nom ; une categorie
     * dont la table n'a pas de nom ne sert que de menu.
     */
    public Table getTable() {
        if (table == null)
            table = new Table(null);
        return table;
    }

    /** Le nom SQL de la table de la categorie ; ce que le code a deja regle sur la table est garde. */
    public void setNomTable(String nom) {
        getTable().setLibelle(nom);
    }

    public String[] getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(String[] requiredFields) {
        this.requiredFields = requiredFields;
    }

    public String[] getFindZoomColumns() {
        return findZoomColumns != null ? findZoomColumns : allFindZoomColumns;
    }

    public void setFindZoomColumns(String[] colonnes) {
        findZoomColumns = colonnes;
    }

    /** Les colonnes de la categorie qui se choisissent dans une autre categorie, et leurs zooms. */
    public void setZoomDescriptor(String[] colonnes, ZoomDescriptor[] zooms) {
        zoomFields = colonnes;
        zoomDescriptors = zooms;
    }

    /** Le zoom de la colonne : la categorie (et sa cle) ou elle se choisit ; null si elle n'en a pas. */
    ZoomDescriptor zoom(String colonne) {
        for (int i = 0; zoomFields != null && i < zoomFields.length; i++)
            if (zoomFields[i].equalsIgnoreCase(colonne))
                return zoomDescriptors[i];
        return null;
    }

    /** Ajoute (ou remplace) le zoom d'une colonne. */
    void addZoomDescriptor(ZoomDescriptor zd) {
        List<String> cols = new ArrayList<String>();
        List<ZoomDescriptor> zooms = new ArrayList<ZoomDescriptor>();
        for (int i = 0; zoomFields != null && i < zoomFields.length; i++)
            if (!zoomFields[i].equalsIgnoreCase(zd.getColumnName())) {
                cols.add(zoomFields[i]);
                zooms.add(zoomDescriptors[i]);
            }
        cols.add(zd.getColumnName());
        zooms.add(zd);
        setZoomDescriptor(cols.toArray(new String[0]), zooms.toArray(new ZoomDescriptor[0]));
    }

    public void setGroupable(boolean groupable) {
        this.groupable = groupable;
    }

    public boolean isGroupable() {
        return groupable;
    }

    public void setDataSetProvider(DataSetProvider provider) {
        dataSetProvider = provider;
    }

    public DataSetProvider getDataSetProvider() {
        return dataSetProvider;
    }

    public void setTreeDescriptor(TreeDescriptor td) {
        treeDescriptor = td;
    }

    public ColScopeManager getColScopeManager() {
        return colScopeManager;
    }

    public void initScopeManager(DataSet ds) {
        colScopeManager = new ColScopeManager();
        colScopeManager.setDataSet(ds);
    }

    public void addItemEditorFilter(FieldItemEditorFilter filtre) {
        itemEditorFilters.add(filtre);
    }

    public void setMaxiGen(int maxiGen) {
        this.maxiGen = maxiGen;
    }

    public void setMaxDetails(int maxDetails) {
        this.maxDetails = maxDetails;
    }

    /** Le nombre de lignes de test a generer pour la categorie. */
    public int getMaxiGen() {
        return maxiGen;
    }

    /** Le nombre de lignes de test a generer par ligne maitre, pour les categories de detail. */
    public int getMaxDetails() {
        return maxDetails;
    }

    public void setProcesses(Traitement[] processes) {
        this.processes = processes == null ? new Traitement[0] : processes;
        if (this == courante)
            remplirMenus();
        remplirOutils();
    }

    public Traitement[] getProcesses() {
        return processes;
    }

    public void setReports(Reportable[] reports) {
        this.reports = reports == null ? new Reportable[0] : reports;
        if (this == courante)
            remplirMenus();
        remplirOutils();
    }

    public Reportable[] getReports() {
        return reports;
    }

    /** Refait la structure du dataset de la categorie d'apres sa table (champs, jointure, groupement). */
    public void updateStructure() {
        if (table == null || findModule == null)
            return;
        QueryDataSet ds = findModule.getDataSet(this);
        if (ds.isOpen())
            ds.close();
        ds.setQuery(new QueryDescriptor(findModule.getDatabase(), table.getQuery(null), null, true, 0));
        ds.open();
    }

    /**
     * Les liens du dataset de la categorie vers les autres tables : les libelles des codes qu'il
     * porte, et les datasets de detail que la table relation lui donne.
     */
    public void createExternalLink(DataSet ds, LocalFindModule lfm) throws Exception {
        lfm.ajouterLiensExternes(ds, this);
        for (String[] r : lfm.getRelations(code, true)) {
            Categorie detail = get(r[1].trim());
            if (detail.getTableName() != null)
                lfm.createRelation(ds, detail.getTableName(), r[2], r[3], "'-1'", detail.getCode());
        }
    }

    public String toString() {
        return libelle;
    }

    // ---------------------------------------------------------------- menus

    /**
     * Les traitements et etats de toutes les categories, un sous-menu par categorie ; il est refait
     * quand une categorie recoit ses traitements ou ses etats (a la creation de son dataset).
     */
    public static void completeMenuOutils(Menu menu) {
        menuOutils = menu;
        places.put(menu, menu.getItemCount());
        remplirOutils();
    }

    private static void remplirOutils() {
        if (menuOutils == null)
            return;
        List<MenuItem> sousMenus = new ArrayList<MenuItem>();
        for (Categorie c : getCategories()) {
            if (c.processes.length == 0 && c.reports.length == 0)
                continue;
            Menu sm = new Menu(c.getLibelle());
            for (Traitement t : c.processes)
                sm.add(c.item(t));
            for (Reportable r : c.reports)
                sm.add(c.item(r));
            sousMenus.add(sm);
        }
        remplacer(menuOutils, sousMenus);
    }

    /** Le menu des etats de la categorie courante : il est refait a chaque changement de categorie. */
    public static void completeMenuEtats(Menu menu) {
        menuEtats = menu;
        places.put(menu, menu.getItemCount());
        remplirMenus();
    }

    public static void completeMenuTraitements(Menu menu) {
        menuTraitements = menu;
        places.put(menu, menu.getItemCount());
        remplirMenus();
    }

    /** La categorie que montre la fenetre principale ; ses traitements et etats passent dans les menus. */
    public static void setCategorieCourante(Categorie c) {
        courante = c;
        remplirMenus();
    }

    /** Ou les articles de la categorie courante vont dans chaque menu, et ceux qui y sont. */
    private static final Hashtable<Menu, Integer> places = new Hashtable<Menu, Integer>();
    private static final Hashtable<Menu, List<MenuItem>> ajoutes = new Hashtable<Menu, List<MenuItem>>();

    private static void remplirMenus() {
        if (menuEtats == null && menuTraitements == null)
            return;
        List<MenuItem> etats = new ArrayList<MenuItem>(), traitements = new ArrayList<MenuItem>();
        if (courante != null) {
            for (Reportable r : courante.reports)
                etats.add(courante.item(r));
            for (Traitement t : courante.processes)
                traitements.add(courante.item(t));
        }
        remplacer(menuEtats, etats);
        remplacer(menuTraitements, traitements);
    }

    /** Remplace, a la place du menu ou la categorie les met, les articles de l'ancienne categorie courante. */
    private static void remplacer(Menu menu, List<MenuItem> articles) {
        if (menu == null)
            return;
        List<MenuItem> anciens = ajoutes.get(menu);
        if (anciens != null)
            for (MenuItem mi : anciens)
                menu.remove(mi);
        int place = Math.min(places.get(menu), menu.getItemCount());
        for (int i = 0; i < articles.size(); i++)
            menu.insert(articles.get(i), place + i);
        ajoutes.put(menu, articles);
    }

    private MenuItem item(final Object action) {
        String libelle = action instanceof Traitement ? ((Traitement) action).getLibelle()
                                                      : ((Reportable) action).getLibelle();
        // sans libelle, l'article porte la description
        if (LocalFindModule.estVide(libelle))
            libelle = action instanceof Traitement ? ((Traitement) action).getDescription()
                                                   : ((Reportable) action).getDescription();
        MenuItem mi = new MenuItem(libelle);
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                lancer(action, findModule == null ? null : findModule.getDataSet(Categorie.this), e);
            }
        });
        return mi;
    }

    /** Lance un traitement sur le dataset donne, ou un etat ; une erreur est montree a l'utilisateur. */
    public void lancer(Object action, DataSet ds, ActionEvent e) {
        try {
            if (action instanceof Traitement) {
                ((Traitement) action).setDataSet(ds);
                ((Traitement) action).actionPerformed(e);
            } else if (action instanceof ActionListener)
                ((ActionListener) action).actionPerformed(e);
            else
                ((Reportable) action).doReport();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (!java.awt.GraphicsEnvironment.isHeadless())
                javax.swing.JOptionPane.showMessageDialog(null, String.valueOf(ex.getMessage()), libelle,
                                                          javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
}
