-- vuesituationclient: the contracts in the state :statut ('100' in place, '290' closed) that began by
-- :datesituation, with their account at that date (credits paid, balance) and the rent months it owes.
create or replace view vuesituationclient as select
  c.code as code,
  c.code as num,
  c.code as contrat,
  ci.libelle as cite,
  l.numero_de_porte as numero_de_porte,
  l.type_logement as type_logement,
  e.mode_reglement as reg,
  c.code_nature as nc,
  p.nom as nom_client,
  c.date_effet as date_entree,
  e.taux_facturation as tx_f,
  coalesce(s.paie, 0) as paie,
  e.loyer_mensuel as loy_ttc,
  coalesce(s.solde, 0) as solde_loc,
  coalesce(s.solde, 0) as solde_compte,
  case when coalesce(s.solde, 0) < 0 and e.loyer_mensuel > 0 then floor(-s.solde / e.loyer_mensuel) else 0 end as nombre,
  (select pj.type_procedure from procedurejudiciaire pj
     where pj.code_contrat = c.code and pj.valide = '1' and pj.date_debut_procedure <= :datesituation
       and (pj.date_fin_procedure is null or pj.date_fin_procedure = '' or pj.date_fin_procedure >= :datesituation)
     order by pj.date_debut_procedure desc limit 1) as proc_cour,
  c.code_client as code_personne,
  ci.code as code_cite,
  c.periodicite as periodicite,
  e.mode_reglement as mode_reglement
from contrat c
  left join elementscontrat e on e.code_contrat = c.code
  left join logement l on l.code = e.code_logement
  left join cite ci on ci.code = l.code_cite
  left join personne p on p.code = c.code_client
  left join (select v.code_compte, sum(v.credit) as paie, sum(v.credit - v.debit) as solde
             from vuecomptepersonne v where v.date_ecriture <= :datesituation group by v.code_compte) s on s.code_compte = c.code_compte
where c.etat_contrat = :statut and c.date_effet <= :datesituation;
