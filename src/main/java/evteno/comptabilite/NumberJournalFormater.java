package evteno.comptabilite;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

/**
 * Display formatter only. parse leaves the value unchanged, and format shows the amount as a whole
 * number.
 */
public class NumberJournalFormater extends VariantFormatter {

	public int getVariantType() {
		return 16;
	}

	/**
	 * Aucune analyse n'est effectuee.
	 * 
	 * @param entree java.lang.String
	 * @param value Variant
	 * @throws InvalidFormatException
	 */
	public void parse(String entree, Variant value)
		throws InvalidFormatException {
	}

	/**
		 * Formate le montant arrondi a l'entier.
		 * 
		 * @param value Variant
		 */
		@Override
		public String format(Variant value) {
			double montant = value.getDouble();
			
			String st = Double.toString(montant);
			// Notation scientifique : arrondi direct a l'entier
			if(st.indexOf('E') != -1)
				return new BigDecimal(st).setScale(0, RoundingMode.HALF_UP).toPlainString();
			int index = st.indexOf(".");
			if(index == -1) return st;
			
			String deci = st.substring(index+1);
			String entiere = st.substring(0, index);
			int entier = Integer.parseInt(entiere);
			// Decided by the first decimal digit alone, so 12.5 gives "13" and 12.49 gives "12".
			if(deci.substring(0,1).compareTo("5") >= 0)
				entier = st.startsWith("-") ? entier-1 : entier+1;
				
			st = Integer.toString(entier);
			
			return st;
		}
	
}
