package com.dorromex.consumerauth;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.dorromex.consumerauth.dagger.ConsumerModule;
import com.dorromex.consumerauth.dagger.annotation.Login;
import com.dorromex.consumerauth.dagger.annotation.Logout;
import com.dorromex.consumerauth.dagger.annotation.Register;
import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.ConsumerRequestDetailBuilder;
import com.dorromex.consumerauth.processor.AbstractProcessor;
import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.connect.HttpRequesterException;
import com.dorromex.tappointauth.connect.RequestDetailContainer;
import com.dorromex.tappointauth.connect.RequesterWrapper;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Creates and sends all needed requests of consumer with parameters.
 *
 */
public class ConsumerController {

  /** Broadcast action name to send a consumer was logged out. */
  public static final String ACTION_NAME_CONSUMER_LOGOUT = ".CONSUMER_LOGOUT";

  /**
   * These fields are filled only by injection, from the graph stored under ConsumerModule.GRAPH_KEY or by the adapter.
   */
  @Inject RequesterWrapper mRequester;
  @Inject ConsumerRequestDetailBuilder mBuilder;
  @Inject IConsumerDao<AbstractConsumerModel> mConsumerDao;
  @Inject @Login AbstractProcessor mLoginResponseProcessor;
  @Inject @Register AbstractProcessor mRegisterResponseProcessor;
  @Inject @Logout AbstractProcessor mLogoutResponseProcessor;
  @Inject ConsumerEventWrapper mEventWrapper;
  @Inject Context mContext;

  /**
   * Constructor is injecting all members of the class.
   */
  public ConsumerController() {
    // Nothing has set mContext by this point, so every construction pulls its members from the
    // graph stored under ConsumerModule.GRAPH_KEY. ConsumerComponent.initialise must have run first.
    if(mContext == null) {
      ObjectGraphRepository.getInstance().get(ConsumerModule.GRAPH_KEY).inject(this);//NOSONAR
    }
  }

  /**
   * Loads Consumer from dao.
   *
   * @return loaded Consumer
   */
  public AbstractConsumerModel loadConsumer() {
    return mConsumerDao.load();
  }

  /**
   * Gets the Action String for receiving Consumer logout events.
   *
   * @param context This could be a package specific context.
   *
   * @return Receiver Action String for logout events
   */
  private String getConsumerLogoutAction(Context context) {
    // For example, package "com.example.app" gives the action "com.example.app.CONSUMER_LOGOUT".
    return context.getPackageName().concat(ACTION_NAME_CONSUMER_LOGOUT);
  }

  /**
   * Sends login request.
   *
   * @param parameters all needed parameters of request
   * @param listener callback for response
   */
  public void login(Map<String, String> parameters, ResultReceiver listener) {
    RequestDetailContainer request = mBuilder.createLoginRequestContainer(parameters);
    request(request, mLoginResponseProcessor, listener);
  }

  /**
   *  Sends register request.
   *
   * @param parameters all needed parameters of request
   * @param listener callback for response
   */
  public void register(Map<String, String> parameters, ResultReceiver listener) {
    RequestDetailContainer request = mBuilder.createRegisterRequestContainer(parameters);
    request(request, mRegisterResponseProcessor, listener);
  }

  /**
   *  Sends logout request.
   *  The logout broadcast is sent before the request.
   *
   * @param listener callback for response
   */
  public void logout(ResultReceiver listener) {
    // The broadcast goes out before the request, so receivers hear of the logout even if the
    // request then fails.
    sendConsumerLogoutBroadcast();
    RequestDetailContainer request = mBuilder.createLogoutRequestContainer();
    request(request, mLogoutResponseProcessor, listener);
  }

  /**
   * Creates an intent which notifies that a consumer is logged out.
   */
  private void sendConsumerLogoutBroadcast() {
    Intent intent = new Intent(getConsumerLogoutAction(mContext));
    mContext.sendBroadcast(intent);
  }

  /**
   * General method to send requests and parse its response with {@link AbstractProcessor}.
   */
  private void request(RequestDetailContainer request, AbstractProcessor processor,
                       ResultReceiver listener) {
    // HttpRequesterException and JSONException from this block both go to processFailure. Any
    // other exception reaches the caller.
    try {
      String result = mRequester.post(request.getUri(), request.getParametersAsJson());
      processor.process(result, listener);
    } catch (HttpRequesterException ex) {
      processor.processFailure(ex, listener);
    } catch (JSONException ex) {
      processor.processFailure(ex, listener);
    }
  }
}
