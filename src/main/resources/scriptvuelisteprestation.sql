-- The prestations from :date_debut to :date_fin (quoted dates) of the report section :rapport and administrative
-- section :admin (conditions or blank), in vuelisteprestation (caller: evteno.hopital.reports.ListePrestationPeriodeReport).
create or replace view vuelisteprestation as select * from (select
  s.code as code,
  s.numero_registre as numero,
  s.date_debut as date_debut,
  s.date_fin as date_fin,
  pr.libelle as libelle_produit,
  s.code_section_rapport as code_section,
  pr.code_section_administrative as section_admin,
  concat_ws(' ',pa.nom,pa.prenoms) as nom_patient,
  s.quantite as quantite,
  s.montant_prestation as montant_prestation,
  s.valide as valide
from prestation s
  left join produit pr on pr.code=s.code_produit
  left join personne pa on pa.code=s.personne__patient
where left(s.date_debut, 10) between :date_debut and :date_fin) v
where 1 = 1 :rapport :admin
order by date_debut, code;
