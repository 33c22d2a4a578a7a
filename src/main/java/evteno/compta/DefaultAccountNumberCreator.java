package evteno.compta;

import com.borland.dx.sql.dataset.QueryDataSet;

import java.util.Map;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

/**
 * Cette classe fournis des numeros de comptes secondaires.
 */
public class DefaultAccountNumberCreator implements AccountNumberCreator {
    SpecialChar sc = new SpecialChar();
    QueryDataSet qcompte = new QueryDataSet();


    /**
     * @param params les parametres. "prefixe" et "nature" precedent le numero,
     *              "name" est le nom dont on retire les caracteres speciaux,
     *              "lfm" sert a verifier que le numero n'existe pas deja.
     * @param maxlen la taille maximale du numero de compte a fournir.
     * @return une chaine contenant un nouveau numero de compte secondaire
     * @throws Exception en cas d'erreur lors de la recherche des comptes.
     */
    @Override
    public String getNumber(Map params, int maxlen) throws Exception {
        String pref = (String) params.get(PREFIXE);
        if(pref == null) pref = "";
        String nat = (String) params.get(NATURE);
        if(nat == null) nat = "";
        String name = (String) params.get(NAME);
        name = sc.removeSpecialChar(name);
        LocalFindModule lfm = (LocalFindModule) params.get(LFM);
        String tot = pref + nat + name;
        
        if(tot.length() > maxlen) {
            tot = tot.substring(0, maxlen);
        }

        if(lfm == null) return tot;

        SimpleDataSet sp = (SimpleDataSet) lfm.getDataSet(3217782);
        sp.select(qcompte, "numero_compte", tot);

        if(qcompte.getRowCount() == 0) return tot;

        if(tot.length() == maxlen) {
            tot = tot.substring(0, maxlen - 2);
        } else if(tot.length() == maxlen - 1) {
            tot = tot.substring(0, maxlen - 2);
        }

        String totdebut = tot;

        for(int i = 0; i < 100; i++) {
            tot = totdebut + i;
            sp.select(qcompte, "numero_compte", tot);

            if(qcompte.getRowCount() == 0) return tot;
        }

        return tot;
    }
}
