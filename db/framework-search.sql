-- Tables of the framework stand-in megasoft.search / megasoft.security (LocalFindModule, Categorie,
-- User, UserMenuCreator, UpdaterEditListener, OuverturePeriode), and their reference rows.

-- Categories: a category with a table shows its rows; one without a table is a menu that groups
-- its children (code_pere). classe: the dataset class when the code registers none for the code;
-- colonnes_zoom: the columns that name a row (searches, captions of its codes), separated by commas.
create table categorie (
  code int not null primary key,
  libelle varchar(100),
  code_pere int not null default 0,
  type tinyint not null default 1,
  nom_table varchar(64),
  classe varchar(200),
  condition_statique varchar(500),
  colonnes_zoom varchar(200),
  rang int not null default 0,
  code_reference int not null default 0
);

-- Grouped categories: the fields selected and summed, the joined tables and the group clause.
create table cumul (
  code_categorie int not null primary key,
  champs_selectionnes varchar(500),
  champs_par_defaut varchar(1000),
  jointure varchar(500),
  condition_jointure varchar(500),
  condition_vide varchar(200),
  clause_finale varchar(200)
);

-- Links between categories (columns separated by commas): the master's detail datasets; or, when
-- colonne_libelle is given, the calculated column of the detail's rows that shows the master's
-- champ_libelle (columns separated by commas) for the code in colonnes_detail.
create table relation (
  code int not null auto_increment primary key,
  code_categorie_maitre int not null,
  code_categorie_detail int not null,
  colonnes_maitre varchar(200) not null,
  colonnes_detail varchar(200) not null,
  colonne_libelle varchar(100),
  champ_libelle varchar(200)
);

create table champrequis (
  code_categorie int not null,
  nom_colonne varchar(64) not null,
  rang int not null default 0,
  primary key (code_categorie, nom_colonne)
);

-- Users: password holds the SHA-256 of the password, in hexadecimal; etat '0' is a disabled account.
create table utilisateur (
  code int not null primary key,
  login varchar(50) not null unique,
  password varchar(64),
  nom varchar(100),
  prenom varchar(100),
  telephone varchar(30),
  code_poste varchar(30),
  numero_porte varchar(30),
  E_mail varchar(100),
  position varchar(100),
  code_personne varchar(50),
  code_modificateur int,
  date_derniere_maj varchar(30),
  signature varchar(255),
  etat char(1) not null default '1',
  langage varchar(10)
);

create table groupe (
  code int not null primary key,
  libelle varchar(100),
  memo_description text
);

create table usergroup (
  code_groupe int not null,
  code_utilisateur int not null,
  date_inscription varchar(30),
  primary key (code_groupe, code_utilisateur)
);

-- Operations a right is given for: 1 consulter, 2 inserer, 3 modifier, 4 supprimer, 5 valider, 6 devalider.
create table operation (
  code int not null primary key,
  libelle varchar(100),
  memo_description text,
  type varchar(30),
  code_precedent int,
  commande varchar(100),
  code_entite varchar(50),
  date_creation varchar(30),
  date_derniere_maj varchar(30),
  code_createur int,
  code_modificateur int
);

-- Rights of a group: an operation on a category (0: every category, every operation).
create table droit (
  code int not null auto_increment primary key,
  code_groupe int not null,
  operation int not null,
  code_categorie int not null,
  parametres varchar(255),
  date_creation varchar(30),
  date_derniere_maj varchar(30),
  code_createur int,
  code_modificateur int,
  memo_poste_travail text
);

-- The old menus (mdal.useoldmenu): an entry without parametres is a menu, the others show the
-- category whose code is in parametres.
create table menu (
  code int not null primary key,
  libelle varchar(100),
  memo_description text,
  code_code_libelle_menu_pere int not null default 0,
  code_code_libelle_operation_operation int,
  parametres varchar(255),
  shortcut_key varchar(10)
);

create table session (
  code int not null auto_increment primary key,
  codeutilisateur int,
  date_debut varchar(30),
  date_fin varchar(30),
  signature varchar(255)
);

-- Validations and unvalidations of rows (UpdaterEditListener.registerValidateEvent).
create table evenement (
  code int not null auto_increment primary key,
  code_session varchar(100),
  code_operation int,
  code_tuple varchar(50),
  date_evenement timestamp null,
  memo_description text,
  signature varchar(255),
  date_creation timestamp null,
  date_derniere_maj timestamp null,
  code_createur int,
  code_modificateur int
);

-- Periods of a table: statut '0' open, '1' closed; memo_filtres restricts it to one cash account ('*' all);
-- numero_compteur_jour: the day's counter of evteno.hopital.utils.DayOrderKeyProvider.
create table periodecloturee (
  code int not null auto_increment primary key,
  date_debut varchar(30),
  date_fin varchar(30),
  tablename varchar(64),
  statut char(1),
  memo_ text,
  memo_filtres varchar(100),
  numero_compteur_jour int
);

insert into operation (code, libelle) values
(1, 'consulter'), (2, 'inserer'), (3, 'modifier'), (4, 'supprimer'), (5, 'valider'), (6, 'devalider');

insert into groupe (code, libelle, memo_description) values
(1, 'Administrateurs', 'Tous les droits sur toutes les categories');

-- The administrator: login system, password system.
insert into utilisateur (code, login, password, nom, prenom, etat) values
(1, 'system', 'bbc5e661e106c6dcd8dc6dd186454c2fcba3c710fb4d8e71a60c93eaf077f073', 'Administrateur', NULL, '1');

insert into usergroup (code_groupe, code_utilisateur) values (1, 1);

insert into categorie (code, libelle, code_pere, type, nom_table, classe) values
(900001, 'Ventes', 0, 0, NULL, NULL),
(10, 'Factures', 900001, 1, 'facture', NULL),
(7, 'Lignes de factures', 900001, 1, 'detailfacture', NULL),
(15, 'Reglements', 900001, 1, 'reglement', NULL),
(33, 'Clients', 900001, 1, 'personne', NULL),
(5, 'Blocs de factures', 900001, 1, 'BlocFacture', NULL),
(152, 'Reglements des factures', 900001, 1, 'reglementfacture', NULL),
(153, 'Cumul des reglements par facture', 900001, 1, 'reglementfacture', NULL),
(3220085, 'Factures horizontales', 900001, 1, 'facturehorizontale', NULL),
(3217860, 'Liste des reglements', 900001, 1, 'vuelistereglements', NULL),
(35, 'Modes de reglement', 900001, 1, 'modereglement', NULL),
(3215004, 'Types de facture', 900001, 1, 'typemvtstock', NULL),
(391, 'Types d operation', 900001, 1, 'typeoperation', NULL),
(6, 'Categories de clients', 900001, 1, 'categorieintervenant', NULL),
(900002, 'Stock', 0, 0, NULL, NULL),
(14, 'Produits', 900002, 1, 'produit', NULL),
(3215523, 'Articles', 900002, 1, 'produit', NULL),
(16, 'Mouvements de stock', 900002, 1, 'mouvementstock', NULL),
(34, 'Stocks', 900002, 1, 'stock', NULL),
(44, 'Lots', 900002, 1, 'lot', NULL),
(43, 'Categories de produits', 900002, 1, 'categorieproduit', NULL),
(3217823, 'Familles de produits', 900002, 1, 'famille', NULL),
(26, 'Donnees generales', 900002, 1, 'donneesmhr', NULL),
(330001, 'Bordereaux de materiel', 900002, 1, 'bordereaumateriel', NULL),
(330002, 'Inventaires de stock', 900002, 1, 'inventairestock', NULL),
(330004, 'Lignes d inventaire', 900002, 1, 'detailinventaire', NULL),
(900003, 'Personnes', 0, 0, NULL, NULL),
(11, 'Personnes', 900003, 1, 'personne', NULL),
(40, 'Fournisseurs', 900003, 1, 'personne', NULL),
(3219923, 'Partenaires', 900003, 1, 'personne', NULL),
(3220927, 'Listes de personnes', 900003, 1, 'listepersonne', NULL),
(3220928, 'Membres des listes', 900003, 1, 'membreliste', NULL),
(3217782, 'Comptes des personnes', 900003, 1, 'comptepersonne', NULL),
(3220923, 'Comptes', 900003, 1, 'comptepersonne', NULL),
(3217790, 'Demandes', 900003, 1, 'demande', NULL),
(3217791, 'Tickets de demande', 900003, 1, 'ticketdemande', NULL),
(900004, 'Contrats et finance', 0, 0, NULL, NULL),
(3215501, 'Contrats', 900004, 1, 'contrat', NULL),
(3215504, 'Historique des contrats', 900004, 1, 'historiqueetatcontrat', NULL),
(3217788, 'Elements des contrats', 900004, 1, 'elementscontrat', NULL),
(3217806, 'Echeanciers', 900004, 1, 'echeancier', NULL),
(3217807, 'Modeles d echeanciers', 900004, 1, 'modeleecheancier', NULL),
(3217810, 'Echeances', 900004, 1, 'echeance', NULL),
(3217811, 'Interets', 900004, 1, 'interet', NULL),
(3217865, 'Reglements ventiles', 900004, 1, 'detailreglementfacture', NULL),
(3215506, 'Cumul des contrats', 900004, 1, 'contrat', NULL),
(3217784, 'Moratoires', 900004, 1, 'moratoire', NULL),
(3217787, 'Procedures judiciaires', 900004, 1, 'procedurejudiciaire', NULL),
(3217793, 'Caisses', 900004, 1, 'caisse', NULL),
(3217803, 'Logements', 900004, 1, 'logement', NULL),
(3217830, 'Logements des contrats', 900004, 1, 'logementcontrat', NULL),
(3217835, 'Loyers', 900004, 1, 'loyer', NULL),
(3217874, 'Tickets', 900004, 1, 'comticket', NULL),
(3217827, 'Generateurs d echeanciers', 900004, 1, 'generateurecheancier', NULL),
(3217834, 'Listes de generateurs', 900004, 1, 'generateurecheancier', NULL),
(3217836, 'Generateurs des listes', 900004, 1, 'contractinvoicegenerator', NULL),
(3217863, 'Autorisations de morcellement', 900004, 1, 'vueautorisationmorcellement', NULL),
(3217864, 'Certificats d acquittement', 900004, 1, 'vuecertificatacquittement', NULL),
(322024, 'Impayes des procedures', 900004, 1, 'vueimpaye', NULL),
(3218862, 'Impayes des factures par contrat', 900004, -29, 'vueimpayesfacture', 'megasoft.util.CumulDataSet'),
(3218861, 'Synthese quittancement', 900004, -29, 'vuedetailfactureloyer', 'megasoft.util.CumulDataSet'),
(3218860, 'Recettes par mode et caisse', 900004, -29, 'vuerecettereglement', 'megasoft.util.CumulDataSet'),
(322025, 'Avis de vacance', 900004, 1, 'vueavisdevacance', NULL),
(3217800, 'Cites', 900004, 1, 'cite', NULL),
(3220932, 'Contacts des contrats', 900004, 1, 'vuecontactscontrat', NULL),
(322022, 'Bordereau d encaissement du jour', 900004, 1, 'vuebordereauencaissement', NULL),
(3217816, 'Journal comptable', 900004, 1, 'journal', NULL),
(3217808, 'Classes java', 900004, 1, 'classejava', NULL),
(900005, 'Production', 0, 0, NULL, NULL),
(3215514, 'Ordres de production', 900005, 1, 'ordreproduction', NULL),
(3215515, 'Devis de production', 900005, 1, 'productiondevis', NULL),
(3215516, 'Matieres des devis', 900005, 1, 'matieresdevis', NULL),
(3215517, 'Ordres de sortie', 900005, 1, 'ordresortie', NULL),
(3215518, 'Residus', 900005, 1, 'residus', NULL),
(3215519, 'Besoins en stock', 900005, 1, 'besoinstock', NULL),
(3216521, 'Besoins de production', 900005, 1, 'besoinstockproduction', NULL),
(3217724, 'Taches des gammes', 900005, 1, 'tachegamme', NULL),
(3217725, 'Postes des lignes de devis', 900005, 1, 'postelignedevis', NULL),
(3217728, 'Ressources des postes', 900005, 1, 'resourceposte', NULL),
(3215512, 'Composants', 900005, 1, 'composant', NULL),
(3219944, 'Immobilisations sorties', 900009, 1, 'materielsorti', NULL),
(900006, 'Etats et cumuls', 0, 0, NULL, NULL),
(90, 'Cumul des factures', 900006, 1, 'facture', NULL),
(91, 'Cumul des lignes de factures', 900006, 1, 'vuedetailfacture', NULL),
(92, 'Cumul des commissions', 900006, 1, 'commission', NULL),
(93, 'Cumul des reglements', 900006, 1, 'reglement', NULL),
(94, 'Cumul des mouvements de stock', 900006, 1, 'mouvementstock', NULL),
(142, 'Objectifs par produit', 900006, 1, 'objectifproduit', NULL),
(143, 'Objectifs par intervenant', 900006, 1, 'objectifintervenant', NULL),
(23, 'Bilan', 900006, 1, 'reglement', NULL),
(320, 'Etat des mouvements de stock', 900006, 1, 'mouvementtransit4', NULL),
(321, 'Stocks valorises', 900006, 1, 'mouvementtransit', NULL),
(322, 'Ventes et marges', 900006, 1, 'mouvementstock', NULL),
(323, 'Mouvements de stock par depot', 900006, 1, 'produit', NULL),
(324, 'Stocks valorises par depot', 900006, 1, 'mouvementtransit', NULL),
(325, 'Ventes et marges par depot', 900006, 1, 'mouvementstock', NULL),
(326, 'Chiffre d affaires mensuel par client', 900006, 1, 'facture', NULL),
(327, 'Stock par depot', 900006, 1, 'stock', NULL),
(330, 'Surstockage', 900006, 1, 'stock', NULL),
(331, 'Etat des reglements', 900006, 1, 'reglement', NULL),
(3217744, 'Transactions partenaires', 900006, 1, 'partnertransaction', NULL),
(3217745, 'Indicateurs', 900006, 1, 'indicator', NULL),
(99589, 'Previsions', 900006, 1, 'previsionpolynomialemensuelle', NULL),
(900007, 'Budget', 0, 0, NULL, NULL),
(1010102, 'Lignes budgetaires', 900007, 1, 'ligne', NULL),
(1010103, 'Actes', 900007, 1, 'acte', NULL),
(1010104, 'Gestionnaires', 900007, 1, 'gestionnaire', NULL),
(1010105, 'Structures', 900007, 1, 'structure', NULL),
(1010107, 'Receptions', 900007, 1, 'reception', NULL),
(1010110, 'Virements de credits', 900007, 1, 'virementcredit', NULL),
(1010112, 'Entites', 900007, 1, 'entite', NULL),
(1010113, 'Ordres de paiement (OP)', 900007, 1, 'op', NULL),
(8880454, 'Missions', 900007, 1, 'mission', NULL),
(8880096, 'Ordres de paiement', 900007, 1, 'ordredepaiement', NULL),
(1010203, 'Ordres de sortie de materiel', 900007, 1, 'ordresortie', NULL),
(1010204, 'Lignes des ordres de sortie', 900007, 1, 'detailordresortie', NULL),
(900008, 'Hopital', 0, 0, NULL, NULL),
(10117, 'Bordereaux de prestations', 900008, 1, 'bordereaudeprestations', NULL),
(10118, 'Prises en charge des bordereaux', 900008, 1, 'priseenchargebordereau', NULL),
(10119, 'Prestations', 900008, 1, 'prestation', NULL),
(10120, 'Prises en charge des prestations', 900008, 1, 'priseenchargeprestation', NULL),
(10128, 'Types d information clinique', 900008, 1, 'typeinfoclinique', NULL),
(10157, 'Raisons de prelevement', 900008, 1, 'raisonprelevement', NULL),
(10152, 'Valeurs des types d information', 900008, 1, 'valeurtypeinfoclinique', NULL),
(10139, 'Informations cliniques enfant', 900008, 1, 'infoscliniqueenfant', NULL),
(10130, 'Informations cliniques', 900008, 1, 'infosclinique', NULL),
(10151, 'Groupes d affichage', 900008, 1, 'groupeaffichage', NULL),
(10145, 'Lots de travail', 900008, 1, 'lotdetravail', NULL),
(10146, 'Lignes des lots de travail', 900008, 1, 'detaillottravail', NULL),
(10166, 'Formats de resultat machine', 900008, 1, 'formatresultatmachine', NULL),
(10165, 'Types d equipement', 900008, 1, 'typeequipement', NULL),
(10137, 'Prelevements', 900008, 1, 'prelevement', NULL),
(10136, 'Bordereaux de transfert', 900008, 1, 'bordereautransfert', NULL),
(10156, 'Portes d entree', 900008, 1, 'porteentree', NULL),
(10143, 'Donnees cliniques', 900008, 1, 'donneeclinique', NULL),
(10138, 'Accouchements', 900008, 1, 'infoaccouchementmere', NULL),
(10171, 'Supervisions des sites', 900008, 1, 'supervisionsites', NULL),
(10172, 'Lignes de supervision', 900008, 1, 'detailsupervisionsites', NULL),
(11181, 'Cumul des bordereaux de transfert', 900008, 1, 'vue_bordereautransfertfeuille', NULL),
(11190, 'Statistiques des examens', 900008, 1, 'vue_statistique_exam', NULL),
(10133, 'Donnees visees', 900008, 1, 'donneevisee', NULL);


insert into champrequis (code_categorie, nom_colonne, rang) values
(14, 'code', 0), (14, 'libelle', 1),
(33, 'code', 0), (33, 'nom', 1),
(35, 'code', 0), (35, 'libelle', 1);

-- A grouped category of the database only: the payments' count and amount per payment mode.
insert into categorie (code, libelle, code_pere, type, nom_table) values
(900101, 'Reglements par mode', 900006, -29, 'reglement');
insert into cumul (code_categorie, champs_selectionnes, champs_par_defaut, condition_vide, clause_finale) values
(900101, 'mode_reglement', 'count(*) as nombre, sum(MONTANT_LIGNE) as montant', 'reglement.code = ''-1''',
 'group by mode_reglement');
-- The unpaid invoices per contract (ImpayesReport): their count, what they still owe and its total.
insert into cumul (code_categorie, champs_selectionnes, champs_par_defaut, condition_vide, clause_finale) values
(3218862, 'contrat,nom_client', 'count(*) as total_occurences_, sum(reste_a_regler) as total_reste_a_regler_,'
 ' sum(sum(reste_a_regler)) over () as `cumul_total reste a regler`', 'vueimpayesfacture.code = ''-1''',
 'group by contrat,nom_client');
-- The billing synthesis (SyntheseQuittancementReport), which chooses its fields and its grouping: the amounts of the invoice lines.
insert into cumul (code_categorie, champs_selectionnes, champs_par_defaut, condition_vide, clause_finale) values
(3218861, 'contrat', 'sum(prix_revient) as total_prix_revient_, sum(tva) as total_tva_, sum(ttc) as total_ttc_',
 'vuedetailfactureloyer.code = ''-1''', 'group by contrat');
-- The receipts of a cite (RecetteReglementReport), which chooses its grouping: the validated payments' amount and its total.
insert into cumul (code_categorie, champs_selectionnes, champs_par_defaut, condition_vide, clause_finale) values
(3218860, 'libelle_mode_reglement', 'sum(Entree) as total_Entree_, sum(sum(Entree)) over () as `CUMUL_TOTAL ENTREE`',
 'vuerecettereglement.code = ''-1''', 'group by libelle_mode_reglement');

-- The menus of users who are not administrators when mdal.useoldmenu is set, and of budget.MainClass:
-- the budget's categories; an entry shows only if the user may consult its category.
insert into menu (code, libelle, code_code_libelle_menu_pere, parametres) values
(1, 'Budget', 0, NULL),
(2, 'Lignes budgetaires', 1, '1010102'),
(3, 'Actes', 1, '1010103'),
(4, 'Missions', 1, '8880454'),
(5, 'Ordres de paiement (OP)', 1, '1010113'),
(6, 'Ordres de paiement', 1, '8880096'),
(7, 'Receptions', 1, '1010107'),
(8, 'Virements de credits', 1, '1010110'),
(9, 'Parametres du budget', 0, NULL),
(10, 'Entites', 9, '1010112'),
(11, 'Structures', 9, '1010105'),
(12, 'Gestionnaires', 9, '1010104');

-- Columns that name a row of these categories' tables, for the captions of their codes.
update categorie set colonnes_zoom = 'libelle_francais' where code = 1010102;
update categorie set colonnes_zoom = 'LIBELLE' where code in (14, 35, 43, 3215004);

-- The account and the referring person of a hospital bordereau, shown by their labels
-- (BordereaudePrestationFrame); the holder and the place of an asset (the reports of evteno.immos.MaterielDataSet); the mode
-- of a payment in the statements of the Bilan (BilanDataSet); the accounts and the client of a payment (ReglementDataSet).
insert into relation (code_categorie_maitre, code_categorie_detail, colonnes_maitre, colonnes_detail, colonne_libelle,
 champ_libelle) values
(3217782, 10117, 'code', 'compte_client', 'LIBELLE_COMPTE CLIENT', 'libelle'),
(3217782, 15, 'code', 'compte_reglement_client', 'LIBELLE_COMPTE REGLEMENT CLIENT', 'libelle'),
(3217782, 15, 'code', 'compte_reglement_fournisseur', 'LIBELLE_COMPTE REGLEMENT FOURNISSEUR', 'libelle'),
(33, 15, 'code', 'CODE_CLIENT', 'NOM_PRENOMS CLIENT', 'nom,prenoms'),
(33, 15, 'code', 'code_fournisseur', 'NOM_PRENOMS FOURNISSEUR', 'nom,prenoms'),
(3219923, 10117, 'code', 'provenance', 'LIBELLE_PROVENANCE', 'nom,prenoms'),
(11, 4, 'code', 'CODE_DETENTEUR', 'NOM PRENOMS DETENTEUR', 'nom,prenoms'),
(41, 4, 'code', 'ZOOM_CODE_41_LOCAL', 'LIBELLE LOCAL', 'nom'),
(35, 23, 'code', 'mode_reglement', 'LIBELLE MODEREGLEMENT', 'libelle');
-- The samples of a hospital bordereau (BordereaudeprestationsDataSet.genererPrelevements).
insert into relation (code_categorie_maitre, code_categorie_detail, colonnes_maitre, colonnes_detail) values
(10117, 10137, 'code', 'code_bordereau_prestations');

-- The details of a contract (its elements, its dwellings) and of a schedule (its instalments).
insert into relation (code_categorie_maitre, code_categorie_detail, colonnes_maitre, colonnes_detail) values
(3215501, 3217788, 'code', 'code_contrat'),
(3215501, 3217830, 'code', 'code_contrat'),
(3217806, 3217810, 'code', 'code_echeancier'),
-- the invoice line generators of a list of generators, that its contracts use
(3217834, 3217836, 'code', 'code_contrat'),
-- the members of a list of persons
(3220927, 3220928, 'code', 'code_liste_personne'),
-- the lines of an inventory, the stock movements of a slip of material (they take its depot and its
-- movement type: 2 entry, 5 exit)
(330002, 330004, 'code', 'code_inventaire'),
(330001, 16, 'code,code_entrepot,code_libelle_typemvtstock_type', 'CODE_FACTURE,CODECOMMERCIAL,CODE_LIBELLE_TYPEMVTSTOCK_TYPE');

-- Persons named by their name and first names (captions of personne__role codes).
update categorie set colonnes_zoom = 'nom,prenoms' where code in (11, 33, 40, 3219923);
-- Invoices named by their object (captions of code_facture_role codes).
update categorie set colonnes_zoom = 'memo_objet' where code = 10;

-- Categories the tables' zoom_code_<category>_<role> columns point to.
insert into categorie (code, libelle, code_pere, type, nom_table, colonnes_zoom) values
(30, 'Projets', 900008, 1, 'projet', 'libelle'),
(104001, 'Patients', 900008, 1, 'patient', NULL),
(104013, 'Quartiers', 900008, 1, 'quartier', NULL),
(41, 'Depots', 900002, 1, 'depot', NULL),
(46, 'Recherche des immobilisations', 900009, 1, 'materiel', 'LIBELLE'),
(101001, 'Variantes de produits', 900005, 1, 'produit', 'LIBELLE'),
(49, 'Variables', 900005, 1, 'variable', NULL),
(3217723, 'Gammes', 900005, 1, 'gamme', NULL),
(3217727, 'Ressources', 900005, 1, 'resource', NULL),
(8880098, 'Employes', 900007, 1, 'employe', NULL);

-- The assets (patrimoine.MainDataModule.init registers their dataset classes).
insert into categorie (code, libelle, code_pere, type, nom_table, colonnes_zoom) values
(900009, 'Patrimoine', 0, 0, NULL, NULL),
(4, 'Immobilisations', 900009, 1, 'materiel', 'LIBELLE'),
(3219011, 'Tickets d activite', 900009, 1, 'ticket', NULL),
(911, 'Taches', 900009, 1, 'tache', NULL),
(912, 'Categories d activite', 900009, 1, 'categorieactivite', 'libelle');

-- Categories over the views that reports and invoices read by category code.
insert into categorie (code, libelle, code_pere, type, nom_table) values
(3217828, 'Factures impayees', 900006, 1, 'vuefacturesimpayees'),
(3217829, 'Echeances actives', 900006, 1, 'vueecheancesactives'),
(3220933, 'Factures impayees des contrats', 900006, 1, 'vuefacturesimpayees'),
(3220934, 'Echeances actives des contrats', 900006, 1, 'vueecheancesactives'),
(3220936, 'Bordereaux d encaissement', 900006, 1, 'vuebordereauencaissement'),
(10105, 'Informations des factures', 900006, 1, 'vueinfosfacture'),
(10106, 'Informations des reglements', 900006, 1, 'vueinfosreglement'),
(322006, 'Synthese des recettes', 900006, 1, 'vuesynthesecumuldetailrecetteseclatees');

-- Categories of the datasets the code builds itself (their key counters and searches read the table).
insert into categorie (code, libelle, code_pere, type, nom_table) values
(151, 'Factures du reglement', 900001, 1, 'facture'),
(340, 'Factures du client', 900001, 1, 'facture'),
(341, 'Reglements du client', 900001, 1, 'reglement'),
(3217522, 'Depenses journalieres', 900001, 1, 'depensejournaliere'),
(3217523, 'Bilans journaliers', 900001, 1, 'bilanjournalier'),
(3217524, 'Lignes des bilans journaliers', 900001, 1, 'detailbilanjournalier'),
(1010201, 'Bons de sortie provisoires', 900002, 1, 'bonsortieprovisoire'),
(1010202, 'Lignes des bons de sortie', 900002, 1, 'detailbon'),
(3217869, 'Operations diverses', 900004, 1, 'operationdiverse'),
(888097, 'OP des ordres de paiement', 900007, 1, 'opordredepaiement'),
(328, 'Etat des materiels consommables', 900006, 1, 'mouvementstock'),
(332, 'Reglements par client', 900006, 1, 'reglement'),
(8880121, 'Missions par personne', 900006, 1, 'vuemissionparpersonne'),
(8880122, 'Engagements par personne', 900006, 1, 'vueengagementparpersonne'),
(8880413, 'Releves de compte', 900006, 1, 'vuecomptepersonne'),
(8890033, 'Cumul de la liste des reglements', 900006, 1, 'vuelistereglements'),
(10116, 'Listes de prise en charge', 900008, 1, 'listepriseencharge'),
(10144, 'Bordereaux de prise en charge', 900008, 1, 'bordereaupriseencharge'),
(10219, 'Produits par unite prestatrice', 900008, 1, 'produitparuniteprestatrice'),
-- the exams of a project (the EID entry and the slip's project buttons read them)
(10158, 'Produits des projets', 900008, 1, 'listeproduitsprojet'),
(104004, 'Lignes des prestations', 900008, 1, 'detailprestation'),
(104016, 'Criteres d analyse', 900008, 1, 'critereanalyse');
-- The daily balances are those of their class (BilanJournalierDataSet's main creates their invoices).
update categorie set classe = 'evteno.cyber.BilanJournalierDataSet' where code = 3217523;

-- Account natures (ComptePersonneEditListener reads them by table when a person's account is entered).
insert into categorie (code, libelle, code_pere, type, nom_table, colonnes_zoom) values
(900102, 'Natures de compte', 900004, 1, 'naturecompte', 'libelle');

-- A quote line's variables and posts, a post's variables, resources and materials, in the order
-- DetailFactureDataSet and PosteLigneDevisDataSet read their details.
insert into categorie (code, libelle, code_pere, type, nom_table, colonnes_zoom) values
(3217726, 'Variables des lignes de devis', 900005, 1, 'variablelignedevis', NULL),
(3217729, 'Variables des postes', 900005, 1, 'variablepostedevis', NULL);
insert into relation (code_categorie_maitre, code_categorie_detail, colonnes_maitre, colonnes_detail) values
(7, 3217726, 'CODE', 'codeligne'),
(7, 3217725, 'CODE,CODEFACTURE', 'codeligne,codedevis'),
(3217725, 3217729, 'code', 'codeposte'),
(3217725, 3217728, 'code', 'codeposte'),
(3217725, 3215516, 'code', 'codeposte');
