// Stand-in for megasoft.util.MemoryManager (a thread that traces the memory used by the program): own code.
package megasoft.util;

public class MemoryManager extends Thread {
  public MemoryManager() {
    setDaemon(true);
  }

  public void run() {
    try {
      while (true) {
        Runtime r = Runtime.getRuntime();
        dbu.print("memoire utilisee " + (r.totalMemory() - r.freeMemory()) / 1024 + " Ko");
        sleep(60000);
      }
    } catch (InterruptedException e) {
      return;
    }
  }
}
