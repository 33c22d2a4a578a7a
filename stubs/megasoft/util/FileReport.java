// Stand-in for megasoft.util.FileReport (a report that shows an existing file): own code.
package megasoft.util;

import megasoft.search.LocalFindModule;

public class FileReport extends ReportableAdapter {
  String nomFichier;

  public FileReport(LocalFindModule lfm, int codeCategorie, String libelle, String nom, String description) {
    super(lfm);
    setLibelle(libelle);
    setDescription(description);
    nomFichier = nom;
  }

  public void setNomFichier(String s) {
    nomFichier = s;
  }

  public void doReport() throws Exception {
    show(nomFichier, getLibelle());
  }
}
