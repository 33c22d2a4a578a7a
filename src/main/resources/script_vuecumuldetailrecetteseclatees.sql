-- Detail of the receipts of a period (caller: evteno.reports[2].DetailRecetteReport.lastProcess): payments from
-- :date_debut to :date_fin (quoted dates), of the cite :code_cite, cash desk :code_caisse, mode :mode_paiement (conditions or empty).
-- vuerecetteseclatees: each payment of the period split over the lines of the invoices it settles,
-- in proportion to their amounts before tax, with the invoice's period (periode_ventilation, AAAAMM).
create or replace view vuerecetteseclatees as select
  concat(rf.code, '-', d.code) as code,
  r.code as code_reglement,
  r.date_reglement as date_reglement,
  :periodereglement as periode_reglement,
  replace(left(f.date_Facture, 7), '/', '') as periode_ventilation,
  ci.code as code_cite_logement,
  ci.libelle as cite,
  coalesce(r.code_caisse, '') as code_caisse,
  r.mode_reglement as mode_reglement,
  c.code as contrat,
  case when c.etat_contrat = '100' then '1' else '0' end as client_en_place,
  coalesce(c.code_nature, '') as type_contrat,
  coalesce(nullif(d.LIBELLE, ''), pr.libelle) as rubrique,
  d.codeProduit as ordre_etat,
  coalesce(rf.principal_regle, 0) * d.quantite * d.montantunitaire / t.ht as montant,
  coalesce(rf.tva_reglee, 0) * d.quantite * d.montantunitaire / t.ht as tva
from reglement r
  join reglementfacture rf on rf.codereglement = r.code
  join facture f on f.code = rf.codefacture
  join detailfacture d on d.codeFacture = f.code
  left join produit pr on pr.code = d.codeProduit
  join (select codeFacture, sum(quantite * montantunitaire) as ht from detailfacture group by codeFacture having ht <> 0) t on t.codeFacture = f.code
  left join contrat c on c.code = f.code_contrat
  left join elementscontrat e on e.code_contrat = c.code
  left join logement l on l.code = e.code_logement
  left join cite ci on ci.code = l.code_cite
where r.valide = '1' :datedebutreglement :datefinreglement;

-- vuereglementsrecettes: the same payments, whole, with the part that settles no invoice (non_eclate).
create or replace view vuereglementsrecettes as select
  r.code as code,
  r.date_reglement as date_reglement,
  :periodereglement as periode_reglement,
  ci.code as code_cite_logement,
  ci.libelle as cite,
  coalesce(r.code_caisse, '') as code_caisse,
  r.mode_reglement as mode_reglement,
  c.code as contrat,
  case when c.etat_contrat = '100' then '1' else '0' end as client_en_place,
  p.nom as nom_client,
  coalesce(r.entree, 0) - coalesce(r.sortie, 0) as montant,
  coalesce(r.entree, 0) - coalesce(r.sortie, 0)
    - coalesce((select sum(coalesce(rf.principal_regle, 0) + coalesce(rf.tva_reglee, 0)) from reglementfacture rf where rf.codereglement = r.code), 0) as non_eclate
from reglement r
  left join contrat c on c.code = (select c2.code from contrat c2 where c2.code_compte = r.compte_reglement_client
                                   order by c2.etat_contrat = '100' desc, c2.date_effet desc limit 1)
  left join elementscontrat e on e.code_contrat = c.code
  left join logement l on l.code = e.code_logement
  left join cite ci on ci.code = l.code_cite
  left join personne p on p.code = r.code_client
where r.valide = '1' :datedebutreglement :datefinreglement;

-- The cumul by contract type and heading: the payments for invoices of the reference month, of later
-- months (advance), of earlier months of the same year (others) and of earlier years (previous).
create or replace view vuecumuldetailrecetteseclatees as select
  concat(type_contrat, '-', rubrique) as code,
  periode_reglement,
  type_contrat,
  rubrique,
  min(ordre_etat) as ordre_etat,
  min(code_cite_logement) as code_cite_logement,
  count(distinct case when periode_ventilation = periode_reglement then contrat end) as nombre_ref,
  sum(case when periode_ventilation = periode_reglement then montant else 0 end) as montant_ref,
  sum(case when periode_ventilation = periode_reglement then tva else 0 end) as tva_ref,
  count(distinct case when periode_ventilation > periode_reglement then contrat end) as nombre_avance,
  sum(case when periode_ventilation > periode_reglement then montant else 0 end) as montant_avance,
  sum(case when periode_ventilation > periode_reglement then tva else 0 end) as tva_avance,
  count(distinct case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then contrat end) as nombre_autres,
  sum(case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then montant else 0 end) as montant_autres,
  sum(case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then tva else 0 end) as tva_autres,
  count(distinct case when left(periode_ventilation, 4) < left(periode_reglement, 4) then contrat end) as nombre_anterieur,
  sum(case when left(periode_ventilation, 4) < left(periode_reglement, 4) then montant else 0 end) as montant_anterieur,
  sum(case when left(periode_ventilation, 4) < left(periode_reglement, 4) then tva else 0 end) as tva_anterieur,
  count(distinct contrat) as nombre_total,
  sum(montant) as montant_total,
  sum(tva) as tva_total,
  sum(montant + tva) as ttc_total
from vuerecetteseclatees
where 1 = 1 and date_reglement >= :date_debut and date_reglement <= :date_fin :code_cite :mode_paiement and code_caisse in (select code from (select cast(code as char) as code from caisse union all select '') k where 1 = 1 :code_caisse)
group by type_contrat, rubrique;

-- The same counts and amounts by contract type, for the clients in place (code type+'P') and the
-- others (type+'C').
create or replace view vuecumuldetailrecettesnombres as select
  concat(type_contrat, case when client_en_place = '1' then 'P' else 'C' end) as code,
  case when client_en_place = '1' then 'Clients en place' else 'Clients partis' end as libelle,
  type_contrat,
  count(distinct case when periode_ventilation = periode_reglement then contrat end) as nombre_ref,
  sum(case when periode_ventilation = periode_reglement then montant else 0 end) as montant_ref,
  sum(case when periode_ventilation = periode_reglement then tva else 0 end) as tva_ref,
  count(distinct case when periode_ventilation > periode_reglement then contrat end) as nombre_avance,
  sum(case when periode_ventilation > periode_reglement then montant else 0 end) as montant_avance,
  sum(case when periode_ventilation > periode_reglement then tva else 0 end) as tva_avance,
  count(distinct case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then contrat end) as nombre_autres,
  sum(case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then montant else 0 end) as montant_autres,
  sum(case when periode_ventilation < periode_reglement and left(periode_ventilation, 4) = left(periode_reglement, 4) then tva else 0 end) as tva_autres,
  count(distinct case when left(periode_ventilation, 4) < left(periode_reglement, 4) then contrat end) as nombre_anterieur,
  sum(case when left(periode_ventilation, 4) < left(periode_reglement, 4) then montant else 0 end) as montant_anterieur,
  sum(case when left(periode_ventilation, 4) < left(periode_reglement, 4) then tva else 0 end) as tva_anterieur,
  count(distinct contrat) as nombre_total,
  sum(montant) as montant_total,
  sum(tva) as tva_total,
  sum(montant + tva) as ttc_total
from vuerecetteseclatees
where 1 = 1 and date_reglement >= :date_debut and date_reglement <= :date_fin :code_cite :mode_paiement and code_caisse in (select code from (select cast(code as char) as code from caisse union all select '') k where 1 = 1 :code_caisse)
group by type_contrat, client_en_place;

-- The payments of months not invoiced: the part of each payment that settles no invoice.
create or replace view vuecumulsreglementnoneclates as select
  code, code_cite_logement, cite, periode_reglement, date_reglement, contrat, nom_client,
  non_eclate as montant
from vuereglementsrecettes
where non_eclate <> 0 and date_reglement >= :date_debut and date_reglement <= :date_fin :code_cite :mode_paiement and code_caisse in (select code from (select cast(code as char) as code from caisse union all select '') k where 1 = 1 :code_caisse);

-- The payments of the period by client position (in place or gone).
create or replace view vuecumulsreglementsenplaceounon as select
  concat(coalesce(code_cite_logement, ''), '-', client_en_place) as code,
  code_cite_logement, cite, periode_reglement, client_en_place,
  count(*) as nombre,
  sum(montant) as montant
from vuereglementsrecettes
where 1 = 1 and date_reglement >= :date_debut and date_reglement <= :date_fin :code_cite :mode_paiement and code_caisse in (select code from (select cast(code as char) as code from caisse union all select '') k where 1 = 1 :code_caisse)
group by code_cite_logement, cite, periode_reglement, client_en_place;
