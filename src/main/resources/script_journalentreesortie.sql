-- The contracts that began or ended in the period (:date_debut, :date_fin: conditions on c.date_effet, c.date_fin or empty),
-- of the cite :code_cite (a where clause or empty), in vuejournalentreesortie (caller: evteno.reports.JournalEntreeSortieReport).
create or replace view vuejournalentreesortie as select * from (select
  ci.code as code_cite_logement,
  0 as numero,
  cp.libelle as libellecompte,
  c.code as code,
  c.code as code_contrat,
  c.code as numero_contrat,
  p.nom as nom_client,
  c.code_client as code_client,
  ci.code as code_cite,
  ci.libelle as cite,
  ci.libelle as nom_cite,
  l.code as code_logement,
  l.numero_de_porte as logement,
  l.numero_de_porte as numero_de_porte,
  l.type_logement as type_logement,
  l.superficie_parcelle as superficie_parcelle,
  l.surface_habitable as surface_habitable,
  l.prix_affiche as prix_affiche,
  l.Prix_pratique as prix_pratique,
  e.montant_loyer_ht as loyer_ht,
  e.loyer_brut as loyer_brut,
  e.loyer_mensuel as loyer_ttc,
  e.charges as charges,
  e.tva as tva,
  e.taux_facturation as taux_facturation,
  c.date_effet as date_entree,
  c.date_fin as date_sortie,
  c.motif_etat_contrat as motif_etat_contrat,
  cp.solde as solde_compte,
  c.date_effet as date_effet,
  c.date_fin as date_fin
from contrat c
  left join elementscontrat e on e.code_contrat=c.code
  left join logement l on l.code=e.code_logement
  left join cite ci on ci.code=l.code_cite
  left join personne p on p.code=c.code_client
  left join comptepersonne cp on cp.code=c.code_compte
where 1 = 1 :date_debut :date_fin) j :code_cite;
