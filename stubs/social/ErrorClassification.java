// Stands in for the Facebook SDK's FacebookRequestErrorClassification: error codes and subcodes by category.
package social;

import java.util.Map;
import java.util.Set;

/**
 * Holds maps and messages only, while the Facebook SDK's class also classifies an error code and
 * subcode into a category.
 */
public final class ErrorClassification {
    public static ErrorClassification instance;

    public final Map<Integer, Set<Integer>> otherErrors;
    public final Map<Integer, Set<Integer>> transientErrors;
    public final Map<Integer, Set<Integer>> loginRecoverableErrors;
    public final String otherRecoveryMessage;
    public final String transientRecoveryMessage;
    public final String loginRecoverableRecoveryMessage;

    public ErrorClassification(Map<Integer, Set<Integer>> otherErrors, Map<Integer, Set<Integer>> transientErrors,
            Map<Integer, Set<Integer>> loginRecoverableErrors, String otherRecoveryMessage,
            String transientRecoveryMessage, String loginRecoverableRecoveryMessage) {
        this.otherErrors = otherErrors;
        this.transientErrors = transientErrors;
        this.loginRecoverableErrors = loginRecoverableErrors;
        this.otherRecoveryMessage = otherRecoveryMessage;
        this.transientRecoveryMessage = transientRecoveryMessage;
        this.loginRecoverableRecoveryMessage = loginRecoverableRecoveryMessage;
    }
}
