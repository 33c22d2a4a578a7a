package com.talvalix.erp.finance.tests;

import com.borland.dx.dataset.DataSet;

import java.util.Map;
import java.util.StringTokenizer;

import megasoft.search.LocalFindModule;
import megasoft.util.DataSetMap;
import megasoft.util.PercentNumericFilterAggregator;

/**
 * test statistique, idee la stat ventiler par ces champs doit etre ok, suivant
 * une distribution prédefinie 
 * s'affranchit du total
 * 
 */
public class StatTestValidator {
    PercentNumericFilterAggregator filter;

    /**
     * il compare celles qui sont generees à cell qui doivent l'etre on suppose
     * que les origines sont les mêmes.
     *
     * @param filtres : les filtres des statistiques filtre1,op,value;filtre2,op,value...
     * @param table le nom de la table d'aggregation
     * @param ds le dataset à inspecter
     * @param lfm le find module pour la generation des filtres
    @param global si c'est par rapport à tout ce qui rentre
    @param aggType utilise en cas de global=false et type si media
     */
    public StatTestValidator(String filtres, String table, DataSet ds, LocalFindModule lfm, boolean global, int aggType) throws Exception {
        // Expected format: "field,operator,value" groups separated by ";", e.g.
        // "montant,>,100;agence,=,A" gives two filters.
        StringTokenizer st = new StringTokenizer(filtres, ";");
        String value = null;
        String operator = null;
        String field = null;
        int tk = st.countTokens();
        // An empty string returns at once and leaves filter null.
        if (tk == 0) {
            return;
        }
        String[] fields = new String[tk];
        String[] operators = new String[tk];
        String[] values = new String[tk];
        int i = 0;
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
            value = null;
            operator = null;
            field = null;
            StringTokenizer st1 = new StringTokenizer(temp, ",");//field,operator,value
            if (st1.hasMoreTokens()) {
                // Field and operator are lowercased; the value keeps its case.
                field = st1.nextToken().trim().toLowerCase();
            }
            if (st1.hasMoreTokens()) {
                operator = st1.nextToken().trim().toLowerCase();
            }
            if (st1.hasMoreTokens()) {
                value = st1.nextToken().trim();
            } else {
                value = null;
            }
            fields[i] = field;
            values[i] = value;
            operators[i] = operator;
            // The aggregator is rebuilt after each group, so only the last one, built once every
            // slot is filled, remains in filter.
            filter  = new PercentNumericFilterAggregator(ds, fields, operators, values, lfm, global,aggType);
            if (++i == tk) {
                break;
            }
        }
    }

    /**
     *
     * @param lfm le find module pour la generation des filtres
     * @param params les parametres du test
     * @param data les donnees à inspecter
     */
    public boolean validate(LocalFindModule lfm, Map params, DataSetMap... data) throws Exception {
        return false;
    }
}
