package com.dorromex.consumerauth.processor;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.dorromex.consumerauth.ConsumerEventWrapper;
import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Consumer result processor, parses the JSON data and converts into consumer model objects Consumer specific
 * models should process the data received from this class and further process them based on the requirement.
 */
public class ConsumerResultProcessor {

  private static final String KEY_ERROR = "error";
  private static final String KEY_ERROR_FIELDS = "error_fields";
  private static final String KEY_DATA = "data";
  /**
   * Bundle key for the saved model, present only when the state is STATE_SUCCESS.
   */
  public static final String KEY_MODEL = "model";
  private static final String TAG = ConsumerResultProcessor.class.getSimpleName();
  @Inject IConsumerDao<AbstractConsumerModel> mConsumerDao;
  @Inject IConsumerModelParser<AbstractConsumerModel> mConsumerParser;
  @Inject ConsumerEventWrapper mEventWrapper;

  /**
   * processes the response received. If JSON object has an error tag the response will be handled as an error
   * otherwise it will be treated as a successful request.
   *
   * @param response result string to be processed
   * @param listener caller of the processor can be notified using this listener object
   * @return consumer model if the response is and object else null.
   */
  public AbstractConsumerModel process(String response, final ResultReceiver listener) {
    Parameter.isNotNull(listener, "ResultReceiver must not be null");

    Log.d(TAG, "Received response: " + response);
    AbstractConsumerModel consumer = null;

    try {
      // Default state: a response holding neither "error" nor "data" is sent as a server error
      // with an empty bundle.
      int result = AbstractProcessor.STATE_ERROR_SERVER;
      final Bundle data = new Bundle();
      final JSONObject responseJson = new JSONObject(response);

      // "error" is checked first, so a response with both keys is treated as an error and nothing
      // is saved.
      if (responseJson.has(KEY_ERROR)) {
        final TapPointError errorDetail = getError(responseJson);
        data.putParcelable(AbstractProcessor.EXTRA_ERROR_DETAIL, errorDetail);
        Log.e(TAG, "KEY ERROR : " + errorDetail);
      } else if (responseJson.has(KEY_DATA)) {
        consumer = getConsumer(responseJson);
        // A failed save comes back as STATE_ERROR_PARSING, and the model is then left out of the
        // bundle.
        result = saveConsumer(data, consumer);
        if (result == AbstractProcessor.STATE_SUCCESS) {
          // The consumer id reaches the event wrapper only after a successful save.
          mEventWrapper.setConsumerId(consumer.getConsumerId());
          data.putParcelable(KEY_MODEL, consumer);
        }
      }
      listener.send(result, data);
    } catch (final JSONException jsonException) {
      // Any JSON failure, including a malformed "error_fields", sends a parsing error with an
      // empty bundle.
      listener.send(AbstractProcessor.STATE_ERROR_PARSING, new Bundle());
    }
    // Non-null whenever "data" was parsed, even if saving failed, so callers can see a model
    // alongside an error state.
    return consumer;
  }

  private int saveConsumer(final Bundle data, final AbstractConsumerModel consumer) {
    final int result;
    if (mConsumerDao.save(consumer)) {
      result = AbstractProcessor.STATE_SUCCESS;

    } else {
      result = AbstractProcessor.STATE_ERROR_PARSING;
    }
    return result;
  }

  private AbstractConsumerModel getConsumer(final JSONObject responseJson) throws JSONException {
    final JSONObject dataJson = responseJson.getJSONObject(KEY_DATA);

    return mConsumerParser.parse(dataJson);
  }

  private TapPointError getError(final JSONObject responseJson) throws JSONException {
    final String errorMessage = responseJson.getString(KEY_ERROR);
    Map<String, String> jsonMap = null;

    if (responseJson.has(KEY_ERROR_FIELDS)) {
      jsonMap = convertJsonToMap(responseJson.getJSONObject(KEY_ERROR_FIELDS));
    }
    // Response code is 0. A missing "error_fields" gives a null map, while an empty one gives an
    // empty map.
    return new TapPointError(errorMessage, jsonMap, 0);
  }

  private Map<String, String> convertJsonToMap(final JSONObject errorFields) throws JSONException {
    final Map<String, String> map = new HashMap<>();

    // names() returns null for an object with no keys, so the empty case is skipped.
    if (errorFields.length() > 0) {
      final JSONArray fields = errorFields.names();
      final int numberOfFields = fields.length();

      for (int i = 0; i < numberOfFields; i++) {
        final String field = fields.getString(i);
        map.put(field, errorFields.getString(field));
      }
    }
    return map;
  }
}
