/*
 * Formats journal dates for export by rearranging the text of a date; parse is empty, so this
 * formatter only serves output.
 */
package evteno.comptabilite;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

public class DateTextJournalFormatter  extends VariantFormatter{
    public DateTextJournalFormatter() {
    }
    public int getVariantType()
    {
        return 16;
    }

    public void parse(String entree, Variant value) throws
    InvalidFormatException{

    }
    // transforme "aaaa-mm-jj" en "jjmmaa"
    public String format(Variant value)
    {
        // For "aaaa-mm-jj" this takes jj from index 8 on, mm from 5 to 7 and the last two year
        // digits from 2 to 4; input shorter than eight characters makes substring throw.
        String
        entree=value.getString(),
        st=entree.substring(8,entree.length())+entree.substring(5,7)+entree.substring(2,4);
        return st;
    }

}
