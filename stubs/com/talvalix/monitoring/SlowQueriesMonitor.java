// Stand-in for com.talvalix.monitoring.SlowQueriesMonitor (watches running requests and reports the slow ones): own code.
package com.talvalix.monitoring;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Every 10 seconds, each request registered for longer than the threshold is logged once, with
 * the stack of its thread. A request whose thread has ended is forgotten.
 */
public class SlowQueriesMonitor {

    public static final SlowQueriesMonitor defaultMonitor = new SlowQueriesMonitor(60000);

    final long seuil;
    final Map<String, RequestObject> requetes = new Hashtable<String, RequestObject>();
    final Map<String, RequestObject> signalees = new Hashtable<String, RequestObject>();
    Timer timer;

    public SlowQueriesMonitor(long seuil) {
        this.seuil = seuil;
    }

    public synchronized void putRequest(String key, RequestObject request) {
        requetes.put(key, request);
        signalees.remove(key);
        if (timer == null) {
            timer = new Timer("SlowQueriesMonitor", true);
            timer.schedule(new TimerTask() {
                public void run() {
                    verifier();
                }
            }, 10000, 10000);
        }
    }

    synchronized void verifier() {
        long maintenant = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, RequestObject>> it = requetes.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, RequestObject> e = it.next();
            RequestObject r = e.getValue();
            if (r.thread != null && !r.thread.isAlive()) {
                it.remove();
                signalees.remove(e.getKey());
            } else if (maintenant - r.debut > seuil && signalees.get(e.getKey()) != r) {
                signalees.put(e.getKey(), r);
                StringBuilder sb = new StringBuilder("requete lente : ").append(r);
                if (r.thread != null) {
                    for (StackTraceElement s : r.thread.getStackTrace()) {
                        sb.append("\n\tat ").append(s);
                    }
                }
                Logger.getLogger(SlowQueriesMonitor.class.getName()).warning(sb.toString());
            }
        }
    }
}
