-- The receipt :code (set by the caller without quotes) in vuerecureglement: one row per settled invoice.
-- Without :code, every receipt.
create or replace view vuerecureglement as select
  r.code as code,
  r.code as code_reglement,
  rf.CODEFACTURE as code_facture,
  r.date_reglement as date_reglement,
  r.code_client as code_client,
  r.reference as reference,
  r.code_fournisseur as code_fournisseur,
  r.sortie as sortie,
  r.compte_reglement_client as compte_reglement_client,
  r.compte_reglement_fournisseur as compte_reglement_fournisseur,
  r.type_reglement as type_reglement,
  m.LIBELLE as libelle_type_reglement,
  r.mode_reglement as mode_reglement,
  c.numero_identification as cni_client,
  c.date_delivrance_CNI as date_delivrance_cni_,
  concat_ws(' ', c.nom, c.prenoms) as nom_client,
  f.nom as nom_fournisseur,
  r.Objet as objet,
  r.entree as montant_encaissement,
  cp.solde as solde_compte_client,
  r.code_statut_vie as code_statut_vie,
  r.codeobjet as codeobjet,
  r.valide as valide
from reglement r
  left join reglementfacture rf on rf.codereglement = r.code
  left join personne c on c.code = r.code_client
  left join personne f on f.code = r.code_fournisseur
  left join comptepersonne cp on cp.code = r.compte_reglement_client
  left join modereglement m on m.code = r.mode_reglement
where r.code = ':code' or ':code' = concat(':', 'code');
