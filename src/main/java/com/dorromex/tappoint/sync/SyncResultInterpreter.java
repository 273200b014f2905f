/*
 * Translates the outcome of a sync into the public API: a list of changed trigger models becomes a
 * SyncResult of added and removed triggers, and a failure becomes an ApiError found by searching
 * its message text for known fragments. interpretResult passes each model through sortTrigger,
 * which filters by type and status. interpretError checks for connectivity, then timeouts, then
 * invalid-response fragments, and falls back to an unexpected internal error.
 */
package com.dorromex.tappoint.sync;

import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.trigger.Trigger;
import com.dorromex.tappoint.trigger.TriggerBuilder;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.trigger.sync.model.TriggerModel;
import com.dorromex.utility.Parameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains methods for interpreting the results of a synchronisation operation.
 *
 */
class SyncResultInterpreter {

    /**
     * Only models whose type equals one of these two strings exactly become triggers; every other
     * type is skipped without error.
     */
    private static final String TRIGGER_TYPE_IBEACON = "ibeacon";

    private static final String TRIGGER_TYPE_EDDYSTONE = "eddystone";

    /**
     * Fragments searched for, case-sensitively, inside error messages; the two transaction
     * fragments differ in wording, so neither contains the other and both must be checked.
     */
    private static final String ERROR_MESSAGE_INCORRECT_TRX_ID = "Expected transaction for transaction ID";

    private static final String ERROR_MESSAGE_INCORRECT_NUM_TRX_IDS = "Expected single transaction for transaction ID";

    private static final String ERROR_MESSAGE_NO_CONNECTIVITY = "Network connectivity unavailable";

    private static final String ERROR_JSON_PARSING = "Error parsing JSON string";

    private static final String ERROR_CONNECTION_TIMEOUT = "Connection timed out";

    private static final String ERROR_REQUEST_TIMEOUT = "Request timed out";

    /**
     * Converts a list of <code>TriggerModel</code>s into a <code>SyncResult</code>.
     *
     * @param changedTriggers the changed triggers
     * @return information about the triggers that have changed
     * @throws IllegalArgumentException if <code>changedTriggers</code> is <code>null</code>
     * @throws JSONException if an error occurs whilst parsing the JSON response
     */
    SyncResult interpretResult(final List<TriggerModel> changedTriggers) throws JSONException {

        Parameter.isNotNull(changedTriggers, "Parameter changedTriggers must not be null.");

        // An empty input list yields a SyncResult with two empty lists, while a JSONException from
        // any single model aborts the whole result.
        final List<Trigger> triggersAdded = new ArrayList<Trigger>();
        final List<Trigger> triggersRemoved = new ArrayList<Trigger>();

        for (TriggerModel triggerModel : changedTriggers) {

            sortTrigger(triggerModel, triggersAdded, triggersRemoved);
        }

        return new SyncResult(triggersAdded, triggersRemoved);
    }

    /**
     * Converts a <code>TapPointError</code> received as a result of a sync into an <code>ApiError</code>.
     *
     * @param error the error returned by the sync service
     * @return a representation of the error
     */
    ApiError interpretError(final TapPointError error) {

        ApiError apiError = ApiError.UNEXPECTED_INTERNAL_ERROR;
        final String errorMessage = error.getErrorMessage();

        // The checks run in priority order, so a message containing both the connectivity text and
        // "Connection timed out" maps to NO_INTERNET, while "Request timed out after 30s" reaches
        // the second branch and gives CONNECTION_TIMEOUT.
        if (errorMessage.contains(ERROR_MESSAGE_NO_CONNECTIVITY)) {

            apiError = ApiError.NO_INTERNET;

        } else if (isConnectionTimeoutError(errorMessage)) {

            apiError = ApiError.CONNECTION_TIMEOUT;

        } else if (isInvalidServerResponse(errorMessage)) {

            apiError = ApiError.INVALID_SERVER_RESPONSE;
        }

        return apiError;
    }

    private void sortTrigger(final TriggerModel triggerModel, final List<Trigger> triggersAdded, final List<Trigger> triggersRemoved)
            throws JSONException {

        if (TRIGGER_TYPE_IBEACON.equals(triggerModel.getType()) || TRIGGER_TYPE_EDDYSTONE.equals(triggerModel.getType())) {

            final TriggerBuilder triggerBuilder = new TriggerBuilder();
            triggerBuilder.setTriggerId(triggerModel.getId());
            // The payload is parsed before the status is looked at, so a malformed payload throws
            // JSONException even for a model whose status would later be dropped; a null id makes
            // build throw IllegalStateException.
            triggerBuilder.setTriggerPayload(new JSONObject(triggerModel.getPayloadJson()));
            final Trigger trigger = triggerBuilder.build();

            final String serverStatus = triggerModel.getStatus();

            // Statuses other than live and deleted leave the trigger out of both lists.
            if (TriggerModel.TRIGGER_STATUS_LIVE.equals(serverStatus)) {

                triggersAdded.add(trigger);

            } else if (TriggerModel.TRIGGER_STATUS_DELETED.equals(serverStatus)) {

                triggersRemoved.add(trigger);
            }
        }
    }

    private boolean isConnectionTimeoutError(final String errorMessage) {

        return errorMessage.contains(ERROR_CONNECTION_TIMEOUT) || errorMessage.contains(ERROR_REQUEST_TIMEOUT);
    }

    private boolean isInvalidServerResponse(final String errorMessage) {

        // The first test matches any message that names the JSONException class, such as one
        // carrying that exception's text.
        return errorMessage.contains(JSONException.class.getSimpleName()) || errorMessage.contains(ERROR_JSON_PARSING) || errorMessage
                .contains(ERROR_MESSAGE_INCORRECT_NUM_TRX_IDS) || errorMessage.contains(ERROR_MESSAGE_INCORRECT_TRX_ID);
    }
}
