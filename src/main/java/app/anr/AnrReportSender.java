/*
 * Collects ANR log files, parses each into an AnrReport, keeps those whose isValid returns true,
 * and sorts them with SortComparator(27). It then passes up to five of them as a JSONArray to
 * g_2.y under the key "anr_reports". The run stops early when CrashGuard.isCrashing or k0_2.w()
 * returns true, and any Throwable goes to CrashGuard.handle, so sendAnrReports never throws.
 */
package app.anr;

import app.sorting.SortComparator;

import app.billing.AppUtils;

import com.facebook.appevents.g_2;
import com.facebook.internal.i0;
import com.facebook.internal.k0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;

import safety.CrashGuard;
import crashlog.AnrReport;

public abstract class AnrReportSender {
    public static final AtomicBoolean sending = new AtomicBoolean(false);

    public static final void sendAnrReports() {
        boolean crashing = CrashGuard.isCrashing(AnrReportSender.class);
        try {
            if (crashing || k0_2.w()) {
                return;
            }
            File anrLogDir = g_2.h();
            // A null directory becomes an empty array, and File.listFiles returns null when the
            // path cannot be listed, which the next check also turns into an empty array, so the
            // loops never see null.
            File[] anrLogFiles = anrLogDir == null ? new File[0] : anrLogDir.listFiles(new i0(2));
            if (anrLogFiles == null) {
                anrLogFiles = new File[0];
            }
            List<AnrReport> reports = new ArrayList<>(anrLogFiles.length);
            for (File file : anrLogFiles) {
                reports.add(AppUtils.parseLogFile(file));
            }
            ArrayList allowedAnrReports = new ArrayList();
            for (Object report : reports) {
                if (((AnrReport) report).isValid()) {
                    allowedAnrReports.add(report);
                }
            }
            List recentAnrReports = CollectionsKt.sortedWith(allowedAnrReports, new SortComparator(27));
            JSONArray reportArray = new JSONArray();
            // Send at most the first five sorted reports
            IntIterator it = RangesKt.until(0, Math.min(recentAnrReports.size(), 5)).iterator();
            // With eight sorted reports the range is 0 until 5, indexes 0 to 4; with three reports
            // it is 0 until 3.
            while (it.hasNext()) {
                reportArray.put(recentAnrReports.get(it.nextInt()));
            }
            // The callback is built over the whole sorted list, not only the entries copied into
            // the array.
            g_2.y("anr_reports", reportArray, new AnalyticsAction(recentAnrReports, 0));
        } catch (Throwable th) {
            CrashGuard.handle(AnrReportSender.class, th);
        }
    }
}
