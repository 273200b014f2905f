package com.dorromex.consumerauth;

import com.dorromex.consumerauth.dagger.ConsumerModule;
import com.dorromex.consumerauth.dao.IConsumerDao;
import com.dorromex.consumerauth.model.AbstractConsumerModel;
import com.dorromex.consumerauth.model.parser.IConsumerModelParser;
import com.dorromex.dependency.ObjectGraphRepository;
import com.dorromex.tappointauth.dagger.TpAuthModule;
import com.dorromex.utility.Parameter;

import dagger.ObjectGraph;

/**
 * Initialises the consumer dependency injection graph on top of the auth graph.
 *
 * @param <T> the initialising {@link AbstractConsumerModel}
 */
public class ConsumerComponent<T extends AbstractConsumerModel> {

  /**
   * Initialises the consumer graph with an {@link IConsumerModelParser} and {@link IConsumerDao}.
   *
   * @param consumerModelParser initialising {@link IConsumerModelParser}
   * @param dao                 initialising Consumer Data Object
   */
  public void initialise(IConsumerModelParser<AbstractConsumerModel> consumerModelParser,
                         IConsumerDao<AbstractConsumerModel> dao) {
    Parameter.isNotNull(consumerModelParser, "ConsumerModelParser must not be null");
    Parameter.isNotNull(dao, "IConsumerDao must not be null");

    // The graph stored under TpAuthModule.GRAPH_KEY must already be in the repository, because the consumer graph is
    // built on top of it.
    ObjectGraph tpAuth = ObjectGraphRepository.getInstance().get(TpAuthModule.GRAPH_KEY);
    ObjectGraph consumerGraph = tpAuth
        .plus(new ConsumerModule(consumerModelParser, dao));
    // ConsumerController injects itself from ConsumerModule.GRAPH_KEY, so this must run before any controller is
    // constructed.
    ObjectGraphRepository.getInstance().add(ConsumerModule.GRAPH_KEY, consumerGraph);
  }
}
