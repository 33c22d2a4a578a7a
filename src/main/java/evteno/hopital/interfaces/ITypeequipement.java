package evteno.hopital.interfaces;

import com.talvalix.util.ValueObject;

/**
 * Interface déconnectée de l'objet Typeequipement
 */
public interface ITypeequipement extends ValueObject {
}
