/*
 * Keeps one pending UsageScenario and, when asked, reopens the chat or dial pad screen it
 * describes from the given IAPActivity. The scenario is cleared only after an activity start
 * succeeds, so a failed or unknown one stays for the next restoreScenario call.
 */
package app.callbacks;

import android.content.Intent;

import util.MethodToInvoke;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.utils.UsageScenario;
import com.pelrenor.app.views.IAPActivity;

/**
 * 使用场景管理器
 * <p>
 * 功能:
 * - 重新打开之前的拨号或聊天页面
 */
public final class UsageScenarioManager {
    public UsageScenario scenario;
    public static final AnalyticsLogger log = AnalyticsLogger.getInstance();
    /**
     * Created on the first getInstance call; all callers then share its scenario field.
     */
    public static UsageScenarioManager instance;

    public static UsageScenarioManager getInstance() {
        if (instance == null) {
            instance = new UsageScenarioManager();
        }
        return instance;
    }

    /**
     * 恢复使用场景
     */
    public final void restoreScenario(IAPActivity activity) {
        // A null scenario and one whose scenarioType is 0 are both treated as nothing to restore.
        UsageScenario current = scenario != null && (scenario.scenarioType != 0) ? scenario : null;

        if (current == null) {
            AnalyticsLogger.logLongMessage("UsageScenarioManager - No scenario to restore");
            return;
        }
        AnalyticsLogger.logLongMessage("UsageScenarioManager - Restoring scenario: " + current);

        int type = current.scenarioType;
        boolean restored;
        // The raw type is mapped through MethodToInvoke.ordinal: 0 opens the chat and 1 the dial
        // pad. Anything else is logged with MiscUtils.channelLabel and counted as a failure.
        switch (MethodToInvoke.ordinal(type)) {
            case 0 -> {// CHAT
                restored = restoreById(activity, current.source);
            }
            case 1 -> {
                restored = restoreDialPad(activity);
            }
            default -> {
                AnalyticsLogger.logLongMessage("UsageScenarioManager - Unknown scenario type: " + MiscUtils.channelLabel(type));
                restored = false;
            }
        }
        if (!restored) {
            AnalyticsLogger.logLongMessage("UsageScenarioManager - Failed to restore scenario");
            return;
        }
        // 清除场景
        scenario = null;
        AnalyticsLogger.logLongMessage("UsageScenarioManager - Current scenario cleared");
        AnalyticsLogger.logLongMessage("UsageScenarioManager - Scenario restored successfully");
    }

    private static boolean restoreById(IAPActivity activity, String chatId) {
        try {
            Intent intent = new Intent(activity, Chat.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing Chat instance to the top and delivers
            // the intent to it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A null or empty id still opens the chat screen, just without the number extra.
            if (chatId != null && !chatId.isEmpty()) {
                intent.putExtra("number", chatId);
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            log.reportError(e);
            AnalyticsLogger.logLongMessage("UsageScenarioManager - Failed to restore chat scenario: " + e.getMessage());
            return false;
        }
    }

    private static boolean restoreDialPad(IAPActivity activity) {
        try {
            // 使用 CLEAR_TOP | SINGLE_TOP 确保复用现有的 DialPadNew 实例
            Intent intent = new Intent(activity, DialPadNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            log.reportError(e);
            AnalyticsLogger.logLongMessage("UsageScenarioManager - Failed to restore call scenario: " + e.getMessage());
            return false;
        }
    }
}
