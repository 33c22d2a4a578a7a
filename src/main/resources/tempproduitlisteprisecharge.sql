-- The prestations of the bordereau :codebordereau (quoted) with, for each contract that covers the bordereau,
-- the cover list of the contract's nature and its percentage formula: code is the list's code
-- (caller: evteno.hopital.traitement.GenerationPriseChargePrestationOld2).
drop table if exists tempproduitlisteprisecharge;
create table tempproduitlisteprisecharge as
select lp.code as code,
  pb.code_contrat as code_contrat,
  s.code as code_prestation,
  s.code_produit as code_produit,
  lp.memo_formule_pourcentage as memo_formule_pourcentage,
  s.montant_prestation as montant_prestation
from prestation s
  join priseenchargebordereau pb on pb.code_bordereau_prestations = s.code_bordereau_prestations
  join contrat c on c.code = pb.code_contrat
  join listepriseencharge lp on lp.code_nature_contrat = c.code_nature
where s.code_bordereau_prestations = :codebordereau
order by lp.code, s.code, pb.code_contrat;
