/*
 * Font provider that reports a mean of 1.1 text lines for numeric columns and 1 for any other
 * column.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;

import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;

class SyntheseFontProvider extends DefaultFontProvider {

  @Override
  public float getMaximumMeanTextLines(DataSet ds,String col){
    if(LocalFindModule.isNumber(ds.getColumn(col)))return 1.1F;

    return 1f;
  }

}
