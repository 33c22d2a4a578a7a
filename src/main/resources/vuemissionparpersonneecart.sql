-- The mission days of each person from :date_debut_periode to :date_fin_periode (quoted dates) against the
-- yearly limit of his kind of missionary (caller: budget.reports.CumulEcartNbjourMissionLimitationReport).
create or replace view vuemissionparpersonneecart as select
  eb.code_personne as code,
  eb.code_personne as code_personne,
  min(p.nom) as nom,
  min(p.prenoms) as prenoms,
  min(concat_ws(' ', p.nom, p.prenoms)) as nom_prenoms,
  min(eb.code_libelle_typemissionnaire_typeemploye) as type_missionnaire,
  :date_debut_periode as date_debut_periode,
  :date_fin_periode as date_fin_periode,
  min(m.date_depart_reel) as date_depart,
  max(m.date_retour_reel) as date_retour,
  max(t.limitation_annuelle) as limitation_annuelle,
  sum(coalesce(m.duree_reelle, 0)) as total_jour_mission_,
  max(t.limitation_annuelle) - sum(coalesce(m.duree_reelle, 0)) as ecart_jours_mission_
from mission m
  join employebudget eb on eb.code = m.zoom_code_8880098_Employe
  left join personne p on p.code = eb.code_personne
  left join typemissionnaire t on t.code = eb.code_libelle_typemissionnaire_typeemploye
where m.date_depart_reel between :date_debut_periode and :date_fin_periode
group by eb.code_personne;
