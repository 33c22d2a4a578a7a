-- The validated client payments with a credit (avoir) left to settle pending instalments
-- (caller: evteno.ReglementDataSet.reglerToutesEcheancesEnAttente), oldest first.
-- query: query3
select r.*
from reglement r
where r.valide = '1' and r.avoir > 0 and r.compte_reglement_client is not null
order by r.date_reglement, r.compte_reglement_client;
