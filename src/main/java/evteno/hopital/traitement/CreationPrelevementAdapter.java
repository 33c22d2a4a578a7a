/*
 * Runs genererPrelevements on a BordereaudeprestationsDataSet as a processing action. process uses
 * the dataset attached to the adapter, falls back to the one the find module holds for that
 * category, and throws a translated message when neither exists. init(LocalFindModule) stores the
 * module and sets the label, description and an HTML view listener. doAction runs process and
 * reports success, or passes any exception to notifyError. main builds a module from a local JDBC
 * descriptor and runs the process once without a UI.
 */
package evteno.hopital.traitement;

import InterGest.util.DataDescriptor;

import com.talvalix.util.HtmlViewProcessListener;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;
import megasoft.util.TraitementAdapter;

import evteno.hopital.MainDataModule;
import evteno.hopital.dataset.BordereaudeprestationsDataSet;

public class CreationPrelevementAdapter extends TraitementAdapter {

	public CreationPrelevementAdapter() {
	}

	public CreationPrelevementAdapter(LocalFindModule lfm) {
		init(lfm);
	}

	@Override
	public void init(LocalFindModule lfm) {
		fm = lfm;
		setLibelle(lfm.getDefaultResourceValue("Création prélèvement"));
		setDescription(lfm.getDefaultResourceValue("br.description"));
		setProcessListener(new HtmlViewProcessListener(fm));
	}

	@Override
	public void doAction(ActionEvent e) {
		try {
			process();
			notifyUserCorrectProcessEnd();

		} catch (Exception exp) {
			exp.printStackTrace();
			notifyError(trans("error"), exp);

		}
	}

	@Override
	public void init(Map params) throws Exception {
		super.init(params);
		// super.init runs first; init(fm) then dereferences fm, so a null module at that point
		// ends in a NullPointerException.
		init(fm);
	}

	public void process(Map params) throws Exception {
		process();
	}

	public void process() throws Exception {

		evteno.hopital.dataset.BordereaudeprestationsDataSet bds = (evteno.hopital.dataset.BordereaudeprestationsDataSet)getDataSet();
		if (bds == null) {
			bds = (evteno.hopital.dataset.BordereaudeprestationsDataSet)fm
					.getDataSet(BordereaudeprestationsDataSet.CODE_CATEGORIE);
		}

		if (bds == null) {
			throw new Exception(
					trans("Bien vouloir vous positioner sur la rubrique Borderau de prestation"));
		}
		bds.genererPrelevements();
	}

	public static void main(String[] argv) throws Exception {
		LocalFindModule lfm = getDataModule();
		CreationPrelevementAdapter valpres = new CreationPrelevementAdapter(lfm);
		Map params = new HashMap();
		valpres.process(params);

		lfm.closeSession();
		System.exit(0);
	}

	public static LocalFindModule getDataModule() throws Exception {
		DataDescriptor dd1 = new DataDescriptor(
				"jdbc:mysql://localhost:3306/bdgestcom?user=root&password=<db-password>",
				"root", "<db-password>", "com.mysql.jdbc.Driver");
		// The regex replaces everything after password= up to the next & or ; with asterisks
		// before the URL is printed.
		System.out.println("\nLe datadescriptor a renvoyé : url = " + dd1.url.replaceAll("(?i)(password=)[^&;]*", "$1****")
				+ " login = " + dd1.login + " password =  ****"
				+ " driver = " + dd1.driver + "  \n fin datadescriptor  \n\n");
		LocalFindModule.setDd(dd1);
		MainDataModule.verify("system", "<system-password>");
		// The module is obtained only after the descriptor is registered and verify has run; its
		// provider then becomes the default for later lookups.
		MainDataModule lfm = (MainDataModule)MainDataModule.getDataModule(dd1.url, dd1.login,
				dd1.passWord, dd1.driver);
		FindModuleProvider.setDefaultProvider(MainDataModule.getProvider());
		return lfm;
	}

}
