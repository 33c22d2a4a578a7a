// Stand-in for megasoft.web.PageGarde (the first page of the web application: the login form): own code.
package megasoft.web;

import javax.servlet.http.HttpServletRequest;

import megasoft.licence.LicenceChecker;

/**
 * A form asking login and password, posted without action to the address the page was served
 * from. The login needs the database the licence check gives: when the check refuses, the page
 * says so instead. The request may be null: the page does not depend on it.
 */
public class PageGarde {
  public PageGarde(HttpServletRequest request) {
  }

  public String getValue() {
    try {
      LicenceChecker.getIncDataDescriptor();
    }
    catch (Exception refus) {
      return "<HTML><HEAD><TITLE>Connexion</TITLE></HEAD><BODY><CENTER><H2>Connexion impossible</H2><P>"
          + HtmlObject.escape(String.valueOf(refus.getMessage())) + "</P></CENTER></BODY></HTML>";
    }
    return "<HTML><HEAD><TITLE>Connexion</TITLE></HEAD><BODY><CENTER><H2>Connexion</H2>"
        + "<FORM METHOD=\"POST\"><TABLE>"
        + "<TR><TD>Utilisateur</TD><TD><INPUT TYPE=\"text\" NAME=\"login\"></TD></TR>"
        + "<TR><TD>Mot de passe</TD><TD><INPUT TYPE=\"password\" NAME=\"password\"></TD></TR>"
        + "<TR><TD COLSPAN=\"2\" ALIGN=\"center\"><INPUT TYPE=\"submit\" VALUE=\"Valider\"></TD></TR>"
        + "</TABLE></FORM></CENTER></BODY></HTML>";
  }
}
