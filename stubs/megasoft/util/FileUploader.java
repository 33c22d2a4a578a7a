// Stand-in for megasoft.util.FileUploader: a library missing from this repository (shell, members to come).
package megasoft.util;

public class FileUploader {
}
