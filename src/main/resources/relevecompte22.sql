-- The statement of an account (callers: evteno.account.ReleveCompte, ComptepersonneDataSet.setReleve).
-- :code is the quoted account code, followed by the caller's conditions on date_ecriture; left as it is,
-- it is the parameter the account's row gives.
-- query: relevecompte
select e.code, e.numero_compte, e.date_ecriture, e.libelle, e.reference, e.journal, e.debit, e.credit,
  left(e.date_ecriture, 7) as periode_ecriture,
  upper(left(e.journal, 1)) as nature_operation,
  case when e.debit <> 0 then 'D' else 'C' end as sens,
  case when e.debit <> 0 then 'D' else 'C' end as dbcord,
  sum(coalesce(e.credit, 0) - coalesce(e.debit, 0)) over (order by e.date_ecriture, e.code) as solde_cumule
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
where e.numero_compte = :code
order by e.date_ecriture, e.code;
