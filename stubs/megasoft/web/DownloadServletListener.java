// Stand-in for megasoft.web.DownloadServletListener: a library missing from this repository (shell, members to come).
package megasoft.web;

public class DownloadServletListener {
}
