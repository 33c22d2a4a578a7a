package evteno.devis;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class ConvertPrixSaari {

	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(final String[] args) throws Exception {
		convert("D:\\articles.txt", "D:\\articlesres.txt");
	}

	/**
	 * Each line "code words... family unite rest" becomes "code;words;family;unite;rest". Example:
	 * "A12 Vis inox VIS unite 3" gives "A12;Vis inox;VIS;unite;3". Lines without "unite", or with
	 * fewer than two words before it, go to fileDest + "err.txt".
	 */
	public static void convert(final String fileSource, final String fileDest) throws Exception {
		FileInputStream fis = new FileInputStream(fileSource);
		PrintWriter pw = null;
		PrintWriter pwe = null;
		try {
			BufferedReader dis = new BufferedReader(new InputStreamReader(fis));
			pw = new PrintWriter(new FileOutputStream(fileDest));
			pwe = new PrintWriter(new FileOutputStream(fileDest + "err.txt"));
			String line;
			String temp = "";
			StringBuffer bf = new StringBuffer();
			StringBuffer bf2 = new StringBuffer();
			StringBuffer bf3 = new StringBuffer();
			while ((line = dis.readLine()) != null) {
				System.out.println(line);
				StringTokenizer st = new StringTokenizer(line);
				// Blank lines are written to neither file.
				if (!st.hasMoreTokens()) {
					continue;
				}
				bf.setLength(0);
				bf2.setLength(0);
				// the last token must not carry over from the previous line
				temp = "";
				bf2.append(st.nextToken()).append(";");
				String pt;
				while (st.hasMoreTokens()) {
					temp = st.nextToken();
					if (temp.compareToIgnoreCase("unite") == 0) {
						break;
					}
					pt = temp;
					bf.append(temp).append(' ');
					if (!st.hasMoreTokens()) {
						break;
					}
				}
				if (temp.compareToIgnoreCase("unite") == 0 && bf.toString().trim().indexOf(' ') > 0) {
					String ptt = bf.toString().trim();
					// At least two words are between the code and "unite": the last is the family.
					int i = ptt.lastIndexOf(" ");
					String libelle = ptt.substring(0, i);
					String fam = ptt.substring(i + 1);
					bf2.append(libelle).append(";").append(fam).append(";").append("unite").append(";");
					// The remaining tokens are joined without a separator, so "12 50" becomes "1250".
					while (st.hasMoreTokens()) {
						bf2.append(st.nextToken());
					}
					pw.println(bf2.toString());
				}
				else {
					pwe.println(line);
				}
			}
		}
		finally {
			if (pw != null) {
				pw.close();
			}
			if (pwe != null) {
				pwe.close();
			}
			fis.close();
		}
	}
}
