-- The rent instalments to penalise on :datesituation (caller: ReporteurEcheanceLoyer (finance);
-- quoted values: :statut the contracts' state, :periodepenalite the month AAAAMM, :datebaseperiode its first day).
-- vuesoldepenalisable: the contracts in the state :statut whose account owes on :datesituation.
create or replace view vuesoldepenalisable as select
  c.code as code,
  c.code_compte as compte_client,
  c.code_client as code_client,
  s.solde as solde_loc,
  s.solde as solde_compte,
  e.loyer_mensuel as loyerttc
from contrat c
  left join elementscontrat e on e.code_contrat = c.code
  join (select v.code_compte, sum(coalesce(v.credit, 0) - coalesce(v.debit, 0)) as solde
        from vuecomptepersonne v where v.date_ecriture <= :datesituation group by v.code_compte) s on s.code_compte = c.code_compte
where c.etat_contrat = :statut and s.solde < 0;

-- The due instalments (state 30) of those accounts, due before :datesituation, with no interest generated
-- in the month yet.
-- query: queryecheances
select ec.*
from echeance ec
where ec.statut_echeance = '30'
  and ec.date_echeance < :datesituation
  and coalesce(ec.annuler, '0') <> '1'
  and ec.code_compte in (select compte_client from vuesoldepenalisable)
  and not exists (select 1 from interet i where i.code_echeance = ec.code and coalesce(i.valide, '') <> '2'
                  and replace(left(i.date_generation, 7), '/', '') = :periodepenalite)
order by ec.code_compte, ec.date_echeance;
