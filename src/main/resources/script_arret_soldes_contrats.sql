-- Stops the balances of the contracts (caller: evteno.contrat.ArretSolde): a contract whose account owes
-- nothing on :datearret (its entries from :datemini to :datearret, quoted dates) is settled at that date.
update contrat c set c.date_arret_solde = :datearret
where c.code_compte is not null
  and coalesce(c.date_arret_solde, '') < :datearret
  and (select coalesce(sum(coalesce(v.credit, 0) - coalesce(v.debit, 0)), 0) from vuecomptepersonne v
       where v.code_compte = c.code_compte and v.date_ecriture between :datemini and :datearret) >= 0;
