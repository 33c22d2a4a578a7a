// Stand-in for megasoft.web.DownloadServletListener (sends a file the application wrote, e.g. a PDF report): own code.
package megasoft.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import megasoft.search.LocalFindModule;
import megasoft.search.Reporter;

/**
 * Parameter "fichier": a file name of the reports folder (Reporter.getReportsDir());
 * any path in it is dropped, so nothing outside that folder is sent.
 */
public class DownloadServletListener extends ServletAdapter {
  public DownloadServletListener(LocalFindModule lfm) {
    super(lfm);
  }

  public void doPost(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    lier(request);
    String nom = request.getParameter("fichier");
    File f = nom == null ? null : new File(Reporter.getReportsDir(), new File(nom).getName());
    if (f == null || !f.isFile()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "Fichier introuvable");
      return;
    }
    String type = servlet.getServletContext().getMimeType(f.getName());
    response.setContentType(type == null ? "application/octet-stream" : type);
    response.setHeader("Content-Disposition", "attachment; filename=\"" + f.getName() + "\"");
    response.setContentLength((int) f.length());
    InputStream in = new FileInputStream(f);
    try {
      OutputStream out = response.getOutputStream();
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0;)
        out.write(buf, 0, n);
      out.flush();
    }
    finally {
      in.close();
    }
  }
}
