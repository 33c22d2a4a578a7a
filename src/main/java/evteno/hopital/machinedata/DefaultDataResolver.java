package evteno.hopital.machinedata;

import com.borland.dx.dataset.DataSet;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import megasoft.search.LocalFindModule;
import megasoft.util.SimpleDataSet;

import evteno.hopital.dataset.Formatresultatmachine;
import evteno.hopital.dataset.InfoscliniqueDataSet;
import evteno.hopital.dataset.LotdetravailDataSet;
import evteno.hopital.dataset.TypeequipementDataSet;
import evteno.hopital.ffiles.Flotdetravail;
import evteno.hopital.ffiles.Fprestation;
import evteno.hopital.ffiles.Ftypeequipement;
import evteno.hopital.interfaces.IFormatresultatmachine;
import evteno.hopital.machinedata.interfaces.ResultDataProvider;
import evteno.hopital.machinedata.interfaces.ResultDataResolver;
import evteno.hopital.utils.saisierapide.SaisieInfoClinique;

/**
 * Cette classe fournit une implementation par defaut de l'interface ResultDataResolver, pour les
 * appareils qui rendent des tableaux de resultats a une ligne par echantillon.
 * @see ResultDataResolver
 */
public class DefaultDataResolver implements ResultDataResolver {
	protected LocalFindModule fm;

	public DefaultDataResolver() throws Exception {
	}

	public DefaultDataResolver(LocalFindModule lfm) throws Exception {
		init(lfm);
	}

	public void init(LocalFindModule findModule) {
		fm = findModule;
	}

	/**
	 * Chaque ligne d'un tableau de resultats porte, dans la colonne "sampleidcolumn" des reglages
	 * du type d'equipement du lot (la description, lignes cle=valeur ; 0 par defaut), le code de la
	 * prestation analysee. Chaque colonne que decrit un format de resultat de l'equipement (numero
	 * de tableau, numero de colonne) donne la valeur d'une info clinique de cette prestation. Les
	 * lignes sans prestation connue sont notees, sans arreter le chargement.
	 */
	public void resolveData(ResultDataProvider rdp, String codeLotTravail) throws Exception {
		Formatresultatmachine.loadFormats(fm);
		SaisieInfoClinique.loadTypeInfoClinique(fm);
		SimpleDataSet lot = (SimpleDataSet) fm.getDataSet(LotdetravailDataSet.CODE_CATEGORIE);
		if (!lot.locateById(codeLotTravail, true)) {
			throw new Exception(fm.trans("Lot de travail inconnu ") + codeLotTravail);
		}
		String codeTypeEquipement = lot.getString(Flotdetravail.Code_type_equipement);
		SimpleDataSet typeEquipement = (SimpleDataSet) fm.getDataSet(TypeequipementDataSet.CODE_CATEGORIE);
		if (!typeEquipement.locateById(codeTypeEquipement, true)) {
			throw new Exception(fm.trans("Equipement inconnu ") + codeTypeEquipement);
		}
		Properties reglages = new Properties();
		String description = typeEquipement.getString(Ftypeequipement.Description);
		if (!fm.estVide(description)) {
			reglages.load(new StringReader(description));
		}
		int sampleIdColumn = Integer.parseInt(reglages.getProperty("sampleidcolumn", "0").trim());
		SimpleDataSet prestations = (SimpleDataSet) fm.getDataSet(10119);
		StringBuilder remarques = new StringBuilder();
		for (int t = 0; t < rdp.getNumberOfResultsDataSets(); t++) {
			DataSet resultats = rdp.getResultData(t);
			if (resultats.getRowCount() == 0) {
				continue;
			}
			resultats.first();
			do {
				String codePrestation = resultats.getString(sampleIdColumn);
				if (fm.estVide(codePrestation) || !prestations.locateById(codePrestation.trim(), true)) {
					remarques.append("prestation inconnue ").append(codePrestation).append(System.getProperty("line.separator"));
					continue;
				}
				DataSet infos = SaisieInfoClinique.getDataSetInfoClinique(prestations.getString(Fprestation.Produit), "prestation");
				if (infos == null) {
					continue;
				}
				if (!infos.isOpen()) {
					infos.open();
				}
				// la saisie de l'echantillon : une seule ligne, que persistData enregistre
				infos.emptyAllRows();
				infos.insertRow(false);
				Set<String> colonnes = new HashSet<String>();
				for (int c = 0; c < resultats.getColumnCount(); c++) {
					IFormatresultatmachine format = Formatresultatmachine.getFormatResultat(codeTypeEquipement, c, t);
					String cn = format == null ? null : "c" + format.getCodeTypeInfo();
					if (cn == null || !infos.hasColumn(cn) || fm.estVide(resultats.getString(c))) {
						continue;
					}
					infos.setString(cn, resultats.getString(c).trim());
					colonnes.add(cn.toLowerCase());
				}
				infos.post();
				if (!colonnes.isEmpty()) {
					SaisieInfoClinique.persistData(infos, (InfoscliniqueDataSet) prestations.getDetail("infosclinique"), prestations.getString(Fprestation.Code), colonnes, "prestation");
				}
			} while (resultats.next());
		}
		Logger.getLogger(getClass().getName()).info("Remarques chargement " + remarques);
	}
}
