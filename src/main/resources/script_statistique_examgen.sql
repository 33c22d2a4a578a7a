-- The exam results of the prestations from :date_debut to :date_fin (dates given without quotes) by district
-- (Libelle) and health centre, in vue_statistique_exam_final (caller: evteno.hopital.reports.CumulStatGeneralPrestationReport).
create or replace view vue_statistique_exam_final as select
  concat(coalesce(v.Libelle_district, ''), '-', coalesce(v.nom_centre_sante_, '')) as code,
  v.Libelle_district as Libelle,
  v.nom_centre_sante_ as nom_centre_sante_,
  sum(v.nb_negatif) as sum_nb_negatif_,
  sum(v.nb_positif) as sum_nb_positif_,
  sum(v.nb_indetermine) as sum_nb_indetermine_,
  sum(v.nb_non_effectue_) as sum_nb_non_effectue_
from vue_statistique_exam v
where left(v.date_debut, 10) between ':date_debut' and ':date_fin'
group by v.Libelle_district, v.nom_centre_sante_
order by v.Libelle_district, v.nom_centre_sante_;
