-- The child's exam :code (a quoted prestation code) in vuebulettinpcrenfant (caller: evteno.hopital.reports.EtatFicheResultat).
create or replace view vuebulettinpcrenfant as select
  s.code as code,
  pa.code as code_enfant,
  concat_ws(' ',pa.nom,pa.prenoms) as nom_prenoms,
  concat_ws(' ',me.nom,me.prenoms) as nom_prenoms_mere,
  pa.date_naissance as date_naissance,
  pv.nom as provenance,
  pv.nom as libelle,
  pv.localisation as libelle_district,
  pv.origine_geographique as libelle_region,
  s.code_bordereau_prestations as code_bordereau
from prestation s
  left join personne pa on pa.code=s.personne__patient
  left join personne me on me.code=pa.personne__mere
  left join personne pv on pv.code=s.provenance
where s.code = :code;
