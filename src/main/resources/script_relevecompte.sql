-- The statement of the account :numero_compte (quoted) for evteno.reports.ReleveCompteReport:
-- its entries by date in relevecomptetemp, and its holder with his contracts in contratpersonnetemp.
drop table if exists relevecomptetemp;
create table relevecomptetemp (primary key (code)) as
select concat(coalesce(e.date_ecriture, ''), '-', e.journal, '-', e.code) as code,
  e.numero_compte, e.date_ecriture, left(e.date_ecriture, 7) as periode_ecriture,
  e.libelle, e.reference, e.journal,
  cast(coalesce(e.debit, 0) as double) as debit,
  cast(coalesce(e.credit, 0) as double) as credit,
  cast(sum(coalesce(e.credit, 0) - coalesce(e.debit, 0)) over (order by e.date_ecriture, e.journal, e.code) as double) as solde_cumule
from (select * from vuedebitclientfacture
      union all select * from vuecreditclientreglement
      union all select * from vuedebitclientreglement
      union all select * from vuecreditfournisseurreglement
      union all select * from vuedebitfournisseurreglement
      union all select * from vuedebitclientdebitcont
      union all select * from vuecreditclientcreditcont
      union all select * from vuemvtclientoperationdiverse
      union all select * from vueprocedurejudiciaire
      union all select * from vueinteretreleve) e
where e.numero_compte = :numero_compte;

drop table if exists contratpersonnetemp;
create table contratpersonnetemp (primary key (code)) as
select coalesce(c.code, cp.code) as code,
  cp.code as numero_compte, cp.libelle as libelle_compte,
  cp.code_personne, p.nom as nom_client, p.prenoms as prenoms_client,
  c.code as numero_contrat, c.date_effet as date_entree, c.date_fin as date_sortie,
  ci.libelle as cite, l.numero_de_porte as logement, l.type_logement,
  e.loyer_mensuel as loyer_ttc, cp.solde as solde_compte
from comptepersonne cp
  left join personne p on p.code = cp.code_personne
  left join contrat c on c.code_compte = cp.code
  left join elementscontrat e on e.code_contrat = c.code
  left join logement l on l.code = e.code_logement
  left join cite ci on ci.code = l.code_cite
where cp.code = :numero_compte;
