package spamreport;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the messaging SDK's spam report (outside code): who is reported, from which screen, and what follows. */
public class SpamReportController {
    public final Host host;
    public final Reporter reporter;
    public final String target;
    public final String reportedName;
    public final Callback callback;

    public SpamReportController(Host host, Reporter reporter, String target, String reportedName, Callback callback) {
        this.host = host;
        this.reporter = reporter;
        this.target = target;
        this.reportedName = reportedName;
        this.callback = callback;
    }

    /** Runs after a report. */
    public interface Callback {
    }

    public static class Host {
        public final Activity activity;

        public Host(Activity activity) {
            this.activity = activity;
        }
    }

    /** The spam-report server: it keeps the reports sent to it. */
    public static class Reporter {
        public final List<String> reports = new ArrayList<>();

        public void report(String target, int reason) {
            reports.add(target + ":" + reason);
        }
    }
}
