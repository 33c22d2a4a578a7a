-- The children's exams :code (a list of prestation codes in brackets) in vuebulettinpcrenfantmasse (caller: evteno.hopital.reports.EtatFicheResultatMasseReport).
create or replace view vuebulettinpcrenfantmasse as select
  s.code as code,
  pa.code as code_enfant,
  concat_ws(' ',pa.nom,pa.prenoms) as nom_prenoms,
  concat_ws(' ',me.nom,me.prenoms) as nom_prenoms_mere,
  pa.date_naissance as date_naissance,
  pv.nom as provenance,
  pv.nom as libelle,
  pv.localisation as libelle_district,
  pv.origine_geographique as libelle_region,
  s.code_decision as code_decision,
  s.date_decision as date_decision,
  s.date_du_prelevement as date_prelevement,
  s.memo_resultat as memo_resultat,
  s.memo_resultat as valeur_caractere,
  s.nb_imprime as nb_imprime,
  s.numero_registre as numero_test_eid,
  s.code_bordereau_prestations as code_bordereau
from prestation s
  left join personne pa on pa.code=s.personne__patient
  left join personne me on me.code=pa.personne__mere
  left join personne pv on pv.code=s.provenance
where s.code in :code;
