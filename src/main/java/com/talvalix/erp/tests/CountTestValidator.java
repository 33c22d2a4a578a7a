package com.talvalix.erp.tests;

import com.talvalix.test.DefaultTestValidator;

import java.util.Map;

import megasoft.search.LT;
import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;

/**
 * les parametres de ce test validateur sont
 * 
 * table: nom de la table sur laquelle on veut compter
 * filtre: condition de recherche pour la table
 * count: nombre d'enregistrements ajoutes attendu
 * 
 * si table est null le test est considere comme valide.
 * le nombre d'enregistrements attendu est obtenu en:
 * nombre attendu = nombre d'enregistrements avant l'execution du test + count
 * le test est valide lorsque le nombre d'enregistrements apres le test
 * est egal au nombre attendu
 * 
 */
public class CountTestValidator extends DefaultTestValidator {

    @Override
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);

       // recuperation des parametres
        String table = (String) params.get("table");
        // Same early exit as in beforeTest, so a validator without a table always passes.
        if (table == null) {
            return true;
        }

        String filtre = (String) params.get("filtre");
        if (filtre == null) {
            filtre = "";
        }



      LT.getLogicalTerm(filtre, table);
      // calcul du count pour la table sur la condition donnee apres execution
      int total=dao.count(table, LT.getLogicalTerm(filtre, table), lfm.getDatabase());

       // A missing or blank count means no rows are expected to be added. With 12 rows before and
       // a count of 3, the test passes only with exactly 15 rows after.
       String nbvale =(String) params.get("count");
       int vale=0;
       if (!lfm.estVide(nbvale)) {
            vale =Integer.parseInt(nbvale.trim());

        }
        int totat=totfacprec+vale;
        System.out.println("nbtot nbatendus "+total+" "+totat);
            return (totat-total)==0;

    }
    /**
     * Row count stored by beforeTest for validate. It stays 0 when beforeTest has not run or
     * returned early, and validate then expects exactly count rows in total.
     */
    int totfacprec = 0;

    @Override
    public boolean beforeTest(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        initDao(lfm, params);
        String table = (String) params.get("table");
        if (table == null) {
            return true;
        }

        String filtre = (String) params.get("filtre");
        if (filtre == null) {
            filtre = "";
        }



      LT.getLogicalTerm(filtre, table);
     // recuperation du count par table sur la condition donnee avant execution
    totfacprec=dao.count(table, LT.getLogicalTerm(filtre, table), lfm.getDatabase());
            return true;
    }
}
