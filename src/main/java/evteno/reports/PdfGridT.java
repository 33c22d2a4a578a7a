/*
 * Sizes the columns of an iText PDF table to the data in a DataSet, and can also build a
 * two-column-per-field caption/value table for one record. Each value's rendered width is measured
 * with AWT font metrics and counted into per-column width histograms in buckets of widthSlot. If
 * the widths do not fit, padding drops to its minimum, then columns are narrowed one step at a
 * time, each time choosing a column from the estimated wrapped lines. shrinkToFit and expandToFit
 * set the shared pageWidth field before calculeFrequences reads it. Dataset events stay disabled
 * during measurement and are turned back on when a result is returned or an exception is rethrown.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Table;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.HashVect;
import megasoft.util.pdf.DefaultFontProvider;
import megasoft.util.pdf.FontProvider;
import megasoft.util.pdf.PdfParseGrid;
import megasoft.util.pdf.PdfParser;
import megasoft.web.HtmlColumn;
import megasoft.web.HtmlRow;

public class PdfGridT {
   /**
    * Model file parser context used only by the getMasterPdfTable overloads that take a file name;
    * the no-argument constructor leaves it null.
    */
   LocalFindModule lfm;
   public PdfGridT() {}

   public PdfGridT(LocalFindModule fm) { lfm = fm; }
   
   	/**
   	 * Parses a comma-separated list of numbers into an array, one entry per token; null or blank
   	 * input returns null rather than an empty array.
   	 */
   	public float[] valeurs(String s) {
		if(s== null || s.trim().length() == 0)
			return null;
		StringTokenizer st = new StringTokenizer(s.trim(),",");
		int i = st.countTokens();
		float tailles[] = new float[i];
		i = 0;
		int som = 0;
		while(st.hasMoreTokens()) {
			// StringTokenizer skips empty tokens, so "1,,2" gives two values; a token that is not
			// a number throws NumberFormatException.
			float j = Float.parseFloat(st.nextToken().trim());
			tailles[i++] = j;
		}
		return tailles;
	}
        
    /**
     * Padding used when the table has none and when shrinking needs the room that wider padding
     * takes.
     */
    float minimalPadding = 0.5f;
    /**
     * Extra width per column on top of twice the padding, counted both in padWidth and when widths
     * are turned into percentages.
     */
    static float padAdd = 5f;
    /**
     * Reads the CSIZE widths and PADDING value stored by returnGridProperties; PADDING must be a
     * Float here, since it is cast directly.
     */
    public void setWidths(PdfParseGrid ppg, Table grille, float larg) throws Exception 
    {
        float[] tailles = (float[]) ppg.get("CSIZE");
        float padding = (Float) ppg.get("PADDING");
        setWidths(tailles, padding, grille, larg);
    }
    
    /**
     * Turns raw widths into fractions of their sum, in place, before handing them to the table.
     * Example: 2, 3, 5 become 0.2, 0.3, 0.5. The sum must not be zero.
     */
    public void setWidths(float[] tailles, Table grille) throws Exception 
    {
        float som = 0;
        for(float f: tailles)
        {
            som += f;
        }
        for(int i=0; i<tailles.length; i++){
            tailles[i] /= som;
        }
        grille.setWidths(tailles);
    }
    /**
     * Adds padAdd plus padding on both sides to each width, in place, then converts them to
     * percentages. Example: widths 40 and 60 with padding 0.5 become 46 and 66, sum 112, giving
     * about 41.07% and 58.93%.
     */
    public void setWidths(float[] tailles, float padding, Table grille, float larg) throws Exception 
    {
        // som1 is a float, so fractional widths are kept in the running total.
        int som = 0;
        float som1 = 0;
        for(int i=0; i<tailles.length; i++){
            tailles[i] += padAdd + 2*padding;
            som1 += tailles[i];
        }
        for(int i=0; i<tailles.length; i++){
            tailles[i] = 100f*tailles[i]/som1;
        }
        // Table width as a percentage of larg; with the sum 112 and larg 560 the table takes 20%
        // of the available width.
        grille.setWidth(100*som1/larg);
        grille.setWidths(tailles);
        grille.setPadding(padding);
    }
    /**
     * Width left for column content after per-column padding; set by shrinkToFit or expandToFit
     * and read by calculeFrequences to size its histograms.
     */
    float pageWidth = 0f;
    /**
     * Same as the full overload with shrink and shrinkColumnNames both true.
     */
    public PdfParseGrid shrinkToFit(DataSet ds, String[] columnNames,
                                    String[] columnCaptions, PdfParseGrid ppg, Table g,
                                    FontProvider fp, FontProvider headerFontProvider, float maxGridSize,
                                    float[] minWidths, float[] minDeps) throws Exception
    {
        return shrinkToFit(ds, columnNames, columnCaptions, ppg, g, fp,
                    headerFontProvider, maxGridSize, minWidths, minDeps, true);
    }
    public PdfParseGrid shrinkToFit(DataSet ds, String[] columnNames,
                                    String[] columnCaptions, PdfParseGrid ppg, Table g,
                                    FontProvider fp, FontProvider headerFontProvider, float maxGridSize,
                                    float[] minWidths, float[] minDeps, boolean shrink) throws Exception
    {
        return shrinkToFit(ds, columnNames, columnCaptions, ppg, g, fp,
                    headerFontProvider, maxGridSize, minWidths, minDeps, shrink, true);
    }
    /**
     * Returns ppg holding CSIZE, PADDING and AUTOFIT, and applies those widths to g; AUTOFIT is
     * false only when no column could be narrowed further while the total still exceeded
     * pageWidth.
     */
    public PdfParseGrid shrinkToFit(DataSet ds, String[] columnNames,
                                    String[] columnCaptions, PdfParseGrid ppg, Table g,
                                    FontProvider fp, FontProvider headerFontProvider, float maxGridSize,
                                    float[] minWidths, float[] minDeps, boolean shrink, boolean shrinkColumnNames)
                                 throws Exception
    {
        float[] maxWidths = new float[columnNames.length];
        // Without given minimum widths, margin becomes the grid size, so updateWidths stops at
        // once only if maxGridSize is zero or negative.
        if(minWidths == null)
            margin = maxGridSize;
        int leftMargin = 20, rigthMargin = 20;
        float padding = g.getPadding();
        if(padding == 0)
            padding = minimalPadding;
        int maxfreq = 1 + (int)(maxGridSize / widthSlot);
        if(fp == null)
            fp = new DefaultFontProvider();
        if(ppg == null)
            ppg = new PdfParseGrid();
        // A PADDING value already in ppg overrides the table padding and may be a Float or a
        // numeric String.
        Object temp = ppg.get("PADDING");
        if(temp != null) {
            if(temp instanceof Float)
                padding = (Float) temp;
            else if (temp instanceof String)
                padding = Float.parseFloat((String)temp);
        }
        // Example: four columns with padding 3 take (6+5)*4 = 44, so a grid of 500 leaves
        // pageWidth 456.
        float padSpace = padWidth(columnNames, padding);
        pageWidth = maxGridSize - padSpace;
        try
        {
            if(!ds.isOpen())
                ds.open();
            ds.first();
            // Events are re-enabled in returnGridProperties on every return path and in the catch
            // block on failure.
            ds.enableDataSetEvents(false);
            HtmlRow hr = HtmlRow.getRow();
            String[] cells = columnCaptions;
            String[] names = columnNames;
            Cell cell = new Cell();
            float leading = 0;
            float grayFill = 0;
            Logger.global.info("leading =" + leading);
            boolean boldodd = false;
            hr = HtmlRow.getRow();
			HtmlColumn[] hcols = new HtmlColumn[names.length];
			int[] alignment = new int[names.length];
            // Alignment is cleared on each HtmlColumn after being read, before getBeginTag is used
            // to take the text that gets measured.
            for (int i = 0; i < names.length; i++) {
                HtmlColumn hco = new HtmlColumn(ds, names[i]);
                hco.setEmptyValue("");
                if (hco.getAlign() != null){
                    alignment[i] = Table.ALIGN_RIGHT;
                    hcols[i] = hco;
                }
                else {
                    alignment[i] = Table.ALIGN_LEFT;
                    hcols[i] = hco;
                }
                hco.setAlign(null);
            }
            if(minWidths != null)
                System.arraycopy(minWidths, 0, maxWidths, 0, names.length);
			// First pass: maxWidths becomes, per column, the wider of the given minimum and the
			// widest measured value.
			int[][] frequences = calculeFrequences(ds, hcols, names, maxWidths, minWidths, widthSlot, fp);
            float somTaille = 0;
            for(int j=0; j<names.length; j++){
                somTaille += maxWidths[j];
            }
            // Natural widths fit with the current padding; the leftover room is passed on as the
            // margin argument.
            if(somTaille < pageWidth)
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            // Second try with minimal padding. Example: with four columns, padSpace drops from 44
            // to 24, so pageWidth rises from 456 to 476, and a total of 470 now fits.
            pageWidth += padSpace;
            padding = minimalPadding;
            padSpace = padWidth(names, padding);
            pageWidth -= padSpace;
            ppg.put("PADDING", padding);
            if(somTaille < pageWidth)
            {
                // The font provider is told to use its minimum padding for these columns before
                // the result is returned.
                fp.setPadToMinimum(ds, names);
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            }
            // Natural widths before font reduction; they bound the histogram range used by the
            // narrowing loop.
            float[] maxWidhtInit = new float[names.length];
            System.arraycopy(maxWidths, 0, maxWidhtInit, 0, names.length);
            somTaille = 0;
            // With no minDeps given, each one becomes the width of "." at the column's minimum
            // font size. The provider is also switched to minimum font size, which changes the
            // next measurement.
            if(minDeps == null)
            {
                minDeps = new float[columnNames.length];
                fp.setFontSizeToMinimum(fp.getMinimumFontSize(ds, names[0]));
                for(int j=0; j<names.length; j++)
                {
                    Font font = fp.getFont(ds, names[j]);
                    font.setSize(fp.getMinimumFontSize(ds, names[j]));
                    String text = ".";
                    int tj = getSizeInPixels(text, font);
                    minDeps[j] = tj;
                }
            }
            // Without given minimums, a column may shrink down to its minDeps width.
            if(minWidths == null)
            {
                minWidths = new float[columnNames.length];
                for(int j=0; j<names.length; j++)
                {
                    minWidths[j] = minDeps[j];
                }
            }
			// Re-measures every row, now at the minimum font size, and resets maxWidths to
			// minWidths first.
			frequences = calculeFrequences(ds, hcols, names, maxWidths, minWidths, widthSlot, fp);
            somTaille = 0;
            for(int j=0; j<names.length; j++){
                somTaille += maxWidths[j];
            }
            if(somTaille < pageWidth)
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            // Each histogram becomes running totals, so frequences[j][k] counts rows no wider than
            // k*widthSlot, for k up to the bucket of the natural width. updateWidths subtracts
            // neighbours to get per-bucket counts back.
            for(int j=0; j<names.length; j++){
                // The bucket limit comes from the natural width but is capped by the histogram
                // length, so indexing stays in bounds.
                int maxk = Math.min((int)Math.ceil(1.0*maxWidhtInit[j]/widthSlot), frequences[j].length - 1);
                for(int k=1; k<=maxk; k++)
                    frequences[j][k] += frequences[j][k-1];
            }
            boolean poursuit = true;
            // Each pass narrows one column; the loop ends when the total fits or updateWidths
            // reports that no column can change.
            while(somTaille >= pageWidth){
                if(somTaille < 950)
                {
                    somTaille = 0;
                    somTaille = 0;
                }
			    poursuit = updateWidths(ds, frequences, fp, maxWidhtInit, minWidths, minDeps, maxWidths, names, shrink);
                somTaille = 0;
                for(int j=0; j<names.length; j++){
                    somTaille += maxWidths[j];
                }
                if(!poursuit)
                    break;
            }
            // The leftover room is negative when the loop stopped without fitting.
            return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, poursuit, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
        } catch (Exception exp)
        {
            // Events are restored before rethrowing so the dataset is not left with events off.
            exp.printStackTrace();
            ds.enableDataSetEvents(true);
            throw exp;
        }
    }
    /**
     * Follows the same steps as shrinkToFit, but the narrowing loop passes false for shrink, so
     * the font provider's mean-text-lines limit does not rule a column out.
     */
    public PdfParseGrid expandToFit(DataSet ds, String[] columnNames,
                                    String[] columnCaptions, PdfParseGrid ppg, Table g,
                                    FontProvider fp, FontProvider headerFontProvider, float maxGridSize,
                                    float[] minWidths, float[] minDeps) throws Exception
    {
        float[] maxWidths = new float[columnNames.length];
        if(minWidths == null)
            margin = maxGridSize;
        int leftMargin = 20, rigthMargin = 20;
        float padding = g.getPadding();
        if(padding == 0)
            padding = minimalPadding;
        int maxfreq = 1 + (int)(maxGridSize / widthSlot);
        if(fp == null)
            fp = new DefaultFontProvider();
        if(ppg == null)
            ppg = new PdfParseGrid();
        Object temp = ppg.get("PADDING");
        if(temp != null) {
            if(temp instanceof Float)
                padding = (Float) temp;
            else if (temp instanceof String)
                padding = Float.parseFloat((String)temp);
        }
        float padSpace = padWidth(columnNames, padding);
        pageWidth = maxGridSize - padSpace;
        try
        {
            if(!ds.isOpen())
                ds.open();
            ds.first();
            ds.enableDataSetEvents(false);
            HtmlRow hr = HtmlRow.getRow();
            String[] cells = columnCaptions;
            String[] names = columnNames;
            Cell cell = new Cell();
            float leading = 0;
            float grayFill = 0;
            Logger.global.info("leading =" + leading);
            boolean boldodd = false;
            hr = HtmlRow.getRow();
			HtmlColumn[] hcols = new HtmlColumn[names.length];
			int[] alignment = new int[names.length];
            for (int i = 0; i < names.length; i++) {
                HtmlColumn hco = new HtmlColumn(ds, names[i]);
                hco.setEmptyValue("");
                if (hco.getAlign() != null){
                    alignment[i] = Table.ALIGN_RIGHT;
                    hcols[i] = hco;
                }
                else {
                    alignment[i] = Table.ALIGN_LEFT;
                    hcols[i] = hco;
                }
                hco.setAlign(null);
            }
            if(minWidths != null)
                System.arraycopy(minWidths, 0, maxWidths, 0, names.length);
			int[][] frequences = calculeFrequences(ds, hcols, names, maxWidths, minWidths, widthSlot, fp);
            float somTaille = 0;
            for(int j=0; j<names.length; j++){
                somTaille += maxWidths[j];
            }
            if(somTaille < pageWidth)
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            pageWidth += padSpace;
            padding = minimalPadding;
            padSpace = padWidth(names, padding);
            pageWidth -= padSpace;
            ppg.put("PADDING", padding);
            if(somTaille < pageWidth)
            {
                fp.setPadToMinimum(ds, names);
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            }
            float[] maxWidhtInit = new float[names.length];
            System.arraycopy(maxWidths, 0, maxWidhtInit, 0, names.length);
            somTaille = 0;
            if(minDeps == null)
            {
                minDeps = new float[columnNames.length];
                fp.setFontSizeToMinimum(fp.getMinimumFontSize(ds, names[0]));
                for(int j=0; j<names.length; j++)
                {
                    Font font = fp.getFont(ds, names[j]);
                    font.setSize(fp.getMinimumFontSize(ds, names[j]));
                    String text = ".";
                    int tj = getSizeInPixels(text, font);
                    minDeps[j] = tj;
                }
            }
            if(minWidths == null)
            {
                minWidths = new float[columnNames.length];
                for(int j=0; j<names.length; j++)
                {
                    minWidths[j] = minDeps[j];
                }
            }
			frequences = calculeFrequences(ds, hcols, names, maxWidths, minWidths, widthSlot, fp);
            somTaille = 0;
            for(int j=0; j<names.length; j++){
                somTaille += maxWidths[j];
            }
            if(somTaille < pageWidth)
                return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, true, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
            for(int j=0; j<names.length; j++){
                int maxk = Math.min((int)Math.ceil(1.0*maxWidhtInit[j]/widthSlot), frequences[j].length - 1);
                for(int k=1; k<=maxk; k++)
                    frequences[j][k] += frequences[j][k-1];
            }
            boolean poursuit = true;
            int nfois = 0;
            while(somTaille >= pageWidth){
                if(nfois++ == 13)
                {
                    somTaille = 0;
                }
			    poursuit = updateWidths(ds, frequences, fp, maxWidhtInit, minWidths, minDeps, maxWidths, names, false);
                somTaille = 0;
                for(int j=0; j<names.length; j++){
                    somTaille += maxWidths[j];
                }
                if(!poursuit)
                    break;
            }
            return returnGridProperties(ppg, ds, maxWidths, padding, maxGridSize, g, poursuit, names, columnCaptions, fp, headerFontProvider,
                    pageWidth - somTaille);
        } catch (Exception exp)
        {
            exp.printStackTrace();
            ds.enableDataSetEvents(true);
            throw exp;
        }
    }
    /**
     * Total horizontal space taken by padding: (2*padding + padAdd) per column. Example: padding
     * 0.5 gives 6 per column.
     */
    private float padWidth(String[] names, float padding) {
        return (2*padding + padAdd)*names.length;
    }
    /**
     * Stays at 10000 unless a call without minimum widths sets it to the grid size; updateWidths
     * refuses to narrow when it is zero or less.
     */
    float margin = 10000f;
    /**
     * Stores the result in ppg, then applies it to g through setWidths, which adds padding to the
     * stored width array and turns it into percentages in place.
     */
    private PdfParseGrid returnGridProperties(PdfParseGrid ppg, DataSet ds, float[] maxWidths, float padding,
                    float maxGridWidth, Table g, boolean trouve, String[] names, String[] colCaptions,
                    FontProvider fp, FontProvider hfp, float marge) throws Exception {
        ppg.put("CSIZE", maxWidths);
        ppg.put("PADDING", padding);
        ppg.put("AUTOFIT", trouve);
        setWidths(ppg, g, maxGridWidth);
        ds.enableDataSetEvents(true);
        return ppg;
    }
    /**
     * Scans every row from the first, records the widest rendered value per column in maxWidths,
     * and counts each value into bucket ceil(width/widthSlot) of that column's histogram.
     */
    private int[][] calculeFrequences(DataSet ds, HtmlColumn[] hcols, String[] names,
                                 float[] maxWidths, float[] minWidths, int widthSlot, FontProvider fp) {
        ds.first();
        int[][] frequences = new int[names.length][];
        ds.last();
        ds.first();
        // The initial histogram length follows the pageWidth field, so the caller must set pageWidth
        // first. Its value differs before and after padding is reduced.
        int maxfreq = (int)Math.ceil(pageWidth/widthSlot);
        // Widths restart from the minimums, or from zero, so a value narrower than the minimum
        // never lowers a column.
        if(minWidths != null)
        {
            for(int i=0; i<maxWidths.length; i++)
                maxWidths[i] = minWidths[i];
        }
        else
        {
            for(int i=0; i<maxWidths.length; i++)
                maxWidths[i] = 0;
        }
		for(int i=0; i<frequences.length; i++)
        {
            frequences[i] = new int[maxfreq];
        }
        int i=1;
        // The do-while measures the first row before testing next(), so one row is always
        // processed.
        do
        {
            for (int j = 0; j < names.length; j++) {
                String text = hcols[j].getBeginTag();
                // A non-breaking space placeholder counts as empty text with width 0, which lands
                // in bucket 0.
                if(text != null && text.trim().equals("&nbsp;"))
                    text = "";
                Font font = fp.getFont(ds, names[j]);
                int tj = getSizeInPixels(text, font);
                if(tj > maxWidths[j])
                {
                    maxWidths[j] = tj;
                }
                // Example with widthSlot 10: widths 37 and 40 both go in bucket 4, and 41 goes in
                // bucket 5.
                int b = (int)Math.ceil(1.0*tj/widthSlot);
                // A value wider than the page estimate grows that column's histogram to exactly
                // b+1 entries, so histograms can have different lengths.
                if(b >= frequences[j].length)
                {
                    int[] plus = new int[b + 1];
                    System.arraycopy(frequences[j], 0, plus, 0, frequences[j].length);
                    frequences[j] = plus;
                }
                frequences[j][b]++;
            }
        } while(ds.next());
		return frequences;
    }
    /**
     * Bucket width for the histograms and the step by which updateWidths tries smaller widths.
     */
    int widthSlot = 10;
    /**
     * Cached drawing context used only for font metrics, created on the first measurement.
     */
    Graphics fontGraphics;
    private boolean updateWidths(DataSet ds, int[][] frequences, FontProvider fp,
                                float[] maxWidhtInit, float[] minWidths, float[] minDeps, float[] maxWidths, String[] names)
    {
        // Same as the full overload with shrink true.
        return updateWidths(ds,frequences,fp,maxWidhtInit,minWidths,minDeps, maxWidths, names, true);
    }
    // Narrows the column whose reduction adds the fewest wrapped text lines; returns false when none can shrink.
    private boolean updateWidths(DataSet ds, int[][] frequences, FontProvider fp,
                                float[] maxWidhtInit, float[] minWidths, float[] minDeps, float[] maxWidths, String[] names, boolean shrink)
    {
        float dmax = 0, hmin = 1000000;
        int jmax = -1;
        // Among the columns that may shrink, a later column replaces the current pick when its
        // estimated line count is not above the pick's and its reduction is strictly larger.
        if(margin <= 0)
            return false;
        for(int j=0; j<frequences.length; j++){
            // A column is skipped when removing one minDeps step would put it below its minimum.
            if(maxWidths[j] - minDeps[j] < minWidths[j])
                continue;
            float dj = maxWidhtInit[j] - maxWidths[j];
            float ta;
            int inc = widthSlot;
            float ti = maxWidths[j];
            int db = (int)Math.ceil(1.0*maxWidths[j]/widthSlot);
            int fi = Math.min((int)Math.ceil(1.0*maxWidhtInit[j]/widthSlot), frequences[j].length - 1);
            // The candidate width is the largest value k*widthSlot+1 strictly below the current
            // width. Example: width 57 gives 51, and width 51 gives 41.
            int proc = db - 1;
            ta = proc*inc + 1;
            while(ta >= ti)
                ta = --proc *inc +  1;
            if(ta < minWidths[j])
                continue;
            // The histograms are cumulative here, so moving down past zero entries finds the
            // widest smaller bucket that still holds rows.
            while(proc >= 0 && frequences[j][proc] == 0)
                proc--;
            float hj;
            // No row is narrow enough for any smaller bucket, so the candidate becomes half the
            // current width and no one-line rows are counted.
            if(proc < 0)
            {
                ta = maxWidths[j]/2;
                hj = 0;
                proc = 0;
            }
            else
            {
                ta = proc*inc + 1;
                // Rows in buckets up to proc fit on one line at the candidate width, so each
                // counts as one line.
                hj = (float) frequences[j][proc];
            }
            if(ta < minWidths[j])
                ta = minWidths[j];
            // Wider rows wrap: bucket i adds its own row count times ceil(i*widthSlot/ta).
            // Example: ta 41 and three rows in bucket 6 add 3*ceil(60/41) = 6 lines.
            for(int i=proc+1; i<=fi; i++)
            {
                int nblc = (int)Math.ceil(i*inc/ta);
                int eff = frequences[j][i] - frequences[j][i-1];
                if(eff > 0)
                    hj += (float) (eff*nblc);
            }
            double ml = fp.getMaximumMeanTextLines(ds, names[j]);
			// When shrinking, a column whose mean lines per row would exceed the font provider's
			// maximum is not narrowed.
			if(shrink && (ml < 1.0 * hj / ds.getRowCount()))
				continue;
            if(hj > hmin)
                continue;
            // The reduction is capped so the column never goes below its minimum width.
            dj = ti - ta;
            if(dj > maxWidths[j] - minWidths[j])
            	dj = maxWidths[j] - minWidths[j];
            if(dj > dmax)
            {
                dmax = dj;
                hmin = hj;
                jmax = j;
            }
        }
        if(jmax == -1)
            return false;
        // Narrows only the chosen column; the caller recomputes the total after each call.
        maxWidths[jmax] -= dmax;
        if(maxWidths[jmax] < minWidths[jmax])
            maxWidths[jmax] = minWidths[jmax];
        return true;
    }
    /**
     * Measures trimmed text with AWT metrics for a java.awt.Font built from the family name, style
     * and integer-truncated size of the iText font.
     */
    public int getSizeInPixels(String text, Font font)
    {
        java.awt.Font jwf = new java.awt.Font(font.getFamilyname(), font.getStyle(), (int)font.getSize());
        // A Frame has to be displayable to give a Graphics, so it is briefly shown, then hidden
        // and disposed. This needs a non-headless AWT environment, because Frame throws
        // HeadlessException in headless mode.
        if(fontGraphics == null)
        {
            Frame f = new Frame();
            f.setVisible(true);
            fontGraphics = f.getGraphics();
            f.setVisible(false);
            f.dispose();
        }
        FontMetrics fm = fontGraphics.getFontMetrics(jwf);
        return fm.stringWidth(text.trim());
    }

	/**
	 * Parses the model file with lfm and uses the dataset's column captions as labels.
	 */
	public Table getMasterPdfTable(DataSet ds, String[] columnNames, String modelFileName, String gridName, int nbCols) throws Exception
	{
		HashVect mh = PdfParser.parse(modelFileName, lfm);
		return getMasterPdfTable(ds, columnNames, mh, gridName, nbCols);
	}

	/**
	 * Labels come from each named column's caption in the dataset.
	 */
	public Table getMasterPdfTable(DataSet ds, String[] columnNames, HashVect mh, String gridName, int nbCols) throws Exception
	{
		String[] caption = new String[columnNames.length];
		for(int i=0; i<caption.length; i++)
		{
			caption[i] = ds.getColumn(columnNames[i]).getCaption();
		}
		return getMasterPdfTable(ds, columnNames, caption, mh, gridName, nbCols);
	}

	public Table getMasterPdfTable(DataSet ds, String[] columnNames, String[] columnCaptions, String modelFileName, String gridName, int nbCols)
		throws Exception
	{
		HashVect mh = PdfParser.parse(modelFileName, lfm);
		return getMasterPdfTable(ds, columnNames, columnCaptions, mh, gridName, nbCols);
	}

	/**
	 * Builds a table of caption/value cell pairs, nbCols pairs per table row, from the dataset row
	 * at the cursor after first(). A grid named gridName in mh can restyle the table after the
	 * defaults are set.
	 */
	public Table getMasterPdfTable(DataSet ds, String[] columnNames,
                                    String[] columnCaptions,
                                    HashVect mh,
                                    String gridName, int nbCols) throws Exception
	{
		try
		{
			ds.open();
			ds.first();
			ds.enableDataSetEvents(false);
			HtmlRow hr = HtmlRow.getRow();
			String[] cells = columnCaptions;
			String[] names = columnNames;
			// Two table columns per field: a bold caption cell followed by its value cell.
			Table g = new Table(2*nbCols);
			g.setBorderWidth(0);
			g.setWidth(100F);
			g.setPadding(3F);
			g.setSpacing(0F);
			if(mh != null)
			{
				PdfParseGrid ppg = (PdfParseGrid) mh.get(gridName);
				if(ppg != null)
				{
					ppg.initTable(g);
				}
			}
			ds.first();
			int i=1, j, tot;
			int totalColonnes = columnNames.length;
			// Rows needed, rounded up; nbCols must be positive. Example: 7 fields and nbCols 3
			// give 7/3 = 2, and since 6 != 7 the count becomes 3, leaving the last two pairs
			// blank.
			int nbLignes = totalColonnes/nbCols;
			nbLignes += (nbLignes*nbCols == totalColonnes ? 0 : 1);
			tot = 0;
			boolean continu = totalColonnes > 0;
			for(i=0; i<nbLignes; i++)
			{
				for(j=0; j<nbCols; j++)
				{
					Cell cell = new Cell();
					// Once every field has been placed, the remaining pairs are filled with empty
					// cells so each row is complete.
					if(continu)
						cell.add(new Chunk(columnCaptions[tot], FontFactory.getFont("Times-Roman", 12, Font.BOLD)));
					else
					cell.add("");
					g.addCell(cell);
					cell = new Cell();
					if(continu)
					{
						HtmlColumn hco = new HtmlColumn(ds, columnNames[tot]);
						hco.setEmptyValue("");
						int alignment = (hco.getAlign() != null ? Table.ALIGN_RIGHT : Table.ALIGN_LEFT);
						hco.setAlign(null);
						// The value is the current record's text for the field, with the
						// non-breaking space placeholder treated as empty, aligned right when the
						// column reported an alignment.
						String text = hco.getBeginTag();
						if(text != null && text.trim().equals("&nbsp;"))
							text = "";
						cell = new Cell(text.trim());
						cell.setHorizontalAlignment(alignment);
						g.addCell(cell);
					}
					else
					{
						cell = new Cell("");
						g.addCell(cell);
					}
					tot++;
					if(tot == totalColonnes)
						continu = false;
				}
			}
			// Events are re-enabled here on success and in the catch block on failure.
			ds.enableDataSetEvents(true);
			return g;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			ds.enableDataSetEvents(true);
			throw exp;
		}
	}
}
