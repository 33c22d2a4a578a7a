-- The patients of the prestations :list_prestation (codes in brackets) in vueetatsynthesemasseeid (caller: evteno.hopital.reports.EtatSyntheseEIDMasseReport).
create or replace view vueetatsynthesemasseeid as select
  pa.code as code,
  pa.code as code_enfant,
  concat_ws(' ',pa.nom,pa.prenoms) as nom_prenoms,
  concat_ws(' ',me.nom,me.prenoms) as nom_prenoms_mere,
  me.telephone_mobile as contact_mere,
  pa.date_naissance as date_naissance,
  pv.nom as provenance,
  pv.localisation as libelle_district,
  pv.origine_geographique as libelle_region,
  (select s1.date_du_prelevement from prestation s1 where s1.personne__patient=pa.code order by s1.date_debut limit 0,1) as date1,
  (select s1.date_decision from prestation s1 where s1.personne__patient=pa.code order by s1.date_debut limit 0,1) as daterendu1,
  (select s1.memo_resultat from prestation s1 where s1.personne__patient=pa.code order by s1.date_debut limit 0,1) as resultat1,
  (select s2.date_du_prelevement from prestation s2 where s2.personne__patient=pa.code order by s2.date_debut limit 1,1) as date2,
  (select s2.date_decision from prestation s2 where s2.personne__patient=pa.code order by s2.date_debut limit 1,1) as daterendu2,
  (select s2.memo_resultat from prestation s2 where s2.personne__patient=pa.code order by s2.date_debut limit 1,1) as resultat2,
  (select s3.date_du_prelevement from prestation s3 where s3.personne__patient=pa.code order by s3.date_debut limit 2,1) as date3,
  (select s3.date_decision from prestation s3 where s3.personne__patient=pa.code order by s3.date_debut limit 2,1) as daterendu3,
  (select s3.memo_resultat from prestation s3 where s3.personne__patient=pa.code order by s3.date_debut limit 2,1) as resultat3,
  (select max(s0.code_bordereau_prestations) from prestation s0 where s0.personne__patient=pa.code) as code_bordereau,
  (select s0.memo_resultat from prestation s0 where s0.personne__patient=pa.code order by s0.date_debut desc limit 1) as valeur_caractere,
  (select s1.code_decision from prestation s1 where s1.personne__patient=pa.code order by s1.date_debut limit 0,1) as code_decision1,
  (select s2.code_decision from prestation s2 where s2.personne__patient=pa.code order by s2.date_debut limit 1,1) as code_decision2,
  (select s3.code_decision from prestation s3 where s3.personne__patient=pa.code order by s3.date_debut limit 2,1) as code_decision3,
  pv.localisation as code_district,
  pv.origine_geographique as code_region,
  pa.numero_identification as numero_test_eid
from personne pa
  join (select distinct personne__patient, provenance from prestation) sp on sp.personne__patient=pa.code
  left join personne me on me.code=pa.personne__mere
  left join personne pv on pv.code=sp.provenance
where pa.code in (select p2.personne__patient from prestation p2 where p2.code in :list_prestation);
