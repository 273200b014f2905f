package com.dorromex.consumerauth;

import android.content.Context;

import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.reporting.AnalyticsTracker;
import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.utility.Parameter;

import javax.inject.Inject;

/**
 * Wrapper for reporting important events describing a changed state of the Consumer.
 *
 */
public class ConsumerEventWrapper {
  /**
   * These are the event names the tracker receives, so renaming them changes the reported events.
   */
  private static final String NAME_LOGIN_EVENT = "User Logged In";
  private static final String NAME_REGISTRATION_EVENT = "User Registered";

  private Context mContext;
  private AnalyticsTracker mTracker;

  /**
   * Constructor need a context and an AnalyticsTracker.
   * @param context Context passed to the tracker and event builder.
   * @param tracker Interface for sending event.
   */
  @Inject
  public ConsumerEventWrapper(Context context, AnalyticsTracker tracker) {
    // Both arguments are checked before being stored, because every later call passes mContext and
    // uses mTracker.
    Parameter.isNotNull(tracker, "Analytics tracker must not be null.");
    Parameter.isNotNull(context, "Context must not be null.");
    mContext = context;
    mTracker = tracker;
  }

  /**
   * Sets the Id of the Consumer on the tracker.
   * @param consumerId new id
   */
  public void setConsumerId(String consumerId) {
    mTracker.setConsumerId(mContext, consumerId);
  }

  /**
   * Reports a login event to the analytics tracker.
   *
   * @param consumer logged in Consumer
   */
  public void reportLoginEvent(AbstractConsumerModel consumer) {
    Parameter.isNotNull(consumer, "Consumer can't be null");
    // A new builder is made on each call, so no event state carries over between reports.
    AnalyticsEvent.AnalyticsEventBuilder eventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(mContext);

    eventBuilder.setName(NAME_LOGIN_EVENT);
    // The consumer is attached to the event as its reportable data.
    eventBuilder.setReportable(consumer);

    send(eventBuilder.build());
  }

  /**
   * Reports a registration event to the analytics tracker.
   *
   * @param consumer registered Consumer
   */
  public void reportRegistrationEvent(AbstractConsumerModel consumer) {
    Parameter.isNotNull(consumer, "Consumer can't be null");
    AnalyticsEvent.AnalyticsEventBuilder eventBuilder = new AnalyticsEvent.AnalyticsEventBuilder(mContext);

    eventBuilder.setName(NAME_REGISTRATION_EVENT);
    eventBuilder.setReportable(consumer);

    send(eventBuilder.build());
  }

  /**
   * Sends event to tracker.
   * @param event Predefined event
   */
  private void send(AnalyticsEvent event) {
    mTracker.send(mContext, event);
  }
}
