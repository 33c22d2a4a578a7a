-- Synthesis of the receipts of the cite :cite (all cites when empty) for the period :periodereglement (AAAAMM, quoted), by heading
-- (caller: evteno.reports[2].SyntheseDetailRecetteReport). :periode_groupement names the month the
-- payments are taken by: periode_reglement (month paid) or periode_ventilation (month of the invoice settled).
-- vuerecetteseclatees: each payment split over the lines of the invoices it settles,
-- in proportion to their amounts before tax, with its month (periode_reglement, AAAAMM) and the invoice's (periode_ventilation, AAAAMM).
create or replace view vuerecetteseclatees as select
  concat(rf.code, '-', d.code) as code,
  r.code as code_reglement,
  r.date_reglement as date_reglement,
  replace(left(r.date_reglement, 7), '/', '') as periode_reglement,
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
where r.valide = '1';

-- vuereglementsrecettes: the same payments, whole, with the part that settles no invoice (non_eclate).
create or replace view vuereglementsrecettes as select
  r.code as code,
  r.date_reglement as date_reglement,
  replace(left(r.date_reglement, 7), '/', '') as periode_reglement,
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
where r.valide = '1';

-- The period's amounts by heading: before tax (ht), tax and with tax.
create or replace view vuesynthesecumuldetailrecetteseclatees as select
  concat(coalesce(code_cite_logement, ''), '-', rubrique) as code,
  code_cite_logement,
  min(cite) as cite,
  :periodereglement as periode_reglement,
  rubrique,
  min(type_contrat) as type_contrat,
  sum(montant) as ht,
  sum(tva) as tva,
  sum(montant + tva) as ttc
from vuerecetteseclatees
where :periode_groupement = :periodereglement and (code_cite_logement = :cite or :cite in ('', 'null'))
group by code_cite_logement, rubrique;

-- The payments of the period for months not invoiced: the part of each payment that settles no invoice.
create or replace view vuecumulsreglementnoneclates as select
  code, code_cite_logement, cite, periode_reglement, date_reglement, contrat, nom_client,
  non_eclate as montant
from vuereglementsrecettes
where non_eclate <> 0 and periode_reglement = :periodereglement and (code_cite_logement = :cite or :cite in ('', 'null'));
