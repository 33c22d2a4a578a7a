/*
 * Gives the PDF table builder per-column hints. Numeric columns get a mean line count of 1.1
 * instead of 1 and are right-aligned. Columns whose names start with "nom" are left-aligned, and
 * all others are centered.
 */
package evteno.reports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;

import megasoft.search.Field;
import megasoft.search.LocalFindModule;
import megasoft.util.pdf.DefaultFontProvider;

class ScFontProvider extends DefaultFontProvider{

	@Override
	public float getMaximumMeanTextLines(DataSet ds, String col) {
		if( LocalFindModule.isNumber(ds.getColumn(col)))
			return 1.1F;
		return 1F;
	}
	
	public void formatCell(DataSet ds, String colName,Cell cell){
		Column col=ds.getColumn(colName);
		// Numeric columns are checked first, so a numeric column whose name starts with nom is
		// still right-aligned.
		if(Field.isNumeric(col))
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		else if(colName.toLowerCase().trim().startsWith("nom"))
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		else
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	}
	
}
