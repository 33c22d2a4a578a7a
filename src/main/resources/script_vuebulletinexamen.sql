-- The results of the bordereau :code (its code, quoted or a number) in vuebulletinexamen: one row per analysed criterion.
create or replace view vuebulletinexamen as select
  d.code as code,
  d.code as code_detail_prestation,
  s.code as code_prestation,
  b.code as code_objet_bordereau,
  b.date_bordereau as date_bordereau,
  b.numero_ordre_jour as numero_ordre_jour,
  ca.libelle as libelle_critere_analyse,
  ca.normes as norme_critere_analyse,
  ca.unite as unite_critere_analyse,
  d.valeur as valeur_detail_prestation,
  pr.libelle as libelle_produit,
  b.zoom_code_30_projet as libelle_projet,
  pv.nom as libelle_provenance,
  concat_ws(' ',pa.nom,pa.prenoms) as nom_patient,
  concat_ws(' ',ps.nom,ps.prenoms) as nom_prescripteur,
  concat_ws(' ',re.nom,re.prenoms) as nom_responsable,
  pa.date_naissance as date_naissance,
  pa.sexe as sexe
from detailprestation d
  join prestation s on s.code=d.code_prestation
  join bordereaudeprestations b on b.code=s.code_bordereau_prestations
  left join critereanalyse ca on ca.code=d.code_critere_analyse
  left join produit pr on pr.code=s.code_produit
  left join personne pa on pa.code=s.personne__patient
  left join personne ps on ps.code=s.personne__prescripteur
  left join personne re on re.code=s.code_responsable
  left join personne pv on pv.code=s.provenance
where b.code = :code;
