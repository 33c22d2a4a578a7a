// Stand-in for megasoft.util.DataSetState (the batch mode and caption option of a dataset, kept to be put back): own code.
package megasoft.util;

public class DataSetState {
  boolean batchMode;
  int captionCalcOption;

  public void setBatchMode(boolean b) {
    batchMode = b;
  }

  public boolean isBatchMode() {
    return batchMode;
  }

  public void setCaptionCalcOption(int o) {
    captionCalcOption = o;
  }

  public int getCaptionCalcOption() {
    return captionCalcOption;
  }
}
