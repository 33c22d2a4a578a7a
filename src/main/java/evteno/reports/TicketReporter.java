/*
 * Prints tickets for the rows of a find-module dataset as an HTML page, with a set number of
 * tickets per grid row. doReport (from a string map) and okPerformed (from the parameters dataset)
 * both feed process. process walks the dataset from its first row and builds each ticket either as
 * a one-row master grid of chosen columns or from the model file named by the comticketmodelfile
 * application parameter. Each printed row gets its nombre_imprimes counter raised and saved.
 */
package evteno.reports;

import com.borland.dx.dataset.DataSet;
import com.talvalix.services.ServiceLocator;

import java.awt.event.ActionEvent;
import java.util.Map;

import megasoft.search.Dao;
import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;
import megasoft.util.Parametre;
import megasoft.util.ReportableAdapter;
import megasoft.util.SimpleDataSet;
import megasoft.web.HtmlCell;
import megasoft.web.HtmlGrid;
import megasoft.web.HtmlObject;
import megasoft.web.HtmlPage;
import megasoft.web.HtmlRow;
import megasoft.web.Text;

public class TicketReporter extends ReportableAdapter
{
	Map produits;
	ServiceLocator locator;
	Dao dao;
	SimpleDataSet pds;
	String[] copyCols;
	LocalFindModule fm;
	String champNombre;
	String champNbCols;
	String champNumeroSerie;
	
	public TicketReporter(LocalFindModule lfm)
	{
		fm = lfm;
		setLibelle(fm.getDefaultResourceValue("Imprimer les tickets"));
		champNombre = "Nombre_tickets";
		champNumeroSerie = "Numero_serie";
		champNbCols = "nombre_colonnes";
		setParametres(new String[] {champNombre, champNbCols, champNumeroSerie,
				"colonnes"},true);
		// Parameters keep the order given above, so index 1 is the column count and index 0 the
		// ticket count; both are typed INT so that okPerformed can read them with getInt.
		Parametre p = getParametres()[1];
		p.getColumn().setDataType(com.borland.dx.dataset.Variant.INT);
		p = getParametres()[0];
		p.getColumn().setDataType(com.borland.dx.dataset.Variant.INT);
	}
	
	public void doReport(Map params) throws Exception
	{
		// Map values are strings and are parsed here, so a missing or non-numeric value throws
		// NumberFormatException; the serial number parameter is not passed on.
		process(Integer.parseInt((String)params.get("Nombre_tickets")),
				 Integer.parseInt((String)params.get("nombre_colonnes")),(String)params.get("colonnes"));
	}
	public void process(int nombre, int nbcols, String colonnes) throws Exception
	{
		String modelFileName = fm.getAppliParameters().
								getParameter("comticketmodelfile");
	        
		HtmlPage hp = HtmlPage.getHtmlPage("tickets");
		HtmlGrid hg = HtmlGrid.getGrid();
		hp.add(hg);
		DataSet ds = fm.getDataSet(3217874);
		// A closed or empty dataset, or a count of zero, ends the report before anything is shown
		// or saved.
		if(!ds.isOpen() || ds.getRowCount() == 0)
			return;
		if(nombre == 0)
			return;
		ds.first();
		
		// i counts tickets from 0, and a new row starts whenever i is a multiple of nbcols, so
		// nbcols must be non-zero; with nombre 7 and nbcols 3, rows start at i 0, 3 and 6 and hold
		// 3, 3 and 1 tickets.
		int i=-1;
		HtmlRow hr = null;
		StringBuffer bf = new StringBuffer();
		if(fm.estVide(modelFileName))
		{
			String cols[] = null;
			// Listed column names are trimmed, so "code, montant" works, but each must exist in
			// the dataset for getColumn.
			if( colonnes == null)
				cols = ds.getColumnNames(ds.getColumnCount());
			else
				cols = colonnes.split(",");
			String caps[] = new String[cols.length];
			for(int j=0;j<cols.length;j++)
			{
				cols[j] = cols[j].trim();
				caps[j] = ds.getColumn(cols[j]).getCaption();
			}
			
			// The loop stops after nombre tickets or at the last row; a negative nombre never
			// equals i+1, so -1 prints every row.
			do
			{
				
				i++;
				if(i%nbcols == 0)
				{
					if(hr != null)
						hr.add(Text.getText(bf.toString()));
					hr = HtmlRow.getRow();
					hg.add(hr);
					bf.setLength(0);
				}
				HtmlGrid hg2 = HtmlGrid.getMasterGrid(ds,cols,caps,1);
				HtmlCell hc = HtmlCell.getCell();
				hc.add(hg2);
				hr.add(hc);
				// The counter is posted per row, and saveChanges after the loop writes all of
				// them.
				ds.setInt("nombre_imprimes",1+ds.getInt("nombre_imprimes"));
				ds.post();
			}
			while(i+1 != nombre && ds.next());
		}
		else
		{
			HtmlObject ho = Reporter.getHtmlElement(modelFileName,nombre);
			do
			{
				i++;
				if(i%nbcols == 0)
				{
					if(hr != null)
						hr.add(Text.getText(bf.toString()));
					hr = HtmlRow.getRow();
					hg.add(hr);
					bf.setLength(0);
				}
				// The model's code goes into bf; the buffer becomes the row's text when the next
				// row starts and, after the loop, for the last row.
				ho.getCode(bf);
				ds.setInt("nombre_imprimes",1+ds.getInt("nombre_imprimes"));
				ds.post();
			}
			while(i+1 != nombre && ds.next());
			hr.add(Text.getText(bf.toString()));

		}
	        ds.saveChanges();		
		showPage("tickets",hg);
	}
	
	public void okPerformed(ActionEvent ae)
	{
		// Errors are printed and reported through notifyError rather than thrown to the caller.
		if(fm == null)
			fm = (LocalFindModule)FindModuleProvider.getFindModule();
		DataSet dp = getParametersDataSet();
		try
		{
			process(dp.getInt(champNombre), dp.getInt(champNbCols),dp.getString("colonnes"));
		}
		catch(Exception ig)
		{
			ig.printStackTrace();
			notifyError("Erreur",ig);
		}
	}
	
	private boolean estVide(String priorite)
	{
		return priorite== null || priorite.trim().length()==0;
	}
	public static void main(String[] args) throws Exception
	{
		LocalFindModule lfm = evteno.MainClass.getFindModule();	
		TicketReporter tr = new TicketReporter(lfm);
		SimpleDataSet ds = (SimpleDataSet)(lfm.getDataSet(3217874));
		ds.list();
		// With -1 every row is printed, first with three named columns, then with all columns.
		tr.process(-1,5,"code,montant,date_vente");
		tr.process(-1,5,null);
		lfm.closeSession();
		System.exit(0);
	}
}
