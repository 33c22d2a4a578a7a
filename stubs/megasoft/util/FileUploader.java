// Stand-in for megasoft.util.FileUploader (copies a stream into another): own code.
package megasoft.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUploader {
  public static void copier(InputStream in, OutputStream out) throws IOException {
    byte[] b = new byte[8192];
    int n;
    while ((n = in.read(b)) > 0) out.write(b, 0, n);
    out.flush();
  }
}
