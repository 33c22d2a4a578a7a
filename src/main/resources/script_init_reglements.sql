-- The accounts whose statement is long to build (caller: ReleveCompteDataSet (datasets)):
-- those with more than 2000 entries.
-- query: groscomptes
select e.numero_compte as compte
from (select numero_compte from vuedebitclientfacture
      union all select numero_compte from vuecreditclientreglement
      union all select numero_compte from vuedebitclientreglement
      union all select numero_compte from vuecreditfournisseurreglement
      union all select numero_compte from vuedebitfournisseurreglement
      union all select numero_compte from vuedebitclientdebitcont
      union all select numero_compte from vuecreditclientcreditcont
      union all select numero_compte from vuemvtclientoperationdiverse
      union all select numero_compte from vueprocedurejudiciaire
      union all select numero_compte from vueinteretreleve) e
group by e.numero_compte
having count(*) > 2000;
