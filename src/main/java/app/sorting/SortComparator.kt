/*
 * Provides one Comparator for many unrelated element types, and the constructor's kind chooses
 * which ordering compare applies. Each branch casts both arguments to the type it expects, so a
 * comparator must only sort collections of that type or a ClassCastException follows. Kinds 15, 17
 * and 18 work together: kind 15 finds each list's maximum slot using new comparators of kinds 17
 * and 18, then chains those results with the list sizes. Any kind outside 0 to 28 falls through to
 * ordering by time.
 */
package app.sorting

import app.lines.AccountNumber
import app.anr.AnrReportSender
import app.callbacks2.ConfigKey
import com.applovin.impl.i8
import com.applovin.impl.j8_2
import com.pelrenor.app.models.CallForwardingItem
import com.pelrenor.app.models.ChatMessage as ContactDetailAction
import com.pelrenor.app.models.ContactWithTeamMember
import com.pelrenor.app.models.GreetingMenu
import com.pelrenor.app.views.TeamNumber
import counts.NamedCount
import safety.CrashGuard
import items.PositionedItem
import items.TimedItem
import java.util.Collections
import metrics.MetricEntry
import ordering.ChainedComparatorFactory
import ordering.ComparisonBuilder
import priority.PriorityRecord
import refs.NamedRef
import crashlog.AnrReport
import results.ResultComparator
import results.ResultHolder
import schedule.PriorityItem
import schedule.RankItem
import schedule.ScheduleRules
import schedule.ScheduleSlot
import schedule.ScoreValue
import scores.ScoreItem

/**
 * kind is fixed at construction and read on every compare call to pick one branch of the when
 * below.
 */
class SortComparator(@JvmField val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        when (kind) {
            0 -> {
                val x = a as RankedEntry
                val y = b as RankedEntry
                // Score compares y before x, so higher scores come first; ties fall back to
                // ascending primaryKey, then ascending secondaryKey.
                var c = y.score.compareTo(x.score)
                if (c == 0) {
                    c = x.primaryKey.compareTo(y.primaryKey)
                    if (c == 0) c = x.secondaryKey.compareTo(y.secondaryKey)
                }
                return c
            }
            1 -> {
                val x = a as RankedEntry
                val y = b as RankedEntry
                // Every key here compares y before x, which gives a fully descending order by
                // rank, then primaryKey, then secondaryKey.
                var c = y.rank.compareTo(x.rank)
                if (c == 0) {
                    c = y.primaryKey.compareTo(x.primaryKey)
                    if (c == 0) c = y.secondaryKey.compareTo(x.secondaryKey)
                }
                return c
            }
            2 -> {
                val x = a as GreetingMenu
                val y = b as GreetingMenu
                val xv = x.menuLevel
                val yv = y.menuLevel
                return if (xv < yv) -1 else if (xv > yv) 1 else 0
            }
            3 -> {
                val x = a as GreetingMenu
                val y = b as GreetingMenu
                // An empty activation key is replaced by '/', which sits just below '0' in
                // character order.
                val m = if (x.activationKey.isEmpty()) '/' else x.activationKey[0]
                val n = if (y.activationKey.isEmpty()) '/' else y.activationKey[0]

                // Ranks keys as empty, digits, '*', '#' and puts the highest first
                val rankX = if (m == '*') ':' else if (m == '#') ';' else m
                val rankY = if (n == '*') ':' else if (n == '#') ';' else n

                // Example: keys "", "1" and "*" map to '/', '1' and ':', so they sort as "*", "1",
                // "".
                return if (rankX < rankY) 1 else if (rankX > rankY) -1 else 0
            }
            4 -> {
                val x = a as ConfigKey
                val y = b as ConfigKey
                return x.key.compareTo(y.key)
            }
            5 -> {
                val x = a as MetricEntry
                val y = b as MetricEntry
                // The sign of the difference gives ascending rank, and equal ranks return 0.
                return x.rank - y.rank
            }
            6 -> {
                val x = a as MetricEntry
                val y = b as MetricEntry
                return x.weight.compareTo(y.weight)
            }
            7 -> return i8.b(a as j8_2, b as j8_2)
            8 -> {
                val x = a as CallForwardingItem
                val y = b as CallForwardingItem
                val xv = x.transferOrder
                val yv = y.transferOrder
                return if (xv < yv) -1 else if (xv > yv) 1 else 0
            }
            9 -> {
                val x = a as ContactWithTeamMember
                val y = b as ContactWithTeamMember
                // Members sort by their list position, ascending.
                return x.teamMember.position.compareTo(y.teamMember.position)
            }
            10 -> {
                val x = a as NamedRef
                val y = b as NamedRef
                return x.entry.key.compareTo(y.entry.key)
            }
            11 -> {
                val x = a as androidx.media3.common.b
                val y = b as androidx.media3.common.b
                return y.i - x.i
            }
            12 -> {
                val x = a as Int
                val y = b as Int
                // -1 sorts ahead of every other value, and the rest order by their difference; for
                // example 3, -1, 1 becomes -1, 1, 3.
                return if (x == -1) {
                    if (y == -1) 0 else -1
                } else {
                    if (y == -1) 1 else (x - y)
                }
            }
            13 -> {
                val x = a as List<RankItem>
                val y = b as List<RankItem>
                // Only the first element's rank decides, so each list must be non-empty or the
                // indexing throws.
                return x[0].rank.compareTo(y[0].rank)
            }
            14 -> {
                val x = a as List<ScoreValue>
                val y = b as List<ScoreValue>
                // Each list is reduced to its largest ScoreValue by natural ordering, and an empty
                // list makes Collections.max throw NoSuchElementException.
                return Collections.max(x).compareWith(Collections.max(y))
            }
            15 -> {
                val x = a as List<ScheduleSlot>
                val y = b as List<ScheduleSlot>
                // The chain receives three comparisons in this order: the lists' maxima under kind
                // 17, then the list sizes, then the maxima under kind 18 compared again with kind
                // 18.
                return ChainedComparatorFactory.fromResult(
                    ScheduleSlot.compareSlots(
                        Collections.max(x, SortComparator(17)),
                        Collections.max(y, SortComparator(17))
                    )
                )
                    .compareInt(x.size, y.size)
                    .compareBy(
                        Collections.max(x, SortComparator(18)),
                        Collections.max(y, SortComparator(18)),
                        SortComparator(18)
                    )
                    .result()
            }
            16 -> {
                val x = a as List<PriorityItem>
                val y = b as List<PriorityItem>
                return x[0].compareWith(y[0])
            }
            17 -> return ScheduleSlot.compareSlots(a as ScheduleSlot, b as ScheduleSlot)
            18 -> {
                val x = a as ScheduleSlot
                val y = b as ScheduleSlot
                val t = x.enabled
                val u = x.level
                // The direction comes from x alone: if x is enabled and available the default
                // order is used, otherwise its reverse, and that one order applies to both
                // priority and level.
                val order = if (t && x.available) {
                    ScheduleRules.defaultOrder
                } else {
                    ScheduleRules.defaultOrder.reverse()
                }
                x.config.javaClass

                return ComparisonBuilder.start.compareBy(x.priority, y.priority, order)
                    .compareBy(u, y.level, order)
                    .result()
            }
            19 -> {
                val x = a as PriorityRecord
                val y = b as PriorityRecord
                return x.rank - y.rank
            }
            20 -> {
                val x = a as PriorityRecord
                val y = b as PriorityRecord
                return x.weight.compareTo(y.weight)
            }
            21 -> {
                // Nulls sort after every message, and identical references, including two nulls,
                // compare equal.
                val x = a as ContactDetailAction?
                val y = b as ContactDetailAction?
                return if (x === y) {
                    0
                } else if (x == null) {
                    1
                } else if (y != null) {
                    // A missing serverId counts as an empty string, so it sorts last under the
                    // descending comparison below; ties fall to descending messageId.
                    val xCatId = x.serverId ?: ""
                    val yCatId = y.serverId ?: ""
                    val r = yCatId.compareTo(xCatId)
                    if (r == 0) {
                        y.messageId.compareTo(x.messageId)
                    } else r
                } else -1
            }
            22 -> {
                val x = a as ByteArray
                val y = b as ByteArray
                // Arrays of different lengths order by length alone, shorter first, before any
                // content is read.
                if (x.size == y.size) {
                    for (i in x.indices) {
                        val m = x[i]
                        val n = y[i]
                        if (m != n) {
                            // The first differing position decides, and bytes are signed, so 0x80
                            // (-128) sorts before 0x01.
                            return m - n
                        }
                    }
                    return 0
                }
                return x.size - y.size
            }
            23 -> {
                val x = a as ScoreItem
                val y = b as ScoreItem
                // Swapped operands put the highest score first.
                return y.score.compareTo(x.score)
            }
            24 -> {
                val x = a as NamedCount
                val y = b as NamedCount
                val cmp = x.count.compareTo(y.count)
                // Ascending count with name as the tie-breaker; for example (2,b), (1,z), (2,a)
                // sorts to (1,z), (2,a), (2,b).
                return if (cmp == 0) x.name.compareTo(y.name) else cmp
            }
            25 -> {
                val x = a as ResultHolder
                val y = b as ResultHolder
                return ResultComparator.compareCodes(x.result.code, y.result.code)
            }
            26 -> {
                val x = a as AccountNumber
                val y = b as AccountNumber
                // Booleans order false before true, so comparing y first puts the main account at
                // the front.
                return y.isMain.compareTo(x.isMain)
            }
            27 -> {
                val x = a as AnrReport
                val y = b as AnrReport

                // When CrashGuard reports a crashing state for AnrReportSender, every pair
                // compares equal and no timestamps are read.
                val xg = CrashGuard.isCrashing(AnrReportSender::class.java)
                return if (!xg) {
                    try {
                        // Newest timestamp first; reports without a timestamp go before the rest
                        val leftVal = x.timestamp
                        val rightVal = y.timestamp
                        if (leftVal != null) {
                            if (rightVal != null && rightVal < leftVal) -1
                            else if (rightVal != null && rightVal == leftVal) 0
                            else 1
                        } else {
                            if (rightVal == null) 0 else -1
                        }
                    } catch (t: Throwable) {
                        // Any throwable raised while comparing goes to CrashGuard, and the pair is
                        // treated as equal.
                        CrashGuard.handleThrowable(AnrReportSender::class.java, t)
                        0
                    }
                } else 0
            }
            28 -> {
                val x = a as PositionedItem
                val y = b as PositionedItem
                return x.position.index.compareTo(y.position.index)
            }
            else -> {
                // Reached for kind 29 and above and for negative kinds; orders by ascending time.
                val x = a as TimedItem
                val y = b as TimedItem
                return x.time.compareTo(y.time)
            }
        }
    }
}
