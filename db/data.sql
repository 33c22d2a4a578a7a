-- Reference rows the code compares against or looks up by code (loaded after schema.sql and the
-- framework tables).

-- Types de mouvement de stock / de facture (FactureDataSet, DetailFactureDataSet, MouvementStockDataSet:
-- ACHAT "1", ENTREETRANSFERT "2", COMMANDE "3", DEPOT "4", SORTIETRANSFERT "5", VENTE "6").
insert into typemvtstock (code, libelle) values
  ('1', 'Achat'), ('2', 'Entrée transfert'), ('3', 'Commande'), ('4', 'Dépôt'),
  ('5', 'Sortie transfert'), ('6', 'Vente');

-- Catégories de facture (evteno.hopital.utils.ValeurCategorieFacture).
insert into categoriefacture (code, libelle) values
  ('1', 'Facture'), ('2', 'Commande'), ('3', 'Livraison'), ('4', 'Proforma');

-- Modes de règlement (evteno.ValeurModeReglement; "21" régularisation in DetailRecetteReport).
insert into modereglement (code, LIBELLE, JOURNAL, code_compte, JOUR_ECHEANCE, NOMBRE_JOURS_ECHEANCE) values
  ('1', 'Versement', 'CA', '571', null, 0),
  ('2', 'Encours', 'CA', '571', null, 0),
  ('11', 'Compensation', 'OD', null, null, 0),
  ('21', 'Régularisation', 'OD', null, null, 0),
  ('51', 'Espèces', 'CA', '571', null, 0),
  ('52', 'Chèque', 'BQ', '521', null, 0),
  ('53', 'Virement', 'BQ', '521', null, 0),
  ('54', 'Retenue à la source', 'OD', '4471', null, 0);
-- The accounts the modes name (ReglementDataSet puts a mode's code_compte, or the default cash account of
-- the setting mserp.defaultcaisse, into a payment's compte_reglement_fournisseur, and its owner into
-- code_fournisseur): the house's (setting mserp.fournisseur), held by the site.
insert into comptepersonne (code, code_personne, numero_compte, libelle, centre_gestionnaire) values
  ('571', '0000000002', '571', 'Caisse', '1'), ('521', '0000000002', '521', 'Banque', '1'),
  ('4471', '0000000002', '4471', 'Retenue à la source', '1');
-- The transit accounts of till transfers (TransfertCaisse) and of account credit transfers (VirementCreditCompte)
-- when the settings mserp.comptetransfertcaisse and mserp.comptevirementcreditcompte name none.
insert into comptepersonne (code, code_personne, numero_compte, libelle, centre_gestionnaire) values
  ('T000000000', '0000000001', '585', 'Transfert de caisse', '1'), ('V000000000', '0000000001', '585', 'Virement de credit', '1');

-- Natures de compte créées par défaut pour une personne (DefaultCustumerAccountCreator: "1001", "1002").
insert into naturecompte (code, libelle, numero_par_defaut, journal) values
  ('1001', 'Client', '411', 'VT'), ('1002', 'Fournisseur', '401', 'AC');

-- Types d'opération des factures (223: FactureDataSet.AUTRESVENTES, given to every new invoice; taxes and their accounts, read by the accounting export).
insert into typeoperation (code, libelle, taux_deductibilite_tva, TAUX_RETENUE_TVA, compte_tva_collectee, compte_tva_recuperable,
  tva_sur_encaissement, compte_tva_encaissee, compte_tva_payee) values
  ('1', 'Opération taxable', 1, 0, '4431', '4452', '0', '4431', '4452'),
  ('223', 'Autres ventes', 1, 0, '4431', '4452', '0', '4431', '4452');

-- Client of the cash transfers (PersonneDataSet/ClientDataSet.CODE_CLIENT_TRANSFERT_CAISSE).
insert into personne (code, nom) values ('0000000001', 'TRANSFERT CAISSE');
-- The client, supplier and depot a new invoice or stock movement starts with (FactureDataSet, MouvementStockDataSet defaults).
insert into personne (code, nom) values ('1010000001', 'CLIENT DIVERS'), ('1020000001', 'DEPOT PRINCIPAL');
-- The hospital, supplier of the patients' quotes and invoices (setting mserp.fournisseur).
insert into personne (code, nom) values ('0000000002', 'HOPITAL');

-- Budget: statuts set and compared by the validation processes.
insert into statutacte (code, libelle) values ('1', 'Saisi'), ('5', 'Validé');
insert into statutop (code, libelle) values ('1', 'Saisi'), ('2', 'Validé');
insert into statutordredepaiement (code, libelle) values ('1', 'Saisi'), ('2', 'Validé');
insert into statutreception (code, libelle) values ('1', 'Saisie'), ('3', 'Validée');
-- Types de missionnaire: ValiderMission limits "20" and "30" to limitation_annuelle days a year.
insert into typemissionnaire (code, libelle, limitation_annuelle) values
  ('10', 'Sans limitation', null), ('20', 'Limité', 45), ('30', 'Limité', 45);

-- Immobilisations: types d'amortissement and asset states (ValeurEtatMateriel.CESSION "3"; new assets
-- are "1").
insert into typeamortissement (code, libelle) values ('L', 'Linéaire'), ('D', 'Dégressif');
insert into etat (code, libelle) values ('1', 'En service'), ('2', 'En panne'), ('3', 'Cédé');

-- Générateurs de lignes de facture (invoicegenerator.classe is instantiated by the invoicing processes).
insert into invoicegenerator (code, libelle, classe) values
  ('1', 'Prestations', 'evteno.hopital.traitement.GenerateurFacturePrestationInvoice'),
  ('2', 'Preneur en charge', 'evteno.hopital.traitement.GenerateurFacturePreneurChargeInvoice'),
  ('3', 'Preneur en charge par période', 'evteno.hopital.traitement.GenerateurFacturePreneurPeriodInvoice'),
  ('4', 'Intérêts', 'evteno.contrat.GenerateurFactureInteret'),
  ('5', 'Expédition', 'evteno.contrat.GenerateurExpedition'),
  ('6', 'Forfait expédition', 'evteno.contrat.GenerateurForfaitExpedition'),
  ('7', 'Facturables', 'evteno.contrat.FacturableInvoiceGenerator');

-- Settings read by getAppliParameters() (table parametre_appli of db/framework-util.sql).
insert into parametre_appli (cle, valeur) values
  ('mserp.invoicegenerator.prestation', '1'),
  ('mserp.invoicegenerator.preneurencharge', '2'),
  ('mserp.invoicegenerator.preneurenchargeperiod', '3'),
  ('mdal.defaultcompclient', '411'),
  ('mdal.defaultcomptefournisseur', '401'),
  ('mdalerp.gestionnairesite', '1'),
  ('modelefacturegroupee', './modelesetats/facturegroupe.html'),
  ('mserp.defaultcaisse', '571'),
  ('budget.mission.delai_feuille', '15'),
  ('mserp.fournisseur', '0000000002'),
  -- the project of the EID exams (their samples get no date of their own)
  ('mserp.labo.eidproject', 'EID'),
  -- the report models (ImpressionFacture.rep...) are the program's resources
  ('mdal.reportsmodels_baseurl', ''),
  -- the folder of the hospital reports' models and pictures (feuilleeid.rep, images/entete.png): the working directory
  ('mdal.racinechemins', ''),
  -- the counter invoices the services entered on a slip, validated by a result or not
  ('mserp.facturation.prestation.valide', '0');

-- The invoices' defaults, read by FactureDataSet from the first row of parametres (a null value
-- stops the copy; empty means no default).
insert into parametres (code, prorata, nom_depot, ville, adresse, telephone, numero_contribuable, memo_message,
  mode_reglement, client_defaut, fournisseur_defaut, commercial_defaut, entrepot_defaut) values
  ('1', 1, '', '', '', '', '', '', '51', '', '', '', '');

-- Production: statuses of the materials, production lines, exit orders and residues the code sets and compares
-- (exit orders and residues are made waiting, EA).
insert into statutordresortie (code, libelle) values ('EA', 'En attente'), ('EF', 'Effectue');
insert into statutproductiondevis (code, libelle) values ('CP', 'Plan de coupe calcule');
insert into statutmatieresdevis (code, libelle) values ('NE', 'Stock non estime'), ('SC', 'Stock calcule');

-- The products the contracts' invoices name by code (CreateurFactureAcceptation, ArretSolde...): the
-- rent, the charges, the deposit, the file costs, the stamp and the sanitation share.
insert into produit (code, LIBELLE, PRIX_VENTE, STOCKABLE, TAUX_TVA) values
  ('1', 'Loyer', 0, 0, 0), ('2', 'Charges', 0, 0, 0), ('21', 'Frais de dossier', 0, 0, 0),
  ('30', 'Caution', 0, 0, 0), ('35', 'Assainissement', 0, 0, 0), ('1000008001', 'Frais de timbre', 0, 0, 0);
