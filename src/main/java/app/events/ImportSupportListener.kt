/*
 * Collects a record of each launcher read during an import and reports them all as one JSON event.
 * Event 391 starts a fresh ImportedLaunchers, each 398 event appends a (LauncherInfo,
 * RawDatabaseContent) pair, and 393 adds installed launchers that were never reported, writes
 * every entry and clears the collector. Events 393 and 398 that arrive with no active collector
 * are ignored. Any exception while handling an event is logged and not rethrown.
 */
package app.events

import android.util.JsonWriter
import android.util.Log
import app.adapters.AppContext
import app.importer.LauncherHelper
import utils.Logger
import app.reporting.Reporter
import app.setup.DatabaseContent
import app.setup.LauncherInfo
import app.setup.RawDatabaseContent
import com.android.launcher3.Launcher
import com.yandex.launches.intentchooser.IntentChooserUtils
import com.yandex.launches.search.suggest.ImportContentWriter
import com.yandex.launches.statistics.Story
import java.io.IOException
import java.io.StringWriter

class ImportSupportListener : Story() {
    var launchers: ImportedLaunchers? = null

    override fun onEvent(ev: Event) {
        try {
            val data = ev.data
            when (ev.type) {
                // import finished: report what was collected
                393 -> {
                    // Without a preceding 391 there is nothing to report, so the event is dropped.
                    val importedLaunchers = launchers ?: return
                    if (data is ImportRequest) {
                        // The collector is cleared before writing, so a failure during
                        // serialization still ends this collection and a later 393 cannot report
                        // it again.
                        launchers = null
                        importedLaunchers.addMissingLaunchers()
                        val json = StringWriter()
                        JsonWriter(json).use { jw ->
                            jw.beginObject()
                            jw.name("launchers")
                            // The imported launcher's package and authority decide which entries
                            // are flagged "imported".
                            importedLaunchers.writeEntries(jw, data.packageName, data.providerAuthority)
                            jw.endObject()
                            val result = json.toString()
                            if (!result.isNullOrBlank()) {
                                Reporter.reportJson("launchers_import_support", result)
                            }
                        }
                    }
                }
                // start collecting launcher contents
                391 -> {
                    launchers = ImportedLaunchers()
                }
                // content of one launcher was read
                398 -> {
                    val importedLaunchers = launchers
                    // The data is read as a two-element array: index 0 is the LauncherInfo and
                    // index 1 is the raw content. Other element types throw ClassCastException,
                    // which the catch below logs.
                    if (importedLaunchers != null && data is Array<*>) {
                        importedLaunchers.entries.add(
                                Pair(data[0] as LauncherInfo,
                                        data[1] as RawDatabaseContent))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(TAG.tag, "failed to handle event $ev type=${ev.type}", e)
        }
    }

    class ImportedLaunchers {
        val entries: ArrayList<Pair<LauncherInfo, RawDatabaseContent>> = ArrayList()

        /**
         * Gives each launcher package found on the device that no 398 event covered its own entry,
         * loaded fresh and paired with a new RawDatabaseContent, so the report also lists
         * launchers whose content was never read.
         */
        fun addMissingLaunchers() {
            val context = Launcher.instance
            val packages = IntentChooserUtils.getLauncherPackages(context, false)
            val missingPackages = ArrayList<String>()
            for (pkg in packages) {
                // Matching is by package name only, so any existing entry for a package prevents
                // another one, whatever its provider authority.
                if (entries.none { it.first.packageName == pkg }) {
                    missingPackages.add(pkg)
                }
            }
            for (pkg in missingPackages) {
                val content = DatabaseContent()
                val item: LauncherInfo = LauncherHelper.loadLauncherInfo(context, content, pkg, null, null)
                val raw = RawDatabaseContent()
                entries.add(Pair(item, raw))
                Logger.log(Log.DEBUG, TAG.tag, "add missing launcher %s", pkg, null)
            }
        }

        @Throws(IOException::class)
        fun writeEntries(jw: JsonWriter, packageName: String?, authority: String?) {
            jw.beginArray()
            // The current launcher database is loaded at most once per call and reused by every
            // later entry that matches the imported launcher.
            var contentCache: DatabaseContent? = null
            for (pair in entries) {
                val info = pair.first
                val raw = pair.second
                // Both fields must match. An entry with package "a" and authority "x" is not
                // imported when the import used "a" with "y".
                val imported = info.packageName == packageName && info.providerAuthority == authority
                jw.beginObject()
                jw.name("package")
                jw.value(info.packageName)
                jw.name("version")
                jw.value(info.version)
                jw.name("providerName")
                jw.value(info.providerName)
                jw.name("providerAuthority")
                jw.value(info.providerAuthority)
                jw.name("imported")
                jw.value(imported)
                jw.name("importSupported")
                jw.value(raw.items.isNotEmpty())
                jw.name("importRaw")
                val rawItems = raw.items
                val rawScreens = raw.screens
                val rawIndex = LauncherHelper.buildIndex(rawItems)
                ImportContentWriter(rawItems, rawScreens, rawIndex).write(jw, info.content.items, info.content.screens)
                jw.name("importPrepared")
                val preparedItems = info.content.items
                val preparedScreens = info.content.screens
                val preparedIndex = info.index
                val preparedWriter = ImportContentWriter(preparedItems, preparedScreens, preparedIndex)
                if (imported) {
                    // If the provider is null, the cache stays null, so the load is retried and
                    // the error logged again for each further matching entry.
                    if (contentCache == null) {
                        val provider = AppContext.getLauncherProvider()
                        if (provider != null) {
                            contentCache = DatabaseContent()
                            contentCache.load(provider.openHelper.readableDatabase, null)
                        } else {
                            TAG.error("failed to get actual content", IllegalStateException("getLauncherProvider() returns null"))
                        }
                    }
                    // With no cache this passes nulls, the same as for a launcher that was not
                    // imported.
                    preparedWriter.write(jw, contentCache?.items, contentCache?.screens)
                } else {
                    preparedWriter.write(jw, null, null)
                }
                jw.endObject()
            }
            jw.endArray()
        }
    }

    companion object {
        private val TAG = Logger("LaunchersImportSupportStory")
    }
}
