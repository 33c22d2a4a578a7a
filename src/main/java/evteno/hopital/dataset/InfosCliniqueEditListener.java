/*
 * Adds a validation step to the inherited row edit listener for clinical info rows. Both adding
 * and updating run the inherited handling first, then validateInfoRow. That method looks up the
 * row's clinical info type, picks one value column and runs the type's static validation on it.
 */
package evteno.hopital.dataset;

import InterGest.util.KeyProvider;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.talvalix.util.ProcessListenerAdapter;

import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.security.UpdaterEditListener;

import evteno.hopital.ffiles.Finfosclinique;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;
import evteno.hopital.utils.saisierapide.WindowProcessListener;

public class InfosCliniqueEditListener extends UpdaterEditListener {

    /**
     * Holds the same find module that is given to the parent constructor.
     */
    LocalFindModule lfm;
    /**
     * Stays null until the first validation, which fills it with a WindowProcessListener. Later
     * validations reuse that instance.
     */
    public ProcessListenerAdapter pls;



    /**
     *Constructor for the InfosCliniqueEditListener object
     */
    public InfosCliniqueEditListener(KeyProvider key, LocalFindModule fim, int codecat) {
        super(key, fim, codecat);
        lfm = fim;
    }



    /**
     *Validates the clinical info value of the updated row; validation errors are only printed.
     */
    @Override
    public void updating(DataSet dataset, ReadWriteRow readwrite, ReadRow readrow) throws java.lang.Exception {
        super.updating(dataset, readwrite, readrow);
        // An exception from validation never reaches the caller, so the update is not blocked by
        // it.
        try{
            validateInfoRow( readwrite);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adding(DataSet dataset, ReadWriteRow readwrite) throws java.lang.Exception {
        super.adding(dataset, readwrite);
        // As in updating, the added row still goes through when validation fails.
        try{
            validateInfoRow( readwrite);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    /** Checks the row's value (numeric for types "11" and "12", character otherwise) against its clinical info type. */
    private void validateInfoRow( ReadWriteRow readwrite) throws Exception {
        Logger.global.info("ligne a valider "+readwrite);
        Typeinfoclinique type = (Typeinfoclinique) SaisieInfoClinique.getTypesinfocliniques(readwrite.getString(Finfosclinique.Type_info_clinique));
        Variant v = new Variant();

        // A row whose type code matches no known type is not checked at all.
        if(type == null)
            return;
        // A type with data code "11" reads Valeur_numerique into v. A type with code "5" falls
        // through to Valeur_caractere.
        boolean bn =  type.getTypeDeDonneesIncorrect().equals("12") || type.getTypeDeDonneesIncorrect().equals("11");
        readwrite.getVariant(bn?Finfosclinique.Valeur_numerique:Finfosclinique.Valeur_caractere, v);
        if(pls == null)
            pls = new WindowProcessListener();
        type.validationStatique(v, processListenerAdapter);



    }


}
