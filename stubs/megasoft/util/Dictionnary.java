// Stand-in for megasoft.util.Dictionnary (the program's labels by key): own code.
package megasoft.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import megasoft.search.FindModuleProvider;
import megasoft.search.LocalFindModule;

/**
 * Les libelles viennent de la ressource megasoft/util/Dictionnary.properties (UTF-8). Une cle
 * absente donne un libelle lisible tire de la cle (voir lisible).
 */
public class Dictionnary {
  static Dictionnary dictionnary;
  Properties libelles = new Properties();

  Dictionnary() {
    try {
      InputStream in = Dictionnary.class.getResourceAsStream("Dictionnary.properties");
      if (in != null) {
        try {
          libelles.load(new InputStreamReader(in, "UTF-8"));
        } finally {
          in.close();
        }
      }
    } catch (Exception e) {
      dbu.print("Dictionnary " + e.getMessage());
    }
  }

  public static synchronized Dictionnary getDictionnary() {
    if (dictionnary == null) dictionnary = new Dictionnary();
    return dictionnary;
  }

  public static Dictionnary getDictionnary(LocalFindModule lfm) {
    return getDictionnary();
  }

  public static String getString(String cle) {
    if (cle == null) return "";
    String s = getDictionnary().libelles.getProperty(cle);
    return s != null ? s : lisible(cle);
  }

  /**
   * Une cle sans libelle : un texte (avec des espaces) reste tel quel ; un nom de colonne donne
   * son role lisible (code_libelle_Titre_titre, zoom_code_14_produit, personne__prescripteur :
   * "Titre", "Produit", "Prescripteur"), les _ devenant des espaces.
   */
  static String lisible(String cle) {
    if (cle.indexOf(' ') >= 0) return cle;
    String[] l = ChangeurLibelleCalcFieldListener.lien(cle);
    String s = l != null ? l[2] : cle;
    if (s.indexOf("__") > 0) s = s.substring(s.indexOf("__") + 2);
    s = s.replace('_', ' ').trim();
    if (s.equals(s.toUpperCase())) s = s.toLowerCase();
    return s.length() == 0 ? cle : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  public static String getResourceValue(String cle) {
    return getString(cle);
  }

  public static String getDefaultResourceValue(String cle) {
    return getString(cle);
  }

  /** Le titre du programme : le reglage appli.titre du module, a defaut celui du dictionnaire. */
  public static String getAppliTitle() {
    LocalFindModule lfm = FindModuleProvider.getFindModule();
    String t = lfm == null || lfm.getAppliParameters() == null ? null
        : lfm.getAppliParameters().getParameter("appli.titre");
    return t != null && t.trim().length() > 0 ? t : getString("appli.titre");
  }

  /** Les colonnes qui designent une ligne dans les recherches (libelle, nom...). */
  public String[] getDefaultHomonyms() {
    return AwtUtils.getValues(libelles.getProperty("homonymes", "libelle"));
  }
}
